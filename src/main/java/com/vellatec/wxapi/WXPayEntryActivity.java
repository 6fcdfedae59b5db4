/*
 * Receives WeChat Pay results. initBundleData builds an IWXAPI and hands the launching intent to
 * handleIntent, and onNewIntent does the same for later intents; handleIntent then calls back
 * onResp. onResp maps the response's extData tag to payType, shows a toast and opens MainActivity
 * or MyOrderActivity depending on payType and errCode. For failure, cancellation and other error
 * codes it also posts an encrypted RemovePayERecord request through HttpsPresenter half a second
 * later, carrying extData and the pay type.
 */
package com.vellatec.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellatec.R;
import com.vellatec.activity.BaseActivity;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.MyOrderActivity;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_RemoveParERecord;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, IBaseView{

    private static final String TAG = "WXPayEntryActivity";

    /**
     * 在接入微信支付时，需要将微信支付回调的activity的包名包类名设置为“包名.wxapi.WXPayEntryActivity”
     */

    private IWXAPI api;

    private int payType = 0;//1等级解锁 2充值 3订单支付

    /**
     * One request body is shared by all callbacks; onResp overwrites action and pay_type before
     * any removal request is posted.
     */
    private Network_RemoveParERecord network_removeParERecord = new Network_RemoveParERecord();

    @Override
    protected void initBundleData() {
        // onNewIntent also dereferences this api field, so it depends on this method having run
        // first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest callback rather than the intent
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
        PayResp payResp = (PayResp)resp;

        // If extData is null or not one of the three tags, payType keeps its previous value, which
        // is 0 on a first callback. With 0, success shows the toast but opens nothing and does not
        // finish.
        if (payResp.extData != null) {
            if (payResp.extData.equals("userlv")) {
                payType = 1;
            } else if (payResp.extData.equals("recharge")) {
                payType = 2;
            } else if (payResp.extData.equals("trade")) {
                payType = 3;
            }
        }
        // Copied as-is, including when it is null or an unrecognised tag.
        network_removeParERecord.action = payResp.extData;
        network_removeParERecord.pay_type = "wxpay";
        // 5: 支付结果回调
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                // On success, level unlock and recharge both return to MainActivity with index 3
                // and close this activity. Order payment opens MyOrderActivity with index 2 and
                // leaves this activity open.
                case 0:
                    ToastUtil.showShort("支付成功");
                    if (payType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",3);
                        Common.openActivity(WXPayEntryActivity.this,MainActivity.class,bundle);
                        finish();
                    } else if (payType == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",3);
                        Common.openActivity(WXPayEntryActivity.this,MainActivity.class,bundle);
                        finish();
                    } else if (payType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",2);
                        Common.openActivity(WXPayEntryActivity.this,MyOrderActivity.class,bundle,R.anim.push_right_in,R.anim.push_left_out);
                    }
                    break;

                case -1:
                    // The removal request runs 500 ms later, after the toast and any finish call
                    // below have already been issued. It passes this activity to HttpsPresenter
                    // twice, as its context and as its result view.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            HttpsPresenter wxPayResultHttpsPresenter = new HttpsPresenter(WXPayEntryActivity.this,WXPayEntryActivity.this);
                            wxPayResultHttpsPresenter.request(Common.encryptMode(JSON.toJSONString(network_removeParERecord)),"RemovePayERecord",false);
                        }
                    }, 500);
                    ToastUtil.showShort("支付失败");
                    // After a failure, unlock and recharge just close this activity, while order
                    // payment opens MyOrderActivity at index 1.
                    if (payType == 1) {
                        finish();
                    } else if (payType == 2) {
                        finish();
                    } else if (payType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",1);
                        Common.openActivity(WXPayEntryActivity.this,MyOrderActivity.class,bundle,R.anim.push_right_in,R.anim.push_left_out);
                    }
                    break;
                // Cancellation repeats the failure handling, differing only in the toast text.
                case -2:
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            HttpsPresenter wxPayResultHttpsPresenter = new HttpsPresenter(WXPayEntryActivity.this,WXPayEntryActivity.this);
                            wxPayResultHttpsPresenter.request(Common.encryptMode(JSON.toJSONString(network_removeParERecord)),"RemovePayERecord",false);
                        }
                    }, 500);
                    ToastUtil.showShort("支付取消");
                    if (payType == 1) {
                        finish();
                    } else if (payType == 2) {
                        finish();
                    } else if (payType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",1);
                        Common.openActivity(WXPayEntryActivity.this,MyOrderActivity.class,bundle,R.anim.push_right_in,R.anim.push_left_out);
                    }
                    break;
                default:
                    // Any other error code only posts the delayed removal request, with no toast,
                    // navigation or finish.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            HttpsPresenter wxPayResultHttpsPresenter = new HttpsPresenter(WXPayEntryActivity.this,WXPayEntryActivity.this);
                            wxPayResultHttpsPresenter.request(Common.encryptMode(JSON.toJSONString(network_removeParERecord)),"RemovePayERecord",false);
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    public void showResult(String resultCode, String resultMessage, String resultData) {
        if (resultCode.equals("CX00F")) {

        }
    }
}
