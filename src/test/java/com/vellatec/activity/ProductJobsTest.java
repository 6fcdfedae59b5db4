/*
 * Drives the product screens under Robolectric against the StubServer. It covers categories with a
 * simulated location fix, search and hot words, product lists with filter, sorting and paging,
 * union merchants, product detail with reviews, pictures, sharing and calling, and the spec dialog
 * that fills the cart. Most tests start from launched(), which reaches the home tab while signed
 * out, and sign in through the Mine tab only when a step needs an account. Row helpers serve both
 * RecyclerView and ListView, scrolling a position into view before reading its child, and tap the
 * nearest clickable ancestor of a text. Assertions read the store's products, cart, hot_words and
 * comments tables to see what the app sent.
 */
package com.vellatec.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.AppTest;
import com.vellatec.ApplicationStartTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.model.ShoppingCarModel;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.DES3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, search, product list and detail, reviews and union merchants. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Stops the stub server after every test, failed ones included.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    /** The app started by a returning user who has not signed in: the home tab. */
    private static Device launched() throws Exception {
        AppTest.startServer();
        AppTest.waitForApplication();
        AppTest.guideSeen();
        return closeAdvert(Device.launch().wait(500));
    }

    /** Closes the home page's advert, as the user does. */
    private static Device closeAdvert(Device device) {
        // The advert does not always show, so the close button is tapped only while a dialog is
        // up.
        return device.dialog() == null ? device : device.tap("mLayout_Cancel");
    }

    /** Scrolls the list (RecyclerView or ListView) to the first row showing the text and returns that row. */
    private static View row(Device device, String listId, String text) {
        View list = device.view(listId);
        // Counts adapter items rather than laid-out children, so rows off screen are still
        // searched.
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getCount();
        for (int i = 0; i < count; i++) {
            // rowAt scrolls to each position in turn, so a long list is walked one position at a
            // time; the first row whose subtree shows the text wins.
            View row = rowAt(list, i);
            if (row != null && Device.withText(row, text) != null) return row;
        }
        // describe() adds what the screen shows to the failure message.
        throw new AssertionError("no row shows " + text + " on " + device.describe());
    }

    /** The row at the position, scrolled into view when it is not laid out. */
    private static View rowAt(View list, int position) {
        // Two tries: read the laid-out child, and if it is missing, scroll the position into view,
        // run the main looper 20 ms for layout, then read again. A second miss returns null.
        for (int tries = 0; tries < 2; tries++) {
            View row;
            if (list instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
                row = holder == null ? null : holder.itemView;
            } else {
                // ListView children are indexed from the first visible position; for example,
                // position 7 with 5 first visible is child 2.
                row = ((ListView) list).getChildAt(position - ((ListView) list).getFirstVisiblePosition());
            }
            if (row != null || tries > 0) return row;
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            } else {
                ((ListView) list).setSelection(position);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return null;
    }

    /** Taps the row showing the text: the nearest view with a click handler around the text, else the list's item click. */
    private static void tapRow(Device device, String listId, String text) {
        View row = row(device, listId, text);
        // Climbs from the text's view to the first ancestor with a click listener, stopping at the
        // row itself.
        View target = Device.withText(row, text);
        while (target != row && !target.hasOnClickListeners()) target = (View) target.getParent();
        View list = device.view(listId);
        // When nothing up to the row has a listener, a ListView row is tapped as an item click so
        // the list's item listener runs. Otherwise performClick goes to the found view, or to a
        // RecyclerView row.
        if (!target.hasOnClickListeners() && list instanceof ListView) {
            ListView lv = (ListView) list;
            int position = lv.getPositionForView(row);
            lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        device.settle();
    }

    /** Scrolls the list to its end, as a finger does to load more. */
    private static void loadMore(Device device, ListView list) {
        // Selecting the last position scrolls to the end, which makes the list load its next page;
        // the wait gives that page time to arrive.
        list.setSelection(list.getCount() - 1);
        device.wait(100);
    }

    /** The rows of a list of the app (without its header and footer views). */
    private static int rows(ListView list) {
        // Header and footer views are subtracted so only data rows count; for example, a count of
        // 11 with one footer view is 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(Device device, String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }

    /** The product names of the list's rows, top to bottom. */
    private static List<String> names(Device device) {
        RecyclerView list = (RecyclerView) device.view("mRecyclerView");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // Items without an mProductName view are skipped, so names can be fewer than the
            // adapter's item count.
            TextView name = row == null ? null : row.findViewById(R.id.mProductName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Taps a picture of a grid (the review's pictures), as a finger does. */
    private static void tapPicture(Device device, android.widget.AdapterView<?> grid, int position) {
        // Idles the main looper first, so the grid has laid out its children before getChildAt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        device.settle();
    }

    /** Taps the first view with a click handler inside the view with the id (the banner's shown picture). */
    private static void tapInside(Device device, String idName) {
        View clickable = clickable(device.view(idName));
        if (clickable == null) throw new AssertionError("nothing to tap in " + idName + " on " + device.describe());
        clickable.performClick();
        device.settle();
    }

    /**
     * Depth-first search for the first shown view with a click listener. Hidden views and their
     * subtrees are skipped.
     */
    private static View clickable(View view) {
        if (!view.isShown()) return null;
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject product(String no) {
        // Returns the product's record in the store; tests change its num or attr to change the
        // stock and specs the app sees.
        return StubServer.store().find("products", "no", no);
    }

    /** The store's cart lines of the account. */
    private static List<JSONObject> cart(String account) {
        // Tests read the cart lines after each UI step to see what the app stored for that
        // account.
        return StubServer.store().findAll("cart", "account", account);
    }

    /** Signs in from the screen the device shows, through the Mine tab's login. */
    private static void signIn(Device device, String phone) throws Exception {
        // Tapping Mine while signed out opens the login screen, where the phone and password are
        // typed.
        device.tap("ll_mine").type("et_Phone", phone).type("et_Password", "123456").tap("btn_Login");
        // Waits for login to close, goes back to the home tab, and closes the advert if it shows
        // again.
        device.waitFor(() -> !(device.top() instanceof LoginActivity)).tap("ll_home").wait(500);
        closeAdvert(device);
    }

    /** Opens a product's detail from the list on the screen (home page or product list), as a tap on its tile does. */
    private static void openProduct(Device device, String title) {
        tapRow(device, "mRecyclerView", title);
        device.wait(200).top(ProductDetailActivity.class);
    }

    @Test
    @Config(shadows = ApplicationStartTest.ShadowHangzhouGeocoder.class)
    public void categoriesShowTheGroupsAndTheDistrictAndOpenAProductList() throws Exception {
        Device device = launched();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS before the category screen opens, so the screen can take the simulated fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapRow(device, "mRecyclerView", "区域分类");
        device.top(AreaClassificationActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.15);
        fix.setLatitude(30.28);
        // The fix at longitude 120.15, latitude 30.28 arrives after the screen opens, and the
        // shadowed geocoder's answer fills mArea.
        shadowOf(locations).simulateLocation(fix);
        device.wait(100);
        assertEquals("西湖区", text(device, "mArea"));
        String shown = device.describe();
        // Only the first group's subgroups show; the kitchen subgroup of another group does not.
        assertTrue(shown, shown.contains("食品生鲜") && shown.contains("家居日用") && shown.contains("新鲜水果") && shown.contains("休闲零食"));
        assertFalse(shown.contains("厨房用品"));

        // Choosing another group swaps the subgroups shown.
        tapRow(device, "mListView", "家居日用");
        shown = device.wait(100).describe();
        assertTrue(shown, shown.contains("厨房用品") && shown.contains("清洁用品") && !shown.contains("新鲜水果"));

        device.tap("mArea");
        device.top(AreaChooseActivity.class);
        // Picking a province and then a city returns to the classification screen with that city
        // in mArea.
        tapRow(device, "mProvinceList", "上海市");
        tapRow(device, "mCityList", "上海市");
        device.top(AreaClassificationActivity.class);
        assertEquals("上海市", text(device, "mArea"));

        tapRow(device, "mRecyclerView", "厨房用品");
        device.top(ProductListActivity.class);
        // Opening a subgroup lists only its products.
        assertEquals(Collections.singletonList("不锈钢炒锅 32cm"), names(device.wait(100)));
    }

    @Test
    public void searchShowsTheHotWordsAndSearchesATagOrTheTypedWords() throws Exception {
        Device device = launched();
        device.tap("mLayout_SearchView");
        device.top(SearchActivity.class);
        ViewGroup tags = (ViewGroup) device.view("mFlowLayout");
        List<String> words = new ArrayList<>();
        // Tags are read in flow-layout order, so the expected list also checks their order.
        for (int i = 0; i < tags.getChildCount(); i++) words.add(((TextView) tags.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("脐橙", "坚果", "洗衣液", "炒锅"), words);

        // An empty search is refused with a toast, and the search screen stays on top.
        device.tap("btn_Search");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        device.top(SearchActivity.class);

        device.type("et_Search", "锅").tap("btn_Search");
        device.top(ProductListActivity.class);
        assertEquals("锅", text(device, "mSearch"));
        assertEquals(Collections.singletonList("不锈钢炒锅 32cm"), names(device));
        // Searching a new word records it in hot_words with num 1.
        assertEquals(1, StubServer.store().find("hot_words", "words", "锅").getIntValue("num"));

        device.back();
        device.tapText("坚果");
        assertEquals(Collections.singletonList("每日坚果 30袋"), names(device));
        // Tapping a tag searches it, and its hot_words record then has num 10.
        assertEquals(10, StubServer.store().find("hot_words", "words", "坚果").getIntValue("num"));
    }

    @Test
    public void aProductListSortsFiltersPagesAndAddsATileToTheCart() throws Exception {
        Device device = launched();
        // Adds 12 products, P9011 to P9022, priced 500.00 under pid 12, so the list spans pages
        // and the price filter has products to exclude.
        for (int i = 1; i <= 12; i++) {
            StubServer.store().table("products").add(JSON.parseObject("{\"no\":\"P90" + (10 + i) + "\",\"pid\":\"12\",\"caccount\":\"C001\","
                    + "\"title\":\"礼盒 " + i + "\",\"pic\":\"images/gift.png\",\"price\":\"500.00\",\"point\":\"0\",\"num\":\"10\","
                    + "\"visit\":\"1\",\"sell\":\"0\",\"dates\":\"1600000000\",\"attr\":[],\"pts_num\":[]}"));
        }
        signIn(device, "13800000002");
        tapRow(device, "mRecyclerView", "查看更多 >");
        device.top(ProductListActivity.class);
        RecyclerView list = (RecyclerView) device.view("mRecyclerView");
        // The first page shows 10 products plus one extra adapter item. Scrolling to position 10
        // loads 5 more, giving 15 + 1; the long wait covers the smooth scroll.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(10);
        device.wait(2000);
        assertEquals(15 + 1, list.getAdapter().getItemCount());

        // Tapping mFilter opens and then applies the filter panel; a high price of 100 leaves
        // three products, excluding every 500.00 product.
        device.tap("mFilter").wait(600).type("et_HighPrice", "100").tap("mFilter").wait(600);
        assertEquals(Arrays.asList("每日坚果 30袋", "赣南脐橙 5斤装", "海南金钻凤梨 2个装"), names(device));
        // Each sort tap reorders the same three products; a second tap on price reverses the price
        // order.
        device.tap("mLayout_Popularity");
        assertEquals(Arrays.asList("海南金钻凤梨 2个装", "赣南脐橙 5斤装", "每日坚果 30袋"), names(device));
        device.tap("mLayout_Price");
        assertEquals(Arrays.asList("每日坚果 30袋", "赣南脐橙 5斤装", "海南金钻凤梨 2个装"), names(device));
        device.tap("mLayout_Price");
        assertEquals(Arrays.asList("海南金钻凤梨 2个装", "赣南脐橙 5斤装", "每日坚果 30袋"), names(device));
        device.tap("mLayout_Time");
        assertEquals(Arrays.asList("每日坚果 30袋", "海南金钻凤梨 2个装", "赣南脐橙 5斤装"), names(device));

        // Adding from a tile while signed in as 13800000002 stores one cart line for account
        // 10002, with the product's price and a count of 1.
        row(device, "mRecyclerView", "每日坚果 30袋").findViewById(R.id.mAddToShoppingCar).performClick();
        device.settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> lines = cart("10002");
        assertEquals(1, lines.size());
        assertEquals("P1003", lines.get(0).getString("pno"));
        assertEquals("89.00", lines.get(0).getString("price"));
        assertEquals(1, lines.get(0).getIntValue("num"));
    }

    @Test
    public void unionMerchantsArePagedAndOpenTheirProducts() throws Exception {
        Device device = launched();
        // Ten more merchants, C111 to C120, make the list longer than one page: 10 rows first,
        // then 12 after loading more.
        for (int i = 1; i <= 10; i++) {
            StubServer.store().table("companies").add(JSON.parseObject("{\"caccount\":\"C1" + (10 + i) + "\",\"title\":\"联盟店" + i
                    + "\",\"logo\":\"images/shop.png\",\"business\":\"百货\",\"prov\":\"广东省\",\"city\":\"广州市\",\"chk\":\"1\"}"));
        }
        tapRow(device, "mRecyclerView", "联盟商家");
        device.top(UnionBusinessActivity.class);
        ListView list = (ListView) device.view("mListView");
        assertEquals(10, rows(list));
        loadMore(device, list);
        assertEquals(12, rows(list));

        // Opening a merchant lists only that merchant's products.
        tapRow(device, "mListView", "老李优选");
        device.top(ProductListActivity.class);
        assertEquals(Arrays.asList("洗衣液 3kg", "赣南脐橙 5斤装", "不锈钢炒锅 32cm"), names(device.wait(100)));
    }

    @Test
    public void aProductShowsItsDetailAndFirstReviewItsPicturesAndSharesAndCallsTheSeller() throws Exception {
        Device device = launched();
        signIn(device, "13800000001");
        openProduct(device, "赣南脐橙 5斤装");
        // The screen's text is captured once and searched for each expected text.
        String shown = device.describe();
        assertEquals("¥39.90", text(device, "mPrice"));
        for (String seen : new String[]{"月销：36笔", "商品评价（2）", "好评度50%", "橙子很甜，包装完好，物流也快。", "好评"}) {
            assertTrue(seen + " in " + shown, shown.contains(seen));
        }
        device.view("btn_LookAllEvalution");
        // mShopNum shows the count from the store's cart for the signed-in member, 2 here.
        assertEquals("2", text(device, "mShopNum"));

        // Tapping the second review picture opens the browser at that index.
        tapPicture(device, (android.widget.AdapterView<?>) device.view("sg_showall"), 1);
        assertEquals(1, ((ViewPager) device.top(ImageBrowserActivity.class).findViewById(R.id.jvp_images)).getCurrentItem());
        device.back();

        // Tapping the banner opens the product's two pictures.
        tapInside(device, "mBanner");
        ImageBrowserActivity browser = device.top(ImageBrowserActivity.class);
        ViewPager pager = browser.findViewById(R.id.jvp_images);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        device.settle();
        // listFiles gives null when the folder does not exist yet, which counts as 0. Saving the
        // second picture adds exactly one file.
        File[] before = new File(ConfigUtil.STORE_PATH).listFiles();
        device.tap("tv_save");
        device.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已成功保存图片至"));
        assertEquals((before == null ? 0 : before.length) + 1, new File(ConfigUtil.STORE_PATH).listFiles().length);
        device.back();

        // Sharing leaves the app. The last intent in device.outside wraps the share intent under
        // EXTRA_INTENT, and that intent's text names the product.
        device.tap("commonui_actionbar_right_container");
        Intent share = device.outside.get(device.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("赣南脐橙 5斤装"));

        device.tap("btn_ContactBusiness");
        assertTrue(device.describe().contains("是否立即拨打卖家电话：0755-00000001 进行电话咨询?"));
        // CALL_PHONE is granted after the confirm dialog shows and before confirming, so the call
        // goes out as ACTION_CALL to the seller's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        device.tapText("确定");
        Intent call = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-00000001", call.getDataString());
    }

    @Test
    public void theSpecDialogAddsToTheCartTheCountChangesBuyNowOpensTheOrderAndTheCartButtonTheCart() throws Exception {
        Device device = launched();
        signIn(device, "13800000001");
        openProduct(device, "不锈钢炒锅 32cm");
        assertEquals("0", text(device, "mShopNum"));

        // The dialog shows the stock. Choosing a size and an instalment and then confirming stores
        // a line with that spec's price, pts_num 12 and an encoded attr.
        device.tap("mLayout_AddToShoppingCar");
        assertTrue(device.describe().contains("剩余库存  40件"));
        device.tapText("32cm");
        device.tapText("12期");
        device.tap("btn_confirmcommit");
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        JSONObject line = null;
        for (JSONObject l : cart("10001")) if (l.getString("pno").equals("P2001")) line = l;
        assertEquals("159.00", line.getString("price"));
        assertEquals("12", line.getString("pts_num"));
        assertEquals(1, line.getIntValue("num"));
        // attr is the URL-encoded DES3 text of a JSON array. Decoding both layers in reverse order
        // yields the chosen size under "s".
        JSONArray attr = JSON.parseArray(DES3.decode(URLDecoder.decode(line.getString("attr"), "utf-8")));
        assertEquals("32cm", attr.getJSONObject(0).getString("s"));
        assertEquals("1", text(device, "mShopNum"));

        // The detail's add and reduce buttons change the stored cart line directly, which is read
        // again through the same record.
        device.tap("mLayout_Add");
        assertEquals(2, line.getIntValue("num"));
        assertEquals("2", text(device, "mShopNum"));
        device.tap("mLayout_Reduce");
        assertEquals(1, line.getIntValue("num"));
        // Reducing below 1 is refused with a toast and num stays 1.
        device.tap("mLayout_Reduce");
        assertEquals("添加商品数量至少为1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, line.getIntValue("num"));
        // Two more from the dialog: the count rises by both.
        device.tap("mLayout_AddToShoppingCar").tap("btn_AddOne").tap("btn_confirmcommit");
        assertEquals(3, line.getIntValue("num"));
        assertEquals("3", text(device, "mShopNum"));

        // Buy now with the dialog's count at 2 opens order confirmation with one line of 2. The
        // store gets a separate cart line marked order 1, while the earlier line keeps 3.
        device.tap("btn_buy");
        device.tap("btn_confirmcommit");
        ConfirmOrderActivity order = device.top(ConfirmOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<ShoppingCarModel> lines = (List<ShoppingCarModel>) order.getIntent().getSerializableExtra("list");
        assertEquals(1, lines.size());
        assertEquals("P2001", lines.get(0).pno);
        assertEquals(2, lines.get(0).num);
        assertTrue(device.describe().contains("不锈钢炒锅 32cm"));
        JSONObject bought = null;
        for (JSONObject l : cart("10001")) if ("1".equals(l.getString("order"))) bought = l;
        assertEquals("P2001", bought.getString("pno"));
        assertEquals(2, bought.getIntValue("num"));

        device.back();
        // The cart button returns to MainActivity, which shows the product in the cart.
        device.tap("btn_ShoppingCar").wait(200);
        device.top(MainActivity.class);
        assertTrue(device.describe(), device.describe().contains("不锈钢炒锅 32cm"));
    }

    @Test
    public void allReviewsArePagedWithTheirPictures() throws Exception {
        Device device = launched();
        // Adds eleven more reviews of P1001, with ids 11 to 21, for 13 in all: 10 rows first, then
        // 13 after loading more.
        for (int i = 1; i <= 11; i++) {
            StubServer.store().table("comments").add(JSON.parseObject("{\"id\":\"" + (10 + i) + "\",\"pno\":\"P1001\",\"account\":\"10002\","
                    + "\"num\":3,\"cont\":\"评价" + i + "\",\"pic\":\"\",\"dates\":\"" + (1600000000 + i) + "\"}"));
        }
        openProduct(device, "赣南脐橙 5斤装");
        device.tap("btn_LookAllEvalution");
        device.top(EvalutionListActivity.class);
        ListView list = (ListView) device.view("mListView");
        assertTrue(device.describe().contains("商品评价（13）"));
        assertEquals(10, rows(list));
        loadMore(device, list);
        assertEquals(13, rows(list));

        // Scrolls back to the top before finding the first review, whose grid opens a browser with
        // two pictures.
        list.setSelection(0);
        View first = row(device, "mListView", "橙子很甜，包装完好，物流也快。");
        tapPicture(device, (android.widget.AdapterView<?>) first.findViewById(R.id.sg_showall), 0);
        assertEquals(2, ((ViewPager) device.top(ImageBrowserActivity.class).findViewById(R.id.jvp_images)).getAdapter().getCount());
    }

    @Test
    public void addingNeedsAnAccountAndTheStockAndTheOfferedSpecs() throws Exception {
        Device device = launched();
        // While signed out, both add and buy open the login screen; going back twice returns to
        // home.
        openProduct(device, "赣南脐橙 5斤装");
        device.tap("mLayout_AddToShoppingCar");
        device.top(LoginActivity.class);
        device.back();
        device.tap("btn_buy");
        device.top(LoginActivity.class);
        device.back().back();
        tapRow(device, "mRecyclerView", "查看更多 >");
        device.top(ProductListActivity.class);
        // Adding from a list tile also asks for login. After signing in, the list returns, but no
        // cart line was stored.
        row(device, "mRecyclerView", "海南金钻凤梨 2个装").findViewById(R.id.mAddToShoppingCar).performClick();
        device.settle().type("et_Phone", "13800000002").type("et_Password", "123456").tap("btn_Login");
        device.waitFor(() -> !(device.top() instanceof LoginActivity)).top(ProductListActivity.class);
        assertTrue(cart("10002").isEmpty());

        // With stock set to 0, the dialog shows none left and refuses counts above or below 1.
        // Confirming reports sold out without storing a cart line.
        product("P1002").put("num", "0");
        openProduct(device, "海南金钻凤梨 2个装");
        device.tap("mLayout_AddToShoppingCar");
        assertTrue(device.describe().contains("剩余库存  0件"));
        device.tap("btn_AddOne");
        assertEquals("当前库存小于购买数量", ShadowToast.getTextOfLatestToast());
        device.tap("btn_ReduceOne");
        assertEquals("数量至少为1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(device, "tv_procuctnum_shoppingcar"));
        device.tap("btn_confirmcommit");
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
        assertTrue(cart("10002").isEmpty());
        device.back();

        openProduct(device, "赣南脐橙 5斤装");
        device.tap("mLayout_AddToShoppingCar").tap("btn_confirmcommit");
        assertEquals(1, cart("10002").size());
        // Stock is cut to 1 after one line exists, so raising the count to 2 is refused and both
        // the badge and the stored num stay at 1.
        product("P1001").put("num", "1");
        device.tap("mLayout_Add");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(device, "mShopNum"));
        assertEquals(1, cart("10002").get(0).getIntValue("num"));

        product("P1001").put("num", "200");
        device.tap("mLayout_AddToShoppingCar");
        // The first spec value's title is changed in the store after the dialog has opened.
        // Confirming is then refused with the choose-a-spec toast, and the cart is unchanged.
        product("P1001").getJSONArray("attr").getJSONObject(0).getJSONArray("item").getJSONObject(0).put("title", "6斤装");
        device.tap("btn_confirmcommit");
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart("10002").size());
        assertEquals(1, cart("10002").get(0).getIntValue("num"));
    }
}
