/*
 * Binds an AreaClassificationActivity's views by id under a root view and routes clicks on the
 * area label, search bar and back button to its onClick, which switches on the view id. The list
 * and grid are bound as fields only. unbind clears those fields, detaches the three listeners and
 * may run only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class AreaClassificationActivity_ViewBinding implements Unbinder {
  private AreaClassificationActivity target;

  private View viewArea;

  private View viewSearch;

  private View viewBack;

  /**
   * Searches the whole window, so the content view must already be set.
   */
  public AreaClassificationActivity_ViewBinding(AreaClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaClassificationActivity_ViewBinding(final AreaClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, using this description in the message.
    view = Utils.findRequiredView(source, R.id.mArea, "field 'mArea' and method 'onClick'");
    target.mArea = Utils.castView(view, R.id.mArea, "field 'mArea'", TextView.class);
    viewArea = view;
    // Debounced: further clicks are dropped until the re-enable step posted to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_SearchView, "field 'mLayoutSearchView' and method 'onClick'");
    target.mLayoutSearchView = Utils.castView(view, R.id.mLayout_SearchView, "field 'mLayoutSearchView'", RelativeLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_Back, "field 'btnBack'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaClassificationActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArea = null;
    target.mLayoutSearchView = null;
    target.btnBack = null;
    target.mListView = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops their reference to the activity.
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
