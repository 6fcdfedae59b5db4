/*
 * Binds SettingActivity's six view fields and sends clicks from ten views to onViewClicked through
 * debounced listeners. Each clickable view is kept in its own field so that unbind can detach its
 * listener. The check-update button is both a field (mCurrentVersion) and a click source, so it is
 * looked up once, cast to TextView and given a listener. unbind may run only once: it clears
 * target, nulls the six fields, and detaches and drops every listener.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296321;

  private View view2131296325;

  private View view2131296302;

  private View view2131296307;

  private View view2131296323;

  private View view2131296309;

  private View view2131296537;

  private View view2131296538;

  private View view2131296678;

  private View view2131296305;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and forward clicks to it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mNickNmae = Utils.findRequiredViewAsType(source, R.id.mNickNmae, "field 'mNickNmae'", TextView.class);
    target.mMemberLevel = Utils.findRequiredViewAsType(source, R.id.mMemberLevel, "field 'mMemberLevel'", TextView.class);
    target.mBindTelephone = Utils.findRequiredViewAsType(source, R.id.mBindTelephone, "field 'mBindTelephone'", TextView.class);
    target.mCaheSize = Utils.findRequiredViewAsType(source, R.id.mCaheSize, "field 'mCaheSize'", TextView.class);
    // The description string names both the field and the method for the error thrown when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_CheckUpdate, "field 'mCurrentVersion' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, and the string names the field in that
    // error.
    target.mCurrentVersion = Utils.castView(view, R.id.btn_CheckUpdate, "field 'mCurrentVersion'", TextView.class);
    view2131296321 = view;
    // The debounced listener collapses taps that come in quick succession into one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only forward to onViewClicked, and the switch there tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onViewClicked'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ModifyPassword, "method 'onViewClicked'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bindtelephone, "method 'onViewClicked'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_ClearCahe, "method 'onViewClicked'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_PatternPassword, "method 'onViewClicked'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_AddressManager, "method 'onViewClicked'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ApplyCancellation, "method 'onViewClicked'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Aboutus, "method 'onViewClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_QuitApp, "method 'onViewClicked'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the six view fields so the activity no longer holds the views after unbinding.
    target.mAvatar = null;
    target.mNickNmae = null;
    target.mMemberLevel = null;
    target.mBindTelephone = null;
    target.mCaheSize = null;
    target.mCurrentVersion = null;

    // Each listener is removed and its field cleared, so the views stop referencing the activity
    // through the anonymous listeners.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
  }
}
