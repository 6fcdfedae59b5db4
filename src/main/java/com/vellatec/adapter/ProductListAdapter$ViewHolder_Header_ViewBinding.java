/*
 * Binds the six views of the empty-data header into a ProductListAdapter.ViewHolder_Header, whose
 * finishLoading and setEmptyView methods switch their visibility. Each lookup fails at
 * construction if its id is missing from the inflated layout. unbind nulls the target and all six
 * fields, and a repeat call throws IllegalStateException.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class ProductListAdapter$ViewHolder_Header_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder_Header target;

  public ProductListAdapter$ViewHolder_Header_ViewBinding(ProductListAdapter.ViewHolder_Header target,
      View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mHeaderView, "field 'mHeaderView'", RelativeLayout.class);
    target.imageTips = Utils.findRequiredViewAsType(source, R.id.image_tips, "field 'imageTips'", ImageView.class);
    target.tvNotHasDataTip = Utils.findRequiredViewAsType(source, R.id.tv_not_has_data_tip, "field 'tvNotHasDataTip'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    // The view with id progressbar must be a RelativeLayout or a subclass of it, otherwise this
    // typed lookup fails.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder_Header target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.imageTips = null;
    target.tvNotHasDataTip = null;
    target.tvRefresh = null;
    target.llContainer = null;
    target.progressbar = null;
  }
}
