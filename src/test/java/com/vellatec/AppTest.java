package com.vellatec;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** What the tests share: the stub server on the port of the app's own setting, and waiting on the main looper. */
public final class AppTest {

    /** Starts the stub server afresh (its store seeded again) where the app's api_base_url points. */
    public static void startServer() {
        StubServer.stop();
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
    }

    /** Waits for the Application's startup thread to reach its end (the location request). */
    public static void waitForApplication() throws Exception {
        SampleApplicationLike app = (SampleApplicationLike) RuntimeEnvironment.getApplication();
        waitFor(() -> app.mLocationClient != null);
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on it), at most 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
