/*
 * A GridView measured tall enough to show every row, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.vellatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView，显示所有的item，去除item之间分割线
 * 
 */
public class ShowAllGridViewNodivider extends GridView {

	public ShowAllGridViewNodivider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowAllGridViewNodivider(Context context) {
		super(context);
	}

	public ShowAllGridViewNodivider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size must fit in the other 30.
		// Shifting right by 2 gives the largest such size.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
