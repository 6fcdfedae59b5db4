/*
 * Wires up PayActivity's views and click handlers. The constructor looks up each required view
 * under the source view, stores it in the activity's fields and attaches debounced click listeners
 * to the two switches and the confirm button; unbind undoes all of it. The clickable views are
 * also kept in this object so that unbind can detach their listeners.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.ShowAllListView;
import com.vellatec.view.SwitchButton;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View mSwitchButtonView;
  private View mSwitchButtonIntegralView;
  private View btnConfirmPayView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or its view
    // has the wrong type.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    target.mServiceCharge = Utils.findRequiredViewAsType(source, R.id.mServiceCharge, "field 'mServiceCharge'", TextView.class);
    target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.mBalanceNum, "field 'mBalanceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSwitchButton, "field 'mSwitchButton' and method 'onClick'");
    target.mSwitchButton = Utils.castView(view, R.id.mSwitchButton, "field 'mSwitchButton'", SwitchButton.class);
    mSwitchButtonView = view;
    // Both switches call target.onClick, which tells them apart by view id;
    // DebouncingOnClickListener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUseIntegral = Utils.findRequiredViewAsType(source, R.id.mUseIntegral, "field 'mUseIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSwitchButton_Integral, "field 'mSwitchButton_Integral' and method 'onClick'");
    target.mSwitchButton_Integral = Utils.castView(view, R.id.mSwitchButton_Integral, "field 'mSwitchButton_Integral'", SwitchButton.class);
    mSwitchButtonIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ShowAllListView.class);
    // The confirm button is looked up only to attach onViewClicked; the activity keeps no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_ConfirmPay, "method 'onViewClicked'");
    btnConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.mServiceCharge = null;
    target.mBalanceNum = null;
    target.mSwitchButton = null;
    target.mUseIntegral = null;
    target.mSwitchButton_Integral = null;
    target.mListView = null;

    // The listeners are removed so that these views no longer refer back to the activity through
    // them.
    mSwitchButtonView.setOnClickListener(null);
    mSwitchButtonView = null;
    mSwitchButtonIntegralView.setOnClickListener(null);
    mSwitchButtonIntegralView = null;
    btnConfirmPayView.setOnClickListener(null);
    btnConfirmPayView = null;
  }
}
