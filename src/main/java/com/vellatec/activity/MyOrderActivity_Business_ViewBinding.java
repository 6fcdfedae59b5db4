/*
 * Binds MyOrderActivity_Business to its layout. The constructor looks up the tab strip and the
 * pager by id, failing if either is missing or of another type. It also loads tabTexts from the
 * orderstatus_business string array. unbind clears both view fields and may be called only once.
 */
package com.vellatec.activity;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.PagerSlidingTabStrip;
import com.vellatec.view.SimpleViewPager;

public class MyOrderActivity_Business_ViewBinding implements Unbinder {
  private MyOrderActivity_Business target;

  public MyOrderActivity_Business_ViewBinding(MyOrderActivity_Business target) {
    // Searches the whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_Business_ViewBinding(MyOrderActivity_Business target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SimpleViewPager.class);
    Context context = source.getContext();
    target.tabTexts = context.getResources().getStringArray(R.array.orderstatus_business);
  }

  @Override
  public void unbind() {
    MyOrderActivity_Business target = this.target;
    // A second call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
