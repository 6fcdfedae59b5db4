// Stand-in for the swipe-back library's activity manager (not served by any registry): it keeps the stack of
// open activities that a swipe-back gesture would reveal. No gesture handling.
package com.gw.swipeback.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class WxSwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final WxSwipeBackActivityManager INSTANCE = new WxSwipeBackActivityManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static WxSwipeBackActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
