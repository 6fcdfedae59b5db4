/*
 * Builds the order-confirmation screen from a list of cart items passed in the starting intent: it
 * totals the product price and item count, groups item weight by caccount for the freight request,
 * and fills in the saved delivery address. The user then picks a delivery mode from cached config
 * values and can change the address in other screens. All network replies arrive in showResult,
 * keyed by query name; these replies update the fields of the order request in bean and refresh
 * the price labels. Freight is requested again after any address or mode change, and order
 * submission only goes ahead once an address exists and, for "kuaidi", a freight label has been
 * filled.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.ConfirmOrderHolder;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AddressModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_AddressList;
import com.vellatec.model.Network_ConfirmOrder;
import com.vellatec.model.Network_GetLogisticFee;
import com.vellatec.model.Network_Weight;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.ShowAllListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单确认
 */
public class ConfirmOrderActivity extends HeaderActivity implements IBaseView {

    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mIdCardNumber)
    TextView mContactPhone;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mArrow)
    ImageView mArrow;
    @BindView(R.id.mListView)
    ShowAllListView mListView;
    @BindView(R.id.mDistributionType)
    TextView mDistributionType;
    @BindView(R.id.mLogisticFee)
    TextView mLogisticFee;
    @BindView(R.id.mAllPrice)
    TextView mAllPrice;
    @BindView(R.id.btn_Settlement)
    TextView btnSettlement;

    /**
     * Delivery mode labels shown in the action sheet; filled from the cached configParams in
     * initView and left empty when that cache or its logistic_type key is absent.
     */
    List<String> deliveryModes = new ArrayList<>();
    @BindView(R.id.layout_noaddress)
    RelativeLayout mLayoutNoAddress;
    @BindView(R.id.mLayout_Address)
    RelativeLayout mLayoutAddress;
    private WArrayAdapter<ShoppingCarModel, ConfirmOrderHolder> mAdapter;
    /**
     * Cart items from the intent extra "list"; must be set before initView, because the adapter
     * and every total are built from it.
     */
    private List<ShoppingCarModel> mList = new ArrayList<>();
    /**
     * Currently selected address; its name being empty is how the code tells "no address yet",
     * both when submitting and when choosing the fallback address in showResult.
     */
    AddressModel addressModel = new AddressModel();
    /**
     * Order request built up step by step (shopid in initView, lgs_id from the address, lgs_type
     * from the mode sheet, ziti at submit) and sent as a whole for "OrderSubmit".
     */
    Network_ConfirmOrder bean = new Network_ConfirmOrder();
    /**
     * Freight request; its weight field is set once in initView, while lgs_id and lgs_cmp are
     * copied from bean on each freight request.
     */
    Network_GetLogisticFee bean_logisticfee = new Network_GetLogisticFee();
    /**
     * Kept apart from productFee so the total label can be rebuilt as productFee + logisticFee
     * whenever either changes.
     */
    private float logisticFee = 0f;
    private float productFee = 0f;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.confirmorder);
        // Without the extra, mList stays an empty list, so initView shows nothing and both totals
        // are zero.
        if (!Common.empty(getIntent().getSerializableExtra("list"))) {
            mList = (List<ShoppingCarModel>) getIntent().getSerializableExtra("list");
        }
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(new Network_Account())), "MemberIndexData", false);
        // The reply lands in showResult under "LogisticList", which picks the address and then
        // asks for freight.
        getAddressList(new Network_AddressList());
        initView();
    }

    private void initView() {
        // Binds the adapter, then walks the items once for totals, grouped weights and the id list
        // that the order request uses.
        mAdapter = new WArrayAdapter<ShoppingCarModel, ConfirmOrderHolder>(this, mList, new ConfirmOrderHolder());
        mListView.setAdapter(mAdapter);

        int size = mList.size();
        StringBuffer str = new StringBuffer();
        // Reset so a repeated call does not add to an earlier sum.
        productFee = 0f;
        int num = 0;
        List<String> caccounts = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Price is a string parsed per item; e.g. price "12.50" with num 2 plus price "3" with
            // num 1 gives 28.0.
            productFee += (Float.parseFloat(mList.get(i).price) * mList.get(i).num);
            num += mList.get(i).num;
            if (!caccounts.contains(mList.get(i).caccount)) {
                caccounts.add(mList.get(i).caccount);
            }
            // Joins ids with commas and no trailing comma, e.g. ids 11 and 12 give "11,12".
            if (i == size - 1) {
                str.append(mList.get(i).id);
            } else {
                str.append(mList.get(i).id + ",");
            }
        }
        int cacountsize = caccounts.size();
        List<Network_Weight> logisticFeeList = new ArrayList<>();
        // For each distinct caccount, sums num × weight over its items; e.g. A with (2 × 0.5) and
        // (1 × 1.0) gets 2.0, formatted by Common.getPrice.
        for (int i = 0; i < cacountsize; i++) {
            float weight = 0f;
            for (int j = 0; j < size; j++) {
                if (caccounts.get(i).equals(mList.get(j).caccount)) {
                    weight += (mList.get(j).num * mList.get(j).weight);
                }
            }
            Network_Weight temp = new Network_Weight();
            temp.caccount = caccounts.get(i);
            temp.weight = Common.getPrice(weight);
            logisticFeeList.add(temp);
        }
        // The grouped list is serialized as a JSON array and Base64-encoded, so the freight
        // request carries one weight entry per caccount.
        bean_logisticfee.weight = Base64.encodeToString(JSON.toJSONString(logisticFeeList).getBytes(), Base64.DEFAULT);
        bean.shopid = str.toString();
        btnSettlement.setText("去结算(" + num + ")");
        mAllPrice.setText("合计：¥" + Common.getPrice(productFee));

        // Reads the delivery modes from a JSON string cached under configParams; logistic_type
        // holds a JSON array of labels.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            String configparams = (String) CacheDataUtil.readObject("configParams");
            if (JSON.parseObject(configparams).containsKey("logistic_type")) {
                String logistic_type = JSON.parseObject(configparams).getString("logistic_type");
                if (!Common.empty(logistic_type)) {
                    deliveryModes = JSON.parseArray(logistic_type, String.class);
                }
            }
        }
    }

    @OnClick({R.id.btn_Settlement, R.id.mDistributionType, R.id.mLayout_Address, R.id.layout_noaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            // Adds one sheet item per delivery mode; with no modes cached, the sheet has no items
            // to choose.
            case R.id.mDistributionType: {
                //选择配送方式
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                int size = deliveryModes.size();
                for (int i = 0; i < size; i++) {
                    dialog.addSheetItem(deliveryModes.get(i), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The listener subtracts one from which to index deliveryModes, so
                            // sheet item positions are taken as starting at 1.
                            mDistributionType.setText(deliveryModes.get(which - 1));
                            // A label containing "自提" means pickup: freight becomes zero and its
                            // label is cleared. Any other label is courier ("kuaidi") and asks for
                            // freight.
                            if (deliveryModes.get(which - 1).contains("自提")) {
                                bean.lgs_type = "ziti";
                                logisticFee = 0f;
                                mLogisticFee.setText("");
                                mAllPrice.setText("合计：¥" + Common.getPrice(productFee + logisticFee));
                            } else {
                                bean.lgs_type = "kuaidi";
                                getLogisticFee();
                            }
                        }
                    });
                }
                dialog.show();
                break;
            }
            case R.id.btn_Settlement: {
                //下单
                if (Common.empty(bean.lgs_type)) {
                    if (Common.empty(addressModel.name)) {
                        ToastUtil.showShort("收货地址不能为空！");
                        return;
                    }
                } else if (bean.lgs_type.equals("kuaidi")) {
                    if (Common.empty(addressModel.name)) {
                        ToastUtil.showShort("收货地址不能为空！");
                        return;
                    }
                } else {
                    if (Common.empty(addressModel.name)) {
                        ToastUtil.showShort("收货地址不能为空！");
                        return;
                    }
                    // The address JSON is URL-encoded as UTF-8 and then Base64-encoded before it
                    // is placed in the order.
                    try {
                        String ziti = URLEncoder.encode(JSON.toJSONString(addressModel), "UTF-8");
                        bean.ziti = Base64.encodeToString(ziti.getBytes(), Base64.DEFAULT);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Blocks submission until a delivery mode has been picked in the sheet.
                if (Common.empty(mDistributionType.getText().toString())) {
                    ToastUtil.showShort("请选择配送方式！");
                    return;
                }
                // For courier, an empty freight label means the fee was never received
                // (getLogisticFee clears it first), so the fee is requested again instead of
                // submitting.
                if (Common.empty(mLogisticFee.getText().toString()) && bean.lgs_type.equals("kuaidi")) {
                    ToastUtil.showShort("运费获取失败，请检查网络后重试");
                    getLogisticFee();
                } else {
                    new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)), "OrderSubmit");
                }
                break;
            }
            case R.id.mLayout_Address: {
                // Request code 1 returns a chosen address, handled in onActivityResult.
                Common.openActivity(this, ChooseAddressActivity.class, null, 1, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
            case R.id.layout_noaddress: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNewAddress", true);
                // Request code 2 opens the add-address screen in new-address mode; its result also
                // switches from the empty-address layout to the address layout.
                Common.openActivity(this, AddAddressActivity.class, bundle, 2, R.anim.push_right_in, R.anim.push_left_out);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and non-null data are applied; others leave the current
        // address unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        addressModel = (AddressModel) data.getSerializableExtra("item");
                        bean.lgs_id = addressModel.id;
                        mName.setText(addressModel.name);
                        mContactPhone.setText(addressModel.phone);
                        mAddress.setText(Common.getAddress(addressModel.prov, addressModel.city, addressModel.area, addressModel.addr));
                        // Courier freight depends on the address, so it is requested again after
                        // the address changes.
                        getLogisticFee();
                    }
                    break;
                }
                case 2: {
                    if (data != null) {
                        mLayoutAddress.setVisibility(View.VISIBLE);
                        mLayoutNoAddress.setVisibility(View.GONE);
                        addressModel = (AddressModel) data.getSerializableExtra("item");
                        bean.lgs_id = addressModel.id;
                        mName.setText(addressModel.name);
                        mContactPhone.setText(addressModel.phone);
                        mAddress.setText(Common.getAddress(addressModel.prov, addressModel.city, addressModel.area, addressModel.addr));
                        getLogisticFee();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Issues the "LogisticList" query; called at start and on the "refreshorderaddress" event.
     */
    public void getAddressList(Network_AddressList bean) {
        String queryparam = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(this, this).request(queryparam, "LogisticList");
    }

    private void getLogisticFee() {
        // Does nothing until an address id exists and courier is chosen. The label is cleared
        // first, so it stays empty until a new fee arrives.
        if (!Common.empty(bean.lgs_id) && "kuaidi".equals(bean.lgs_type)) {
            mLogisticFee.setText("");
            bean_logisticfee.lgs_id = bean.lgs_id;
            bean_logisticfee.lgs_cmp = bean.lgs_cmp;

            getLogisticFee(bean_logisticfee);
        }
    }

    /**
     * The parameter shadows the bean field; this overload only encrypts and sends the freight
     * request.
     */
    private void getLogisticFee(Network_GetLogisticFee bean) {
        String queryparam = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(this, this).request(queryparam, "LogisticFee");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Another screen can post this event to make this screen reload its address list.
        if (event.type.equals("refreshorderaddress")) {
            getAddressList(new Network_AddressList());
        }
    }

    @Override
    public void showResult(String result, String data, String queryName) {
        // Only "CX00F" replies are acted on; any other result code leaves the screen as it is.
        if (result.equals("CX00F")) {
            if (queryName.equals("LogisticFee")) {
                // A fee that arrives after the user has switched to pickup is ignored, so the zero
                // freight already set is kept.
                if (!Common.empty(data) && "kuaidi".equals(bean.lgs_type)) {
                    JSONObject object = JSON.parseObject(data);
                    if (object.containsKey("price") && !Common.empty(object.getString("price"))) {
                        logisticFee = Float.parseFloat(object.getString("price"));
                        mLogisticFee.setText("运费：¥" + object.getString("price"));
                        mAllPrice.setText("合计：¥" + Common.getPrice(productFee + logisticFee));
                    }
                }
            } else if (queryName.equals("LogisticList")) {
                if (!Common.empty(data)) {
                    mLayoutAddress.setVisibility(View.VISIBLE);
                    mLayoutNoAddress.setVisibility(View.GONE);
                    List<AddressModel> list = JSON.parseArray(data, AddressModel.class);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Prefers the address whose chk is "1".
                        if (list.get(i).chk.equals("1")) {
                            addressModel = list.get(i);
                            bean.lgs_id = addressModel.id;
                            mName.setText(addressModel.name);
                            mContactPhone.setText(addressModel.phone);
                            mAddress.setText(Common.getAddress(addressModel.prov, addressModel.city, addressModel.area, addressModel.addr));
                            break;
                        }
                    }
                    // With no chk "1" match and no earlier name in addressModel, the first address
                    // is used. An address that was already set before a refresh is kept.
                    if (Common.empty(addressModel.name)) {
                        addressModel = list.get(0);
                        bean.lgs_id = addressModel.id;
                        mName.setText(addressModel.name);
                        mContactPhone.setText(addressModel.phone);
                        mAddress.setText(Common.getAddress(addressModel.prov, addressModel.city, addressModel.area, addressModel.addr));
                    }
                    // Asks for freight only once courier is chosen; otherwise the guard in
                    // getLogisticFee skips it.
                    getLogisticFee();
                } else {
                    // No saved addresses: addressModel is reset so the submit checks fail, and the
                    // add-address layout is shown.
                    addressModel = new AddressModel();
                    mLayoutAddress.setVisibility(View.GONE);
                    mLayoutNoAddress.setVisibility(View.VISIBLE);
                }
            } else if (queryName.equals("OrderSubmit")) {
                if (!Common.empty(data)) {
                    JSONObject object = JSON.parseObject(data);
                    // Both events are posted for any non-empty submit reply, before its payment
                    // status is checked.
                    EventBus.getDefault().post(new MessageEvent("refreshshoppingcar"));
                    EventBus.getDefault().post(new MessageEvent("clearproductdetail"));
                    // pts_sts "1" means already paid, so the order list opens at index 3;
                    // otherwise a reply with ord_no goes to payment with the amount and mode. Both
                    // paths close this screen.
                    if (object.containsKey("pts_sts") && object.getString("pts_sts").equals("1")) {
                        ToastUtil.showShort("订单提交并支付成功");
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 3);
                        Common.openActivity(this, MyOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    } else if (object.containsKey("ord_no")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ord_no", JSON.parseObject(data).getString("ord_no"));
                        bundle.putString("pay_price", JSON.parseObject(data).getString("pay_price"));
                        bundle.putString("lgs_type", bean.lgs_type);
                        Common.openActivity(this, PayActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    }
                }
            }
        }
    }
}
