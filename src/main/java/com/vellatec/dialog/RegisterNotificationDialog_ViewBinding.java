/*
 * Wires RegisterNotificationDialog's four view fields and the commit button's click handler from
 * the dialog's decor view, and undoes both in unbind. The button view is kept in its own field so
 * unbind can still remove its listener. unbind can run only once, since a second call finds target
 * null and throws IllegalStateException.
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

public class RegisterNotificationDialog_ViewBinding implements Unbinder {

    private RegisterNotificationDialog target;

    /**
     * Holds the commit button after target.btnCommit is cleared, so its click listener can still
     * be detached in unbind.
     */
    private View view7f090036;

    public RegisterNotificationDialog_ViewBinding(RegisterNotificationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterNotificationDialog_ViewBinding(final RegisterNotificationDialog target, View source) {

        this.target = target;


        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        View view = Utils.findRequiredView(source, R.id.btn_Commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_Commit, "field 'btnCommit'", Button.class);
        view7f090036 = view;
        // Taps pass through a debouncing listener that filters rapid repeats before calling
        // onViewClicked on the dialog.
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

        RegisterNotificationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mScrollView = null;
        target.btnCommit = null;
        target.mRootView = null;
        target.mWebView = null;

        // Removing the listener also drops the anonymous class's reference to the dialog held
        // through target.
        view7f090036.setOnClickListener(null);
        view7f090036 = null;


    }

}
