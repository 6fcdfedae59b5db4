/*
 * A ViewPager whose touch handling can be switched off: with setTouchIntercept(false) it neither
 * intercepts nor consumes touches, so swiping stops. While enabled, back forces every event to be
 * intercepted.
 */
package com.vellatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SimpleViewPager extends ViewPager
{

	private Context context;
	private boolean willIntercept = true; // 事件拦截标志
	private boolean back = false;
	private int height = 0;
	private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();
	private int current;
	private boolean scrollble = true;

	public SimpleViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public SimpleViewPager(Context context)
	{
		super(context);
		this.context = context;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(willIntercept) 
		{
			if (back)
			{
				return back;
			}
			
			boolean flag = true;
			
			try
			{
				// If the pager throws IllegalArgumentException, flag stays true and the event is
				// intercepted anyway.
				flag = super.onInterceptTouchEvent(ev);
			}
			catch (IllegalArgumentException e)
			{
				
			}
			
			return flag;
		}
		else 
		{
			return false;
		}
	}
	
	
	/**
	 * 设置触摸事件拦截
	 * 
	 * @param willIntercept
	 */
	public void setTouchIntercept(boolean willIntercept)
	{
		this.willIntercept = willIntercept;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!willIntercept)
		{
			// Returning false lets the touch go back up to the parent instead of paging.
			return false;
		}
		
		return super.onTouchEvent(ev);
	}


}
