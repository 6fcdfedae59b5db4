/*
 * Connects AccountRechargeActivity to its layout: it looks up the pay type label and amount field
 * and loads the paytype string array. It routes clicks on the pay type label and the recharge
 * button to onViewClicked through debouncing listeners. The clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.vellatec.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.RegionNumberEditText;

public class AccountRechargeActivity_ViewBinding implements Unbinder {
  private AccountRechargeActivity target;

  private View view2131296745;

  private View view2131296326;

  public AccountRechargeActivity_ViewBinding(AccountRechargeActivity target) {
    // With no view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRechargeActivity_ViewBinding(final AccountRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Views marked required fail the binding at once if the layout lacks them, and the message
    // names the field or method that needs them.
    view = Utils.findRequiredView(source, R.id.mPayType, "field 'mPayType' and method 'onViewClicked'");
    target.mPayType = Utils.castView(view, R.id.mPayType, "field 'mPayType'", TextView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_RechargeAmount, "field 'etRechargeAmount'", RegionNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_RechargeOnce, "method 'onViewClicked'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Resources res = source.getContext().getResources();
    // Fills the array that @BindArray declares, so payTypes is ready before any click reaches
    // onViewClicked.
    target.payTypes = res.getStringArray(R.array.paytype);
  }

  @Override
  public void unbind() {
    AccountRechargeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayType = null;
    target.etRechargeAmount = null;

    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
