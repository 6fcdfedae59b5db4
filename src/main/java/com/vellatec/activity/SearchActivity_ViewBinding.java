/*
 * Connects a SearchActivity to its layout. The constructor looks up the bar, the search field and
 * the flow layout and stores them in the activity's fields. It then attaches debounced click
 * listeners to the back and search buttons, and both forward to target.onClick. unbind reverses
 * this once: it nulls the activity's fields and detaches both listeners. The two view fields are
 * kept so that unbind can reach those buttons again.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296305;

  private View view2131296675;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the bound views must already be in the
    // activity's window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.mBarView, "field 'mBarView'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'etSearch'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    // findRequiredView throws if the id is not found under source; the description string names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onClick'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Search, "method 'onClick'");
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarView = null;
    target.etSearch = null;
    target.mFlowLayout = null;

    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
