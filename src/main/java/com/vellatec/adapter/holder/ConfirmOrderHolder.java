/*
 * Fills one shopping-cart item row from a ShoppingCarModel: title, an attribute line decoded from
 * attr, the price and points, the quantity and the first product picture. The adapter creates each
 * holder through newInstance and calls inflate once to find the views in item_shoppingcar. It then
 * calls bind for every position shown in that row. bind reads only the item at the given position
 * and uses the views found in inflate without null checks, so inflate must come first.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.TextViewUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 *
 */
public class ConfirmOrderHolder implements SingleWonder<ShoppingCarModel, ConfirmOrderHolder> {
    private Context mContext;
    private List<ShoppingCarModel> mList = new ArrayList<ShoppingCarModel>();
    private View mLineView;
    SimpleDraweeView mImage;
    TextView mTitle;
    TextView mDesc;
    TextView mIntegral;
    TextView mPrice;
    TextView mOldPrice;
    TextView mNum;
    private RelativeLayout mLayout_OrderStatus;

    public ConfirmOrderHolder() {

    }

    @Override
    public ConfirmOrderHolder newInstance() {
        return new ConfirmOrderHolder();
    }

    @Override
    public void bind(Context context, int position, List<ShoppingCarModel> mList) {
        if (null == mContext){
            mContext = context;
        }
        // mLineView is hidden on every bind, so it never shows in this list.
        mLineView.setVisibility(View.GONE);
        final ShoppingCarModel mShoppingCar = mList.get(position);
        // pdata must be non-null here and again for the picture below.
        mTitle.setText(mShoppingCar.pdata.title);

        if (!Common.empty(mShoppingCar.attr)) {
            mDesc.setVisibility(View.VISIBLE);
            try {
                // attr is URL-decoded first and then passed to DES3.decode, which must yield a
                // JSON array of Network_Attr. Any failure is printed, and mDesc is then hidden.
                String decodeAttr = DES3.decode(URLDecoder.decode(mShoppingCar.attr, "utf-8"));
                List<Network_Attr> mList02 = JSON.parseArray(decodeAttr, Network_Attr.class);
                int mSize = mList02.size();
                StringBuffer mSBuffer = new StringBuffer();
                for (int i = 0; i < mSize; i++) {
                    // Each attribute becomes t, a colon and s, followed by two spaces; e.g.
                    // entries (Color, Red) and (Size, L) give "Color:Red  Size:L  ".
                    mSBuffer.append(mList02.get(i).t + ":" + mList02.get(i).s + "  ");
                }
                mDesc.setText(mSBuffer.toString());
            } catch (Exception e) {
                e.printStackTrace();
                mDesc.setVisibility(View.GONE);
            }
        } else {
            mDesc.setVisibility(View.GONE);
        }

        // Three cases. With no points, only the price shows in mPrice. With points but no price,
        // the points show in mPrice instead. With both, the price goes in mPrice and "+points积分"
        // in mIntegral, e.g. price 99 and point 10 show 99 and "+10积分". When both are empty, the
        // first case applies and mIntegral stays hidden.
        if (Common.empty(mShoppingCar.getPoint())) {
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(context).setPriceText(mPrice, mShoppingCar.price);
        } else if (Common.empty(mShoppingCar.getPrice())) {
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(context).setIntegralText(mPrice, mShoppingCar.getPoint());
        } else {
            mIntegral.setVisibility(View.VISIBLE);
            new TextViewUtil(context).setPriceText(mPrice, mShoppingCar.price);
            mIntegral.setText("+" + mShoppingCar.getPoint() + "积分");
        }

        // Quantity is shown with an x prefix, e.g. num 3 gives "x3".
        mNum.setText("x" + mShoppingCar.num);

        // With several comma-separated pictures only the first is shown, requested at 250×250.
        // With no picture the image view is cleared.
        if (!Common.empty(mShoppingCar.pdata.pic)) {
            if (mShoppingCar.pdata.pic.contains(",")) {
                FrescoUtil.display(mImage, mShoppingCar.pdata.pic.split(",")[0], 250, 250, false);
            } else {
                FrescoUtil.display(mImage, mShoppingCar.pdata.pic, 250, 250, false);
            }
        } else {
            mImage.setImageURI((Uri) null);
        }
    }

    /**
     * Looks up every view that bind uses; mLineView, mImage and the text views must exist in
     * item_shoppingcar or bind fails.
     */
    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_shoppingcar, parent, false);
        mLineView = mView.findViewById(R.id.mLineView);

        mImage = (SimpleDraweeView) mView.findViewById(R.id.mImage);
        mTitle = (TextView) mView.findViewById(R.id.mTitle);
        mDesc = (TextView) mView.findViewById(R.id.mDesc);
        mIntegral = (TextView) mView.findViewById(R.id.mIntegral);
        mPrice = (TextView) mView.findViewById(R.id.mPrice);
        mOldPrice = (TextView) mView.findViewById(R.id.mOldPrice);
        mNum = (TextView) mView.findViewById(R.id.mNum);

        mLayout_OrderStatus = (RelativeLayout) mView.findViewById(R.id.mLayout_OrderStatus);
        return mView;
    }

}
