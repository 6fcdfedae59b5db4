package com.vellatec.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's open activities, pushed in onCreate and removed in onDestroy, so that all of them can
 * be finished at once (log out, logged in elsewhere, double back).
 */
public class ActivityStackManager {

    private static ActivityStackManager manager;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityStackManager getManager() {
        if (manager == null) {
            manager = new ActivityStackManager();
        }
        return manager;
    }

    public void push(Activity activity) {
        activityStack.push(activity);
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
