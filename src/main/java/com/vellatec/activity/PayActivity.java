/*
 * Runs the checkout screen for one pending order. It reads the order string, amount and delivery
 * type from the launching Intent, lets the user pick a payment channel from a list and switch
 * balance and points deductions on or off, then drives a chain of encrypted server requests whose
 * replies all arrive in showResult, keyed by tag. Confirming sends OrderPayType, and a positive
 * remaining amount leads to TradePayStart, whose reply starts the WeChat, Alipay or UnionPay
 * client. Alipay results come back through mHandler and UnionPay results through onActivityResult
 * and UnionpayVerifySign, and each outcome opens MyOrderActivity on a tab chosen by an index.
 * payBean carries the order number and the chosen channel across all these steps.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.PayTypeHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_Pay;
import com.vellatec.model.Network_RemoveParERecord;
import com.vellatec.model.Network_SavePayType;
import com.vellatec.model.Network_VerifySign;
import com.vellatec.model.PayTypeModel;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.ShowAllListView;
import com.vellatec.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Passed as the IBaseView to every HttpsPresenter it creates, so every server reply for this
 * screen comes back through showResult.
 */
public class PayActivity extends HeaderActivity implements IBaseView {
    //微信支付
    private IWXAPI msgApi;
    /**
     * Payment channel rows shown by mListView; onItemClick maps a row's position to a pay_type, so
     * the order of this list matters.
     */
    List<PayTypeModel> mList = new ArrayList<>();
    @BindView(R.id.mMoney)
    TextView mMoney;
    @BindView(R.id.mServiceCharge)
    TextView mServiceCharge;
    @BindView(R.id.mBalanceNum)
    TextView mBalanceNum;
    @BindView(R.id.mSwitchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.mUseIntegral)
    TextView mUseIntegral;
    @BindView(R.id.mSwitchButton_Integral)
    SwitchButton mSwitchButton_Integral;
    @BindView(R.id.mListView)
    ShowAllListView mListView;
    WArrayAdapter<PayTypeModel, PayTypeHolder> mAdapter;
    private String ord_no = "";  //待支付的订单串
    private String pay_price = "";  //待支付的金额
    private String lgs_type = "";  //配送类型
    /**
     * pts_price and yue_price stay empty unless the Intent supplies them, and onViewClicked clears
     * them again when the matching switch is off; the MemberIndexData branch of showResult reads
     * them only as empty or not.
     */
    private String pts_price = "";  //可提供积分抵扣的金额
    private String yue_price = "";  //可提供余额支付抵扣的金额
    /**
     * Request body for TradePayStart and the source of pay_type for payFail; ord_no, pay_type and
     * yuepay are filled in as the user acts, and ord_no may be replaced by the one that
     * OrderPayType returns.
     */
    private Network_Pay payBean = new Network_Pay();
    private static final int SDK_PAY_FLAG = 1;  //支付宝回调
    private static final int SDK_CHECK_FLAG = 2;  //支付宝查询

    /**
     * Reused WeChat request object, filled on a worker thread when the TradePayStart reply
     * arrives.
     */
    private PayReq req = new PayReq();
    /**
     * Reused by payFail, which sets only action and pay_type before each send.
     */
    private Network_RemoveParERecord network_removeParERecord = new Network_RemoveParERecord();

