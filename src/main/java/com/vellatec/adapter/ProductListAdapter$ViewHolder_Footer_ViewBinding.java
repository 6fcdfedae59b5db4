/*
 * Binds the load-more footer's container and text view into a ProductListAdapter.ViewHolder_Footer
 * and nulls them again on unbind, which throws IllegalStateException if called a second time.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class ProductListAdapter$ViewHolder_Footer_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder_Footer target;

  public ProductListAdapter$ViewHolder_Footer_ViewBinding(ProductListAdapter.ViewHolder_Footer target,
      View source) {
    this.target = target;

    // The field name differs from the id view_loadmore. The footer holder resizes this container
    // to show or collapse the load-more row.
    target.viewLoadmore = Utils.findRequiredViewAsType(source, R.id.view_loadmore, "field 'viewLoadmore'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder_Footer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoadmore = null;
    target.textView = null;
  }
}
