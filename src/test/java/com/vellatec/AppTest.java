package com.vellatec;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.vellatec.activity.LoginActivity;
import com.vellatec.util.Common;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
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

    /** The guide was seen on an earlier start, so the launcher routes straight on. */
    public static void guideSeen() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putString("isShowTip", Common.getVersionCode(app)).commit();
    }

    /**
     * Starts the server and the app as a returning user would, and signs in with the phone (password 123456)
     * through the Mine tab's login screen. Returns the device on the screen the login leads to.
     */
    public static Device signedIn(String phone) throws Exception {
        startServer();
        waitForApplication();
        guideSeen();
        Device device = Device.launch().wait(500);
        device.tap("ll_mine").type("et_Phone", phone).type("et_Password", "123456").tap("btn_Login");
        return device.waitFor(() -> !(device.top() instanceof LoginActivity));
    }

    /** The last code the server has sent to the phone by SMS, once there is one. */
    public static String smsCode(String phone) throws Exception {
        waitFor(() -> !StubServer.store().findAll("sms", "phone", phone).isEmpty());
        List<JSONObject> sent = StubServer.store().findAll("sms", "phone", phone);
        return sent.get(sent.size() - 1).getString("vcode");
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
