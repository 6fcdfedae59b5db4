/*
 * Connects SystemNoticeActivity to its layout. It looks up the list and swipe container into the
 * activity's fields, and routes clicks on the action-bar right container to the activity's onClick
 * through a DebouncingOnClickListener. unbind reverses this by nulling those fields and removing
 * the click listener. A second unbind throws, because target is already null.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class SystemNoticeActivity_ViewBinding implements Unbinder {
  private SystemNoticeActivity target;

  private View view2131296395;

  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SystemNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
