/*
 * Robolectric tests that launch the app against a stub server and check where each start lands.
 * Before each test the stub server is started and the application is awaited, and after it the
 * server is stopped. A first run shows a three-page guide whose skip control hides on the last
 * page, and joining opens the main screen's four tabs. Later launches are routed by stored
 * preferences, and the main screen picks up the server's config and version data.
 */
package com.vellatec.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vellatec.AppTest;
import com.vellatec.R;
import com.vellatec.Device;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.util.CacheDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void start() throws Exception {
        AppTest.startServer();
        AppTest.waitForApplication();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void theFirstRunShowsTheGuideAndJoiningOpensTheTabs() {
        Device device = Device.launch();
        WelcomeActivity welcome = device.top(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.wl_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.mSkip).getVisibility());
        // Index 2 is the last of the three guide pages, where the skip control must be gone.
        pager.setCurrentItem(2);
        device.settle();
        assertEquals(View.GONE, welcome.findViewById(R.id.mSkip).getVisibility());

        device.tap("tv_joinatonce");
        device.top(MainActivity.class);
        for (String tab : new String[]{"ll_home", "ll_selectcarcenter", "ll_calculator", "ll_mine"}) {
            device.view(tab);
        }
        // A relaunch within the same run finds the guide already passed, so its pager stays
        // hidden.
        Device again = Device.launch();
        assertEquals(View.GONE, again.top(WelcomeActivity.class).findViewById(R.id.wl_viewpager).getVisibility());
    }

    @Test
    public void aSecondStartRoutesByTheStoredAccount() {
        AppTest.guideSeen();
        Device.launch().wait(500).top(MainActivity.class);

        // An account together with a lock password is what sends the next launch to the pattern
        // lock.
        AppConfigManager.getInitedAppConfig().updatePrefer("account", "10001");
        AppConfigManager.getInitedAppConfig().updatePrefer("lockpwd", "01258");
        Device.launch().wait(500).top(PatternLockViewActivity.class);

        // Clearing first removes the account and lock password, so only the stored company decides
        // the next route.
        AppConfigManager.getInitedAppConfig().clearPref();
        AppConfigManager.getInitedAppConfig().updatePrefer("company", "{\"caccount\":\"C002\",\"title\":\"商家\"}");
        Device.launch().wait(500).top(BusinessEntranceActivity.class);
    }

    @Test
    public void mainChecksVersionAndConfigAndTheAccountTabsNeedLogin() throws Exception {
        AppTest.guideSeen();
        StubServer.store().object("config").put("service_online_tel", "400-000-1234");
        // The served apk version is changed before launch so the main screen's version check
        // brings up the update prompt text.
        StubServer.store().object("version").getJSONObject("apk").put("vs", "99");
        Device device = Device.launch().wait(500);
        device.top(MainActivity.class);
        // The telephone number set on the stub server must reach the cached config params, which
        // shows the config was fetched and stored.
        device.waitFor(() -> String.valueOf(CacheDataUtil.readObject("configParams")).contains("400-000-1234"));
        assertTrue(device.describe(), device.describe().contains("发现新的版本"));

        device.tap("ll_calculator");
        device.top(LoginActivity.class);
        device.back();
        device.top(MainActivity.class);
        device.tap("ll_mine");
        device.top(LoginActivity.class);
    }
}
