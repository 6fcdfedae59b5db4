/*
 * Shows the referrer's name and phone from appConfigPB, plus a list of MyTwitterModel entries
 * fetched with the "MyMemberChild" request. initBundleData sets up the swipe-to-refresh list and
 * sends the first request, and each pull to refresh sends the same request. showResult replaces
 * the whole list with each successful response, as there is no paging. The action bar's right text
 * opens a QR code dialog, which is created once and reused.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.MyTwitterAdapter;
import com.vellatec.dialog.QrcodeDialog2;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.MyTwitterModel;
import com.vellatec.model.Network_Account;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/***
 *我的推友
 */
public class MyTwitterActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    @BindView(R.id.mMyRecommandPerson)
    TextView mMyRecommandPerson;
    @BindView(R.id.mRecommandPersonTelephone)
    TextView mRecommandPersonTelephone;

    /**
     * Passed to the adapter at construction. showResult clears and refills this same list, then
     * notifies the adapter.
     */
    private List<MyTwitterModel> mList = new ArrayList<>();
    private MyTwitterAdapter mAdapter;
    private QrcodeDialog2 dialog_qrcode;


    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.my_twitter)
                .setRightText(R.string.recommandcode);
        initView();
        initData();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more stays hidden, and no load listener is registered here.
        mListView.setLoadmoreVisible(false);
        mAdapter = new MyTwitterAdapter(MyTwitterActivity.this, mList);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // The referrer line is always written. The phone line is only written when a phone is
        // present.
        mMyRecommandPerson.setText("我的推荐人：" + appConfigPB.getDaccount());
        if (!Common.empty(appConfigPB.getDphone())) {
            mRecommandPersonTelephone.setText("手机号  " + appConfigPB.getDphone());
        }

        // The body is the JSON of a fresh Network_Account run through Common.encryptMode.
        // showResult acts only on results tagged "MyMemberChild".
        String data = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        new HttpsPresenter(this, this).request(data, "MyMemberChild");
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_twitter;
    }

    @Override
    protected void init() {
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        String data = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        new HttpsPresenter(this, this).request(data, "MyMemberChild");
    }

    /**
     * Creates the dialog on the first click and shows it only when it is not already showing, so
     * repeated taps do not stack dialogs.
     */
    @OnClick({R.id.commonui_actionbar_right_container})
    public void onClick(View v) {
        if (v.getId() == R.id.commonui_actionbar_right_container) {
            if (dialog_qrcode == null) {
                dialog_qrcode = new QrcodeDialog2(this);
            }
            if (!dialog_qrcode.isShowing()) {
                dialog_qrcode.show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the refresh spinner when leaving the screen; a later response also clears it in
        // showResult.
        if (mSwipeContainer != null && mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing at destruction is dismissed so its window is not leaked.
        if (dialog_qrcode != null && dialog_qrcode.isShowing()) {
            dialog_qrcode.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showResult(String resultCode, String message, String tag) {
        // Spinner and loading state are reset for every response, including failures and other
        // tags.
        mSwipeContainer.setRefreshing(false);
        mListView.finishLoading();
        if (resultCode.equals("CX00F") && tag.equals("MyMemberChild")) {
            // A non-empty body replaces the list. An empty body shows the EMPTYDATA state but
            // keeps any items already in mList.
            if (!Common.empty(message)) {
                mList.clear();
                List<MyTwitterModel> itemList = JSON.parseArray(message, MyTwitterModel.class);
                mList.addAll(itemList);
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setLoadingState(PullableListView.EMPTYDATA, "");
            }
        }
    }
}
