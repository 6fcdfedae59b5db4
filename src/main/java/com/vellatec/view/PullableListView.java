/*
 * Adds a tappable load-more footer and a full-height empty-state header to a swipe-menu list.
 * Scroll changes and finger lifts run checkLoad, which calls load when the last item is in view:
 * changeState starts the footer animation and OnLoadListener.onLoad is called, and the caller then
 * calls finishLoading or setHasMoreData. Two state fields are kept apart: state drives the footer,
 * while mState, set by setLoadingState and drawn by notifyView, drives the header. The header
 * appears only when an adapter is set and empty. It is added on first use and removed when hidden,
 * with isadd tracking which.
 */
package com.vellatec.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.util.Common;
import com.vellatec.view.swipemenulistview.SwipeMenuListView;

public class PullableListView extends SwipeMenuListView implements Pullable
{
	/**
	 * Footer state, set only through changeState; LOADDING blocks further loads until another
	 * state is set.
	 */
	private int state = INIT;// 当前状态
	public static final int INIT = 0;// 初始状态
	public static final int LOADDING = 1;// 刷新中
	public static final int EMPTYDATA = 2;//无数据
	public static final int SUCCESS = 3;// 刷新成功状态
	public static final int FAIL = 4;// 刷新失败状态
	private OnLoadListener mOnLoadListener;
	private OnEmptyDataListener mOnEmptyDataListener;
	private boolean canLoad = true;
	private boolean autoLoad = true;
	private boolean hasMoreData = true;
	/**
	 * 1 while the empty header is not attached and 0 once added, so setLoadnoVisible never adds it
	 * twice.
	 */
	private int isadd = 1;
	private boolean isViewCreated = false;
	private int mState = LOADING;
	public static final int LOADING = 1;//加载中
	public static final int NO_MORE_DATA = 2;//没有更多数据了
	/**
	 * List height from the first layout pass, used as the empty header's height; it stays 0 until
	 * then.
	 */
	private int listScreenHeight = 0;
	private View mLoadmoreView;
	private View mLoadView;
	private View mContainer;
	private ImageView mLoadingView;
	private AnimationDrawable mLoadAnim;
	private TextView mStateTextView;
	private View mloadnoView;
	private TextView tvRefresh;
	private View mProgress;
	private TextView mStateTipTextView;
	private ImageView mImageTip;
	private View mTipContainer;
	private View mBlankBottomView;
	private boolean isShowBottomView=false;
	private boolean isCanLoad=false;

	

