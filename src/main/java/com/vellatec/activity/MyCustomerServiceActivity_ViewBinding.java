/*
 * Binds MyCustomerServiceActivity's list and its online and phone views from the window's decor
 * view. Clicks on both views go to the one onViewClicked method, which tells them apart by view
 * id. The two clickable views are also held here so that unbind can remove their listeners before
 * clearing the activity's fields.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class MyCustomerServiceActivity_ViewBinding implements Unbinder {
  private MyCustomerServiceActivity target;

  private View viewOnLine;

  private View viewPhone;

  public MyCustomerServiceActivity_ViewBinding(MyCustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCustomerServiceActivity_ViewBinding(final MyCustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.mOnLine, "field 'mOnLine' and method 'onViewClicked'");
    target.mOnLine = Utils.castView(view, R.id.mOnLine, "field 'mOnLine'", TextView.class);
    viewOnLine = view;
    // The debouncing listener ignores a further click that arrives before this one is handled, so
    // a double tap opens one chat screen or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPhone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.mPhone, "field 'mPhone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCustomerServiceActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mOnLine = null;
    target.mPhone = null;

    viewOnLine.setOnClickListener(null);
    viewOnLine = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
