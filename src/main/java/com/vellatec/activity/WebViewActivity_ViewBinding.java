/*
 * Binds WebViewActivity's mWebView and mProgressbar by id and type, and sends clicks on the action
 * bar's left container to onClickHandle through a DebouncingOnClickListener. The constructor
 * searches the given source view, or the window's decor view in the one-argument form. unbind
 * nulls both fields, drops the listener and the stored view, and throws if called a second time.
 */
package com.vellatec.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can clear the listener, since the activity has no field for this view.
   */
  private View commonuiActionbarLeftContainerView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_left_container, "method 'onClickHandle'");
    commonuiActionbarLeftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHandle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressbar = null;

    // Clearing the listener stops the view from keeping the anonymous listener, which references
    // the activity.
    commonuiActionbarLeftContainerView.setOnClickListener(null);
    commonuiActionbarLeftContainerView = null;
  }
}
