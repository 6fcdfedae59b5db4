/*
 * Connects AddAddressActivity's annotated fields to views found under a root view and sends clicks
 * on the location label, the save button and the checkbox row to onViewClicked. The constructor
 * does all the lookups. unbind clears the fields and listeners and can run only once.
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

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View mLocationView;
  private View mBtnAddAddressView;
  private View mLayoutCheckBoxView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing or the view has the wrong type; the quoted text names the
    // field in the error.
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_Consignee, "field 'etConsignee'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_Telephone, "field 'etTelephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLocation, "field 'mLocation' and method 'onViewClicked'");
    target.mLocation = Utils.castView(view, R.id.mLocation, "field 'mLocation'", TextView.class);
    mLocationView = view;
    // The debouncing listener drops a quick second tap, so a double tap on save does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_DetailAddress, "field 'etDetailAddress'", EditText.class);
    target.mChechBox = Utils.findRequiredViewAsType(source, R.id.mChechBox, "field 'mChechBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_AddAddress, "field 'btn_AddAddress' and method 'onViewClicked'");
    target.btn_AddAddress = Utils.castView(view, R.id.btn_AddAddress, "field 'btn_AddAddress'", Button.class);
    mBtnAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox row has no field, only a listener; the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.mLayout_CheckBox, "method 'onViewClicked'");
    mLayoutCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConsignee = null;
    target.etTelephone = null;
    target.mLocation = null;
    target.etDetailAddress = null;
    target.mChechBox = null;
    target.btn_AddAddress = null;

    // Removing the listeners stops the views from keeping a reference to the activity through this
    // object.
    mLocationView.setOnClickListener(null);
    mLocationView = null;
    mBtnAddAddressView.setOnClickListener(null);
    mBtnAddAddressView = null;
    mLayoutCheckBoxView.setOnClickListener(null);
    mLayoutCheckBoxView = null;
  }
}
