/*
 * Builds a bottom-sheet dialog where the user picks one option per product attribute, a purchase
 * quantity and an instalment count, then passes the confirm tap to a listener supplied by the
 * caller. The constructor runs init once. It fills the views from the HomePageModel, inflates one
 * row of option chips per attribute and wires every click handler. Chip taps keep the shared
 * price, image and mChooseScaleList current. The plus and minus buttons keep buynum between 1 and
 * the stock count. Instalment tags update ptsNum and the check flags on the model's list. Callers
 * read these values through the getters.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.PtsNumModel;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择规格对话框
 *
 */
public class ChooseScaleDialog extends Dialog implements View.OnClickListener  {
    /**
     * Receives the confirm-button tap. It stays null until setClickButton gets a non-null
     * listener, and while it is null the confirm button does nothing.
     */
    private View.OnClickListener onClickListener2;
    private SimpleDraweeView mImage;
    private TagFlowLayout mFlowLayout;
    private TextView mPrice,mIntegral;
    private ImageView mDelete;
    private TextView btn_Commit,mProductIntro;
    private TextView mAllSales; //剩余产品库存
    private TextView mChooseScale; //请选择规格
    private ScrollView mScrollView;
    private LinearLayout mLayout_Container;//存放布局include_productscale_layout
    /**
     * Holds the raw price string of the option last displayed, or of the product itself. It can be
     * empty when the option is priced only in points.
     */
    private String price = "";//此时选择的商品规格价格
    private TextView mNum;//购买数量
    private ImageView mReduceOne,mAddOne;
    /**
     * Holds one entry per attribute that has options, in attribute order, each carrying the chosen
     * option title. getAttr returns this same list object, so later chip taps change what a caller
     * already holds.
     */
    private ArrayList<Network_Attr> mChooseScaleList = new ArrayList<>();//用来存放属性
    private HomePageModel bean = new HomePageModel();
    private int buynum = 1;//默认购买数量为１
    /**
     * Parsed from bean.num in init. It stays 0 when that value is empty, and then every increment
     * is rejected.
     */
    private int RemainNum = 0; //剩余数量
    private int type = 1;

    private RelativeLayout mLayoutRoot;
    private LinearLayout.LayoutParams lp2;
    private Context mContext;
    /**
     * Instalment count of the selected tag. It stays empty when the model has no instalment list.
     */
    private String ptsNum = "";

    /**
     * The model and context must be stored before init, because init reads both. init also changes
     * the check flags of the model's pts_num entries in place.
     */
    public ChooseScaleDialog(Context context, HomePageModel HomePageBean,int type) {
        super(context, R.style.ActionSheetDialogStyle);
        bean = HomePageBean;
        this.type = type;
        this.mContext = context;
        // Anchors the window to the bottom of the screen so it shows as a sheet.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //此处可以设置dialog显示的位置
        setCanceledOnTouchOutside(true);//设置点击屏幕Dialog消失

        init();
    }

