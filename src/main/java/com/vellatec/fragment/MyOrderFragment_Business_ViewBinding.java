/*
 * Looks up the list view and swipe container in an inflated layout, assigns them to a
 * MyOrderFragment_Business, and clears them again on unbind.
 */
package com.vellatec.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class MyOrderFragment_Business_ViewBinding implements Unbinder {
  private MyOrderFragment_Business target;

  public MyOrderFragment_Business_ViewBinding(MyOrderFragment_Business target, View source) {
    this.target = target;

    // Throws at once if either view id is missing or names a view of the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment_Business target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
