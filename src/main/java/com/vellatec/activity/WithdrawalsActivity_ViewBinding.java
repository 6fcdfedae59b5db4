/*
 * Connects WithdrawalsActivity to its layout in the same way as the business screen's binding, but
 * with more fields: the mRemainIntegral and mAccuntOfIntegral texts, plus the mWithdrawalAccount
 * and mWithdrawalType selectors. Five views forward clicks to the activity's onClick through
 * debounced listeners: both selectors, the bank picker, the submit button and the action bar
 * action. After the views are bound, two string arrays are loaded from resources into the
 * activity. unbind clears every view field, detaches the five listeners and refuses to run twice.
 */
package com.vellatec.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.RegionNumberEditText;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  private WithdrawalsActivity target;

  private View mWithdrawalAccountView;
  private View mTotlaBankView;
  private View mWithdrawalTypeView;
  private View btnCommitView;
  private View actionbarRightContainerView;

  /**
   * Roots the lookups at the decor view, so it finds action bar ids such as the right container as
   * well as content ids.
   */
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when an id is missing or the view has
    // another type, so this layout must contain every id bound here.
    target.mAccuntOfMoney = Utils.findRequiredViewAsType(source, R.id.mAccuntOfMoney, "field 'mAccuntOfMoney'", TextView.class);
    target.mRemainIntegral = Utils.findRequiredViewAsType(source, R.id.mRemainIntegral, "field 'mRemainIntegral'", TextView.class);
    target.mAccuntOfIntegral = Utils.findRequiredViewAsType(source, R.id.mAccuntOfIntegral, "field 'mAccuntOfIntegral'", TextView.class);
    target.mRemainAccountmount = Utils.findRequiredViewAsType(source, R.id.mRemainAccountmount, "field 'mRemainAccountmount'", TextView.class);
    // Views that are both fields and click sources are looked up once, cast to TextView and kept
    // in a private reference for unbind.
    view = Utils.findRequiredView(source, R.id.mWithdrawalAccount, "field 'mWithdrawalAccount' and method 'onClick'");
    target.mWithdrawalAccount = Utils.castView(view, R.id.mWithdrawalAccount, "field 'mWithdrawalAccount'", TextView.class);
    mWithdrawalAccountView = view;
    // Every listener forwards to the same onClick, which must tell the sources apart by view id;
    // the debouncing base drops a repeat tap while an earlier one is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.et_CashWithdrawal, "field 'etCashWithdrawal'", RegionNumberEditText.class);
    target.etAccountname = Utils.findRequiredViewAsType(source, R.id.et_Accountname, "field 'etAccountname'", EditText.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_AccountNumber, "field 'etAccountNumber'", EditText.class);
    target.etAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_AlipayNumber, "field 'etAlipayNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTotlaBank, "field 'mTotlaBank' and method 'onClick'");
    target.mTotlaBank = Utils.castView(view, R.id.mTotlaBank, "field 'mTotlaBank'", TextView.class);
    mTotlaBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBranchBankName = Utils.findRequiredViewAsType(source, R.id.et_BranchBankName, "field 'etBranchBankName'", EditText.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.mTips, "field 'mTips'", TextView.class);
    target.accountnumber = Utils.findRequiredViewAsType(source, R.id.accountnumber, "field 'accountnumber'", TextView.class);
    target.accountname = Utils.findRequiredViewAsType(source, R.id.accountname, "field 'accountname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mWithdrawalType, "field 'mWithdrawalType' and method 'onClick'");
    target.mWithdrawalType = Utils.castView(view, R.id.mWithdrawalType, "field 'mWithdrawalType'", TextView.class);
    mWithdrawalTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout_Tips = Utils.findRequiredViewAsType(source, R.id.mLayout_Tips, "field 'mLayout_Tips'", LinearLayout.class);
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
    // Resources come from the root view's context, which for the one-argument constructor is the
    // context of the activity's window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both arrays are read once, at bind time, and are already set by the time the constructor
    // returns.
    target.mAccountArray = res.getStringArray(R.array.withdrawalAccounts);
    target.mTypeArray = res.getStringArray(R.array.withdrawalType);
  }

  @Override
  public void unbind() {
    WithdrawalsActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here; mAccountArray and mTypeArray keep their values.
    target.mAccuntOfMoney = null;
    target.mRemainIntegral = null;
    target.mAccuntOfIntegral = null;
    target.mRemainAccountmount = null;
    target.mWithdrawalAccount = null;
    target.etCashWithdrawal = null;
    target.etAccountname = null;
    target.etAccountNumber = null;
    target.etAlipayNumber = null;
    target.mTotlaBank = null;
    target.etBranchBankName = null;
    target.mTips = null;
    target.accountnumber = null;
    target.accountname = null;
    target.mWithdrawalType = null;
    target.mLayout_Tips = null;

    // Each of the five click sources loses its listener before its reference is dropped, so those
    // views stop calling into the released activity.
    mWithdrawalAccountView.setOnClickListener(null);
    mWithdrawalAccountView = null;
    mTotlaBankView.setOnClickListener(null);
    mTotlaBankView = null;
    mWithdrawalTypeView.setOnClickListener(null);
    mWithdrawalTypeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    actionbarRightContainerView.setOnClickListener(null);
    actionbarRightContainerView = null;
  }
}
