/*
 * Shows one status tab of a seller account's orders as a pull-to-refresh, load-more list. Each
 * fetch serializes the request bean, which carries the tab status as check, the caccount from the
 * arguments and the page number. The bean is passed through Common.encryptMode and sent as a
 * SellerOrderList request, and the result returns through showResult. On success,
 * getDataAfterHandle flattens the page into header, product and footer rows, which are appended to
 * mAllOrderList, the list given to the adapter. removeOrder and changeOrderStatus edit that list
 * in place, and a row tap opens the order detail, flagged as a business view, for the same
 * account.
 */
package com.vellatec.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.activity.MyOrderActivity_Business;
import com.vellatec.activity.OrderDetailActivity;
import com.vellatec.adapter.MyOrderListAdapter_Business;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_OrderList_Business;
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

public class MyOrderFragment_Business extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener , PullableListView.OnLoadListener , IBaseView {
    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private MyOrderListAdapter_Business mAdapter;
    List<Object> mAllOrderList = new ArrayList<Object>();

    private int status = 0;
    private Network_OrderList_Business bean = new Network_OrderList_Business();
    private int page = 1;
    private int psize = 10;
    /**
     * The account whose orders are listed; initView sets it from the arguments, and it is then
     * sent in every request and passed on to the detail screen.
     */
    private String caccount = "";

    public static MyOrderFragment_Business newInstance(int mPage, String caccount) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", mPage);
        // Both the status and the account must be in the arguments, since initView reads them
        // back.
        bundle.putString("caccount", caccount);
        MyOrderFragment_Business fragment = new MyOrderFragment_Business();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When its hidden state changes, only a tab whose user-visible hint is set has its spinner
        // cleared.
        if (getUserVisibleHint()){
            mSwipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a spinner that could otherwise stay on if the fragment pauses before the response
        // arrives.
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and showResult clears the rows only when that
        // page succeeds.
        page = 1;
        bean.page = page;
        String data = Common.encryptMode(JSON.toJSONString(bean));
        // getActivity() must be a MyOrderActivity_Business here, or the cast throws.
        new HttpsPresenter(this, (MyOrderActivity_Business)getActivity()).request(data, "SellerOrderList",false);
    }

