/*
 * Shows a transfer record screen: a pull-to-refresh recycler list of CashierDetailModel rows, a
 * search box for an order number, and action-bar and filter buttons. initBundleData sets the
 * title, then initView wires the views and adapter, then initData fills the list with 20
 * default-constructed models. The search box, filter button and action-bar button respond with
 * toasts or navigation, and this screen sends no network request.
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

public class TransferAccountRecordActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableRecyclerView.OnLoadListener {
    @BindView(R.id.mTransferAccountAmount)
    TextView mTransferAccountAmount;
    @BindView(R.id.et_OrderNumber)
    EditText etOrderNumber;
    @BindView(R.id.mOrderNumber)
    TextView mOrderNumber;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;

    /**
     * Shared with the adapter, so rows added here appear after notifyDataSetChanged.
     */
    private List<CashierDetailModel> mList = new ArrayList<>();
    private RecyclerViewAdapter_CashierDetail mAdapter;

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.transferaccountrecord);

        // initView must run before initData, because initData notifies the adapter that initView
        // creates.
        initView();

        initData();
    }

    private void initView() {
        mTransferAccountAmount.setText(R.string.transferaccountamount);
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnLoadListener(this);
        mRecyclerView.setLoadmoreVisible(true, false, false);
        mAdapter = new RecyclerViewAdapter_CashierDetail(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // Only the keyboard's search action is consumed. Returning false for any other action
        // leaves the default handling in place.
        etOrderNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handle the keyboard's search action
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
        // Each row is a fresh model with no values set, so what it shows depends on the adapter's
        // handling of unset fields.
        for (int i = 0; i < 20; i++) {
            CashierDetailModel model = new CashierDetailModel();
            mList.add(model);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.commonui_actionbar_right_container, R.id.mOrderNumber})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonui_actionbar_right_container:
                // The action-bar button opens CashierOnLineActivity with no extras.
                Common.openActivity(this, CashierOnLineActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mOrderNumber:
                ToastUtil.showShort("条件筛选");
                break;
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cashier_detail;
    }
}
