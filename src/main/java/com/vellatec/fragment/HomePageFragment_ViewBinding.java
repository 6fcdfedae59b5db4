/*
 * Connects HomePageFragment's fields and click handlers to a view tree. The constructor finds the
 * required views, assigns them to the target's fields, loads the homepage_kind string array, and
 * routes clicks on the scan button and the search layout to onViewClicked. unbind clears those
 * fields and listeners and may run only once.
 */
package com.vellatec.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check at the start of unbind relies on this.
     */
    private HomePageFragment target;

    /**
     * Views kept only so that unbind can remove their click listeners.
     */
    private View view2131296330;
    private View view2131296698;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the view is missing or of another type, naming the field in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
        view = Utils.findRequiredView(source, R.id.btn_ScanQrcode, "field 'btnScanQrcode' and method 'onViewClicked'");
        target.btnScanQrcode = Utils.castView(view, R.id.btn_ScanQrcode, "field 'btnScanQrcode'", ImageView.class);
        view2131296330 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLayout_SearchView, "method 'onViewClicked'");
        view2131296698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Context context = source.getContext();
        // mKinds is filled from resources rather than found as a view, and unbind leaves it in
        // place.
        target.mKinds = context.getResources().getStringArray(R.array.homepage_kind);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
        target.btnScanQrcode = null;

        // Removing the listeners drops their reference to the fragment, and nulling the fields
        // drops the views.
        view2131296330.setOnClickListener(null);
        view2131296330 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;
    }
}
