/*
 * Shows a paged, pull-to-refresh list of withdrawal records for the account passed in the intent
 * extra "caccount". initBundleData reads that extra, sets up the views and requests page 1 under
 * the tag SellerWithdrawCashList. A swipe calls onRefresh, which requests page 1 again, and
 * reaching the end of the list calls onLoad, which requests the next page. Every request copies
 * caccount, page and psize onto one shared request object, turns it into JSON, encrypts it and
 * sends it through HttpsPresenter. showResult then fills mList, the list the adapter was built on,
 * using page to decide whether to replace or append.
 */
package com.vellatec.activity;

import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.RecyclerViewAdapter_WithdrawalsList;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_WithdrawalsList_Business;
import com.vellatec.model.WithdraealsListModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.recylerview.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsListActivity_Business extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableRecyclerView.OnLoadListener, IBaseView {

    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    private RecyclerViewAdapter_WithdrawalsList mAdapter;
    private List<WithdraealsListModel> mList = new ArrayList<>();
    private int page = 1, psize = 10;
    /**
     * This one request object is reused for every call, so all three of its fields are rewritten
     * before each send.
     */
    private Network_WithdrawalsList_Business network_withdrawalsList = new Network_WithdrawalsList_Business();
    /**
     * The value is empty by default and stays empty unless the intent carries a non-empty
     * "caccount" extra.
     */
    private String caccount="";//用户账号

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawalslist;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.withdrawalsdetail);
        // The extra is read before initData runs because the very first request already sends
        // caccount. A null or empty extra keeps the default.
        if(!Common.empty(this.getIntent().getStringExtra("caccount"))){
            caccount=this.getIntent().getStringExtra("caccount");
        }
        initView();
        initData();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnLoadListener(this);
        mRecyclerView.setLoadmoreVisible(true, false, false);
        mAdapter = new RecyclerViewAdapter_WithdrawalsList(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // caccount is set again on every send, together with page and psize, since the same
        // request object serves initData, onRefresh and onLoad.
        network_withdrawalsList.caccount =caccount;
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        // This tag must match the one checked in showResult, or the reply is ignored.
        httpsPresenter.request(requestParams, "SellerWithdrawCashList");
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 also makes showResult clear the old rows when this reply arrives.
        page = 1;
        network_withdrawalsList.caccount =caccount;
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestParams, "SellerWithdrawCashList", false);
    }

    @Override
    public void onLoad() {
        // page is raised before sending, so a reply is appended. For example, the first onLoad
        // requests page 2 with psize 10.
        page++;
        network_withdrawalsList.caccount =caccount;
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestParams, "SellerWithdrawCashList", false);
    }

    @Override
    public void showResult(String code, String values, String methodTag) {
        // Both spinners stop before the code is checked, so they also stop when a request fails.
        mSwipeContainer.setRefreshing(false);
        mRecyclerView.finishLoading();
        if (code.equals("CX00F")) {
            if (methodTag.equals("SellerWithdrawCashList")) {
                if (!Common.empty(values)) {
                    Log.e("pRows=", values);
                    // A first page replaces the rows; a later page adds to them.
                    if (page == 1) mList.clear();
                    List<WithdraealsListModel> pRows = JSON.parseArray(values, WithdraealsListModel.class);
                    mList.addAll(pRows);
                    mAdapter.notifyDataSetChanged();
                    // A reply with at least psize rows (10) keeps load-more on, while a shorter
                    // reply, for example 4 rows, turns it off.
                    if (pRows.size() >= psize)
                        mRecyclerView.setLoadmoreVisible(true, false, true);
                    else
                        mRecyclerView.setLoadmoreVisible(false, false, false);
                } else {
                    // An empty reply clears the list only on page 1. On a later page the rows
                    // already loaded stay and load-more is switched off.
                    if (page == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mRecyclerView.setLoadingState(PullableRecyclerView.EMPTYDATA, "");
                    mRecyclerView.setLoadmoreVisible(false, false, false);
                }
            }
        } else if (methodTag.equals("SellerWithdrawCashList") && page > 1) {
            // A failed load-more puts page back, so the next onLoad asks for the same page again.
            // For example, if page 3 fails, page returns to 2 and the retry sends 3.
            page--;
        }
    }

    /**
     * All setup happens in initBundleData, so this hook does nothing.
     */
    @Override
    protected void init() {

    }
}
