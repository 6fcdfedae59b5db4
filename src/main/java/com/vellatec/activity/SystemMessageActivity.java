/*
 * Lists system message types. initBundleData sets up the list and swipe refresh, then calls
 * onRefresh at once, which sends a "PushTypeList" request whose answer arrives in showResult.
 * showResult stops both loading indicators, replaces the contents of mList with the parsed items
 * and notifies the adapter. Tapping a row opens SystemNoticeActivity with that row's type and
 * title.
 */
package com.vellatec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.SystemMessageHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Account;
import com.vellatec.model.SystemMessageModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    /**
     * The adapter is built on this same list, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged, and never reassigned.
     */
    private List<SystemMessageModel> mList = new ArrayList<>();
    private WArrayAdapter<SystemMessageModel, SystemMessageHolder> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setLeftImage(R.drawable.ic_arrow_left)
                .setTitle(R.string.systemmessage);
        // initView must run before onRefresh, because showResult uses mAdapter.
        initView();
        onRefresh();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule, R.color.color_bule2, R.color.color_bule3);

        mSwipeContainer.setOnRefreshListener(this);

        // 关闭加载更多
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(SystemMessageActivity.this, mList, new SystemMessageHolder());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Reads the type and title from the tapped row's model in mList.
                bundle.putString("type",mList.get(position).getType());
                bundle.putString("title",mList.get(position).getTitle());
                Common.openActivity(SystemMessageActivity.this,SystemNoticeActivity.class,bundle,R.anim.push_right_in,R.anim.push_left_out);
            }
        });

    }

    @Override
    public void onRefresh() {
        Network_Account network_Advertisement = new Network_Account();
        String params = Common.encryptMode(JSON.toJSONString(network_Advertisement));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(params, "PushTypeList", false);
    }

    @Override
    public void showResult(String code, String content, String p) {
        // Both indicators are stopped before the code check, so any response reaching showResult
        // ends the spinner.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (code.equals("CX00F") && p.equals("PushTypeList")) {
            // The list is cleared before content is checked, so an empty response leaves an empty
            // list shown in the EMPTYDATA state.
            mList.clear();
            if (!Common.empty(content)) {
                List<SystemMessageModel> list = JSON.parseArray(content, SystemMessageModel.class);
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                mListView.setLoadingState(PullableListView.EMPTYDATA,"");
                mListView.setLoadmoreVisible(false);
            }
        }
    }

}