    /**
     * Builds everything once, so the dialog shows the model as it was when the dialog was
     * constructed.
     */
    private void init() {

        setContentView(R.layout.dialog_choosescale);
        mLayoutRoot = findViewById(R.id.layout_root);
        mScrollView =  findViewById(R.id.layout2_container);
        mImage =  findViewById(R.id.image_product);
        mPrice =  findViewById(R.id.tv_price);
        mFlowLayout=findViewById(R.id.mFlowLayout);
        mIntegral = findViewById(R.id.tv_integral);
        mAllSales = findViewById(R.id.tv_allsales);
        btn_Commit =  findViewById(R.id.btn_confirmcommit);
        mProductIntro = findViewById(R.id.tv_productintro);
        mNum = findViewById(R.id.tv_procuctnum_shoppingcar);
        mReduceOne =  findViewById(R.id.btn_ReduceOne);
        mAddOne = findViewById(R.id.btn_AddOne);
        mDelete = findViewById(R.id.btn_Delete_Dialog);
        mLayout_Container = findViewById(R.id.mLayout_Container);

        int screenWidth = ConfigUtil.getScreenWidth();
        // Clears the container so that only the rows inflated below appear in it.
        mLayout_Container.removeAllViews();

        // A product with attributes gets the taller sheet. On a screen 2000px high the root gets
        // 1300px here, against 1100px in the else branch.
        if(!Common.empty(bean.attr) && bean.attr.size()>0){
            lp2 = new LinearLayout.LayoutParams(screenWidth, (int) (0.65 * ConfigUtil.getScreenHeight()));
            mLayoutRoot.setLayoutParams(lp2);
            // Cleared before the loop so that each attribute adds at most one default entry.
            mChooseScaleList.clear();
            final int childCount = bean.attr.size();

            //一开始使用选择框里的一些数据,需要注意的是第i项，第i项选中,attrList里也要有第i项的值
            for (int i = 0; i < childCount; i++) {
                //每个属性一组规格布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.include_productscale_layout, null);
                TextView tv_title =  view.findViewById(R.id.mTitle);
                // This local FlowLayout hides the TagFlowLayout field of the same name for the
                // rest of the loop body. The instalment code after the loop uses the field.
                final FlowLayout mFlowLayout = view.findViewById(R.id.mFlowLayout);
                tv_title.setText(bean.attr.get(i).getTitle());

                if(!Common.empty(bean.attr.get(i).getItem()) && bean.attr.get(i).getItem().size()>0){
                    // Preselects the first option of each attribute. For example, Color[Red, Blue]
                    // and Size[S, M] give the entries t=Color, s=Red and t=Size, s=S.
                    Network_Attr attrBean = new Network_Attr();
                    attrBean.t = bean.attr.get(i).getTitle();
                    attrBean.s = bean.attr.get(i).getItem().get(0).title;
                    mChooseScaleList.add(attrBean);

                    // Image and price are set once per attribute, so with several attributes the
                    // first option of the last attribute decides what is shown at the start.
                    if(!Common.empty(bean.attr.get(i).getItem().get(0).pic)){
                        FrescoUtil.display(mImage, bean.attr.get(i).getItem().get(0).pic);
                    }else{
                        FrescoUtil.display(mImage,bean.pic);
                    }

                    // There are three display cases. Empty points shows the price only and hides
                    // mIntegral. Empty price shows the points in mPrice. Both set shows the price
                    // plus "+N积分" in mIntegral. When both are empty, the earlier price and display
                    // are kept.
                    if(!Common.empty(bean.attr.get(i).getItem().get(0).price) || !Common.empty(bean.attr.get(i).getItem().get(0).getPoint())){
                        price = bean.attr.get(i).getItem().get(0).price;
                        if(Common.empty(bean.attr.get(i).getItem().get(0).getPoint())){
                            mIntegral.setVisibility(View.GONE);
                            new TextViewUtil(mContext).setPriceText(mPrice,bean.attr.get(i).getItem().get(0).price);
                        }else{
                            if(Common.empty(bean.attr.get(i).getItem().get(0).getPrice())){
                                mIntegral.setVisibility(View.GONE);
                                new TextViewUtil(mContext).setIntegralText(mPrice,bean.attr.get(i).getItem().get(0).getPoint());
                            }else{
                                mIntegral.setVisibility(View.VISIBLE);
                                new TextViewUtil(mContext).setPriceText(mPrice,bean.attr.get(i).getItem().get(0).price);
                                mIntegral.setText("+" + bean.attr.get(i).getItem().get(0).getPoint() + "积分");
                            }
                        }
                    }

                    int itemLength = bean.attr.get(i).getItem().size();
                    // Chips are added in item order, so child index j matches item index j. The
                    // click handler depends on this.
                    for (int j = 0; j < itemLength; j++) {
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_text_choosescale, mFlowLayout, false);
                        TextView mBtn = inflate.findViewById(R.id.tv_text);
                        mBtn.setText(bean.attr.get(i).getItem().get(j).title);
                        mFlowLayout.addView(inflate);
                        // Marks the first chip and its inner layout as selected, matching the
                        // default entry added above.
                        mFlowLayout.getChildAt(0).setSelected(true);
                        mFlowLayout.getChildAt(0).findViewById(R.id.layout_chooseposttype).setSelected(true);
                    }

                }else{
                    // An attribute without options falls back to the product's own image and
                    // price, using the same three display cases.
                    FrescoUtil.display(mImage,bean.pic);
                    price = bean.price;

                    if(Common.empty(bean.getPoint())){
                        mIntegral.setVisibility(View.GONE);
                        new TextViewUtil(mContext).setPriceText(mPrice,bean.price);
                    }else{
                        if(Common.empty(bean.getPrice())){
                            mIntegral.setVisibility(View.GONE);
                            new TextViewUtil(mContext).setIntegralText(mPrice,bean.getPoint());
                        }else{
                            mIntegral.setVisibility(View.VISIBLE);
                            new TextViewUtil(mContext).setPriceText(mPrice,bean.price);
                            mIntegral.setText("+" + bean.getPoint() + "积分");
                        }
                    }
                }


                //遍历子view，区分选中
                final int finalI = i;

                // Walks every chip in this row. The tapped chip is selected and its price, image
                // and selection entry are applied, while every other chip is deselected. Tapping a
                // chip that is already selected does nothing.
                mFlowLayout.setChildOnClickListener(new FlowLayout.ChildOnClickListener() {
                    @Override
                    public void ChildOnClickListener(View child) {
                        if (!child.isSelected()) {
                            int childCount = mFlowLayout.getChildCount();
                            for (int j = 0; j < childCount; j++) {

                                if (mFlowLayout.getChildAt(j) == child) {
                                    child.setSelected(true);
                                    child.findViewById(R.id.layout_chooseposttype).setSelected(true);

                                    //price处理
                                    if(!Common.empty(bean.attr.get(finalI).getItem().get(j).price) || !Common.empty(bean.attr.get(finalI).getItem().get(j).getPoint())){
                                        // Reached only when the option has a price or points, so
                                        // tapping an option with neither leaves the shown price
                                        // unchanged.
                                        price = bean.attr.get(finalI).getItem().get(j).price;

                                        if(Common.empty(bean.attr.get(finalI).getItem().get(j).getPoint())){
                                            mIntegral.setVisibility(View.GONE);
                                            new TextViewUtil(mContext).setPriceText(mPrice,bean.attr.get(finalI).getItem().get(j).price);
                                        }else{
                                            if(Common.empty(bean.attr.get(finalI).getItem().get(j).getPrice())){
                                                mIntegral.setVisibility(View.GONE);
                                                new TextViewUtil(mContext).setIntegralText(mPrice,bean.attr.get(finalI).getItem().get(j).getPoint());
                                            }else{
                                                mIntegral.setVisibility(View.VISIBLE);
                                                new TextViewUtil(mContext).setPriceText(mPrice,bean.attr.get(finalI).getItem().get(j).price);
                                                mIntegral.setText("+" + bean.attr.get(finalI).getItem().get(j).getPoint() + "积分");
                                            }
                                        }


                                    }
                                    //按规格显示图片
                                    if(!Common.empty(bean.attr.get(finalI).getItem().get(j).pic)){
                                        FrescoUtil.display(mImage,bean.attr.get(finalI).getItem().get(j).pic);
                                    }else{
                                        FrescoUtil.display(mImage,bean.pic);
                                    }

                                    //商品的规格自定义属性，隐式数据
                                    if(mChooseScaleList.size()>0){
                                        // Updates s on every entry whose t matches this
                                        // attribute's title, so if titles are duplicated, all
                                        // matching entries change.
                                        for (int k = mChooseScaleList.size()-1; k >= 0 ; k--) {
                                            if(mChooseScaleList.get(k).t.equals(bean.attr.get(finalI).getTitle())){
                                                //如果相同属性名称存在，则更新s,一个商品规格总共有attr.size()种属性
                                                mChooseScaleList.get(k).s = bean.attr.get(finalI).getItem().get(j).title;
                                            }
                                        }

                                    }else{
                                        // Reached only when the list is empty. In that case one
                                        // entry is added for this attribute.
                                        Network_Attr attrBean = new Network_Attr();
                                        attrBean.t = bean.attr.get(finalI).getTitle();
                                        attrBean.s = bean.attr.get(finalI).getItem().get(j).title;

                                        mChooseScaleList.add(attrBean);

                                    }
                                } else {
                                    // Deselects the chip view and its inner layout, so that one
                                    // option per row stays selected.
                                    mFlowLayout.getChildAt(j).setSelected(false);
                                    mFlowLayout.getChildAt(j).findViewById(R.id.layout_chooseposttype).setSelected(false);
                                }
                            }
                        }
                    }


                });

                // Rows are appended in attribute order, which matches the order of
                // mChooseScaleList.
                mLayout_Container.addView(view);
            }
        }else{
            // With no attributes, the sheet is smaller and shows the product's own image and
            // price.
            lp2 = new LinearLayout.LayoutParams(screenWidth, (int) (0.55 * ConfigUtil.getScreenHeight()));
            mLayoutRoot.setLayoutParams(lp2);

            //没有属性
            FrescoUtil.display(mImage,bean.pic);
            price = bean.price;
            if(Common.empty(bean.getPoint())){
                mIntegral.setVisibility(View.GONE);
                new TextViewUtil(mContext).setPriceText(mPrice,bean.price);
            }else{
                if(Common.empty(bean.getPrice())){
                    mIntegral.setVisibility(View.GONE);
                    new TextViewUtil(mContext).setIntegralText(mPrice,bean.getPoint());
                }else{
                    mIntegral.setVisibility(View.VISIBLE);
                    new TextViewUtil(mContext).setPriceText(mPrice,bean.price);
                    mIntegral.setText("+" + bean.getPoint() + "积分");
                }
            }
        }

