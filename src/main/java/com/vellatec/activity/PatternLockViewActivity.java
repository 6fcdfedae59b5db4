/*
 * Runs a pattern-lock screen in one of three flows chosen by intent extras: changing the pattern,
 * setting it (turning it on, or turning it off after checking the current one), or unlocking. Each
 * drawn pattern arrives through the PatternLockView callback, where inputTime records the step
 * within the flow and mPassword holds the first new entry until it is confirmed. A finished flow
 * sends encrypted JSON through HttpsPresenter, and the answer comes back in showResult. On the
 * success code, showResult stores the new pattern in the app config for any flow except unlock,
 * then posts to mHandler. The handler either returns RESULT_OK and finishes, or opens
 * MainActivity.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.andrognito.patternlockview.PatternLockView;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_SavePatternPassword;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

public class PatternLockViewActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.mPatternLockView)
    PatternLockView mPatternLockView;
    @BindView(R.id.mForgetPassword)
    TextView mForgetPassword;
    @BindView(R.id.mTips)
    TextView mTips;

    /**
     * Mode flags read from the intent in initBundleData; they do not change afterwards.
     */
    private boolean isSetPasseword = false;
    private boolean isOpenPasseword = false;
    private boolean isChangePasseword = false;
    /**
     * The new pattern waiting to be confirmed; it is set to "" in the turn-off flow so showResult
     * stores an empty pattern.
     */
    private String mPassword = "";
    /**
     * Step counter starting at 1. In the change flow: 1 checks the old pattern, 2 takes the new
     * one, 3 confirms it. In the turn-on flow: 1 takes the new pattern, 2 confirms it.
     */
    private int inputTime = 1;
    /**
     * Becomes true only after an unlock pattern matches; showResult uses it to skip storing the
     * pattern and to send the user to the main screen.
     */
    private boolean isLogin = false;

    @Override
    protected void initBundleData() {
        isChangePasseword = getIntent().getBooleanExtra("isChangePasseword", false);
        isSetPasseword = getIntent().getBooleanExtra("isSetPasseword", false);
        isOpenPasseword = getIntent().getBooleanExtra("isOpenPasseword", false);

        // The change flag is tested first, so if both the change and set extras are true, the
        // change flow wins.
        if (isChangePasseword) {
            isLogin = false;
            mTips.setText("请输入原密码");
            mForgetPassword.setVisibility(View.GONE);
        } else if (isSetPasseword) {
            isLogin = false;
            // Set mode without the open flag is the turn-off flow, which first checks the current
            // pattern.
            if (!isOpenPasseword) {
                mTips.setText("请输入原密码");
            } else {
                mTips.setText("输入新密码");
            }
            mForgetPassword.setVisibility(View.GONE);
        } else {
            // Unlock mode is the only start state that shows the forget link at once.
            mForgetPassword.setVisibility(View.VISIBLE);
        }

        mPatternLockView.setCallBack(new PatternLockView.CallBack() {
            @Override
            public void onFinish(String lockpwd) {
                // Entries shorter than 4 are rejected without moving the step, so the user simply
                // draws again.
                if (lockpwd.length() < 4) {
                    mPatternLockView.passwordError(true);
                    ToastUtil.showShort("至少描绘4个点");
                } else {
                    // 更换密码、设定密码
                    if (isChangePasseword) {  // 更换密码
                        if (inputTime == 1) {
                            // Step 1 checks the drawing against the pattern stored in the app
                            // config; a mismatch leaves inputTime at 1.
                            if (!lockpwd.equals(AppConfigManager.getInitedAppConfig().getLockpwd())) {
                                mPatternLockView.passwordError(true);
                                ToastUtil.showShort("原密码错误，请重新输入");
                            } else {
                                inputTime = 2;
                                mPatternLockView.passwordError(false);
                                mTips.setText("输入新密码");
                                mForgetPassword.setVisibility(View.GONE);
                            }
                        } else if (inputTime == 2) {
                            // Step 2 keeps the candidate and turns the forget link into a restart
                            // control (see onViewClicked).
                            mPassword = lockpwd;
                            inputTime = 3;
                            mPatternLockView.passwordError(false);
                            mTips.setText("再次输入密码");
                            mForgetPassword.setVisibility(View.VISIBLE);
                            mForgetPassword.setText("重新输入");
                        } else {
                            // A mismatch stays on step 3, so the next drawing is again checked
                            // against mPassword.
                            if (!lockpwd.equals(mPassword)) {
                                mPatternLockView.passwordError(true);
                                ToastUtil.showShort("两次密码输入不一致，请重新输入");
                            } else {
                                mPatternLockView.passwordError(false);

                                Network_SavePatternPassword request = new Network_SavePatternPassword();
                                request.lockpwd = lockpwd;
                                String encrypt = Common.encryptMode(JSON.toJSONString(request));
                                // The request is sent under the "LockPassword" action, and its
                                // answer is handled in showResult.
                                new HttpsPresenter(PatternLockViewActivity.this, PatternLockViewActivity.this).request(encrypt, "LockPassword");
                            }
                        }
                    } else if (isSetPasseword) { // 设定密码
                        if (isOpenPasseword) {
                            if (inputTime == 1) {
                                mPassword = lockpwd;
                                inputTime = 2;
                                mPatternLockView.passwordError(false);
                                mTips.setText("再次输入密码");
                                mForgetPassword.setVisibility(View.VISIBLE);
                                mForgetPassword.setText("重新输入");
                            } else {
                                // This is step 2 of the turn-on flow; inputTime stays 2 after a
                                // mismatch, as in the change flow.
                                if (!lockpwd.equals(mPassword)) {
                                    mPatternLockView.passwordError(true);
                                    ToastUtil.showShort("两次密码输入不一致，请重新输入");
                                } else {
                                    mPatternLockView.passwordError(false);

                                    Network_SavePatternPassword request = new Network_SavePatternPassword();
                                    request.lockpwd = lockpwd;
                                    String encrypt = Common.encryptMode(JSON.toJSONString(request));
                                    new HttpsPresenter(PatternLockViewActivity.this, PatternLockViewActivity.this).request(encrypt, "LockPassword");
                                }
                            }
                        } else {
                            if (!lockpwd.equals(AppConfigManager.getInitedAppConfig().getLockpwd())) {
                                mPatternLockView.passwordError(true);
                                ToastUtil.showShort("密码错误，请重新输入");
                            } else {
                                // Clearing mPassword means a success answer stores "" as the
                                // pattern, which is how the pattern is turned off.
                                mPassword = "";
                                mPatternLockView.passwordError(false);
                                Network_SavePatternPassword request = new Network_SavePatternPassword();
                                request.lockpwd = lockpwd;
                                String encrypt = Common.encryptMode(JSON.toJSONString(request));
                                // The current pattern is still sent, but under the
                                // "LockPasswordRemove" action.
                                new HttpsPresenter(PatternLockViewActivity.this, PatternLockViewActivity.this).request(encrypt, "LockPasswordRemove");
                            }
                        }
                    } else { // 手势密码登录
                        if (!lockpwd.equals(AppConfigManager.getInitedAppConfig().getLockpwd())) {
                            mPatternLockView.passwordError(true);
                            ToastUtil.showShort("密码错误，请重新输入");
                        } else {
                            // Set before the request so showResult treats the answer as an unlock;
                            // the "LockRecord" payload is a Network_Account, not the pattern.
                            isLogin = true;

                            Network_Account request = new Network_Account();
                            String encrypt = Common.encryptMode(JSON.toJSONString(request));
                            new HttpsPresenter(PatternLockViewActivity.this, PatternLockViewActivity.this).request(encrypt, "LockRecord");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void init() {

    }

    public static final int MSG_AUTH_SUCCESS = 1;
    public static final int MSG_AUTH_FAILED = 2;
    public static final int MSG_AUTH_HELP = 3;
    public static final int MSG_AUTH_ERROR = 4;

    /**
     * Two message kinds: 0 hands RESULT_OK back to the caller that opened this screen and closes
     * it, and MSG_AUTH_SUCCESS opens MainActivity after an unlock and closes this screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                setResult(RESULT_OK);
                finish();
            } else if(msg.what == MSG_AUTH_SUCCESS){
                ToastUtil.showShort("解锁成功");
                mHandler.removeMessages(MSG_AUTH_SUCCESS);
                // 验证通过后进入主页
                Common.openActivity(PatternLockViewActivity.this, MainActivity.class,null,R.anim.push_right_in,R.anim.push_left_out);
                finish();
            }
        }
    };

    @OnClick({R.id.mForgetPassword, R.id.mAccountLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mForgetPassword:
                // In the change flow the link only shows from step 3, so a tap drops the candidate
                // and returns to step 2 without re-checking the old pattern; the set flows return
                // to step 1.
                if (isChangePasseword) {
                    mPassword = "";
                    inputTime = 2;
                    mPatternLockView.passwordError(false);
                    mTips.setText("输入新密码");
                } else if (isSetPasseword) {
                    mPassword = "";
                    inputTime = 1;
                    mPatternLockView.passwordError(false);
                    mTips.setText("输入新密码");
                } else {
                    // In unlock mode the link goes to LoginActivity with isClearPassword set,
                    // while the account-login link below opens it with no extras.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isClearPassword", true);
                    Common.openActivity(this, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.mAccountLogin:
                Common.openActivity(this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void showResult(String checkcode, String msg, String result) {
        try {
            // An unlock keeps the stored pattern; the other modes store the new one ("" when closed).
            if (!isLogin && "CX00F".equals(checkcode)) AppConfigManager.getInitedAppConfig().updatePrefer("lockpwd", mPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Branches are tried in this order, so a turn-off run (set true, open false, not login)
        // falls through to the last branch. Any code other than "CX00F" leaves the screen as it
        // is.
        if (checkcode.equals("CX00F")) {
            if (isChangePasseword) {
                ToastUtil.showShort("手势密码更换成功");
                mHandler.sendEmptyMessage(0);
            } else if (isOpenPasseword) {
                ToastUtil.showShort("手势密码保存成功");
                mHandler.sendEmptyMessage(0);
            } else if(isLogin){
                mHandler.sendEmptyMessage(MSG_AUTH_SUCCESS);
            }else {
                ToastUtil.showShort("手势密码已关闭");
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pattern_lockview;
    }
}
