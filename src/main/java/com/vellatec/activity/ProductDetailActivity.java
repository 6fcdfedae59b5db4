/*
 * Shows one product's details and lets the user share it, call the seller, buy it at once or put
 * it in the cart. Launch extras decide the product, and the shown values come from the data passed
 * in or from a ProductDetail request. All server calls go through HttpsPresenter and come back to
 * showResult, which branches on the request tag: ProductDetail, CommentsList, ShopCartAdd or
 * ShopCartProNum. The fields detailModel, num, bean and shoppingCarModel are shared by initData,
 * the click handlers, showResult and the order runnable. isBuy, isReduce and isShowTip are set
 * before each cart request so that showResult can read its reply correctly.
 */
package com.vellatec.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.zalveria.myphotowall.dialog.AppSettingsDialog;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.PhotosViewHolder_ProductEvalution;
import com.vellatec.dialog.ChooseScaleDialog;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.EvalutionModel;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_EvalutionList;
import com.vellatec.model.Network_ProductDetail;
import com.vellatec.model.Network_ShoppingCarAdd;
import com.vellatec.model.Network_ShoppingCarNum;
import com.vellatec.model.PicModel;
import com.vellatec.model.ProductModel;
import com.vellatec.model.ShareDetailBean;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.ShareDetailUtil;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.ShowAllGridViewNodivider;
import com.vellatec.view.banner.Banner;
import com.vellatec.view.banner.listener.OnBannerListener;
import com.vellatec.view.banner.loader.ImageLoader;

import im.delight.android.webview.AdvancedWebView;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */
public class ProductDetailActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {
    @BindView(R.id.mBanner)
    Banner mBanner;

