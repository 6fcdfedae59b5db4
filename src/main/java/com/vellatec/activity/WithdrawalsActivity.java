/*
 * Withdrawal form that checks the user's input and submits a cash-out request, then shows balances
 * fetched from the server. initData reads the cached configParams JSON to fill the bank list, the
 * source account labels and the tips text, and prefills the bank fields from the cached profile.
 * onClick opens pickers that write ratio and source into the shared request object. The commit
 * branch checks fields in a fixed order before it encrypts and sends that object. Each resume
 * re-requests balances, and showResult tells the balance reply from the withdrawal reply by its
 * path.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_WithdrawalsApply;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.RegionNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用提现页
 */
public class WithdrawalsActivity extends HeaderActivity implements IBaseView {
    /**
     * The balance text views are filled from the MemberIndexData reply in showResult.
     */
    @BindView(R.id.mAccuntOfIntegral)
    TextView mAccuntOfIntegral;//积分账户可提现金额
    @BindView(R.id.mAccuntOfMoney)
    TextView mAccuntOfMoney;//资金账户可提现金额
    @BindView(R.id.mRemainIntegral)
    TextView mRemainIntegral;//剩余积分
    @BindView(R.id.mRemainAccountmount)
    TextView mRemainAccountmount;//剩余资金账
    @BindView(R.id.mWithdrawalType)
    TextView mWithdrawalType;//提现方式
    @BindView(R.id.mWithdrawalAccount)
    TextView mWithdrawalAccount;//提现账户
    @BindView(R.id.et_CashWithdrawal)
    RegionNumberEditText etCashWithdrawal;//提现金额
    @BindView(R.id.et_AlipayNumber)
    EditText etAlipayNumber;//支付宝账号
    @BindView(R.id.et_AccountNumber)
    EditText etAccountNumber;//银行卡或微信账号
    @BindView(R.id.et_Accountname)
    EditText etAccountname;//开户人姓名
    @BindView(R.id.et_BranchBankName)
    EditText etBranchBankName;//分支银行
    @BindView(R.id.mTotlaBank)
    TextView mTotlaBank;//总行
    @BindView(R.id.accountname)
    TextView accountname;//账号或者姓名
    @BindView(R.id.accountnumber)
    TextView accountnumber;//账号标题
    @BindView(R.id.mTips)
    TextView mTips;//提示
    @BindView(R.id.mLayout_Tips)
    LinearLayout mLayout_Tips;//提示布局
    /**
     * Labels for the withdrawal type picker; the 1-based index of the picked label becomes ratio.
     */
    @BindArray(R.array.withdrawalType)
    String[] mTypeArray;//提现方式
    /**
     * Labels for the source account picker; initData may replace entries 0 and 1 with names from
     * the cached config.
     */
    @BindArray(R.array.withdrawalAccounts)
    String[] mAccountArray;//提现账户
    private boolean isClickCommit = false;//是否已点击提交
    /**
     * Request body filled by the picker callbacks and the commit branch, then serialized to JSON.
     * It lives as long as the activity, so values set during a failed attempt stay set.
     */
    private Network_WithdrawalsApply network_withdrawalsApply = new Network_WithdrawalsApply();
    /**
     * Bank names from the cached config; when the key is absent the list stays empty and the bank
     * picker shows no items.
     */
    private List<String> mBankList = new ArrayList<>();//所有的银行

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initBundleData() {
        // The right-hand action text opens the withdrawal record list through onClick.
        mActionBar.setTitle(R.string.withdrawals)
                .setRightText(R.string.withdrawalsdetail);
        initData();
    }

