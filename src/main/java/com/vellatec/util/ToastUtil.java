/*
 * Shows toasts through one shared Toast built on the application context. A new message replaces
 * the text and duration of the one already showing instead of queuing another. The resource-id
 * overloads resolve the string first, and every variant ends in show.
 */
package com.vellatec.util;

import android.widget.Toast;

import com.vellatec.SampleApplicationLike;

public class ToastUtil {
    private static Toast mToast;

    public static void showShort(int resId) {
        String str = SampleApplicationLike.mContext.getString(resId);
        show(str, Toast.LENGTH_SHORT);
    }

    public static void showShort(String str) {
        show(str, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        String str = SampleApplicationLike.mContext.getString(resId);
        show(str,Toast.LENGTH_LONG);
    }

    public static void showLong(String str) {
        show(str,Toast.LENGTH_LONG);
    }

    public static void show(String str, int duration){
        // Strings that Common.empty rejects show nothing.
        if(Common.empty(str)){
            return ;
        }
        if(mToast == null){
            mToast = Toast.makeText(SampleApplicationLike.mContext, str, duration);
        } else {
            mToast.setText(str);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
