/*
 * Ties EvalutionListActivity's list and swipe-container fields to the views with those ids, and
 * sets them back to null on unbind.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class EvalutionListActivity_ViewBinding implements Unbinder {
  private EvalutionListActivity target;

  public EvalutionListActivity_ViewBinding(EvalutionListActivity target) {
    // The lookups search the window's decor view and fail if an id is missing or has the wrong
    // view type.
    this(target, target.getWindow().getDecorView());
  }

  public EvalutionListActivity_ViewBinding(EvalutionListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    EvalutionListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
