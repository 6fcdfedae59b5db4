/*
 * Shows the home screen as one RecyclerView list of HomePageModel entries with fixed slots: index
 * 0 banner, 1 to 8 the shortcut icons, 9 the notices, 10 a product placeholder, and 11 onward the
 * product sections. onRefresh sends requests through HttpsPresenter with this fragment as the
 * view. showResult receives the replies by tag, replacing slot 0 or 9 or rebuilding the product
 * entries before notifying the adapter. Clicks on list positions open activities, and sign-in,
 * member rights and recharge send users without an account to login first. The scan button asks
 * for the camera permission before opening the scanner.
 */
package com.vellatec.fragment;

import android.Manifest;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.karics.library.zxing.android.CaptureActivity;
import com.vellatec.R;
import com.vellatec.activity.AccountRechargeActivity;
import com.vellatec.activity.AreaClassificationActivity;
import com.vellatec.activity.LoginActivity;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.MemberRightsActivity;
import com.vellatec.activity.MyCustomerServiceActivity;
import com.vellatec.activity.NetworkCollegeActivity;
import com.vellatec.activity.ProductDetailActivity;
import com.vellatec.activity.ProductListActivity;
import com.vellatec.activity.SearchActivity;
import com.vellatec.activity.UnionBusinessActivity;
import com.vellatec.activity.WebViewActivity;
import com.vellatec.adapter.HomePageAdapter;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.HomepageAdverDialog;
import com.vellatec.dialog.SignCalendarDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.BannerModel;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.InformationModel;
import com.vellatec.model.IntegralDetailModel;
import com.vellatec.model.IntegralModel;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_Banner;
import com.vellatec.model.Network_HomePageProduct;
import com.vellatec.model.Network_Integral;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the swipe refresh listener, the EasyPermissions callback and the IBaseView whose
 * showResult receives every request reply.
 */
