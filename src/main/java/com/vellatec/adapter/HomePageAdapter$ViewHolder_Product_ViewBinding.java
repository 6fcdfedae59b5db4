/*
 * Connects a product row holder to its seven views: the tappable root, the return button, the
 * product image, the name, price and point labels, and the add-to-cart text. The constructor looks
 * each one up by ID in the inflated row and requires it to exist with the given type. A layout
 * missing any of them therefore fails when the holder is created, not later when it is bound.
 * unbind then nulls all seven fields and the holder reference, and only one unbind per binding is
 * allowed.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class HomePageAdapter$ViewHolder_Product_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Product target;

  public HomePageAdapter$ViewHolder_Product_ViewBinding(HomePageAdapter.ViewHolder_Product target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.btn_Return = Utils.findRequiredViewAsType(source, R.id.btn_Return, "field 'btn_Return'", ImageView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.mSimpleDraweeView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.mProductPrice, "field 'mProductPrice'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.mIntegral, "field 'mIntegral'", TextView.class);
    target.mAddToShoppingCar = Utils.findRequiredViewAsType(source, R.id.mAddToShoppingCar, "field 'mAddToShoppingCar'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Product target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.btn_Return = null;
    target.mSimpleDraweeView = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mIntegral = null;
    target.mAddToShoppingCar = null;
  }
}
