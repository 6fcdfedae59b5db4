/*
 * Shows one shopping-cart row and handles its checkbox and quantity controls. inflate must run
 * before bind, because bind writes into the view fields it sets. bind fills in the title,
 * attribute text, price or points, struck-through old price, quantity and image. A checkbox tap
 * updates the item's check flag and tells the fragment's AllCheckListener whether every item is
 * now checked. The plus and minus controls send an encrypted quantity request through
 * HttpsPresenter with this holder as the view, and showResult writes the requested count back into
 * the shared list and posts a cart-refresh event.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.MainActivity;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.fragment.ShoppingCarFragment;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.Network_ShoppingCarNum;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingcarFragmentHolder implements SingleWonder<ShoppingCarModel, ShoppingcarFragmentHolder>, IBaseView {

    CheckBox mChechBox;

    SimpleDraweeView mImage;

    TextView mTitle;

    TextView mDesc;

    TextView mPrice;

    TextView mOldPrice;

    TextView mNum;

    TextView mIntegral;
    private Context mContext;
    private LinearLayout mLayout_Num;
    private RelativeLayout mLayout_Reduce;
    private RelativeLayout mLayout_Add;
    TextView mShopNum;
    private View mLineView;
    private RelativeLayout mLayout_CheckBox;
    /**
     * Reused request body that holds the id and target count of the latest quantity request;
     * showResult reads its num back as the new count.
     */
    private Network_ShoppingCarNum bean = new Network_ShoppingCarNum();
    /**
     * Index of the row whose quantity request was last sent. It stays -1 until a plus or minus
     * tap, and showResult checks it against mList's size before writing.
     */
    private int curPosition = -1;
    /**
     * Points at the list given to bind, so showResult can update the item in place.
     */
    private List<ShoppingCarModel> mList = new ArrayList<>();
    private ShoppingCarFragment.AllCheckListener allCheckListener;

    public ShoppingcarFragmentHolder(ShoppingCarFragment.AllCheckListener allCheckListener) {
        this.allCheckListener = allCheckListener;
    }

    /**
     * Passes on the same listener, so every row reports checkbox changes to one fragment.
     */
    @Override
    public ShoppingcarFragmentHolder newInstance() {
        return new ShoppingcarFragmentHolder(allCheckListener);
    }

    @Override
    public void bind(Context context, int position, List<ShoppingCarModel> list) {
        ShoppingCarModel model = list.get(position);
        mList=list;
        // Runs only on the first bind: it keeps the context, which the quantity taps cast to
        // MainActivity, and shows the plus/minus controls in place of the plain mNum text.
        if (mContext == null) {
            mContext = context;
            mLayout_Num.setVisibility(View.VISIBLE);
            mNum.setVisibility(View.GONE);
        }
        // The divider is shown only above the first row.
        if (position == 0) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
        mTitle.setText(model.pdata.title);
        if (!Common.empty(model.pdata.attr)) {
            mDesc.setVisibility(View.VISIBLE);
            try {
                // The attribute string is URL-decoded as UTF-8, then passed through DES3.decode
                // and parsed as a JSON array of Network_Attr. Each entry becomes "t:s" plus two
                // spaces, so entries (Color, Red) and (Size, L) give "Color:Red  Size:L  ". If any
                // step throws, the stack trace is printed and mDesc keeps its earlier text while
                // staying visible.
                String attr = DES3.decode(URLDecoder.decode(model.pdata.attr, "utf-8"));
                List<Network_Attr> list2 = JSON.parseArray(attr, Network_Attr.class);
                int size = list2.size();
                StringBuffer desc = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    desc.append(list2.get(i).t + ":" + list2.get(i).s + "  ");
                }
                mDesc.setText(desc.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mDesc.setVisibility(View.GONE);
        }
        // With no points, only the money price is shown. With points but no price, the points go
        // into mPrice. With both, mPrice shows the price and mIntegral shows "+N积分".
        if (Common.empty(model.pdata.getPoint())) {
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(context).setPriceText(mPrice, model.pdata.price);
        } else if (Common.empty(model.pdata.getPrice())) {
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(context).setIntegralText(mPrice, model.pdata.getPoint());
        } else {
            mIntegral.setVisibility(View.VISIBLE);
            new TextViewUtil(context).setPriceText(mPrice, model.pdata.price);
            mIntegral.setText("+" + model.pdata.getPoint() + "积分");
        }
        new TextViewUtil(context).setStrikeText(mOldPrice, model.pdata.money);
        mShopNum.setText(model.num + "");
        FrescoUtil.display(mImage, model.pdata.pic, 250, 250, false);
        // The box state comes from the model each time, so a reused row never keeps a stale tick.
        mChechBox.setChecked(model.ischeck());
        mLayout_CheckBox.setVisibility(View.VISIBLE);
        mLayout_CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkbox = mChechBox;
                // Flips both the visible box and the model flag at this position, so the two stay
                // in step.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    list.get(position).setIscheck(false);
                } else {
                    checkbox.setChecked(true);
                    list.get(position).setIscheck(true);
                }
                // Reports false as soon as one item is unchecked. It reports true only when every
                // item in the list is checked.
                for (ShoppingCarModel shoppingCarModel : list) {
                    if (!shoppingCarModel.ischeck()) {
                        allCheckListener.onCheckedChanged(false, position);
                        return;
                    }
                }
                allCheckListener.onCheckedChanged(true, position);
            }
        });
        mLayout_Add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Records the row so showResult knows which item the server reply belongs to.
                curPosition = position;
                bean.id = model.id;
                // The request asks for the count plus one, and model.num is left unchanged until
                // the "CX00F" reply arrives.
                bean.num = model.num + 1;
                String json = JSON.toJSONString(bean);
                String requestBody = Common.encryptMode(json);
                new HttpsPresenter(ShoppingcarFragmentHolder.this, (MainActivity) mContext).request(requestBody, "ShopCartProNum");

            }
        });
        mLayout_Reduce.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A quantity of 1 is the floor: at 1, no request is sent and a toast is shown
                // instead.
                if (model.num>1){
                    curPosition = position;
                    bean.id = model.id;
                    bean.num = model.num - 1;
                    String json = JSON.toJSONString(bean);
                    String requestBody = Common.encryptMode(json);
                    new HttpsPresenter(ShoppingcarFragmentHolder.this, (MainActivity) mContext).request(requestBody, "ShopCartProNum");
                }else{
                    ToastUtil.showShort("购物车数量至少为1");
                }

            }
        });
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        // Looks up each child view once for this holder; bind then only sets content and
        // listeners.
        View itemView = inflater.inflate(R.layout.item_shoppingcar, parent, false);
        mLayout_CheckBox = (RelativeLayout) itemView.findViewById(R.id.mLayout_CheckBox);
        mChechBox = (CheckBox) itemView.findViewById(R.id.mChechBox);
        mLineView = itemView.findViewById(R.id.mLineView);
        mImage = (SimpleDraweeView) itemView.findViewById(R.id.mImage);
        mTitle = (TextView) itemView.findViewById(R.id.mTitle);
        mDesc = (TextView) itemView.findViewById(R.id.mDesc);
        mPrice = (TextView) itemView.findViewById(R.id.mPrice);
        mOldPrice = (TextView) itemView.findViewById(R.id.mOldPrice);
        mNum = (TextView) itemView.findViewById(R.id.mNum);
        mIntegral = (TextView) itemView.findViewById(R.id.mIntegral);
        mLayout_Num = (LinearLayout) itemView.findViewById(R.id.mLayout_Num);
        mShopNum = (TextView) itemView.findViewById(R.id.mShopNum);
        mLayout_Reduce = (RelativeLayout) itemView.findViewById(R.id.mLayout_Reduce);
        mLayout_Add = (RelativeLayout) itemView.findViewById(R.id.mLayout_Add);
        return itemView;
    }

    @Override
    public void showResult(String data, String key, String tag) {
        // Only the "CX00F" result is handled and any other value is ignored. On that result, the
        // recorded item's num becomes bean.num, the requested count, and a "notifyshoppingcar"
        // MessageEvent is posted.
        switch (data) {
            case "CX00F":
                if (curPosition!=-1 && curPosition<mList.size()){
                    mList.get(curPosition).num = bean.num;
                }
                EventBus.getDefault().post(new MessageEvent("notifyshoppingcar"));
                break;
        }


    }
}
