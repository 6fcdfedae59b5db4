/*
 * A ListView measured with an almost unbounded AT_MOST height, so it lays out all rows at once
 * inside a scrolling parent.
 */
package com.vellatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ShowAllListView extends ListView
{

	public ShowAllListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Dividing by 4 equals shifting right by 2, keeping the size clear of the two mode bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
