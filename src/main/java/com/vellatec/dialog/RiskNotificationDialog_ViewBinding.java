/*
 * Connects RiskNotificationDialog's scroll view, commit button, root layout and WebView, taking
 * them from the decor view unless another root is supplied. It routes button clicks to
 * onViewClicked. unbind nulls every field and detaches the listener; calling it twice throws
 * IllegalStateException because target is already cleared.
 */
package com.vellatec.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class RiskNotificationDialog_ViewBinding implements Unbinder {

    private RiskNotificationDialog target;

    /**
     * Separate reference to the button, needed because target.btnCommit is nulled before the
     * listener is removed.
     */
    private View view7f090036;

    public RiskNotificationDialog_ViewBinding(RiskNotificationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public RiskNotificationDialog_ViewBinding(final RiskNotificationDialog target, View source) {

        this.target = target;


        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        View view = Utils.findRequiredView(source, R.id.btn_Commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_Commit, "field 'btnCommit'", Button.class);
        view7f090036 = view;
        // The debouncing listener filters rapid repeated taps and then forwards to the dialog's
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked();
            }
        });
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }


    @Override
    public void unbind() {

        RiskNotificationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mScrollView = null;
        target.btnCommit = null;
        target.mRootView = null;
        target.mWebView = null;

        // Clearing the listener releases the reference to the dialog that the anonymous listener
        // captured.
        view7f090036.setOnClickListener(null);
        view7f090036 = null;

    }
}
