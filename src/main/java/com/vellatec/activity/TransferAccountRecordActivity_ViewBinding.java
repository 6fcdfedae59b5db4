/*
 * Binds views of a TransferAccountRecordActivity to its fields and sends clicks on the
 * order-number text and on the action bar's right container to its onClick, each through a
 * DebouncingOnClickListener. The constructor needs every id to be present in the source view,
 * because each Utils.findRequired lookup requires it. unbind then clears the same fields and
 * listeners, and it can run only once.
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

public class TransferAccountRecordActivity_ViewBinding implements Unbinder {
  private TransferAccountRecordActivity target;

  /**
   * These clicked views are kept so unbind can detach their listeners. The right container has no
   * field on the activity, so this is the only reference to it.
   */
  private View mOrderNumberView;

  private View commonuiActionbarRightContainerView;

  public TransferAccountRecordActivity_ViewBinding(TransferAccountRecordActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransferAccountRecordActivity_ViewBinding(final TransferAccountRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the mOrderNumber field and its click binding.
    view = Utils.findRequiredView(source, R.id.mOrderNumber, "field 'mOrderNumber' and method 'onClick'");
    target.mOrderNumber = Utils.castView(view, R.id.mOrderNumber, "field 'mOrderNumber'", TextView.class);
    mOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOrderNumber = Utils.findRequiredViewAsType(source, R.id.et_OrderNumber, "field 'etOrderNumber'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    target.mTransferAccountAmount = Utils.findRequiredViewAsType(source, R.id.mTransferAccountAmount, "field 'mTransferAccountAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    commonuiActionbarRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferAccountRecordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNumber = null;
    target.etOrderNumber = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.mTransferAccountAmount = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    mOrderNumberView.setOnClickListener(null);
    mOrderNumberView = null;
    commonuiActionbarRightContainerView.setOnClickListener(null);
    commonuiActionbarRightContainerView = null;
  }
}
