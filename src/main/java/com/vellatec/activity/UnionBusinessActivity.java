/*
 * Shows a paged, pull-to-refresh list of union businesses and opens ProductListActivity for the
 * tapped row. initBundleData sets up the list and calls onRefresh. onRefresh and onLoad set the
 * page and call getInfoList, which packs pid, page and psize into a Network_Info, serializes it to
 * JSON, passes it through Common.encryptMode and sends it via HttpsPresenter as request
 * "SellerUnionList". The reply arrives in showResult, which stops both loading indicators,
 * replaces the rows on page 1 or appends them otherwise, and decides whether the load-more footer
 * stays visible.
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
import com.vellatec.adapter.holder.UnionBusinessHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_Info;
import com.vellatec.model.UnionBusinessModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class UnionBusinessActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener,
        PullableListView.OnLoadListener, IBaseView {

    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private WArrayAdapter<UnionBusinessModel, UnionBusinessHolder> mAdapter;
    /**
     * Holds the rows for the adapter and the item-click handler. It is cleared and appended to in
     * place and never reassigned.
     */
    private List<UnionBusinessModel> mList = new ArrayList<>();
    /**
     * The page number starts at 1. psize is the page size sent with each request and also the
     * threshold for showing load-more.
     */
    private int page = 1;
    private int psize = 10;
    private String pid = "1";

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.unionbusiness);

        // initView must run before onRefresh so that mAdapter and the listeners exist before any
        // reply reaches showResult.
        initView();
        onRefresh();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule,
                R.color.color_bule2,
                R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Load-more stays hidden until a page returns a full psize rows.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(this, mList, new UnionBusinessHolder());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's caccount to ProductListActivity under the key
                // "caccount".
                bundle.putString("caccount",mList.get(position).caccount);
                Common.openActivity(UnionBusinessActivity.this,ProductListActivity.class,bundle,R.anim.push_right_in,R.anim.push_left_out);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.include_pullablelistview_nodivider2;
    }

    @Override
    protected void init() {

    }

    private void getInfoList() {
        Network_Info network_info = new Network_Info();
        network_info.pid = pid;
        network_info.page = page;
        network_info.psize = psize;
        getInfoList(network_info);
    }

    private void getInfoList(Network_Info network_info) {
        String Json = Common.encryptMode(JSON.toJSONString(network_info));
        new HttpsPresenter(this, this).request(Json, "SellerUnionList",false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getInfoList();
    }

    @Override
    public void onLoad() {
        // Advances the page before the request. showResult steps it back if the reply code is not
        // "CX00F".
        page++;
        getInfoList();
    }

    @Override
    public void showResult(String code, String result, String reCode) {
        // Both indicators are stopped first, whatever the outcome.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if(code.equals("CX00F")){
            if (reCode.equals("SellerUnionList")) {
                // Page 1 means a refresh, so the earlier rows are dropped before the new ones are
                // added.
                if (page == 1) {
                    mList.clear();
                }
                if(!Common.empty(result)){
                    List<UnionBusinessModel> infoList = JSON.parseArray(result, UnionBusinessModel.class);
                    mList.addAll(infoList);

                    mAdapter.notifyDataSetChanged();

                    // A short page ends paging. With psize 10, a reply of 7 rows hides load-more.
                    // A reply of 10 rows keeps it shown, so onLoad can request the next page.
                    if (infoList.size() < psize) {
                        mListView.setLoadmoreVisible(false);
                    } else {
                        mListView.setLoadmoreVisible(true);
                    }
                }else{
                    // An empty reply on page 1 empties the shown list and puts the list view into
                    // its EMPTYDATA state. On later pages only load-more is hidden.
                    if (page == 1) {
                        mAdapter.notifyDataSetChanged();
                        mListView.setLoadingState(PullableListView.EMPTYDATA,"");
                    }
                    mListView.setLoadmoreVisible(false);
                }
            }
        } else if (page > 1) {
            // Undoes the increment from onLoad so the next load asks for the same page again. Page
            // 1 is left as it is.
            page--;
        }
    }
}