    private void initData() {
        etCashWithdrawal.setTextWatcher();
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            // The cached "configParams" value is read twice: once for the emptiness check and once
            // to parse it.
            JSONObject jsonObject = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            //银行名称
            if (jsonObject.containsKey("bank_withdraw") && !Common.empty(jsonObject.getString("bank_withdraw"))) {
                mBankList = JSON.parseArray(jsonObject.getString("bank_withdraw"), String.class);
            }
            if (jsonObject.containsKey("document")) {
                JSONObject object = jsonObject.getJSONObject("document");
                //积分账户类型
                if (object.containsKey("integralAcc") && !Common.empty(object.getString("integralAcc"))) {
                    List<String> accs = JSON.parseArray(object.getString("integralAcc"), String.class);
                    // Only the third element is used, so an array with fewer than three entries
                    // keeps the default label. A three-item array puts its last item into
                    // mAccountArray[0], and the label reads "剩余" followed by that item.
                    if (accs.size() > 2) {
                        mAccountArray[0] = accs.get(2);
                        mRemainIntegral.setText("剩余" + mAccountArray[0]);
                    }
                }
                //资金账户类型
                if (object.containsKey("moneyAcc") && !Common.empty(object.getString("moneyAcc"))) {
                    List<String> accs = JSON.parseArray(object.getString("moneyAcc"), String.class);
                    if (accs.size() > 2) {
                        // Same rule for the money account: its third element renames entry 1 and
                        // the balance label.
                        mAccountArray[1] = accs.get(2);
                        mRemainAccountmount.setText(mAccountArray[1] + "余额");
                    }
                }
            }
            //提示
            if (jsonObject.containsKey("cash_text")) {
                if (!Common.empty(jsonObject.getString("cash_text"))) {
                    mLayout_Tips.setVisibility(View.VISIBLE);
                    String tips = jsonObject.getString("cash_text");
                    // Line-break tags in the server text become newlines, because a TextView does
                    // not render HTML here.
                    if (tips.contains("<br>")) {
                        tips = tips.replace("<br>", "\n");
                    }
                    mTips.setText(tips);
                } else {
                    // The tips block is hidden when the text is empty or the key is missing.
                    mLayout_Tips.setVisibility(View.GONE);
                }
            } else {
                mLayout_Tips.setVisibility(View.GONE);
            }
        }
        // Default type; the commit branch uses type to decide which number field and which bank
        // fields are required.
        network_withdrawalsApply.type = "bankcard";
        //获取缓存的用户信息，初始化数据
        if (!Common.empty(appConfigPB.getBankcode())) {
            // The cached profile prefills the form, and only non-empty values overwrite the
            // fields.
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

    @Override
    protected void init() {
    }

    @OnClick({R.id.commonui_actionbar_right_container, R.id.mTotlaBank, R.id.btn_Commit, R.id.mWithdrawalType, R.id.mWithdrawalAccount})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonui_actionbar_right_container://点击提现记录
                Common.openActivity(WithdrawalsActivity.this, WithdrawalsListActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mTotlaBank://点击总行
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(WithdrawalsActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                // One sheet item per bank, in list order.
                for (int i = 0, length = mBankList.size(); i < length; i++) {
                    actionSheetDialog.addSheetItem(mBankList.get(i), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The callback treats which as 1-based, so the first item reads index
                            // 0.
                            mTotlaBank.setText(mBankList.get(which - 1));
                        }
                    });
                }
                actionSheetDialog.show();
                break;
            case R.id.btn_Commit://提交
                // Checks run in this order: source account, type, amount, the account number for
                // the current type, holder name, then, for bankcard only, head bank and branch.
                // The first empty field shows its toast and stops, and nothing is sent.
                if (!Common.empty(mWithdrawalAccount.getText().toString())) {
                    if (!Common.empty(mWithdrawalType.getText().toString())) {
                        if (!Common.empty(etCashWithdrawal.getText().toString())) {
                            // money is written before the later checks, so it stays set even when
                            // a later check fails.
                            network_withdrawalsApply.money = etCashWithdrawal.getText().toString();
                            // The type decides which input supplies bakCode: bankcard and wechat
                            // read the account number field, and alipay reads the Alipay field.
                            if (network_withdrawalsApply.type.equals("bankcard")) {//提现到银行卡
                                if (!Common.empty(etAccountNumber.getText().toString())) {
                                    network_withdrawalsApply.bakCode = etAccountNumber.getText().toString();
                                } else {
                                    ToastUtil.showShort("请输入提现银行卡账号");
                                    return;
                                }
                            } else if (network_withdrawalsApply.type.equals("alipay")) {//提现到支付宝
                                if (!Common.empty(etAlipayNumber.getText().toString())) {
                                    network_withdrawalsApply.bakCode = etAlipayNumber.getText().toString();
                                } else {
                                    ToastUtil.showShort("请输入支付宝账号");
                                    return;
                                }
                            } else if (network_withdrawalsApply.type.equals("wechat")) {//提现到微信
                                if (!Common.empty(etAccountNumber.getText().toString())) {
                                    network_withdrawalsApply.bakCode = etAccountNumber.getText().toString();
                                } else {
                                    ToastUtil.showShort("请输入微信账号");
                                    return;
                                }
                            }
                            if (!Common.empty(etAccountname.getText().toString())) {
                                network_withdrawalsApply.bakMan = etAccountname.getText().toString();
                                // Only bankcard withdrawals require the head bank and branch; for
                                // example, a filled head bank with an empty branch shows the
                                // branch toast and sends nothing.
                                if (network_withdrawalsApply.type.equals("bankcard")) {//提现到银行卡
                                    if (!Common.empty(mTotlaBank.getText().toString())) {
                                        network_withdrawalsApply.bakName = mTotlaBank.getText().toString();
                                        if (!Common.empty(etBranchBankName.getText().toString())) {
                                            network_withdrawalsApply.bakNameCity = etBranchBankName.getText().toString();
                                        } else {
                                            ToastUtil.showShort("请输入开户行支行");
                                            return;
                                        }
                                    } else {
                                        ToastUtil.showShort("请选择开户总行");
                                        return;
                                    }
                                } else {
                                    // Other types send both bank name fields as empty strings.
                                    network_withdrawalsApply.bakNameCity = "";
                                    network_withdrawalsApply.bakName = "";
                                }
                                //上传
                                isClickCommit = true;
                                // The JSON body is encrypted by Common.encryptMode before sending;
                                // the reply arrives in showResult under the path
                                // WithdrawCashApply.
                                String json = Common.encryptMode(JSON.toJSONString(network_withdrawalsApply));
                                new HttpsPresenter(WithdrawalsActivity.this, WithdrawalsActivity.this).request(json, "WithdrawCashApply");
                            } else {
                                // The holder-name message depends on type; a type that matches
                                // none of the three shows no message.
                                if (network_withdrawalsApply.type.equals("bankcard")) {//提现到银行卡
                                    ToastUtil.showShort("请输入银行卡开户人姓名");
                                } else if (network_withdrawalsApply.type.equals("alipay")) {//提现到支付宝
                                    ToastUtil.showShort("请输入支付宝收款人姓名");
                                } else if (network_withdrawalsApply.type.equals("wechat")) {//提现到微信
                                    ToastUtil.showShort("请输入微信收款人姓名");
                                }
                            }
                        } else {
                            ToastUtil.showShort("请输入提现金额");
                        }
                    } else {
                        ToastUtil.showShort("请选择提现方式");
                    }
                } else {
                    ToastUtil.showShort("请选择提现对象");
                }
                break;
            case R.id.mWithdrawalType://点击提现方式
                ActionSheetDialog actionSheetDialog1 = new ActionSheetDialog(WithdrawalsActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                for (int i = 0, length = mTypeArray.length; i < length; i++) {
                    actionSheetDialog1.addSheetItem(mTypeArray[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mWithdrawalType.setText(mTypeArray[which - 1]);
                            // ratio stores the 1-based index of the picked type; for example,
                            // picking the second label sends 2.
                            network_withdrawalsApply.ratio = which;
                        }
                    });
                }
                actionSheetDialog1.show();
                break;
            case R.id.mWithdrawalAccount://点击提现账户
                ActionSheetDialog actionSheetDialog2 = new ActionSheetDialog(WithdrawalsActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                for (int i = 0, length = mAccountArray.length; i < length; i++) {
                    actionSheetDialog2.addSheetItem(mAccountArray[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mWithdrawalAccount.setText(mAccountArray[which - 1]);
                            // which 1 (the first label) maps to redIntegral and 2 maps to
                            // ventureAccount; any other index leaves source unchanged.
                            if (which == 1) {
                                network_withdrawalsApply.source = "redIntegral";
                            } else if (which == 2) {
                                network_withdrawalsApply.source = "ventureAccount";
                            }
                        }
                    });
                }
                actionSheetDialog2.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances are requested again on every resume, so they are refreshed when the user comes
        // back from another screen such as the record list.
        isClickCommit = false;
        //获取积分，资金信息
        String json = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        new HttpsPresenter(WithdrawalsActivity.this, WithdrawalsActivity.this).request(json, "MemberIndexData", false);
    }

