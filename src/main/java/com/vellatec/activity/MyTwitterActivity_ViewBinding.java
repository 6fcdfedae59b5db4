/*
 * Binds MyTwitterActivity's list, refresh container and two text views by id, each required to
 * exist with the expected type. Clicks on the action bar's right container go to target.onClick
 * through a DebouncingOnClickListener, which ignores rapid repeated clicks. unbind nulls the
 * fields, detaches the listener and can run only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class MyTwitterActivity_ViewBinding implements Unbinder {
  private MyTwitterActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131296395;

  public MyTwitterActivity_ViewBinding(MyTwitterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public MyTwitterActivity_ViewBinding(final MyTwitterActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    target.mMyRecommandPerson = Utils.findRequiredViewAsType(source, R.id.mMyRecommandPerson, "field 'mMyRecommandPerson'", TextView.class);
    target.mRecommandPersonTelephone = Utils.findRequiredViewAsType(source, R.id.mRecommandPersonTelephone, "field 'mRecommandPersonTelephone'", TextView.class);
    view2131296395 = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onClick'");
    view2131296395.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTwitterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeContainer = null;
    target.mMyRecommandPerson = null;
    target.mRecommandPersonTelephone = null;

    // Clearing the listener lets the view drop its reference to the activity.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
