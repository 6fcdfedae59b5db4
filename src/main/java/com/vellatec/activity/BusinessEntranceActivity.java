/*
 * Shows a business account's home screen: header details from the stored company record, label
 * texts from cached config, and yesterday's totals, fund balance and order badges fetched from the
 * server. onResume fills the header and sends the SellerIndexData request, and pull-to-refresh
 * sends the same request through onRefresh. showResult receives the reply, stops the spinner and
 * hands the JSON to initAccountData, which uses setMessageNum for the five badges. The caccount
 * read in onResume is shared state that the order and withdrawal buttons pass on. The
 * isRegisterAccount flag from the launching intent decides whether leaving this screen goes back
 * or ends every activity.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.bugly.beta.Beta;
import com.vellatec.R;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.dialog.RegisterNotificationDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.Network_Caccount;
import com.vellatec.model.NumTextView;
import com.vellatec.model.OrderNumModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;

import java.util.List;

public class BusinessEntranceActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mAvatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mYestodayReturn)
    TextView mYestodayReturn;
    @BindView(R.id.mYestodayReturnNum)
    TextView mYestodayReturnNum;
    @BindView(R.id.mUnitTotalNum)
    TextView mUnitTotalNum;
    @BindView(R.id.mUnitTotal)
    TextView mUnitTotal;
    @BindView(R.id.mIntegralTotalNum)
    TextView mIntegralTotalNum;
    @BindView(R.id.mIntegralTotal)
    TextView mIntegralTotal;
    @BindView(R.id.mCapitalAccount)
    TextView mCapitalAccount;
    @BindView(R.id.mCapitalAccountNum)
    TextView mCapitalAccountNum;
    @BindView(R.id.mAccountBalance)
    TextView mAccountBalance;
    @BindView(R.id.mAppointmentPaymentaccount)
    TextView mAppointmentPaymentaccount;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    /**
     * Read from the intent's isRegisterAccount extra, with true as the default. When it is false,
     * the personal centre button shows a dialog instead of finishing, and back closes every
     * activity.
     */
    private boolean isRegisterAccount = true;
    @BindView(R.id.btn_personalcentre)
    TextView btnPersonalcentre;
    @BindView(R.id.mNum1)
    NumTextView mNum1;
    @BindView(R.id.mNum2)
    NumTextView mNum2;
    @BindView(R.id.mNum3)
    NumTextView mNum3;
    @BindView(R.id.mNum4)
    NumTextView mNum4;
    @BindView(R.id.mNum5)
    NumTextView mNum5;
    /**
     * Company account id taken from the stored company JSON in each onResume. It is sent in every
     * SellerIndexData request and passed to the order and withdrawal screens, and it stays empty
     * until the first onResume.
     */
    private String caccount = "";

    /**
     * Only the static labels come from cached config here; the server figures arrive later through
     * showResult.
     */
    @Override
    protected void init() {
        initData();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.businessentrance);
        isRegisterAccount = getIntent().getBooleanExtra("isRegisterAccount", true);
        // With no stored account, the left container is hidden and the right one becomes a logout
        // action, handled by the commonui_actionbar_right_container case of onViewClicked.
        // Otherwise only the left container shows.
        if (Common.empty(appConfigPB.getAccount())) {
            mActionBar.hideLeftContainer();
            mActionBar.setRightText("退出登录");
            mActionBar.showRightContainer();
        } else {
            mActionBar.hideRightContainer();
            mActionBar.showLeftContainer();
        }
        initView();
    }

    /**
     * 设置全局配置文本数据
     */
    private void initData() {
        // If nothing is cached under configParams, no label changes and the layout's own texts
        // stay. Otherwise the cached object is parsed as JSON through its string form.
        Object object = CacheDataUtil.readObject("configParams");
        if (!Common.empty(object)) {
            JSONObject params = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            if (params.containsKey("document")) {
                JSONObject jsonObject = params.getJSONObject("document");
                if (jsonObject.containsKey("yesterday_company") && !Common.empty(jsonObject.getString("yesterday_company"))) {
                    // Labels are positional: element 0 goes to the yesterday-return label, 1 to
                    // the unit total and 2 to the points total. A list of two, such as ["a","b"],
                    // sets the first two and leaves the third label untouched, and any elements
                    // past the third are ignored.
                    List<String> strings = JSON.parseArray(jsonObject.getString("yesterday_company"), String.class);
                    if (strings.size() > 0) {
                        mYestodayReturn.setText(strings.get(0));
                    }
                    if (strings.size() > 1) {
                        mUnitTotal.setText(strings.get(1));
                    }
                    if (strings.size() > 2) {
                        mIntegralTotal.setText(strings.get(2));
                    }
                }
                if (jsonObject.containsKey("moneyAcc_company") && !Common.empty(jsonObject.getString("moneyAcc_company"))) {
                    // Same positional scheme with two labels: element 0 names the capital account
                    // and element 1 the appointment payment account.
                    List<String> strings = JSON.parseArray(jsonObject.getString("moneyAcc_company"), String.class);
                    if (strings.size() > 0) {
                        mCapitalAccount.setText(strings.get(0));
                    }
                    if (strings.size() > 1) {
                        mAppointmentPaymentaccount.setText(strings.get(1));
                    }
                }
            }
        }
    }

    /**
     * Writes the SellerIndexData figures into the views. Each of the three sections, yestoday,
     * money_acc and order, is applied only when it is present and non-empty, so a missing section
     * leaves the values already on screen.
     */
    private void initAccountData(JSONObject object) {
        if (object.containsKey("yestoday") && !Common.empty(object.getString("yestoday"))) { //获取昨日统计
            JSONObject yestodayJSONObject = object.getJSONObject("yestoday");
            if (yestodayJSONObject.containsKey("rebate_total"))
                mYestodayReturnNum.setText(yestodayJSONObject.getString("rebate_total"));
            if (yestodayJSONObject.containsKey("yestoday_money_total"))
                mUnitTotalNum.setText(yestodayJSONObject.getString("yestoday_money_total"));
            if (yestodayJSONObject.containsKey("yestoday_points_total"))
                mIntegralTotalNum.setText(yestodayJSONObject.getString("yestoday_points_total"));
        }
        if (object.containsKey("money_acc") && !Common.empty(object.getString("money_acc"))) { //获取资金账户
            JSONObject accountJSONObject = object.getJSONObject("money_acc");
            if (accountJSONObject.containsKey("money_acc_total")) {
                mCapitalAccountNum.setText(accountJSONObject.getString("money_acc_total"));
                // The same money_acc_total value is shown both as the capital account figure and
                // as the account balance.
                mAccountBalance.setText(accountJSONObject.getString("money_acc_total"));
            }
        }
        if (object.containsKey("order") && !Common.empty(object.getString("order"))) { //获取订单消息
            // Each order count arrives as a string. An empty one hides its badge; otherwise it is
            // parsed to an int and passed to setMessageNum. mNum1 to mNum5 take total, goods,
            // signed, complete and service, in that order.
            OrderNumModel orderNumModel = JSON.parseObject(object.getString("order"), OrderNumModel.class);
            if (Common.empty(orderNumModel.total)) {
                mNum1.setVisibility(View.GONE);
            } else {
                int num = Integer.parseInt(orderNumModel.total);
                setMessageNum(mNum1, num);
            }

            if (Common.empty(orderNumModel.goods)) {
                mNum2.setVisibility(View.GONE);
            } else {
                int num = Integer.parseInt(orderNumModel.goods);
                setMessageNum(mNum2, num);
            }

            if (Common.empty(orderNumModel.signed)) {
                mNum3.setVisibility(View.GONE);
            } else {
                int num = Integer.parseInt(orderNumModel.signed);
                setMessageNum(mNum3, num);
            }

            if (Common.empty(orderNumModel.complete)) {
                mNum4.setVisibility(View.GONE);
            } else {
                int num = Integer.parseInt(orderNumModel.complete);
                setMessageNum(mNum4, num);
            }

            if (Common.empty(orderNumModel.service)) {
                mNum5.setVisibility(View.GONE);
            } else {
                int num = Integer.parseInt(orderNumModel.service);
                setMessageNum(mNum5, num);
            }
        }
    }

    /**
     * Badge rule: 0 hides the badge, any other value below 100 is shown as it is, and 100 or more
     * collapses to "99+". For example, 7 shows "7", 99 shows "99" and 150 shows "99+".
     */
    private void setMessageNum(NumTextView numTv, int num) {
        if (num == 0) {
            numTv.setVisibility(View.GONE);
        } else if (num < 100) {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(num + "");
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText("99+");
        }
    }

    private void initView() {
        // Four colour resources cycle in the refresh spinner. This activity is the refresh
        // listener, so a pull gesture calls onRefresh.
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_business_entrance;
    }

    /**
     * Runs on every return to the foreground, so the header and the server figures are reloaded
     * each time, not only on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("company=", appConfigPB.getCompany());
        JSONObject companyJSONObject = JSON.parseObject(appConfigPB.getCompany());
        caccount = companyJSONObject.getString("caccount");
        FrescoUtil.display(mAvatar, companyJSONObject.getString("logo"), true);
        mTitle.setText(companyJSONObject.getString("title"));
        // The address is the four parts joined with no separator. For example, prov "A", city "B",
        // area "C" and addr "D" give "ABCD".
        mAddress.setText(companyJSONObject.getString("prov") + companyJSONObject.getString("city") + companyJSONObject.getString("area") + companyJSONObject.getString("addr"));
        Network_Caccount network_caccount = new Network_Caccount();
        network_caccount.caccount = caccount;
        // The request body is the caccount wrapped in Network_Caccount, turned into JSON and
        // passed through Common.encryptMode. The reply comes back to showResult tagged with the
        // SellerIndexData service name.
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(network_caccount)), "SellerIndexData");
    }

    /**
     * One handler serves every button wired in the view binding class, and the case is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.btn_personalcentre, R.id.btn_mybill, R.id.btn_onlinecustomerservice, R.id.btn_allordedr, R.id.btn_waitsend, R.id.btn_waitreceive, R.id.btn_complete, R.id.btn_customerservice, R.id.commonui_actionbar_right_container, R.id.btn_unionbusiness, R.id.btn_withdrawalsapply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_personalcentre: {
                // A registered account just closes this screen. Otherwise a
                // RegisterNotificationDialog is created on the first click and reused on later
                // ones.
                if (isRegisterAccount)
                    finish();
                else {
                    if (dialog == null)
                        dialog = new RegisterNotificationDialog(this);
                    dialog.show();
                }
                break;
            }
            case R.id.btn_mybill: {
                Bundle bundle = new Bundle();
                // The bill screen is opened with isBusinessBill set to true.
                bundle.putBoolean("isBusinessBill", true);
                Common.openActivity(this, MyBillActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_onlinecustomerservice: {
                Common.openActivity(this, MyCustomerServiceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            // The five order buttons open the same MyOrderActivity_Business and differ only in the
            // index extra, each with the current caccount: 0 all orders, 1 wait-send, 2
            // wait-receive, 3 complete, 4 customer service.
            case R.id.btn_allordedr: {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putString("caccount", caccount);
                Common.openActivity(this, MyOrderActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_waitsend: {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("caccount", caccount);
                Common.openActivity(this, MyOrderActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_waitreceive: {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                bundle.putString("caccount", caccount);
                Common.openActivity(this, MyOrderActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_complete: {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                bundle.putString("caccount", caccount);
                Common.openActivity(this, MyOrderActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_customerservice: {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 4);
                bundle.putString("caccount", caccount);
                Common.openActivity(this, MyOrderActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.btn_withdrawalsapply: {
                Bundle bundle = new Bundle();
                bundle.putString("caccount", caccount);
                Common.openActivity(this, WithdrawalsActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            // Logout asks for confirmation first. On confirm the stored preferences are cleared
            // and message 0 is sent to mHandler, which completes the switch to the login screen. A
            // failure while clearing is only logged, so the handler still runs.
            case R.id.commonui_actionbar_right_container: { //退出登录
                new MyAlertDialog(BusinessEntranceActivity.this).builder().setTitle("退出登录")
                        .setMsg("确定退出当前登录账号?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    appConfigPB.clearPref();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mHandler.sendEmptyMessage(0);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    // Cancel runs no code of its own.
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
            }
            case R.id.btn_unionbusiness:
                Common.openActivity(BusinessEntranceActivity.this, UnionBusinessActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Sends the same SellerIndexData request as onResume but leaves the header untouched. The
     * spinner is stopped when showResult receives the reply.
     */
    @Override
    public void onRefresh() {
        Network_Caccount network_caccount = new Network_Caccount();
        network_caccount.caccount = caccount;
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(network_caccount)), "SellerIndexData");
    }

    /**
     * Created on the first personal centre click by an unregistered account and kept for reuse.
     */
    private RegisterNotificationDialog dialog;

    /**
     * For an unregistered account, back does not return to a previous screen. Every activity is
     * finished, Beta is uninitialised, and the default back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        if (!isRegisterAccount) {
            ActivityStackManager.getManager().finishAllActivity();
            Beta.unInit();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Completes logout: it drops any further queued 0 messages, sets lplatform and rplatform to
     * "1" in the preferences, opens LoginActivity, then finishes the activity stack. A preference
     * failure is logged and does not stop this navigation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(0);
            try {
                appConfigPB.updatePrefer("lplatform", "1");
                appConfigPB.updatePrefer("rplatform", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Common.openActivity(BusinessEntranceActivity.this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
            ActivityStackManager.getManager().finishAllActivity();
        }
    };


    /**
     * Callback for HttpsPresenter replies. The spinner is stopped for every reply, and the data is
     * applied only for a CX00F result of SellerIndexData with non-empty data.
     */
    @Override
    public void showResult(String result, String data, String service_name) {
        mSwipeContainer.setRefreshing(false);
        if (result.equals("CX00F") && service_name.equals("SellerIndexData") && !Common.empty(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            // A reply without a yestoday key is ignored entirely, including any money_acc or order
            // sections it carries.
            if (jsonObject.containsKey("yestoday")) {
                initAccountData(jsonObject);
            }
        }
    }
}
