/*
 * Binds MyOrderActivity to its layout. The tab strip and pager are found by id and must exist with
 * the expected types. tabTexts comes from the orderstatus string array. unbind nulls the two view
 * fields and throws if it is called again.
 */
package com.vellatec.activity;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.PagerSlidingTabStrip;
import com.vellatec.view.SimpleViewPager;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SimpleViewPager.class);
    Context context = source.getContext();
    target.tabTexts = context.getResources().getStringArray(R.array.orderstatus);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // Nulling target makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