	/**
	 * @param onEmptyDataListener
	 *            the mOnEmptyDataListener to set
	 */
	public void setOnEmptyDataListener(OnEmptyDataListener onEmptyDataListener)
	{
		this.mOnEmptyDataListener = onEmptyDataListener;
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);

	}

	public PullableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PullableListView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		// Inflated without a parent; it is then attached as a non-selectable footer by
		// addFooterView just below.
		mLoadmoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
		mContainer = mLoadmoreView.findViewById(R.id.rl_container);// 加载容器
		mLoadView = mLoadmoreView.findViewById(R.id.rl_loadview);// 加载视图
		mLoadingView = (ImageView) mLoadmoreView.findViewById(R.id.loading_icon);// loading图标
		mBlankBottomView= mLoadmoreView.findViewById(R.id.view_blankbottom);//底部空白
		mLoadingView.setBackgroundResource(R.drawable.loading_anim);
		mLoadAnim = (AnimationDrawable) mLoadingView.getBackground();
		mStateTextView = (TextView) mLoadmoreView.findViewById(R.id.loadstate_tv);// 加载提示，如点击阅读更多

		mLoadmoreView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Taps do nothing mid-load or after setHasMoreData(false); otherwise they reuse
				// the flags last stored by the three-argument setLoadmoreVisible.
				if (state == LOADDING || !hasMoreData)
				{
					return;
				}
				load(isShowBottomView, isCanLoad);
			}
		});
		// 设置默认显示的加载页面
		addFooterView(mLoadmoreView,null,false);
		
		mloadnoView = LayoutInflater.from(context).inflate(R.layout.not_has_data, null);
		tvRefresh = (TextView) mloadnoView.findViewById(R.id.tv_refresh);
		mStateTipTextView = (TextView) mloadnoView.findViewById(R.id.tv_not_has_data_tip);
		mImageTip = (ImageView) mloadnoView.findViewById(R.id.image_tips);
		mTipContainer = mloadnoView.findViewById(R.id.ll_container); // 提示容器
		mProgress = mloadnoView.findViewById(R.id.progressbar);

		// Runs once: it records the height, allows setLoadingState to redraw, renders with an
		// empty message, then unregisters itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				listScreenHeight = getHeight();
				isViewCreated = true;
				notifyView("");
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		this.setHeaderDividersEnabled(false);
		this.setFooterDividersEnabled(false);
	}

	public void enableAutoLoad(boolean autoLoad)
	{
		this.autoLoad = autoLoad;
	}

	/**
	 * Stores the flags that later loads pass to changeState; when showing, the blank bottom view
	 * is left as it was.
	 */
	public void setLoadmoreVisible(boolean state,boolean isShowBottomView,boolean isCanLoad)
	{
		this.isShowBottomView=isShowBottomView;
		this.isCanLoad=isCanLoad;
		if (state)
		{
			mLoadView.setVisibility(View.VISIBLE);
		}
		else
		{
			mLoadView.setVisibility(View.GONE);
			if(isShowBottomView)
			{
				mBlankBottomView.setVisibility(View.VISIBLE);
			}else {
				mBlankBottomView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Toggles the whole footer container and leaves the stored load flags untouched.
	 */
	public void setLoadmoreVisible(boolean state)
	{
		if (state)
		{
			mContainer.setVisibility(View.VISIBLE);
			;
		}
		else
		{
			mContainer.setVisibility(View.GONE);
		}
	}
	public void setLoadingState(int state,String stateMsg)
	{
		mState = state;
		// Before the first layout the message is not kept; the first-layout callback renders
		// mState with an empty message instead.
		if (isViewCreated)
		{
			notifyView(stateMsg);
		}
	}

	private void notifyView(String stateMsg)
	{
		if (state == SUCCESS)
		{
			mProgress.setVisibility(View.GONE);
			setLoadnoVisible(false);
			return;
		}
		// An adapter with items, or no adapter at all, hides the header, so the empty tip needs a
		// set but empty adapter.
		if (this.getAdapter() == null || this.getAdapter() != null && !this.getAdapter().isEmpty())
		{
			setLoadnoVisible(false);
			return;
		}
		setLoadnoVisible(true);
		mProgress.setVisibility(View.GONE);
		mTipContainer.setVisibility(View.VISIBLE);
		switch (mState)
		{
			case NO_MORE_DATA:
				// The message only decides whether the refresh button shows; the tip text is
				// always the no-data string.
				if (Common.empty(stateMsg))
				{
					tvRefresh.setVisibility(View.GONE);
					mProgress.setVisibility(View.GONE);
					mStateTipTextView.setText(R.string.not_has_data);
				}
				else
				{
					tvRefresh.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.GONE);
					mStateTipTextView.setText(R.string.not_has_data);
				}
				// The listener is set again on every redraw and forwards to mOnEmptyDataListener
				// only if one is set.
				tvRefresh.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if(mOnEmptyDataListener!=null){
							mOnEmptyDataListener.onClickRefresh();
						}
					}
				});
				break;
			case LOADING:
				mProgress.setVisibility(View.VISIBLE);
				mTipContainer.setVisibility(View.GONE);
				break;
			case FAIL:
				mProgress.setVisibility(View.GONE);
				mStateTipTextView.setText(R.string.asyn_net_connection_fail);
				break;
			default:
				break;
		}
	}

	private void setLoadnoVisible(boolean state)
	{
		if (state)
		{
			if (isadd == 1)
			{
				// Build.VERSION.SDK is a string, parsed here; at 11 and below the header is added
				// only while no adapter is set, since older ListView accepts headers only before
				// setAdapter.
				if (Integer.valueOf(Build.VERSION.SDK) <=11)
				{
					if (getAdapter() == null)
					{
						addHeaderView(mloadnoView, null, false);
						// Both the tip and the progress bar are sized to the list height so either
						// fills the empty list.
						mloadnoView.findViewById(R.id.ll_container).setLayoutParams(
								new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, listScreenHeight));
						mloadnoView.findViewById(R.id.progressbar).setLayoutParams(
								new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, listScreenHeight));
						isadd = 0;
					}
				}
				else
				{
					addHeaderView(mloadnoView, null, false);
					mloadnoView.findViewById(R.id.ll_container).setLayoutParams(
							new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, listScreenHeight));
					mloadnoView.findViewById(R.id.progressbar).setLayoutParams(
							new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, listScreenHeight));
					isadd = 0;
				}
			}
		}
		else
		{
			removeHeaderView(mloadnoView);
			isadd = 1;
		}
	}

	@Override
	public boolean canPullDown()
	{
		// An empty list, or one showing position 0 with its first child's top at or below the
		// edge, counts as scrolled to the top.
		if (getCount() == 0)
		{
			// 没有item的时候也可以下拉刷新
			return true;
		}
		else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0)
		{
			// 滑到ListView的顶部了
			return true;
		}
		else
			return false;
	}

	@Override
	public boolean canPullUp()
	{
		// Pull-up is never offered; more items come only from the footer and from reaching the
		// bottom.
		return false;
	}

	// 加载更多
	private void load(boolean isShowBottomView,boolean isCanLoad)
	{
		changeState(LOADDING,isShowBottomView,isCanLoad);
		if (mOnLoadListener != null)
		{
			mOnLoadListener.onLoad();
		}

	}

	/**
	 * 
	 * 改变加载状态
	 */
	private void changeState(int state,boolean isShowBottomView,boolean isCanLoad)
	{
		this.state = state;
		switch (state)
		{
			case INIT:
				mLoadAnim.stop();
				mLoadingView.setVisibility(View.GONE);
				break;
			case LOADDING:
				// With the bottom view shown but loading not allowed, only the blank spacer
				// appears and the spinner stays hidden.
				if(isShowBottomView)
				{
					if(isCanLoad) {
						mLoadView.setVisibility(View.VISIBLE);
						mBlankBottomView.setVisibility(View.VISIBLE);
						mLoadingView.setVisibility(View.VISIBLE);
						mLoadAnim.start();
						mStateTextView.setText(R.string.loading);
					}else{
						mBlankBottomView.setVisibility(View.VISIBLE);
						mLoadAnim.stop();
						mLoadView.setVisibility(View.GONE);
					}
				}else {
					mBlankBottomView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadAnim.start();
					mStateTextView.setText(R.string.loading);
				}
				
				break;
			case SUCCESS:
				break;
			case FAIL:
				break;
			// EMPTYDATA and NO_MORE_DATA are both 2, so setHasMoreData(false) lands here and shows
			// the end-of-list text.
			case NO_MORE_DATA:
				mLoadAnim.stop();
				mLoadingView.setVisibility(View.GONE);
				mStateTextView.setText("啊呜，已经到最后啦！");
				break;
			default:
				break;
		}
	}

	

	/**
	 * Resets the footer to INIT, which stops the animation and hides the icon, but keeps the
	 * footer text.
	 */
	public void finishLoading()
	{
		mProgress.setVisibility(View.GONE);
		setLoadnoVisible(false);
		changeState(INIT,false,false);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener)
	{
		this.mOnLoadListener = onLoadListener;
	}

	public interface OnLoadListener
	{
		void onLoad();
	}

	public interface OnScrollListener
	{
		void onScroll(PullableListView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	}

	public interface OnEmptyDataListener
	{
		void onClickRefresh();
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		checkLoad();// 判断是否加载到最底
	}

	/**
	 * The last position must be visible, its child's top must lie inside the list, and the list
	 * must not also be at the top. A short list whose items all fit therefore only counts when
	 * empty.
	 */
	public boolean reachBottom()
	{
		if (getCount() == 0)
		{
			// 没有item的时候视为已到底部
			return true;
		}
		else if (getLastVisiblePosition() == getCount() - 1
				&& (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(
						getLastVisiblePosition() - getFirstVisiblePosition()).getTop() < getMeasuredHeight())
				&& !canPullDown())
		{
			return true;
		}
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Loading waits while a finger is down; the lift sets canLoad again and checks at
				// once.
				canLoad = false;//按下时不自动加载，抬起后才触发
				break;
			case MotionEvent.ACTION_UP:
				canLoad = true;
				checkLoad();
				break;
		}

		return super.onTouchEvent(ev);
	}

	private void checkLoad()
	{
		// All six conditions must hold, so a missing OnLoadListener, an in-flight load, a pressed
		// finger, disabled auto-load or no more data each stop it.
		if (reachBottom() && mOnLoadListener != null && state != LOADDING && canLoad && autoLoad && hasMoreData)
		{
			load(isShowBottomView,isCanLoad);
		}
	}

	public boolean isHasMoreData()
	{
		return hasMoreData;
	}

	public void setHasMoreData(boolean hasMoreData)
	{
		this.hasMoreData = hasMoreData;
		if (!hasMoreData)
		{
			// true resets the footer to INIT so loading can resume.
			changeState(EMPTYDATA,false,false);
		}
		else
		{
			changeState(INIT,false,false);
		}
	}

}
