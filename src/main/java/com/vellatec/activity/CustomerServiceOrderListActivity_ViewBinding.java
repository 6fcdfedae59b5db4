/*
 * Ties CustomerServiceOrderListActivity's two bound fields to the views with the matching ids, and
 * sets them back to null on unbind.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class CustomerServiceOrderListActivity_ViewBinding implements Unbinder {
  private CustomerServiceOrderListActivity target;

  public CustomerServiceOrderListActivity_ViewBinding(CustomerServiceOrderListActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    // findRequiredViewAsType fails if an id is missing or the view is of another type.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceOrderListActivity_ViewBinding(CustomerServiceOrderListActivity target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    CustomerServiceOrderListActivity target = this.target;
    // unbind works only once: it drops the target and nulls both fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
