/*
 * Looks up SystemMessageActivity's list view and swipe container in the layout and assigns them to
 * the activity. unbind nulls both fields and throws if it is called a second time. No click
 * listeners are bound here, so there are no view fields to release.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
