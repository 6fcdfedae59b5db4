/*
 * Shows membership level pages. Two level labels come from the cached configParams JSON, and a
 * WebView loads one server page per level tab. Links on the app's own host stay in the WebView;
 * other links go to an external app. The upgrade button reads user_level_money from the same cache
 * and either opens MemberUpdateOneActivity directly or first confirms the fee in a dialog.
 */
package com.vellatec.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.JavaScriptinterface;

import java.util.List;

public class MemberRightsActivity extends HeaderActivity {
    @BindView(R.id.mLevel1)
    TextView mLevel1;
    @BindView(R.id.mLevel2)
    TextView mLevel2;
    @BindView(R.id.btn_MemberUpdate)
    Button btnMemberUpdate;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.mArrow1)
    ImageView mArrow1;
    @BindView(R.id.mArrow2)
    ImageView mArrow2;
    @BindView(R.id.mArrow3)
    ImageView mArrow3;
    @BindView(R.id.mArrow4)
    ImageView mArrow4;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_right;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.memberrights);
        // configParams is the JSON string that MainActivity caches from the config reply.
        // member_level holds a JSON array of level names, and only the first two fill mLevel1 and
        // mLevel2, so ["A","B","C"] sets A and B. A missing or empty key keeps the layout's text.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            JSONObject obj = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            if (obj.containsKey("member_level") && !Common.empty(obj.getString("member_level"))) {
                List<String> levelList = JSON.parseArray(obj.getString("member_level"), String.class);
                if (levelList.size() > 0) {
                    mLevel1.setText(levelList.get(0));
                }
                if (levelList.size() > 1) {
                    mLevel2.setText(levelList.get(1));
                }
            }
        }
        // The pages get JavaScript and DOM storage, and a JavaScriptinterface instance is exposed
        // to them under the name jumpToLevel.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returns true for every link, so the WebView never navigates on its own. App-host
            // links are loaded here with loadUrl, others go to ACTION_VIEW, and if no app can open
            // them the exception is printed and the page stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows while a page loads and hides once progress reaches 100.
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.addJavascriptInterface(new JavaScriptinterface(MemberRightsActivity.this), "jumpToLevel");
        // Level 1's page loads first, matching the default arrow; the same path is used by
        // mLevel1's click and by isAppHost.
        String url = Common.domains("Single/7/android");
        mWebView.loadUrl(url);
    }

    /**
     * True only when the link's host equals the level-1 page's host, ignoring case, and the scheme
     * is http or https. A link with no host, such as mailto:, gives false.
     */
    private boolean isAppHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String appHost = Uri.parse(Common.domains("Single/7/android")).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost)
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    /**
     * Each level tab shows only its own arrow and loads its page: levels 1 to 4 use Single/7, 8,
     * 15 and 16 under Common.domains. mLevel3 and mLevel4 are matched by id only, since no field
     * holds them.
     */
    @OnClick({R.id.mLevel1, R.id.mLevel2, R.id.mLevel3, R.id.mLevel4, R.id.btn_MemberUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLevel1:
                mArrow1.setVisibility(View.VISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mArrow3.setVisibility(View.INVISIBLE);
                mArrow4.setVisibility(View.INVISIBLE);
                String url1 = Common.domains("Single/7/android");
                mWebView.loadUrl(url1);
                break;
            case R.id.mLevel2:
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.VISIBLE);
                mArrow3.setVisibility(View.INVISIBLE);
                mArrow4.setVisibility(View.INVISIBLE);
                String url2 = Common.domains("Single/8/android");
                mWebView.loadUrl(url2);
                break;
            case R.id.mLevel3:
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mArrow3.setVisibility(View.VISIBLE);
                mArrow4.setVisibility(View.INVISIBLE);
                String url3 = Common.domains("Single/15/android");
                mWebView.loadUrl(url3);
                break;
            case R.id.mLevel4:
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mArrow3.setVisibility(View.INVISIBLE);
                mArrow4.setVisibility(View.VISIBLE);
                String url4 = Common.domains("Single/16/android");
                mWebView.loadUrl(url4);
                break;
            case R.id.btn_MemberUpdate:
                // levelMoney stays empty if no config is cached or the config lacks
                // user_level_money; in that case the upgrade screen opens with no prompt.
                String levelMoney = "";
                String appconfig;
                if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
                    appconfig = (String) CacheDataUtil.readObject("configParams");
                    if (JSON.parseObject(appconfig).containsKey("user_level_money")) {
                        levelMoney = JSON.parseObject(appconfig).getString("user_level_money");
                    }
                }
                if (Common.empty(levelMoney)) {
                    Common.openActivity(this, MemberUpdateOneActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    // The prompt names mLevel2's current text and the fee; for a label X and money
                    // 99 it reads as upgrading to X costing ￥99. Confirm opens
                    // MemberUpdateOneActivity, and cancel runs an empty handler.
                    new MyAlertDialog(this).builder()
                            .setTitle("提示")
                            .setMsg("升级成为" + mLevel2.getText().toString()+"的费用为￥" + levelMoney + "，是否继续 ? ")
                            .setPositiveButton(" 确定 ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common.openActivity(MemberRightsActivity.this, MemberUpdateOneActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }
}
