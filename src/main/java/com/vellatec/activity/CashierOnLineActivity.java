/*
 * Shows the online cashier screen, with the action bar titled for it and its right text pointing
 * to the detail screen. onClick handles two views: the right container opens
 * CashierDetailActivity, and the commit button shows a toast.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;

public class CashierOnLineActivity extends HeaderActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_cashier_online;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        // The title and right text here are swapped relative to CashierDetailActivity, and the two
        // screens open each other from the right container.
        mActionBar.setTitle(R.string.onlinecashier).setRightText(R.string.cashierdetail);
    }

    @OnClick({R.id.commonui_actionbar_right_container, R.id.btn_Commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonui_actionbar_right_container:
                Common.openActivity(this, CashierDetailActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_Commit:
                ToastUtil.showShort("提交");
                break;

        }
    }
}
