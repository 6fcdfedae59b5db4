/*
 * Login screen: it checks phone and password, makes sure a push device token is available, then
 * sends the encrypted login request through HttpsPresenter and routes the user from showResult.
 * initBundleData reads the launch flags and the cached token from the "deviceToken_pref"
 * preferences and turns the forgot-password and register texts into links. A login tap with no
 * token starts push registration instead of logging in, and the token that registration returns is
 * cached so a later tap can proceed. After a successful login it may also send a
 * "LockPasswordRemove" request and clear the local lockpwd when that reply arrives. Touches
 * outside the focused EditText hide the soft keyboard.
 */
package com.vellatec.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.vellatec.R;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Login;
import com.vellatec.model.Network_SavePatternPassword;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

/**
 * 登录界面
 */

public class LoginActivity extends HeaderActivity implements IBaseView {
    /**
     * When true, a successful login only closes this screen instead of opening MainActivity.
     */
    private  boolean   isFromMainActivity=false;//是否来自于MainActivity
    /**
     * Push device token sent as lplatformid; the login request is not sent while it is empty.
     */
    private String deviceTokenString = "";

    @BindView(R.id.et_Phone)
    EditText etPhone;
    @BindView(R.id.et_Password)
    EditText etPassword;
    @BindView(R.id.mForgetPassword)
    TextView mForgetPassword;
    @BindView(R.id.mRegisterAtOnce)
    TextView mRegisterAtOnce;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * With a stored lockpwd, a successful login also asks the server to remove that pattern
     * password.
     */
    private boolean isClearPassword=false;//是否是清除手势密码时调转
    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setVisibility(View.GONE);
        isClearPassword=getIntent().getBooleanExtra("isClearPassword",false);
        isFromMainActivity=getIntent().getBooleanExtra("isFromMainActivity",false);
        // This is the same file and key that the registration callback writes, so a token saved on
        // an earlier tap or run is reused.
        SharedPreferences deviceToken = getSharedPreferences("deviceToken_pref", MODE_PRIVATE);
        deviceTokenString = deviceToken.getString("deviceToken", "");
        SpannableString spannableForgetString=new SpannableString(getString(R.string.frogetpassword));
        SpannableString spannableRegisterString=new SpannableString(getString(R.string.register_atonce));
        // The span runs from 0 to the string's length, so a tap anywhere on the text opens the
        // password screen.
        spannableForgetString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.color_yellow_mine_bg));    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }

            @Override
            public void onClick(View widget) {
                Common.openActivity(LoginActivity.this, ModifyPasswordActivity.class,null, R.anim.push_right_in, R.anim.push_left_out);
            }
        },0,spannableForgetString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableRegisterString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.color_yellow_mine_bg));    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }

            @Override
            public void onClick(View widget) {
                Common.openActivity(LoginActivity.this, RegisterActivity.class,null, R.anim.push_right_in, R.anim.push_left_out);
            }
        },0,spannableRegisterString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps the links from showing a coloured background while
        // pressed.
        mForgetPassword.setHighlightColor(Color.TRANSPARENT);
        mRegisterAtOnce.setHighlightColor(Color.TRANSPARENT);

        mForgetPassword.setText(spannableForgetString);
        mRegisterAtOnce.setText(spannableRegisterString);
        //设置该方法  否则没有响应事件
        mForgetPassword.setMovementMethod(LinkMovementMethod.getInstance());
        mRegisterAtOnce.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.btn_Back, R.id.btn_Login})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.btn_Back:
                onBackPressed();
                break;
            //登录
            case R.id.btn_Login:
                // The checks run in order and the first one that fails shows its toast and stops;
                // the token is checked only when all of them pass.
                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                    return;
                }
                if (!Common.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneformaterror);
                    return;
                }
                if (Common.empty(etPassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_passwordisempty);
                    return;
                }
                // With no token this tap does not log in: it registers with the push service, and
                // the user must tap again after onSuccess has stored the token.
                if (Common.empty(deviceTokenString)) {
                    ToastUtil.showShort("获取本机devicetoken失败，请检查网络后重试！");
                    PushAgent mPushAgent = PushAgent.getInstance(this);
                    mPushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("deviceToken=", s);
                            deviceTokenString = s;
                            SharedPreferences deviceToken = getSharedPreferences("deviceToken_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = deviceToken.edit();
                            editor.putString("deviceToken", s);
                            // commit writes the preference synchronously, so the token is on disk
                            // when the callback returns.
                            editor.commit();

                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            Log.e("fail=============", s1 + "|||||" + s);
                        }
                    });
                } else {
                    Network_Login mLogin = new Network_Login();
                    mLogin.phone = etPhone.getText().toString();
                    mLogin.passwd = etPassword.getText().toString();
                    mLogin.lplatformid = deviceTokenString;
                    login(mLogin);

                }


                break;
            default:
        }
    }

    /**
     * 登录操作
     */
    private void login(Network_Login mLogin) {
        // The model is turned into JSON with fastjson and then encrypted; the tag "UserLogin"
        // comes back in showResult to tell this reply apart from others.
        String dataString = JSON.toJSONString(mLogin);
        String sendData = Common.encryptMode(dataString);
        HttpsPresenter presenter = new HttpsPresenter(LoginActivity.this, LoginActivity.this);
        presenter.request(sendData, "UserLogin");
    }

    /**
     * 隐藏键盘
     * @param ev 触屏事件
     * @return 事件是否被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event is checked: the keyboard is hidden if the touch falls outside
        // the focused EditText, and the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * 隐藏键盘
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v 当前获取焦点的控件
     * @param event 触摸事件
     * @return true:键盘隐藏  false:键盘不隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus leaves the keyboard as it is.
        if (v != null && (v instanceof EditText)) {
            // 左、上、右、下、不在编辑框中(隐藏)
            int[] leftTopArr = {0, 0};
            v.getLocationInWindow(leftTopArr);// 获取控件在窗口中的位置
            int left = leftTopArr[0];
            int top = leftTopArr[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so the border counts as outside: for a box at left 40
            // with width 600, right is 640, and a touch at x 640 hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void showResult(String responseCode, String data, String tag) {
        // Only the "CX00F" code is handled; any other reply leaves the screen unchanged.
        if (responseCode.equals("CX00F")) {

            if(tag.equals("UserLogin")){
                ToastUtil.showShort("登录成功");
                // appConfigPB holds the stored pattern password, and the removal request is sent
                // only when it is non-empty.
                if (isClearPassword && !Common.empty(appConfigPB.getLockpwd())){
                    Network_SavePatternPassword net_clear=new Network_SavePatternPassword();//清除之前设置过的手势密码
                    net_clear.lockpwd=  appConfigPB.getLockpwd();
                    String  json=JSON.toJSONString(net_clear);
                    String  encryptJson=Common.encryptMode(json);
                    new HttpsPresenter(LoginActivity.this,null).request(encryptJson,"LockPasswordRemove");// 不随本页暂停取消，本页关闭后仍收到回复
                }
                // A stored company with an empty account leads to BusinessEntranceActivity with
                // isRegisterAccount false. Otherwise a user who came from MainActivity only has
                // this screen closed, and anyone else is sent to MainActivity.
                if(!Common.empty(appConfigPB.getCompany())&&Common.empty(appConfigPB.getAccount())){
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isRegisterAccount",false);
                    Common.openActivity(LoginActivity.this,BusinessEntranceActivity.class,bundle,R.anim.push_right_in, R.anim.push_left_out);
                    finish();
                }else{
                    if(isFromMainActivity){
                        finish();
                    }else{
                        Common.openActivity(LoginActivity.this,MainActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    }
                }


            } else if (tag.equals("LockPasswordRemove")) {//清除手势密码
                // The reply to the removal request clears the local lockpwd preference.
                appConfigPB.updatePrefer("lockpwd", "");
            }
        }
    }
}
