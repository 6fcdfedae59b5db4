/*
 * Looks up the header holder's title TextView by id in the item view and assigns it. unbind clears
 * that reference, and calling unbind a second time throws.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class AreaClassificationAdapter_Right$ViewHolder_Header_ViewBinding implements Unbinder {
  private AreaClassificationAdapter_Right.ViewHolder_Header target;

  public AreaClassificationAdapter_Right$ViewHolder_Header_ViewBinding(
      AreaClassificationAdapter_Right.ViewHolder_Header target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaClassificationAdapter_Right.ViewHolder_Header target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call fail the null check above.
    this.target = null;

    target.mTitle = null;
  }
}
