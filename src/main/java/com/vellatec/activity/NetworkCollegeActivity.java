/*
 * Lists InformationModel items for a category pid in a paged, pull-to-refresh list, and opens an
 * item's url in WebViewActivity when tapped. Without a "pid" extra it uses pid "1" and the
 * network_college title; with one, it uses that pid and a fixed title. onRefresh resets page to 1
 * and onLoad advances it, and both send an encrypted "Info" request for psize items. showResult
 * clears the list for page 1 and appends otherwise, showing load-more only when a full page came
 * back.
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
import com.vellatec.adapter.holder.InformationFragmentHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.InformationModel;
import com.vellatec.model.Network_Info;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网选学院
 */

public class NetworkCollegeActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener, IBaseView {
    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private List<InformationModel> mList = new ArrayList<>();
    private WArrayAdapter<InformationModel, InformationFragmentHolder> mAdapter;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * Page size. A response with fewer items than this is treated as the last page.
     */
    private int psize = 10;
    /**
     * Category id sent with every request, replaced by the "pid" extra when one is given.
     */
    private String pid = "1";


    @Override
    protected void initBundleData() {

        if (Common.empty(getIntent().getStringExtra("pid"))) {
            mActionBar.setTitle(R.string.network_college);
        } else {
            mActionBar.setTitle("咨讯列表");
            pid = getIntent().getStringExtra("pid");
        }
        initView();
        onRefresh();
    }

    private void initView() {

        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Hidden until the first response shows whether more pages exist.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(this, mList, new InformationFragmentHolder());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Items without a url do nothing when tapped.
                if (!Common.empty(mList.get(position).url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mList.get(position).url);
                    bundle.putString("title", mList.get(position).title);
                    Common.openActivity(NetworkCollegeActivity.this, WebViewActivity.class, bundle,
                            R.anim.push_right_in, R.anim.push_left_out);
                }

            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_network_college;
    }

    @Override
    protected void init() {

    }

    /**
     * Builds the request from the current pid, page and psize fields, so callers must set page
     * before calling.
     */
    private void getInfoList() {
        Network_Info item = new Network_Info();
        item.pid = pid;
        item.page = page;
        item.psize = psize;
        getInfoList(item);
    }

    private void getInfoList(Network_Info item) {
        String data = Common.encryptMode(JSON.toJSONString(item));
        new HttpsPresenter(this, this).request(data, "Info");
    }

    // 资讯
    @Override
    public void showResult(String resultCode, String message, String tag) {

        mSwipeContainer.setRefreshing(false);
        mListView.finishLoading();

        if (resultCode.equals("CX00F") && tag.equals("Info")) {

            // Page 1 replaces the list; later pages append to it.
            if (page == 1) {
                mSwipeContainer.setRefreshing(false);
                mList.clear();
            }

            if (!Common.empty(message)) {
                List<InformationModel> itemList = JSON.parseArray(message, InformationModel.class);
                mList.addAll(itemList);
                mAdapter.notifyDataSetChanged();
                // With psize 10: 10 items keep load-more visible so onLoad can fetch the next
                // page, while 7 items hide it.
                if (itemList.size() < psize) {
                    mListView.setLoadmoreVisible(false);
                } else {
                    mListView.setLoadmoreVisible(true);
                }
            } else {
                // An empty body on page 1 clears the list and shows the EMPTYDATA state. On a
                // later page the items already shown stay, and only load-more is hidden.
                if (page == 1) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                }
                mListView.setLoadmoreVisible(false);
            }
        } else if (tag.equals("Info") && page > 1) {
            // For example, if onLoad moved page from 2 to 3 and that request fails, page returns
            // to 2; page 1 is never decremented.
            page--;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page; showResult then clears the list before adding the response.
        page = 1;
        getInfoList();
    }


    /***
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // The page is advanced before the request is sent and is rolled back in showResult if the
        // request fails.
        page++;
        getInfoList();
    }
}
