/*
 * Shows a paged list of push notices of one type, and lets the user mark one read, delete one or
 * clear them all. Each request goes out the same way: a request object is turned into JSON, passed
 * through Common.encryptMode and sent by a new HttpsPresenter under a tag. Each reply comes back
 * to showResult, which branches on that tag. page, psize and type shape every list request, and
 * curPosition carries the tapped row from the click to the reply that updates it. initBundleData
 * must run before any reply arrives, because it builds the adapter that the list branch uses
 * without a null check.
 */
package com.vellatec.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.SampleApplicationLike;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.SystemNoticeHolder;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_ClearSysetemNotice;
import com.vellatec.model.Network_SysetemNotice;
import com.vellatec.model.SystemNoticeModel;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener, IBaseView {
    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    /**
     * Backs the adapter directly, so every change here is followed by notifyDataSetChanged to
     * reach the screen.
     */
    private List<SystemNoticeModel> mList = new ArrayList<>();
    private WArrayAdapter<SystemNoticeModel, SystemNoticeHolder> mAdapter;
    /**
     * 1-based page number of the last list request. onRefresh resets it to 1, onLoad advances it,
     * and a failed list reply steps it back.
     */
    private int page = 1;
    /**
     * Rows asked for per page. A reply with fewer than this many rows is taken as the last page.
     */
    private int psize = 10;
    /**
     * Row index that the pending read or delete reply should update, or -1 when no row is chosen.
     * It holds the last clicked row, so a second click before the first reply moves it.
     */
    private int curPosition = -1;
    /**
     * Notice category sent with every request. It stays "msg" unless the launching intent carries
     * a non-empty "type" extra.
     */
    private String type = "msg";

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        // Clears all shown notifications when the notice list opens, if the application's
        // notification manager exists.
        if (SampleApplicationLike.notificationManager != null) {
            SampleApplicationLike.notificationManager.cancelAll();
        }
        if (!Common.empty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        if (!Common.empty(getIntent().getStringExtra("title"))) {
            String title = getIntent().getStringExtra("title");
            mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(title);
        } else {
            mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(R.string.messagenotice);
        }

        // Views and adapter are set up before the first load so that the reply has something to
        // fill.
        initView();

        onRefresh();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Hidden until a list reply returns a full page.
        mListView.setLoadmoreVisible(false);
        mAdapter = new WArrayAdapter<>(this, mList, new SystemNoticeHolder());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only rows whose chk value Common.empty treats as empty send a read request.
                // Tapping a row that is already read does nothing.
                if (Common.empty(mList.get(position).getChk())) {
                    curPosition = position;
                    final Network_ClearSysetemNotice network = new Network_ClearSysetemNotice();
                    network.pushid = mList.get(position).getId();
                    network.type = type;
                    readSystemNotice(network);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long press always returns true and consumes the event, whether or not the
                // user confirms. The row is deleted only after the confirm button is pressed.
                new MyAlertDialog(SystemNoticeActivity.this).builder().setTitle("提示").setMsg("确定要删除该条消息?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curPosition = position;
                                final Network_ClearSysetemNotice network = new Network_ClearSysetemNotice();
                                network.pushid = mList.get(position).id;
                                network.type = type;
                                deleteSystemNotice(network);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts at page 1, so the reply branch clears the list before adding
        // rows.
        page = 1;
        Network_SysetemNotice network = new Network_SysetemNotice();
        network.page = page;
        network.psize = psize;
        network.type = type;
        String data = Common.encryptMode(JSON.toJSONString(network));
        new HttpsPresenter(this, this).request(data, "PushList", false);
    }

    @Override
    public void onLoad() {
        // page advances before the request is sent. If the reply fails, showResult steps page back
        // so the next load asks for the same page again. For example, with page 2 loaded, onLoad
        // asks for 3; a failure returns page to 2, and the next onLoad asks for 3 again.
        page++;
        Network_SysetemNotice network = new Network_SysetemNotice();
        network.page = page;
        network.psize = psize;
        network.type = type;
        String data = Common.encryptMode(JSON.toJSONString(network));
        new HttpsPresenter(this, this).request(data, "PushList", false);
    }

    @OnClick({R.id.commonui_actionbar_right_container})
    public void onClick() {
        new MyAlertDialog(this).builder().setTitle("提示").setMsg("确定要清空消息?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type is set and pushid stays unset, which is all that separates
                        // clearing from deleting a single row; no row is chosen, so the reply reloads.
                        curPosition = -1;
                        final Network_ClearSysetemNotice network = new Network_ClearSysetemNotice();
                        network.type = type;
                        clearSystemNotice(network);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * clearSystemNotice and deleteSystemNotice send the same tag. Only the fields the caller set
     * on the request object tell the server which action is meant.
     */
    public void clearSystemNotice(Network_ClearSysetemNotice network) {
        String data = Common.encryptMode(JSON.toJSONString(network));
        new HttpsPresenter(this, this).request(data, "PushRemove");
    }

    public void deleteSystemNotice(Network_ClearSysetemNotice network) {
        String data = Common.encryptMode(JSON.toJSONString(network));
        new HttpsPresenter(this, this).request(data, "PushRemove");
    }

    /**
     * Sent under its own tag, so the reply only flips the chk flag at curPosition instead of
     * reloading the list.
     */
    public void readSystemNotice(Network_ClearSysetemNotice network) {
        String data = Common.encryptMode(JSON.toJSONString(network));
        new HttpsPresenter(this, this).request(data, "PushRead");
    }

    @Override
    public void showResult(String result, String rows, String tag) {
        // Only the success code is fully handled here; a failed list request only stops the
        // indicators and undoes the page advance.
        if (result.equals("CX00F")) {
            if (tag.equals("PushRead")) {
                // The bounds check guards against the list having been reloaded or shortened
                // between the click and the reply.
                if (curPosition != -1 && curPosition < mList.size()) {
                    mList.get(curPosition).setChk(1);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (tag.equals("PushRemove")) {
                // For "sys" the deleted row is dropped locally at curPosition. Other types, and a
                // clear, reload from page 1 instead.
                if (type.equals("sys") && curPosition != -1) {
                    if (curPosition != -1 && curPosition < mList.size()) {
                        mList.remove(curPosition);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    onRefresh();
                }
            } else if (tag.equals("PushList")) {
                mListView.finishLoading();
                mSwipeContainer.setRefreshing(false);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (!Common.empty(rows)) {
                    // The delete-all icon is shown only while rows exist. An empty first page
                    // hides it again below.
                    mActionBar.setRightImage(R.drawable.ic_delete_systemnotice);
                    Log.e("pRows=", rows);
                    List<SystemNoticeModel> list = JSON.parseArray(rows, SystemNoticeModel.class);
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // With psize 10, a reply of 10 rows shows load-more, while a reply of 7 rows
                    // hides it as the last page.
                    if (list.size() < psize) {
                        mListView.setLoadmoreVisible(false);
                    } else {
                        mListView.setLoadmoreVisible(true);
                    }
                } else {
                    // An empty later page keeps the rows already shown and only hides load-more.
                    // Only an empty first page shows the empty state.
                    if (page == 1) {
                        mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                        mActionBar.hideRightContainer();
                    }
                    mListView.setLoadmoreVisible(false);
                }
            }
        } else if (tag.equals("PushList")) {
            mListView.finishLoading();
            mSwipeContainer.setRefreshing(false);
            // Undoes onLoad's advance. page never drops below 1.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_notice;
    }
}
