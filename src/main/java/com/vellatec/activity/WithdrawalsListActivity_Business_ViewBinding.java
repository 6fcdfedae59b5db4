/*
 * Assigns WithdrawalsListActivity_Business's mRecyclerView and mSwipeContainer fields from views
 * found by id, and sets them back to null on unbind. Utils.findRequiredViewAsType looks up each id
 * under the given root view and casts the result to the field's type.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.recylerview.PullableRecyclerView;

public class WithdrawalsListActivity_Business_ViewBinding implements Unbinder {
    private WithdrawalsListActivity_Business target;

    public WithdrawalsListActivity_Business_ViewBinding(WithdrawalsListActivity_Business target) {
        // With only an activity given, the activity window's decor view is the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalsListActivity_Business_ViewBinding(WithdrawalsListActivity_Business target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    }

    @Override
    public void unbind() {
        WithdrawalsListActivity_Business target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the activity no longer holds the views after unbind.
        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
