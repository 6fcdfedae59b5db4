/*
 * Feeds a RecyclerView with a product list plus one extra row: an empty-data header when the list
 * is empty, otherwise a load-more footer after the last product. getItemViewType picks each row's
 * type from its position and the item count. onCreateViewHolder inflates the matching layout and
 * keeps the newest header and footer holders in public fields for callers to toggle. Only product
 * rows receive data in onBindViewHolder; their add-to-cart button sends a request through
 * HttpsPresenter, whose result returns to showResult because the adapter acts as the IBaseView.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.LoginActivity;
import com.vellatec.activity.ProductListActivity;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.HomeReturnDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_ShoppingCarAdd;
import com.vellatec.util.Common;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 三种条目类型：TYPE_HEADER（无数据时的提示）、TYPE_CENTER（商品）、TYPE_FOOTER（加载更多）
 * 关键是getItemViewType（）的判断
 * getItemCount()=mList.size()+1，多出的一项为Header或Footer
 */

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseView {

    // 类型越多, 代码不容易管理. 当类型多时可以将 类型/数据 放在list中保存
    public static final int TYPE_HEADER = 0xff01;

    /**
     * Only the three type values need to differ. TYPE_CENTER is also the only type given a single
     * grid span in onAttachedToRecyclerView.
     */
    public static final int TYPE_CENTER = 0xff02;

    public static final int TYPE_FOOTER = 0xff03;

    /**
     * Overwritten each time a footer holder is created, so it refers to the newest one. It stays
     * null until the first footer row is created.
     */
    public ViewHolder_Footer mFooterHolder;

    /**
     * Overwritten each time a header holder is created; null until the list has been shown empty
     * at least once.
     */
    public ViewHolder_Header mHeaderHolder;

    private Context context;

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list.
     * Changes to it appear only after the caller notifies the adapter.
     */
    private List<HomePageModel> mList = new ArrayList<>();


    // 第1步. 定义接口
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and the adapter position captured when that row was bound.
         */
        void onItemClick(View view, int position);
    }

    // 第2步. 定义成员变量对象
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置点击监听
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Must be set before a product row can be tapped, since the row click handler calls this
        // listener directly.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //构造函数---------------------------------------------------------------------------
    public ProductListAdapter(Context context, List<HomePageModel> mList) {
        this.context = context;
        // A null list would fail on the first getItemCount call.
        this.mList = mList;
    }

    /**
     * 根据viewType创建不同的ViewHolder
     * @param viewGroup 父容器
     * @param viewType  TYPE_HEADER使用R.layout.not_has_data，TYPE_CENTER使用R.layout.item_product_homepage，
     *                  其余使用R.layout.listview_footer
     * @return 对应类型的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        //第2步.填充布局
        switch (viewType) {  // 根据不同的数据源viewType 创建不同的Holder
            // A RecyclerView may create more than one holder of a type. In that case mHeaderHolder
            // and mFooterHolder point only at the most recent one.
            case TYPE_HEADER:
                viewHolder = mHeaderHolder = new ViewHolder_Header(LayoutInflater.from(context).inflate(R.layout.not_has_data, viewGroup, false));
                break;
            case TYPE_CENTER:
                viewHolder = new ViewHolder_Center(LayoutInflater.from(context).inflate(R.layout.item_product_homepage, viewGroup, false));
                break;
            // Any unrecognised type falls through to a footer, so this method never returns null.
            case TYPE_FOOTER:
            default:
                // The footer constructor sizes its load-more view from mList's size at this
                // moment. For example, 12 items show it and 7 collapse it.
                viewHolder = mFooterHolder = new ViewHolder_Footer(LayoutInflater.from(context).inflate(R.layout.listview_footer, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * 根据Holder的类型分别绑定数据
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The header and footer binds do nothing, so those views keep whatever state their holder
        // methods last set.
        if (viewHolder instanceof ViewHolder_Header) {
            bindTypeHeader(((ViewHolder_Header) viewHolder), position);
        } else if (viewHolder instanceof ViewHolder_Center) {
            bindTypeCenter(((ViewHolder_Center) viewHolder), position);
        } else if (viewHolder instanceof ViewHolder_Footer) {
            bindTypeFooter(((ViewHolder_Footer) viewHolder), position);
        }
    }

    // 第三部分：实现各类数据Bind方法，传值————————————————————————————————————————

    /**
     * @param header 绑定Header
     */
    private void bindTypeHeader(ViewHolder_Header header, int position) {
    }

    /**
     * @param holder 绑定Footer
     */
    private void bindTypeFooter(ViewHolder_Footer holder, int position) {

    }

    /**
     * 绑定商品条目：图片、名称、价格/积分、分割线及点击事件
     * @param holder
     * @param position
     */
    private void bindTypeCenter(final ViewHolder_Center holder, final int position) {

        // position equals the list index because the extra row is either last (footer) or alone
        // (header), so product rows start at position 0.
        final HomePageModel item = mList.get(position);

        FrescoUtil.display(holder.mSimpleDraweeView, mList.get(position).pic, false);

        holder.mProductName.setText(item.title);

        // If Common.empty reports no points, only the price shows. Points without a price show the
        // points in the price view. If both are present, the price shows and mIntegral reads
        // "+N积分". For example, price 99 and point 50 give the price text plus "+50积分". If both are
        // empty, this first branch runs with the empty price.
        if (Common.empty(item.getPoint())) {

            // Each branch sets mIntegral's visibility because holders are reused and may still
            // show the points of an earlier item.
            holder.mIntegral.setVisibility(View.GONE);

            new TextViewUtil(context).setPriceText(holder.mProductPrice, item.price);

        } else if( Common.empty(item.getPrice()) ){

            holder.mIntegral.setVisibility(View.GONE);

            new TextViewUtil(context).setIntegralText( holder.mProductPrice, item.getPoint() );

        } else {

            holder.mIntegral.setVisibility(View.VISIBLE);

            new TextViewUtil(context).setPriceText( holder.mProductPrice, item.price );

           holder.mIntegral.setText( "+" + item.getPoint() + "积分" );
        }

        // In a two-column grid, odd positions sit in the right column and draw a left divider,
        // while even positions sit in the left column and draw a right divider. For example,
        // position 3 shows mLeftLine and hides mRightLine.
        if (position % 2 == 1) {
            holder.mLeftLine.setVisibility(View.VISIBLE);
            holder.mRightLine.setVisibility(View.GONE);
        } else {
            holder.mLeftLine.setVisibility(View.GONE);
            holder.mRightLine.setVisibility(View.VISIBLE);

        }
        // These three are set the same way on every bind, whatever the position.
        holder.mTopLine.setVisibility(View.VISIBLE);
        holder.mBottomLine.setVisibility(View.GONE);
        holder.mAddToShoppingCar.setVisibility(View.VISIBLE);

        holder.mRootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the position captured when this row was bound, not one read at click
                // time.
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        holder.btn_Return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reads the item from mList at click time and opens HomeReturnDialog with its
                // getPts_num() value.
                new HomeReturnDialog(context, mList.get(position).getPts_num()).show();
            }
        });

        holder.mAddToShoppingCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Network_ShoppingCarAdd network_shoppingCarAdd = new Network_ShoppingCarAdd();
                // Only the product number is set on the request item.
                network_shoppingCarAdd.pno = item.no;

                // 未登录时跳转登录页，否则提交加入购物车请求
                if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                    // With no account in the app config, the tap opens the login screen with the
                    // isFromMainActivity flag instead of sending any request.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMainActivity", true);
                    Common.openActivity(context, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    // The request body is a JSON array holding this one item. fastjson serialises
                    // it and Common.encryptMode transforms it before it is sent.
                    List<Network_ShoppingCarAdd> list = new ArrayList<>();
                    list.add(network_shoppingCarAdd);
                    String msg = Common.encryptMode(JSON.toJSONString(list));
                    // The cast requires the adapter's Context to be a ProductListActivity,
                    // otherwise the tap throws ClassCastException. The result comes back to
                    // showResult with the tag ShopCartAdd.
                    HttpsPresenter httpsPresenter = new HttpsPresenter(ProductListAdapter.this, (ProductListActivity) context);
                    httpsPresenter.request(msg, "ShopCartAdd");
                }

            }
        });
    }

    // 第四部分：条目数量与类型————————————————————————————————————————
    // 重要方法---------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        // Adds one row beyond the products. For example, 0 products give 1 (the header) and 5
        // products give 6 (five products plus the footer).
        return mList.size() + 1;
    }// 末尾多出一项用于Header或Footer

    /**
     * getItemViewType根据position返回条目类型
     *
     * @param position
     * @return 条目类型 如Header、Center、Footer
     */
    @Override
    public int getItemViewType(int position) {
        // A count of 1 means an empty list, so the only row is the header. Otherwise the last
        // position is the footer. For example, 4 products give a count of 5, position 4 is the
        // footer and positions 0–3 are products.
        if (getItemCount() == 1) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
            // 注意数据集合的大小与类型数量不一定相等
        } else return TYPE_CENTER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Takes effect only if the layout manager is already set when the adapter is attached. A
        // non-grid manager gets no span lookup.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Products take one span and the header or footer takes two, so in a two-span
                    // grid the extra row fills the full width.
                    return (getItemViewType(position) == TYPE_CENTER)
                            ? 1 : 2;
                    // 如果是TYPE_CENTER 开一个窗口 否则SpanSize为两个窗口大小
                }
            });
        }
    }

    /**
     * 商品条目的ViewHolder
     */
    static class ViewHolder_Center extends RecyclerView.ViewHolder {

        /**
         * Fields are package-private so the binding class in this package can assign them. They
         * are null until ButterKnife.bind runs in the constructor.
         */
        @BindView(R.id.mSimpleDraweeView)
        SimpleDraweeView mSimpleDraweeView;
        @BindView(R.id.mProductName)
        TextView mProductName;
        @BindView(R.id.mProductPrice)
        TextView mProductPrice;
        @BindView(R.id.mIntegral)
        TextView mIntegral;
        @BindView(R.id.mLeftLine)
        View mLeftLine;
        @BindView(R.id.mTopLine)
        View mTopLine;
        @BindView(R.id.mRightLine)
        View mRightLine;
        @BindView(R.id.mBottomLine)
        View mBottomLine;
        @BindView(R.id.btn_Return)
        ImageView btn_Return;
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.mAddToShoppingCar)
        TextView mAddToShoppingCar;

        ViewHolder_Center(View view) {
            super(view);
            // Any view id missing from item_product_homepage makes this call fail while the holder
            // is being created.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void showResult(String no, String msg, String tag) {
        // Only code CX00F combined with tag ShopCartAdd is handled. It shows the success toast and
        // posts a refreshshoppingcar MessageEvent on the default EventBus. Any other code or tag
        // is ignored.
        if (no.equals("CX00F") && tag.equals("ShopCartAdd")) {
            ToastUtil.showShort("加入购物车成功");
            EventBus.getDefault().post(new MessageEvent("refreshshoppingcar"));
        }
    }

    /**
     * Driven from outside through mHeaderHolder. finishLoading hides the whole header, and
     * setEmptyView shows it with the tip container in place of the progress view.
     */
    public class ViewHolder_Header extends RecyclerView.ViewHolder {

        @BindView(R.id.image_tips)
        ImageView imageTips;
        @BindView(R.id.tv_not_has_data_tip)
        TextView tvNotHasDataTip;
        @BindView(R.id.tv_refresh)
        TextView tvRefresh;
        @BindView(R.id.ll_container)
        RelativeLayout llContainer;
        @BindView(R.id.progressbar)
        RelativeLayout progressbar;
        @BindView(R.id.mHeaderView)
        RelativeLayout mHeaderView;

        ViewHolder_Header(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void finishLoading() {
            // Hides only the outer view, so the children keep their visibility until setEmptyView
            // sets them again.
            mHeaderView.setVisibility(View.GONE);
        }

        public void setEmptyView() {
            mHeaderView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static so that its constructor can read the adapter's mList.
     */
    public class ViewHolder_Footer extends RecyclerView.ViewHolder {

        @BindView(R.id.textView)
        TextView textView;

        @BindView(R.id.view_loadmore)
        RelativeLayout viewLoadmore;

        ViewHolder_Footer(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A list of 10 or more items shows the load-more view at wrap_content height, and
            // fewer collapse it to zero height; for example, 8 items hide it. This check runs only
            // when the holder is created, so later changes to the list go through
            // setLoadMoreVisiable.
            if (mList.size() >= 10) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewLoadmore.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                viewLoadmore.setLayoutParams(params);
            }

        }

        /**
         * Collapses to zero height rather than setting GONE. Each call installs a new
         * LayoutParams, so only the width and height given here apply afterwards.
         */
        public void setLoadMoreVisiable(boolean isVisible) {
            if (isVisible) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewLoadmore.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                viewLoadmore.setLayoutParams(params);
            }

        }
    }
}
