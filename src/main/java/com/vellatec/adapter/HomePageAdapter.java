/*
 * Drives the home page list as a RecyclerView adapter. The row kind comes from position for the
 * first eleven rows and from each entry's showtype after that. getItemViewType picks the type
 * code, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on holder
 * class to one bind helper per kind. A grid span lookup sets how wide each kind is. Category,
 * cover, product and look-more taps go to one shared item listener; banner taps go to
 * Common.jumpAdverUrl, the return button opens a dialog, and add-to-cart sends a request whose
 * reply comes back into showResult.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.vellatec.activity.MainActivity;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.HomeReturnDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.BannerModel;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.InformationModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_ShoppingCarAdd;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.MarqueeView;
import com.vellatec.view.NoDoubleClickListener;
import com.vellatec.view.banner.Banner;
import com.vellatec.view.banner.listener.OnBannerListener;
import com.vellatec.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页适配器
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseView {

    /**
     * Receives taps from category, cover, product and look-more rows. It is read without a null
     * check, so it must be set through setOnItemClickListener before any such row can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Row data, one entry per row. Indexes 0 to 10 feed the fixed header rows, so the list passed
     * in must hold those eleven entries before any product entries.
     */
    private List<HomePageModel> mList = new ArrayList<>();
    /**
     * The banner view from the most recent banner bind, kept so the host can start or release it
     * through startBanner and releaseBanner. It stays null until a banner row is bound.
     */
    private Banner mBanner;
    private Context context;
    public HomePageAdapter.ViewHolder_Footer mFooterHolder;
    /**
     * These codes are switched on both in onCreateViewHolder and in the span lookup, so a new type
     * needs a case in each.
     */
    public static final int TYPE_BANNER = 0xff01;//轮播条
    public static final int TYPE_KIND = 0xff02;//分类菜单
    public static final int TYPE_INFORMATION = 0xff03;//公告信息
    public static final int TYPE_HOTSALE = 0xff04;//爆款
    public static final int TYPE_PRODUCT = 0xff05;//商品

    public static final int TYPE_PRODUCT_COVER = 0xff06;//商品封面
    public static final int TYPE_PRODUCT_MORE = 0xff07;//商品，显示更多

    /**
     * Keeps the caller's list object itself in place of the empty list from the field initializer.
     * Entries the caller adds later are counted by getItemCount once the adapter is notified.
     */
    public HomePageAdapter(Context context, List<HomePageModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER: {
                holder = new ViewHolder_Banner(LayoutInflater.from(context).inflate(R.layout.item_banner_homepage, parent, false));
                break;
            }
            case TYPE_KIND: {
                holder = new ViewHolder_Kind(LayoutInflater.from(context).inflate(R.layout.item_kind_homepage, parent, false));
                break;
            }
            case TYPE_INFORMATION: {
                holder = new ViewHolder_Information(LayoutInflater.from(context).inflate(R.layout.item_information_homepage, parent, false));
                break;
            }
            case TYPE_HOTSALE: {
                holder = new ViewHolder_HotSale(LayoutInflater.from(context).inflate(R.layout.item_hotsale_homepage, parent, false));
                break;
            }
            case TYPE_PRODUCT: {
                holder = new ViewHolder_Product(LayoutInflater.from(context).inflate(R.layout.item_product_homepage_product, parent, false));
                break;
            }
            case TYPE_PRODUCT_COVER: {
                holder = new ViewHolder_Product_Cover(LayoutInflater.from(context).inflate(R.layout.item_product_homepage_cover, parent, false));
                break;

            }
            case TYPE_PRODUCT_MORE: {
                holder = new ViewHolder_Product_More(LayoutInflater.from(context).inflate(R.layout.item_product_homepage_more, parent, false));
                break;
            }
            default: {
                Log.d("error", "viewholder is null");

            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder_Banner) {
            bindTypeBanner((ViewHolder_Banner) holder, position);
        } else if (holder instanceof ViewHolder_Kind) {
            bindTypeKind((ViewHolder_Kind) holder, position);
        } else if (holder instanceof ViewHolder_Information) {
            bindTypeInformation((ViewHolder_Information) holder, position);
        } else if (holder instanceof ViewHolder_HotSale) {
            bindTypeHotSale((ViewHolder_HotSale) holder, position);
        } else if (holder instanceof ViewHolder_Product_Cover) {
            bindTypeProduct_Cover((ViewHolder_Product_Cover) holder, position);
        } else if (holder instanceof ViewHolder_Product) {
            bindTypeProduct((ViewHolder_Product) holder, position);
        } else if (holder instanceof ViewHolder_Product_More) {
            bindTypeProduct_More((ViewHolder_Product_More) holder, position);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        }
        if (1 <= position && position <= 8) {
            return TYPE_KIND;
        }
        if (position == 9) {
            return TYPE_INFORMATION;
        }
        if (position == 10) {
            return TYPE_HOTSALE;
        }
        // Any showtype other than "cover" or "product" falls through to the look-more row.
        if (mList.get(position).showtype.equals("cover")) {
            return TYPE_PRODUCT_COVER;
        }
        if (mList.get(position).showtype.equals("product")) {
            return TYPE_PRODUCT;
        }
        return TYPE_PRODUCT_MORE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a grid of 12 spans, a category takes 3, so four fit per row and
                    // positions 1 to 8 form two rows. A product takes 4, so three fit per row.
                    // Banner, notice, hot-sale, cover and look-more rows fill the whole width.
                    switch (getItemViewType(position)) {
                        case TYPE_BANNER:
                            return 12;
                        case TYPE_KIND:
                            return 3;
                        case TYPE_INFORMATION:
                            return 12;
                        case TYPE_HOTSALE:
                            return 12;
                        case TYPE_PRODUCT:
                            return 4;
                        default:
                            return 12;
                    }
                }
            });
        }
    }

    private void bindTypeBanner(ViewHolder_Banner holder, int position) {
        // Collects the image addresses in the same order as the banner entries, so the index the
        // banner reports on a click maps back to the same entry in list.
        List<String> images = new ArrayList<>();
        final List<BannerModel> list = mList.get(position).banners;
        for (int i = 0, size = list.size(); i < size; i++) {
            images.add(list.get(i).pic);
        }
        //设置banner样式
        holder.mBanner.setBannerStyle(1);
        holder.mBanner.setIndicatorGravity(7);
        //设置轮播时间
        holder.mBanner.setDelayTime(3000);
        //设置轮播图片
        holder.mBanner.setImages(images);
        //设置图片加载器
        holder.mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
                FrescoUtil.display(imageView, (String) path);
            }
        });
        //设置点击事件
        holder.mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int p) {
                Common.jumpAdverUrl(list.get(p), context);
            }
        });
        // start runs on every bind. The bound banner is then remembered, so releaseBanner and
        // startBanner act on the one most recently shown.
        holder.mBanner.start();
        mBanner = holder.mBanner;
    }

    /**
     * The icon file name is built from the row position, so position 3 loads 3.png from the menu
     * folder. The same captured position is what a tap reports to the item listener.
     */
    private void bindTypeKind(ViewHolder_Kind holder, final int position) {
        holder.tvKindName.setText(mList.get(position).title);
        FrescoUtil.display(holder.mKindRes, "https://cdn.example/menu/" + position + ".png");
        holder.mRootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * 公告信息，单条或多条滚动显示
     *
     * @param holder
     * @param position
     */
    private void bindTypeInformation(ViewHolder_Information holder, int position) {
        List<String> text = new ArrayList<>();
        List<String> textUrl = new ArrayList<>();
        List<InformationModel> infos = mList.get(position).infos;
        int size = infos.size();
        // With no notices the whole row is hidden and binding stops. Otherwise the row is made
        // visible again, which matters when a previously hidden holder is reused.
        if (size > 0) {
            holder.mLayout_Root.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout_Root.setVisibility(View.GONE);
            return;
        }
        // A single notice is shown as fixed text; two or more are passed as a list for the marquee
        // to cycle through.
        if (size == 1) {
            text.add(infos.get(0).title);
            textUrl.add(infos.get(0).url);
            holder.mTextView.startWithText(text.get(0));
        } else {
            for (int i = 0; i < size; i++) {
                text.add(infos.get(i).title);
                textUrl.add(infos.get(i).url);
            }
            holder.mTextView.startWithList(text);
        }
        //设置item点击事件
        holder.mTextView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

    }

    /**
     * 显示封面图片
     *
     * @param holder
     * @param position
     */
    private void bindTypeProduct_Cover(ViewHolder_Product_Cover holder, final int position) {
        // The cover image address is passed together with the screen width, and cover rows span
        // the full grid width in the lookup above.
        FrescoUtil.setControllerListener(holder.mProductCover, mList.get(position).pic, ConfigUtil.getScreenWidth());
        holder.mProductCover.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mOnItemClickListener.onItemClick(v, position);

            }
        });
    }

    /**
     * Fills the image, name and price labels, then attaches three tap handlers. Each handler reads
     * mList at the position captured here.
     */
    private void bindTypeProduct(ViewHolder_Product holder, final int position) {
        FrescoUtil.display(holder.mSimpleDraweeView, mList.get(position).pic, false);
        holder.mProductName.setText(mList.get(position).title);
        // Which labels show depends on whether point and price are empty. With no point, only the
        // price shows. With a point but no price, the point goes into the price label. With both,
        // the price shows and the second label adds the point, so price 9.9 with point 50 gives
        // the price text plus "+50积分".
        if (Common.empty(mList.get(position).getPoint())) {
            holder.mIntegral.setVisibility(View.GONE);
            new TextViewUtil(context).setPriceText(holder.mProductPrice, mList.get(position).price);
        } else {
            if (Common.empty(mList.get(position).getPrice())) {
                holder.mIntegral.setVisibility(View.GONE);
                new TextViewUtil(context).setIntegralText(holder.mProductPrice, mList.get(position).getPoint());
            } else {
                holder.mIntegral.setVisibility(View.VISIBLE);
                new TextViewUtil(context).setPriceText(holder.mProductPrice, mList.get(position).price);
                holder.mIntegral.setText("+" + mList.get(position).getPoint() + "积分");
            }
        }
        holder.mRootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mOnItemClickListener.onItemClick(v, position);

            }
        });
        holder.btn_Return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The return dialog is built from this entry's pts_num value.
                new HomeReturnDialog(context,mList.get(position).getPts_num()).show();
            }
        });
        holder.mAddToShoppingCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Network_ShoppingCarAdd cart = new Network_ShoppingCarAdd();
                cart.pno = mList.get(position).no;
                String gift = null;
                // Without a stored account, the login screen opens with the isFromMainActivity
                // flag set and no request is sent.
                if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMainActivity", true);
                    Common.openActivity(context, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    return;
                } else {
                    List<Network_ShoppingCarAdd> list2 = new ArrayList<>();
                    list2.add(cart);
                    // The request body is a one-item list holding this entry's product number,
                    // turned into JSON and then passed through Common.encryptMode.
                    gift = Common.encryptMode(JSON.toJSONString(list2));
                }
                // This adapter is the view that receives the reply in showResult. The context must
                // be a MainActivity for the cast to succeed.
                new HttpsPresenter(HomePageAdapter.this, (MainActivity) context).request(gift, "ShopCartAdd");
            }
        });
    }

    private void bindTypeProduct_More(ViewHolder_Product_More viewHolder, final int position) {
        // Only a tap handler is set; the row reports its position to the shared item listener.
        viewHolder.mLookMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    //爆款
    private void bindTypeHotSale(ViewHolder_HotSale holder, int position) {

    }


    static class ViewHolder_Banner extends RecyclerView.ViewHolder {

        @BindView(R.id.mBanner)
        Banner mBanner;

        ViewHolder_Banner(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Banner height is 14/36 of the screen width, multiplied before dividing so integer
            // division loses less. A 1080-pixel-wide screen gives 1080 * 14 / 36 = 420 pixels.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ConfigUtil.getScreenWidth(), ConfigUtil.getScreenWidth() * 14 / 36);
            mBanner.setLayoutParams(lp);
        }
    }

    static class ViewHolder_Kind extends RecyclerView.ViewHolder {
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.mKindRes)
        SimpleDraweeView mKindRes;
        @BindView(R.id.tvKindName)
        TextView tvKindName;

        ViewHolder_Kind(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_Information extends RecyclerView.ViewHolder {

        @BindView(R.id.mTextView)
        MarqueeView mTextView;
        @BindView(R.id.mLayout_Root)
        LinearLayout mLayout_Root;

        ViewHolder_Information(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_HotSale extends RecyclerView.ViewHolder {
        ViewHolder_HotSale(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_Product_Cover extends RecyclerView.ViewHolder {
        @BindView(R.id.mProductCover)
        SimpleDraweeView mProductCover;

        ViewHolder_Product_Cover(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_Product extends RecyclerView.ViewHolder {
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.btn_Return)
        ImageView btn_Return;
        @BindView(R.id.mSimpleDraweeView)
        SimpleDraweeView mSimpleDraweeView;
        @BindView(R.id.mProductName)
        TextView mProductName;
        @BindView(R.id.mProductPrice)
        TextView mProductPrice;
        @BindView(R.id.mIntegral)
        TextView mIntegral;
        @BindView(R.id.mAddToShoppingCar)
        TextView mAddToShoppingCar;

        ViewHolder_Product(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_Product_More extends RecyclerView.ViewHolder {
        @BindView(R.id.mLookMore)
        TextView mLookMore;

        ViewHolder_Product_More(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolder_Footer extends RecyclerView.ViewHolder {
        @BindView(R.id.pull_to_refresh_load_progress)
        ProgressBar pullToRefreshLoadProgress;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.view_loadmore)
        RelativeLayout viewLoadmore;

        ViewHolder_Footer(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * True shows the spinner with the loading text; false hides the spinner and shows the
         * no-more text. The same text view serves both states.
         */
        public void setLoadMoreVisiable(boolean b) {
            if (b) {
                pullToRefreshLoadProgress.setVisibility(View.VISIBLE);
                textView.setText("加载中");
            } else {
                pullToRefreshLoadProgress.setVisibility(View.GONE);
                textView.setText("没有更多了");
            }
        }
    }

    /**
     * Callback for row taps. The position is the one captured at bind time; for a category row it
     * is 1 to 8.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Releases the remembered banner and forgets it, so startBanner does nothing until a banner
     * row is bound again.
     */
    public void releaseBanner() {
        if (mBanner != null) {
            mBanner.releaseBanner();
            mBanner = null;
        }
    }

    /**
     * Restarts the remembered banner if one has been bound and not released.
     */
    public void startBanner() {
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void showResult(String json, String msg, String apiName) {
        switch (json) {
            case "CX00F"://成功码
                if (!apiName.equals("ShopCartAdd")) {
                    return;
                }
                ToastUtil.showShort("加入购物车成功");
                EventBus.getDefault().post(new MessageEvent("refreshshoppingcar"));//刷新购物车列表
                break;
        }
    }
}
