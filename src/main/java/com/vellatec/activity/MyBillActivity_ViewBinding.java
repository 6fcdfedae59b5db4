/*
 * Binds MyBillActivity's list view and swipe container from the window's decor view and fails fast
 * if either id is missing; unbind nulls both fields. No click listeners are attached here, because
 * the activity registers its own in initView.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  public MyBillActivity_ViewBinding(MyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBillActivity_ViewBinding(MyBillActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