    public void removeOrder(String ord_no){
        // Iterates from the end so that each removal leaves the lower, unvisited indices in place;
        // every row of the order goes, and the remaining rows keep their order.
        for(int i=mAllOrderList.size()-1;i>=0;i--){
            if(mAllOrderList.get(i) instanceof OrderHeadModel){
                if(((OrderHeadModel)mAllOrderList.get(i)).getOrd_no().equals(ord_no)){
                    mAllOrderList.remove(i);
                }
            }else if(mAllOrderList.get(i) instanceof ProductModel){
                if(((ProductModel)mAllOrderList.get(i)).getOrd_no().equals(ord_no)){
                    mAllOrderList.remove(i);
                }
            }else if(mAllOrderList.get(i) instanceof OrderFooterModel){
                if(((OrderFooterModel)mAllOrderList.get(i)).getOrd_no().equals(ord_no)){
                    mAllOrderList.remove(i);
                }
            }
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void changeOrderStatus(String ord_no,int chk){
        // Only header and footer rows carry chk in this list, so product rows are skipped.
        for(int i=mAllOrderList.size()-1;i>=0;i--){
            if(mAllOrderList.get(i) instanceof OrderHeadModel){
                if(((OrderHeadModel)mAllOrderList.get(i)).getOrd_no().equals(ord_no)){
                    ((OrderHeadModel)mAllOrderList.get(i)).chk = chk;
                }
            }else if(mAllOrderList.get(i) instanceof ProductModel){
            }else if(mAllOrderList.get(i) instanceof OrderFooterModel){
                if(((OrderFooterModel)mAllOrderList.get(i)).getOrd_no().equals(ord_no)){
                    ((OrderFooterModel)mAllOrderList.get(i)).chk = chk;
                }
            }
        }
        // The null check covers calls made before initView has built the adapter.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // The page moves forward first, and showResult undoes the step if the response fails.
        page++;
        bean.page = page;
        String data = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(this, (MyOrderActivity_Business)getActivity()).request(data, "SellerOrderList",false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.include_pullablelistview_nodivider;
    }

    @Override
    protected void initView() {
        // Reads back the values stored by newInstance; both must be present in the arguments.
        status = getArguments().getInt("status");
        caccount = getArguments().getString("caccount");
        bean.check = status+"";
        // The account is put into the bean once here, and every later page request reuses it.
        bean.caccount = caccount;

        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Load-more stays hidden until a full page arrives.
        mListView.setLoadmoreVisible(false);

        //初始化列表
        mAdapter = new MyOrderListAdapter_Business(getActivity(), mAllOrderList, status, 0);
        // The adapter is handed mAllOrderList, the same list that removeOrder, changeOrderStatus
        // and showResult edit.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes mAllOrderList directly, and each of the three row types
                // yields its order number.
                if(mAllOrderList.get(position) instanceof OrderHeadModel){
                    bundle.putString("ord_no", ((OrderHeadModel)mAllOrderList.get(position)).ord_no);
                }
                else if(mAllOrderList.get(position) instanceof ProductModel){
                    bundle.putString("ord_no", ((ProductModel)mAllOrderList.get(position)).ord_no);
                }
                else if(mAllOrderList.get(position) instanceof OrderFooterModel){
                    bundle.putString("ord_no", ((OrderFooterModel)mAllOrderList.get(position)).ord_no);
                }
                bundle.putInt("page", status);
                // Tells the detail screen that this is the business view and which account the
                // order belongs to.
                bundle.putBoolean("isBusiness", true);
                bundle.putString("caccount", caccount);
                Common.openActivity(getActivity(), OrderDetailActivity.class, bundle, 1, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        // Fetches page 1 once the adapter and listeners exist, since the response handler uses
        // them.
        onRefresh();
    }

    @Override
    public void showResult(String resultCode, String msg, String requestName) {
        // The loading indicators stop for every response, including failures and other request
        // names.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if(resultCode.equals("CX00F") && requestName.equals("SellerOrderList")){
            // A page-1 success replaces all rows; any later page is added after them.
            if(page == 1) mAllOrderList.clear();
            if(!Common.empty(msg)) {
                Log.e("pRows=", msg);
                List<OrderModel> list = JSON.parseArray(msg, OrderModel.class);
                mAllOrderList.addAll(getDataAfterHandle(list));
                mAdapter.notifyDataSetChanged();
                // A full page of psize orders (10) keeps load-more visible; a shorter page, say 4
                // orders, means there are no more pages.
                if(list.size()<psize){
                    mListView.setLoadmoreVisible(false);
                }else{
                    mListView.setLoadmoreVisible(true);
                }
            }else {
                // With no rows on page 1, the cleared list is redrawn and the empty state is
                // shown.
                if(page == 1) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                }
                mListView.setLoadmoreVisible(false);
            }
        }else if(requestName.equals("SellerOrderList") && page > 1){
            // The requested page did not arrive, so the next load asks for it again.
            page--;
        }
    }

    /**
     * For each order, emits its header, its product rows and its footer, in that order; for
     * example, one order with two products gives H, P, P, F.
     */
    private List<Object> getDataAfterHandle(List<OrderModel> list){
        List<Object> data = new ArrayList<Object>();
        for(OrderModel m : list){
            OrderHeadModel headM = new OrderHeadModel();
            OrderFooterModel footM = new OrderFooterModel();
            List<ProductModel> productList = new ArrayList<ProductModel>();

            headM.setChk(m.chk);
            headM.setOrd_time(m.ord_time);
            headM.setLgs_type(m.lgs_type);
            headM.setOrd_no(m.ord_no);
            headM.setPts_price(m.pts_price);
            headM.setYue_price(m.yue_price);
            data.add(headM);
            if(!Common.empty(m.pdata)) {
                try {
                    // Base64-decodes pdata, builds a String in the platform default charset, then
                    // URL-decodes it as UTF-8 into the products' JSON.
                    String pdata = URLDecoder.decode(new String(Base64.decode(m.pdata.getBytes(), Base64.DEFAULT)), "UTF-8");
                    productList = JSON.parseArray(pdata, ProductModel.class);
                    // num records how many product rows this order produced, and it stays unset
                    // when pdata is empty.
                    footM.setNum(productList.size()+"");
                    for(ProductModel product : productList){
                        // Each product carries its order number so that removeOrder and the click
                        // handler can find it.
                        product.setOrd_no(m.ord_no);
                    }
                    data.addAll(productList);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The footer keeps the encoded pdata and the order's amounts.
            footM.setPdata(m.pdata);
            footM.setOrd_no(m.ord_no);
            footM.setChk(m.chk);
            footM.setLgs_type(m.lgs_type);
            footM.setPts_price(m.pts_price);
            footM.setYue_price(m.yue_price);
            footM.setLgs_price(m.lgs_price);
            footM.setPay_price(m.pay_price);
            footM.setTotal_price(m.total_price);
            footM.setTotal_money(m.total_money);
            footM.setRefund(m.refund);
            data.add(footM);
        }
        return data;
    }
}
