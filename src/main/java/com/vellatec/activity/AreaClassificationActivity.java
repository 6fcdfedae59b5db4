/*
 * Shows a two-level category browser: top-level entries in a list on the left and, for the
 * selected entry, its sub-items in a two-column grid. Tapping a sub-item opens ProductListActivity
 * with that item's id as pid. init sets up the views, fills the area label from stored config,
 * starts a one-shot location request that may overwrite that label when it completes, and sends an
 * empty, encrypted request tagged PType. showResult loads the reply into the left list and selects
 * its first entry, and selecting another row rebuilds the grid adapter from that row's items. The
 * area label can also be replaced by a city picked in AreaChooseActivity.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vellatec.R;
import com.vellatec.adapter.AreaClassificationAdapter_Left;
import com.vellatec.adapter.AreaClassificationAdapter_Right;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AreaClassificationModel_Left;
import com.vellatec.model.AreaClassificationModel_Right;
import com.vellatec.model.Network_AreaClassification;
import com.vellatec.util.Common;
import com.vellatec.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class AreaClassificationActivity extends HeaderActivity implements IBaseView {


    @BindView(R.id.mArea)
    TextView mArea;
    @BindView(R.id.mLayout_SearchView)
    RelativeLayout mLayoutSearchView;
    @BindView(R.id.btn_Back)
    TextView btnBack;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AreaClassificationAdapter_Left mLeftAdapter;
    private AreaClassificationAdapter_Right mRightAdapter;
    /**
     * Backs the left ListView adapter. Each entry carries a check flag for the highlighted row and
     * its own list of grid items.
     */
    private List<AreaClassificationModel_Right> mLeftList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_area_classification;
    }

    @Override
    protected void init() {
        initView();
        if (!Common.empty(appConfigPB.getDistrict())) {
            mArea.setText(appConfigPB.getDistrict());
        }
        initLocation();
        getKind1();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setVisibility(View.GONE);
    }

    /**
     * Backs the grid adapter and is reassigned on each selection. The grid click handlers read it
     * at click time, so a position indexes the list of the row currently shown.
     */
    private List<AreaClassificationModel_Left> mRightList = new ArrayList<>();

    private void initView() {
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLeftAdapter = new AreaClassificationAdapter_Left(this, mLeftList);
        mListView.setAdapter(mLeftAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag first keeps exactly one row checked. For example, tapping
                // row 2 after row 0 unsets row 0, sets row 2, and the grid then shows row 2's
                // items.
                for (AreaClassificationModel_Right right : mLeftList) {
                    right.setCheck(false);
                }
                mLeftList.get(i).setCheck(true);
                mLeftAdapter.notifyDataSetChanged();
                mRightList = mLeftList.get(i).getItem();
                // A row without sub-items gets an empty list, so the grid adapter receives a list
                // rather than null and simply shows nothing.
                if (mRightList == null) {
                    mRightList = new ArrayList<>();
                }
                // A new adapter is built for each selection instead of updating the old one, so
                // the click listener has to be attached again each time.
                mRightAdapter = new AreaClassificationAdapter_Right(AreaClassificationActivity.this, mRightList);
                mRecyclerView.setAdapter(mRightAdapter);
                mRightAdapter.setOnItemClickListener(new AreaClassificationAdapter_Right.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", mRightList.get(position).id);
                        Common.openActivity(AreaClassificationActivity.this, ProductListActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);

                    }
                });
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    private void getKind1() {
        Network_AreaClassification requestBody = new Network_AreaClassification();

        getKind1(requestBody);
    }

    /**
     * The body is serialized with fastjson and passed through Common.encryptMode before sending.
     * showResult acts only on replies whose type is PType, the tag given here.
     */
    private void getKind1(Network_AreaClassification body) {
        String objectJson = JSON.toJSONString(body);
        String requestJson = Common.encryptMode(objectJson);

        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(requestJson, "PType");
    }

    @Override
    public void showResult(String code, String content, String type) {
        // Replies with any other code are ignored, leaving the lists as they were.
        if (code.equals("CX00F")) {
            if (type.equals("PType")) {
                // Cleared before parsing so a repeated request replaces rather than appends.
                mLeftList.clear();

                if (!Common.empty(content)) {
                    List<AreaClassificationModel_Right> list = JSON.parseArray(content, AreaClassificationModel_Right.class);
                    mLeftList.addAll(list);
                    // An empty array leaves the left list empty, and returning here avoids calling
                    // get(0) on it.
                    if (mLeftList.isEmpty()) {
                        mLeftAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The first entry is selected by default so the grid is filled without a tap.
                    mLeftList.get(0).setCheck(true);
                    mLeftAdapter.notifyDataSetChanged();
                    mRightList = mLeftList.get(0).getItem();
                    mRightAdapter = new AreaClassificationAdapter_Right(AreaClassificationActivity.this, mRightList);
                    mRecyclerView.setAdapter(mRightAdapter);
                    mRightAdapter.setOnItemClickListener(new AreaClassificationAdapter_Right.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pid", mRightList.get(position).id);
                            Common.openActivity(AreaClassificationActivity.this, ProductListActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);

                        }
                    });

                }

            }
        }
    }

    @OnClick({R.id.mArea, R.id.mLayout_SearchView, R.id.btn_Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mArea:
                // REQUEST_CODE_PICK_CITY ties the picker's result to the branch in
                // onActivityResult.
                Common.openActivity(this, AreaChooseActivity.class, null, REQUEST_CODE_PICK_CITY, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mLayout_SearchView:
                Common.openActivity(this, SearchActivity.class, null, 0, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_Back:
                onBackPressed();
                break;
        }

    }


    /**
     * 请求选择城市
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;

    //定位
    private AMapLocationClient mLocationClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CITY) {//选择城市回调
            // A cancelled pick, or one without data, leaves the label unchanged.
            if (resultCode == RESULT_OK && data != null) {
                String cityName = data.getStringExtra("picked_city");
                mArea.setText(cityName);

            }
        }

    }

    private void initLocation() {
        //1.创建client对象
        mLocationClient = new AMapLocationClient(AreaClassificationActivity.this);
        //2.设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        option.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //3.设置监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null fix is ignored. A non-success error code puts the failure text in the
                // label. Otherwise the district replaces whatever the label held, including a
                // value from config or the city picker.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        aMapLocation.getCity();
                        String area = aMapLocation.getDistrict();
                        mArea.setText(area);
                    } else {
                        mArea.setText("定位失败");
                    }
                }
            }
        });
        //4.开启定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location request started in initLocation.
        mLocationClient.stopLocation();
    }


}
