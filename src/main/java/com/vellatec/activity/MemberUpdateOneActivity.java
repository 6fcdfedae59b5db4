/*
 * Runs a paid membership-level upgrade: the user picks a payment method from an action sheet, and
 * pressing upgrade encrypts the level and method and posts them as UserLevelStart. showResult
 * reads the server's order data and starts the matching SDK: WeChat Pay through msgApi, Alipay on
 * a worker thread that reports back through mHandler, or the UnionPay plug-in whose result returns
 * in onActivityResult and is then checked with a UnionpayVerifySign request. A confirmed payment
 * opens MainActivity and finishes this screen. A failed or cancelled one posts RemovePayERecord.
 * rechargeBean is the shared state, and its pay_type must be set before the upgrade request is
 * sent.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_MemberLevelUpdate;
import com.vellatec.model.Network_RemoveParERecord;
import com.vellatec.model.Network_VerifySign;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.util.Map;

public class MemberUpdateOneActivity extends HeaderActivity implements IBaseView {

    /**
     * Values of Message.what for mHandler; SDK_PAY_FLAG carries the Alipay result map,
     * SDK_CHECK_FLAG only shows msg.obj in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @BindView(R.id.mPayType)
    TextView mPayType;
    /**
     * Filled by the view binding from R.array.paytype; only indices 0 and 1 become sheet items.
     */
    @BindArray(R.array.paytype)
    String[] payTypes;

    /**
     * Request body for UserLevelStart; level comes from the intent, pay_type from the action
     * sheet, and later reads of pay_type choose the SDK to start and the method reported on
     * failure.
     */
    private Network_MemberLevelUpdate rechargeBean = new Network_MemberLevelUpdate();
    /**
     * One reused WeChat pay request, filled on the pay thread before it is sent.
     */
    private PayReq req = new PayReq();
    private Network_RemoveParERecord network_removeParERecord = new Network_RemoveParERecord();
    private IWXAPI msgApi;
    /**
     * Stays "1" when the intent has no level extra, and in that case it is not copied into
     * rechargeBean.
     */
    private String level = "1";

    @Override
    protected void init() {

        // The WeChat API is created and registered here, before showResult can ever send a pay
        // request through it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        initView();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.member_update);
        // Only a non-empty level extra replaces the default and is copied into rechargeBean.level.
        if (!Common.empty(getIntent().getStringExtra("level"))) {
            level = getIntent().getStringExtra("level");
            rechargeBean.level = level;
        }


    }

    @OnClick({R.id.mPayType, R.id.btn_UpdateAtOnce})
    public void onViewClicked(View view) {
        String postData;
        switch (view.getId()) {

            case R.id.btn_UpdateAtOnce:
                // Pressing upgrade before choosing a method only shows a toast, so pay_type is
                // never null in showResult's comparisons.
                if (Common.empty(rechargeBean.pay_type)) {
                    ToastUtil.showShort("请选择付款方式");
                } else {
                    // The bean is turned into JSON and passed through Common.encryptMode; the
                    // reply arrives in showResult with action UserLevelStart.
                    postData = Common.encryptMode(JSON.toJSONString(rechargeBean));
                    HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
                    httpsPresenter.request(postData, "UserLevelStart");
                }

                break;
            case R.id.mPayType:
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                // The listener treats which as 1-based: which 1 sets alipay and shows payTypes[0],
                // which 2 sets wxpay and shows payTypes[1].
                for (int i = 0; i < 2; i++) {
                    dialog.addSheetItem(payTypes[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {

                            if (which == 1)
                                rechargeBean.pay_type = "alipay";
                            else if (which == 2)
                                rechargeBean.pay_type = "wxpay";
                            else if (which == 3)
                                rechargeBean.pay_type = "chinapay";
                            mPayType.setText(payTypes[which - 1]);

                        }
                    });
                }
                dialog.show();
                break;
        }
    }

    /**
     * 调用银联后返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early with no toast when the plug-in sends back no data.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // On success nothing is settled locally; the data and sign fields from result_data are
        // posted as UnionpayVerifySign, and showResult completes or fails the order from that
        // reply.
        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，extra中如果存在result_data，取出校验
            if (data.hasExtra("result_data")) {
                JSONObject resultJson = JSON.parseObject(data.getExtras().getString("result_data"));
                Network_VerifySign verifySign = new Network_VerifySign();
                verifySign.data = resultJson.getString("data");
                verifySign.sign = resultJson.getString("sign");
                String postData = Common.encryptMode(JSON.toJSONString(verifySign));
                HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
                httpsPresenter.request(postData, "UnionpayVerifySign");

            }
            // 结果result_data为成功时，去商户后台查询一下再展示成功
        } else if (str.equalsIgnoreCase("fail")) {
            // payFail runs 500 ms later through a Handler on the current thread, after the toast
            // below is queued.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(rechargeBean.pay_type);
                }
            }, 500);
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payFail(rechargeBean.pay_type);
                }
            }, 500);
            msg = "用户取消了支付";
        }
        ToastUtil.showShort(msg);
    }

    /**
     * Passes index 3 to MainActivity and finishes, so Back does not return to the payment screen.
     */
    private void paySucess() {
        Bundle b = new Bundle();
        b.putInt("index", 3);
        Common.openActivity(this, MainActivity.class, b);
        finish();
    }

    private void payFail(String pay_type) {
        // One Network_RemoveParERecord is reused, and its fields are overwritten on each call; the
        // request is tagged userlv with the method that failed.
        network_removeParERecord.action = "userlv";
        network_removeParERecord.pay_type = pay_type;
        String postData = Common.encryptMode(JSON.toJSONString(network_removeParERecord));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(postData, "RemovePayERecord", false);
    }

    /**
     * Built on the main thread, so results posted from the Alipay worker thread are handled on the
     * UI thread, where toasts and starting activities happen.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String returnMsg = "";
                    // Only 9000 leads to paySucess; 8000 and 4000 just show a toast, with 4000
                    // showing the result's memo, and any other status calls payFail.
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        returnMsg = "支付成功";
                        ToastUtil.showShort(returnMsg);
                        paySucess();
                    } else {

                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (resultStatus.equals("8000")) {
                            returnMsg = "支付结果确认中";
                            ToastUtil.showShort(returnMsg);
                        } else if (resultStatus.equals("4000")) {
                            returnMsg = payResult.getMemo();
                            ToastUtil.showShort(returnMsg);
                        } else {
                            payFail(rechargeBean.pay_type);
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            returnMsg = "支付失败";
                            ToastUtil.showShort(returnMsg);
                        }

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
            }
        }

    };

    private boolean verify(String resultData, String resultSign, String mode) {
        return true;


    }

    @Override
    public void showResult(String resultcode, String result, String action) {
        // Only replies with result code CX00F are acted on; a RemovePayERecord reply needs no
        // further step.
        if (resultcode.equals("CX00F")) {

            if (action.equals("RemovePayERecord")) {


            } else if (action.equals("UnionpayVerifySign")) {
                if (!Common.empty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String returnMsg = "";
                    // A reply without the succ key changes nothing and shows no toast.
                    if (jsonObject.containsKey("succ")) {
                        if (jsonObject.getBoolean("succ")) {
                            returnMsg = "支付成功！";
                            paySucess();
                        } else {
                            returnMsg = "支付失败！";
                            payFail(rechargeBean.pay_type);
                        }
                        ToastUtil.showShort(returnMsg);
                    }

                }
            } else if (action.equals("UserLevelStart")) {
                if (!Common.empty(result)) {
                    final JSONObject jsonObject = JSON.parseObject(result);
                    // The reply's fields depend on pay_type: wxpay reads appid, partnerid,
                    // prepayid, noncestr, timestamp and sign, alipay reads order_data, chinapay
                    // reads tn.
                    if (rechargeBean.pay_type.equals("wxpay")) {//微信支付
                        Thread payThread = new Thread() {
                            @Override
                            public void run() {
                                try {

                                    req.appId = jsonObject.getString("appid");
                                    req.partnerId = jsonObject.getString("partnerid");
                                    req.prepayId = jsonObject.getString("prepayid");
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = jsonObject.getString("noncestr");
                                    req.timeStamp = jsonObject.getString("timestamp");
                                    req.sign = jsonObject.getString("sign");
                                    req.extData = "userlv";
                                } finally {
                                    // Because sendReq sits in finally, it runs even if filling req
                                    // throws, and then req holds only the fields set so far.
                                    msgApi.sendReq(req);
                                }
                            }
                        };
                        // 必须异步调用
                        payThread.start();
                    } else if (rechargeBean.pay_type.equals("alipay")) {//alipay
                        final String orderInfo = jsonObject.getString("order_data");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // its own thread; its result map goes to mHandler as SDK_PAY_FLAG.
                                PayTask alipay = new PayTask(MemberUpdateOneActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (rechargeBean.pay_type.equals("tenpay")) {


                    } else if (rechargeBean.pay_type.equals("chinapay")) {//银联
                        // Starts the UnionPay plug-in with the server's tn; its outcome comes back
                        // through onActivityResult.
                        UPPayAssistEx.startPay(this, null, null, jsonObject.getString("tn"), "00");
                    }

                }
            }
        }
    }

    private void initView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_update_one;
    }

}