    @Override
    public void showResult(String responseInfo, String result, String path) {
        // Only replies whose code equals CX00F are handled; other codes cause no action here.
        if (responseInfo.equals("CX00F")) {
            if (path.equals("MemberIndexData")) {//返回积分资金信息
                if (!Common.empty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Balances are read only when the reply has the "yestoday" key; a missing
                    // sub-object or field leaves the earlier text in place.
                    if (jsonObject.containsKey("yestoday")) {
                        if (jsonObject.containsKey("points_acc") && !Common.empty(jsonObject.getString("points_acc"))) {
                            JSONObject integral = jsonObject.getJSONObject("points_acc");
                            if (integral.containsKey("rpoints_total")) {
                                mAccuntOfIntegral.setText(integral.getString("rpoints_total"));
                            }
                        }
                        if (jsonObject.containsKey("money_acc") && !Common.empty(jsonObject.getString("money_acc"))) {
                            JSONObject money = jsonObject.getJSONObject("money_acc");
                            if (money.containsKey("rec_pay")) {
                                // rec_pay is shown with a yuan sign before it.
                                mAccuntOfMoney.setText("¥" + money.getString("rec_pay"));
                            }
                        }
                    }
                }
            } else if (path.equals("WithdrawCashApply")) {//申请提现返回
                // A successful application shows a toast and closes the form.
                ToastUtil.showShort("提现申请成功，请耐心等待");
                finish();
            }
        }
    }
}
