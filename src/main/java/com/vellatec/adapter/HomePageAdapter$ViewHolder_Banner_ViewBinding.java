/*
 * Connects a banner row holder to its layout. The constructor finds the required banner view in
 * the inflated row and stores it on the holder. unbind clears that reference once and fails on a
 * second call.
 */
package com.vellatec.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.banner.Banner;

public class HomePageAdapter$ViewHolder_Banner_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Banner target;

  public HomePageAdapter$ViewHolder_Banner_ViewBinding(HomePageAdapter.ViewHolder_Banner target,
      View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Banner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
