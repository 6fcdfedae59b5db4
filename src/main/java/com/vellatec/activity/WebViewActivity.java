/*
 * Shows a web page in a WebView with a progress bar, an optional title bar, and back navigation
 * through the page history. initBundleData uses the "title" extra to choose between a titled
 * header and a full-screen, headerless view. It enables JavaScript and DOM storage, keeps link
 * loads inside the same WebView, and exposes a JavaScriptinterface under two names. It then loads
 * the "url" extra, or, when that is empty, a page built from the "pid" extra. The lifecycle
 * overrides pass pause and resume to the WebView, and detach and destroy it before the activity is
 * destroyed.
 */
package com.vellatec.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.util.Common;
import com.vellatec.util.JavaScriptinterface;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends HeaderActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    private String saveImgUrl = "";
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        String mTitle = getIntent().getStringExtra("title");
        if (Common.empty(mTitle)) {
            mActionBar.setVisibility(View.GONE);
            // FLAG_FULLSCREEN is set only on API 19 (KITKAT) and above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // This runs in both cases. With no title, the header is already hidden, so the call only
        // sets its contents.
        mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(mTitle);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 percent. Any lower value, such as when a new
                // navigation starts, shows it again.
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The same class is registered under two JavaScript names, as two separate instances.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "jumpToChat");
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "jumpToLevel");
        if (!Common.empty(getIntent().getStringExtra("url"))) {
            String mUrl = getIntent().getStringExtra("url");
            mWebView.loadUrl(mUrl);
        } else if (getIntent().getIntExtra("pid", -1) != -1) {
            //按pid打开单页
            String mUrl = Common.domains("Single/" + getIntent().getIntExtra("pid", -1));
            // The pid path is taken only when "url" is empty and pid differs from the -1 default.
            // For a pid of 5, Common.domains receives "Single/5". If neither condition holds,
            // nothing is loaded.
            mWebView.loadUrl(mUrl);
        }

    }

    @OnClick(R.id.commonui_actionbar_left_container)
    void onClickHandle(View v) {
        switch (v.getId()) {
            case R.id.commonui_actionbar_left_container:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            // Back first walks the WebView history. Only when there is no history does the
            // activity itself go back.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed. super.onDestroy runs
        // last, so the view is torn down first.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            // The pause reaches the WebView before the activity pauses. onResume uses the reverse
            // order and resumes the activity first.
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

}
