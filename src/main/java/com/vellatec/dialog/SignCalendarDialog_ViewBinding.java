/*
 * Connects SignCalendarDialog's five view fields and routes the sign-in button's click to
 * onViewClicked. Views are looked up in the decor view unless a root is given, and unbind reverses
 * all of it. Each lookup throws if the view is missing or has the wrong type, so the layout must
 * provide all five. unbind works once only; a second call throws IllegalStateException.
 */
package com.vellatec.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.KCalendar;

public class SignCalendarDialog_ViewBinding implements Unbinder {
    private SignCalendarDialog target;
    /**
     * Keeps the button reference after target.btnSignAtOnce is nulled, so unbind can still detach
     * the listener.
     */
    private View view7f09004f;

    public SignCalendarDialog_ViewBinding(SignCalendarDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignCalendarDialog_ViewBinding(final SignCalendarDialog target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.mCalendar, "field 'mCalendar'", KCalendar.class);
        View view = Utils.findRequiredView(source, R.id.btn_SignAtOnce, "field 'btnSignAtOnce' and method 'onViewClicked'");
        target.btnSignAtOnce = Utils.castView(view, R.id.btn_SignAtOnce, "field 'btnSignAtOnce'", Button.class);
        this.view7f09004f = view;
        // Taps are forwarded through a debouncing listener, which filters rapid repeats, to the
        // dialog's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mDate = Utils.findRequiredViewAsType(source, R.id.mDate, "field 'mDate'", TextView.class);
        target.mSignNum = Utils.findRequiredViewAsType(source, R.id.mSignNum, "field 'mSignNum'", TextView.class);
    }

    @Override
    public void unbind() {
        SignCalendarDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRootView = null;
        target.mCalendar = null;
        target.btnSignAtOnce = null;
        target.mDate = null;
        target.mSignNum = null;


        // Clearing the listener drops the reference to the dialog that the anonymous listener
        // captured through target.
        view7f09004f.setOnClickListener(null);
        view7f09004f = null;

    }
}
