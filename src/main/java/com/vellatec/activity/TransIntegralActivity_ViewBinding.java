/*
 * Binds TransIntegralActivity's form to its layout. Each annotated field is filled from the view
 * with the matching id, and the submit button and the agreement link get click listeners. Both
 * listeners pass the clicked view to onViewClicked, which tells them apart by id. unbind nulls
 * every bound field, detaches both listeners and throws if it is called twice.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

import im.delight.android.webview.AdvancedWebView;

public class TransIntegralActivity_ViewBinding implements Unbinder {
  private TransIntegralActivity target;

  private View view2131296310;

  private View view2131296765;

  public TransIntegralActivity_ViewBinding(TransIntegralActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TransIntegralActivity_ViewBinding(final TransIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.etIntegralNumber = Utils.findRequiredViewAsType(source, R.id.et_IntegralNumber, "field 'etIntegralNumber'", EditText.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", AdvancedWebView.class);
    // The submit button is both a field and a click source. It is looked up once as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_Commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_Commit, "field 'btnCommit'", Button.class);
    view2131296310 = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click until the current one has
    // been handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_PlatformName = Utils.findRequiredViewAsType(source, R.id.et_PlatformName, "field 'et_PlatformName'", EditText.class);
    target.et_Account = Utils.findRequiredViewAsType(source, R.id.et_Account, "field 'et_Account'", EditText.class);
    target.et_Password = Utils.findRequiredViewAsType(source, R.id.et_Password, "field 'et_Password'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mRegisterAgreement, "field 'mRegisterAgreement' and method 'onViewClicked'");
    target.mRegisterAgreement = Utils.castView(view, R.id.mRegisterAgreement, "field 'mRegisterAgreement'", TextView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIntegralNum = Utils.findRequiredViewAsType(source, R.id.mIntegralNum, "field 'mIntegralNum'", TextView.class);
  }

  @Override
  public void unbind() {
    TransIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching a released activity.
    this.target = null;

    target.etIntegralNumber = null;
    target.mWebView = null;
    target.btnCommit = null;
    target.et_PlatformName = null;
    target.et_Account = null;
    target.et_Password = null;
    target.mCheckBox = null;
    target.mRegisterAgreement = null;
    target.mIntegralNum = null;

    // Listeners are removed so that the views no longer call into the activity after unbinding.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
