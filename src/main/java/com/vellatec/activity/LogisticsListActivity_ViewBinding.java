/*
 * Butter Knife binding for LogisticsListActivity: the constructor finds the list view and the
 * swipe container by id in the given root, by default the window's decor view, and assigns them to
 * the activity, failing if either is missing or of the wrong type. unbind clears both fields and
 * throws IllegalStateException if it is called again.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.PullableListView;

public class LogisticsListActivity_ViewBinding implements Unbinder {
    private LogisticsListActivity target;

    public LogisticsListActivity_ViewBinding(LogisticsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsListActivity_ViewBinding(LogisticsListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullableListView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    }

    @Override
    public void unbind() {
        LogisticsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mSwipeContainer = null;
    }
}
