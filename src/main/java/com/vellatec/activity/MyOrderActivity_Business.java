/*
 * Shows the same tabbed order layout as MyOrderActivity, titled from the orderstatus_business
 * array and filled with five MyOrderFragment_Business pages. Each page also receives the caccount
 * value from the launching intent. As there, the pager is built 120 ms after initBundleData and
 * curindex follows the selected page. This activity has no EventBus subscription and no result
 * handling.
 */
package com.vellatec.activity;

import android.graphics.Color;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.vellatec.R;
import com.vellatec.adapter.SimpeViewPaperAdaper;
import com.vellatec.fragment.MyOrderFragment_Business;
import com.vellatec.util.Common;
import com.vellatec.view.PagerSlidingTabStrip;
import com.vellatec.view.SimpleViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/***
 *我的订单
 */
public class MyOrderActivity_Business extends HeaderActivity {

    @BindArray(R.array.orderstatus_business)
    String[] tabTexts;
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    SimpleViewPager mViewPager;

    private SimpeViewPaperAdaper mAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private int curindex = 0;
    /**
     * Passed to every fragment. It stays empty unless the intent carries a non-empty "caccount"
     * extra.
     */
    private String caccount = "";


    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.my_order);
        // Read before initView is scheduled, so the fragments built there receive the caller's
        // value.
        if (!Common.empty(getIntent().getStringExtra("caccount")))
            caccount = getIntent().getStringExtra("caccount");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 120);
    }

    private void initView() {
        mPagerTab.setTextSize(Common.px2sp(this, getResources().getDimension(R.dimen.x12)));
        fragmentList = new ArrayList<>();
        // Arguments run 1 to 5 while list positions run 0 to 4, so position i holds argument i+1.
        fragmentList.add(MyOrderFragment_Business.newInstance(1, caccount));
        fragmentList.add(MyOrderFragment_Business.newInstance(2, caccount));
        fragmentList.add(MyOrderFragment_Business.newInstance(3, caccount));
        fragmentList.add(MyOrderFragment_Business.newInstance(4, caccount));
        fragmentList.add(MyOrderFragment_Business.newInstance(5, caccount));

        mAdapter = new SimpeViewPaperAdaper(MyOrderActivity_Business.this, fragmentList, Arrays.asList(tabTexts));
        mViewPager.setAdapter(mAdapter);
        mPagerTab.setViewPager(mViewPager, 0);
        // Five pages with a limit of 4 keeps every fragment alive.
        mViewPager.setOffscreenPageLimit(4);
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
                // State 0 is SCROLL_STATE_IDLE; the settled page is told it is visible.
                if (i == 0) {
                    fragmentList.get(curindex).onHiddenChanged(false);
                }
            }
        });

        // Jumps without animation to the caller's "index" extra when Common.empty does not reject
        // it.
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
}
