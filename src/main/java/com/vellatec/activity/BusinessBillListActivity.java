/*
 * Lists a company's bills in a pull-to-refresh list. initBundleData sets the title and the views.
 * init runs after it, reads the account from the company JSON in the stored config into a request
 * body, and sends it. Each pull to refresh sends the same body again, and replies tagged
 * CompanyBillList replace the list contents.
 */
package com.vellatec.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.BusinessBillHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.BusinessBillModel;
import com.vellatec.model.CompanyInfo;
import com.vellatec.model.Network_Caccount;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class BusinessBillListActivity extends HeaderActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        PullableListView.OnLoadListener, IBaseView {


    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    @BindView(R.id.mListView)
    PullableListView mListView;
    private WArrayAdapter<BusinessBillModel, BusinessBillHolder> mAdapter;
    private List<BusinessBillModel> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_bill;
    }


    /**
     * Request body reused by every request. Its account is set once, in init.
     */
    Network_Caccount bean = new Network_Caccount();

    @Override
    protected void init() {
        CompanyInfo info = JSON.parseObject(appConfigPB.getCompany(), CompanyInfo.class);
        bean.caccount = info.caccount;

        initData();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("商家账单");
        initView();

    }

    @Override
    public void onLoad() {


    }

    private void initView() {
        //下拉刷新
        mSwipeContainer.setColorSchemeResources(
                R.color.color_bule2, R.color.color_bule,
                R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);

        mListView.setOnLoadListener(this);
        // The load-more footer stays hidden and onLoad does nothing, so the whole list comes from
        // each single request.
        mListView.setLoadmoreVisible(false);

        mAdapter = new WArrayAdapter<>(this, mList, new BusinessBillHolder());
        mListView.setAdapter(mAdapter);

    }


    private void initData() {
        String objectJson = JSON.toJSONString(bean);
        String requestJson = Common.encryptMode(objectJson);

        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestJson, "CompanyBillList");
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void showResult(String code, String content, String type) {
        // The loading and refresh indicators are stopped first, whatever the reply code, so a
        // failed reply does not leave the spinner running.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (code.equals("CX00F")) {
            if (type.equals("CompanyBillList")) {
                // Cleared before parsing so a refresh replaces the rows. Empty content leaves the
                // list empty and switches the list view to its empty-data state.
                mList.clear();
                if (!Common.empty(content)) {
                    List<BusinessBillModel> list = JSON.parseArray(content, BusinessBillModel.class);
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyDataSetChanged();
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                    mListView.setLoadmoreVisible(false);
                }
            }
        }

    }
}
