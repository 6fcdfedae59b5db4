/*
 * Lists one product's reviews, page by page, below a header that describes the product. The
 * product arrives as the serializable extra detailModel, and its number goes into the shared
 * request bean. onRefresh and onLoad send that bean as JSON through Common.encryptMode in a
 * CommentsList request. showResult clears the list for page 1, appends the parsed EvalutionModel
 * items and shows load-more only after a full page. It steps the page back when a later page's
 * reply is not CX00F.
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
import com.vellatec.adapter.holder.EvalutionListHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.EvalutionModel;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.Network_EvalutionList;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class EvalutionListActivity extends HeaderActivity implements SwipeRefreshLayout
        .OnRefreshListener, PullableListView.OnLoadListener, IBaseView {
    @BindView(R.id.mListView)
    PullableListView mListView;

    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private WArrayAdapter<EvalutionModel, EvalutionListHolder> mAdapter;

    private List<EvalutionModel> mList = new ArrayList<>();
    private int page = 1;
    private int psize = 10;

    private Network_EvalutionList bean = new Network_EvalutionList();
    /**
     * Starts as an empty HomePageModel, so the header is still filled from its defaults when the
     * extra is absent. In that case bean.pno stays unset.
     */
    private HomePageModel detailModel = new HomePageModel();

    @Override
    protected int getContentViewId() {
        return R.layout.include_pullablelistview;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setLeftImage(R.drawable.ic_arrow_left).setTitle(R.string.productevalution);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        if (!Common.empty(getIntent().getSerializableExtra("detailModel"))) {
            detailModel = (HomePageModel) getIntent().getSerializableExtra("detailModel");
            bean.pno = detailModel.getNo();
        }

        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule,
                R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setLoadmoreVisible(false);
        View view = LayoutInflater.from(this).inflate(R.layout.include_header_evalutionlist, null);
        TextView productName = (TextView) view.findViewById(R.id.mProductName);
        TextView saleNum = (TextView) view.findViewById(R.id.mSaleNum);
        TextView evalutionNum = (TextView) view.findViewById(R.id.mEvalutionNum);
        TextView praiseDegree = (TextView) view.findViewById(R.id.mPraiseDegree);
        TextView consignmentPlace = (TextView) view.findViewById(R.id.mConsignmentPlace);
        productName.setText(detailModel.getTitle());
        saleNum.setText("月销：" + detailModel.getSell() + "笔");
        evalutionNum.setText("商品评价（" + detailModel.getComments_num() + "）");
        praiseDegree.setText(detailModel.getComments_haoping());
        // The ship-from place comes from the cached configParams JSON string. If the cache entry,
        // the send_goods_address key or its value is missing or empty, the layout's own text
        // stays.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            String configParams = (String) CacheDataUtil.readObject("configParams");
            if (JSON.parseObject(configParams).containsKey("send_goods_address")) {
                String goodsAddress = JSON.parseObject(configParams).getString("send_goods_address");
                if (!Common.empty(goodsAddress)) {
                    consignmentPlace.setText("发货地：" + goodsAddress);
                }
            }
        }
        // The header view is added before setAdapter is called on the list.
        mListView.addHeaderView(view);
        // showResult changes mList directly and then calls notifyDataSetChanged to refresh this
        // adapter.
        mAdapter = new WArrayAdapter<>(this, mList, new EvalutionListHolder());
        mListView.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showResult clear the earlier reviews before it appends, so a refresh
        // replaces the list.
        page = 1;
        bean.page = page;
        bean.psize = psize;
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)),
                "CommentsList");
    }

    @Override
    public void onLoad() {
        // Raised before the request is sent. For example, a failed page 2 puts page back to 1, so
        // the next load asks for page 2 again.
        page++;
        bean.page = page;
        bean.psize = psize;
        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)),
                "CommentsList");
    }

    @Override
    public void showResult(String status, String msg, String method) {
        mListView.finishLoading();
        mSwipeContainer.setRefreshing(false);
        if (status.equals("CX00F") && method.equals("CommentsList")) {
            if (page == 1) {
                mList.clear();
            }
            if (!Common.empty(msg)) {
                List<EvalutionModel> evalutionModels = JSON.parseArray(msg, EvalutionModel.class);
                mList.addAll(evalutionModels);
                mAdapter.notifyDataSetChanged();

                // Fewer than psize items marks the last page: 10 items keep load-more visible,
                // while 7 hide it.
                if (evalutionModels.size() < psize) {
                    mListView.setLoadmoreVisible(false);
                } else {
                    mListView.setLoadmoreVisible(true);
                }
            } else {
                // An empty reply shows the empty state only on page 1. On later pages it just
                // hides load-more and keeps the reviews already loaded.
                if (page == 1) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                }
                mListView.setLoadmoreVisible(false);
            }
        } else if (method.equals("CommentsList") && page > 1) {
            page--;
        }
    }
}
