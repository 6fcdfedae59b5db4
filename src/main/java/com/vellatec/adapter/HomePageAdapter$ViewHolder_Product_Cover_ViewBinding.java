/*
 * Attaches the cover row holder's single image view, found by ID in the inflated row. On unbind it
 * drops both the holder and that image reference. A repeat unbind throws because the holder is
 * already gone.
 */
package com.vellatec.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class HomePageAdapter$ViewHolder_Product_Cover_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Product_Cover target;

  public HomePageAdapter$ViewHolder_Product_Cover_ViewBinding(
      HomePageAdapter.ViewHolder_Product_Cover target, View source) {
    this.target = target;

    target.mProductCover = Utils.findRequiredViewAsType(source, R.id.mProductCover, "field 'mProductCover'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Product_Cover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductCover = null;
  }
}
