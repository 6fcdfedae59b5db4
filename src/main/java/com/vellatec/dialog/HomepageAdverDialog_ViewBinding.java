/*
 * Connects a HomepageAdverDialog to its inflated layout. It looks up each bound view by id under
 * the given root and assigns it to the dialog's fields. It also attaches a click listener to the
 * cancel layout that calls onViewClicked. unbind reverses this once, clearing the fields and the
 * listener.
 */
package com.vellatec.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CircleIndicator;
import com.vellatec.view.JazzyViewPager;
import com.vellatec.view.banner.Banner;

public class HomepageAdverDialog_ViewBinding implements Unbinder {
    private HomepageAdverDialog target;

    /**
     * Keeps the cancel layout so unbind can remove its click listener.
     */
    private View view7f0901a4;

    public HomepageAdverDialog_ViewBinding(HomepageAdverDialog target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HomepageAdverDialog_ViewBinding(final HomepageAdverDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.mCancel, "field 'mCancel'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.jvp_images, "field 'mViewPager'", JazzyViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_browser, "field 'mIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.mLayout_Cancel, "method 'onViewClicked'");
        view7f0901a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomepageAdverDialog target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mBanner = null;
        target.mCancel = null;
        target.mViewPager = null;
        target.mIndicator = null;

        view7f0901a4.setOnClickListener(null);
        view7f0901a4 = null;
    }
}
