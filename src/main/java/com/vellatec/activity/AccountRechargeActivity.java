/*
 * Lets the user enter a recharge amount, choose a payment channel and start a payment with it. The
 * recharge button sends the encrypted rechargeBean as "RechargeStart", and showResult uses the
 * reply to launch WeChat, Alipay or UnionPay, depending on rechargeBean.pay_type, which must be
 * set first. Alipay results come back through mHandler. UnionPay results come back through
 * onActivityResult, which sends the returned signature as "UnionpayVerifySign". Every channel ends
 * in paySucess or in payFail, which sends "RemovePayERecord". Alongside this, KeyStatus is shared
 * by a layout listener and dispatchTouchEvent: the listener tracks the soft keyboard and checks
 * the 500 to 50000 amount range when it closes, and taps outside the field close the keyboard.
 */
package com.vellatec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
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
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Recharge;
import com.vellatec.model.Network_RemoveParERecord;
import com.vellatec.model.Network_VerifySign;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.RegionNumberEditText;

import java.util.Map;

public class AccountRechargeActivity extends HeaderActivity implements IBaseView {
    @BindView(R.id.mPayType)
    TextView mPayType;

    @BindArray(R.array.paytype)
    String[] payTypes;
    @BindView(R.id.et_RechargeAmount)
    RegionNumberEditText etRechargeAmount;
    /**
     * Holds the chosen pay_type and entered pay_price; the same instance is serialized for each
     * recharge request and read again when results arrive.
     */
    private Network_Recharge rechargeBean = new Network_Recharge();
    private IWXAPI msgApi;
    private PayReq req = new PayReq();
    private MyAlertDialog dialog;
    /**
     * Starts at 0, which matches none of the constants, so the first layout pass is treated like a
     * keyboard close; the empty amount field then makes it a no-op.
     */
    private int KeyStatus;
    public static final int STATUS_SHOW = 201;
    public static final int STATUS_HIDE = 202;
    public static final int STATUS_CLICK_OTHER = 203;
    private Network_RemoveParERecord network_removeParERecord = new Network_RemoveParERecord();

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_recharge;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.recharge);
        // Created once here so the background thread in showResult can send the WeChat request
        // through it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    private void initView() {
        etRechargeAmount.setTextWatcher();
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 窗口可见区域
                Rect rect = new Rect();
                //获取窗口可见区域大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // A layout change while the keyboard is not marked hidden counts as it closing only
                // when the visible frame no longer leaves room for it.
                // The state flips to STATUS_HIDE first, so the range check runs once per close.
                if (KeyStatus != STATUS_HIDE && (bottom - rect.bottom) <= ConfigUtil.getScreenHeight() / 4) {
                    // The amount check runs only here, when the keyboard is judged closed; e.g.
                    // "300" opens the dialog and OK replaces it with "500.00", while "60000"
                    // becomes "50000.00".
                    KeyStatus = STATUS_HIDE;
                    if (!Common.empty(etRechargeAmount.getText().toString())) {
                        if (Float.parseFloat(etRechargeAmount.getText().toString()) < 500) {
                            // One dialog is built lazily and reused by both range branches; it
                            // cannot be cancelled, so the user must press OK, which rewrites the
                            // amount.
                            if (dialog == null) {
                                dialog = new MyAlertDialog(AccountRechargeActivity.this).builder();
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                            }
                            dialog.setTitle("提示").setMsg("单笔充值最低金额¥500，最高金额¥50000")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    etRechargeAmount.setText("500.00");
                                }
                            }).show();
                        } else if (Float.parseFloat(etRechargeAmount.getText().toString()) > 50000) {
                            if (dialog == null) {
                                dialog = new MyAlertDialog(AccountRechargeActivity.this).builder();
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                            }
                            dialog.setTitle("提示").setMsg("单笔充值最低金额¥500 最高金额¥50000")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    etRechargeAmount.setText("50000.00");
                                }
                            }).show();
                        }
                    }
                } else {
                    // Zero bottoms come from a view not laid out yet and are ignored; e.g. with a
                    // 1920 screen the threshold is 480, and a visible bottom of 1100 under a decor
                    // bottom of 1920 hides 820 px, so the keyboard counts as shown.
                    if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom) > ConfigUtil.getScreenHeight() / 4) {
                        if (KeyStatus != STATUS_SHOW) {
                            KeyStatus = STATUS_SHOW;
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_RechargeOnce, R.id.mPayType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_RechargeOnce:
                // Pay type is checked before amount, so with both missing only the pay type prompt
                // appears.
                if (Common.empty(rechargeBean.pay_type)) {
                    ToastUtil.showShort("请选择付款方式");
                } else if (Common.empty(etRechargeAmount.getText().toString())) {
                    ToastUtil.showShort("请填写充值金额");
                } else {
                    // The raw field text is sent as the price; the range is enforced only by the
                    // keyboard-close check, not here.
                    rechargeBean.pay_price = etRechargeAmount.getText().toString();
                    new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(rechargeBean)), "RechargeStart");
                }
                break;
            case R.id.mPayType:
                ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                // Only the first two payTypes entries are offered as sheet items.
                for (int i = 0; i < 2; i++) {
                    mActionSheetDialog.addSheetItem(payTypes[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The index is treated as 1-based: 1 sets "alipay", 2 sets "wxpay",
                            // and payTypes[which - 1] shows the matching label in mPayType.
                            if (which == 1) {
                                rechargeBean.pay_type = "alipay";
                            } else if (which == 2) {
                                rechargeBean.pay_type = "wxpay";
                            } else if (which == 3) {
                                rechargeBean.pay_type = "chinapay";
                            }
                            mPayType.setText(payTypes[which - 1]);
                        }
                    });
                }
                mActionSheetDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty result carries no pay_result, so there is nothing to report or verify.
        if (data == null) {
            return;
        }
        // Stays empty when the result is "success" or an unknown value, so the toast at the end
        // then shows an empty string.
        String str = "";
        Bundle bundle = data.getExtras();
        String payResult = bundle.getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            String result_data;
            // A success result is not final until the server checks its data and sign in the
            // "UnionpayVerifySign" reply handled by showResult.
            if (data.hasExtra("result_data")) {

                result_data = data.getExtras().getString(
                        "result_data");
                com.alibaba.fastjson.JSONObject json = JSON
                        .parseObject(result_data);

                Network_VerifySign verifySign = new Network_VerifySign();
                verifySign.data = json.getString("data");
                verifySign.sign = json.getString("sign");
                new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(verifySign)), "UnionpayVerifySign");

            }
        } else if (payResult.equalsIgnoreCase("fail")) {
            str = "支付失败！";
            // Failure and cancel both clear the pending record through payFail after 500 ms, so
            // the toast is shown before the request goes out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(rechargeBean.pay_type);
                }
            }, 500);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            str = "用户取消了支付";

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(rechargeBean.pay_type);
                }
            }, 500);

        }
        ToastUtil.showShort(str);

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created on the main thread when the activity is built, so Alipay results posted from the
     * payment thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000表示充值成功
                    if (resultStatus.equals("9000")) {
                        ToastUtil.showShort("充值成功");
                        paySucess();
                    } else {
                        // 8000 表示充值结果确认中
                        if (resultStatus.equals("8000")) {
                            ToastUtil.showShort("充值结果确认中");
                        } else if (resultStatus.equals("4000")) {
                            // 4000 shows the SDK's own memo text instead of a fixed message.
                            ToastUtil.showShort(payResult.getMemo());
                        } else {
                            // 其他值视为充值失败
                            payFail(rechargeBean.pay_type);
                            ToastUtil.showShort("充值失败");
                        }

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

    private void paySucess() {
        //跳回到主页面
        Bundle bundle = new Bundle();
        // MainActivity is opened with "index" set to 3 and this screen is closed, so Back does not
        // return to the recharge form.
        bundle.putInt("index", 3);
        Common.openActivity(AccountRechargeActivity.this, MainActivity.class, bundle);
        finish();
    }

    //支付失败
    private void payFail(String pay_type) {
        // Reuses one request object and marks it as a recharge, with the channel that failed, so
        // the server can drop that pending record.
        network_removeParERecord.action = "recharge";
        network_removeParERecord.pay_type = pay_type;
        new HttpsPresenter(AccountRechargeActivity.this, AccountRechargeActivity.this)
                .request(Common.encryptMode(JSON.toJSONString(network_removeParERecord)), "RemovePayERecord");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A tap outside the focused field while the keyboard is not hidden only closes the
            // keyboard: returning false means the tap reaches no view.
            if (isShouldHideInput(v, ev)) {
                if (KeyStatus != STATUS_HIDE) {
                    InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mInputManager != null) {
                        // Set to STATUS_CLICK_OTHER rather than STATUS_HIDE, so the layout
                        // listener still sees "not hidden" and runs the amount range check as the
                        // keyboard closes.
                        KeyStatus = STATUS_CLICK_OTHER;
                        //隐藏输入框
                        mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return false;
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the default Activity order: the window's views first, then
        // onTouchEvent if none of them consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its bounds;
     * e.g. a field at (40, 300) sized 600x100 covers x 41 to 639 and y 301 to 399, so a tap at y
     * 500 returns true, while null or any other view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    @Override
    public void showResult(String code, String data, String action) {
        // Only replies with code "CX00F" are acted on, and replies to "RemovePayERecord" need no
        // follow-up.
        if (code.equals("CX00F")) {
            if (!action.equals("RemovePayERecord")) {
                if (action.equals("RechargeStart")) {
                    //开始充值
                    if (!Common.empty(data)) {
                        final JSONObject object = JSON.parseObject(data);
                        if (rechargeBean.pay_type.equals("wxpay")) {
                            // The WeChat request is filled and sent on a worker thread; sendReq is
                            // in finally, so it is called even if reading a field throws.
                            Thread payThread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        //根据服务端返回的参数构造微信支付请求
                                        req.appId = object.getString("appid");
                                        req.partnerId = object.getString("partnerid");
                                        req.prepayId = object.getString("prepayid");
                                        // Fixed package value for an app payment; every other
                                        // field comes from the server reply.
                                        req.packageValue = "Sign=WXPay";
                                        req.nonceStr = object.getString("noncestr");
                                        req.timeStamp = object.getString("timestamp");
                                        req.sign = object.getString("sign");
                                        // Tags the request so the WeChat callback can tell a
                                        // recharge payment apart.
                                        req.extData = "recharge";

                                    } finally {
                                        msgApi.sendReq(req);
                                    }
                                }
                            };
                            payThread.start();
                        } else if (rechargeBean.pay_type.equals("alipay")) {
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and hands the result map to mHandler as SDK_PAY_FLAG.
                            final String orderInfo = object.getString("order_data");

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(AccountRechargeActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中调用支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (rechargeBean.pay_type.equals("tenpay")) {

                        } else if (rechargeBean.pay_type.equals("chinapay")) {

                            // Starts UnionPay with the transaction number "tn" from the reply; its
                            // result returns through onActivityResult.
                            UPPayAssistEx.startPay(AccountRechargeActivity.this, null, null, object.getString("tn"), "00");
                        }
                    }
                } else if (action.equals("UnionpayVerifySign")) {
                    //银联签名校验结果
                    if (!Common.empty(data)) {
                        JSONObject verify_json = JSON.parseObject(data);
                        // A reply without "succ" is ignored, leaving the pending record and the
                        // screen as they are.
                        if (verify_json.containsKey("succ")) {
                            String str = "";
                            if (verify_json.getBoolean("succ")) {
                                paySucess();
                                str = "支付成功！";
                            } else {
                                payFail(rechargeBean.pay_type);
                                str = "支付失败！";
                            }
                            ToastUtil.showShort(str);
                        }
                    }
                }
            }
        }
    }
}
