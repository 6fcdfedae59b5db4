/*
 * Launch screen that either shows a swipeable guide pager the first time each app version starts,
 * or waits briefly and then forwards the user on. initBundleData picks the path by comparing a
 * stored version string with the current version code. On the guide path, initGuideView builds one
 * ImageView per page and GuideAdapter fills them with local drawables or, once showResult receives
 * a banner list, remote images. Leaving the guide through either button saves the current version,
 * so later launches of that version skip the guide. It then routes by the cached company and
 * account values.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.BannerModel;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements IBaseView {
    /**
     * Pager that holds the guide pages; it is hidden when the guide is not shown.
     */
    ViewPager mViewPager;
    /**
     * Made visible only on the last guide page; tapping it saves the version and leaves.
     */
    TextView mJoinAtonce;
    TextView mSkip;
    /**
     * One reusable view per guide page, indexed by page position; initGuideView rebuilds it
     * whenever the page source changes.
     */
    List<ImageView> imageViews;
    //引导页图片资源
    private int[] imgaes = {R.drawable.ic_welcome1, R.drawable.ic_welcome2
            , R.drawable.ic_welcome3};

    //引导页广告
    private List<BannerModel> mAdList = new ArrayList<>();
    /**
     * Last position reported by onPageSelected; it stays -1 until a page is selected.
     */
    private int currentItem = -1;//当前滑到第几个页面

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initBundleData() {
        //当前Activity不在任务栈底部且是从桌面图标启动时，直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A launcher MAIN intent that reaches an instance which is not the task root means the
            // app's task already exists. This extra splash closes and the existing task comes
            // forward instead of restarting the flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here skips the view lookup and the delayed routing, so a finishing
                // instance opens no other screen.
                return;
            }
        }
        mViewPager = findViewById(R.id.wl_viewpager);
        mJoinAtonce= findViewById(R.id.tv_joinatonce);
        mSkip= findViewById(R.id.mSkip);
        //判断当前版本是否第一次启动，若是，要显示引导页
        SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
        // Holds the version code saved when the guide was last left. Until that happens the
        // default is returned, and after an upgrade the saved code differs from the new one, so
        // the guide shows again.
        String guideSeenVersion = pref.getString("isShowTip", "");
        if (!guideSeenVersion.equals(Common.getVersionCode(WelcomeActivity.this))) {
            // The views must exist before the adapter is set, because instantiateItem reads
            // imageViews by position.
            initGuideView();
            mViewPager.setVisibility(View.VISIBLE);
            mSkip.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new WelcomeActivity.GuideAdapter());
            mViewPager.setOffscreenPageLimit(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // With no banners and three local images, selecting position 2 equals length -
                    // 1: the join button shows and skip hides, and going back to 1 reverses this.
                    // The page count follows getCount, so banners are used when there are any,
                    // otherwise the local array.
                    currentItem = position;
                    if (mAdList.size() > 0) {
                        if (currentItem == mAdList.size() - 1) {
                            mJoinAtonce.setVisibility(View.VISIBLE);
                            mSkip.setVisibility(View.GONE);
                        } else {
                            mJoinAtonce.setVisibility(View.GONE);
                            mSkip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (currentItem == imgaes.length - 1) {
                            mJoinAtonce.setVisibility(View.VISIBLE);
                            mSkip.setVisibility(View.GONE);
                        } else {
                            mJoinAtonce.setVisibility(View.GONE);
                            mSkip.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mJoinAtonce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The version is saved before leaving, so the next launch of this version goes
                    // straight to the delayed routing. commit writes synchronously, before the
                    // activity finishes.
                    SharedPreferences.Editor editor = getSharedPreferences("first_pref", MODE_PRIVATE).edit();
                    editor.putString("isShowTip", Common.getVersionCode(WelcomeActivity.this));
                    editor.commit();
                    // A company set with no account routes to the business entrance with
                    // isRegisterAccount false; any other combination goes to the main screen.
                    if (!Common.empty(AppConfigManager.getInitedAppConfig().getCompany()) && Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRegisterAccount", false);
                        Common.openActivity(WelcomeActivity.this, BusinessEntranceActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    } else {
                        Common.openActivity(WelcomeActivity.this, MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    }
                }
            });
        } else {
            // Returning users skip the guide; after 500 ms the runnable routes onward and closes
            // this screen.
            mViewPager.setVisibility(View.GONE);
            //延迟跳转
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Routing order: company without account goes to the business entrance; no
                    // account goes to main; an account without a lock pattern goes to main; an
                    // account with a lock pattern goes to the pattern lock screen.
                    if (!Common.empty(AppConfigManager.getInitedAppConfig().getCompany()) && Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRegisterAccount", false);
                        Common.openActivity(WelcomeActivity.this, BusinessEntranceActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                            Common.openActivity(WelcomeActivity.this, MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        } else {
                            if (Common.empty(AppConfigManager.getInitedAppConfig().getLockpwd())) {//没有手势密码
                                Common.openActivity(WelcomeActivity.this, MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                            } else {
                                Common.openActivity(WelcomeActivity.this, PatternLockViewActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                            }
                        }
                    }
                    // Finishing on every branch keeps Back from returning to the splash.
                    finish();
                }
            }, 500);
        }
        // The listener is attached on both paths, but skip is made visible only on the guide path.
        mSkip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("first_pref", MODE_PRIVATE).edit();
                editor.putString("isShowTip", Common.getVersionCode(WelcomeActivity.this));
                editor.commit();
                if (!Common.empty(AppConfigManager.getInitedAppConfig().getCompany()) && Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRegisterAccount", false);
                    Common.openActivity(WelcomeActivity.this, BusinessEntranceActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    finish();
                } else {
                    Common.openActivity(WelcomeActivity.this, MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                    finish();
                }
            }
        });
    }

    @Override
    protected void init() {
    }

    private void initGuideView() {
        // The page count follows the same rule as GuideAdapter.getCount: the banner count when the
        // list is non-empty, otherwise the three local drawables.
        imageViews = new ArrayList<>();
        if (mAdList.size() > 0) {
            for (int i = 0; i < mAdList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageViews.add(imageView);
            }
        } else {
            for (int i = 0; i < imgaes.length; i++) {
                ImageView imageView = new ImageView(this);
                imageViews.add(imageView);
            }
        }
    }

    /**
     * @param responseInfo 返回信息
     * @param path         接口地址
     *                     接口返回结果处理
     */
    @Override
    public void showResult(String responseInfo, String result, String path) {
        //请求成功
        if (responseInfo.equals("CX00F")) {
            //获取引导页广告
            if (!Common.empty(result)) {
                // The list is replaced rather than appended to, so repeated results do not grow
                // the page count.
                mAdList.clear();
                List<BannerModel> list = JSON.parseArray(result, BannerModel.class);
                mAdList.addAll(list);
                // The views and adapter are rebuilt because the old ones were sized for the
                // previous page source; instantiateItem indexes imageViews by position, so both
                // must agree on the count.
                initGuideView();
                mViewPager.setVisibility(View.VISIBLE);
                mSkip.setVisibility(View.VISIBLE);
                mViewPager.setAdapter(new WelcomeActivity.GuideAdapter());
                mViewPager.setOffscreenPageLimit(0);
            }
        }
    }

    /**
     * 隐藏虚拟按键
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the navigation bar is hidden again each time this screen
        // returns to the foreground.
        hideVirtualKey();
    }

    private void hideVirtualKey() {
        // Immersive sticky lets a swipe reveal the bar briefly; it then hides again without the
        // flag being cleared.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = uiOptions;
        window.setAttributes(params);
    }

    /**
     * 引导页面Adapter
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Banners take priority over the local images whenever any banners are loaded.
            if (mAdList.size() > 0) {
                return mAdList.size();
            }
            return imgaes.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == (object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are reused from imageViews, so removing them here lets instantiateItem add
            // them again; adding a view that still has a parent throws.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The superclass returns POSITION_UNCHANGED, so notifyDataSetChanged would not refresh
            // pages; showResult installs a new adapter instead.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = imageViews.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdList.size() > 0) {
                // A remote banner is decoded at half the screen width and height.
                FrescoUtil.displayImageView(imageView, mAdList.get(position).getPic(), (ConfigUtil.getScreenWidth()) / 2, ConfigUtil.getScreenHeight() / 2);
            } else {
                imageView.setImageBitmap(Common.readBitMap(WelcomeActivity.this, imgaes[position]));
            }
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Taps open the banner's link only on remote pages; local guide images ignore
                    // taps.
                    if (mAdList.size() > 0) {
                        Common.jumpAdverUrl(mAdList.get(position), WelcomeActivity.this);
                    }
                }
            });
            container.addView(imageView, mParams);
            return imageView;
        }
    }
}
