/*
 * Looks up each view of a product-grid cell inside the inflated item layout and stores it in the
 * matching field of a ProductListAdapter.ViewHolder_Center. unbind later clears those fields and
 * the target reference. unbind may run at most once, since the nulled target is how a repeat call
 * is detected.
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

public class ProductListAdapter$ViewHolder_Center_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which makes a second unbind throw
   * IllegalStateException.
   */
  private ProductListAdapter.ViewHolder_Center target;

  public ProductListAdapter$ViewHolder_Center_ViewBinding(ProductListAdapter.ViewHolder_Center target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // class. A layout missing any of these views therefore fails when the holder is created, not
    // later at bind time. The quoted text names the field in that error.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.mSimpleDraweeView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.mProductPrice, "field 'mProductPrice'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.mIntegral, "field 'mIntegral'", TextView.class);
    // The four divider lines are looked up as plain View, so no class check applies to them.
    target.mLeftLine = Utils.findRequiredView(source, R.id.mLeftLine, "field 'mLeftLine'");
    target.mTopLine = Utils.findRequiredView(source, R.id.mTopLine, "field 'mTopLine'");
    target.mRightLine = Utils.findRequiredView(source, R.id.mRightLine, "field 'mRightLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.mBottomLine, "field 'mBottomLine'");
    target.btn_Return = Utils.findRequiredViewAsType(source, R.id.btn_Return, "field 'btn_Return'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mAddToShoppingCar = Utils.findRequiredViewAsType(source, R.id.mAddToShoppingCar, "field 'mAddToShoppingCar'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder_Center target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mIntegral = null;
    target.mLeftLine = null;
    target.mTopLine = null;
    target.mRightLine = null;
    target.mBottomLine = null;
    target.btn_Return = null;
    target.mRootView = null;
    target.mAddToShoppingCar = null;
  }
}
