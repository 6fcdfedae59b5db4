/*
 * Binds the confirm-order screen's views into the fields of ConfirmOrderActivity and wires its
 * four clickable views to the activity's onClick. The constructor does all lookups; unbind then
 * clears those fields and listeners, and a second call to unbind fails.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.ShowAllListView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners after the
   * activity's view fields are cleared.
   */
  private View view7f090173;

  private View view7f09004d;

  private View view7f0901a1;

  private View view7f090122;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view type
    // differs. The phone field is looked up under R.id.mIdCardNumber, as in the annotation.
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.mIdCardNumber, "field 'mContactPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.mArrow, "field 'mArrow'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ShowAllListView.class);
    view = Utils.findRequiredView(source, R.id.mDistributionType, "field 'mDistributionType' and method 'onClick'");
    target.mDistributionType = Utils.castView(view, R.id.mDistributionType, "field 'mDistributionType'", TextView.class);
    view7f090173 = view;
    // The debouncing listener forwards the tapped view to target.onClick, where the switch on view
    // id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLogisticFee = Utils.findRequiredViewAsType(source, R.id.mLogisticFee, "field 'mLogisticFee'", TextView.class);
    target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.mAllPrice, "field 'mAllPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Settlement, "field 'btnSettlement' and method 'onClick'");
    target.btnSettlement = Utils.castView(view, R.id.btn_Settlement, "field 'btnSettlement'", TextView.class);
    view7f09004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_Address, "field 'mLayoutAddress' and method 'onClick'");
    target.mLayoutAddress = Utils.castView(view, R.id.mLayout_Address, "field 'mLayoutAddress'", RelativeLayout.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_noaddress, "field 'mLayoutNoAddress' and method 'onClick'");
    target.mLayoutNoAddress = Utils.castView(view, R.id.layout_noaddress, "field 'mLayoutNoAddress'", RelativeLayout.class);
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // target is null only after a previous unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mContactPhone = null;
    target.mAddress = null;
    target.mArrow = null;
    target.mListView = null;
    target.mDistributionType = null;
    target.mLogisticFee = null;
    target.mAllPrice = null;
    target.btnSettlement = null;
    target.mLayoutAddress = null;
    target.mLayoutNoAddress = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
