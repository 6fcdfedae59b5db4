// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server): message statistics,
// which would be reported to Umeng's server; here it only counts the clicks.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();
    private int clicks;

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clicks++;
    }
}
