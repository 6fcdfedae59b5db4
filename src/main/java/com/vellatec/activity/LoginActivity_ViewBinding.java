/*
 * Butter Knife binding for LoginActivity: the constructor finds the two input fields and the two
 * link texts by id in the given root, by default the window's decor view, and assigns them to the
 * activity. It also attaches debounced click listeners to the back and login buttons that forward
 * to the activity's onClick. It keeps those button views so that unbind can detach the listeners.
 * unbind clears every assignment and throws IllegalStateException if it runs twice.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

/**
 * 登录
 */

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * Held only so that unbind can remove the listeners set here.
     */
    private View btnBackView;
    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_Password, "field 'etPassword'", EditText.class);
        target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.mForgetPassword, "field 'mForgetPassword'", TextView.class);
        target.mRegisterAtOnce = Utils.findRequiredViewAsType(source, R.id.mRegisterAtOnce, "field 'mRegisterAtOnce'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onClick'");
        btnBackView = view;
        // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession
        // before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_Login, "method 'onClick'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.mForgetPassword=null;
        target.mRegisterAtOnce=null;

        // Detaching the listeners lets go of the anonymous listeners, which hold the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
