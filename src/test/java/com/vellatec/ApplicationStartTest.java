/*
 * Robolectric tests of what the app has done once its Application has started; each test first
 * waits for startup to finish. One test checks the image library, the cached config, the store
 * directory and the saved push token. Another enables GPS, feeds it a fix and reads back the
 * stored coordinates and the place names from a geocoder shadow that always gives the same answer.
 * The last delivers a push message, checks the notification it produces and then clicks it.
 */
package com.vellatec;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.configparams.AppConfigPB;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app process starts as the manifest names it. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    private SampleApplicationLike app;

    @Before
    public void waitForStartup() throws Exception {
        app = (SampleApplicationLike) RuntimeEnvironment.getApplication();
        // Startup runs on its own thread; waiting for its last step keeps the assertions from
        // racing it.
        AppTest.waitForApplication();
    }

    @Test
    public void startupInitialisesFrescoConfigStoreAndPushToken() throws Exception {
        assertTrue(Fresco.hasBeenInitialized());
        InputStream in = app.getAssets().open("ConfigParams.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the whole asset; read returns -1 at the end, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        // The cached copy must equal the asset with every CR and LF removed, so a multi-line asset
        // compares as a single line.
        assertEquals(bytes.toString("UTF-8").replace("\n", "").replace("\r", ""), CacheDataUtil.readObject("configParams"));
        assertTrue(new File(ConfigUtil.STORE_PATH).isDirectory());
        String token = app.getSharedPreferences("deviceToken_pref", Context.MODE_PRIVATE).getString("deviceToken", "");
        assertTrue(token.length() > 0);
    }

    /** The host's geocoder, answering one address for any place. */
    @Implements(Geocoder.class)
    public static class ShadowHangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults: every lookup gets this one address, so the
            // expected province and district do not depend on the fix.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowHangzhouGeocoder.class)
    public void aLocationFixIsStoredAndAFailedOneChangesNothing() throws Exception {
        // The same config object is read before and after the fix, so the test expects it to be
        // updated in place.
        AppConfigPB config = AppConfigManager.getInitedAppConfig();
        // At start no provider was enabled: that fix failed and stored nothing.
        assertEquals("", config.getMapx());
        assertEquals("", config.getDistrict());

        // The fix made at startup failed with no provider; enabling GPS and starting the client
        // again makes a new request that the simulated fix can answer.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.mLocationClient.startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.15);
        fix.setLatitude(30.28);
        shadowOf(locationManager).simulateLocation(fix);
        // The fix and what the app posts in response run on the main looper, which is drained
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Longitude is expected in mapx and latitude in mapy, as text: 120.15 reads back as
        // "120.15".
        assertEquals("120.15", config.getMapx());
        assertEquals("30.28", config.getMapy());
        // The province is read from the AppConfig preferences, not from the config object.
        assertEquals("浙江省", app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getString("province", ""));
        assertEquals("西湖区", config.getDistrict());
    }

    @Test
    public void aPushMessageBuildsTheNotificationAndItsClickRunsTheHandler() {
        UMessage msg = new UMessage();
        msg.title = "订单已发货";
        msg.text = "您的订单已发货，请注意查收";
        msg.custom = "{\"type\":\"2\"}";
        msg.builder_id = 1;
        PushAgent agent = PushAgent.getInstance(app);

        Notification notification = agent.deliver(msg);
        assertNotNull(notification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must reach the notification manager.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The custom content view is inflated into a throwaway parent to read the title and text
        // it would show.
        android.view.View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(msg.title, ((TextView) shown.findViewById(R.id.push_title)).getText().toString());
        assertEquals(msg.text, ((TextView) shown.findViewById(R.id.push_content)).getText().toString());

        agent.click(msg);
        boolean badgeReset = false;
        // Every broadcast is scanned and the last badge update wins; because the default is -1, an
        // update without a count fails the check, and so does no update at all.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                badgeReset = intent.getIntExtra("badge_count", -1) == 0;
            }
        }
        assertTrue(badgeReset);
    }
}
