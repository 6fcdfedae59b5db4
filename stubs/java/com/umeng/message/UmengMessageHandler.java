// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server): the handler of
// arriving messages. A message with a custom payload goes to dealWithCustomMessage; any other is shown as the
// notification that getNotification builds.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
