/*
 * Read-only screen that shows the stored verification data from the cached config, with one of two
 * status images chosen by the idcardauth value.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellatec.R;

/**
 * 实名认证 已认证
 */
public class IdentityAuthenticationActivity_Sucess extends HeaderActivity{


    //证件号码
    @BindView(R.id.et_IDNumber)
    TextView etIDNumber;
    //真实姓名
    @BindView(R.id.et_realName)
    TextView etRealName;
    //性别
    @BindView(R.id.mSex)
    TextView mSex;
    @BindView(R.id.mDomicile)
    TextView mDomicile;
    @BindView(R.id.et_DomicileDetailAddress)
    TextView etDomicileDetailAddress;
    @BindView(R.id.mResident)
    TextView mResident;

    @BindView(R.id.mIdentifying)
    ImageView mIdentifying;

    @BindView(R.id.mIdentifyed)
    ImageView mIdentifyed;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_authentication_sucess;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.identity_authentication);
        // A value of "1" shows mIdentifying and hides mIdentifyed; any other value does the
        // reverse.
        if (appConfigPB.getIdcardauth().equals("1")){
            mIdentifying.setVisibility(View.VISIBLE);
            mIdentifyed.setVisibility(View.GONE);
        }else {
            mIdentifying.setVisibility(View.GONE);
            mIdentifyed.setVisibility(View.VISIBLE);
        }
        initView();
    }

    private void initView() {
        etIDNumber.setText(appConfigPB.getIdcardCode());
        etRealName.setText(appConfigPB.getName());
        // Sex codes "1" and "2" map to their labels, and any other code leaves the field blank.
        if (appConfigPB.getSex().equals("1"))
            mSex.setText("男");
        else if (appConfigPB.getSex().equals("2"))
            mSex.setText("女");
        else
            mSex.setText("");

        mDomicile.setText(appConfigPB.getIdcardcity());

        etDomicileDetailAddress.setText(appConfigPB.getIdcardaddr());

        mResident.setText(appConfigPB.getLiveaddr());

    }

}
