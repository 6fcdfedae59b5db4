/*
 * Fills the notice row holder's scrolling text view and its root layout from the inflated row.
 * Each is looked up by ID and checked against its type. unbind later releases both references and
 * forgets the holder, so it can run only once per binding.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.MarqueeView;

public class HomePageAdapter$ViewHolder_Information_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Information target;

  public HomePageAdapter$ViewHolder_Information_ViewBinding(
      HomePageAdapter.ViewHolder_Information target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", MarqueeView.class);
    target.mLayout_Root = Utils.findRequiredViewAsType(source, R.id.mLayout_Root, "field 'mLayout_Root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Information target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is forgotten before its fields are cleared, so any repeat call hits the check
    // above.
    this.target = null;

    target.mTextView = null;
    target.mLayout_Root = null;
  }
}
