/*
 * Sets or clears the launcher badge by setting the notification's number and broadcasting the
 * count with the app's package and launcher activity class.
 */
package com.vellatec.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, set through the launchers' badge broadcast.
 */
public class BadgeUtil {

    public static void resetBadgeCount(Notification notification, Context context) {
        setBadgeCount(notification, context, 0);
    }

    public static void setBadgeCount(Notification notification, Context context, int count) {
        // A null notification only skips setting its number; the broadcast still goes out.
        if (notification != null) {
            notification.number = count;
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class name is added only when the package has a launch intent with a component.
        if (launcher != null && launcher.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
