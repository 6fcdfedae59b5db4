/*
 * Binds the pattern-lock screen's views into a PatternLockViewActivity and routes its two links to
 * onViewClicked. The pattern view and the tip text are only stored in fields. The forget link is
 * both stored and clickable, while the account-login link gets a listener but no field. unbind()
 * clears the stored fields and detaches both listeners.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.vellatec.R;

public class PatternLockViewActivity_ViewBinding implements Unbinder {
  private PatternLockViewActivity target;

  private View view2131296493;

  private View view2131296461;

  public PatternLockViewActivity_ViewBinding(PatternLockViewActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PatternLockViewActivity_ViewBinding(final PatternLockViewActivity target, View source) {
    this.target = target;

    View view;
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.mPatternLockView, "field 'mPatternLockView'", PatternLockView.class);
    view = Utils.findRequiredView(source, R.id.mForgetPassword, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.mForgetPassword, "field 'mForgetPassword'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTips = Utils.findRequiredViewAsType(source, R.id.mTips, "field 'mTips'", TextView.class);
    // Only a listener is wanted for this view, so there is no castView call or target field, yet
    // the view is still kept so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.mAccountLogin, "method 'onViewClicked'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatternLockViewActivity target = this.target;
    // A second unbind() throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.mForgetPassword = null;
    target.mTips = null;

    // Detaching the listeners breaks the reference from the views back to the activity.
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
