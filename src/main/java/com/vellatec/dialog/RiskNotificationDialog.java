/*
 * Shows a modal notice dialog: a WebView loads the page from Common.domains("Single/10"), and back
 * presses and outside touches are both disabled. Everything is set up from the constructor, in
 * order: layout, ButterKnife binding, sizing to 90/108 of the screen width and 110/192 of its
 * height, window flags, then WebView settings and the first load. The commit button simply
 * dismisses it.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;

public class RiskNotificationDialog extends Dialog {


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

    public RiskNotificationDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        this.mContext = context;

        init();
    }

    private void init() {

        setContentView(R.layout.dialog_risk_notification);

        ButterKnife.bind(this);

        /** 设置Dialog宽，高 */
        dialogWidth = ConfigUtil.getScreenWidth() * 90 / 108;
        // Integer division truncates; e.g. a 2160-pixel height gives 2160*110/192 = 1237.
        dialogHeight = ConfigUtil.getScreenHeight() * 110 / 192;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        mRootView.setLayoutParams(linearParams);

        // With both cancel paths off, the dismiss in onViewClicked is the only close path in this
        // class.
        setCancelable(false);//不可按返回键关闭Dialog
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        /**允许弹窗获取焦点并弹出输入法*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDomStorageEnabled(true);

        // Links are loaded back into this WebView and reported as handled, keeping navigation
        // inside the dialog.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(Common.domains("Single/10"));

    }


    @OnClick(R.id.btn_Commit)
    public void onViewClicked() {

        dismiss();
    }
}
