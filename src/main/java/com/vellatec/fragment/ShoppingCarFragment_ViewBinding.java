/*
 * Wires ShoppingCarFragment's view fields to views found in the inflated layout, and routes clicks
 * on the delete, edit and settlement buttons to onViewClicked. Every view is looked up as
 * required, so a missing id fails at bind time with a message naming the field. unbind nulls the
 * fields and detaches the click listeners, and it can run only once per binding.
 */
package com.vellatec.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind sees null and throws.
   */
  private ShoppingCarFragment target;

  /**
   * The click-bound views are kept so unbind can remove their listeners.
   */
  private View deleteView;

  private View editView;

  private View settlementView;

  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    deleteView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    target.btnAllCheck = Utils.findRequiredViewAsType(source, R.id.btn_AllCheck, "field 'btnAllCheck'", CheckBox.class);
    target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_shoppingcar, "field 'mAllPrice'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral_shoppingcar, "field 'mIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Settlement, "field 'btn_Settlement' and method 'onViewClicked'");
    target.btn_Settlement = Utils.castView(view, R.id.btn_Settlement, "field 'btn_Settlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.mLayout_Bottom, "field 'mLayoutBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views; showResult checks mListView
    // for null and ignores list replies afterwards.
    target.btnDelete = null;
    target.btnEdit = null;
    target.mListView = null;
    target.mSwipeContainer = null;
    target.btnAllCheck = null;
    target.mAllPrice = null;
    target.mIntegral = null;
    target.btn_Settlement = null;
    target.mLayoutBottom = null;

    // Detaching the listeners stops the views holding a reference back to the fragment.
    deleteView.setOnClickListener(null);
    deleteView = null;
    editView.setOnClickListener(null);
    editView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
  }
}
