/*
 * Shows the customer-service list of the user's orders, page by page, and opens an order's detail
 * screen when a row is tapped. onRefresh and onLoad fill one shared request bean, turn it into
 * JSON, pass it through Common.encryptMode and send it as an OrderList request. The reply comes
 * back through showResult, which clears the rows for page 1 and then appends each order as a head
 * row, its product rows and a footer row. The page counter is the state these paths share: onLoad
 * raises it and showResult lowers it again when a later page's reply is not CX00F.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.MyOrderListAdapter;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_ShoppingCarList;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.OrderHeadModel;
import com.vellatec.model.OrderModel;
import com.vellatec.model.ProductModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户服务：订单列表
 */
public class CustomerServiceOrderListActivity extends HeaderActivity
        implements  SwipeRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener, IBaseView {
    @BindView(R.id.mListView)
    PullableListView mListView;

    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private MyOrderListAdapter mAdapter;
    /**
     * Flat row list: for each order, one OrderHeadModel, then its ProductModel rows, then one
     * OrderFooterModel. It is handed to the adapter when the adapter is built, and each change to
     * it is followed by notifyDataSetChanged.
     */
    List<Object> mAllOrderList = new ArrayList<>();

    /**
     * One bean serves every OrderList request; page, psize and check are written again before each
     * send.
     */
    private Network_ShoppingCarList bean = new Network_ShoppingCarList();
    private int page = 1;
    /**
     * Page size sent to the server, and the number of orders showResult needs to see before it
     * shows load-more.
     */
    private int psize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.include_pullablelistview_nodivider2;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(R.string.customerservice2);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule,
                R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setLoadmoreVisible(false,false,false);
        mAdapter = new MyOrderListAdapter(this, mAllOrderList, 0, 1);
        mListView.setAdapter(mAdapter);
        // The adapter is set before this first request because showResult calls
        // mAdapter.notifyDataSetChanged.
        onRefresh();
        //item点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();

                // Every row type carries ord_no, and product rows get theirs in
                // getDataAfterHandle, so a tap on a head, product or footer row opens the same
                // order. No header view is added, so position indexes mAllOrderList directly.
                if (mAllOrderList.get(position) instanceof OrderHeadModel) {
                    bundle.putString("ord_no", ((OrderHeadModel) mAllOrderList.get(position)).ord_no);
                } else if (mAllOrderList.get(position) instanceof ProductModel) {
                    bundle.putString("ord_no", ((ProductModel) mAllOrderList.get(
                            position)).ord_no);
                } else if (mAllOrderList.get(position) instanceof OrderFooterModel) {
                    bundle.putString("ord_no", ((OrderFooterModel) mAllOrderList.get(
                            position)).ord_no);
                }
                Common.openActivity(CustomerServiceOrderListActivity.this, OrderDetailActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showResult clear the list before it appends, so a refresh replaces the
        // rows.
        page = 1;
        bean.check = "5";
        bean.page = page;
        bean.psize = psize;
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)),
                "OrderList");
    }

    @Override
    public void onLoad() {
        page++;
        bean.check = "5";
        bean.page = page;
        bean.psize = psize;
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)),
                "OrderList");
    }

    /**
     * Builds adapter rows from the orders. For example, two orders holding 3 and 1 products give 8
     * rows: head, 3 products, footer, head, 1 product, footer.
     */
    private List<Object> getDataAfterHandle(List<OrderModel> orderModels) {
        List<Object> orderLists = new ArrayList<>();
        for (OrderModel model : orderModels) {
            OrderHeadModel mHeadModel = new OrderHeadModel();
            OrderFooterModel footerModel = new OrderFooterModel();
            List<ProductModel> products = new ArrayList<>();

            mHeadModel.setChk(model.chk);
            mHeadModel.setOrd_time(model.ord_time);
            mHeadModel.setLgs_type(model.lgs_type);
            mHeadModel.setPts_price(model.pts_price);
            mHeadModel.setYue_price(model.yue_price);
            mHeadModel.setOrd_no(model.ord_no);
            orderLists.add(mHeadModel);

            // When pdata is empty, the order gets only its head and footer rows, and the footer's
            // num is never set.
            if (!Common.empty(model.pdata)) {
                try {
                    // The Base64 bytes become text in the platform default charset, that text is
                    // URL-decoded as UTF-8, and the result is parsed as a ProductModel JSON array.
                    products = JSON.parseArray(URLDecoder.decode(new String(Base64.decode(model.pdata, Base64.DEFAULT)),"UTF-8"), ProductModel.class);
                    footerModel.setNum("" + products.size());

                    for (ProductModel product : products) {
                        product.setOrd_no(model.ord_no);
                    }
                    orderLists.addAll(products);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            footerModel.setPdata(model.pdata);
            footerModel.setOrd_no(model.ord_no);
            footerModel.setChk(model.chk);
            footerModel.setLgs_type(model.lgs_type);
            footerModel.setPts_price(model.pts_price);
            footerModel.setYue_price(model.yue_price);
            footerModel.setLgs_price(model.lgs_price);
            footerModel.setPay_price(model.pay_price);
            footerModel.setTotal_price(model.total_price);
            footerModel.setTotal_money(model.total_money);
            footerModel.setRefund(model.refund);
            orderLists.add(footerModel);
        }
        return orderLists;
    }

    @Override
    public void showResult(String status, String msg, String method) {
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        // A failed OrderList load-more steps the page back; anything else only stops the spinners.
        if (status.equals("CX00F") && method.equals("OrderList")) {
            if (page == 1) {
                mAllOrderList.clear();
            }
            if (!Common.empty(msg)) {
                List<OrderModel> orderModels = JSON.parseArray(msg, OrderModel.class);
                mAllOrderList.addAll(getDataAfterHandle(orderModels));
                mAdapter.notifyDataSetChanged();

                // This counts orders, not rows: 10 orders that make 30 rows show load-more, while
                // 9 orders hide it.
                if (orderModels.size() >= psize) {
                    mListView.setLoadmoreVisible(true,false,true);
                } else {
                    mListView.setLoadmoreVisible(false,false,false);
                }
            } else {
                // An empty reply on page 1 shows the empty-data state over the cleared list. On a
                // later page it only hides load-more and keeps the rows already loaded.
                if (page == 1) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                }
                mListView.setLoadmoreVisible(false,false,false);
            }
        } else if (method.equals("OrderList") && page > 1) {
            // For example, a failed page 3 puts page back to 2, so the next onLoad asks for page 3
            // again.
            page--;
        }
    }
}
