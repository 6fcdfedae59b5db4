/*
 * Wires the activity's annotated fields and click handler to views in its layout. The constructor
 * looks up each view by id, casts it to the field type, and attaches debouncing click listeners to
 * the send button and the back container, both calling onViewClicked. unbind reverses this by
 * nulling the fields and listeners.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class OnLineCustomerServiceActivity_ViewBinding implements Unbinder {
  private OnLineCustomerServiceActivity target;

  private View btnSendView;
  private View leftContainerView;

  public OnLineCustomerServiceActivity_ViewBinding(OnLineCustomerServiceActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public OnLineCustomerServiceActivity_ViewBinding(final OnLineCustomerServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.EditTextInputChat = Utils.findRequiredViewAsType(source, R.id.EditText_input_chat, "field 'EditTextInputChat'", EditText.class);
    // One lookup serves both the btnSend field and the click handler. The view is kept in
    // btnSendView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_Send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_Send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commonuiActionbarTitle = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_title, "field 'commonuiActionbarTitle'", TextView.class);
    // The back container gets only a listener and no field, so its view is held solely for unbind.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_left_container, "method 'onViewClicked'");
    leftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnLineCustomerServiceActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.EditTextInputChat = null;
    target.btnSend = null;
    target.commonuiActionbarTitle = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    leftContainerView.setOnClickListener(null);
    leftContainerView = null;
  }
}
