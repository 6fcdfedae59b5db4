/*
 * Lets the user convert points to another platform. It shows the current point count, loads a web
 * page, validates a form and sends it as an encrypted PointTransform request. Clicks on the submit
 * button and the agreement link both arrive in onViewClicked, which branches on the view id. The
 * reply comes back to showResult, which closes the screen on the handled result code.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

public class TransIntegralActivity extends HeaderActivity implements IBaseView {


    @BindView(R.id.et_IntegralNumber)
    EditText etIntegralNumber;
    @BindView(R.id.mWebView)
    AdvancedWebView mWebView;
    @BindView(R.id.btn_Commit)
    Button btnCommit;
    @BindView(R.id.et_PlatformName)
    EditText et_PlatformName;
    @BindView(R.id.et_Account)
    EditText et_Account;
    @BindView(R.id.et_Password)
    EditText et_Password;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.mRegisterAgreement)
    TextView mRegisterAgreement;
    @BindView(R.id.mIntegralNum)
    TextView mIntegralNum;

    @Override
    protected void init() {

        // A missing or empty point value from appConfigPB is shown as 0 rather than left blank.
        if (Common.empty(appConfigPB.getYpoints())) {
            mIntegralNum.setText("当前积分数量：0");
        } else {
            mIntegralNum.setText("当前积分数量：" + appConfigPB.getYpoints());
        }
        mWebView.loadUrl(Common.domains("Single/17/android"));
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("转换积分");
    }

    @OnClick({R.id.btn_Commit, R.id.mRegisterAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Commit:
                // Fields are checked in on-screen order, and the first empty one shows its toast
                // and stops the submit, so only one message appears per tap. The agreement
                // checkbox is checked last.
                if (Common.empty(etIntegralNumber.getText().toString())) {
                    ToastUtil.showShort("请输入需要转换的积分数量");
                    return;
                }
                if (Common.empty(et_PlatformName.getText().toString())) {
                    ToastUtil.showShort("请输入平台名称");
                    return;
                }

                if (Common.empty(et_Account.getText().toString())) {
                    ToastUtil.showShort("请输入平台账号");
                    return;
                }

                if (Common.empty(et_Password.getText().toString())) {
                    ToastUtil.showShort("请输入平台密码");
                    return;
                }

                if (!mCheckBox.isChecked()) {
                    ToastUtil.showShort("您需要阅读并同意转换协议");
                    return;
                }

                // The point count is sent as the raw entered text and is not parsed as a number.
                // The account comes from appConfigPB rather than from the form.
                Map<String, Object> map = new HashMap<>();
                map.put("account", appConfigPB.getAccount());
                map.put("ypoints", etIntegralNumber.getText().toString());
                map.put("yname", et_PlatformName.getText().toString());
                map.put("yaccount", et_Account.getText().toString());
                map.put("ypassword", et_Password.getText().toString());
                String data = Common.encryptMode(JSON.toJSONString(map));
                new HttpsPresenter(this, this).request(data, "PointTransform");
                break;
            case R.id.mRegisterAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "转换协议");
                // WebViewActivity receives the agreement's title and its pid through the bundle.
                bundle.putInt("pid", 18);
                Common.openActivity(this, WebViewActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void showResult(String result, String rows, String tag) {
        // Any other result leaves the form open with its entries intact.
        if (result.equals("CX00F")) {
            ToastUtil.showShort("转换积分成功");
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transintegral;
    }

}
