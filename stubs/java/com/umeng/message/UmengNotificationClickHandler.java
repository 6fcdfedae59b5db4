// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server): the handler of a tap
// on a push notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
