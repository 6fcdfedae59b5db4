/*
 * Shows a paged list of information items loaded from the server, with pull-to-refresh reloading
 * page 1 and load-more asking for the next page. Both gestures set `page` and call `getInfoList`,
 * which serialises a `Network_Info` request to JSON, encrypts it and sends it through
 * `HttpsPresenter` with service code "Info". The reply arrives in `showResult`, which either
 * replaces or extends `mList`, the same list the adapter renders. Tapping a row that has a url
 * opens `WebViewActivity` with that item's url and title.
 */
package com.vellatec.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.WebViewActivity;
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

public class InformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener,IBaseView {


    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    private WArrayAdapter<InformationModel, InformationFragmentHolder> mAdapter;
    /**
     * The adapter holds this exact list instance, so it is only changed in place (clear/addAll)
     * and followed by notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<InformationModel> mList = new ArrayList<>();
    /**
     * One-based page number, raised before a load-more request and lowered again in showResult if
     * that request fails, so it always names the last page asked for.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the test for the last page: a reply with fewer than 10
     * items hides load-more.
     */
    private int psize = 10;

    public static InformationFragment newInstance() {
        Bundle args = new Bundle();
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView() {
        isTransparentStatusAndTextColor(true);

        mSwipeContainer.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule, R.color.color_bule2,
                R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Load-more stays hidden until the first reply proves a full page exists.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(getActivity(),mList ,new InformationFragmentHolder());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Rows without a url do nothing on tap.
                if(!Common.empty(mList.get(i).url)){

                    Bundle bundle = new Bundle();
                    bundle.putString("url", mList.get(i).url);
                    bundle.putString("title", mList.get(i).title);
                    Common.openActivity(getActivity(), WebViewActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
            }
        });

        // The first load goes through onRefresh so the page is reset to 1 and the list is cleared
        // when the reply arrives.
        onRefresh();
    }
    @Override
    public void onRefresh() {
        page = 1;
        getInfoList();
    }

    @Override
    public void onLoad() {
        page++;
        getInfoList();
    }
    private void getInfoList(){
        Network_Info info=new Network_Info();
        // Fixed pid value sent with every request from this screen.
        info.pid="2";
        info.page=page;
        info.psize=psize;
        getInfoList(info);
    }
    private void getInfoList(Network_Info info){
        // The plain JSON body is passed through Common.encryptMode, and only the encrypted string
        // is sent.
        final String body = JSON.toJSONString(info);
        final String newBody = Common.encryptMode(body);
        // The hosting activity must be a MainActivity, otherwise this cast throws
        // ClassCastException.
        new HttpsPresenter(this,(MainActivity)getActivity()).request(newBody,"Info",false);
    }

    @Override
    public void showResult(String status, String ret, String serviceCode) {
        // Both loading indicators are stopped first, whatever the outcome, so a failed request
        // never leaves a spinner running.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        // Only status "CX00F" with service code "Info" counts as success, and status and
        // serviceCode must be non-null here. On any other reply a load-more is rolled back, e.g. a
        // failed request for page 3 sets page to 2, so the next onLoad asks for page 3 again.
        if (status.equals("CX00F") && serviceCode.equals("Info")){
            // A page-1 reply replaces the list, while a later page appends to it.
            if(page==1){
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (!Common.empty(ret)) {
                List<InformationModel> list = JSON.parseArray(ret,InformationModel.class);
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // For example, 10 items returned with psize 10 keeps load-more visible, while 7
                // items means no further page and hides it.
                if(list.size()<psize){
                    mListView.setLoadmoreVisible(false);
                }else{
                    mListView.setLoadmoreVisible(true);
                }
            } else {
                // An empty first page shows the empty-data state. An empty later page only hides
                // load-more and keeps page at its raised value.
                if (page == 1) {
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                }
                mListView.setLoadmoreVisible(false);
            }
        } else if (page > 1) {
            page--;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner when the fragment leaves the foreground, so it is not still
        // spinning on return.
        mSwipeContainer.setRefreshing(false);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Sets the visible hint to true before the base class saves state, so the saved state
        // records the fragment as visible.
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }
}
