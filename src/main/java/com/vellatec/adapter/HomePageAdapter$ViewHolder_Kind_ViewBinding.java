/*
 * Binds the category row holder to its layout: the root container that takes taps, the icon image
 * and the name label. Each is found by ID in the inflated row and cast to the expected type.
 * unbind undoes this once, nulling the holder's three fields and its own holder reference.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class HomePageAdapter$ViewHolder_Kind_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Kind target;

  public HomePageAdapter$ViewHolder_Kind_ViewBinding(HomePageAdapter.ViewHolder_Kind target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mKindRes = Utils.findRequiredViewAsType(source, R.id.mKindRes, "field 'mKindRes'", SimpleDraweeView.class);
    target.tvKindName = Utils.findRequiredViewAsType(source, R.id.tvKindName, "field 'tvKindName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Kind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mKindRes = null;
    target.tvKindName = null;
  }
}
