/*
 * Shows a list of bills, either the user's own or, when launched with isBusinessBill true, the
 * company's. initBundleData picks the title, then initView sets up the swipe container and adapter
 * before initData sends the first request; pull-to-refresh repeats that same request. Replies
 * arrive in showResult, which replaces mList, adds one summary header the first time and updates
 * it. Item taps open PeriodizationDetailActivity with the tapped bill's id.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.MyBillHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.CompanyInfo;
import com.vellatec.model.MyBillModel;
import com.vellatec.model.MyBillModel_Detail;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_Caccount;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyBillActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView, PullableListView.OnLoadListener {
    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    /**
     * Backing list shared with mAdapter; showResult clears and refills it in place, so the adapter
     * must be notified after each change.
     */
    private List<MyBillModel_Detail> mList = new ArrayList<>();
    private WArrayAdapter<MyBillModel_Detail, MyBillHolder> mAdapter;
    private boolean isBusinessBill = false;//是否是商家账单
    private View headView;
    TextView mShouldReturnNum;
    TextView mMoney;
    TextView mLastTime;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void initBundleData() {
        isBusinessBill = getIntent().getBooleanExtra("isBusinessBill", false);
        if (isBusinessBill) {
            mActionBar.setTitle("商家账单");
        } else {
            mActionBar.setTitle(R.string.mybill);
        }

        // initView must run before initData, because the reply handler uses mListView and
        // mAdapter, which are set up there.
        initView();

        initData();
    }

    private void initView(){
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2,
                R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Load-more is hidden and onLoad does nothing, so the whole bill list comes from one
        // request.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(this, mList, new MyBillHolder());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the summary header exists it takes position 0, so item positions are offset
                // by one: tapping position 3 opens mList.get(2).
                if (position > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mList.get(position - 1).id);
                    bundle.putBoolean("isBusinessBill", isBusinessBill);
                    Common.openActivity(MyBillActivity.this, PeriodizationDetailActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
            }
        });
    }

    private void initData() {
        if (isBusinessBill) {//商家账单
            Network_Caccount item = new Network_Caccount();
            // The company account comes from the stored company JSON; the request body is that
            // account serialized to JSON and passed through Common.encryptMode.
            CompanyInfo companyInfo = JSON.parseObject(appConfigPB.getCompany(), CompanyInfo.class);
            item.caccount = companyInfo.caccount;
            String params = Common.encryptMode(JSON.toJSONString(item));
            new HttpsPresenter(this, this).request(params, "CompanyBillList");
        } else {//我的账单
            String params = Common.encryptMode(JSON.toJSONString(new Network_Account()));
            new HttpsPresenter(this, this).request(params, "MyBillList");
        }
    }

    @Override
    public void onRefresh() {
        // Refresh sends the same request as initData, so a refresh reply goes through the same
        // showResult path and replaces the list.
        if (isBusinessBill) {
            Network_Caccount item = new Network_Caccount();
            CompanyInfo companyInfo = JSON.parseObject(appConfigPB.getCompany(), CompanyInfo.class);
            item.caccount = companyInfo.caccount;
            String params = Common.encryptMode(JSON.toJSONString(item));
            new HttpsPresenter(this, this).request(params, "CompanyBillList");
        } else {
            String params = Common.encryptMode(JSON.toJSONString(new Network_Account()));
            new HttpsPresenter(this, this).request(params, "MyBillList");
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void showResult(String pCode, String pRows, String requestName) {
        // Both spinners are stopped first, so they stop even when pCode is not CX00F and nothing
        // else happens.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (pCode.equals("CX00F")) {
            if (!Common.empty(pRows)) {
                Log.e("pRows=",pRows);
                // Clearing before addAll makes each reply replace the rows rather than append to
                // them.
                mList.clear();
                MyBillModel model = JSON.parseObject(pRows, MyBillModel.class);
                mList.addAll(model.item);
                // The header is inflated and added once; later refreshes reuse its views, so
                // repeated replies never stack extra headers above the list.
                if (headView == null) {
                    headView = LayoutInflater.from(this).inflate(R.layout.include_header_mybill, null);
                    mShouldReturnNum = headView.findViewById(R.id.mShouldReturnNum);
                    mMoney = headView.findViewById(R.id.mMoney);
                    mLastTime = headView.findViewById(R.id.mLastTime);
                    mListView.addHeaderView(headView);
                }

                Calendar.getInstance().get(Calendar.MONTH);
                // ptsed_total and pts_total are shown as the returned strings; the second gets a
                // Chinese label before it and the points unit after it.
                mMoney.setText(model.ptsed_total);
                mLastTime.setText("账单返还总额：" + model.pts_total + "积分");
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty reply leaves mList and the header as they were and only sets the list's
                // EMPTYDATA loading state.
                mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                mListView.setLoadmoreVisible(false);
            }
        }
    }

    @Override
    protected void init() {

    }

}
