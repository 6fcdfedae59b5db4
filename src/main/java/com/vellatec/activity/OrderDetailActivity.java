/*
 * Shows one order's details and lets the buyer act on it. initBundleData sends a detail request
 * after a short delay, and showResult turns the reply into the product list, price and address
 * fields and a set of bottom buttons chosen by the order status code chk. onClick reads the same
 * chk to decide whether a button cancels, pays, requests a refund, confirms receipt, opens
 * logistics or opens the evaluation screen. Each successful action reply goes through mHandler,
 * which returns the order number, page and refund flag to the caller and closes the screen.
 * Returning from the evaluation screen with request code 1 triggers a fresh detail request.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.MyOrderListAdapter_Product;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AddressModel;
import com.vellatec.model.Network_OrderDetail;
import com.vellatec.model.Network_OrderDetail_Business;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.OrderModel;
import com.vellatec.model.ProductModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.ShowAllListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends HeaderActivity implements IBaseView{
    @BindView(R.id.mOrderNumber)
    TextView mOrderNumber;
    @BindView(R.id.mTime)
    TextView mTime;
    @BindView(R.id.mReceiveTime)
    TextView mReceiveTime;
    @BindView(R.id.mPayType)
    TextView mPayType;
    @BindView(R.id.mDividerType)
    TextView mDividerType;
    @BindView(R.id.mLofisticFee)
    TextView mLofisticFee;
    @BindView(R.id.mUseIntegral)
    TextView mUseIntegral;
    @BindView(R.id.mUseYuE)
    TextView mUseYuE;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mName)
    TextView mName;
    /**
     * Shows the contact phone taken from the decoded address data, although it is bound to the
     * mIdCardNumber view id.
     */
    @BindView(R.id.mIdCardNumber)
    TextView mContactPhone;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mListView)
    ShowAllListView mListView;
    @BindView(R.id.mArrow)
    ImageView mArrow;
    @BindView(R.id.mLayout_Address)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.btn_refundrequest)
    TextView mLeftBtn;
    @BindView(R.id.btn_contactsellers)
    TextView mMiddleBtn;
    @BindView(R.id.btn_confirmreceive)
    TextView mRightBtn;
    @BindView(R.id.mLayout_OrderStatus)
    RelativeLayout mLayoutOrderStatus;

    private MyOrderListAdapter_Product mAdapter;//商品列表的适配器
    private String ord_no = "";//订单号
    /**
     * Starts as a blank model and is replaced whole by each detail reply, so button clicks always
     * act on the chk and ord_no of the latest reply.
     */
    private OrderModel orderModel = new OrderModel();//订单对象
    /**
     * -1 means the caller passed no page; it is forwarded to the evaluation screen and only added
     * to the finishing result when it is not -1.
     */
    private int page = -1;
    private boolean isConfirmOrder = false;//是否是确认收货
    private boolean isApplyRefund = false;//是否申请退款
    /**
     * Chooses the seller detail endpoint, which also sends caccount, and hides every bottom action
     * button.
     */
    private boolean isBusiness = false;//是否是商家

    @Override
    protected void initBundleData() {
        // 设置界面标题
        mActionBar.setTitle(R.string.order_detail);
        // The default of -1 is the value mHandler checks before putting page into the result
        // intent.
        page = getIntent().getIntExtra("page",-1);
        isBusiness = getIntent().getBooleanExtra("isBusiness",false);
        // The detail request runs on the main thread's queue 120 ms after initBundleData returns,
        // not during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No request is sent when Common.empty reports the ord_no extra as empty, so the
                // screen keeps its layout defaults.
                if (!Common.empty(getIntent().getStringExtra("ord_no"))) {
                    ord_no = getIntent().getStringExtra("ord_no");//订单号

                    //请求订单详情
                    if (isBusiness) {
                        Network_OrderDetail_Business network = new Network_OrderDetail_Business();
                        network.ord_no = ord_no;
                        // Only the seller request carries caccount, which is read straight from
                        // the launching intent.
                        network.caccount = getIntent().getStringExtra("caccount");
                        // Each request body is the model serialized to JSON by fastjson and then
                        // passed through Common.encryptMode. The name given to request
                        // ("SellerOrderDetail" here) is the url value that showResult matches on.
                        String networkRequest = Common.encryptMode(JSON.toJSONString(network));
                        new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "SellerOrderDetail");
                    }else {
                        Network_OrderDetail network = new Network_OrderDetail();
                        network.ord_no = ord_no;
                        String networkRequest = Common.encryptMode(JSON.toJSONString(network));
                        new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "OrderDetail");
                    }

                }
            }
        },120);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @OnClick({R.id.btn_confirmreceive, R.id.btn_refundrequest, R.id.btn_contactsellers})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refundrequest://取消订单、申请退款
                // chk 0 is the unpaid state: the left button cancels here, and the right button
                // opens payment further down.
                if (orderModel.chk == 0) {//取消订单
                    //弹出提示框
                    new MyAlertDialog(this).builder().setTitle("提示").setMsg("取消订单后不可恢复，确定要取消该订单?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //还原相关数据
                            isConfirmOrder = false;
                            isApplyRefund = false;
                            //请求取消订单
                            Network_OrderDetail mOrderDetail = new Network_OrderDetail();
                            // The field ord_no is kept in step with the model so that a later
                            // refresh in onActivityResult asks for the same order.
                            ord_no = orderModel.ord_no;
                            mOrderDetail.ord_no = orderModel.ord_no;
                            String networkRequest = Common.encryptMode(JSON.toJSONString(mOrderDetail));
                            new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "OrderRemove");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else if (orderModel.chk == 3 || orderModel.chk == 4 || orderModel.chk == 5) {//申请退款
                    //弹出提示框
                    new MyAlertDialog(this).builder().setTitle("提示").setMsg("确定要申请退款?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认退款申请
                            isApplyRefund = true;
                            //申请退款请求
                            Network_OrderDetail mOrderDetail = new Network_OrderDetail();
                            // Refund from chk 3, 4 or 5 sets isApplyRefund to true, and mHandler
                            // later passes it back to the caller.
                            ord_no = orderModel.ord_no;
                            mOrderDetail.ord_no = orderModel.ord_no;
                            String networkRequest = Common.encryptMode(JSON.toJSONString(mOrderDetail));
                            new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "OrderRefundApply");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                break;
            case R.id.btn_contactsellers://查看物流
                // Logistics opens only for chk 3, 4 or 5, the same states in which showResult
                // makes the middle button visible; other states do nothing.
                if (orderModel.chk == 3 || orderModel.chk == 4 || orderModel.chk == 5) {
                    //查看物流
                    Bundle bundle = new Bundle();
                    bundle.putString("ord_no",orderModel.ord_no);
                    Common.openActivity(this,LogisticsListActivity.class,bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.btn_confirmreceive://确认收货、申请退款、去评价、去付款
                // Payment gets the totals and deductions as strings copied from the model;
                // total_price is passed under the key pay_price.
                if (orderModel.chk == 0) {//去付款
                    //显示支付界面
                    Bundle bundle = new Bundle();
                    bundle.putString("ord_no", orderModel.ord_no);
                    bundle.putString("pay_price", orderModel.total_price);
                    bundle.putString("lgs_type", orderModel.lgs_type);
                    bundle.putString("pts_price", orderModel.pts_price);
                    bundle.putString("yue_price", orderModel.yue_price);
                    Common.openActivity(OrderDetailActivity.this, PayActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                } else if (orderModel.chk == 3 || orderModel.chk == 4 || orderModel.chk == 5 || orderModel.chk == 9) {//确认收货
                    // Confirm receipt is allowed for chk 3, 4, 5 and 9. On success OrderSigned
                    // leads to mHandler, which finishes with isApplyRefund false.
                    new MyAlertDialog(this).builder().setTitle("提示").setMsg("确认收货后订单状态不可更改，确定要确认收货?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认收货
                            isConfirmOrder = true;
                            isApplyRefund = false;
                            //请求确认收货
                            Network_OrderDetail mOrderDetail = new Network_OrderDetail();
                            ord_no = orderModel.ord_no;
                            mOrderDetail.ord_no = orderModel.ord_no;
                            String networkRequest = Common.encryptMode(JSON.toJSONString(mOrderDetail));
                            new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "OrderSigned");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else if (orderModel.chk == 2) {//申请退款
                    //弹出提示框
                    new MyAlertDialog(this).builder().setTitle("提示").setMsg("确定要申请退款?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认退款申请
                            isApplyRefund = true;
                            //申请退款请求
                            Network_OrderDetail mOrderDetail = new Network_OrderDetail();
                            ord_no = orderModel.ord_no;
                            mOrderDetail.ord_no = orderModel.ord_no;
                            String networkRequest = Common.encryptMode(JSON.toJSONString(mOrderDetail));
                            new HttpsPresenter(OrderDetailActivity.this, OrderDetailActivity.this).request(networkRequest, "OrderRefundApply");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else if (orderModel.chk == 6) {//去评价
                    // Copies the order fields the evaluation screen needs into an
                    // OrderFooterModel, which is passed through the bundle as a Serializable.
                    OrderFooterModel orderFooterModel = new OrderFooterModel();
                    orderFooterModel.setPdata(orderModel.pdata);
                    orderFooterModel.setTotal_money(orderModel.total_money);
                    orderFooterModel.setRefund(orderModel.refund);
                    orderFooterModel.setPno(orderModel.pno);
                    orderFooterModel.setChk(orderModel.chk);
                    orderFooterModel.setPay_price(orderModel.pay_price);
                    orderFooterModel.setLgs_price(orderModel.lgs_price);
                    orderFooterModel.setOrd_no(orderModel.ord_no);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",orderFooterModel);
                    bundle.putInt("page",page);
                    bundle.putBoolean("isResultOk",true);
                    // Request code 1 is the code onActivityResult checks before it reloads the
                    // order after evaluation.
                    Common.openActivity(this, EvalutionProductActivity.class, bundle, 1, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 matches Activity.RESULT_OK, so only a successful evaluation result triggers a reload.
        int RESULT_OK = -1;
        if (resultCode == RESULT_OK && requestCode == 1) {//评价返回
           //重新请求订单详情接口，刷新订单状态
            orderModel.ord_no = "";
            Network_OrderDetail mOrderDetail = new Network_OrderDetail();
            mOrderDetail.ord_no = ord_no;
            String networkRequest = Common.encryptMode(JSON.toJSONString(mOrderDetail));
            // The reload always uses the buyer endpoint "OrderDetail", even when isBusiness is
            // true.
            new HttpsPresenter(this, this).request(networkRequest, "OrderDetail");
        }

    }

    @Override
    public void showResult(String state, String data, String url) {
        // Only state "CX00F" is handled. Any other state leaves the screen unchanged and shows
        // nothing.
        if (state.equals("CX00F")) {//请求成功
            if (url.equals("OrderDetail") || url.equals("SellerOrderDetail")) {//订单详情
                if (!Common.empty(data)) {
                    // Replacing orderModel here changes which branch onClick takes on the next
                    // tap.
                    orderModel = JSON.parseObject(data, OrderModel.class);
                    final String pdata = orderModel.pdata;
                    try {
                        // pdata is Base64-decoded, turned into a String using the platform default
                        // charset, URL-decoded as UTF-8 and then parsed as a JSON array of
                        // ProductModel. The final list is captured by the click listener below.
                        final List<ProductModel> pdataModels = JSON.parseArray(URLDecoder.decode(new String(Base64.decode(pdata,Base64.DEFAULT)),"UTF-8"),ProductModel.class);
                        mAdapter = new MyOrderListAdapter_Product(OrderDetailActivity.this,pdataModels);
                        mListView.setAdapter(mAdapter);
                        //添加商品列表点击事件
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bundle bundle = new Bundle();
                                // position indexes pdataModels directly, so the adapter's row
                                // order must match this list.
                                bundle.putString("proNo",pdataModels.get(position).no);
                                Common.openActivity(OrderDetailActivity.this,ProductDetailActivity.class,bundle, R.anim.push_right_in, R.anim.push_left_out);
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //显示订单详细数据
                    mOrderNumber.setText("订单编号：" + orderModel.ord_no);
                    if (!Common.empty(orderModel.ord_time)) {
                        // ord_time holds seconds and is multiplied by 1000 for milliseconds; for
                        // example "1500000000" becomes 1500000000000 before formatting. A
                        // non-numeric value makes Long.parseLong throw NumberFormatException.
                        mTime.setText("下单时间：" + TimeUtil.longToString(Long.parseLong(orderModel.ord_time) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    }
                    if (!Common.empty(orderModel.signed_time)) {
                        mReceiveTime.setVisibility(View.VISIBLE);
                        mReceiveTime.setText("签收时间：" + TimeUtil.longToString(Long.parseLong(orderModel.signed_time) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    }else {
                        mReceiveTime.setVisibility(View.GONE);
                    }
                    // Known pay_type codes map to display names and any other non-empty code shows
                    // as other. An empty value means the order is still awaiting payment.
                    if (!Common.empty(orderModel.pay_type)) {
                        if (orderModel.pay_type.equals("wxpay")) {
                            mPayType.setText("支付方式：微信支付");//wxpay
                        }else if (orderModel.pay_type.equals("alipay")) {
                            mPayType.setText("支付方式：支付宝支付");//alipay
                        }else if (orderModel.pay_type.equals("chinapay")) {
                            mPayType.setText("支付方式：银联支付");//chinapay
                        }else if (orderModel.pay_type.equals("yuepay")) {
                            mPayType.setText("支付方式：余额支付");//yuepay
                        }else if (orderModel.pay_type.equals("ptspay")) {
                            mPayType.setText("支付方式：积分支付");//ptspay
                        }else {
                            mPayType.setText("支付方式：其他支付");
                        }
                    }else {
                        mPayType.setText("支付方式：待付款");
                    }
                    // Only the exact value "kuaidi" counts as courier delivery; every other value
                    // is shown as buyer pickup.
                    if (orderModel.lgs_type.equals("kuaidi")) {
                        mDividerType.setText("顺丰配送");
                    }else {
                        mDividerType.setText("买家自提");
                    }
                    // Prices are shown as received strings with a currency prefix. The points and
                    // balance deductions get a leading minus sign, and no arithmetic is done on
                    // them.
                    mLofisticFee.setText("¥" + orderModel.lgs_price);
                    mUseIntegral.setText("-¥" + orderModel.pts_price);
                    mUseYuE.setText("-¥" + orderModel.yue_price);
                    mPrice.setText("¥" + orderModel.pay_price);
                    if (!Common.empty(orderModel.lgs_data)) {
                        try {
                            // lgs_data uses the same Base64-then-URL-decoding scheme as pdata.
                            // lgs_type then decides whether the delivery fields or the ziti_
                            // pickup fields fill the name, phone and address views.
                            AddressModel addressModel = JSON.parseObject(URLDecoder.decode(new String(Base64.decode(orderModel.lgs_data,Base64.DEFAULT)),"UTF-8"),AddressModel.class);
                            if (orderModel.lgs_type.equals("kuaidi")) {//快递物流
                                mName.setText(addressModel.name);
                                mContactPhone.setText(addressModel.phone);
                                mAddress.setText(Common.getAddress(addressModel.prov,addressModel.city,addressModel.area,addressModel.addr));
                            }else {//自提
                                mName.setText(addressModel.ziti_name);
                                mContactPhone.setText(addressModel.ziti_phone);
                                mAddress.setText(Common.getAddress(addressModel.ziti_prov,addressModel.ziti_city,addressModel.ziti_area,addressModel.ziti_addr));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    //根据订单状态（chk）判断底部button显示个数和显示文案
                    if (isBusiness) {//如果是商家查看、隐藏底部按钮
                        mLayoutOrderStatus.setVisibility(View.GONE);
                    }else {
                        // Each case sets the bar's visibility and the button labels. chk values
                        // without a case, such as 1, leave the views exactly as the layout or an
                        // earlier reply left them.
                        switch (orderModel.chk) {
                            case 0://取消订单、去付款
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mLeftBtn.setVisibility(View.VISIBLE);
                                mLeftBtn.setText("取消订单");
                                mMiddleBtn.setVisibility(View.GONE);
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText(R.string.payatonce);
                                break;
                            // For chk 2 the right button is labelled as a refund request, matching
                            // onClick's chk 2 branch that sends OrderRefundApply.
                            case 2://申请退款
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mMiddleBtn.setVisibility(View.GONE);
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText("申请退款");
                                break;
                            case 3:
                            case 4:
                            case 5://申请退款、查看物流、确认收货
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mLeftBtn.setVisibility(View.VISIBLE);
                                mLeftBtn.setText("申请退款");
                                mMiddleBtn.setVisibility(View.VISIBLE);
                                mMiddleBtn.setText("查看物流");
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText(R.string.confirmreceive);
                                break;
                            case 6://去评价
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mLeftBtn.setVisibility(View.GONE);
                                mMiddleBtn.setVisibility(View.GONE);
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText(R.string.evalutionatonce);
                                break;
                            // The right button shows a processing label, but onClick has no branch
                            // for chk 7, so tapping it does nothing.
                            case 7://申请处理中
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mLeftBtn.setVisibility(View.GONE);
                                mMiddleBtn.setVisibility(View.GONE);
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText("申请处理中");
                                break;
                            case 8://隐藏底部按钮
                                mLayoutOrderStatus.setVisibility(View.GONE);
                                break;
                            // chk 9 shows only the confirm-receipt button, which onClick handles
                            // together with chk 3 to 5.
                            case 9:
                                mLayoutOrderStatus.setVisibility(View.VISIBLE);
                                mLeftBtn.setVisibility(View.GONE);
                                mMiddleBtn.setVisibility(View.GONE);
                                mRightBtn.setVisibility(View.VISIBLE);
                                mRightBtn.setText(R.string.confirmreceive);
                                break;
                        }
                    }

                }
            } else if (url.equals("OrderRefundApply")) {//申请退款
                // Each action reply shows a toast and then posts message 0, so setting the result
                // and finishing happens on the handler rather than inline.
                ToastUtil.showShort("申请退款成功");
                mHandler.sendEmptyMessage(0);
            }else if (url.equals("OrderSigned")) {//确认收货
                ToastUtil.showShort("确认收货成功");
                mHandler.sendEmptyMessage(0);
            }else if (url.equals("OrderRemove")) {//取消订单
                ToastUtil.showShort("订单取消成功");
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Created at field initialization, so it is bound to the Looper of the thread that builds the
     * activity, the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued message 0 so the activity finishes with a single result.
            mHandler.removeMessages(0);
            Intent data = new Intent();
            if (page != -1) {
                data.putExtra("page", page);
            }
            // Returns the ord_no from the latest detail reply, not the field updated by the button
            // handlers.
            data.putExtra("ord_no",orderModel.ord_no);
            data.putExtra("isApplyRefund",isApplyRefund);
            // Here RESULT_OK is the inherited Activity constant, the same value the caller tests
            // for.
            setResult(RESULT_OK,data);
            finish();
        }
    };
}
