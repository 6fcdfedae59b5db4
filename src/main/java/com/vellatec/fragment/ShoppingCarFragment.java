/*
 * Shows the shopping cart as a paged, pull-to-refresh list with per-row and select-all check
 * boxes, a running money and points total, and buttons to settle or delete the checked rows. Cart
 * pages and removals are sent as encrypted JSON through HttpsPresenter, and replies come back to
 * showResult keyed by the action name. mList holds every loaded row and mSelectList the checked
 * subset. setPrice recomputes totals only from mSelectList, so that list must stay in step with
 * each row's check flag. mIsFromItem lets a row's check change move the select-all box without
 * that box's listener rewriting every row.
 */
package com.vellatec.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.activity.ConfirmOrderActivity;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.ProductDetailActivity;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.ShoppingcarFragmentHolder;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_RemoveId;
import com.vellatec.model.Network_ShoppingCarList;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.Common;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;
import com.vellatec.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 创建一个购物车类
 */
public class ShoppingCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener, IBaseView {

    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.mListView)
    PullableListView mListView;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    @BindView(R.id.btn_AllCheck)
    CheckBox btnAllCheck;
    @BindView(R.id.tv_price_shoppingcar)
    TextView mAllPrice;
    @BindView(R.id.tv_integral_shoppingcar)
    TextView mIntegral;
    @BindView(R.id.btn_Settlement)
    TextView btn_Settlement;
    @BindView(R.id.mLayout_Bottom)
    RelativeLayout mLayoutBottom;

    /**
     * All rows loaded so far across pages. The adapter renders this same list, so any change to it
     * needs notifyDataSetChanged.
     */
    private ArrayList<ShoppingCarModel> mList = new ArrayList<>();
    /**
     * Checked rows, and the only source for the totals, settlement and deletion. Membership uses
     * contains and remove, so it depends on ShoppingCarModel equality.
     */
    private ArrayList<ShoppingCarModel> mSelectList = new ArrayList<>();
    private WArrayAdapter<ShoppingCarModel, ShoppingcarFragmentHolder> mAdapter;
    //标识总选项的勾选变化是否由item的勾选引起
    public boolean mIsFromItem = false;
    /**
     * Whether the delete button is shown. The edit button toggles it, and it is reset when the
     * cart turns out empty.
     */
    private boolean isEdit = false;
    /**
     * Page last requested. A reply while this is 1 replaces the list; higher values append to it.
     */
    private int page = 1;
    /**
     * Compared with the size of each returned page to decide whether more pages may exist.
     */
    private int psize = 10;
    /**
     * Request body reused for every list call; only its page field is set here.
     */
    Network_ShoppingCarList bean = new Network_ShoppingCarList();

    public static ShoppingCarFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_shoppingcar;
    }

    @Override
    protected void initView() {
        // 初始化状态栏背景色及黑色文字状态栏
        isTransparentStatusAndTextColor(true);
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);                              //加载监听
        mListView.setLoadmoreVisible(false);
        // The row holder reports each check change with its position. The row's own ischeck flag,
        // not isChecked, decides whether it joins or leaves the selection.
        mAdapter = new WArrayAdapter<>(getActivity(), mList, new ShoppingcarFragmentHolder(new AllCheckListener() {
            @Override
            public void onCheckedChanged(boolean isChecked, int position) {
                //记录选中的项
                if (mList.get(position).ischeck()) {
                    // The contains check keeps a row from being added twice if the same state is
                    // reported again.
                    if (!mSelectList.contains(mList.get(position))) {
                        mSelectList.add(mList.get(position));
                    }
                } else {
                    if (mSelectList.contains(mList.get(position))) {
                        mSelectList.remove(mList.get(position));
                    }
                }
                setPrice();
                // Select-all only needs to move when a row became checked, or when select-all is
                // on and a row was unchecked.
                if (isChecked || btnAllCheck.isChecked()) {
                    //如果其中一个选项勾选改变，那么首先应该判断是否所有的选项已全部勾选，如果已经全部勾选，则勾选总选项按钮
                    //如果其中有一个选项未被勾选，则取消勾选总选项按钮，取消之后不触发总选项勾选事件
                    if (!isChecked && btnAllCheck.isChecked()) {
                        //标识总选项的勾选不是点击事件造成的结果
                        mIsFromItem = true;
                        // Unchecking a row clears select-all. Setting mIsFromItem first makes the
                        // select-all listener skip resetting every row and just clear the flag.
                        btnAllCheck.setChecked(false);
                    } else if (isChecked) {
                        // Flag set before setChecked so the select-all listener leaves the rows
                        // alone.
                        mIsFromItem = true;
                        btnAllCheck.setChecked(true);
                    }
                }
            }
        }));
        mListView.setAdapter(mAdapter);
        //总选项根据选中状态刷新item的所有选中项
        btnAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果当前点击事件不是由于item的选中事件造成的，则刷新item
                if (!mIsFromItem) {
                    // A user change to select-all rebuilds the selection from scratch. It adds
                    // every row when checking and none when unchecking, and sets every row's flag
                    // to match.
                    mSelectList.clear();
                    for (ShoppingCarModel model : mList) {
                        if (isChecked) {
                            mSelectList.add(model);
                        }
                        model.setIscheck(isChecked);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    setPrice();
                } else {
                    // Consumes the flag so the next select-all change counts as a user click
                    // again.
                    mIsFromItem = false;
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens product detail with the row's product data and the cart entry id.
                bundle.putSerializable("productItem", mList.get(position).getPdata());
                bundle.putString("shopId",mList.get(position).getId());
                Common.openActivity(getActivity(), ProductDetailActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        // Loads page 1 as soon as the views are set up.
        onRefresh();
    }

    /**
     * Sums point×num and price×num over the checked rows, plus the total quantity. For example, a
     * row with price 12.5, points 0 and num 2, and a row with price 0, points 100 and num 1, give
     * priceTotal 25, integralTotal 100 and the button text 去结算(3). parseFloat throws if price or
     * point is null or not numeric.
     */
    private void setPrice() {
        float integralTotal = 0, priceTotal = 0;
        int num = 0;    //商品总数量
        for (int i = 0, size = mSelectList.size(); i < size; i++) {
            //判断积分商品和金额商品，做出分流判断
            integralTotal += Float.parseFloat(mSelectList.get(i).point) * mSelectList.get(i).num;
            priceTotal += Float.parseFloat(mSelectList.get(i).price) * mSelectList.get(i).num;
            num += mSelectList.get(i).num;
        }
        //如果该商品不是积分商品，那么直接展示为一口价商品
        if (Common.empty(integralTotal)) {
            // Money only: the points line is hidden.
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(getActivity()).setPriceText(mAllPrice, Common.getPrice(priceTotal));
        } else if (Common.empty(priceTotal)) {
            // Points only: the points total is written into the main price view instead of money.
            mIntegral.setVisibility(View.GONE);
            new TextViewUtil(getActivity()).setIntegralText(mAllPrice, Common.getPrice(integralTotal));
        } else {
            // Both money and points: money goes in mAllPrice, and points are appended in
            // mIntegral.
            mIntegral.setVisibility(View.VISIBLE);
            mIntegral.setText("+" + Common.getPrice(integralTotal) + "积分");
            new TextViewUtil(getActivity()).setPriceText(mAllPrice, Common.getPrice(priceTotal));
        }
        btn_Settlement.setText(("去结算(" + num + ")"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left running when the fragment comes back.
        mSwipeContainer.setRefreshing(false);
    }

    @OnClick({R.id.btn_Settlement, R.id.btn_delete, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Settlement:
                // Settlement hands mSelectList to the confirm screen as a Serializable. With
                // nothing selected it only shows a toast.
                if (mSelectList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", mSelectList);
                    Common.openActivity(getActivity(), ConfirmOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    ToastUtil.showShort("请选择要结算的商品！");
                }
                break;
            case R.id.btn_delete:
                if (mSelectList.size() > 0) {
                    // Builds a comma-separated id string with no trailing comma, so ids 7 and 9
                    // give "7,9".
                    int size = mSelectList.size();
                    Network_RemoveId removeId = new Network_RemoveId();
                    StringBuffer mBuffer = new StringBuffer();
                    for (int i = 0; i < size; i++) {
                        if (i == size - 1) {
                            mBuffer.append(mSelectList.get(i).id);
                        } else {
                            mBuffer.append(mSelectList.get(i).id + ",");
                        }
                    }
                    removeId.id = mBuffer.toString();
                    String encryStr = Common.encryptMode(JSON.toJSONString(removeId));
                    // The encrypted JSON body is sent and the reply arrives in showResult as
                    // ShopCartRemove. The host activity must be a MainActivity or the cast throws
                    // ClassCastException.
                    new HttpsPresenter(this, (MainActivity) getActivity()).request(encryStr, "ShopCartRemove");
                } else {
                    ToastUtil.showShort("请选择要删除的商品！");
                }
                break;
            case R.id.btn_edit:
                // Edit mode only shows or hides the delete button; the selection is left as it is.
                isEdit = !isEdit;
                if (isEdit) {
                    btnDelete.setVisibility(View.VISIBLE);
                    btnEdit.setText(R.string.cancel);
                } else {
                    btnDelete.setVisibility(View.GONE);
                    btnEdit.setText(R.string.edit);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, which showResult treats as a full reset.
        page = 1;
        bean.page = page;
        getShoppingCarList(bean);
    }

    @Override
    public void onLoad() {
        // Load-more moves to the next page, whose rows showResult appends.
        page++;
        bean.page = page;
        getShoppingCarList(bean);
    }

    /**
     * Lets other code redraw the rows. Totals are recomputed only when something is selected.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mSelectList.size() > 0) {
            setPrice();
        }
    }

    @Override
    public void showResult(String str, String data, String action) {
        // Only replies carrying CX00F are handled; any other code is ignored.
        if (str.equals("CX00F")) {
            if (action.equals("ShopCartList")) {
                // unbind nulls mListView, so a list reply arriving after the views are gone is
                // dropped.
                if (mListView != null) {
                    mListView.finishLoading();
                    // The first page resets the list, the selection, the price text and select-all
                    // before rows are added.
                    if (page == 1) {
                        //价格默认为0
                        mSwipeContainer.setRefreshing(false);
                        mList.clear();
                        mSelectList.clear();
                        mAllPrice.setText("¥0.00");
                        btn_Settlement.setText("去结算");
                        btnAllCheck.setChecked(false);                //获取第一条数据的时候，取消勾选
                    }
                    if (!Common.empty(data)) {
                        List<ShoppingCarModel> list = JSON.parseArray(data, ShoppingCarModel.class);
                        mList.addAll(list);                                                       //加载更多的时候监听列表集合的变化
                        mAdapter.notifyDataSetChanged();
                        // A page shorter than psize is taken as the last one: for example, 7 rows
                        // with psize 10 hides load-more.
                        if (list.size() < psize) {
                            mListView.setLoadmoreVisible(false);
                        } else {
                            mListView.setLoadmoreVisible(true);
                        }
                        btnEdit.setVisibility(View.VISIBLE);
                        mLayoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        btnEdit.setVisibility(View.VISIBLE);
                        mListView.setLoadmoreVisible(false);
                        mLayoutBottom.setVisibility(View.VISIBLE);
                        // An empty first page shows the empty state and hides the bottom bar and
                        // edit button. It also leaves edit mode, so the button shows Edit when it
                        // reappears.
                        if (page == 1) {
                            //如果是，第一页，并且，数据为空，那么提示无数据
                            mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                            mLayoutBottom.setVisibility(View.GONE);                                //没有数据就不显示底部
                            /*此处无数据的时候，隐藏了编辑按钮，那么编辑按钮显示的时候应该处于非编辑状态*/
                            btnEdit.setVisibility(View.GONE);
                            if (isEdit) {
                                isEdit = false;
                                btnDelete.setVisibility(View.GONE);
                                btnEdit.setText(R.string.edit);
                            }
                        }
                    }
                }
            } else if (action.equals("ShopCartRemove")) {
                ToastUtil.showShort("删除成功");
                //删除成功后，在本地列表中移除已选中的商品
                for (ShoppingCarModel carModel : mSelectList) {
                    // Iterates over mSelectList rather than mList, so removing from mList does not
                    // disturb the loop.
                    if (mList.contains(carModel)) {
                        mList.remove(carModel);
                    }
                }
                mSelectList.clear();
                // Called after clearing the selection, so the totals drop to zero.
                setPrice();
                // If every loaded row is gone, page 1 shows the empty state. A later page instead
                // refetches from page 1 and leaves the redraw to that reply.
                if (mList.size() == 0) {
                    if (page == 1) {
                        mAdapter.notifyDataSetChanged();//删除成功后，刷新列表
                        mListView.setLoadingState(PullableListView.EMPTYDATA, "");
                        mLayoutBottom.setVisibility(View.GONE);                                //没有数据就不显示底部
                        /*此处无数据的时候，隐藏了编辑按钮，那么编辑按钮显示的时候应该处于非编辑状态*/
                        btnEdit.setVisibility(View.GONE);
                        if (isEdit) {
                            isEdit = false;
                            btnDelete.setVisibility(View.GONE);
                            btnEdit.setText(R.string.edit);
                        }
                    } else {
                        onRefresh();//删除后刷新数据（如果执行了这一步，则不需要刷新列表）
                    }
                } else {
                    mAdapter.notifyDataSetChanged();//删除成功后，刷新列表
                }
            }
        }
    }

    private void getShoppingCarList(Network_ShoppingCarList bean) {
        // Serializes and encrypts the page request; the reply comes back in showResult as
        // ShopCartList.
        String encryStr = Common.encryptMode(JSON.toJSONString(bean));
        new HttpsPresenter(this, (MainActivity) getActivity()).request(encryStr, "ShopCartList", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Callback the row holder uses to report a check change with the row's list position; initView
     * implements it.
     */
    public interface AllCheckListener {
        void onCheckedChanged(boolean isChecked, int position);
    }

}
