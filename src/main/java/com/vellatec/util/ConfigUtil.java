package com.vellatec.util;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.vellatec.SampleApplicationLike;

/**
 * Where the app stores its files, and the screen's size.
 */
public class ConfigUtil {
    /** Saved images, avatars, videos and QR codes. */
    public static final String STORE_PATH = Environment.getExternalStorageDirectory() + "/vellatec/";

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return SampleApplicationLike.mContext.getResources().getDisplayMetrics();
    }
}
