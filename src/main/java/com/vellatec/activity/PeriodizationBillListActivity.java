/*
 * Shows the instalment schedule of one bill as a pull-to-refresh list. initBundleData reads the
 * bill id and the company-or-consumer flag from the launching intent, wires up the list and the
 * refresh control, then calls onRefresh. onRefresh builds a JSON request, encrypts it and sends it
 * through HttpsPresenter under one of two operation names. The reply comes back through
 * showResult, which stops both loading indicators and, for the matching result code, replaces the
 * rows in mList with the parsed models. A pull gesture repeats the same request, so each refresh
 * reloads the whole list.
 */
package com.vellatec.activity;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.PeriodizationBillHolder;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.CompanyInfo;
import com.vellatec.model.Network_BillDetail;
import com.vellatec.model.Network_CompanyBillDetail;
import com.vellatec.model.PeriodizationBillModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期详单
 */
public class PeriodizationBillListActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    /**
     * Created in initView over mList; showResult calls notifyDataSetChanged after changing mList.
     */
    private WArrayAdapter<PeriodizationBillModel, PeriodizationBillHolder> mAdapter;
    private List<PeriodizationBillModel> mList = new ArrayList<>();

    /**
     * Decides in onRefresh between the company request, which carries an account, and the consumer
     * request.
     */
    private boolean isBusinessBill = false;
    String id = "";

    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(R.string.returndetail);
        id = getIntent().getStringExtra("id");
        isBusinessBill = getIntent().getBooleanExtra("isBusinessBill", false);
        // initView must run before onRefresh so the adapter and refresh listener exist by the time
        // the reply fills the list.
        initView();
        onRefresh();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        // The request carries only the bill id and no page, so the whole schedule arrives in one
        // reply and load-more stays hidden.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(this, mList, new PeriodizationBillHolder());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.include_pullablelistview;
    }

    @Override
    public void onRefresh() {
        // Both branches send opid; the company branch also needs caccount, parsed from the company
        // JSON stored in appConfigPB.
        if (isBusinessBill) {//然后根据判断是企业的还是 消费者的
            Network_CompanyBillDetail network_billDetail = new Network_CompanyBillDetail();
            network_billDetail.opid = id;
            network_billDetail.caccount = JSON.parseObject(appConfigPB.getCompany(), CompanyInfo.class).caccount;
            String require = Common.encryptMode(JSON.toJSONString(network_billDetail));
            new HttpsPresenter(this, this).request(require, "CompanyBillCompleted", false);

        } else {
            Network_BillDetail network_billDetail = new Network_BillDetail();
            network_billDetail.opid = id;
            String require = Common.encryptMode(JSON.toJSONString(network_billDetail));
            new HttpsPresenter(this, this).request(require, "MyBillCompleted", false);
        }
    }


    @OnClick(R.id.commonui_actionbar_right_container)
    public void onClick() {
        new MyAlertDialog(this).builder().setTitle("提前还款").setMsg("确定要提前还款?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns the spinner off when the screen is left; otherwise only showResult turns it off.
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showResult(String resultCode, String data, String message) {
        // This runs for every result code, so a failed request still ends both loading indicators.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);

        // Any other code leaves the previous rows in place.
        if (resultCode.equals("CX00F")) {
            mList.clear();
            if (!Common.empty(data)) {
                Log.e("pRows=", data);
                List<PeriodizationBillModel> mPeriodizationBill_getLogs = JSON.parseArray(data, PeriodizationBillModel.class);
                mList.addAll(mPeriodizationBill_getLogs);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                mListView.setLoadingState(PullableListView.EMPTYDATA, "");
            }
        }
    }
}
