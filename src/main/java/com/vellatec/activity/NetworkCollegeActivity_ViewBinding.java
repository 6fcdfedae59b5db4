/*
 * Binds NetworkCollegeActivity's PullableListView and CustomSwipeToRefresh by id from the given
 * view, failing if either is missing or of another type. unbind clears both fields and may run
 * only once.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class NetworkCollegeActivity_ViewBinding implements Unbinder {
  private NetworkCollegeActivity target;

  public NetworkCollegeActivity_ViewBinding(NetworkCollegeActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkCollegeActivity_ViewBinding(NetworkCollegeActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    NetworkCollegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw above.
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