        mProductIntro.setText(bean.title);//商品介绍
        //获取剩余库存数量(String类型）
        if (!Common.empty(bean.num)) {
            // bean.num must be a plain integer string. A non-numeric value makes parseInt throw
            // NumberFormatException, and init stops here.
            RemainNum = Integer.parseInt(bean.num);
        }
        mAllSales.setText("剩余库存  " + RemainNum + "件");


        //取消
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        //数量减少
        mReduceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buynum never drops below 1. At 1, a toast is shown instead of decrementing.
                if (buynum != 1) {
                    buynum--;
                    mNum.setText("" + buynum);
                } else {
                    ToastUtil.showShort( "数量至少为1");
                }
            }
        });

        //数量增加
        mAddOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若用户增加的数量大于库存，则给出购买数量超过库存提示
                buynum++;
                // Increments first, then undoes the change when it exceeds stock. With RemainNum 3
                // and buynum 3, the count becomes 4, and since 4 > 3 it goes back to 3 and mNum is
                // left as it was.
                if (buynum > RemainNum) {
                    ToastUtil.showShort("当前库存小于购买数量");
                    buynum--;
                } else {
                    mNum.setText("" + buynum);
                }
            }
        });

        // The dialog handles the confirm tap itself and forwards it in onClick.
        btn_Commit.setOnClickListener(this);

        // Instalment tags appear only when pts_num has entries. Otherwise ptsNum stays empty.
        if(!Common.empty(bean.getPts_num()) && bean.getPts_num().size()>0) {
            //设置分期数，默认选中第一项
            bean.getPts_num().get(0).setCheck(true);
            // The first entry's flag is set on the model and ptsNum takes its count, so getPtsNum
            // returns the first option when no tag has been tapped.
            ptsNum = bean.getPts_num().get(0).getNum();
            mFlowLayout.setAdapter(new TagAdapter<PtsNumModel>(bean.getPts_num()) {

                @Override
                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, PtsNumModel s) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_scale_item, mFlowLayout, false);
                    LinearLayout mRootView = view.findViewById(R.id.mRootView);
                    TextView mTitle = view.findViewById(R.id.mTitle);
                    // The background follows each model's isCheck flag, which is how the selection
                    // is drawn again after notifyDataChanged.
                    if(bean.getPts_num().get(position).isCheck()){
                        mRootView.setBackgroundResource(R.drawable.bg_scale_p);
                    }else{
                        mRootView.setBackgroundResource(R.drawable.bg_scale_n);
                    }
                    mTitle.setText(bean.getPts_num().get(position).getNum()+"期");

                    return view;
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                    // Sets exactly one check flag, at the tapped position, copies that entry's
                    // count into ptsNum, then redraws every tag.
                    int len = bean.getPts_num().size();
                    for (int i=0;i<len;i++){
                        if(i==position){
                            bean.getPts_num().get(i).setCheck(true);
                            ptsNum = bean.getPts_num().get(i).getNum();
                        }else{
                            bean.getPts_num().get(i).setCheck(false);
                        }
                    }
                    mFlowLayout.getAdapter().notifyDataChanged();

                    return true;
                }
            });


        }

    }


    /**
     * A null listener is ignored, so any earlier listener stays in place.
     */
    public void setClickButton(View.OnClickListener listener) {
        if (listener != null)
            this.onClickListener2 = listener;
    }


    /**
     * Returns the field itself, which later chip taps keep updating.
     */
    public List<Network_Attr> getAttr() {
        return mChooseScaleList;
    }
    /**
     * Boxes the int stock count. It is 0 when the model gave none.
     */
    public Integer getRemainNum() {
        return RemainNum;
    }
    public String getPrice() {
        return price;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmcommit:
                // The dialog closes only after the listener has run. It stays open when no
                // listener was set.
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                    dismiss();
                }
                break;
        }



    }

    /**
     * 直接购买时的商品数量
     */
    public int getProductNum() {
        return buynum;
    }

    /**
     * Returns an empty string when the model has no instalment options.
     */
    public String getPtsNum() {
        return ptsNum;
    }
}
