/*
 * Extends a RecyclerView with pull-down support and automatic load-more: a footer row shows a
 * spinner or end-of-list text, and a separate tip view shows loading, empty or failure messages.
 * Touch, scroll and footer taps lead to checkLoad or load, which mark the footer as LOADING and
 * call the OnLoadListener; the caller ends that state with finishLoading or setHasMoreData. Two
 * state fields are kept apart: state drives the footer, and mState drives the tip view and is
 * applied once the first global layout sets isViewCreated. The scroll-position checks cast the
 * layout manager to LinearLayoutManager and read the adapter.
 */
package com.vellatec.view.recylerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;
import com.vellatec.view.Pullable;

public class PullableRecyclerView extends EasyRecylerView implements Pullable {

    public interface OnScrollListener{
        void onScroll(PullableRecyclerView view, int scrollX, int scrollY,
                      int scrollXOld, int scrollYOld);
    }

    /**
     * These footer states are held in state; LOADING and NO_MORE_DATA share the values 1 and 2
     * with LOADDING and EMPTYDATA, which are the values used for mState.
     */
    public static final int INIT = 0;
    public static final int LOADING = 1;
    public static final int NO_MORE_DATA = 2;
//    提示数据为空
    public static final int EMPTYDATA = 2;
    //    获取数据成功
    public static final int SUCCESS = 3;
    //    获取数据失败
    public static final int FAIL = 4;
    //加载更多状态
    public static final int LOADDING = 1;
    private AnimationDrawable mLoadAnim;
    private View mLoadmoreView;
    private View mTipContainer;
    private View mContainer;
    private View mLoadView;
    private ImageView mLoadingView;
    private OnLoadListener mOnLoadListener;
    private TextView mStateTextView;
    private Context mContext;
    /**
     * Footer state: while it is LOADING, no further load starts until finishLoading or
     * setHasMoreData resets it.
     */
    private int state = INIT;
    /**
     * False while a finger is down, so no automatic load starts in the middle of a drag.
     */
    private boolean canLoad = true;
    private boolean autoLoad = true;
    private boolean hasMoreData = true;
    private View mBlankBottomView;
    private TextView mStateTipTextView;
    private ImageView mImageTip;
    private View mloadnoView;
    private TextView tvRefresh;
    private View mProgress;
    /**
     * Starts at LOADDING, so if an adapter is already set at the first layout, notifyView shows
     * the progress bar.
     */
    private int mState = LOADDING;
    private RecyclerView.Adapter mAdapter;
    private int isadd = 1;
    /**
     * Set by the first global layout; until then setLoadingState only records the state and
     * setLoadingVisible does nothing.
     */
    private boolean isViewCreated = false;
    public interface OnLoadListener {

        /**
         * 加载数据
         */
        void onLoad();
    }

