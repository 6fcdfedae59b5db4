package com.vellatec.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Register;
import com.vellatec.model.Network_Sms;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CountDownButton;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

/**
 * 注册界面
 * Phone, SMS code ("reg"), password twice and an optional recommender account. The "UserRegistered"
 * reply is the new account's user info, which the request path stores (UpdateManager); the user is
 * then signed in and routed as after a login. With "isBusiness" (a merchant-only account asking for
 * a personal account) the merchant's own phone is used.
 */
public class RegisterActivity extends HeaderActivity implements IBaseView {

    private EditText etPhone;
    private EditText etVerifyCode;
    private CountDownButton btnGetVerifyCode;
    private EditText etPassword;
    private EditText etRePassword;
    private EditText etRecommender;
    private Button btnRegister;

    /**
     * Set from the intent by RegisterNotificationDialog: the merchant registers a personal account.
     */
    private boolean isBusiness = false;
    /**
     * The phone and code of the last SMS sent; the code typed must match them.
     */
    private String telephone = "";
    private String verifyCode = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initBundleData() {
        isBusiness = getIntent().getBooleanExtra("isBusiness", false);
        etPhone = findViewById(R.id.et_Phone);
        etVerifyCode = findViewById(R.id.et_VerifyCode);
        btnGetVerifyCode = findViewById(R.id.btn_GetVerifyCode);
        etPassword = findViewById(R.id.et_Password);
        etRePassword = findViewById(R.id.et_rePassword);
        etRecommender = findViewById(R.id.et_Recommender);
        btnRegister = findViewById(R.id.btn_Register);
        if (isBusiness) {
            mActionBar.setTitle(R.string.register_personal);
            etPhone.setText(appConfigPB.getPhone());
            etPhone.setEnabled(false);
        } else {
            mActionBar.setTitle(R.string.register);
        }
    }

    @Override
    protected void init() {
        btnGetVerifyCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RegisterActivity.this.onClick(v);
            }
        });
        btnRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RegisterActivity.this.onClick(v);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_GetVerifyCode:
                if (!Common.isNetWorkConnected(this)) {
                    ToastUtil.showShort(R.string.tip_networkerror);
                    return;
                }
                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                    return;
                }
                if (!Common.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneformaterror);
                    return;
                }
                telephone = etPhone.getText().toString();
                Network_Sms numberbean = new Network_Sms();
                numberbean.phone = telephone;
                numberbean.action = "reg";//注册类型
                getVerifycode(numberbean);//获取短信验证码
                break;

            case R.id.btn_Register:
                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                    return;
                }
                if (!Common.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneformaterror);
                    return;
                }
                if (Common.empty(etVerifyCode.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_verifycodeisempty);
                    return;
                }
                if (Common.empty(etPassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_passwordisempty);
                    return;
                }
                if (etPassword.getText().toString().length() < 6) {
                    ToastUtil.showShort(R.string.tip_passwordlength);
                    return;
                }
                if (Common.empty(etRePassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_repasswordisempty);
                    return;
                }
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_passwordexc);
                    return;
                }
                // The code must be the one sent to this phone.
                if (!telephone.equals(etPhone.getText().toString()) || Common.empty(verifyCode)
                        || !verifyCode.equals(etVerifyCode.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_verifycodeformaterror);
                    return;
                }

                Network_Register bean = new Network_Register();
                bean.phone = etPhone.getText().toString();
                bean.passwd = etPassword.getText().toString();
                // Without a recommender the model's default (the platform's account) stays.
                if (!Common.empty(etRecommender.getText().toString())) {
                    bean.daccount = etRecommender.getText().toString();
                }
                // The push token that a login also sends, cached in the same preference.
                SharedPreferences deviceToken = getSharedPreferences("deviceToken_pref", MODE_PRIVATE);
                bean.lplatformid = deviceToken.getString("deviceToken", "");
                register(bean);//提交注册
                break;
            default:
        }
    }

    /**
     * 获取短信验证码
     */
    private void getVerifycode(Network_Sms numberbean) {
        String postData = Common.encryptMode(JSON.toJSONString(numberbean));
        new HttpsPresenter(this, this).request(postData, "Sms");
    }

    /**
     * 注册
     */
    private void register(Network_Register bean) {
        String postData = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(this, this).request(postData, "UserRegistered");
    }

    @Override
    public void showResult(String resultcode, String result, String action) {
        if (resultcode.equals("CX00F")) {
            if (action.equals("Sms")) {
                btnGetVerifyCode.start();
                ToastUtil.showShort(R.string.tip_sendverifycodesuccess);
                if (!Common.empty(result)) {
                    JSONObject jsonVcode = JSON.parseObject(result);
                    verifyCode = jsonVcode.getString("vcode");
                }
            } else if (action.equals("UserRegistered")) {
                // The user info (with its account) is already stored by the request path, so the
                // user is signed in; like a login, this goes on to MainActivity.
                ToastUtil.showShort(R.string.tip_registersuccess);
                Common.openActivity(this, MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                finish();
            }
        }
    }
}
