/*
 * Binds the pattern-password settings screen's two buttons into a PatternPasswordActivity. Each
 * button is stored in its field and given a listener that forwards to onViewClicked, and the view
 * is also kept here. unbind() clears the fields and detaches both listeners. A second call to
 * unbind() throws.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class PatternPasswordActivity_ViewBinding implements Unbinder {
  private PatternPasswordActivity target;

  private View view2131296322;

  private View view2131296323;

  public PatternPasswordActivity_ViewBinding(PatternPasswordActivity target) {
    // Starts the search at the window's decor view, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public PatternPasswordActivity_ViewBinding(final PatternPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each button is fetched untyped, cast into the target's field, and kept so that unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_PatternPassword, "field 'btnPatternPassword' and method 'onViewClicked'");
    target.btnPatternPassword = Utils.castView(view, R.id.btn_PatternPassword, "field 'btnPatternPassword'", TextView.class);
    view2131296322 = view;
    // Both buttons share onViewClicked, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ModifyPatternPassword, "field 'btnModifyPatternPassword' and method 'onViewClicked'");
    target.btnModifyPatternPassword = Utils.castView(view, R.id.btn_ModifyPatternPassword, "field 'btnModifyPatternPassword'", TextView.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatternPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPatternPassword = null;
    target.btnModifyPatternPassword = null;

    // Removing the listeners breaks the reference from the views back to the activity.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
