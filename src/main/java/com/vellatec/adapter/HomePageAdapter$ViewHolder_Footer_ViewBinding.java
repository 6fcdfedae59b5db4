/*
 * Wires three of the footer holder's views from the inflated row into its fields: the loading
 * spinner, the load-more container and the status text. The constructor must run first. unbind
 * then drops the holder and all three references, so the views are no longer held through the
 * holder.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class HomePageAdapter$ViewHolder_Footer_ViewBinding implements Unbinder {
  private HomePageAdapter.ViewHolder_Footer target;

  public HomePageAdapter$ViewHolder_Footer_ViewBinding(HomePageAdapter.ViewHolder_Footer target,
      View source) {
    this.target = target;

    target.pullToRefreshLoadProgress = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_load_progress, "field 'pullToRefreshLoadProgress'", ProgressBar.class);
    target.viewLoadmore = Utils.findRequiredViewAsType(source, R.id.view_loadmore, "field 'viewLoadmore'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageAdapter.ViewHolder_Footer target = this.target;
    // Checking the stored holder makes a second unbind fail instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLoadProgress = null;
    target.viewLoadmore = null;
    target.textView = null;
  }
}
