/*
 * Shows the signed-in user's withdrawal records as a paged, pull-to-refresh list backed by a
 * RecyclerView. initBundleData sets up the views and requests page 1. A swipe calls onRefresh,
 * which asks for page 1 again, and reaching the end of the list calls onLoad, which asks for the
 * next page. Each request turns the shared network_withdrawalsList object into JSON, encrypts it
 * with Common.encryptMode and sends it through HttpsPresenter under the tag WithdrawCashList.
 * Replies arrive in showResult, which uses the current page value to decide whether to replace or
 * append rows in mList.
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
import com.vellatec.model.Network_WithdrawalsList;
import com.vellatec.model.WithdraealsListModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.recylerview.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsListActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableRecyclerView.OnLoadListener, IBaseView {

    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    private RecyclerViewAdapter_WithdrawalsList mAdapter;
    /**
     * The adapter is built on this very list in initView, and showResult clears and fills it in
     * place instead of assigning a new list.
     */
    private List<WithdraealsListModel> mList = new ArrayList<>();
    /**
     * page is 1-based. onRefresh resets it to 1, and onLoad advances it before sending; a failed
     * load-more steps it back.
     */
    private int page = 1, psize = 10;
    /**
     * One request object is reused for every call, and page and psize are written onto it just
     * before each send.
     */
    private Network_WithdrawalsList network_withdrawalsList = new Network_WithdrawalsList();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawalslist;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.withdrawalsdetail);
        // The views must be set up before initData runs, because the reply handler touches
        // mSwipeContainer, mRecyclerView and mAdapter.
        initView();
        initData();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnLoadListener(this);
        // showResult later makes the same three-flag call with (true, false, true) after a full
        // page and with (false, false, false) when no more rows are expected.
        mRecyclerView.setLoadmoreVisible(true, false, false);
        mAdapter = new RecyclerViewAdapter_WithdrawalsList(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The first load uses the two-argument request overload, while onRefresh and onLoad pass false
     * as a third argument.
     */
    private void initData() {
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestParams, "WithdrawCashList");
    }

    @Override
    public void onRefresh() {
        // Resetting page before the send also makes showResult clear mList when this reply
        // arrives.
        page = 1;
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestParams, "WithdrawCashList", false);
    }

    @Override
    public void onLoad() {
        // page is raised before sending so that showResult appends the reply. For example, the
        // first onLoad moves page from 1 to 2 and requests page 2 with psize 10.
        page++;
        network_withdrawalsList.page = page;
        network_withdrawalsList.psize = psize;
        String requestParams = Common.encryptMode(JSON.toJSONString(network_withdrawalsList));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestParams, "WithdrawCashList", false);
    }

    @Override
    public void showResult(String code, String values, String methodTag) {
        // Both loading indicators are stopped before the code is checked, so they stop on failure
        // as well as on success.
        mSwipeContainer.setRefreshing(false);
        mRecyclerView.finishLoading();
        if (code.equals("CX00F")) {
            if (methodTag.equals("WithdrawCashList")) {
                if (!Common.empty(values)) {
                    Log.e("pRows=", values);
                    if (page == 1) mList.clear();
                    List<WithdraealsListModel> pRows = JSON.parseArray(values, WithdraealsListModel.class);
                    mList.addAll(pRows);
                    mAdapter.notifyDataSetChanged();
                    // Load-more stays on only when a full page came back. With psize 10, a reply
                    // of 10 rows keeps it on and a reply of 7 rows turns it off.
                    if (pRows.size() >= psize)
                        mRecyclerView.setLoadmoreVisible(true, false, true);
                    else
                        mRecyclerView.setLoadmoreVisible(false, false, false);
                } else {
                    // An empty reply on page 1 empties the list, but on a later page the rows
                    // already shown are kept.
                    if (page == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mRecyclerView.setLoadingState(PullableRecyclerView.EMPTYDATA, "");
                    mRecyclerView.setLoadmoreVisible(false, false, false);
                }
            }
        } else if (methodTag.equals("WithdrawCashList") && page > 1) {
            // For example, if the request for page 3 fails, page drops back to 2, so the next
            // onLoad asks for page 3 again. A failure on page 1 leaves page unchanged.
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
