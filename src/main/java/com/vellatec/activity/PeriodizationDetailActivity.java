/*
 * Shows the details of one instalment bill. initBundleData reads the bill id and the
 * company-or-consumer flag from the intent and sends one encrypted request: "CompanyBillDetail"
 * with the company account, or "MyBillDetail" without it. showResult parses the reply into a
 * single MyBillModel_DetailPage and copies its fields into seven text views. Tapping the
 * instalment-count view opens PeriodizationBillListActivity with the same id and flag, so the list
 * asks for the same bill from the same side.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.CompanyInfo;
import com.vellatec.model.MyBillModel_DetailPage;
import com.vellatec.model.Network_BillDetail;
import com.vellatec.model.Network_CompanyBillDetail;
import com.vellatec.util.Common;
import com.vellatec.view.IBaseView;

/**
 * 分期详情
 */
public class PeriodizationDetailActivity extends HeaderActivity implements IBaseView {


    /**
     * Kept after the request is sent so that onClick can pass it on.
     */
    private String id = "";
    private boolean isBusinessBill = false;

    @BindView(R.id.mReturnNum)
    TextView mReturnNum;//分期期数
    @BindView(R.id.mProductName)
    TextView mProductName;
    @BindView(R.id.mOrderAccount)
    TextView mOrderAccount;
    @BindView(R.id.mTransactionTime)
    TextView mTransactionTime;

    @BindView(R.id.mReceiveTime)
    TextView mReceiveTime;
    @BindView(R.id.mShouldReturn)
    TextView mShouldReturn;//应返价格
    @BindView(R.id.mShouldTotal)
    TextView mShouldTotal;//总价格元

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        // Read before the branch below; if the extra is absent, the consumer request is used.
        isBusinessBill = getIntent().getBooleanExtra("isBusinessBill", false);
        mActionBar.setTitle(R.string.periodizationdetail);
        id = getIntent().getStringExtra("id");
        if (isBusinessBill) {//然后根据判断是企业的还是 消费者的
            Network_CompanyBillDetail network_billDetail = new Network_CompanyBillDetail();
            network_billDetail.opid = id;
            network_billDetail.caccount = JSON.parseObject(appConfigPB.getCompany(), CompanyInfo.class).caccount;
            String require = Common.encryptMode(JSON.toJSONString(network_billDetail));
            new HttpsPresenter(this, this).request(require, "CompanyBillDetail", false);

        } else {
            Network_BillDetail network_billDetail = new Network_BillDetail();
            network_billDetail.opid = id;
            String require = Common.encryptMode(JSON.toJSONString(network_billDetail));
            new HttpsPresenter(this, this).request(require, "MyBillDetail", false);
        }

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_periodization_detail;
    }

    /**
     * The bundle keys must match the ones PeriodizationBillListActivity reads in its
     * initBundleData.
     */
    @OnClick(R.id.mReturnNum)
    public void onClick() {
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        mBundle.putBoolean("isBusinessBill", isBusinessBill);
        Common.openActivity(PeriodizationDetailActivity.this, PeriodizationBillListActivity.class, mBundle, R.anim.push_right_in, R.anim.push_left_out);
    }


    @Override
    public void showResult(String resultCode, String data, String message) {

        // For any other code, or for empty data, the views keep the text they already had.
        if (resultCode.equals("CX00F")) {
            if (!Common.empty(data)) {
                Log.e("pRows=", data);
                MyBillModel_DetailPage mPeriodizationBills = JSON.parseObject(data, MyBillModel_DetailPage.class);
                mShouldReturn.setText(mPeriodizationBills.money);
                // Only the total gets a label prefix; the other fields are shown exactly as they
                // arrive.
                mShouldTotal.setText("返还总额：" + mPeriodizationBills.total);
                mReturnNum.setText(mPeriodizationBills.pts_num);
                mProductName.setText(mPeriodizationBills.title);
                mOrderAccount.setText(mPeriodizationBills.price);
                mTransactionTime.setText(mPeriodizationBills.ord_time);
                mReceiveTime.setText(mPeriodizationBills.signtime);


            }
        }


    }
}
