/*
 * Connects ProductListActivity's annotated fields to views found under a root view and routes
 * clicks on six views to its onClick. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which throw when the id is missing or the view has the wrong type,
 * naming the quoted field in the message. The six clickable views are kept so unbind can detach
 * their listeners; unbind clears every bound field and may be called only once.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;

/**
 * View 绑定的类 用于将 Java 类中的控件和 XML 布局里的视图关联起来，支持点击事件等操作
 */
public class ProductListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ProductListActivity target;
    /**
     * These view fields exist only so unbind can remove the click listeners it added.
     */
    private View mFilterView;
    private View mBackView;
    private View mSearchViewView;
    private View mPopularityView;
    private View mPriceView;
    private View mTimeView;

    public ProductListActivity_ViewBinding(ProductListActivity target) {//把 activity_productilist.xml 的视图和java 关联起来
        this(target, target.getWindow().getDecorView());
    }

    public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {//把 activity_productilist.xml 的视图和java 关联起来
        this.target = target;

        // Found and cast in two steps, giving the same result as findRequiredViewAsType.
        View view = Utils.findRequiredView(source, R.id.mSearch, "field 'mSearch'");
        target.mSearch = Utils.castView(view, R.id.mSearch, "field 'mSearch'", TextView.class);

        target.mPopularity = Utils.findRequiredViewAsType(source, R.id.mPopularity, "field 'mPopularity'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);

        target.mArrowPopularity = Utils.findRequiredViewAsType(source, R.id.mArrow_Popularity, "field 'mArrowPopularity'", TextView.class);
        target.mArrowPrice = Utils.findRequiredViewAsType(source, R.id.mArrow_Price, "field 'mArrowPrice'", TextView.class);
        target.mArrowTime = Utils.findRequiredViewAsType(source, R.id.mArrowTime, "field 'mArrowTime'", TextView.class);

        // mFilter is both a bound field and a click target, so it is stored here as well as on the
        // activity.
        view = Utils.findRequiredView(source, R.id.mFilter, "field 'mFilter' and method 'onClick'"); // mFilter 被点击会触发"onClick"方法
        target.mFilter = Utils.castView(view, R.id.mFilter, "field 'mFilter'", TextView.class);
        mFilterView = view;// 保存引用，解绑时移除监听
        // DebouncingOnClickListener drops a quick repeat click before forwarding it, keeping a
        // double tap from toggling the filter panel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);

        target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.et_LowPrice, "field 'etLowPrice'", EditText.class);
        target.etHighPrice = Utils.findRequiredViewAsType(source, R.id.et_HighPrice, "field 'etHighPrice'", EditText.class);

        target.mLayoutFilterPrice = Utils.findRequiredViewAsType(source, R.id.mLayout_FilterPrice, "field 'mLayoutFilterPrice'", LinearLayout.class);

        // The back button has no field on the activity; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onClick'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLayout_SearchView, "method 'onClick'");
        mSearchViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLayout_Popularity, "method 'onClick'");
        mPopularityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLayout_Price, "method 'onClick'");
        mPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLayout_Time, "method 'onClick'");
        mTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductListActivity target = this.target;
        // Throws if bindings were already cleared, so unbind must run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearch = null;

        target.mPopularity = null;
        target.mPrice = null;
        target.mTime = null;

        target.mArrowPopularity = null;
        target.mArrowPrice = null;
        target.mArrowTime = null;

        target.mFilter = null;
        target.mRecyclerView = null;
        target.mSwipeContainer = null;

        target.etLowPrice = null;
        target.etHighPrice = null;

        target.mLayoutFilterPrice = null;

        // Removing the listeners stops these views from holding the activity through their
        // anonymous click handlers.
        mFilterView.setOnClickListener(null);
        mFilterView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
        mSearchViewView.setOnClickListener(null);
        mSearchViewView = null;
        mPopularityView.setOnClickListener(null);
        mPopularityView = null;
        mPriceView.setOnClickListener(null);
        mPriceView = null;
        mTimeView.setOnClickListener(null);
        mTimeView = null;
    }
}
