/*
 * Settings screen for the pattern password: it shows an on or off toggle and, only while a pattern
 * is stored, a button to change it. Both taps open PatternLockViewActivity with the extras for
 * that flow and a request code: 1 to turn the pattern on, 2 to turn it off, 3 to change it.
 * onActivityResult updates the buttons only when that screen reports RESULT_OK, which it does
 * after the server confirms the change.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.util.Common;

public class PatternPasswordActivity extends HeaderActivity {
    @BindView(R.id.btn_PatternPassword)
    TextView btnPatternPassword;
    @BindView(R.id.btn_ModifyPatternPassword)
    TextView btnModifyPatternPassword;

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.patternpassword);
        // An empty stored pattern means the lock is off, so the toggle offers to turn it on and
        // the change button is hidden.
        if(Common.empty(appConfigPB.getLockpwd())){
            btnPatternPassword.setText(R.string.openpatternpassword);
            btnModifyPatternPassword.setVisibility(View.GONE);
        }else{
            btnPatternPassword.setText(R.string.closepatternpassword);
            btnModifyPatternPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {
    }

    @OnClick({R.id.btn_ModifyPatternPassword,R.id.btn_PatternPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ModifyPatternPassword:
                Bundle bundle =new Bundle();
                bundle.putBoolean("isChangePasseword",true);
                // Request code 3 marks a change, which onActivityResult handles like a successful
                // turn-on.
                Common.openActivity(this, PatternLockViewActivity.class,bundle,3,R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_PatternPassword:
                // The stored pattern is read again at tap time, so the choice follows what is
                // stored now.
                if(Common.empty(appConfigPB.getLockpwd())){
                    Bundle bundle1 =new Bundle();
                    bundle1.putBoolean("isSetPasseword",true);
                    bundle1.putBoolean("isOpenPasseword",true);
                    Common.openActivity(this, PatternLockViewActivity.class,bundle1,1,R.anim.push_right_in, R.anim.push_left_out);
                }else {
                    Bundle bundle2 =new Bundle();
                    bundle2.putBoolean("isSetPasseword",true);
                    bundle2.putBoolean("isOpenPasseword",false);
                    Common.openActivity(this, PatternLockViewActivity.class,bundle2,2,R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; a back press or failed attempt returns another code and leaves the
        // buttons as they were.
        if(-1 == resultCode){
            if(requestCode == 1){
                btnPatternPassword.setText(R.string.closepatternpassword);
                btnModifyPatternPassword.setVisibility(View.VISIBLE);
            }else if(requestCode == 2){
                btnPatternPassword.setText(R.string.openpatternpassword);
                btnModifyPatternPassword.setVisibility(View.GONE);
            }else if(requestCode == 3){
                btnPatternPassword.setText(R.string.closepatternpassword);
                btnModifyPatternPassword.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pattern_password;
    }
}
