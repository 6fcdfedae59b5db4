/*
 * Drives a cashier detail screen: a swipe-to-refresh container wraps a pullable RecyclerView whose
 * adapter renders mList, and a search field and filter label sit above it. Setup runs in two
 * stages: initBundleData sets the action bar and calls initView, which creates the adapter, then
 * init calls initData to fill the list. The action bar's right container switches to
 * CashierOnLineActivity, and that screen's right container switches back to this one. The search
 * action and the order-number label currently only show short toasts.
 */
package com.vellatec.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellatec.R;
import com.vellatec.adapter.RecyclerViewAdapter_CashierDetail;
import com.vellatec.model.CashierDetailModel;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.recylerview.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CashierDetailActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableRecyclerView.OnLoadListener {


    @BindView(R.id.mOrderNumber)
    TextView mOrderNumber;
    @BindView(R.id.et_OrderNumber)
    EditText etOrderNumber;
    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    private RecyclerViewAdapter_CashierDetail mAdapter;
    /**
     * The same list instance is passed to the adapter in initView, so rows must be added to or
     * removed from this list and then announced with notifyDataSetChanged; assigning a new list
     * here would leave the adapter showing the old one.
     */
    private List<CashierDetailModel> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cashier_detail;
    }

    @Override
    protected void init() {
        // initData calls mAdapter.notifyDataSetChanged, so mAdapter must already exist; it is
        // created in initView, which only initBundleData calls.
        initData();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.cashierdetail).setRightText(R.string.onlinecashier);
        // initView runs only after the action bar is configured, and it must run before initData
        // because it creates mAdapter.
        initView();
    }

    private void initView() {
        //设置刷新颜色
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        //设置刷新事件
        mSwipeContainer.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setOnLoadListener(this);
        mRecyclerView.setLoadmoreVisible(true, false, false);
        mAdapter = new RecyclerViewAdapter_CashierDetail(this, mList);
        mRecyclerView.setAdapter(mAdapter);

        //设置搜索按钮
        etOrderNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The event is consumed only for the keyboard's search action; returning false for
                // any other action leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    ToastUtil.showShort("搜索");
                    return true;
                }
                return false;
            }
        });

    }

    private void initData() {
        // Adds 20 default-constructed models, so the list shows 20 rows before any real data
        // exists.
        for (int i = 0; i < 20; i++) {
            CashierDetailModel model = new CashierDetailModel();
            mList.add(model);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }

    @OnClick({R.id.mOrderNumber, R.id.commonui_actionbar_right_container})
    public void onClick(View view) {
        // One handler serves both bound views, so each new id added to @OnClick also needs a case
        // here, or its clicks are silently ignored.
        switch (view.getId()) {
            case R.id.mOrderNumber:
                ToastUtil.showShort("条件筛选");
                break;
            case R.id.commonui_actionbar_right_container:
                Common.openActivity(this, CashierOnLineActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }
}
