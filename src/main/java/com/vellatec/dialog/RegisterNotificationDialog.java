/*
 * Shows a centered dialog holding a WebView that loads the page from Common.domains("Single/40"),
 * with a button labelled for registering a personal account. It reuses the same layout as
 * RiskNotificationDialog. Setup runs entirely from the constructor, and the root is sized to
 * 90/108 of the screen width and 110/192 of its height. Back closes it but touching outside does
 * not. Tapping the button opens RegisterActivity with isBusiness set to true, using push
 * animations, and then dismisses the dialog.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.activity.RegisterActivity;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;

public class RegisterNotificationDialog extends Dialog {


    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.btn_Commit)
    Button btnCommit;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;//布局
    @BindView(R.id.mWebView)
    WebView mWebView;

    private int dialogWidth;
    private int dialogHeight;

    private Context mContext;

    public RegisterNotificationDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        this.mContext = context;

        init();
    }

    private void init() {

        setContentView(R.layout.dialog_risk_notification);

        ButterKnife.bind(this);

        /** 设置按钮显示文案 */
        btnCommit.setText("注册个人账号");

        /** 设置Dialog宽，高 */
        dialogWidth = ConfigUtil.getScreenWidth() * 90 / 108;
        // Multiplying before dividing keeps the fraction from collapsing to zero in integer math;
        // e.g. a height of 1920 gives 1920*110/192 = 1100.
        dialogHeight = ConfigUtil.getScreenHeight() * 110 / 192;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        mRootView.setLayoutParams(linearParams);

        setCancelable(true);//可按返回键关闭Dialog
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        /**允许弹窗获取焦点并弹出输入法*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL in this same WebView and returning true keeps link navigation
                // inside the dialog instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(Common.domains("Single/40"));

    }

    @OnClick(R.id.btn_Commit)
    public void onViewClicked() {


        Bundle bundle = new Bundle();
        bundle.putBoolean("isBusiness", true);
        // The activity launch is requested before dismiss, so the dialog closes only after
        // navigation has been started.
        Common.openActivity(mContext, RegisterActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);

        dismiss();
    }


}
