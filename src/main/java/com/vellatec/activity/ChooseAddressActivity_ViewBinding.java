/*
 * Connects ChooseAddressActivity's list and swipe container to its fields, and sends clicks on the
 * action bar's left container and the add-address button to its onClick. unbind clears both fields
 * and detaches both listeners, and it throws if it is called a second time.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  private View leftContainerView;

  private View addNewAddressView;

  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, or the view there is not a PullableListView, binding fails at
    // once with an exception that names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    // The left container has no field of its own; it is looked up only so that a click listener
    // can be attached.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_left_container, "method 'onClick'");
    leftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addnewaddress, "method 'onClick'");
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the guard trips on any
    // later call while this call can still clear the activity's fields.
    ChooseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;

    // The listeners are detached so that neither view keeps the activity reachable after
    // unbinding.
    leftContainerView.setOnClickListener(null);
    leftContainerView = null;
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
  }
}