    public PullableRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private int listScreenHeight = 0;
    private boolean isShowBottomView = false;
    private boolean isCanLoad = false;
    private void init(Context context) {
        mContext = context;
        mLoadmoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        mContainer = mLoadmoreView.findViewById(R.id.rl_container);
        mLoadView = mLoadmoreView.findViewById(R.id.rl_loadview);
        mLoadingView = (ImageView) mLoadmoreView.findViewById(R.id.loading_icon);
        mBlankBottomView = mLoadmoreView.findViewById(R.id.view_blankbottom);
        mLoadingView.setBackgroundResource(R.drawable.loading_anim);
        mLoadAnim = (AnimationDrawable) mLoadingView.getBackground();
        mStateTextView = (TextView) mLoadmoreView.findViewById(R.id.loadstate_tv);

        // A footer tap is a manual trigger: it ignores autoLoad, canLoad and the bottom check, but
        // still needs a listener, more data and no load in flight.
        mLoadmoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != LOADING && hasMoreData && mOnLoadListener != null) {
                    load(isShowBottomView, isCanLoad);
                }
            }
        });
        addFootView(mLoadmoreView);
        mloadnoView = LayoutInflater.from(context).inflate(R.layout.not_has_data, null);
        tvRefresh = (TextView)mloadnoView.findViewById(R.id.tv_refresh);
        mStateTipTextView = (TextView) mloadnoView.findViewById(R.id.tv_not_has_data_tip);
        mImageTip = (ImageView) mloadnoView.findViewById(R.id.image_tips);
        mTipContainer = mloadnoView.findViewById(R.id.ll_container);
        mProgress = mloadnoView.findViewById(R.id.progressbar);
        // Runs once: it captures the laid-out height, marks the view as created, applies whatever
        // mState was set before then, and unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //                listview的高度
                listScreenHeight = getHeight();
                //                视图生成完成，等于true
                isViewCreated = true;
                notifyView("");
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 设置是否自动加载
     *
     * @param autoLoad true 自动加载
     */
    public void enableAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
    public void setOnEmptyDataListener(OnEmptyDataListener onEmptyDataListener) {
        mOnEmptyDataListener = onEmptyDataListener;
    }
    public interface OnEmptyDataListener {

        /**
         * 点击刷新
         */
        void onClickRefresh();
    }

    private OnEmptyDataListener mOnEmptyDataListener;

    /**
     * 设置加载更多是否可见
     *
     * @param visible true 可见(有数据)， false 不可见(无数据)
     */
    public void setLoadmoreVisible(boolean visible, boolean isShowBottomView, boolean isCanLoad) {
        // Both flags are remembered, so later automatic and footer-triggered loads pass them on to
        // changeState.
        this.isShowBottomView = isShowBottomView;
        this.isCanLoad = isCanLoad;
        if (visible) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.GONE);
            // The blank spacer is only toggled when the loading row is hidden; when the row is
            // visible, the spacer keeps its previous visibility.
            if (isShowBottomView) {
                mBlankBottomView.setVisibility(View.VISIBLE);
            } else {
                mBlankBottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置加载更多是否可见
     *
     * @param visible true 可见， false 不可见
     */
    public void setLoadmoreVisible(boolean visible) {
        if (visible) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载数据状态信息
     */
    public void setLoadingState(int state, String msg) {
        // Example: calling this with FAIL before layout just stores the value, and the first
        // onGlobalLayout then shows the failure text.
        this.mState = state;
        if (isViewCreated) {//初始化ok
            notifyView(msg);
        }
    }

    private void notifyView(String msg) {
        if (mState == SUCCESS) {
            mProgress.setVisibility(View.GONE);
            setLoadnoVisible(false);
        } else {
            // With no adapter, the tip view is hidden whatever mState holds.
            if (getAdapter() == null) {
                setLoadnoVisible(false);
            } else {
                setLoadnoVisible(true);
                mProgress.setVisibility(View.GONE);
                mTipContainer.setVisibility(View.VISIBLE);
                // The tip container is shown first and each case narrows it; a value not listed
                // here leaves the container visible with its previous text.
                switch (mState) {
                    case LOADDING:
                        mProgress.setVisibility(View.VISIBLE);
                        mTipContainer.setVisibility(View.GONE);
                        break;
                    case EMPTYDATA:
                        tvRefresh.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mStateTipTextView.setText(R.string.not_has_data);
                        showEmptyView(mloadnoView);
                        // The listener field is read at click time, so a refresh listener set
                        // after this still receives taps.
                        tvRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnEmptyDataListener != null) {
                                    mOnEmptyDataListener.onClickRefresh();
                                }
                            }
                        });
                        break;
                    // tvRefresh keeps whatever visibility it had before; only the EMPTYDATA case
                    // changes it.
                    case FAIL:
                        mProgress.setVisibility(View.GONE);
                        mStateTipTextView.setText(R.string.asyn_net_connection_fail);
                        break;
                }
            }
        }
    }

    public void setLoadnoVisible(boolean visible) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Kept so that setLoadingVisible(false) can put the list back after the loading screen.
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setLoadingVisible(boolean visible){
        if (isViewCreated) {//初始化ok
            if (visible) {
                showEmptyView(mloadnoView);
            } else {
                // If no adapter was ever set, hiding the loading screen does nothing.
                if (mAdapter != null) {
                    setAdapter(mAdapter);
                }
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canLoad = false;
                break;
            // Releasing the finger re-enables loading and checks at once, so a list already
            // resting at the bottom loads without another scroll.
            case MotionEvent.ACTION_UP:
                canLoad = true;
                checkLoad();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkLoad();
    }

    private void checkLoad() {
        // getAdapter() is tested first because reachBottom dereferences it; all seven conditions
        // must hold for an automatic load.
        if (getAdapter() != null && reachBottom() && mOnLoadListener != null && state != LOADING && canLoad && autoLoad && hasMoreData) {
            load(isShowBottomView, isCanLoad);
        }
    }
    private void load(boolean isShowBottomView, boolean isCanLoad) {
        // The state becomes LOADING before the listener runs, so any checkLoad or footer tap fired
        // during onLoad is ignored.
        changeState(LOADING, isShowBottomView, isCanLoad);
        mOnLoadListener.onLoad();
    }
    private void changeState(int state, boolean isShowBottomView, boolean isCanLoad) {
        this.state = state;
        switch (state) {
            case LOADING:
                // There are three layouts: a spacer plus a spinner, a spacer alone with the
                // animation stopped when loading is not allowed, or a spinner without the spacer.
                if (isShowBottomView) {
                    if (isCanLoad) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mBlankBottomView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadAnim.start();
                        mStateTextView.setText(R.string.loading);
                    } else {
                        mBlankBottomView.setVisibility(View.VISIBLE);
                        mLoadAnim.stop();
                        mLoadView.setVisibility(View.GONE);
                    }
                } else {
                    mBlankBottomView.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadAnim.start();
                    mStateTextView.setText(R.string.loading);
                }
                break;
            case NO_MORE_DATA:
                mLoadAnim.stop();
                mLoadingView.setVisibility(View.GONE);
                mStateTextView.setText("啊呜，已经到最后啦！");
                break;
            // INIT only stops and hides the spinner; the footer text stays as it was.
            case INIT:
                mLoadAnim.stop();
                mLoadingView.setVisibility(View.GONE);
                break;
        }
    }

    public void finishLoading() {
        mProgress.setVisibility(View.GONE);
        mTipContainer.setVisibility(View.GONE);
        setLoadnoVisible(false);
        // The false flags only matter for LOADING, so here the call just returns the footer to
        // INIT; hasMoreData is left unchanged.
        changeState(INIT, false, false);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public boolean reachBottom() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        // An empty adapter counts as the bottom, so a load can start on an empty list.
        if(getAdapter().getItemCount() == 0){
            return true;
        }else if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == getAdapter().getItemCount()-1){
            // Child indexes count from the first attached view, so last minus first gives the
            // child of the last item. Example: with 20 items and positions 15 to 19 visible, this
            // reads getChildAt(4); if its top is above the measured height and the list can no
            // longer pull down, the bottom is reached.
            if (getChildAt(((LinearLayoutManager) manager).findLastVisibleItemPosition()
                    - ((LinearLayoutManager) manager).findFirstVisibleItemPosition()) != null) {
                if (getChildAt(((LinearLayoutManager) manager).findLastVisibleItemPosition()
                        - ((LinearLayoutManager) manager).findFirstVisibleItemPosition()).getTop() < getMeasuredHeight() && !canPullDown()) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * Moving to INIT or NO_MORE_DATA also clears LOADING, so this call can end a load in place of
     * finishLoading.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!hasMoreData) {
            changeState(NO_MORE_DATA, false, false);
        } else {
            changeState(INIT, false, false);
        }
    }

    @Override
    public boolean canPullDown() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        if(getAdapter().getItemCount() == 0){
            return true;
        } else {
            // True only when item 0 is attached and its top is not above the list's top edge.
            if (((LinearLayoutManager) manager).findFirstVisibleItemPosition() == 0 && getChildAt(0) != null) {
                return getChildAt(0).getTop() >= 0;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean canPullUp() {
        // Pull-up is always reported as unavailable; more data comes only from automatic loads and
        // footer taps.
        return false;
    }
}
