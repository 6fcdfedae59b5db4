/*
 * Builds a carousel from views it creates itself. The setters only store values, and start() reads
 * them all, so they must be called before it. start() builds the pages, adapter and dots, then
 * begins autoplay. Autoplay is a self-reposting Runnable on a main-thread Handler; a finger down
 * stops it, and a lift or cancel restarts it. The page-change callback recolours the dots.
 */
package com.vellatec.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.view.banner.listener.OnBannerListener;
import com.vellatec.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pictures: start() makes one page per image (drawn by the ImageLoader), turns to
 * the next page every delay time (after the last comes the first again) while no finger is on
 * it, and with banner style 1 shows a dot per page at the bottom (indicator gravity 5 left,
 * 6 centre, 7 right). A tap on a page tells the OnBannerListener its position.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int CIRCLE_INDICATOR = 1;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mPages = new ArrayList<>();
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private int mBannerStyle;
    private int mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int mDelayTime = 2000;

    /**
     * Moves forward one page modulo the page count, so with 3 pages item 2 goes to (2 + 1) % 3 =
     * 0, and then reposts itself. The chain runs until releaseBanner removes it. It is posted only
     * when there are at least two pages, so the modulo never divides by zero.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicator);
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    /**
     * Any value other than 5, 6 or 7 keeps the gravity set before, which is centre at first.
     */
    public void setIndicatorGravity(int type) {
        switch (type) {
            case 5:
                mIndicatorGravity = Gravity.LEFT;
                break;
            case 6:
                mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 7:
                mIndicatorGravity = Gravity.RIGHT;
                break;
        }
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setImages(List<?> images) {
        mImages = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
    }

    public void start() {
        // Stops any running chain first, so calling start() again does not add a second chain that
        // would turn the pages twice as fast.
        releaseBanner();
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            SimpleDraweeView page = new SimpleDraweeView(getContext());
            // The ImageLoader must be set before start() whenever there are images, because it is
            // used here without a check.
            mImageLoader.displayImage(getContext(), mImages.get(i), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        mOnBannerListener.OnBannerClick(position);
                    }
                }
            });
            mPages.add(page);
        }
        // Each page view is made once and then reused: instantiateItem adds the stored view and
        // destroyItem only detaches it, so identity comparison is enough in isViewFromObject.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        // Dots appear only for style 1 with more than one page. Each dot is 6 dp wide with half of
        // that as its side margins. With a density of 2, size is 12 px and the bar's bottom and
        // side margins are 12 + 4 = 16 px.
        if (mBannerStyle == CIRCLE_INDICATOR && mPages.size() > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mPages.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                View dot = new View(getContext());
                // Each dot gets its own GradientDrawable, so onPageSelected can reshape and
                // recolour it separately.
                dot.setBackground(new GradientDrawable());
                mIndicator.addView(dot, lp);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | mIndicatorGravity);
            lp.leftMargin = lp.rightMargin = lp.bottomMargin = size + size / 3;
            mIndicator.setLayoutParams(lp);
            // Colours the dots for page 0 directly, because the newly set adapter starts there.
            onPageSelected(0);
        }
        startAutoPlay();
    }

    public void releaseBanner() {
        // Removes every pending callback, mTurn included. Autoplay stays off until start() runs or
        // a finger lifts.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startAutoPlay() {
        // Removing mTurn first keeps at most one chain pending, even when a lift follows an
        // earlier restart.
        mHandler.removeCallbacks(mTurn);
        if (mPages.size() > 1) {
            mHandler.postDelayed(mTurn, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down stops autoplay so the page does not turn under the touch. A lift or cancel
        // starts it again after a full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            releaseBanner();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageSelected(int position) {
        // The current page's dot is opaque white and the others are translucent white (alpha
        // 0x88). With no dots, the loop does nothing.
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
