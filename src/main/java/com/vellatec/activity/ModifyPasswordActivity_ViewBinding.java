/*
 * Wires ModifyPasswordActivity to its layout. Each constructor looks up the four input fields, the
 * verify-code and modify-password buttons, the image view and the back button, and stores them in
 * the activity's fields. Clicks on all three buttons are routed to the activity's single onClick
 * method. unbind reverses this and must follow exactly one successful bind.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CountDownButton;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners; the back
   * button has no activity field, so this is its only reference.
   */
  private View viewGetVerifyCode;

  private View viewModifyPassword;

  private View viewBack;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_Password, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_rePassword, "field 'etRePassword'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_VerifyCode, "field 'etVerifyCode'", EditText.class);
    // The description strings name the field and method so that a missing view fails with a
    // readable message; findRequiredView throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.btn_GetVerifyCode, "field 'btnGetVerifyCode' and method 'onClick'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_GetVerifyCode, "field 'btnGetVerifyCode'", CountDownButton.class);
    viewGetVerifyCode = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap on the button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ModifyPassword, "field 'btnModifyPassword' and method 'onClick'");
    target.btnModifyPassword = Utils.castView(view, R.id.btn_ModifyPassword, "field 'btnModifyPassword'", Button.class);
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.etVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnModifyPassword = null;
    target.mImageView = null;

    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