    @BindView(R.id.mWebView)
    AdvancedWebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.mProductName)
    TextView mProductName;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mOldPrice)
    TextView mOldPrice;
    @BindView(R.id.mIntegral)
    TextView mIntegral;
    @BindView(R.id.mSaleNum)
    TextView mSaleNum;
    @BindView(R.id.mType)
    TextView mType;
    @BindView(R.id.mReturnType)
    TextView mReturnType;
    @BindView(R.id.mConsignmentPlace)
    TextView mConsignmentPlace;
    @BindView(R.id.mShopNum)
    TextView mShopNum;
    @BindView(R.id.mLayout_Num)
    LinearLayout mLayout_Num;
    @BindView(R.id.btn_buy)
    TextView mBuyNum;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    /**
     * The product on screen. It starts empty and is replaced from the launch extras or by each
     * ProductDetail response. Click handlers, sharing and the order runnable all read it.
     */
    private HomePageModel detailModel = new HomePageModel();
    /**
     * Holds the same product as a ProductModel. A ProductDetail response parses the same JSON into
     * both models, and the buy flow attaches this one to the order as pdata.
     */
    private ProductModel productModel = new ProductModel();
    /**
     * Set only when the screen is opened with a bare proNo extra. onRefresh falls back to it while
     * detailModel has no number.
     */
    private String proNo = "";


    @Override
    protected void initBundleData() {
        // Registered here and unregistered in onDestroy, so onEvent gets clearproductdetail
        // broadcasts for as long as the screen lives.
        EventBus.getDefault().register(this);
        // The share icon is added to the action bar only when an account is stored.
        if (!Common.empty(appConfigPB.getAccount())) {
            mActionBar.setTitle(R.string.productdetail)
                    .setRightImage(R.drawable.ic_share);
        } else {
            mActionBar.setTitle(R.string.productdetail);
        }
        initView();
        // Reads the launch extras 50 ms after setup, on a Handler of the calling thread. The first
        // non-empty extra among item, productItem and proNo is used. With none of them present,
        // nothing is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Common.empty(getIntent().getSerializableExtra("item"))) {
                    detailModel = (HomePageModel) getIntent().getSerializableExtra("item");
                    // Fills the views from the passed model at once, before the server's copy
                    // comes back.
                    initData(detailModel);
                    // Must come after initData, which sets the cart id from the model's shopid.
                    // This way a passed shopId wins until the next detail response runs initData
                    // again.
                    if (!Common.empty(getIntent().getStringExtra("shopId"))) {
                        shoppingCarModel.id = getIntent().getStringExtra("shopId");
                    }
                    // The replies to both requests come back through showResult under the tags
                    // ProductDetail and CommentsList.
                    getProductDetail(detailModel.no);
                    Network_EvalutionList bean = new Network_EvalutionList();
                    bean.pno = detailModel.getNo();
                    getEvalutionList(bean);
                } else if (!Common.empty(getIntent().getSerializableExtra("productItem"))) {
                    // The fields are copied one by one so the rest of the screen reads only a
                    // HomePageModel. Fields not listed keep their default values until the detail
                    // response replaces the whole model.
                    productModel = (ProductModel) getIntent().getSerializableExtra("productItem");
                    detailModel.no = productModel.no;
                    detailModel.title = productModel.title;
                    detailModel.pic = productModel.pic;
                    detailModel.money = productModel.money;
                    detailModel.price = productModel.price;
                    detailModel.num = productModel.num;
                    detailModel.weight = productModel.weight;
                    detailModel.unit = productModel.unit;
                    detailModel.visit = productModel.visit;
                    detailModel.sell = productModel.sell;
                    detailModel.point = productModel.point;
                    detailModel.url = productModel.url;
                    detailModel.shopnum = productModel.shopnum;
                    detailModel.shopid = productModel.shopid;
                    detailModel.comments_num = productModel.comments_num;
                    detailModel.comments_haoping = productModel.comments_haoping;
                    detailModel.tel = productModel.tel;
                    detailModel.ord_no = productModel.ord_no;
                    detailModel.type = productModel.type;
                    detailModel.returntype = productModel.returntype;
                    initData(detailModel);
                    if (!Common.empty(getIntent().getStringExtra("shopId"))) {
                        shoppingCarModel.id = getIntent().getStringExtra("shopId");
                    }
                    getProductDetail(detailModel.no);
                    Network_EvalutionList bean = new Network_EvalutionList();
                    bean.pno = detailModel.getNo();
                    getEvalutionList(bean);
                } else if (!Common.empty(getIntent().getStringExtra("proNo"))) {
                    // No model is passed in this case, so initData is not called. The views stay
                    // empty until the ProductDetail reply arrives.
                    proNo = getIntent().getStringExtra("proNo");
                    getProductDetail(proNo);
                    Network_EvalutionList bean = new Network_EvalutionList();
                    bean.pno = proNo;
                    getEvalutionList(bean);
                }
            }
        }, 50);
    }

    /**
     * Only sets up pull-to-refresh. This activity handles the refresh through onRefresh.
     */
    private void initView() {
        //设置进度条的形状
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule,
                R.color.color_bule2, R.color.color_bule3);
        //设置下拉刷新的监听
        mSwipeContainer.setOnRefreshListener(this);

    }

    /**
     * Can run more than once: once from the launch extras and again for each detail response. Each
     * call rebuilds the banner and price text, reapplies the WebView settings, and overwrites num
     * and the cart id from the model.
     */
    private void initData(HomePageModel detailModel) {
        // 商品轮播图
        final List<String> images = new ArrayList<>();
        if (!Common.empty(detailModel.getPic())) {
            // A comma list such as "a.jpg,b.jpg" becomes two banner images, and a value without a
            // comma becomes one. An empty pic leaves the banner unconfigured and not started.
            if (detailModel.getPic().contains(",")) {
                images.addAll(Arrays.asList(detailModel.getPic().split(",")));
            } else {
                images.add(detailModel.getPic());
            }
            mBanner.setBannerStyle(1);//指示器
            mBanner.setIndicatorGravity(6);//指示器位置
            mBanner.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.y5));//指示器坐上右下的距离
            mBanner.setDelayTime(3000); // 时间设置
            mBanner.setImages(images);//填充数据
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
                    FrescoUtil.display(imageView, (String) path, false);
                }

            });

            //轮播点击监听
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Opens the image browser at the tapped slide with the full image list. The
                    // list is captured by this listener, so later calls bind their own list.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("images", (Serializable) images);
                    Common.openActivity(ProductDetailActivity.this, ImageBrowserActivity.class, bundle);
                }
            });
            // banner 开始轮播
            mBanner.start();
        }
        mProductName.setText(detailModel.getTitle());

        // 商品价格
        if (Common.empty(detailModel.getPoint())) {
            mIntegral.setVisibility(View.GONE);
            mPrice.setText("¥" + detailModel.getPrice());
        } else {
            if (Common.empty(detailModel.getPrice())) {
                mIntegral.setVisibility(View.GONE);
                mPrice.setText(detailModel.getPoint() + "积分");
                // Enlarges the integer part of a decimal points value. For example, "100.5积分"
                // splits into "100", so the span covers characters 0 to 3.
                String point = mPrice.getText().toString();
                if (point.contains(".")) {
                    String[] points = point.split("\\.");
                    Spannable span = new SpannableString(mPrice.getText());
                    span.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.x18)), 0, points[0].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mPrice.setText(span);
                }
            } else {
                mIntegral.setVisibility(View.VISIBLE);
                mPrice.setText("¥" + detailModel.price);
                // The span starts at 1 to skip the currency sign. For example, "¥12.50" splits
                // into "¥12", of length 3, so characters 1 to 3 ("12") are enlarged.
                String price = mPrice.getText().toString();
                if (price.contains(".")) {
                    String[] prices = price.split("\\.");
                    Spannable span = new SpannableString(mPrice.getText());
                    span.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.x18)), 1, prices[0].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mPrice.setText(span);
                }
                mIntegral.setText("+" + detailModel.getPoint() + "积分");
            }
        }


        // 商品销量
        if (Common.empty(detailModel.getSell())) {
            mSaleNum.setText("月销：0笔");
        } else {
            mSaleNum.setText("月销：" + detailModel.getSell() + "笔");
        }
        // 类别
        if (!Common.empty(detailModel.getType())) {
            mType.setVisibility(View.VISIBLE);
            mType.setText(detailModel.getType());
        } else {
            mType.setVisibility(View.GONE);
        }
        // 退货
        if (!Common.empty(detailModel.getReturntype())) {
            mReturnType.setVisibility(View.VISIBLE);
            mReturnType.setText(detailModel.getReturntype());
        } else {
            mReturnType.setVisibility(View.GONE);
        }

        // 商品评价
        mEvalutionNum.setText("商品评价（" + detailModel.getComments_num() + "）");
        // 评价度
        mPraiseDegree.setText(detailModel.getComments_haoping());
        // 数量
        num = detailModel.getShopnum();
        // 购物车id
        shoppingCarModel.id = detailModel.getShopid();
        // num and the cart id were just taken from the model's shopnum and shopid. The count row
        // now shows that quantity and replaces any local count.
        notifyPrice();
        // 发货地址 （参数设置接口）
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            String configParams = (String) CacheDataUtil.readObject("configParams");
            if (JSON.parseObject(configParams).containsKey("send_goods_address")) {
                String send_goods_address = JSON.parseObject(configParams).getString("send_goods_address");
                if (!Common.empty(send_goods_address)) {
                    mConsignmentPlace.setText("发货地：" + send_goods_address);
                }
            }
        }

        // Puts the product number in the shared cart-add request, so both buy and add-to-cart send
        // it without setting it again.
        bean.pno = detailModel.getNo();
        // The description page loaded below needs JavaScript and DOM storage.
        mWebView.getSettings().setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
        mWebView.getSettings().setDomStorageEnabled(true);//启用 DOM 存储
        mWebView.setWebViewClient(new WebViewClient() {//设置Web视图
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // 设置进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (mProgressbar != null) {
                    if (i == 100) {
                        mProgressbar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        mProgressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }
                super.onProgressChanged(webView, i);
            }
        });
        //显示详情
        if (!Common.empty(detailModel.getUrl())) {
            mWebView.loadUrl(detailModel.getUrl());
        }

        // Always returns false, so WebView still gets every touch for scrolling and link handling.
        // This listener only looks at the event alongside it.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();

                // 点击位置无法识别时 result 可能为 null
                if (null == result) {
                    return false;
                }
                // Describes the element under the last touch. Unknown or missing results are
                // ignored at once.
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = event.getX();
                        float y = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float X = event.getX();
                        float Y = event.getY();
                        if (Math.abs(X - 0) <= 5 && Math.abs(Y - 0) <= 5) {
                            break;
                        }

                        // Linked images and links are left to WebView's own navigation through
                        // shouldOverrideUrlLoading.
                        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                                || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            break;
                        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
                            saveImgUrl = result.getExtra();

                            // Cleared first, so the browser gets only the image just tapped.
                            imagePaths.clear();
                            imagePaths.add(saveImgUrl);

                            Intent intent = new Intent(ProductDetailActivity.this, ImageBrowserActivity.class);
                            intent.putExtra("images", (Serializable) imagePaths);
                            intent.putExtra("position", imagePaths.size() - 1);
                            intent.putExtra("isShowDot", false);
                            intent.putExtra("isShowSave", false);
                            startActivity(intent);
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 商品详情
     */
    private void getProductDetail(String no) {
        // Serializes the request, encrypts it with Common.encryptMode and sends it tagged
        // ProductDetail. showResult handles the reply under that tag and stops the refresh
        // spinner.
        Network_ProductDetail bean = new Network_ProductDetail();
        bean.no = no;
        String json = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "ProductDetail");

    }

    /**
     * 重载方法，执行刷新操作
     */
    @Override
    public void onRefresh() {
        // Refreshes only the product details, not the reviews. It uses detailModel's number and
        // falls back to proNo, and does nothing when both are empty.
        if (Common.empty(detailModel.no)) {
            if (!Common.empty(proNo)) {
                getProductDetail(proNo);
            }
        } else {
            getProductDetail(detailModel.no);
        }
    }

    /**
     * 评价列表
     */

    private void getEvalutionList(Network_EvalutionList bean) {
        // Encrypts the request the same way and tags it CommentsList. showResult shows the first
        // review or hides the review block.
        String json = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "CommentsList");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_productdetail;
    }

    @Override
    protected void init() {

    }

    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mTime)
    TextView mTime;
    @BindView(R.id.mContent)
    TextView mContent;
    @BindView(R.id.mAvatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.sg_showall)
    ShowAllGridViewNodivider sgShowall;
    @BindView(R.id.mEvalutionType)
    TextView mEvalutionType;
    @BindView(R.id.mLayout_LookAllEvalution)
    RelativeLayout mLayout_LookAllEvalution;
    @BindView(R.id.mEvalutionNum)
    TextView mEvalutionNum;
    @BindView(R.id.mPraiseDegree)
    TextView mPraiseDegree;
    @BindView(R.id.mLayout_Evalution)
    RelativeLayout mLayout_Evalution;
    /**
     * Created again for each CommentsList reply, holding that review's pictures.
     */
    private WArrayAdapter<PicModel, PhotosViewHolder_ProductEvalution> adapter;

    @OnClick({R.id.btn_ContactBusiness, R.id.commonui_actionbar_right_container, R.id.btn_buy, R.id.btn_ShoppingCar, R.id.btn_LookAllEvalution, R.id.mLayout_AddToShoppingCar, R.id.mLayout_Reduce, R.id.mLayout_Add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ContactBusiness:
                // The phone number comes from the current model. With none, a toast asks the user
                // to check the network.
                serviceTelephone = detailModel.getTel();
                if (!Common.empty(serviceTelephone)) {
                    dialog = new MyAlertDialog(this).builder();
                    dialog.setTitle("提示").setMsg("是否立即拨打卖家电话：" + serviceTelephone + " 进行电话咨询?")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Request code 1 matches the case handled in
                                    // onRequestPermissionsResult. If the permission is already
                                    // granted, the call starts at once.
                                    requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    ToastUtil.showShort("获取卖家联系电话失败，请检查网络后重试");
                }
                break;
            case R.id.commonui_actionbar_right_container:
                // 分享
                ShareDetailBean shareDetailBean = new ShareDetailBean();
                shareDetailBean.title = detailModel.title;
                shareDetailBean.url = detailModel.url;
                if (!Common.empty(detailModel.getPic())) {
                    if (detailModel.getPic().contains(",")) {
                        shareDetailBean.img = detailModel.getPic().split(",")[0];
                    } else {
                        shareDetailBean.img = detailModel.getPic();
                    }
                }
                new ShareDetailUtil(this).share(shareDetailBean, "");
                break;
            case R.id.btn_buy:
                // Set before the dialog opens, so a successful ShopCartAdd reply posts the order
                // runnable instead of showing a toast.
                isBuy = true;
                if (!Common.empty(appConfigPB.getAccount())) {
                    // The spec dialog is made on first use from the detailModel of that moment and
                    // then kept for later clicks.
                    if (chooseScaleDialog == null) {
                        chooseScaleDialog = new ChooseScaleDialog(this, detailModel, 2);
                    }
                    chooseScaleDialog.show();
                    // The confirm listener is replaced on each click, so the dialog always runs
                    // the action of the button last tapped.
                    chooseScaleDialog.setClickButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isReduce = false;
                            isShowTip = false;
                            bean.price = chooseScaleDialog.getPrice();
                            bean.num = chooseScaleDialog.getProductNum();
                            bean.pts_num = chooseScaleDialog.getPtsNum();
                            bean.order = "1";
                            // The chosen attributes are turned into JSON, encoded with DES3, then
                            // URL-encoded as UTF-8. If encoding throws, the stack trace is printed
                            // and the request is still sent.
                            if (chooseScaleDialog.getAttr().size() > 0) {
                                try {
                                    bean.attr = URLEncoder.encode(DES3.encode(JSON.toJSONString(chooseScaleDialog.getAttr())), "utf-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The cart-add request carries a list, here holding one item, and is
                            // encrypted before sending.
                            ArrayList<Network_ShoppingCarAdd> beanList = new ArrayList<>();
                            beanList.add(bean);
                            String json = Common.encryptMode(JSON.toJSONString(beanList));
                            new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "ShopCartAdd");
                        }
                    });
                } else {
                    Common.openActivity(this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.btn_ShoppingCar:
                // Without a stored account, the login screen opens. Otherwise MainActivity opens
                // at tab index 2 and this screen finishes.
                if (!Common.empty(appConfigPB.getAccount())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    Common.openActivity(this, MainActivity.class, bundle);
                    finish();
                } else {
                    Common.openActivity(this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.btn_LookAllEvalution:
                Bundle bundle1 = new Bundle();
                // Passes the whole model so the review list can find the product.
                bundle1.putSerializable("detailModel", detailModel);
                Common.openActivity(this, EvalutionListActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mLayout_AddToShoppingCar:// 加入购物车
                // Clearing isBuy makes the ShopCartAdd reply show a toast and raise num instead of
                // opening the order screen.
                isBuy = false;
                if (!Common.empty(appConfigPB.getAccount())) {
                    isReduce = false;
                    if (chooseScaleDialog == null) {
                        chooseScaleDialog = new ChooseScaleDialog(this, detailModel, 1);
                    }
                    chooseScaleDialog.show();
                    chooseScaleDialog.setClickButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the add-to-cart confirm sets this, so only it shows the success
                            // toast.
                            isShowTip = true;
                            bean.price = chooseScaleDialog.getPrice();
                            bean.num = chooseScaleDialog.getProductNum();
                            bean.pts_num = chooseScaleDialog.getPtsNum();
                            if (chooseScaleDialog.getAttr().size() > 0) {
                                try {
                                    bean.attr = URLEncoder.encode(DES3.encode(JSON.toJSONString(chooseScaleDialog.getAttr())), "utf-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayList<Network_ShoppingCarAdd> beanList = new ArrayList<>();
                            beanList.add(bean);
                            String json = Common.encryptMode(JSON.toJSONString(beanList));
                            new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "ShopCartAdd");
                        }
                    });
                } else {
                    Common.openActivity(this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.mLayout_Reduce: // 减
                isShowTip = false;
                // The count cannot go below 1. At 1, a toast is shown and no request is sent.
                if (num > 1) {
                    isReduce = true;
                    Network_ShoppingCarNum bean = new Network_ShoppingCarNum();
                    bean.id = shoppingCarModel.id;
                    // Sends the target quantity, not a change. For example, num 3 sends 2, and
                    // showResult lowers num to 2 when the reply code is CX00F.
                    bean.num = num - 1;
                    String json = Common.encryptMode(JSON.toJSONString(bean));
                    new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "ShopCartProNum");
                } else {
                    ToastUtil.showShort("添加商品数量至少为1");
                }

                break;
            case R.id.mLayout_Add: // 加
                // Has no upper limit here. num 4 sends 5, and showResult adds 1 on success.
                isShowTip = false;
                isReduce = false;
                Network_ShoppingCarNum bean = new Network_ShoppingCarNum();
                bean.id = shoppingCarModel.id;
                bean.num = num + 1;
                String json = Common.encryptMode(JSON.toJSONString(bean));
                new HttpsPresenter(ProductDetailActivity.this, ProductDetailActivity.this).request(json, "ShopCartProNum");
                break;
                default:
        }
    }

    //----拨打电话------//
    AppSettingsDialog appSettingsDialog;
    /**
     * The call-confirm dialog. permissionSuccess closes it once the call intent is started.
     */
    MyAlertDialog dialog;

    /**
     * Copied from the model when the contact button is tapped. permissionSuccess dials it later,
     * possibly after the permission prompt.
     */
    private String serviceTelephone = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runnable != null) {
            // Removes a pending order runnable, so the confirm-order screen is not opened after
            // this activity is destroyed.
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
        if (mBanner != null) {
            // Stops the banner's automatic slide changes.
            mBanner.releaseBanner();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知，清空购物车
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Resets only the local count, for example after the cart is emptied somewhere else. It
        // sends no request.
        if (messageEvent.type.equals("clearproductdetail")) {
            num = 0;
            notifyPrice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so its share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the call right away when everything is granted. Otherwise it shows the system prompt,
     * whose answer arrives in onRequestPermissionsResult with the same request code.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        if (checkPermissions(permissions)) {
            permissionSuccess();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 验证权限是否通过
     */
    private boolean checkPermissions(String[] permissions) {
        // Below API level 23, permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < 23) {// 6.0才用动态权限
            return true;
        }
        for (String permission : permissions) {
            // A single denied permission makes the result false. An empty array passes.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void permissionSuccess() {
        Intent intent = new Intent();
        // ACTION_CALL dials directly without the dialer screen, which is why CALL_PHONE is
        // requested first.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + serviceTelephone);
        intent.setData(data);
        startActivity(intent);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, because the only request with code 1 asks for
                // CALL_PHONE alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionSuccess();
                } else {
                    showTipsDialog();
                }
                break;
            default:
        }
    }

    private void showTipsDialog() {
        // Built on first denial and reused. Its request code of 1 is the same one used for the
        // call permission.
        if (null == appSettingsDialog) {
            appSettingsDialog = new AppSettingsDialog.Builder(this, "点击确定去设置界面设置拨打电话权限")
                    .setTitle("提示")
                    .setPositiveButton("确定")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            appSettingsDialog.dismiss();
                        }
                    })
                    .setRequestCode(1)
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }).build();
        }
        appSettingsDialog.show();
    }

    /**
     * 选择规格
     */
    private ChooseScaleDialog chooseScaleDialog;

    /**
     * 立即购买或加入购物车的请求参数
     */
    private Network_ShoppingCarAdd bean = new Network_ShoppingCarAdd();
    /**
     * The local cart quantity shown in mShopNum. initData sets it from shopnum, successful cart
     * replies change it, and clearproductdetail sets it to zero.
     */
    private int num = 0;

    /**
     * 购物车返回实体
     */
    ShoppingCarModel shoppingCarModel = new ShoppingCarModel();
    /**
     * Set to true only by the reduce button and cleared by every other cart action. showResult
     * reads it to decide which way num moves.
     */
    private boolean isReduce = false;

    @Override
    public void showResult(String resultCode, String jsonContent, String url) {
        // Only replies with code CX00F are handled. Any other code leaves the views, num and the
        // refresh spinner unchanged.
        if (resultCode.equals("CX00F")) {
            if (url.equals("ProductDetail")) {// 商品详情
                mSwipeContainer.setRefreshing(false);
                if (!Common.empty(jsonContent)) {
                    // Parses the same reply into both model types. initData then redraws
                    // everything, including the cart id and quantity.
                    detailModel = JSON.parseObject(jsonContent, HomePageModel.class);
                    productModel = JSON.parseObject(jsonContent, ProductModel.class);
                    initData(detailModel);
                }
            } else if (url.equals("CommentsList")) {// 评价
                // The reply is a JSON array of reviews. A missing or empty array hides both the
                // review block and the see-all row.
                if (!Common.empty(jsonContent) && !JSON.parseArray(jsonContent).isEmpty()) {
                    mLayout_Evalution.setVisibility(View.VISIBLE);
                    final List<EvalutionModel> list = JSON.parseArray(jsonContent, EvalutionModel.class);
                    // The see-all row appears only when more than one review exists, because only
                    // the first is shown here.
                    if (list.size() > 1) {
                        mLayout_LookAllEvalution.setVisibility(View.VISIBLE);
                    } else {
                        mLayout_LookAllEvalution.setVisibility(View.GONE);
                    }
                    EvalutionModel evalutionModel = list.get(0);
                    if (!Common.empty(evalutionModel.uname))
                        mName.setText(evalutionModel.uname);
                    mContent.setText(evalutionModel.cont);
                    if (!Common.empty(evalutionModel.dates)) {
                        // dates holds a number in string form, which is parsed to a long for
                        // TimeUtil.getTime.
                        mTime.setText(TimeUtil.getTime(Long.parseLong(evalutionModel.dates)));
                    }
                    FrescoUtil.display(mAvatar, evalutionModel.photo, true);
                    final List<String> images;
                    // Review pictures come as a comma-separated string and are turned into
                    // PicModel items for the grid. A grid tap opens the browser at that picture.
                    if (!Common.empty(evalutionModel.pic)) {
                        if (evalutionModel.pic.contains(",")) {
                            images = Arrays.asList(evalutionModel.pic.split(","));
                        } else {
                            images = new ArrayList<>();
                            images.add(evalutionModel.pic);
                        }
                        int size = images.size();
                        List<PicModel> lists = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            PicModel picModel = new PicModel();
                            picModel.url = images.get(i);
                            lists.add(picModel);
                        }
                        // 初始化适配器
                        adapter = new WArrayAdapter<PicModel, PhotosViewHolder_ProductEvalution>(this, lists, new PhotosViewHolder_ProductEvalution());
                        sgShowall.setAdapter(adapter);
                        //点击事件
                        sgShowall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putSerializable("images", (Serializable) images);
                                Common.openActivity(ProductDetailActivity.this, ImageBrowserActivity.class, bundle);

                            }
                        });
                    } else {
                        // An empty adapter clears the grid, so pictures from an earlier reply are
                        // not kept.
                        final List<PicModel> lists = new ArrayList<>();
                        // 初始化适配器
                        adapter = new WArrayAdapter<PicModel, PhotosViewHolder_ProductEvalution>(this, lists, new PhotosViewHolder_ProductEvalution());
                        sgShowall.setAdapter(adapter);
                    }
                    // Rating 1 shows a good-review badge and 2 a neutral one. Any other value
                    // shows the bad-review style.
                    if (evalutionModel.num == 1) {
                        mEvalutionType.setText("好评");
                        mEvalutionType.setTextColor(ContextCompat.getColor(this, R.color.color_red_text));
                        mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_goodpraise_n);
                    } else if (evalutionModel.num == 2) {
                        mEvalutionType.setText("中评");
                        mEvalutionType.setTextColor(ContextCompat.getColor(this, R.color.color_orange_text));
                        mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_middlepraise_n);
                    } else {
                        mEvalutionType.setText("差评");
                        mEvalutionType.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text));
                        mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_badpraise_n);
                    }
                } else {
                    mLayout_Evalution.setVisibility(View.GONE);
                    mLayout_LookAllEvalution.setVisibility(View.GONE);
                }
            } else if (url.equals("ShopCartProNum") || url.equals("ShopCartAdd")) {// 修改购物车数量 or 添加购物车
                // isReduce was set before the request went out and sets the direction. A change
                // moves the count by one, an add by the quantity chosen in the dialog.
                if (isReduce) {
                    --num;
                } else {
                    num += url.equals("ShopCartAdd") ? bean.num : 1;
                }
                notifyPrice();
                // Buy flow, toast and cart broadcast all need an id in the reply, and that id
                // becomes the cart id used by later quantity changes. For example, num 2 plus a
                // dialog quantity of 3 gives 5.
                if (!Common.empty(jsonContent)) {
                    JSONObject jsonObject = JSON.parseObject(jsonContent);
                    if (jsonObject.containsKey("id")) {
                        shoppingCarModel.id = JSON.parseObject(jsonContent).getString("id");
                        if (isBuy) {
                            // Posted to mHandler so onDestroy can remove it if it has not run yet.
                            mHandler.post(runnable);
                        } else {
                            if (isShowTip) {
                                ToastUtil.showShort("加入购物车成功");
                            }
                        }// 通知首页购物车刷新状态
                        // Tells other screens that the cart changed.
                        EventBus.getDefault().post(new MessageEvent("refreshshoppingcar"));
                    }
                }
            }
        }
    }

    /**
     * Chooses what a successful ShopCartAdd reply does: true opens the order screen, false shows
     * the toast path.
     */
    private boolean isBuy = false;

    private Handler mHandler = new Handler();
    /**
     * Builds a one-item order from the cart id returned by the server, the current product and the
     * dialog's price, quantity and attributes, then opens ConfirmOrderActivity with it. It relies
     * on chooseScaleDialog, which exists only once a buy has been confirmed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            ArrayList<ShoppingCarModel> list = new ArrayList<>();
            shoppingCarModel.account = appConfigPB.getAccount();
            shoppingCarModel.pno = detailModel.no;
            shoppingCarModel.point = detailModel.point;
            // Price and quantity come from the dialog choice and not from the model, matching what
            // was sent in the cart request.
            shoppingCarModel.price = chooseScaleDialog.getPrice();
            shoppingCarModel.weight = detailModel.weight;
            shoppingCarModel.num = chooseScaleDialog.getProductNum();
            shoppingCarModel.unit = detailModel.unit;
            // Attaches the ProductModel form of the product to the order item.
            shoppingCarModel.pdata = productModel;
            shoppingCarModel.money = detailModel.money;
            if (chooseScaleDialog.getAttr().size() > 0) {
                try {
                    // Encoded the same way as the cart request: JSON, then DES3, then URL
                    // encoding.
                    shoppingCarModel.attr = URLEncoder.encode(DES3.encode(JSON.toJSONString(chooseScaleDialog.getAttr())), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            list.add(shoppingCarModel);
            bundle.putSerializable("list", list);
            Common.openActivity(ProductDetailActivity.this, ConfirmOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
        }
    };

    /**
     * True only after an add-to-cart confirm. The buy and quantity buttons set it to false so they
     * stay silent.
     */
    private boolean isShowTip = false;

    /**
     * WebView 中点击的图片
     */
    private String saveImgUrl = "";
    /**
     * Holds at most the one WebView image just tapped, and is passed to the image browser.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Shows the local cart quantity in the count row.
     */
    private void notifyPrice() {
        // Called after every change to num so the count row always matches it.
        mShopNum.setText(String.valueOf(num));
    }
}