    /**
     * Final amount due after deductions, taken from the OrderPayType reply; a reply without
     * pay_price leaves the last value in place, which is 0 at first and is then treated as fully
     * paid.
     */
    private float Pay_Price = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balance and points figures each time the screen comes to the foreground,
        // including on return from a payment app; the reply is handled under the MemberIndexData
        // tag.
        String params = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(params, "MemberIndexData");
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.cashier);

        // The WeChat API handle is registered here so that the TradePayStart branch can later call
        // sendReq on it.
        msgApi = WXAPIFactory.createWXAPI(PayActivity.this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // The order fields are read only when ord_no is present; otherwise they keep their empty
        // defaults and payBean.ord_no stays unset.
        if (!Common.empty(getIntent().getStringExtra("ord_no"))) {  //待支付订单串参数
            ord_no = getIntent().getStringExtra("ord_no");
            pay_price = getIntent().getStringExtra("pay_price");
            lgs_type = getIntent().getStringExtra("lgs_type");
            if (!Common.empty(getIntent().getStringExtra("pts_price"))) {
                pts_price = getIntent().getStringExtra("pts_price");
            }
            if (!Common.empty(getIntent().getStringExtra("yue_price"))) {
                yue_price = getIntent().getStringExtra("yue_price");
            }
            if (!Common.empty(pay_price)) {
                // pay_price goes through Float.parseFloat, so a value that is not a number throws
                // NumberFormatException here.
                mMoney.setText(Common.getPrice(Float.parseFloat(pay_price)));
            }
            payBean.ord_no = ord_no;
        }
        initView();
    }

    //按钮操作
    @OnClick({R.id.mSwitchButton, R.id.mSwitchButton_Integral})
    public void onClick(View view) {
        // Checks a click on either switch and turns the switch back off when the deduction is
        // refused; each rule here only unchecks a switch and never checks one.
        switch (view.getId()) {
            case R.id.mSwitchButton:
                // Common.empty is applied first to the label text and then to its parsed float,
                // and the switch is refused if either check matches.
                if (Common.empty(mBalanceNum.getText().toString())) {  //账户没有仍然要使用余额
                    ToastUtil.showShort("账户余额为0，不能使用余额");
                    mSwitchButton.setChecked(false);
                } else if (Common.empty(Float.parseFloat(mBalanceNum.getText().toString()))) {
                    ToastUtil.showShort("账户余额为0，不能使用余额");
                    mSwitchButton.setChecked(false);
                } else if (mSwitchButton_Integral.isChecked()) {  //如果积分支付够用的话，不能使用余额
                    // With points already on, balance is refused when appConfigPB's points figure
                    // covers pay_price, for example 120 points against a price of 100.
                    if (Float.parseFloat(appConfigPB.getIpoints()) >= Float.parseFloat(pay_price)) {
                        ToastUtil.showShort("积分数量大于所需支付金额，不需再使用余额支付");
                        mSwitchButton.setChecked(false);
                    }
                }
                break;
            case R.id.mSwitchButton_Integral:
                if (Common.empty(mUseIntegral.getText().toString())) {
                    ToastUtil.showShort("积分余额为0，不能使用积分");
                    mSwitchButton_Integral.setChecked(false);
                } else if (Common.empty(Float.parseFloat(mUseIntegral.getText().toString()))) {
                    ToastUtil.showShort("积分余额为0，不能使用积分");
                    mSwitchButton_Integral.setChecked(false);
                } else if (mSwitchButton.isChecked()) {  //如果余额支付够用的话，不能使用积分
                    // The mirror rule: with balance on, points are refused when the displayed
                    // balance is at least pay_price, for example a balance of 50 against 30.
                    if (Float.parseFloat(mBalanceNum.getText().toString()) >= Float.parseFloat(pay_price)) {
                        ToastUtil.showShort("账户余额大于所需支付金额，不需再使用积分支付");
                        mSwitchButton_Integral.setChecked(false);
                    }
                }
                break;
        }
    }

    //初始化listView
    private void initView() {
        //余额
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payBean.yuepay = 1;
                } else {
                    payBean.yuepay = 0;
                }
            }
        });
        // The rows are built only while the list is empty, so calling initView again adds no
        // duplicates; the loop runs twice, giving Alipay at position 0 and WeChat at position 1.
        if (mList.size() == 0) {
            for (int i = 0; i < 2; i++) {
                PayTypeModel item = null;
                if (i == 0) {
                    item = new PayTypeModel();
                    item.isChecked = true;
                    item.paytype = "支付宝支付";
                    item.paytypeintro = "支付宝安全支付";
                    // Alipay is the preselected row, so payBean.pay_type defaults to alipay until
                    // another row is tapped.
                    payBean.pay_type = "alipay";
                } else if (i == 1) {
                    item = new PayTypeModel();
                    item.isChecked = false;
                    item.paytype = "微信支付";
                    item.paytypeintro = "微信安全支付";
                } else if (i == 2) {
                    item = new PayTypeModel();
                    item.isChecked = false;
                    item.paytype = "银联支付";
                    item.paytypeintro = "中国银联在线支付服务";
                }
                mList.add(item);
            }
        }
        mAdapter = new WArrayAdapter<PayTypeModel, PayTypeHolder>(this, mList, new PayTypeHolder());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every row is unchecked except the tapped one, and then the
                // adapter redraws.
                for (int i = 0, size = mList.size(); i < size; i++) {
                    if (i == position) {
                        mList.get(i).isChecked = true;
                    } else {
                        mList.get(i).isChecked = false;
                    }
                }
                mAdapter.notifyDataSetChanged();

                // The position maps directly to the channel code sent to the server; for example,
                // tapping row 1 sets wxpay.
                if (position == 0) {
                    payBean.pay_type = "alipay";
                } else if (position == 1) {
                    payBean.pay_type = "wxpay";
                } else if (position == 2) {
                    payBean.pay_type = "chinapay";
                }
            }
        });
    }

    @OnClick(R.id.btn_ConfirmPay)
    public void onViewClicked() {
        // Builds the OrderPayType request from the current channel and switch states; ptspay
        // exists only on this request, while yuepay is also kept on payBean.
        Network_SavePayType item = new Network_SavePayType();
        item.ord_no = payBean.ord_no;
        item.pay_type = payBean.pay_type;
        if (mSwitchButton.isChecked()) {  //是否余额支付
            item.yuepay = 1;
        } else {
            item.yuepay = 0;
            // Clearing yue_price here, and pts_price below, makes the next MemberIndexData reply
            // skip the step that unchecks the matching switch.
            yue_price = "";
        }
        if (mSwitchButton_Integral.isChecked()) {  //是否积分支付
            item.ptspay = 1;
        } else {
            item.ptspay = 0;
            pts_price = "";
        }
        getSavePayType(item);
    }

    public void getSavePayType(Network_SavePayType item) {
        // Each request body is the JSON of a model passed through Common.encryptMode and sent
        // under a tag that showResult later switches on.
        String body = Common.encryptMode(JSON.toJSONString(item));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(body, "OrderPayType");
    }

    @Override
    public void showResult(String state, String response, String tag) {
        String prompt = "";
        // Replies are ignored unless state equals CX00F; the tag then picks which step of the
        // payment chain the response belongs to.
        if (state.equals("CX00F")) {
            if (tag.equals("OrderPayType")) {  //确认支付方式
                if (!Common.empty(response)) {
                    if (JSON.parseObject(response).containsKey("pay_price")) {  //最终需支付的金额
                        Pay_Price = JSON.parseObject(response).getFloat("pay_price");
                    }
                    if (Pay_Price <= 0) {  //如果这儿就等于0，说明不用再调起第三方支付，直接支付成功，带着参数跳转到我的订单
                        prompt = "支付成功";
                        ToastUtil.showShort(prompt);
                        Bundle bundle = new Bundle();
                        // The order tab depends on the delivery type: kuaidi orders open index 2
                        // and all others open index 3.
                        if (lgs_type.equals("kuaidi")) {
                            bundle.putInt("index", 2);
                        } else {
                            bundle.putInt("index", 3);
                        }
                        Common.openActivity(this, MyOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        // A non-empty ord_no in the reply replaces the one from the Intent before
                        // TradePayStart is sent.
                        if (JSON.parseObject(response).containsKey("ord_no")) {
                            if (!Common.empty(JSON.parseObject(response).getString("ord_no"))) {
                                payBean.ord_no = JSON.parseObject(response).getString("ord_no");
                            }
                        }
                        String paramBuy = Common.encryptMode(JSON.toJSONString(payBean));
                        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
                        httpsPresenter.request(paramBuy, "TradePayStart");
                    }
                }
            } else if (tag.equals("MemberIndexData")) {
                if (!Common.empty(response)) {

                    JSONObject jsonObject = JSON.parseObject(response);
                    // Account figures are read only when the reply contains yestoday; points_acc
                    // and money_acc are each optional nested objects.
                    if (jsonObject.containsKey("yestoday")) {

                        if (jsonObject.containsKey("points_acc")) {
                            if (!Common.empty(jsonObject.getString("points_acc"))) {
                                JSONObject obj = jsonObject.getJSONObject("points_acc");
                                if (obj.containsKey("ipoints_total")) {  //积分
                                    mUseIntegral.setText(obj.getString("ipoints_total"));
                                    // When the order offered a points deduction and the account
                                    // shows points, the points switch is turned off on every
                                    // refresh.
                                    if (!Common.empty(pts_price)) {  //是否有积分使用
                                        if (!Common.empty(Float.parseFloat(mUseIntegral.getText().toString()))) {
                                            mSwitchButton_Integral.setChecked(false);  //关闭button
                                        }
                                    }
                                }
                            }
                        }
                        if (jsonObject.containsKey("money_acc")) {
                            if (!Common.empty(jsonObject.getString("money_acc"))) {
                                JSONObject obj = jsonObject.getJSONObject("money_acc");
                                if (obj.containsKey("adv_pay")) {  //余额总额
                                    mBalanceNum.setText(obj.getString("adv_pay"));
                                    // The same reset for balance: if a balance deduction was
                                    // offered and the balance is non-empty, the balance switch is
                                    // turned off.
                                    if (!Common.empty(yue_price)) {  //是否有余额使用
                                        if (!Common.empty(Float.parseFloat(mBalanceNum.getText().toString()))) {
                                            mSwitchButton.setChecked(false);  //关闭button
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (tag.equals("TradePayStart")) {  //调起第三方支付
                if (!Common.empty(response)) {
                    final JSONObject object = JSON.parseObject(response);
                    // The channel chosen at confirmation decides how the reply is read: WeChat
                    // needs signed prepay fields, Alipay an order_data string and UnionPay a tn.
                    if (payBean.pay_type.equals("wxpay")) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // The server-signed fields are copied into req on a new
                                    // thread; packageValue is the fixed Sign=WXPay, and because
                                    // sendReq sits in finally it runs even if reading a field
                                    // throws.
                                    req.appId = object.getString("appid");
                                    req.partnerId = object.getString("partnerid");
                                    req.prepayId = object.getString("prepayid");
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = object.getString("noncestr");
                                    req.timeStamp = object.getString("timestamp");
                                    req.sign = object.getString("sign");
                                    req.extData = "trade";
                                } finally {
                                    msgApi.sendReq(req);
                                }
                            }
                        }.start();
                    } else if (payBean.pay_type.equals("alipay")) {
                        final String orderInfo = object.getString("order_data");   // 订单信息

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs off
                                // the main thread, and its result map is posted to mHandler for
                                // the UI work.
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payBean.pay_type.equals("tenpay")) {
                        //财付通支付
                    } else if (payBean.pay_type.equals("chinapay")) {
                        String mode = "00";
                        String tn = object.getString("tn");
                        // Starts UnionPay with the transaction number; its outcome arrives later
                        // in onActivityResult.
                        UPPayAssistEx.startPay(this, null, null, tn, mode);
                    }
                }
            } else if (tag.equals("UnionpayVerifySign")) {  //验证银联返回的验签
                if (!Common.empty(response)) {
                    JSONObject object = JSON.parseObject(response);
                    // A reply without succ gets no toast and no navigation.
                    if (object.containsKey("succ")) {
                        if (object.getBoolean("succ")) {  //验签成功
                            paySucess();
                            prompt = "支付成功！";
                        } else {
                            payFail(payBean.pay_type);
                            prompt = "支付失败！";
                        }
                        ToastUtil.showShort(prompt);
                    }
                }
            }
        }
    }


    /**
     * Created without an explicit Looper, so it binds to the main thread that constructs the
     * activity; Alipay results reach UI code through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {  //回调的支付宝
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        ToastUtil.showShort("支付成功");
                        paySucess();
                    } else if (resultStatus.equals("8000")) {
                    /*
                     * 支付结果确认中
                     */
                        ToastUtil.showShort("支付结果确认中");
                    } else if (resultStatus.equals("4000")) {
                        // Codes 8000 and 4000 only show a toast and leave the user on this screen;
                        // only codes that match no branch call payFail.
                        ToastUtil.showShort(payResult.getMemo());
                    } else {
                        // 其他值判断为支付失败
                        ToastUtil.showShort("支付失败");
                        payFail(payBean.pay_type);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    //银联支付接收回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent means there is no result to read, and the method returns without a toast.
        if (data == null) {
            return;
        }

        String msg = "";

        // The pay_result extra picks the branch and is matched ignoring case; any other value
        // falls through with msg still empty.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success"))   //支付成功
        {
            // On success, the server verifies the signature only when result_data is present; the
            // final outcome is then decided in showResult under UnionpayVerifySign.
            if (data.hasExtra("result_data"))   //带有签名返回的情况
            {
                JSONObject object = JSON.parseObject(data.getExtras().getString("result_data"));
                Network_VerifySign sign = new Network_VerifySign();
                sign.data = object.getString("data");
                sign.sign = object.getString("sign");
                String paramVerifySign = Common.encryptMode(JSON.toJSONString(sign));

                HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
                httpsPresenter.request(paramVerifySign, "UnionpayVerifySign");  //验证签名
            }
        } else if (str.equalsIgnoreCase("fail")) {  //支付失败
            // payFail runs after a 500 ms delay, so the toast below is issued before it sends its
            // request and opens the order list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(payBean.pay_type);
                }
            }, 500);
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {  //用户取消了支付
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(payBean.pay_type);
                }
            }, 500);
            msg = "用户取消了支付";
        }
        ToastUtil.showShort(msg);
    }

    /**
     * Always opens MyOrderActivity on tab index 2 whatever the delivery type, unlike the
     * zero-amount path in showResult.
     */
    private void paySucess() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        Common.openActivity(this, MyOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Sends RemovePayERecord with action trade and the given channel, passing false as the
     * presenter's extra argument, then opens the order list on tab index 1 in the same call.
     */
    private void payFail(String pay_type) {
        network_removeParERecord.action = "trade";
        network_removeParERecord.pay_type = pay_type;
        String param = Common.encryptMode(JSON.toJSONString(network_removeParERecord));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(param, "RemovePayERecord", false);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        Common.openActivity(this, MyOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
    }

    private boolean verify(String Msg, String sign64, String mode) {
        return true;
    }
}
