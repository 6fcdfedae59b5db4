/*
 * Shows a two-column grid of products loaded page by page from a server, with sort headers for
 * popularity, price and time and a sliding price-range panel. Intent extras seed the shared
 * request object bean; initBundleData then prepares icons, animations and the list and asks for
 * page one. Each sort tap, filter submit, pull-to-refresh or bottom scroll sets fields of bean and
 * page; getProductList serializes bean to JSON, encrypts it and sends it through HttpsPresenter.
 * The reply arrives in showResult, which replaces or appends rows in mList. While the price panel
 * is visible, refresh, load-more and item taps are held back.
 */
package com.vellatec.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.adapter.ProductListAdapter;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.HomePageModel;
import com.vellatec.model.Network_ProductList;
import com.vellatec.util.Common;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh listener and as the IBaseView to which HttpsPresenter hands
 * replies through showResult.
 */
public class ProductListActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    /* ---------------- 模块1 顶部筛选区控件 ---------------- */
    @BindView(R.id.mPopularity)
    TextView mPopularity;

    @BindView(R.id.mPrice)
    TextView mPrice;

    @BindView(R.id.mTime)
    TextView mTime;

    @BindView(R.id.mArrow_Popularity)
    TextView mArrowPopularity;

    @BindView(R.id.mArrow_Price)
    TextView mArrowPrice;

    @BindView(R.id.mArrowTime)
    TextView mArrowTime;

    // 顶部筛选区的箭头图标。
    private Drawable drawable_unchecked_down;
    private Drawable drawable_checked_down;

    private Drawable drawable_unchecked_up;
    private Drawable drawable_checked_up;


    // 人气/价格/时间的排序状态：0 为降序，1 为升序，-1 为未选过
    // filter：1 为筛选面板展开，-1 为收起
    private int popularity = 0;
    /**
     * Each header toggle tests its value against 0, so the first tap on price or time (starting at
     * -1) falls to the else branch and sorts descending, while popularity, starting at 0, sorts
     * ascending on its first tap. hideFilter only resets icons and colors, not these values, so a
     * header picked again later continues from its last direction.
     */
    private int price = -1;
    private int time = -1;
    private int filter = -1;


    /* ---------------- 模块2 商品列表区控件 ---------------- */
    @BindView(R.id.mSearch)
    TextView mSearch;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;

    private GridLayoutManager layoutManager;


    /* ---------------- 模块3 筛选面板区控件 ---------------- */
    @BindView(R.id.mFilter)
    TextView mFilter;

    private Drawable drawable_unchecked_filter;
    private Drawable drawable_checked_filter;
    @BindView(R.id.et_LowPrice)
    EditText etLowPrice;

    @BindView(R.id.et_HighPrice)
    EditText etHighPrice;


    @BindView(R.id.mLayout_FilterPrice)
    LinearLayout mLayoutFilterPrice;

    /**
     * Built in setHead; when the out animation ends, its listener sets the panel to GONE, so the
     * panel stays VISIBLE for the whole slide-out.
     */
    Animation mTranslateInAnimation;
    Animation mTranslateOutAnimation;

    private ProductListAdapter mAdapter;

    /**
     * mAdapter is built with this list object in initView, and showResult only clears and appends
     * to it before notifying the adapter.
     */
    private List<HomePageModel> mList = new ArrayList<>();

    /**
     * page is 1-based and psize rows are asked for per request; the scroll listener allows another
     * load only while mList.size() >= psize * page, e.g. 20 rows after page 2 pass (20 >= 20) but
     * 17 do not.
     */
    private int page = 1;
    private int psize = 10;

    /**
     * Single request object reused for every call, so pid, caccount, wd, the sort pair and the
     * price range all persist into later pages and refreshes until overwritten.
     */
    Network_ProductList bean = new Network_ProductList();
    private String pid = "";
    private String caccount = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_productilist;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initBundleData() {
        // Only non-empty extras are copied into bean, leaving the defaults of its fields in place
        // otherwise; initView runs before onRefresh so mAdapter exists by the time showResult
        // handles the first page.
        mActionBar.setVisibility(View.GONE);
        if (!Common.empty(getIntent().getStringExtra("pid"))) {
            pid = getIntent().getStringExtra("pid");
            bean.pid = pid;
        }
        if (!Common.empty(getIntent().getStringExtra("caccount"))) {
            caccount = getIntent().getStringExtra("caccount");
            bean.caccount = caccount;
        }
        if (!Common.empty(getIntent().getStringExtra("wd"))) {
            String wd = getIntent().getStringExtra("wd");
            bean.wd = wd;
            mSearch.setText(wd);
        }
        setHead();
        initView();
        onRefresh();// 首次加载
    }

    private void setHead() {
        // 顶部筛选区 从资源文件里获取箭头图标 * 4
        drawable_unchecked_down = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_n);
        drawable_checked_down = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_p);
        drawable_unchecked_up = ContextCompat.getDrawable(this, R.drawable.ic_arrow_up_n);
        drawable_checked_up = ContextCompat.getDrawable(this, R.drawable.ic_arrow_up_p);

        // 筛选面板区 从资源文件里获取筛选图标 * 2
        drawable_unchecked_filter = ContextCompat.getDrawable(this, R.drawable.ic_filter_n);
        drawable_checked_filter = ContextCompat.getDrawable(this, R.drawable.ic_filter_p);


        // 筛选面板的滑入/滑出动画
        mTranslateInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateInAnimation.setDuration(500);// 动画时长 500 毫秒
        mTranslateOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
        mTranslateOutAnimation.setDuration(500);
        mTranslateOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 滑出动画结束后隐藏筛选面板（GONE 不再占据布局空间）
                mLayoutFilterPrice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);//设置监听事件
        // 一排展示2个列表元素
        layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ProductListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing while the price panel is visible; otherwise the row is put in a
                // Bundle under the key item, and the cast throws ClassCastException if the model
                // is not Serializable.
                if (mLayoutFilterPrice.getVisibility() != View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", (Serializable) mList.get(position));// 点击的项
                    Common.openActivity(ProductListActivity.this, ProductDetailActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                }
            }

        });

        //设置RecyclerView滚动监听事件，当滚动到底部时，执行onLoad加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //当滚动状态改变时，执行以下方法
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logs the 1-based last visible position and the adapter count at error level on
                // every scroll state change.
                Log.e("LastVisibleItemPosition", "" + (layoutManager.findLastVisibleItemPosition() + 1));
                Log.e("getItemCount()", "" + mAdapter.getItemCount());
                //newState用来表示RecyclerView滚动状态，0:不滚动  1：拖拽  2：惯性滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE                                    //判断是否到达底部时
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount() && mList.size() >= psize * page) {
                    //则执行获取更多数据的onLoad()方法。
                    onLoad();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });

    }


    // 按当前页码请求商品列表
    private void getProductList() {

        // page and psize are copied into bean just before each send, so callers only need to
        // change page.
        bean.page = page;
        bean.psize = psize;

        getProductList(bean);
    }


    private void getProductList(Network_ProductList bean) {
        // fastjson writes bean's fields; the action name ProductList comes back as pAction in
        // showResult, which uses it to pick this reply. A new HttpsPresenter is made for each
        // request.
        String pJson = JSON.toJSONString(bean);// 把请求参数序列化为 JSON
        pJson = Common.encryptMode(pJson);// 加密请求参数
        new HttpsPresenter(this, this).request(pJson, "ProductList");
    }

    @OnClick({R.id.btn_Back, R.id.mLayout_SearchView, R.id.mLayout_Popularity, R.id.mLayout_Price, R.id.mLayout_Time, R.id.mFilter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Back:
                // 筛选面板展开时先收起面板，否则正常返回
                onBackPressed();
                break;

            case R.id.mLayout_SearchView:
                Common.openActivity(this, SearchActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            /*----- 模块1 顶部筛选区 [人气、价格、时间] 的点击事件 ------*/
            // 逻辑相同：重置其他两项，切换升降序并更新箭头和文字颜色，然后重新加载
            case R.id.mLayout_Popularity:// 人气
                // Returns the price and time headers to their unchecked look; popularity is
                // redrawn just below with the chosen direction.
                hideFilter(2);
                hideFilter(3);
                if (popularity == 0) {
                    popularity = 1;
                    bean.ordType = "asc";
                    // setCompoundDrawables draws with each drawable's own bounds, so bounds are
                    // set to the intrinsic minimum size first, or the arrow would have zero size
                    // and not appear.
                    drawable_unchecked_down.setBounds(0, 0, drawable_unchecked_down.getMinimumWidth(), drawable_unchecked_down.getMinimumHeight());
                    drawable_checked_up.setBounds(0, 0, drawable_checked_up.getMinimumWidth(), drawable_checked_up.getMinimumHeight());
                    // Top slot holds the up arrow and bottom slot the down arrow; the highlighted
                    // one marks the active direction.
                    mArrowPopularity.setCompoundDrawables(null, drawable_checked_up, null, drawable_unchecked_down);
                    mPopularity.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                } else {
                    popularity = 0;
                    bean.ordType = "desc";
                    drawable_checked_down.setBounds(0, 0, drawable_checked_down.getMinimumWidth(), drawable_checked_down.getMinimumHeight());
                    drawable_unchecked_up.setBounds(0, 0, drawable_unchecked_up.getMinimumWidth(), drawable_unchecked_up.getMinimumHeight());
                    mArrowPopularity.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_checked_down);
                    mPopularity.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                }
                bean.ordName = "visit";

                // Collapses the price panel if open; any price range stored earlier in bean is
                // kept and still sent.
                dismissPop();
                // Resetting page to 1 makes showResult clear mList before adding the new order's
                // rows.
                page = 1;
                getProductList();
                break;

            case R.id.mLayout_Price:// 价格
                hideFilter(1);
                hideFilter(3);
                if (price == 0) {// 如果当前价格属于降序
                    price = 1;// 设置为升序
                    bean.ordType = "asc";
                    drawable_unchecked_down.setBounds(0, 0, drawable_unchecked_down.getMinimumWidth(), drawable_unchecked_down.getMinimumHeight());
                    drawable_checked_up.setBounds(0, 0, drawable_checked_up.getMinimumWidth(), drawable_checked_up.getMinimumHeight());
                    mArrowPrice.setCompoundDrawables(null, drawable_checked_up, null, drawable_unchecked_down);
                    mPrice.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                } else {
                    price = 0;// 设置为降序
                    bean.ordType = "desc";
                    drawable_checked_down.setBounds(0, 0, drawable_checked_down.getMinimumWidth(), drawable_checked_down.getMinimumHeight());
                    drawable_unchecked_up.setBounds(0, 0, drawable_unchecked_up.getMinimumWidth(), drawable_unchecked_up.getMinimumHeight());
                    mArrowPrice.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_checked_down);
                    mPrice.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                }
                bean.ordName = "price";// 按价格排序

                dismissPop();// 收起筛选面板
                page = 1;// 点击排序条件，数据重新加载
                getProductList();// 重新获取数据
                break;

            case R.id.mLayout_Time:// 时间
                hideFilter(1);
                hideFilter(2);
                if (time == 0) {
                    time = 1;
                    bean.ordType = "asc";
                    drawable_unchecked_down.setBounds(0, 0, drawable_unchecked_down.getMinimumWidth(), drawable_unchecked_down.getMinimumHeight());
                    drawable_checked_up.setBounds(0, 0, drawable_checked_up.getMinimumWidth(), drawable_checked_up.getMinimumHeight());
                    mArrowTime.setCompoundDrawables(null, drawable_checked_up, null, drawable_unchecked_down);
                    mTime.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                } else {
                    time = 0;
                    bean.ordType = "desc";

                    drawable_checked_down.setBounds(0, 0, drawable_checked_down.getMinimumWidth(), drawable_checked_down.getMinimumHeight());
                    drawable_unchecked_up.setBounds(0, 0, drawable_unchecked_up.getMinimumWidth(), drawable_unchecked_up.getMinimumHeight());
                    mArrowTime.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_checked_down);
                    mTime.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                }
                bean.ordName = "dates";
                dismissPop();
                page = 1;
                getProductList();
                break;
            /*----- 模块3 筛选面板区 按钮的点击事件 ------*/
            case R.id.mFilter: // 筛选按钮：收起时展开面板，展开时按价格区间重新加载
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 获取输入法服务
                // Hides the keyboard that the price EditTexts may have raised, before the panel
                // opens or closes.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 隐藏键盘

                // First tap only opens the panel without a request; the next tap copies both
                // fields as typed (possibly empty strings) into bean and reloads from page one.
                if (filter == -1) {// 初始状态
                    filter = 1;
                    drawable_checked_filter.setBounds(0, 0, drawable_checked_filter.getMinimumWidth(), drawable_checked_filter.getMinimumHeight());
                    mFilter.setCompoundDrawables(drawable_checked_filter, null, null, null);
                    mFilter.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_mine_bg));
                    // Made VISIBLE before the slide-in so the animation is drawn.
                    mLayoutFilterPrice.setVisibility(View.VISIBLE);
                    mLayoutFilterPrice.startAnimation(mTranslateInAnimation);
                } else if (filter == 1) {
                    dismissPop();
                    bean.prices = etLowPrice.getText().toString();
                    bean.pricen = etHighPrice.getText().toString();
                    page = 1;// 从第一页重新加载
                    getProductList();
                }
                break;

            default:
                break;
        }
    }


    /*----- 模块1 顶部筛选区 将指定排序项恢复为未选中状态 ------*/
    /* 1：人气  2：价格  其他：时间 */
    private void hideFilter(int fil) {
        drawable_unchecked_down.setBounds(0, 0, drawable_unchecked_down.getMinimumWidth(), drawable_unchecked_down.getMinimumHeight());
        drawable_unchecked_up.setBounds(0, 0, drawable_unchecked_up.getMinimumWidth(), drawable_unchecked_up.getMinimumHeight());
        if (fil == 1) { // 重置人气
            mArrowPopularity.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_unchecked_down);// 未选中箭头
            mPopularity.setTextColor(ContextCompat.getColor(this, R.color.color_black_text));// 未选中文字颜色
        } else if (fil == 2) {
            mArrowPrice.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_unchecked_down);// 未选中箭头
            mPrice.setTextColor(ContextCompat.getColor(this, R.color.color_black_text));// 未选中文字颜色
        } else {
            mArrowTime.setCompoundDrawables(null, drawable_unchecked_up, null, drawable_unchecked_down);// 未选中箭头
            mTime.setTextColor(ContextCompat.getColor(this, R.color.color_black_text));// 未选中文字颜色
        }
    }

    /*----- 模块3 筛选面板区 收起筛选面板 ------*/
    private void dismissPop() {
        // Only starts the slide-out; the panel turns GONE when that animation ends, so for its 500
        // ms onLoad, onRefresh and item taps are still held back.
        if (filter == 1) {// 如果当前面板展开
            filter = -1;//筛选按钮恢复为未选中状态
            drawable_unchecked_filter.setBounds(0, 0, drawable_unchecked_filter.getMinimumWidth(), drawable_unchecked_filter.getMinimumHeight());
            mFilter.setCompoundDrawables(drawable_unchecked_filter, null, null, null);
            mFilter.setTextColor(ContextCompat.getColor(this, R.color.color_black_text));
            mLayoutFilterPrice.startAnimation(mTranslateOutAnimation);
        }
    }


    /*----- 主内容区加载到底部时 ------*/
    public void onLoad() {// 加载==上拉
        // Called from the scroll listener; page grows only when the request is actually sent.
        if (mLayoutFilterPrice.getVisibility() != View.VISIBLE) {
            page++;
            getProductList();
        }
    }

    /*----- 主内容区下拉刷新 ------*/
    @Override
    public void onRefresh() {
        // Also reached through the swipe gesture; with the panel visible no request is made and
        // the spinner is stopped at once so it does not keep turning.
        if (mLayoutFilterPrice.getVisibility() != View.VISIBLE) {
            // 当前没有显示筛选框，正常刷新数据
            page = 1; // 重置到第一页，准备重新加载数据
            getProductList(); // 请求第一页数据
        } else {
            mSwipeContainer.setRefreshing(false); //关闭刷新动画
        }
    }


    /* 筛选面板展开时，返回键先收起面板，否则正常返回 */
    @Override
    public void onBackPressed() {
        // Does what dismissPop does and also hides the keyboard; the panel becomes GONE at the end
        // of the slide-out.
        if (filter == 1) {
            filter = -1; // 筛选按钮恢复为未选中状态
            drawable_unchecked_filter.setBounds(0, 0, drawable_unchecked_filter.getMinimumWidth(), drawable_unchecked_filter.getMinimumHeight());
            mFilter.setCompoundDrawables(drawable_unchecked_filter, null, null, null);
            mFilter.setTextColor(ContextCompat.getColor(this, R.color.color_black_text));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 获取输入法服务
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 隐藏键盘
            mLayoutFilterPrice.startAnimation(mTranslateOutAnimation);// 筛选面板滑出动画
        } else {
            super.onBackPressed(); // 正常退出
        }

    }

    @Override
    public void showResult(String pCode, String pRows, String pAction) {
        // Only a reply with code CX00F for action ProductList is handled here; anything else
        // leaves the list and spinner as they are.
        if (pCode.equals("CX00F")) {
            if (pAction.equals("ProductList")) {
                if (mAdapter.mHeaderHolder != null) {
                    mAdapter.mHeaderHolder.finishLoading();
                }
                // Page one means a fresh load, so the spinner stops and old rows are dropped
                // before the new ones are added.
                if (page == 1) {
                    mSwipeContainer.setRefreshing(false);//关闭下拉刷新 否者只开不停
                    mList.clear();
                }
                if (!Common.empty(pRows)) {
                    Log.e("pRows=", pRows);
                    List<HomePageModel> newdata = JSON.parseArray(pRows, HomePageModel.class);
                    mList.addAll(newdata);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.mFooterHolder != null) {
                        // The footer's load-more shows only when this batch filled a page, e.g. 10
                        // rows with psize 10 shows it, 6 rows hide it.
                        if (newdata.size() >= psize) {
                            mAdapter.mFooterHolder.setLoadMoreVisiable(true);
                        } else {
                            mAdapter.mFooterHolder.setLoadMoreVisiable(false);
                        }
                    }
                } else {
                    // An empty reply on page one shows the header's empty view; on later pages the
                    // rows already loaded stay and load-more is hidden.
                    if (page == 1) {
                        if (mAdapter.mHeaderHolder != null) {
                            mAdapter.mHeaderHolder.setEmptyView();// 显示空视图
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.mFooterHolder != null) {
                        mAdapter.mFooterHolder.setLoadMoreVisiable(false);
                    }
                }
            }
        }
    }
}
