/*
 * Connects MainActivity's four tab LinearLayouts to its fields and forwards their clicks to
 * onViewClicked through ButterKnife's helpers. Each view is found by id under the given root, cast
 * and stored on the activity. It is also kept here, so unbind can remove its click listener and
 * clear the activity's fields; calling unbind a second time throws.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;
  private View selectCarCenterView;
  private View calculatorView;
  private View mineView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's layout are found.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method in the error message.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    homeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectcarcenter, "field 'llSelectcarcenter' and method 'onViewClicked'");
    target.llSelectcarcenter = Utils.castView(view, R.id.ll_selectcarcenter, "field 'llSelectcarcenter'", LinearLayout.class);
    selectCarCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculator, "field 'llCalculator' and method 'onViewClicked'");
    target.llCalculator = Utils.castView(view, R.id.ll_calculator, "field 'llCalculator'", LinearLayout.class);
    calculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag; it is cleared first, so a second call fails here instead
    // of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHome = null;
    target.llSelectcarcenter = null;
    target.llCalculator = null;
    target.llMine = null;

    homeView.setOnClickListener(null);
    homeView = null;
    selectCarCenterView.setOnClickListener(null);
    selectCarCenterView = null;
    calculatorView.setOnClickListener(null);
    calculatorView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
