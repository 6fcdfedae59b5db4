/*
 * Binds the list view and swipe-refresh container of BusinessBillListActivity to its fields by
 * finding them in a source view, and clears them again on unbind. The one-argument constructor
 * uses the window's decor view as that source.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class BusinessBillListActivity_ViewBinding implements Unbinder {
  private BusinessBillListActivity target;

  public BusinessBillListActivity_ViewBinding(BusinessBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessBillListActivity_ViewBinding(BusinessBillListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    BusinessBillListActivity target = this.target;
    // A second unbind fails here rather than clearing a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
