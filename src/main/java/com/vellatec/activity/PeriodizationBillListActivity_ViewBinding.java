/*
 * Connects PeriodizationBillListActivity to its layout. The two-argument constructor finds the
 * list and refresh views in source, assigns them to the activity's fields, and sends clicks on the
 * action-bar right container to onClick; unbind undoes both steps.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class PeriodizationBillListActivity_ViewBinding implements Unbinder {
  private PeriodizationBillListActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view7f09008b;

  public PeriodizationBillListActivity_ViewBinding(PeriodizationBillListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PeriodizationBillListActivity_ViewBinding(final PeriodizationBillListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    view7f09008b = view;
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PeriodizationBillListActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;

    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
  }
}
