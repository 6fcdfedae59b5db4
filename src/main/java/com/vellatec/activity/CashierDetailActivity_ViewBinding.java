/*
 * Connects CashierDetailActivity to its layout: it looks up four views by id, stores them in the
 * activity's fields, and routes clicks on the order-number label and the action bar's right
 * container to the activity's onClick. unbind reverses this by clearing the fields and detaching
 * both click listeners, and it can run only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.recylerview.PullableRecyclerView;

public class CashierDetailActivity_ViewBinding implements Unbinder {
  private CashierDetailActivity target;

  private View mOrderNumberView;

  private View rightContainerView;

  public CashierDetailActivity_ViewBinding(CashierDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public CashierDetailActivity_ViewBinding(final CashierDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.mOrderNumber, "field 'mOrderNumber' and method 'onClick'");
    target.mOrderNumber = Utils.castView(view, R.id.mOrderNumber, "field 'mOrderNumber'", TextView.class);
    // Kept so that unbind can remove the listener later, since the activity field alone does not
    // give the binding a way to detach it.
    mOrderNumberView = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOrderNumber = Utils.findRequiredViewAsType(source, R.id.et_OrderNumber, "field 'etOrderNumber'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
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
    CashierDetailActivity target = this.target;
    // A second call to unbind fails fast here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNumber = null;
    target.etOrderNumber = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;

    // Listeners are removed as well as the fields nulled, so the views no longer hold a reference
    // back to the activity.
    mOrderNumberView.setOnClickListener(null);
    mOrderNumberView = null;
    rightContainerView.setOnClickListener(null);
    rightContainerView = null;
  }
}
