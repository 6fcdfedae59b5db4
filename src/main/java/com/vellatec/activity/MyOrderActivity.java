/*
 * Shows five MyOrderFragment pages, created with arguments 0 to 4, in a swipeable pager with a tab
 * strip, and keeps them in step through EventBus messages and activity results. initBundleData
 * registers for events and schedules initView 120 ms later on a Handler tied to the calling
 * thread's looper, so fragmentList stays empty until then. onEvent and onActivityResult index into
 * that list, so they rely on initView having run. curindex follows the selected page: it drives
 * the tab highlight and picks the fragment told it is visible once scrolling settles. onDestroy
 * undoes the event registration.
 */
package com.vellatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.vellatec.R;
import com.vellatec.adapter.SimpeViewPaperAdaper;
import com.vellatec.fragment.MyOrderFragment;
import com.vellatec.model.MessageEvent;
import com.vellatec.util.Common;
import com.vellatec.view.PagerSlidingTabStrip;
import com.vellatec.view.SimpleViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 *我的订单
 */
public class MyOrderActivity extends HeaderActivity {

    @BindArray(R.array.orderstatus)
    String[] tabTexts;
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    SimpleViewPager mViewPager;

    private SimpeViewPaperAdaper mAdapter;
    /**
     * Replaced by a new list in initView. The position-based lookups in onEvent and
     * onActivityResult need that list to already hold pages 0 to 4.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected page, set by onPageSelected or by the "index" extra. It is used for
     * tab colouring and for the scroll-settle callback.
     */
    private int curindex = 0;


    @Override
    protected void initBundleData() {
        // Registration happens before the pager is built, so events can arrive while fragmentList
        // is still empty; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mActionBar.setTitle(R.string.my_order);

        // The 120 ms delay lets initBundleData return before the fragments and adapter are
        // created.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 120);
    }

    private void initView() {
        // getDimension returns pixels, so Common.px2sp converts the x12 dimension before it is
        // handed to the tab strip.
        mPagerTab.setTextSize(Common.px2sp(this, getResources().getDimension(R.dimen.x12)));
        fragmentList = new ArrayList<>();
        // Fragment arguments 0 to 4 match their list positions, and the adapter pairs that list
        // with tabTexts in the same order.
        fragmentList.add(MyOrderFragment.newInstance(0));
        fragmentList.add(MyOrderFragment.newInstance(1));
        fragmentList.add(MyOrderFragment.newInstance(2));
        fragmentList.add(MyOrderFragment.newInstance(3));
        fragmentList.add(MyOrderFragment.newInstance(4));

        mAdapter = new SimpeViewPaperAdaper(MyOrderActivity.this, fragmentList, Arrays.asList(tabTexts));
        mViewPager.setAdapter(mAdapter);
        mPagerTab.setViewPager(mViewPager, 0);
        // With five pages, a limit of 4 keeps every page's fragment alive. That lets onRefresh
        // calls from onEvent reach pages that are off screen.
        mViewPager.setOffscreenPageLimit(4);
        // Passes the base colour #060606, the selected index (0 at this point) and the yellow
        // highlight colour; onPageSelected repeats the call on each page change.
        mPagerTab.setTextColor(Color.parseColor("#060606"), curindex, getResources().getColor(R.color.color_yellow_mine_bg), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                curindex = i;
                mPagerTab.setTextColor(Color.parseColor("#060606"), curindex, getResources().getColor(R.color.color_yellow_mine_bg), true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE: once a swipe settles, the current
                // fragment gets onHiddenChanged(false) so it can act as newly shown.
                if (i == 0) {
                    fragmentList.get(curindex).onHiddenChanged(false);
                }
            }
        });

        // The extra defaults to 0. Only when Common.empty does not reject the value is curindex
        // set and the pager moved there without animation.
        if (!Common.empty(getIntent().getIntExtra("index", 0))) {
            curindex = getIntent().getIntExtra("index", 0);
            mViewPager.setCurrentItem(curindex, false);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Refreshes order pages in response to "notifyorderlist" and "setemptyorderlist" events; any
     * other type is ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

        if (event.type.equals("notifyorderlist")) {
            // With flag 0, position p refreshes page p+1 (position 2 refreshes page 3), except
            // that position 3 refreshes pages 0 and 4. Flag 1 refreshes pages 0 and 2. Flags 3 and
            // 4 both refresh pages 0 and 4. Any other flag, including 2, does nothing.
            if (event.flag == 0) {
                if (event.position == 0) {
                    ((MyOrderFragment) fragmentList.get(1)).onRefresh();
                } else if (event.position == 1) {
                    ((MyOrderFragment) fragmentList.get(2)).onRefresh();
                } else if (event.position == 2) {
                    ((MyOrderFragment) fragmentList.get(3)).onRefresh();
                } else if (event.position == 3) {
                    ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                    ((MyOrderFragment) fragmentList.get(4)).onRefresh();
                }
            } else if (event.flag == 1) {
                ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                ((MyOrderFragment) fragmentList.get(2)).onRefresh();
            } else if (event.flag == 3) {
                ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                ((MyOrderFragment) fragmentList.get(4)).onRefresh();
            } else if (event.flag == 4) {
                ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                ((MyOrderFragment) fragmentList.get(4)).onRefresh();
            }
        } else if (event.type.equals("setemptyorderlist")) {
            // Here flag is the page index itself; a flag of 5 or more is ignored.
            if (event.flag < fragmentList.size()) {
                ((MyOrderFragment) fragmentList.get(event.flag)).onRefresh();
            }
        }
    }

    /**
     * Acts only on request code 1 with RESULT_OK and non-null data. "page" defaults to -1 when
     * absent and must be a valid index. Page 0 also refreshes page 1, and page 1 also refreshes
     * page 0. The order number from "ord_no" is then removed from the list at that page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1 && data != null) {

                int page = data.getIntExtra("page", -1);
                String orderno = data.getStringExtra("ord_no");
                if (page != -1 && page < fragmentList.size()) {
                    if (page == 0) {
                        ((MyOrderFragment) fragmentList.get(1)).onRefresh();
                    } else if (page == 1) {
                        ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                    }
                    // Runs after the page-specific refresh, so page 1 with the refund flag
                    // refreshes page 0 twice.
                    if (data.getBooleanExtra("isApplyRefund", false)) {
                        ((MyOrderFragment) fragmentList.get(0)).onRefresh();
                    }
                    ((MyOrderFragment) fragmentList.get(page)).removeOrder(orderno);
                }
            }
        }
    }
}
