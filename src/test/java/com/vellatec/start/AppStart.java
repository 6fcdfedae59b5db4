package com.vellatec.start;

import android.content.Context;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.vellatec.SampleApplicationLike;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app starts in Robolectric as a device would, and what it holds is printed.
 * Not part of the test run (the pom's surefire excludes this package).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SampleApplicationLike app = (SampleApplicationLike) RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (app.mLocationClient == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application : " + app.getClass().getName());
        System.out.println("fresco      : " + (Fresco.hasBeenInitialized() ? "initialised" : "not initialised"));
        System.out.println("configParams: " + CacheDataUtil.readObject("configParams"));
        System.out.println("store folder: " + ConfigUtil.STORE_PATH + (new File(ConfigUtil.STORE_PATH).isDirectory() ? " (exists)" : " (missing)"));
        System.out.println("push token  : " + app.getSharedPreferences("deviceToken_pref", Context.MODE_PRIVATE).getString("deviceToken", ""));
    }
}
