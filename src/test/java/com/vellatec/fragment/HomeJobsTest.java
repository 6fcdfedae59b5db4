/*
 * Robolectric tests of the home page, the news tab and the network college, run through a launched
 * app against a stub server whose store tables are edited to shape each reply. There is no setup
 * method, so each test starts the app itself, as a guest or signed in, and the server is stopped
 * after every test. Helpers scroll the home RecyclerView to a row, tap list rows and banner pages,
 * and find the home fragment to trigger a refresh directly. Web screens are checked by fetching
 * the URL the WebView last loaded back from the stub server.
 */
package com.vellatec.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.karics.library.zxing.android.CaptureActivity;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.activity.AccountRechargeActivity;
import com.vellatec.activity.AreaClassificationActivity;
import com.vellatec.activity.LoginActivity;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.MemberRightsActivity;
import com.vellatec.activity.MyCustomerServiceActivity;
import com.vellatec.activity.NetworkCollegeActivity;
import com.vellatec.activity.ProductDetailActivity;
import com.vellatec.activity.ProductListActivity;
import com.vellatec.activity.UnionBusinessActivity;
import com.vellatec.activity.WebViewActivity;
import com.vellatec.dialog.HomeReturnDialog;
import com.vellatec.dialog.HomepageAdverDialog;
import com.vellatec.dialog.SignCalendarDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, the news tab and the network college. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /** The app started by a guest (no account), on the home page with its popup advert closed. */
    private static Device guest() throws Exception {
        // The server must be running before the application is awaited, and the guide is marked
        // seen so the launch reaches the main screen.
        AppTest.startServer();
        AppTest.waitForApplication();
        AppTest.guideSeen();
        Device device = Device.launch().wait(500);
        // The popup advert shows up asynchronously, so the wait comes before tapping its cancel
        // control.
        return device.waitFor(() -> device.dialog() instanceof HomepageAdverDialog).tap("mLayout_Cancel");
    }

    /** Signed in with the phone, back on the home page once its products and popup advert are there. */
    private static Device signedIn(String phone) throws Exception {
        Device device = AppTest.signedIn(phone);
        // With no product groups the home page has 11 rows, so more than 11 means the groups have
        // loaded.
        return device.waitFor(() -> items(device) > 11 && device.dialog() instanceof HomepageAdverDialog);
    }

    /** The home page's row at an adapter position, scrolled into view. */
    private static View row(Device device, int position) {
        RecyclerView list = device.top().findViewById(R.id.mRecyclerView);
        // RecyclerView only has a view holder for a laid-out position, so the row is scrolled to
        // and settled before the lookup.
        list.scrollToPosition(position);
        device.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Device tap(Device device, View view) {
        assertTrue(view.performClick());
        return device.settle();
    }

    /** Taps a row of a list screen. */
    private static Device tapRow(Device device, int position) {
        ListView list = device.top().findViewById(R.id.mListView);
        list.setSelection(position);
        device.settle();
        // Children are indexed from the first visible row, so position 5 with row 3 first visible
        // is child 2.
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick returns true only when an item click listener handled it.
        assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
        return device.settle();
    }

    /** The number of rows on the home page. */
    private static int items(Device device) {
        return ((RecyclerView) device.top().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** The banner carousel's pager. */
    private static ViewPager banner(Device device) {
        // The banner widget's first child is taken as its pager.
        return (ViewPager) ((ViewGroup) row(device, 0).findViewById(R.id.mBanner)).getChildAt(0);
    }

    private static void bannerPage(Device device, int page) {
        ViewPager pager = banner(device);
        // Switching without animation makes the pager's scroll offset equal the left edge of the
        // current page's view.
        pager.setCurrentItem(page, false);
        device.settle();
        // Pager children are not ordered by page, so the shown page is found by position; with
        // 1080-pixel pages and no margin, page 2 sits at scroll offset 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(device, pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    private static HomePageFragment home(Device device) {
        // The home fragment is fetched so a test can call onRefresh, as a pull to refresh would.
        for (Fragment f : device.top(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) return (HomePageFragment) f;
        }
        throw new AssertionError("no home page");
    }

    /** The web page the screen loaded, as the server serves it. */
    private static String page(Device device) throws Exception {
        // The last loaded URL is opened again with a plain URL stream; the URL is prefixed to the
        // body, so checks match either.
        String url = shadowOf((WebView) device.top(WebViewActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return url + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject json(Object... keyValues) {
        // The ordered fastjson object keeps keys in insertion order.
        JSONObject o = new JSONObject(true);
        // Arguments alternate key and value; an odd count reads past the array and throws.
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    @Test
    public void homeShowsAdvertsNewsAndProductGroupsAndAPullReloadsThem() throws Exception {
        Device device = signedIn("13800000001");
        device.top(MainActivity.class);
        device.waitFor(() -> device.describe().contains("会员日活动开启，签到积分翻倍。"));
        assertTrue(device.dialog() instanceof HomepageAdverDialog);
        // The dialog's image pager holds the one popup advert.
        assertEquals(1, ((ViewPager) device.dialog().findViewById(R.id.jvp_images)).getAdapter().getCount());
        device.tap("mLayout_Cancel");
        assertNull(device.dialog());
        // The adverts table feeds three banner pages.
        assertEquals(3, banner(device).getAdapter().getCount());
        // Row 15 lies in the first product group, whose name, price and see-more link are checked
        // together.
        row(device, 15);
        String group1 = device.describe();
        assertTrue(group1, group1.contains("赣南脐橙 5斤装") && group1.contains("¥39.90") && group1.contains("查看更多"));
        row(device, 19);
        assertTrue(device.describe(), device.describe().contains("不锈钢炒锅 32cm"));

        StubServer.store().table("adverts").add(json("id", "5", "pid", "14", "pic", "images/banner-4.png", "title", "新品", "type", "1", "link", "P2001"));
        StubServer.store().table("pushes").add(json("id", "7", "account", "10001", "type", "sys", "cont", "新品上架。", "dates", "1800000000", "chk", "0"));
        // One advert and one push are added and the second group removed, so the refresh must give
        // 16 rows, the new push text and 4 banners instead of 3.
        StubServer.store().table("home_groups").remove(1);
        home(device).onRefresh();
        device.waitFor(() -> items(device) == 16 && device.dialog() instanceof HomepageAdverDialog && device.describe().contains("新品上架。"));
        device.tap("mLayout_Cancel");
        assertEquals(4, banner(device).getAdapter().getCount());
    }

    @Test
    public void withoutAdvertsOrProductsOrAccountTheHomeShowsItsShortcutsAndAsksForLogin() throws Exception {
        AppTest.startServer();
        // Adverts are cleared after the server starts but before the app loads, so there is no
        // popup and the banner has no pages.
        StubServer.store().table("adverts").clear();
        AppTest.waitForApplication();
        AppTest.guideSeen();
        Device device = Device.launch().wait(500);
        device.waitFor(() -> items(device) > 11);
        assertNull(device.dialog());
        assertEquals(0, banner(device).getAdapter().getCount());
        assertEquals(View.GONE, row(device, 9).findViewById(R.id.mLayout_Root).getVisibility());
        // As a guest, shortcuts 1, 2 and 4 each lead to login.
        for (int i : new int[]{1, 2, 4}) {
            tap(device, row(device, i));
            device.top(LoginActivity.class);
            device.back();
        }
        // The cart table's size is kept so a guest's add-to-cart can be shown to change nothing.
        int lines = StubServer.store().table("cart").size();
        tap(device, row(device, 12).findViewById(R.id.mAddToShoppingCar));
        device.top(LoginActivity.class);
        device.back();
        assertEquals(lines, StubServer.store().table("cart").size());

        StubServer.store().table("home_groups").clear();
        home(device).onRefresh();
        // With every group removed only the 11 fixed rows remain.
        device.waitFor(() -> items(device) == 11);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theEightShortcutsOpenTheirScreens() throws Exception {
        Device device = signedIn("13800000001");
        device.tap("mLayout_Cancel");
        tap(device, row(device, 1));
        device.waitFor(() -> device.dialog() instanceof SignCalendarDialog);
        device.back();
        // Indexed by row position: row 0 is the banner and row 1 opens the sign calendar, checked
        // before the loop.
        Class<?>[] screens = {null, null, MemberRightsActivity.class, AreaClassificationActivity.class, AccountRechargeActivity.class,
                NetworkCollegeActivity.class, WebViewActivity.class, MyCustomerServiceActivity.class, UnionBusinessActivity.class};
        for (int i = 2; i <= 8; i++) {
            tap(device, row(device, i));
            device.top((Class<? extends Activity>) screens[i]);
            // Shortcut 6 opens a web page expected to carry the company introduction.
            if (i == 6) assertTrue(page(device).contains("公司简介"));
            device.back();
            device.top(MainActivity.class);
        }
    }

    @Test
    public void advertsBannersTilesAndGroupsOpenWhereTheyLeadAndTheCartButtonAddsTheProduct() throws Exception {
        Device device = signedIn("13800000001");
        // Tapping the popup's first image leads to a product detail screen.
        tap(device, ((ViewGroup) device.dialog().findViewById(R.id.jvp_images)).getChildAt(0)).wait(100);
        device.top(ProductDetailActivity.class);
        device.waitFor(() -> device.describe().contains("每日坚果 30袋"));
        device.back();
        device.tap("mLayout_Cancel");
        bannerPage(device, 0);
        device.wait(100).top(ProductDetailActivity.class);
        device.waitFor(() -> device.describe().contains("赣南脐橙 5斤装"));
        device.back();
        bannerPage(device, 1);
        // Banner page 1 opens the product list for category 11, and page 2 opens a web page.
        assertEquals("11", device.top(ProductListActivity.class).getIntent().getStringExtra("pid"));
        device.back();
        bannerPage(device, 2);
        assertTrue(page(device).contains("公司简介"));
        device.back();

        tap(device, row(device, 12)).wait(100).top(ProductDetailActivity.class);
        device.waitFor(() -> device.describe().contains("每日坚果 30袋"));
        device.back();
        // A group's cover and its see-more link both open the list for category 1.
        tap(device, row(device, 11).findViewById(R.id.mProductCover));
        assertEquals("1", device.top(ProductListActivity.class).getIntent().getStringExtra("pid"));
        device.back();
        tap(device, row(device, 15).findViewById(R.id.mLookMore));
        assertEquals("1", device.top(ProductListActivity.class).getIntent().getStringExtra("pid"));
        device.back();

        tap(device, row(device, 12).findViewById(R.id.mAddToShoppingCar));
        device.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account's cart line of the same choice grows.
        assertEquals(2, StubServer.store().find("cart", "id", "1").getIntValue("num"));
    }

    @Test
    public void theInstalmentTableShowsTheProductsPlans() throws Exception {
        Device device = signedIn("13800000001");
        device.tap("mLayout_Cancel");
        // The instalment button on row 13 opens a dialog listing per-period points and discounts.
        tap(device, row(device, 13).findViewById(R.id.btn_Return));
        assertTrue(device.dialog() instanceof HomeReturnDialog);
        String shown = device.describe();
        assertTrue(shown, shown.contains("1期") && shown.contains("返40积分") && shown.contains("3期") && shown.contains("0.95折"));
    }

    @Test
    public void theScanButtonAsksForTheCameraAndOpensTheScanner() throws Exception {
        Device device = guest();
        // Refusing the camera permission stays on the main screen; granting it opens the scanner.
        device.tap("btn_ScanQrcode").answerPermissions(false).top(MainActivity.class);
        device.tap("btn_ScanQrcode").answerPermissions(true).top(CaptureActivity.class);
    }

    @Test
    public void theNewsTabPagesItsArticlesARowOpensItsPageAndAnEmptyReplySaysSo() throws Exception {
        Device device = guest();
        for (int i = 0; i < 10; i++) {
            // Ten older articles with category 2 are added so the news list needs more than one
            // page.
            StubServer.store().table("articles").add(json("id", "9" + i, "pid", "2", "page", "202", "pic", "", "cont", "旧文" + i, "dates", "16000000" + i));
        }
        device.tap("ll_selectcarcenter");
        ListView list = device.top().findViewById(R.id.mListView);
        // Header and footer views are subtracted, so the first page holds 10 articles and the next
        // load brings the total to 13.
        device.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        // Scrolling to the end of the list loads the next page.
        list.setSelection(list.getCount() - 1);
        device.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 13);
        list.setSelection(list.getCount() - 1);
        // The article with the smallest dates value is expected among the rows at the end of the
        // list.
        assertTrue(device.settle().describe(), device.describe().contains("旧文0"));
        tapRow(device, 0);
        assertTrue(page(device).contains("年终大促活动公告"));
        // The tapped article's title is also passed to the web screen as an extra.
        assertEquals("年终大促活动公告", device.top().getIntent().getStringExtra("title"));

        // A pull with no articles left empties the list and says so.
        device.back();
        StubServer.store().table("articles").clear();
        // The news fragment is refreshed directly after its articles are cleared.
        for (Fragment f : device.top(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) ((InformationFragment) f).onRefresh();
        }
        device.waitFor(() -> device.describe().contains("暂无数据"));
        assertFalse(device.describe().contains("旧文"));
    }

    @Test
    public void theNetworkCollegeListsItsArticlesAndARowOpensItsPage() throws Exception {
        Device device = guest();
        tap(device, row(device, 5));
        device.top(NetworkCollegeActivity.class);
        device.waitFor(() -> device.describe().contains("新手入门：如何下单") && device.describe().contains("分期返积分详解"));
        // A news-tab article must not show among the college's articles.
        assertFalse(device.describe().contains("年终大促活动公告"));
        tapRow(device, 1);
        assertTrue(page(device).contains("分期返积分详解"));
    }
}
