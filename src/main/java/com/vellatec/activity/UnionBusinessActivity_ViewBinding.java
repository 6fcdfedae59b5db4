/*
 * Binds mListView and mSwipeContainer of a UnionBusinessActivity from the given root view, or from
 * the window's decor view in the one-argument form, and nulls both in unbind. A missing id or a
 * wrong view type makes the lookup fail at bind time.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class UnionBusinessActivity_ViewBinding implements Unbinder {
  private UnionBusinessActivity target;

  public UnionBusinessActivity_ViewBinding(UnionBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnionBusinessActivity_ViewBinding(UnionBusinessActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    UnionBusinessActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
