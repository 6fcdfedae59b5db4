/*
 * Wires the product-kind holder's root layout, Fresco image and title into its fields by id, and
 * clears all three on unbind. A view missing any of these ids makes construction fail.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class AreaClassificationAdapter_Right$ViewHolder_Kind_ViewBinding implements Unbinder {
  private AreaClassificationAdapter_Right.ViewHolder_Kind target;

  public AreaClassificationAdapter_Right$ViewHolder_Kind_ViewBinding(
      AreaClassificationAdapter_Right.ViewHolder_Kind target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another class. The
    // quoted field name is used in that failure message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaClassificationAdapter_Right.ViewHolder_Kind target = this.target;
    // After a first unbind the target is null, so a repeated call ends here with an exception
    // rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mImage = null;
    target.mTitle = null;
  }
}
