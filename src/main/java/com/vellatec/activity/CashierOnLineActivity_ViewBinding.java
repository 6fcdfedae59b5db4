/*
 * Connects CashierOnLineActivity's commit button and the action bar's right container to its
 * onClick. No fields are assigned, so unbind only needs to detach the two listeners and clear its
 * own references.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class CashierOnLineActivity_ViewBinding implements Unbinder {
  private CashierOnLineActivity target;

  private View btnCommitView;

  private View rightContainerView;

  public CashierOnLineActivity_ViewBinding(CashierOnLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashierOnLineActivity_ViewBinding(final CashierOnLineActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception if the layout has no btn_Commit view.
    view = Utils.findRequiredView(source, R.id.btn_Commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    rightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Both listeners are detached so that neither view keeps the activity reachable.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    rightContainerView.setOnClickListener(null);
    rightContainerView = null;
  }
}
