/*
 * Connects MineFragment to its layout by finding each required view by id, casting it to the
 * field's type and storing it on the fragment. Twenty-two of these views get a click listener that
 * forwards to the single `MineFragment.onViewClicked`, which must tell them apart by the clicked
 * view. `unbind` reverses this, nulling the fragment's fields and then detaching every listener,
 * and it can run once. Both steps depend on the layout: any id missing from `source` makes the
 * constructor throw before the fragment is usable.
 */
package com.vellatec.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.model.NumTextView;
import com.vellatec.view.CustomSwipeToRefresh;

/**
 * The binding keeps its own reference to each clickable view, because most of those views have no
 * field on the fragment and unbind must still reach them.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these twenty-two fields is set exactly once in the constructor and is only used by
   * unbind to remove the listener.
   */
  private View mAvatarView;
  private View mMemberLevelView;
  private View mCheckBoxAppointmentView;
  private View mCheckBoxEntrepreneurshipView;
  private View btnSettingView;
  private View btnQrCodeView;
  private View btnWaitpayView;
  private View btnWaitsendView;
  private View btnWaitreceiveView;
  private View btnWaitevaluteView;
  private View btnCustomerserviceView;
  private View btnDailysignView;
  private View btnAccountrechargeView;
  private View btnWithdrawalsapplyView;
  private View btnUnionbusinessView;
  private View btnMybillView;
  private View btnPushmessageView;
  private View btnTransferaccountrecordView;
  private View btnIdentityauthenticationView;
  private View btnOnlinecustomerserviceView;
  private View btnCompanyintroduceView;
  private View mLayoutDongJieView;

  /**
   * The target is final so the anonymous listeners below can capture it. Each listener therefore
   * holds the fragment until unbind removes it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable lookup, so each result is copied into its
    // holder field at once, before the next lookup overwrites it.
    View view;
    // The description string appears in the exception message if the id is absent, naming both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onViewClicked'");
    // castView reuses the view already found instead of searching again, and throws if it is not a
    // SimpleDraweeView.
    target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", SimpleDraweeView.class);
    mAvatarView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // released on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and it is the only way onViewClicked can tell which of the
        // twenty-two views fired.
        target.onViewClicked(p0);
      }
    });
    // Display-only views from here are found and cast in one call and get no listener.
    target.mNickNmae = Utils.findRequiredViewAsType(source, R.id.mNickNmae, "field 'mNickNmae'", TextView.class);
    target.mPhoneStatus = Utils.findRequiredViewAsType(source, R.id.mPhoneStatus, "field 'mPhoneStatus'", ImageView.class);
    target.mAccountStatus = Utils.findRequiredViewAsType(source, R.id.mAccountStatus, "field 'mAccountStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mMemberLevel, "field 'mMemberLevel' and method 'onViewClicked'");
    // The member level is both written to as a TextView and clickable, so it is bound both ways
    // like the avatar.
    target.mMemberLevel = Utils.castView(view, R.id.mMemberLevel, "field 'mMemberLevel'", TextView.class);
    mMemberLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUnitTotalNum = Utils.findRequiredViewAsType(source, R.id.mUnitTotalNum, "field 'mUnitTotalNum'", TextView.class);
    target.mIntegralTotalNum = Utils.findRequiredViewAsType(source, R.id.mIntegralTotalNum, "field 'mIntegralTotalNum'", TextView.class);
    target.mWhiteIntegralNum = Utils.findRequiredViewAsType(source, R.id.mWhiteIntegralNum, "field 'mWhiteIntegralNum'", TextView.class);
    target.mRedIntegralNum = Utils.findRequiredViewAsType(source, R.id.mRedIntegralNum, "field 'mRedIntegralNum'", TextView.class);
    target.mStockIntegralNum = Utils.findRequiredViewAsType(source, R.id.mStockIntegralNum, "field 'mStockIntegralNum'", TextView.class);
    target.mAppointmentPaymentaccountNum = Utils.findRequiredViewAsType(source, R.id.mAppointmentPaymentaccountNum, "field 'mAppointmentPaymentaccountNum'", TextView.class);
    target.mEntrepreneurshipAccountNum = Utils.findRequiredViewAsType(source, R.id.mEntrepreneurshipAccountNum, "field 'mEntrepreneurshipAccountNum'", TextView.class);
    // This id is looked up only inside this fragment's own layout, so it does not clash with the
    // view of the same id in the information screen.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    target.mUnitTotal = Utils.findRequiredViewAsType(source, R.id.mUnitTotal, "field 'mUnitTotal'", TextView.class);
    target.mIntegralTotal = Utils.findRequiredViewAsType(source, R.id.mIntegralTotal, "field 'mIntegralTotal'", TextView.class);
    target.mWhiteIntegral = Utils.findRequiredViewAsType(source, R.id.mWhiteIntegral, "field 'mWhiteIntegral'", TextView.class);
    target.mRedIntegral = Utils.findRequiredViewAsType(source, R.id.mRedIntegral, "field 'mRedIntegral'", TextView.class);
    target.mStockIntegral = Utils.findRequiredViewAsType(source, R.id.mStockIntegral, "field 'mStockIntegral'", TextView.class);
    target.mAppointmentPaymentaccount = Utils.findRequiredViewAsType(source, R.id.mAppointmentPaymentaccount, "field 'mAppointmentPaymentaccount'", TextView.class);
    target.mEntrepreneurshipAccount = Utils.findRequiredViewAsType(source, R.id.mEntrepreneurshipAccount, "field 'mEntrepreneurshipAccount'", TextView.class);
    target.mYestodayReturn = Utils.findRequiredViewAsType(source, R.id.mYestodayReturn, "field 'mYestodayReturn'", TextView.class);
    target.mYestodayReturnNum = Utils.findRequiredViewAsType(source, R.id.mYestodayReturnNum, "field 'mYestodayReturnNum'", TextView.class);
    target.mIntegralAccount = Utils.findRequiredViewAsType(source, R.id.mIntegralAccount, "field 'mIntegralAccount'", TextView.class);
    target.mIntegralAccountNum = Utils.findRequiredViewAsType(source, R.id.mIntegralAccountNum, "field 'mIntegralAccountNum'", TextView.class);
    target.mCapitalAccount = Utils.findRequiredViewAsType(source, R.id.mCapitalAccount, "field 'mCapitalAccount'", TextView.class);
    target.mCapitalAccountNum = Utils.findRequiredViewAsType(source, R.id.mCapitalAccountNum, "field 'mCapitalAccountNum'", TextView.class);
    // For a CheckBox the platform toggles the checked state before calling the click listener, so
    // onViewClicked already sees the new state.
    view = Utils.findRequiredView(source, R.id.mCheckBox_Appointment, "field 'mCheckBoxAppointment' and method 'onViewClicked'");
    target.mCheckBoxAppointment = Utils.castView(view, R.id.mCheckBox_Appointment, "field 'mCheckBoxAppointment'", CheckBox.class);
    mCheckBoxAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCheckBox_Entrepreneurship, "field 'mCheckBoxEntrepreneurship' and method 'onViewClicked'");
    target.mCheckBoxEntrepreneurship = Utils.castView(view, R.id.mCheckBox_Entrepreneurship, "field 'mCheckBoxEntrepreneurship'", CheckBox.class);
    mCheckBoxEntrepreneurshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Five NumTextView fields, bound by type with no listener.
    target.mNum1 = Utils.findRequiredViewAsType(source, R.id.mNum1, "field 'mNum1'", NumTextView.class);
    target.mNum2 = Utils.findRequiredViewAsType(source, R.id.mNum2, "field 'mNum2'", NumTextView.class);
    target.mNum3 = Utils.findRequiredViewAsType(source, R.id.mNum3, "field 'mNum3'", NumTextView.class);
    target.mNum4 = Utils.findRequiredViewAsType(source, R.id.mNum4, "field 'mNum4'", NumTextView.class);
    target.mNum5 = Utils.findRequiredViewAsType(source, R.id.mNum5, "field 'mNum5'", NumTextView.class);
    // Ten SimpleDraweeView image slots, each a required id in the layout.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.mImage1, "field 'mImage1'", SimpleDraweeView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.mImage2, "field 'mImage2'", SimpleDraweeView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.mImage3, "field 'mImage3'", SimpleDraweeView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.mImage4, "field 'mImage4'", SimpleDraweeView.class);
    target.mImage5 = Utils.findRequiredViewAsType(source, R.id.mImage5, "field 'mImage5'", SimpleDraweeView.class);
    target.mImage6 = Utils.findRequiredViewAsType(source, R.id.mImage6, "field 'mImage6'", SimpleDraweeView.class);
    target.mImage7 = Utils.findRequiredViewAsType(source, R.id.mImage7, "field 'mImage7'", SimpleDraweeView.class);
    target.mImage8 = Utils.findRequiredViewAsType(source, R.id.mImage8, "field 'mImage8'", SimpleDraweeView.class);
    target.mImage9 = Utils.findRequiredViewAsType(source, R.id.mImage9, "field 'mImage9'", SimpleDraweeView.class);
    target.mImage10 = Utils.findRequiredViewAsType(source, R.id.mImage10, "field 'mImage10'", SimpleDraweeView.class);
    target.mTransactionAccountNum = Utils.findRequiredViewAsType(source, R.id.mTransactionAccountNum, "field 'mTransactionAccountNum'", TextView.class);
    target.mLayout_PlatformIntegral = Utils.findRequiredViewAsType(source, R.id.mLayout_PlatformIntegral, "field 'mLayout_PlatformIntegral'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mLineView_PlatformIntegral = Utils.findRequiredView(source, R.id.mLineView_PlatformIntegral, "field 'mLineView_PlatformIntegral'");
    // From here on, the views exist only for their clicks: the fragment gets no field, and the
    // holder below is the only reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_QrCode, "method 'onViewClicked'");
    btnQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four order-state buttons that follow bind the same way, and every one of them reaches
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_waitpay, "method 'onViewClicked'");
    btnWaitpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitsend, "method 'onViewClicked'");
    btnWaitsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitreceive, "method 'onViewClicked'");
    btnWaitreceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitevalute, "method 'onViewClicked'");
    btnWaitevaluteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer-service button here and the online-customer-service button further down both
    // feed the same onViewClicked, so that method must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_customerservice, "method 'onViewClicked'");
    btnCustomerserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dailysign, "method 'onViewClicked'");
    btnDailysignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each button's id must be in the layout even if it is hidden, because a missing id throws
    // here and aborts all later bindings.
    view = Utils.findRequiredView(source, R.id.btn_accountrecharge, "method 'onViewClicked'");
    btnAccountrechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawalsapply, "method 'onViewClicked'");
    btnWithdrawalsapplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unionbusiness, "method 'onViewClicked'");
    btnUnionbusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mybill, "method 'onViewClicked'");
    btnMybillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pushmessage, "method 'onViewClicked'");
    btnPushmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transferaccountrecord, "method 'onViewClicked'");
    btnTransferaccountrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_identityauthentication, "method 'onViewClicked'");
    btnIdentityauthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onlinecustomerservice, "method 'onViewClicked'");
    btnOnlinecustomerserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_companyintroduce, "method 'onViewClicked'");
    btnCompanyintroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view is a layout, not a button, showing that any view type can carry a
    // listener here.
    view = Utils.findRequiredView(source, R.id.mLayout_DongJie, "method 'onViewClicked'");
    mLayoutDongJieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are nulled first and listeners detached after, using the binding's own references,
   * because the fragment has no fields for most clickable views.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any MineFragment code that runs late, such as a network callback, finds these
    // fields null and must check before touching them.
    target.mAvatar = null;
    target.mNickNmae = null;
    target.mPhoneStatus = null;
    target.mAccountStatus = null;
    target.mMemberLevel = null;
    target.mUnitTotalNum = null;
    target.mIntegralTotalNum = null;
    target.mWhiteIntegralNum = null;
    target.mRedIntegralNum = null;
    target.mStockIntegralNum = null;
    target.mAppointmentPaymentaccountNum = null;
    target.mEntrepreneurshipAccountNum = null;
    target.mSwipeContainer = null;
    target.mUnitTotal = null;
    target.mIntegralTotal = null;
    target.mWhiteIntegral = null;
    target.mRedIntegral = null;
    target.mStockIntegral = null;
    target.mAppointmentPaymentaccount = null;
    target.mEntrepreneurshipAccount = null;
    target.mYestodayReturn = null;
    target.mYestodayReturnNum = null;
    target.mIntegralAccount = null;
    target.mIntegralAccountNum = null;
    target.mCapitalAccount = null;
    target.mCapitalAccountNum = null;
    target.mCheckBoxAppointment = null;
    target.mCheckBoxEntrepreneurship = null;
    target.mNum1 = null;
    target.mNum2 = null;
    target.mNum3 = null;
    target.mNum4 = null;
    target.mNum5 = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mImage5 = null;
    target.mImage6 = null;
    target.mImage7 = null;
    target.mImage8 = null;
    target.mImage9 = null;
    target.mImage10 = null;
    target.mTransactionAccountNum = null;
    target.mLayout_PlatformIntegral = null;
    target.mLineView_PlatformIntegral = null;

    // Removing each listener breaks the link from a surviving view back to the fragment captured
    // by the anonymous listener.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mMemberLevelView.setOnClickListener(null);
    mMemberLevelView = null;
    mCheckBoxAppointmentView.setOnClickListener(null);
    mCheckBoxAppointmentView = null;
    mCheckBoxEntrepreneurshipView.setOnClickListener(null);
    mCheckBoxEntrepreneurshipView = null;
    // Each holder is nulled right after its listener is cleared, so this binding keeps no view
    // reachable once unbind returns.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
    btnWaitpayView.setOnClickListener(null);
    btnWaitpayView = null;
    btnWaitsendView.setOnClickListener(null);
    btnWaitsendView = null;
    btnWaitreceiveView.setOnClickListener(null);
    btnWaitreceiveView = null;
    btnWaitevaluteView.setOnClickListener(null);
    btnWaitevaluteView = null;
    btnCustomerserviceView.setOnClickListener(null);
    btnCustomerserviceView = null;
    btnDailysignView.setOnClickListener(null);
    btnDailysignView = null;
    btnAccountrechargeView.setOnClickListener(null);
    btnAccountrechargeView = null;
    btnWithdrawalsapplyView.setOnClickListener(null);
    btnWithdrawalsapplyView = null;
    btnUnionbusinessView.setOnClickListener(null);
    btnUnionbusinessView = null;
    btnMybillView.setOnClickListener(null);
    btnMybillView = null;
    btnPushmessageView.setOnClickListener(null);
    btnPushmessageView = null;
    btnTransferaccountrecordView.setOnClickListener(null);
    btnTransferaccountrecordView = null;
    btnIdentityauthenticationView.setOnClickListener(null);
    btnIdentityauthenticationView = null;
    btnOnlinecustomerserviceView.setOnClickListener(null);
    btnOnlinecustomerserviceView = null;
    btnCompanyintroduceView.setOnClickListener(null);
    btnCompanyintroduceView = null;
    // After the final pair, every reference held by this binding is null and the object has no
    // further use.
    mLayoutDongJieView.setOnClickListener(null);
    mLayoutDongJieView = null;
  }
}
