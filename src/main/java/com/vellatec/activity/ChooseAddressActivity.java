/*
 * Lists the user's addresses and works in one of two modes: picking an address to return to the
 * caller, or managing them when the "isManager" extra is true. Data is loaded by onRefresh, which
 * sends a LogisticList request through HttpsPresenter; showResult then replaces mList and
 * refreshes the adapter. Changes made elsewhere come back in two ways: onActivityResult handles a
 * single edited item or a newly added one, and EventBus events handle deletions and
 * default-address changes. The activity is registered on EventBus in init and unregistered in
 * onDestroy.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.AddressAdapter;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AddressModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_AddressList;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：选添地址
 */

public class ChooseAddressActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    private AddressAdapter mAdapter;
    private List<AddressModel> mList = new ArrayList<>();
    /**
     * In manager mode, tapping a row does nothing; in picker mode, tapping a row returns that
     * address to the caller.
     */
    private boolean isManager = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chooseaddress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in init, so a destroyed activity stops
        // receiving MessageEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // Loads the list as soon as the screen starts, using the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        isManager = getIntent().getBooleanExtra("isManager", false);
        if (isManager) {
            mActionBar.setTitle(R.string.addressmanager);
        } else {
            mActionBar.setTitle(R.string.choosereceiveaddress);
        }
        initView();
    }

    private void initView() {
        //设置可刷新颜色
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        //设置刷新事件
        mSwipeContainer.setOnRefreshListener(this);

        mListView.setLoadmoreVisible(false);
        mAdapter = new AddressAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!isManager) {
                    Intent intent = new Intent();
                    // The address goes back to the caller as a Serializable extra named "item",
                    // and the result code is RESULT_OK.
                    intent.putExtra("item", (Serializable) mList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        Network_AddressList model = new Network_AddressList();
        getAddressList(model);
    }

    public void getAddressList(Network_AddressList model) {
        // The request body is the model's JSON after it passes through Common.encryptMode; the
        // reply is matched by the "LogisticList" tag in showResult.
        String data = Common.encryptMode(JSON.toJSONString(model));
        HttpsPresenter presenter = new HttpsPresenter(this, this);
        presenter.request(data, "LogisticList");
    }

    @OnClick({R.id.commonui_actionbar_left_container, R.id.btn_addnewaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonui_actionbar_left_container:
                onBackPressed();
                break;
            case R.id.btn_addnewaddress:
                // Opens the add screen with request code 2, and onActivityResult reloads the whole
                // list when that code comes back with RESULT_OK.
                Common.openActivity(this, AddAddressActivity.class, null, 2, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            int curPosition = data.getIntExtra("curPosition", -1);
                            // The position must be valid for the current list; for example, if
                            // curPosition is 2 and the list has only 2 items, the result is
                            // ignored.
                            if (curPosition != -1 && curPosition < mList.size()) {
                                AddressModel item = (AddressModel) data.getSerializableExtra("item");
                                // If the edited item is now the default ("1"), every existing
                                // entry is reset to "0" first, so only the new item remains
                                // marked.
                                if (item.chk.equals("1")) {
                                    for (AddressModel ml : mList) {
                                        ml.chk = "0";
                                    }
                                }
                                // Removing and then inserting at the same index replaces the row
                                // while keeping its place in the list.
                                mList.remove(curPosition);
                                mList.add(curPosition, item);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        onRefresh();
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.type.equals("notifyaddresslist")) {
            int curPosition = event.position;
            // Flag 3 deletes the row at the given position, and flag 4 makes that row the only one
            // with chk "1"; in both cases an out-of-range position is ignored.
            if (event.flag == 3) {
                if (curPosition != -1 && curPosition < mList.size()) {
                    mList.remove(curPosition);
                    // When the last address is deleted, the empty-state view is shown and
                    // "refreshorderaddress" is posted so other subscribers can react.
                    if (mList.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                        EventBus.getDefault().post(new MessageEvent("refreshorderaddress"));
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (event.flag == 4) {
                if (curPosition != -1 && curPosition < mList.size()) {
                    int count = mList.size();
                    // Example: with 3 addresses and position 1, chk becomes "0", "1", "0".
                    for (int i = 0; i < count; i++) {
                        if (i == curPosition) {
                            mList.get(i).chk = "1";
                        } else {
                            mList.get(i).chk = "0";
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showResult(String type, String message, String requestCode) {
        // The loading indicators are stopped before the type is checked, so they also stop when
        // the result is not CX00F.
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (type.equals("CX00F")) {
            switch (requestCode) {
                case "LogisticList":
                    // Cleared before parsing, so a refresh replaces the rows instead of adding to
                    // them, and an empty message leaves an empty list that shows the empty-state
                    // view.
                    mList.clear();
                    if (!Common.empty(message)) {
                        List<AddressModel> modelList = JSON.parseArray(message, AddressModel.class);
                        mList.addAll(modelList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                        mListView.setLoadmoreVisible(false);
                    }
                    break;
            }
        }
    }
}