public class HomePageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks, IBaseView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Labels for the shortcut icons; initData reads the first eight and pairs them with mKindRes
     * by index.
     */
    @BindArray(R.array.homepage_kind)
    String[] mKinds;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private static final int RC_CAMERA_PERM = 122;

    private GridLayoutManager layoutManager;

    //类别图标
    private int[] mKindRes = {R.drawable.ic_mine_everydaysign,
            R.drawable.ic_memberupgrade,
            R.drawable.ic_areaclassification,
            R.drawable.ic_mine_recharge,
            R.drawable.ic_networkcollege,
            R.drawable.ic_mine_companyintroduce,
            R.drawable.ic_mine_customerservice_online,
            R.drawable.ic_mine_unionbusiness
    };

    private HomePageAdapter mAdapter;
    private List<HomePageModel> mList = new ArrayList<>();

    /**
     * Reused request body for the product list; its page field is set before each request.
     */
    private Network_HomePageProduct bean_product = new Network_HomePageProduct();
    /**
     * Page last requested: onRefresh resets it to 1, onLoad increments it, and showResult clears
     * old products only when it is 1.
     */
    private int page = 1;
    private int psize = 10;
    @BindView(R.id.btn_ScanQrcode)
    ImageView btnScanQrcode;
    private SignCalendarDialog dialog_sign;
    /**
     * Formatted dates of past sign-ins, refilled from each UserSignLog reply and handed to the
     * calendar dialog.
     */
    List<String> signs=new ArrayList<>();

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {
        // true darkens the status bar text over the primary colour background.
        isTransparentStatusAndTextColor(true);

        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        // Vertical grid of 12 spans; how many spans each entry takes is not set in this class.
        layoutManager = new GridLayoutManager(getActivity(), 12, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // initData ends by calling onRefresh, so the first requests go out as soon as the view is
        // set up.
        initData();
    }

    /**
     * Fills mList with a placeholder for every fixed slot before any data arrives, so showResult
     * can later replace slots 0 and 9 by index and append products after index 10.
     */
    private void initData() {
        //banner
        ArrayList<BannerModel> list = new ArrayList<>();
        HomePageModel model = new HomePageModel();
        model.setBanners(list);
        mList.add(model);

        // Needs mKinds to hold at least eight labels; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 8; i++) {
            HomePageModel model2 = new HomePageModel(mKindRes[i], mKinds[i]);
            mList.add(model2);
        }

        //公告
        ArrayList<InformationModel> list2 = new ArrayList<>();
        HomePageModel model3 = new HomePageModel();
        model3.setInfos(list2);
        mList.add(model3);

        //product
        HomePageModel model4 = new HomePageModel();
        // Slot 10 carries no data and survives the page-one clearing in showResult, which removes
        // entries only from index 11 on.
        mList.add(model4);

        mAdapter = new HomePageAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new HomePageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 1 to 8 are the shortcut icons in mKindRes order; positions 0, 9 and 10
                // match no case and do nothing here.
                switch (position) {
                    case 1:
                        //每日签到
                        if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("isFromMainActivity", true);
                            Common.openActivity(getActivity(), LoginActivity.class, bundle2, R.anim.push_right_in, R.anim.push_left_out);
                        } else {
                            // The sign-in calendar opens only when the UserSignLog reply reaches
                            // showResult.
                            getSignList(new Network_Integral());
                        }
                        break;
                    case 2:
                        //会员权益
                        if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("isFromMainActivity", true);
                            Common.openActivity(getActivity(), LoginActivity.class, bundle2, R.anim.push_right_in, R.anim.push_left_out);
                        } else {
                            Common.openActivity(getActivity(), MemberRightsActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        }
                        break;
                    case 3:
                        //地区分类
                        Common.openActivity(getActivity(), AreaClassificationActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        break;
                    case 4:
                        //我要充值
                        if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("isFromMainActivity", true);
                            Common.openActivity(getActivity(), LoginActivity.class, bundle2, R.anim.push_right_in, R.anim.push_left_out);
                        } else {
                            Common.openActivity(getActivity(), AccountRechargeActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        }
                        break;
                    case 5:
                        //网络学院
                        Common.openActivity(getActivity(), NetworkCollegeActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        break;
                    case 6:
                        //公司介绍
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getActivity().getResources().getString(R.string.companyintroduce));
                        bundle.putInt("pid", 3);
                        Common.openActivity(getActivity(), WebViewActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                        break;
                    case 7:
                        //在线客服
                        Common.openActivity(getActivity(), MyCustomerServiceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        break;
                    case 8:
                        //联盟商家
                        Common.openActivity(getActivity(), UnionBusinessActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                        break;
                }
                // Entries from index 11 on are product sections: a product entry opens its detail
                // with the whole model, while cover and more entries open the product list for the
                // section id.
                if (position > 10) {
                    if (mList.get(position).showtype.equals("product")) {
                        //产品详情
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("item", (Serializable) mList.get(position));
                        Common.openActivity(getActivity(), ProductDetailActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("pid", mList.get(position).id);
                        Common.openActivity(getActivity(), ProductListActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            }
        });

        /**
         获取商品列表
         */
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner still running because a reply has not arrived, and has the adapter
        // release its banner while the fragment is not in front.
        mSwipeContainer.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.releaseBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing entries and reloads the notices each time the fragment resumes.
        if (mAdapter != null && mList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
        //获取信息列表
        getInfoList();
    }

    /**
     * Requests the next page, for example page 1 becomes 2; showResult then appends, since it
     * clears products only on page 1.
     */
    public void onLoad() {
        page++;
        bean_product.page = page;
        getProductList(bean_product);
    }

    /**
     * 刷新首页数据
     */
    @Override
    public void onRefresh() {
        // When offline nothing is requested and the spinner is stopped at once, because no reply
        // will arrive to stop it.
        if (Common.isNetWorkConnected(getActivity())) {
            //获取信息列表
            getInfoList();
            //获取首页广告;
            getBannerList(new Network_Banner(14));
            /**
             * 首页弹窗广告:
             */
            String censor_lastresultStr = Common.encryptMode(JSON.toJSONString(new Network_Banner(13)));
            // The popup ad goes out through execute with the extra tag home, the tag showResult
            // matches to show a dialog instead of filling the banner slot; the cast requires the
            // host activity to be MainActivity.
            new HttpsPresenter(this, (MainActivity)
                    getActivity())
                    .execute(censor_lastresultStr, "Advertising", "home");
            //获取商品
            page = 1;
            bean_product.page = page;
            getProductList(bean_product);
        } else {
            ToastUtil.showShort(R.string.tip_networkerror);
            mSwipeContainer.setRefreshing(false);
        }

    }

    /**
     * 获取首页广告
     */
    private void getBannerList(Network_Banner network_banner) {
        // Each request body is the JSON of a request object passed through Common.encryptMode; the
        // Advertising tag sends the reply to slot 0 in showResult.
        String lastresultStr = Common.encryptMode(JSON.toJSONString(network_banner));
        new HttpsPresenter(this, (MainActivity) getActivity()).request(lastresultStr, "Advertising", false);
    }

    /**
     * 获取信息列表
     */
    private void getInfoList() {
        // Notices are fetched only for a stored account with a connection; otherwise nothing is
        // sent and slot 9 keeps its current entry.
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
            if (Common.isNetWorkConnected(getActivity())) {
                HashMap<String, String> postParams = new HashMap<>();
                Network_Account bean = new Network_Account();
                String postDataJson = JSON.toJSONString(bean);
                String lastresultStr = Common.encryptMode(postDataJson);
                new HttpsPresenter(this, (MainActivity) getActivity()).request(lastresultStr, "PushHome", false);
            }
        }
    }

    /**
     * 获取产品列表
     */
    private void getProductList(Network_HomePageProduct network_homePageProduct) {
        String lastresultStr = Common.encryptMode(JSON.toJSONString(network_homePageProduct));
        new HttpsPresenter(this, (MainActivity) getActivity()).request(lastresultStr, "ProductHome", false);
    }

    /**
     * 获取签到信息是否签到
     */
    private void getSignList(Network_Integral network_integral) {
        // Its reply, tagged UserSignLog, builds and shows the sign-in calendar in showResult.
        String lastresultStr = Common.encryptMode(JSON.toJSONString(network_integral));
        new HttpsPresenter(this, (MainActivity) getActivity()).request(lastresultStr, "UserSignLog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.mLayout_SearchView, R.id.btn_ScanQrcode})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the view binding; any other id does nothing.
        switch (view.getId()) {
            case R.id.mLayout_SearchView:
                //搜索
                Common.openActivity(getActivity(), SearchActivity.class, null);
                break;
            case R.id.btn_ScanQrcode:
                //扫码
                cameraTask();
                break;

        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void cameraTask() {
        // After the user grants the permission in the system dialog, EasyPermissions calls this
        // method again through @AfterPermissionGranted, and this branch then opens the scanner.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            Common.openActivity(getActivity(), CaptureActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "此功能需要获取您的相机权限！", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result is what lets EasyPermissions run the @AfterPermissionGranted
        // method and the callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A denial leaves the scanner closed and shows no message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void showResult(String result, String resultData, String tag) {
        // Stops the refresh spinner for every reply, whatever its tag or result.
        mSwipeContainer.setRefreshing(false);
        // Only replies with result CX00F are applied; any other result leaves the list unchanged.
        if (result.equals("CX00F")) {
            if (tag.equals("UserSignLog")) {
                signs.clear();
                if (!Common.empty(resultData)){
                    List<IntegralDetailModel> list=JSON.parseObject(resultData,IntegralModel.class).getItem();
                    int l=list.size();
                    for (int i=0;i<l;i++){
                        if (!Common.empty(list.get(i).getDates())){
                            // Dates arrive in seconds and are multiplied by 1000 into milliseconds
                            // before formatting, so 60 becomes 60000; entries with empty dates are
                            // skipped.
                            signs.add(TimeUtil.longToString(Long.parseLong(list.get(i).getDates())*1000,"yyyy-MM-dd"));
                        }
                    }
                }
                // A fresh dialog is created for every reply with the current list of signs.
                dialog_sign = new SignCalendarDialog(getActivity(), signs);
                if (!dialog_sign.isShowing()) {
                    dialog_sign.show();
                }

            } else if (tag.equals("PushHome")) {
                if (!Common.empty(resultData)) {
                    List<InformationModel> informationModels = JSON.parseArray(resultData, InformationModel.class);
                    HomePageModel model3 = new HomePageModel();
                    model3.setInfos(informationModels);
                    // Index 9 is the notice slot created in initData; replacing rather than adding
                    // keeps every slot position fixed.
                    mList.set(9, model3);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (tag.equals("Advertising")) {
                //广告banner
                if (!Common.empty(resultData)) {
                    List<BannerModel> homePageModels = JSON.parseArray(resultData, BannerModel.class);
                    HomePageModel model = new HomePageModel();
                    model.setBanners(homePageModels);
                    // Index 0 is the banner slot; an empty reply keeps the previous banners and
                    // skips the redraw.
                    mList.set(0, model);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (tag.equals("home")) {
                //首页弹窗广告
                if (!Common.empty(resultData)) {
                    List<BannerModel> homePageModels = JSON.parseArray(resultData, BannerModel.class);
                    new HomepageAdverDialog(getActivity(), homePageModels).show();
                }
            } else if (tag.equals("ProductHome")) {
                // A first-page reply first drops everything from index 11 on, working from the end
                // so that earlier indices don't shift; with 20 entries, indices 19 down to 11 go
                // and 11 remain.
                if (page == 1) {
                    //第一页的时候清空数据
                    int l = mList.size();
                    if (l > 11) {
                        for (int i = l - 1; i >= 11; i--) {
                            mList.remove(i);
                        }
                    }
                }

                if (!Common.empty(resultData)) {
                    // Each parsed element is a section whose item list holds its products.
                    List<HomePageModel> list_product = JSON.parseArray(resultData, HomePageModel.class);
                    int m=list_product.size();
                    for (int k = 0; k < m; k++) {
                        List<HomePageModel> product = new ArrayList<>();
                        if (!Common.empty(list_product.get(k).item)) {
                            if (list_product.get(k).item.size() != 0) {
                                int s = list_product.get(k).item.size();
                                for (int i = 0; i < s; i++) {
                                    // Each product is copied into a new model marked product,
                                    // which the click handler uses to open its detail screen.
                                    HomePageModel model3 = new HomePageModel();
                                    model3.no = list_product.get(k).item.get(i).no;
                                    model3.title = list_product.get(k).item.get(i).title;
                                    model3.pic = list_product.get(k).item.get(i).pic;
                                    model3.money = list_product.get(k).item.get(i).money;
                                    model3.point = list_product.get(k).item.get(i).point;
                                    model3.price = list_product.get(k).item.get(i).price;
                                    model3.num = list_product.get(k).item.get(i).num;
                                    model3.pts_num = list_product.get(k).item.get(i).pts_num;
                                    model3.unit = list_product.get(k).item.get(i).unit;
                                    model3.attr = list_product.get(k).item.get(i).attr;
                                    model3.showtype = "product";
                                    product.add(model3);
                                }
                            }
                        }

                        // A section with two products and a pic adds four entries: cover, the two
                        // products, then more; a section without products adds nothing, even if it
                        // has a pic.
                        if (product.size() > 0) {
                            if (!Common.empty(list_product.get(k).pic)) {
                                HomePageModel model2 = new HomePageModel();
                                model2.pic = list_product.get(k).pic;
                                model2.id = list_product.get(k).id;
                                // Cover and more entries carry the section id, which the click
                                // handler passes as pid to ProductListActivity.
                                model2.showtype = "cover";
                                mList.add(model2);
                            }
                            mList.addAll(product);
                            HomePageModel model3 = new HomePageModel();
                            model3.id = list_product.get(k).id;
                            model3.showtype = "more";
                            mList.add(model3);
                        }
                    }
                }
                // The adapter is notified even for an empty reply, so a cleared first page is
                // redrawn without products.
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
