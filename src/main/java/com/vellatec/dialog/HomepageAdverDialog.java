/*
 * Shows a full-screen dialog that pages through a list of banner models, one image per page, with
 * a circle indicator tracking the pager. The constructor stores the caller's list and then builds
 * the layout, so the inner adapter reads that same list both when it creates its image views and
 * when it binds each page. Tapping a page passes that page's model to Common.jumpAdverUrl, and the
 * cancel layout dismisses the dialog.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.BannerModel;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.view.CircleIndicator;
import com.vellatec.view.JazzyViewPager;
import com.vellatec.view.NoDoubleClickListener;
import com.vellatec.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdverDialog extends Dialog {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mCancel)
    ImageView mCancel;
    @BindView(R.id.jvp_images)
    JazzyViewPager mViewPager;
    @BindView(R.id.indicator_browser)
    CircleIndicator mIndicator;
    private Context mContext;
    private int dialogWidth;
    private int dialogHeight;
    private AdverPagerAdapter mPagerAdapter;
    /**
     * The constructor replaces this with its argument, which is shared with the caller rather than
     * copied; it must be non-null because the adapter calls size() on it.
     */
    private List<BannerModel> mList=new ArrayList<>();


    public HomepageAdverDialog(Context context,List<BannerModel> oribannerModelList) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        // Assigned before init() so the adapter built there sees the caller's list instead of the
        // empty default.
        mList=oribannerModelList;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_homepage_adver);
        ButterKnife.bind(this);

        // Both dimensions come from the full screen, so the root view covers the whole display.
        dialogWidth = ConfigUtil.getScreenWidth();
        dialogHeight = ConfigUtil.getScreenHeight();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        mRootView.setLayoutParams(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing these two flags lets the dialog window take focus and work with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mPagerAdapter=new AdverPagerAdapter(mContext);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    @OnClick(R.id.mLayout_Cancel)
    public void onViewClicked() {
        dismiss();
    }

    private class AdverPagerAdapter extends PagerAdapter{

        /**
         * Holds one ImageView per list entry, created once and reused each time a page is
         * instantiated again.
         */
        List<ImageView> imageViews=new ArrayList<>();

        public AdverPagerAdapter(Context mContext){
            for (int i=0;i<mList.size();i++){
                ImageView imageView=new ImageView(mContext);
                imageViews.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view; it stays in imageViews for later reuse.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView=imageViews.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url=mList.get(position).getPic();

            // Computed in int arithmetic before widening; on a 1080x1920 screen this gives 760 and
            // 1180, and the 0.8 factor below yields a requested size of 608x944.
            double adverWidth = ConfigUtil.getScreenWidth() * 76 / 108;
            double adverHeight = ConfigUtil.getScreenHeight() * 118 / 192;

            FrescoUtil.displayImageView(imageView,url,(int)(adverWidth*0.8),(int)(adverHeight*0.8));
            ViewGroup.LayoutParams ivlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // position is captured per page, so each tap opens the model shown on that page.
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Common.jumpAdverUrl(mList.get(position), mContext);
                }
            });

            container.addView(imageView, ivlp);
            return imageView;
        }
    }
}
