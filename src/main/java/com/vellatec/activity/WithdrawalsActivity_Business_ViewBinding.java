/*
 * Connects WithdrawalsActivity_Business to its layout. The constructor looks up each view by id
 * and stores it in the activity's fields. It routes three clickable views to the activity's
 * onClick through debounced listeners, and keeps its own references to those three views so that
 * unbind can detach their listeners after clearing the activity's fields. Binding must happen
 * before the activity touches any of its view fields, and unbind can run only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.RegionNumberEditText;

public class WithdrawalsActivity_Business_ViewBinding implements Unbinder {
  private WithdrawalsActivity_Business target;

  private View mTotlaBankView;
  private View btnCommitView;
  private View actionbarRightContainerView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window, the
   * action bar included.
   */
  public WithdrawalsActivity_Business_ViewBinding(WithdrawalsActivity_Business target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalsActivity_Business_ViewBinding(final WithdrawalsActivity_Business target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view is of another type.
    target.mAccuntOfMoney = Utils.findRequiredViewAsType(source, R.id.mAccuntOfMoney, "field 'mAccuntOfMoney'", TextView.class);
    target.etCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.et_CashWithdrawal, "field 'etCashWithdrawal'", RegionNumberEditText.class);
    target.etAccountname = Utils.findRequiredViewAsType(source, R.id.et_Accountname, "field 'etAccountname'", EditText.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_AccountNumber, "field 'etAccountNumber'", EditText.class);
    target.etAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_AlipayNumber, "field 'etAlipayNumber'", EditText.class);
    // mTotlaBank is both a field and a click source, so it is found once, cast to TextView and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.mTotlaBank, "field 'mTotlaBank' and method 'onClick'");
    target.mTotlaBank = Utils.castView(view, R.id.mTotlaBank, "field 'mTotlaBank'", TextView.class);
    mTotlaBankView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, then
    // forwards to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBranchBankName = Utils.findRequiredViewAsType(source, R.id.et_BranchBankName, "field 'etBranchBankName'", EditText.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.mTips, "field 'mTips'", TextView.class);
    target.accountnumber = Utils.findRequiredViewAsType(source, R.id.accountnumber, "field 'accountnumber'", TextView.class);
    target.mRemainAccountmount = Utils.findRequiredViewAsType(source, R.id.mRemainAccountmount, "field 'mRemainAccountmount'", TextView.class);
    target.mLayout_BankAccount = Utils.findRequiredViewAsType(source, R.id.mLayout_BankAccount, "field 'mLayout_BankAccount'", LinearLayout.class);
    target.mLayout_Tips = Utils.findRequiredViewAsType(source, R.id.mLayout_Tips, "field 'mLayout_Tips'", LinearLayout.class);
    target.mLayout_Account = Utils.findRequiredViewAsType(source, R.id.mLayout_Account, "field 'mLayout_Account'", LinearLayout.class);
    // The submit button has no field; only its listener and a reference for unbind are kept.
    view = Utils.findRequiredView(source, R.id.btn_Commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    actionbarRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalsActivity_Business target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccuntOfMoney = null;
    target.etCashWithdrawal = null;
    target.etAccountname = null;
    target.etAccountNumber = null;
    target.etAlipayNumber = null;
    target.mTotlaBank = null;
    target.etBranchBankName = null;
    target.mTips = null;
    target.accountnumber = null;
    target.mRemainAccountmount = null;
    target.mLayout_BankAccount = null;
    target.mLayout_Tips = null;
    target.mLayout_Account = null;

    // Removing the listeners means the views no longer hold the activity through them.
    mTotlaBankView.setOnClickListener(null);
    mTotlaBankView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    actionbarRightContainerView.setOnClickListener(null);
    actionbarRightContainerView = null;
  }
}
