package com.vellatec.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.vellatec.R;
import com.vellatec.activity.MemberUpdateOneActivity;
import com.vellatec.activity.OnLineCustomerServiceActivity;

/**
 * The bridges the app's web pages call (on the WebView's bridge thread; the screens open on the
 * main thread). WebViewActivity adds this object under the names
 * "jumpToChat" and "jumpToLevel", MemberRightsActivity under "jumpToLevel"; a page calls
 * jumpToChat.jumpToChat() or jumpToLevel.jumpToLevel("2").
 */
public class JavaScriptinterface {

    private Activity mActivity;

    public JavaScriptinterface(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the online customer service chat.
     */
    @JavascriptInterface
    public void jumpToChat() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.openActivity(mActivity, OnLineCustomerServiceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Opens the member upgrade (payment) screen for the given level; an empty level leaves the
     * choice to that screen.
     */
    @JavascriptInterface
    public void jumpToLevel(String level) {
        final Bundle bundle = new Bundle();
        bundle.putString("level", level);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.openActivity(mActivity, MemberUpdateOneActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
    }
}
