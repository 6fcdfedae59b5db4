/*
 * Runs the seller withdrawal screen: it fills the form from cached config and stored bank details,
 * refreshes the balance each time it resumes, checks the entered fields and posts an encrypted
 * withdrawal request. initBundleData sets up the action bar and calls initData, which copies the
 * caccount extra into both a field and the request model. onResume and the submit button both send
 * requests through HttpsPresenter with this activity as the view. showResult routes the replies by
 * path: SellerIndexData fills in the balance, and SellerWithdrawCashApply closes the screen. The
 * request model is reused across taps, so it keeps earlier field values until they are
 * overwritten.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Caccount;
import com.vellatec.model.Network_WithdrawalsApply_Business;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.RegionNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawalsActivity_Business extends HeaderActivity implements IBaseView {

    /**
     * Filled in by WithdrawalsActivity_Business_ViewBinding; each of these view fields is null
     * until binding runs and again after unbind.
     */
    @BindView(R.id.et_CashWithdrawal)
    RegionNumberEditText etCashWithdrawal;
    @BindView(R.id.mAccuntOfMoney)
    TextView mAccuntOfMoney;
    @BindView(R.id.mLayout_BankAccount)
    LinearLayout mLayout_BankAccount;
    @BindView(R.id.mRemainAccountmount)
    TextView mRemainAccountmount;
    @BindView(R.id.mLayout_Tips)
    LinearLayout mLayout_Tips;
    @BindView(R.id.et_Accountname)
    EditText etAccountname;
    @BindView(R.id.accountnumber)
    TextView accountnumber;
    @BindView(R.id.et_AccountNumber)
    EditText etAccountNumber;
    @BindView(R.id.et_AlipayNumber)
    EditText etAlipayNumber;
    @BindView(R.id.mTotlaBank)
    TextView mTotlaBank;
    @BindView(R.id.et_BranchBankName)
    EditText etBranchBankName;
    @BindView(R.id.mTips)
    TextView mTips;
    @BindView(R.id.mLayout_Account)
    LinearLayout mLayout_Account;


    /**
     * Set to true just before a submit request is sent, and reset to false in onResume.
     */
    private boolean isClickCommit = false;
    /**
     * Request body, filled field by field in onClick and serialized whole with fastjson, so a
     * value set on an earlier tap stays until it is overwritten.
     */
    private Network_WithdrawalsApply_Business network_withdrawalsApply = new Network_WithdrawalsApply_Business();
    /**
     * Head-office bank names for the picker; replaced by the bank_withdraw list from the cached
     * config, and left empty when that key is missing, which gives a sheet with no items.
     */
    private List<String> mBankList = new ArrayList<>();
    /**
     * Account id from the launching intent; it stays an empty string when the extra is absent, and
     * it is passed on to the detail list and to the balance request.
     */
    private String caccount = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawals_business;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        // The right-hand action's container id is handled in onClick, where it opens the
        // withdrawal detail list.
        mActionBar.setTitle(R.string.withdrawals).setRightText(R.string.withdrawalsdetail);
        initData();
    }

    private void initData() {
        // Only a non-empty extra replaces the empty default, and the same value goes into the
        // request model so the apply call carries it.
        if (!Common.empty(getIntent().getStringExtra("caccount"))) {
            caccount = getIntent().getStringExtra("caccount");
            network_withdrawalsApply.caccount = caccount;
        }
        etCashWithdrawal.setTextWatcher();
        // The cached config is optional; when Common.empty rejects it, the bank list, the balance
        // note and the tips block all stay as laid out.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            JSONObject jsonObject = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            if (jsonObject.containsKey("bank_withdraw") && !Common.empty(jsonObject.getString("bank_withdraw"))) {
                mBankList = JSON.parseArray(jsonObject.getString("bank_withdraw"), String.class);
            }
            if (jsonObject.containsKey("document")) {
                JSONObject moneyAcc = jsonObject.getJSONObject("document");
                if (moneyAcc.containsKey("moneyAcc_company") && !Common.empty(moneyAcc.getString("moneyAcc_company"))) {
                    // moneyAcc_company is parsed as a JSON array of strings and only its second
                    // entry is shown, so ["a","b"] shows b, while a one-entry array leaves the
                    // text unchanged.
                    List<String> moneyKeys = JSON.parseArray(moneyAcc.getString("moneyAcc_company"), String.class);
                    if (moneyKeys.size() > 1) {
                        mRemainAccountmount.setText(moneyKeys.get(1));
                    }
                }
            }
            // The tips block is shown only for a non-empty cash_text_seller; a missing or empty
            // value hides it.
            if (jsonObject.containsKey("cash_text_seller")) {
                if (!Common.empty(jsonObject.getString("cash_text_seller"))) {
                    mLayout_Tips.setVisibility(View.VISIBLE);
                    String text = jsonObject.getString("cash_text_seller");
                    // HTML line breaks become newlines for the TextView, so "a<br>b" shows as a on
                    // one line and b on the next.
                    if (text.contains("<br>")) {
                        text = text.replace("<br>", "\n");
                    }
                    mTips.setText(text);
                } else {
                    mLayout_Tips.setVisibility(View.GONE);
                }
            } else {
                mLayout_Tips.setVisibility(View.GONE);
            }
        }
        // The method is fixed to bankcard here, and onClick branches on this value to pick which
        // account input and which checks apply.
        network_withdrawalsApply.type = "bankcard";
        // Each field is prefilled from the stored bank details only when its stored value is
        // non-empty; otherwise the layout default stays.
        if (!Common.empty(appConfigPB.getBankcode())) {
            etAccountNumber.setText(appConfigPB.getBankcode());
        }
        if (!Common.empty(appConfigPB.getBankname())) {
            etAccountname.setText(appConfigPB.getBankname());
        }
        if (!Common.empty(appConfigPB.getBankhead())) {
            mTotlaBank.setText(appConfigPB.getBankhead());
        }
        if (!Common.empty(appConfigPB.getBankbranch())) {
            etBranchBankName.setText(appConfigPB.getBankbranch());
        }
    }

    /**
     * One handler serves three ids; the binding class attaches it through debounced listeners and
     * the switch tells the sources apart by view id.
     */
    @OnClick({R.id.commonui_actionbar_right_container, R.id.btn_Commit, R.id.mTotlaBank})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //提现明细
            case R.id.commonui_actionbar_right_container:
                // The detail list gets the same caccount, which may be the empty string.
                Bundle bundle = new Bundle();
                bundle.putString("caccount", caccount);
                Common.openActivity(this, WithdrawalsListActivity_Business.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_Commit://提交
                // The checks run in order, and each failure shows one prompt and returns without
                // sending, so only the first missing field is reported.
                if (Common.empty(etCashWithdrawal.getText().toString())) {
                    ToastUtil.showShort("请输入提现金额");
                    return;
                } else {
                    network_withdrawalsApply.money = etCashWithdrawal.getText().toString();
                }
                if (network_withdrawalsApply.type.equals("bankcard")) {
                    if (Common.empty(etAccountNumber.getText().toString())) {
                        ToastUtil.showShort("请输入提现银行卡账号");
                        return;
                    }
                    network_withdrawalsApply.bakCode = etAccountNumber.getText().toString();
                } else if (network_withdrawalsApply.type.equals("alipay")) {
                    if (Common.empty(etAlipayNumber.getText().toString())) {
                        ToastUtil.showShort("请输入支付宝账号");
                        return;
                    }
                    network_withdrawalsApply.bakCode = etAlipayNumber.getText().toString();
                } else if (network_withdrawalsApply.type.equals("wechat")) {
                    if (Common.empty(etAccountNumber.getText().toString())) {
                        ToastUtil.showShort("请输入微信账号");
                        return;
                    }
                    network_withdrawalsApply.bakCode = etAccountNumber.getText().toString();
                }
                // The prompt wording follows the type, but the holder-name check applies to every
                // type.
                if (Common.empty(etAccountname.getText().toString())) {
                    if (network_withdrawalsApply.type.equals("bankcard")) {
                        ToastUtil.showShort("请输入银行卡开户人姓名");
                    } else if (network_withdrawalsApply.type.equals("alipay")) {
                        ToastUtil.showShort("请输入支付宝收款人姓名");
                    } else if (network_withdrawalsApply.type.equals("wechat")) {
                        ToastUtil.showShort("请输入微信收款人姓名");
                    }
                    return;
                } else {
                    network_withdrawalsApply.bakMan = etAccountname.getText().toString();
                }
                // Only bankcard needs a head office and a branch; for any other type both are sent
                // as empty strings.
                if (network_withdrawalsApply.type.equals("bankcard")) {
                    if (Common.empty(mTotlaBank.getText().toString())) {
                        ToastUtil.showShort("请选择开户总行");
                        return;
                    } else {
                        network_withdrawalsApply.bakName = mTotlaBank.getText().toString();
                    }
                    if (Common.empty(etBranchBankName.getText().toString())) {
                        ToastUtil.showShort("请输入开户行支行");
                        return;
                    } else {
                        network_withdrawalsApply.bakNameCity = etBranchBankName.getText().toString();
                    }
                } else {
                    network_withdrawalsApply.bakNameCity = "";
                    network_withdrawalsApply.bakName = "";
                }
                isClickCommit = true;
                // The whole model is turned into JSON, passed through Common.encryptMode and sent
                // as SellerWithdrawCashApply; the reply arrives in showResult.
                String params = Common.encryptMode(JSON.toJSONString(network_withdrawalsApply));
                new HttpsPresenter(this, this).request(params, "SellerWithdrawCashApply");
                break;
            case R.id.mTotlaBank:
                ActionSheetDialog dialog = new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                // The sheet gets one item per bank name, in list order; with an empty list it
                // shows no items.
                int size = mBankList.size();
                for (int i = 0; i < size; i++) {
                    dialog.addSheetItem(mBankList.get(i), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The index is reduced by one before reading mBankList, so which = 1
                            // picks the first bank name.
                            mTotlaBank.setText(mBankList.get(which - 1));
                        }
                    });
                }
                dialog.show();//底部弹窗，选择开户总行
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and again on every return, for example coming back from the
        // detail list, so the balance is fetched anew each time.
        isClickCommit = false;
        Network_Caccount network_caccount = new Network_Caccount();
        network_caccount.caccount = caccount;
        String params1 = Common.encryptMode(JSON.toJSONString(network_caccount));
        new HttpsPresenter(this, this).request(params1, "SellerIndexData", false);
    }

    @Override
    public void showResult(String result_code, String result_data, String path) {
        // Only the CX00F code is handled; any other code falls through, so a failed apply leaves
        // the screen open.
        switch (result_code) {
            case "CX00F":
                if (path.equals("SellerIndexData")) {
                    if (!Common.empty(result_data)) {
                        JSONObject jsonObject = JSON.parseObject(result_data);
                        // The balance is shown only when the reply has a yestoday key and a
                        // non-empty money_acc object holding money_acc_total; for example, 12.50
                        // is shown as ¥12.50.
                        if (jsonObject.containsKey("yestoday") && jsonObject.containsKey("money_acc") && !Common.empty(jsonObject.getString("money_acc"))) {
                            JSONObject moneyAcc = jsonObject.getJSONObject("money_acc");
                            if (moneyAcc.containsKey("money_acc_total")) {
                                mAccuntOfMoney.setText("¥" + moneyAcc.getString("money_acc_total"));
                            }
                        }
                    }
                } else if (path.equals("SellerWithdrawCashApply")) {
                    // A successful apply shows a confirmation toast and finishes the activity.
                    ToastUtil.showShort("提现申请成功，请耐心等待");
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
