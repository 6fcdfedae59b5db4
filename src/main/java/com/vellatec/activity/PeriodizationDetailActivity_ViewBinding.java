/*
 * Connects PeriodizationDetailActivity to its layout. The two-argument constructor finds seven
 * text views in source, assigns them to the activity's fields, and makes the instalment-count view
 * call onClick; unbind clears the fields and that listener. Every lookup is required, so a layout
 * that lacks any of these ids fails while the binding is being built.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class PeriodizationDetailActivity_ViewBinding implements Unbinder {
  private PeriodizationDetailActivity target;

  /**
   * Holds the mReturnNum view so that unbind can detach its listener.
   */
  private View view7f090204;

  public PeriodizationDetailActivity_ViewBinding(PeriodizationDetailActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PeriodizationDetailActivity_ViewBinding(final PeriodizationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // mReturnNum is both a field and a click target, so it is looked up once and then cast,
    // instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.mReturnNum, "field 'mReturnNum' and method 'onClick'");
    target.mReturnNum = Utils.castView(view, R.id.mReturnNum, "field 'mReturnNum'", TextView.class);
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the callback reaches the activity that was bound here.
        target.onClick();
      }
    });
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
    target.mOrderAccount = Utils.findRequiredViewAsType(source, R.id.mOrderAccount, "field 'mOrderAccount'", TextView.class);
    target.mTransactionTime = Utils.findRequiredViewAsType(source, R.id.mTransactionTime, "field 'mTransactionTime'", TextView.class);
    target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.mReceiveTime, "field 'mReceiveTime'", TextView.class);
    target.mShouldReturn = Utils.findRequiredViewAsType(source, R.id.mShouldReturn, "field 'mShouldReturn'", TextView.class);
    target.mShouldTotal = Utils.findRequiredViewAsType(source, R.id.mShouldTotal, "field 'mShouldTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    PeriodizationDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnNum = null;
    target.mProductName = null;
    target.mOrderAccount = null;
    target.mTransactionTime = null;
    target.mReceiveTime = null;
    target.mShouldReturn = null;
    target.mShouldTotal = null;

    // The listener is removed too, so the view stops holding the activity through it.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
