/*
 * Resets a user's password with an SMS code: btn_GetVerifyCode checks the phone and posts a Sms
 * request, and the reply starts the countdown and stores the vcode the server returns.
 * btn_ModifyPassword checks the phone, the code and both password fields, then posts UserRepasswd
 * only if the phone and typed code match those recorded from the last Sms exchange. On success it
 * clears preferences, opens LoginActivity and calls ActivityStackManager.finishAllActivity.
 * dispatchTouchEvent hides the keyboard when a press lands outside the focused EditText.
 */
package com.vellatec.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.Network_ModifyPassword;
import com.vellatec.model.Network_Sms;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CountDownButton;
import com.vellatec.view.IBaseView;

public class ModifyPasswordActivity extends HeaderActivity implements IBaseView {

    /**
     * One request bean is reused across attempts; phone is written before the later checks, so a
     * rejected attempt can leave it updated.
     */
    Network_ModifyPassword bean = new Network_ModifyPassword();

    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.et_Phone)
    EditText etPhone;
    @BindView(R.id.et_VerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.btn_GetVerifyCode)
    CountDownButton btnGetVerifyCode;
    @BindView(R.id.et_Password)
    EditText etPassword;
    @BindView(R.id.et_rePassword)
    EditText etRePassword;
    @BindView(R.id.btn_ModifyPassword)
    Button btnModifyPassword;
    /**
     * Both start empty, so submitting before a Sms reply has arrived is refused with the
     * code-format toast.
     */
    private String telephone = "";
    private String verifyCode = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and it is then dispatched normally; other
        // actions go to the window first and reach onTouchEvent only if nothing handles them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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

    @OnClick({R.id.btn_GetVerifyCode, R.id.btn_ModifyPassword, R.id.btn_Back})
    public void onClick(View view) {
        Network_Sms numberbean;
        switch (view.getId()) {
            case R.id.btn_Back:
                onBackPressed();
                break;
            case R.id.btn_GetVerifyCode:
                // Each failed check shows its own toast and returns before any request is made.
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
                // Recorded before the request is sent, so it holds this number even if the Sms
                // request fails, while verifyCode changes only on a CX00F reply.
                telephone = etPhone.getText().toString();

                numberbean = new Network_Sms();
                numberbean.phone = etPhone.getText().toString();
                numberbean.action = "repwd";//修改密码类型
                getVerifycode(numberbean);//获取短信验证码
                break;

            case R.id.btn_ModifyPassword:
                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                    return;
                }

                if (!Common.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneformaterror);
                    return;
                }

                bean.phone = etPhone.getText().toString();
                if (Common.empty(etVerifyCode.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_verifycodeisempty);
                    return;
                }

                if (Common.empty(etPassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_passwordisempty);
                    return;
                }
                // The limit is six characters or more: a 5-character password is refused, a
                // 6-character one passes.
                if (etPassword.getText().toString().length() < 6) {
                    ToastUtil.showShort(R.string.tip_passwordlength);
                    return;
                }

                if (Common.empty(etRePassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_repasswordisempty);
                    return;
                }
                if (etRePassword.getText().toString().length() < 6) {
                    ToastUtil.showShort(R.string.tip_passwordlength_repeat);
                    return;
                }
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_passwordexc);
                    return;
                }
                bean.passwd = etPassword.getText().toString();
                bean.repasswd = etPassword.getText().toString();

                if (Common.empty(telephone) || Common.empty(verifyCode)) {
                    ToastUtil.showShort(R.string.tip_verifycodeformaterror);
                    return;
                } else {
                    // The typed code is checked only against the one stored from the Sms reply;
                    // for example, if the phone is edited after requesting a code, telephone no
                    // longer matches and the request is refused.
                    if (!telephone.equals(etPhone.getText().toString()) || !verifyCode.equals(etVerifyCode.getText().toString())) {
                        ToastUtil.showShort(R.string.tip_verifycodeformaterror);
                        return;
                    }
                }


                modifypassword(bean);//提交修改
                break;
        }
    }

    @Override
    protected void init() {


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modifypassword;
    }

    @Override
    protected void initBundleData() {
        // The action bar is hidden, and this layout's own btn_Back handles going back.
        mActionBar.setVisibility(View.GONE);


        // The header background is loaded through Common.readBitMap and set on mImageView.
        Bitmap bitmap = Common.readBitMap(this, R.drawable.bg_head_login);
        mImageView.setImageBitmap(bitmap);//设置背景图片

    }

    /**
     * 获取短信验证码
     *
     * @param numberbean
     */
    private void getVerifycode(Network_Sms numberbean) {
        // Encrypted like the other requests; the reply returns to showResult with action Sms.
        String postData = Common.encryptMode(JSON.toJSONString(numberbean));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(postData, "Sms");
    }

    @Override
    public void showResult(String resultcode, String result, String action) {
        if (resultcode.equals("CX00F")) {
            if (action.equals("Sms")) {
                // The countdown starts only on a CX00F reply, not when the button is tapped.
                btnGetVerifyCode.start();
                ToastUtil.showShort(R.string.tip_sendverifycodesuccess);
                if (!Common.empty(result)) {
                    JSONObject jsonVcode = JSON.parseObject(result);
                    // An empty result leaves the earlier verifyCode unchanged.
                    verifyCode = jsonVcode.getString("vcode");
                }
            } else if (action.equals("UserRepasswd")) {
                ToastUtil.showShort("密码修改成功，请使用新密码登录");
                try {
                    // Preferences are cleared before LoginActivity opens; any exception here is
                    // printed and swallowed, so the toast still shows.
                    appConfigPB.clearPref();
                    Common.openActivity(this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                    ActivityStackManager.getManager().finishAllActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 修改密码
     *
     * @param bean
     */
    private void modifypassword(Network_ModifyPassword bean) {
        String postData = Common.encryptMode(JSON.toJSONString(bean));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(postData, "UserRepasswd");
    }

    /**
     * 这个方法的意识也是处于焦点的view点击时隐藏输入法，
     * 如果触发点击事件的view不是EditText则不执行隐藏。这里处理编辑框外点击隐藏只是其中一点，
     * 重点是dispatchTouchEvent方法，可以在整个Activity范围内捕获用户点击事件，再者就是失去焦点的EditText会在用户实际点击其他view后触发隐藏输入法。
     * 控制输入法的类是INPU_METHOD_SERVICE
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText when the touch lies strictly outside its bounds in the
        // window; for a field at left 0, top 200, width 300, height 50, a touch at y 260 returns
        // true, one at (10, 220) returns false, and one exactly on an edge also returns true.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


}
