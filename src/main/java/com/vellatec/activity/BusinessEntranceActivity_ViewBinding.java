/*
 * Connects BusinessEntranceActivity's annotated view fields and its click handler to the layout.
 * The constructor finds each required view in a source view and assigns it to the activity field.
 * For eleven clickable views it also installs a debouncing listener that forwards to onViewClicked
 * and keeps the view in a field of its own. unbind reverses all of this: it clears every activity
 * field and removes each stored listener, and it can run only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.model.NumTextView;
import com.vellatec.view.CustomSwipeToRefresh;

public class BusinessEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; a null value marks the binding as already
   * released.
   */
  private BusinessEntranceActivity target;

  /**
   * Each of these eleven fields keeps one clickable view found in the constructor, so that unbind
   * can detach its listener.
   */
  private View view2131296341;

  private View view2131296372;

  private View view2131296371;

  private View view2131296346;

  private View view2131296350;

  private View view2131296359;

  private View view2131296373;

  private View view2131296366;

  private View view2131296355;

  private View view2131296358;

  private View view2131296395;

  /**
   * Looks views up under the activity's decor view, so the activity's layout has to be in place
   * before this runs.
   */
  public BusinessEntranceActivity_ViewBinding(BusinessEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. Each lookup throws an exception
   * naming the field or method when the id is missing, and a view of the wrong type fails the cast
   * the same way.
   */
  public BusinessEntranceActivity_ViewBinding(final BusinessEntranceActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mYestodayReturn = Utils.findRequiredViewAsType(source, R.id.mYestodayReturn, "field 'mYestodayReturn'", TextView.class);
    target.mYestodayReturnNum = Utils.findRequiredViewAsType(source, R.id.mYestodayReturnNum, "field 'mYestodayReturnNum'", TextView.class);
    target.mUnitTotalNum = Utils.findRequiredViewAsType(source, R.id.mUnitTotalNum, "field 'mUnitTotalNum'", TextView.class);
    target.mUnitTotal = Utils.findRequiredViewAsType(source, R.id.mUnitTotal, "field 'mUnitTotal'", TextView.class);
    target.mIntegralTotalNum = Utils.findRequiredViewAsType(source, R.id.mIntegralTotalNum, "field 'mIntegralTotalNum'", TextView.class);
    target.mIntegralTotal = Utils.findRequiredViewAsType(source, R.id.mIntegralTotal, "field 'mIntegralTotal'", TextView.class);
    target.mCapitalAccount = Utils.findRequiredViewAsType(source, R.id.mCapitalAccount, "field 'mCapitalAccount'", TextView.class);
    target.mCapitalAccountNum = Utils.findRequiredViewAsType(source, R.id.mCapitalAccountNum, "field 'mCapitalAccountNum'", TextView.class);
    target.mAccountBalance = Utils.findRequiredViewAsType(source, R.id.mAccountBalance, "field 'mAccountBalance'", TextView.class);
    target.mAppointmentPaymentaccount = Utils.findRequiredViewAsType(source, R.id.mAppointmentPaymentaccount, "field 'mAppointmentPaymentaccount'", TextView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    // btn_personalcentre is both a field and a click target. It is found once, cast to TextView
    // for the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_personalcentre, "field 'btnPersonalcentre' and method 'onViewClicked'");
    target.btnPersonalcentre = Utils.castView(view, R.id.btn_personalcentre, "field 'btnPersonalcentre'", TextView.class);
    view2131296341 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then calls doClick. doClick hands the
    // view to onViewClicked, where the view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNum1 = Utils.findRequiredViewAsType(source, R.id.mNum1, "field 'mNum1'", NumTextView.class);
    target.mNum2 = Utils.findRequiredViewAsType(source, R.id.mNum2, "field 'mNum2'", NumTextView.class);
    target.mNum3 = Utils.findRequiredViewAsType(source, R.id.mNum3, "field 'mNum3'", NumTextView.class);
    target.mNum4 = Utils.findRequiredViewAsType(source, R.id.mNum4, "field 'mNum4'", NumTextView.class);
    target.mNum5 = Utils.findRequiredViewAsType(source, R.id.mNum5, "field 'mNum5'", NumTextView.class);
    // The remaining buttons are click targets only: each gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_allordedr, "method 'onViewClicked'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitsend, "method 'onViewClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitreceive, "method 'onViewClicked'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customerservice, "method 'onViewClicked'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawalsapply, "method 'onViewClicked'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unionbusiness, "method 'onViewClicked'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mybill, "method 'onViewClicked'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onlinecustomerservice, "method 'onViewClicked'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The action bar's right container is bound too, and onViewClicked treats a click on it as a
    // logout request.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views so that the activity's fields no longer reference them.
   */
  @Override
  public void unbind() {
    BusinessEntranceActivity target = this.target;
    // A second call fails instead of clearing a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; after that, each stored clickable view loses its listener and is
    // dropped.
    target.mAvatar = null;
    target.mTitle = null;
    target.mAddress = null;
    target.mYestodayReturn = null;
    target.mYestodayReturnNum = null;
    target.mUnitTotalNum = null;
    target.mUnitTotal = null;
    target.mIntegralTotalNum = null;
    target.mIntegralTotal = null;
    target.mCapitalAccount = null;
    target.mCapitalAccountNum = null;
    target.mAccountBalance = null;
    target.mAppointmentPaymentaccount = null;
    target.mSwipeContainer = null;
    target.btnPersonalcentre = null;
    target.mNum1 = null;
    target.mNum2 = null;
    target.mNum3 = null;
    target.mNum4 = null;
    target.mNum5 = null;

    // Setting the listener to null removes the forwarding listener, so a late click can no longer
    // reach the activity through this binding.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
