/*
 * ButterKnife-style binder that wires ActionBar's annotated fields to views found under a root
 * view, and clears them again. The constructor looks up each id with findRequiredViewAsType, which
 * checks the view's type and fails with the field's name in its message if the view is missing.
 * unbind nulls the same fields, after which the ActionBar's setters can no longer reach its views.
 */
package com.vellatec.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class ActionBar_ViewBinding implements Unbinder {
  private ActionBar target;

  /**
   * The one-argument form uses the ActionBar itself as the search root, which fits how it inflates
   * its children into itself.
   */
  public ActionBar_ViewBinding(ActionBar target) {
    this(target, target);
  }

  public ActionBar_ViewBinding(ActionBar target, View view) {
    this.target = target;

    target.mBarView = Utils.findRequiredViewAsType(view, R.id.layout_actionbar, "field 'mBarView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_title, "field 'mTitle'", TextView.class);
    target.mTitleImage = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_title_image, "field 'mTitleImage'", ImageView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_left_image, "field 'mLeftImage'", ImageView.class);
    target.mRightImage = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_right_image, "field 'mRightImage'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_left_text, "field 'mLeftText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_right_text, "field 'mRightText'", TextView.class);
    target.mLeftContainer = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_left_container, "field 'mLeftContainer'", LinearLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_title_container, "field 'mTitleContainer'", RelativeLayout.class);
    target.mRightContainer = Utils.findRequiredViewAsType(view, R.id.commonui_actionbar_right_container, "field 'mRightContainer'", LinearLayout.class);
  }

  /**
   * The target reference is cleared first, so a second unbind hits the null check and throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarView = null;
    target.mTitle = null;
    target.mTitleImage = null;
    target.mLeftImage = null;
    target.mRightImage = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mLeftContainer = null;
    target.mTitleContainer = null;
    target.mRightContainer = null;
  }
}
