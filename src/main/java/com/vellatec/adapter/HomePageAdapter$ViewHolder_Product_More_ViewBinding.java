/*
 * Links the look-more row holder to the text view it listens on, found by ID in the inflated row.
 * unbind clears that link and the stored holder, and throws if called again after clearing.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class HomePageAdapter$ViewHolder_Product_More_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Product_More target;

  public HomePageAdapter$ViewHolder_Product_More_ViewBinding(
      HomePageAdapter.ViewHolder_Product_More target, View source) {
    this.target = target;

    target.mLookMore = Utils.findRequiredViewAsType(source, R.id.mLookMore, "field 'mLookMore'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Product_More target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLookMore = null;
  }
}
