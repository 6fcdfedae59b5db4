/*
 * setViewPager rebuilds one TextView tab per adapter page inside a horizontal LinearLayout held by
 * the scroll view. It registers this strip as the pager's listener and reapplies the stored text
 * size and colours. The pager's scroll callbacks store the current position and fraction, which
 * onDraw uses to slide the underline between neighbouring tabs. onPageSelected also scrolls the
 * strip to centre the chosen tab. The styling setters store their values for tabs built later and
 * apply them to the existing tabs at once.
 */
package com.vellatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled from the adapter's page titles. The tabs share the
 * width when they fit and scroll when they don't; a line under the tabs follows the pager, and a
 * tap on a tab opens its page. Page changes are passed on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private int mTextSize = 14;
    private int mTextColor = Color.BLACK;
    /**
     * Only setTextColor sets this index; page changes move the underline but not the highlighted
     * text.
     */
    private int mSelectedIndex;
    private int mSelectedColor = Color.BLACK;
    private boolean mSelectedBold;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to at least the strip's width, so the weighted tabs
        // can share spare width; when the tabs are wider than the strip, it scrolls.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; clearing the flag lets onDraw paint the underline.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param textSize in sp
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        // The new size goes to existing tabs here, and mTextSize keeps it for tabs built by a
        // later setViewPager.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * Colours every tab textColor except the tab at selectedIndex, which (with the line under it)
     * gets selectedColor and, when selectedBold, a bold face.
     */
    public void setTextColor(int textColor, int selectedIndex, int selectedColor, boolean selectedBold) {
        mTextColor = textColor;
        mSelectedIndex = selectedIndex;
        mSelectedColor = selectedColor;
        mSelectedBold = selectedBold;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setTextColor(selected ? selectedColor : textColor);
            // A null typeface with a style gives the default family in that style.
            tab.setTypeface(null, selected && selectedBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    public void setViewPager(ViewPager pager, int position) {
        mPager = pager;
        mCurrentPosition = position;
        mCurrentOffset = 0;
        // Removing before adding keeps a repeated call from registering this strip twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        // The pager needs an adapter before this call; a null adapter throws a
        // NullPointerException here.
        int count = pager.getAdapter().getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the pager's page makes it call back onPageScrolled and
                    // onPageSelected, which move the underline and scroll the strip.
                    mPager.setCurrentItem(index);
                }
            });
            // Each tab wraps its text and weight 1 shares any leftover width equally among the
            // tabs.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // New tabs start with TextView defaults, so the stored size, colours and bold setting are
        // applied again.
        setTextSize(mTextSize);
        setTextColor(mTextColor, mSelectedIndex, mSelectedColor, mSelectedBold);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at this position, for example before setViewPager, no underline is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // The underline moves by the page fraction toward the next tab. With the current tab at
        // 0–100, the next at 100–260 and an offset of 0.5, it spans 50–180.
        if (next != null && mCurrentOffset > 0) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        mIndicatorPaint.setColor(mSelectedColor);
        // The underline is the bottom mIndicatorHeight pixels (2 dp) of the strip, in the selected
        // colour.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the left-hand page and positionOffset the fraction of the
        // way to the next one.
        mCurrentPosition = position;
        mCurrentOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mCurrentOffset = 0;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // This scroll centres the tab: a tab at x 400, 100 wide, in a 300 px strip scrolls to
            // 400 − 100 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
