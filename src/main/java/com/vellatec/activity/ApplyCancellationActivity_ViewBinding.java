/*
 * Wires an ApplyCancellationActivity to its layout: each view is looked up under the given root,
 * cast to the field's type where one is kept, and stored on the activity. Four image views, the
 * tips view and the commit button all send clicks to the same onViewClicked method, which tells
 * them apart by the clicked view. References to the clickable views are kept here so unbind can
 * detach their listeners. unbind must run at most once, and afterwards the activity's view fields
 * are null.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.util.RingProgressBar;

public class ApplyCancellationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private ApplyCancellationActivity target;

  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  private View viewImage4;

  private View viewTips;

  private View viewCommit;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window, and
   * the window must already hold the content.
   */
  public ApplyCancellationActivity_ViewBinding(ApplyCancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCancellationActivity_ViewBinding(final ApplyCancellationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the id is absent. A layout
    // missing any of these views therefore fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.mImage1, "field 'mImage1' and method 'onViewClicked'");
    target.mImage1 = Utils.castView(view, R.id.mImage1, "field 'mImage1'", SimpleDraweeView.class);
    viewImage1 = view;
    // The debouncing listener drops any further click on a debounced view until the re-enable step
    // it posts to the main thread has run, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'progressbar1'", RingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mImage2, "field 'mImage2' and method 'onViewClicked'");
    target.mImage2 = Utils.castView(view, R.id.mImage2, "field 'mImage2'", SimpleDraweeView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progressbar2'", RingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mImage3, "field 'mImage3' and method 'onViewClicked'");
    target.mImage3 = Utils.castView(view, R.id.mImage3, "field 'mImage3'", SimpleDraweeView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progressbar3'", RingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mImage4, "field 'mImage4' and method 'onViewClicked'");
    target.mImage4 = Utils.castView(view, R.id.mImage4, "field 'mImage4'", SimpleDraweeView.class);
    viewImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbar4 = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'progressbar4'", RingProgressBar.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'tvTip4'", TextView.class);
    // The tips view and the commit button are only click targets, and no field on the activity
    // holds them, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.mTips, "method 'onViewClicked'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCancellationActivity target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage1 = null;
    target.progressbar1 = null;
    target.mImage2 = null;
    target.progressbar2 = null;
    target.mImage3 = null;
    target.progressbar3 = null;
    target.mImage4 = null;
    target.progressbar4 = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
    target.tvTip4 = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
    viewImage4.setOnClickListener(null);
    viewImage4 = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
