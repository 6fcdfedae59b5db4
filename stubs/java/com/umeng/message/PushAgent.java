// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server). register hands the
// callback a device token made on this device and kept in its own preferences; the message and click handlers
// that the app sets are kept, and deliver/click pass them the messages this device is given.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).commit();
        }
        callback.onSuccess(token);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * A message arrives: shown as the handler's notification, or handed over as a custom message when it has no title.
     */
    public Notification deliver(UMessage msg) {
        if (msg.title == null && msg.custom != null) {
            messageHandler.dealWithCustomMessage(context, msg);
            return null;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(++notificationId, notification);
        }
        return notification;
    }

    /**
     * The user taps a message's notification.
     */
    public void click(UMessage msg) {
        notificationClickHandler.dealWithCustomAction(context, msg);
    }
}
