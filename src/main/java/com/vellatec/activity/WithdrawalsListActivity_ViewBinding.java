/*
 * Assigns WithdrawalsListActivity's mRecyclerView and mSwipeContainer fields from views found by
 * id under a root view, and sets them back to null in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which both finds the view and casts it.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.recylerview.PullableRecyclerView;

public class WithdrawalsListActivity_ViewBinding implements Unbinder {
    private WithdrawalsListActivity target;

    public WithdrawalsListActivity_ViewBinding(WithdrawalsListActivity target) {
        // When no root view is passed, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalsListActivity_ViewBinding(WithdrawalsListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    }

    @Override
    public void unbind() {
        WithdrawalsListActivity target = this.target;
        // unbind may run only once, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity no longer refers to the bound views.
        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
