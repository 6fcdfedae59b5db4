/*
 * Order-tracking screen: when launched with an "ord_no" extra it sends an encrypted
 * "LogisticTracke" request, and each swipe-to-refresh sends the same request again. showResult
 * stops both loading indicators and parses the reply into a LogisticsModel. It adds a header once,
 * showing either carrier details or pick-up contact details, and refills the list from the entries
 * in model.data. The list, adapter and header views live in fields, so each reply updates them in
 * place.
 */
package com.vellatec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.LogisticsListHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.LogisticsListModel;
import com.vellatec.model.LogisticsModel;
import com.vellatec.model.Network_OrderDetail;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：物流列表
 */

public class LogisticsListActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {


    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    /**
     * The adapter is built on this list object, so replies clear and refill it rather than replace
     * it.
     */
    private List<LogisticsListModel> mList = new ArrayList<>();
    private WArrayAdapter<LogisticsListModel, LogisticsListHolder> mAdapter;
    private View headView;

    /**
     * Filled only after headView has been inflated in showResult.
     */
    private TextView mLogisticNumber, mLogisticCompany, mLogisticPhone;
    @Override
    protected int getContentViewId() {
        return R.layout.include_pullablelistview_nodivider2;
    }

    @Override
    protected void init() {

    }

    /**
     * Request body reused by every refresh. ord_no is set only when the extra is present; without
     * it, no request is sent at start, but a refresh still sends the bean.
     */
    Network_OrderDetail bean = new Network_OrderDetail();
    private String ord_no = "";

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("订单跟踪");
        initView();
        if (!Common.empty(getIntent().getStringExtra("ord_no"))) {
            ord_no = getIntent().getStringExtra("ord_no");
            bean.ord_no = ord_no;
            String json = JSON.toJSONString(bean);
            String sendData = Common.encryptMode(json);
            new HttpsPresenter(LogisticsListActivity.this, LogisticsListActivity.this).request(sendData, "LogisticTracke");
        }
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        // The tracking list comes in a single reply, so the load-more footer is hidden from the
        // start.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<LogisticsListModel, LogisticsListHolder>(this, mList, new LogisticsListHolder());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        String json = JSON.toJSONString(bean);
        String sendData = Common.encryptMode(json);
        new HttpsPresenter(LogisticsListActivity.this, LogisticsListActivity.this).request(sendData, "LogisticTracke");
    }

    @Override
    public void showResult(String responseCode, String data, String tag) {
        // Both spinners stop before the code is checked, so they stop on every reply.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (responseCode.equals("CX00F")) {
            if (tag.equals("LogisticTracke")) {
                if (!Common.empty(data)) {
                    // Clearing first keeps a refresh from appending the same entries twice.
                    mList.clear();
                    LogisticsModel model = JSON.parseObject(data, LogisticsModel.class);

                    // The header is inflated and added only once; later replies only change its
                    // texts.
                    if (headView == null) {
                        headView = LayoutInflater.from(LogisticsListActivity.this).inflate(R.layout.include_header_logisticslist, null);
                        mLogisticNumber = (TextView) headView.findViewById(R.id.mLogisticNumber);
                        mLogisticPhone = (TextView) headView.findViewById(R.id.mLogisticPhone);
                        mLogisticCompany = (TextView) headView.findViewById(R.id.mLogisticCompany);
                        mListView.addHeaderView(headView);
                    }
                    // lgsType "1" shows the waybill number and the carrier with the phone row
                    // hidden; any other value shows the contact name, phone and pick-up address.
                    if (model.lgsType.equals("1")) {//物流信息
                        mLogisticPhone.setVisibility(View.GONE);
                        mLogisticNumber.setText("运单号："+model.lgsCode);
                        mLogisticCompany.setText("国内承运人："+model.lgsCompany);
                    } else {
                        mLogisticPhone.setVisibility(View.VISIBLE);
                        mLogisticNumber.setText("联系人：" + model.name);
                        mLogisticPhone.setText("联系电话：" + model.phone);
                        mLogisticCompany.setText("自提地址："+model.addr);
                    }
                    // When the reply has no entries, the rows are cleared and the list shows its
                    // empty state.
                    if (!Common.empty(model.data)) {
                        // The entries are parsed from the JSON string in model.data and appended
                        // to the shared list.
                        List<LogisticsListModel>    mArray=JSON.parseArray(model.data,LogisticsListModel.class);
                        mList.addAll(mArray);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                        mListView.setLoadmoreVisible(false);
                    }
                } else {
                    // An empty reply body shows the empty state without touching mList.
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                    mListView.setLoadmoreVisible(false);
                }
            }
        }
    }
}
