/*
 * Binds the views of a MemberRightsActivity to its fields and sends clicks on btn_MemberUpdate and
 * the four level views to the activity's onClick, using Butter Knife's Utils lookups on a root
 * view. The constructor must run after the activity's content view is set, because each required
 * lookup throws when its id is missing or the view has another type. unbind() then nulls the
 * fields and detaches every listener, and it may run only once per binding.
 */
package com.vellatec.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class MemberRightsActivity_ViewBinding implements Unbinder {
  private MemberRightsActivity target;

  /**
   * Kept only so unbind() can detach the listener; for mLevel3 and mLevel4 these View fields are
   * the sole reference, since the activity has no field for them.
   */
  private View btnMemberUpdateView;

  private View mLevel1View;

  private View mLevel2View;

  private View mLevel3View;

  private View mLevel4View;

  public MemberRightsActivity_ViewBinding(MemberRightsActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MemberRightsActivity_ViewBinding(final MemberRightsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the member in the exception thrown when the id is absent or the cast
    // fails.
    target.mArrow1 = Utils.findRequiredViewAsType(source, R.id.mArrow1, "field 'mArrow1'", ImageView.class);
    target.mArrow2 = Utils.findRequiredViewAsType(source, R.id.mArrow2, "field 'mArrow2'", ImageView.class);
    target.mArrow3 = Utils.findRequiredViewAsType(source, R.id.mArrow3, "field 'mArrow3'", ImageView.class);
    target.mArrow4 = Utils.findRequiredViewAsType(source, R.id.mArrow4, "field 'mArrow4'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    // The untyped View is kept for the listener and unbind(), while castView assigns the typed
    // Button field.
    view = Utils.findRequiredView(source, R.id.btn_MemberUpdate, "field 'btnMemberUpdate' and method 'onClick'");
    target.btnMemberUpdate = Utils.castView(view, R.id.btn_MemberUpdate, "field 'btnMemberUpdate'", Button.class);
    btnMemberUpdateView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLevel1, "field 'mLevel1' and method 'onClick'");
    target.mLevel1 = Utils.castView(view, R.id.mLevel1, "field 'mLevel1'", TextView.class);
    mLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLevel2, "field 'mLevel2' and method 'onClick'");
    target.mLevel2 = Utils.castView(view, R.id.mLevel2, "field 'mLevel2'", TextView.class);
    mLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLevel3 and mLevel4 only get a listener; onClick must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.mLevel3, "method 'onClick'");
    mLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLevel4, "method 'onClick'");
    mLevel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberRightsActivity target = this.target;
    // A second unbind() throws instead of working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the binding counts as cleared before any field is reset.
    this.target = null;

    target.mArrow1 = null;
    target.mArrow2 = null;
    target.mArrow3 = null;
    target.mArrow4 = null;
    target.mWebView = null;
    target.mProgressbar = null;
    target.btnMemberUpdate = null;
    target.mLevel1 = null;
    target.mLevel2 = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity that the view held.
    btnMemberUpdateView.setOnClickListener(null);
    btnMemberUpdateView = null;
    mLevel1View.setOnClickListener(null);
    mLevel1View = null;
    mLevel2View.setOnClickListener(null);
    mLevel2View = null;
    mLevel3View.setOnClickListener(null);
    mLevel3View = null;
    mLevel4View.setOnClickListener(null);
    mLevel4View = null;
  }
}
