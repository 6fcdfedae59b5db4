/*
 * Connects EvalutionProductActivity to its layout: the constructor fills mListView and gives the
 * commit button a debounced click listener that calls onViewClicked, and unbind undoes both.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.ShowAllListView;

public class EvalutionProductActivity_ViewBinding implements Unbinder {
  private EvalutionProductActivity target;

  private View view7f090037;

  public EvalutionProductActivity_ViewBinding(EvalutionProductActivity target) {
    // Searches the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EvalutionProductActivity_ViewBinding(final EvalutionProductActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ShowAllListView.class);
    view = Utils.findRequiredView(source, R.id.btn_CommitEvalution, "method 'onViewClicked'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvalutionProductActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
