/*
 * Drives the order screens end to end under Robolectric against the in-process StubServer. Each
 * test signs a member in and walks from the Mine tab into My orders, order detail, tracking,
 * after-sales or review screens through Device. It then checks both what the views show and what
 * the stub's store holds. Rows are found by scanning a list's adapter for the OrderFooterModel
 * with the wanted ord_no, stepping back to its OrderHeadModel when the head is needed, so each
 * order spans a head row, any rows between, and a footer. Tests also write to store records
 * directly to change what the server answers mid-test.
 */
package com.vellatec.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.OrderHeadModel;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, tracking, after-sales and reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * JUnit runs this after every test, failed ones included, so a stub server is not left running
     * into the next test.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * Returns the order's record from the stub store. Tests read it after UI steps to see what the
     * server saved, and write to it to change server state. It is null once the order is gone, as
     * after a cancel.
     */
    private static JSONObject order(String ordNo) {
        return StubServer.store().find("orders", "ord_no", ordNo);
    }

    /** Signs member 10001 in and opens My orders from the Mine tab's button. */
    private static Device myOrders(String button) throws Exception {
        Device device = AppTest.signedIn("13800000001");
        // The wait gives the Mine tab time to load before the order button is tapped; the button
        // chosen decides which My orders page is current.
        device.tap("ll_mine").wait(1000).tap(button);
        device.top(MyOrderActivity.class);
        return device.wait(500);
    }

    @Test
    public void myOrdersOpenOnTheTabAskedAndEachRowsButtonsDoTheirStatesWork() throws Exception {
        // The pending-payment button lands on pager item 1. Pager items line up with the "status"
        // argument that page() uses to pick fragments.
        Device device = myOrders("btn_waitpay");
        assertEquals(1, ((ViewPager) device.top().findViewById(R.id.mViewPager)).getCurrentItem());
        ListView unpaid = page(device, 1);
        // Counting footer rows counts orders, since each order has exactly one footer.
        assertEquals(1, footers(unpaid).size());
        View row = footer(device, unpaid, "2023111610000000");
        assertTrue(texts(header(device, unpaid, "2023111610000000")).contains("待付款"));
        assertTrue(texts(row).toString(), texts(row).containsAll(List.of("取消订单", "立即付款")));
        assertFalse(shown(row, "btn_contactsellers"));

        // Footer button ids are shared across order states. On an unpaid order, btn_confirmreceive
        // opens payment with the order number and btn_refundrequest cancels; later tabs give the
        // same ids other actions.
        tapIn(device, row, "btn_confirmreceive");
        PayActivity pay = device.top(PayActivity.class);
        assertEquals("2023111610000000", pay.getIntent().getStringExtra("ord_no"));
        device.back().top(MyOrderActivity.class);

        // The row is looked up again after coming back, because footer() returns whichever child
        // view currently shows that position.
        tapIn(device, footer(device, unpaid, "2023111610000000"), "btn_refundrequest");
        device.tapText("确定");
        // Polls until the cancelled order leaves the list. The store record is then deleted
        // outright, so order() gives null.
        device.waitFor(() -> footers(unpaid).isEmpty());
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(order("2023111610000000"));

        // Awaiting shipment: only the refund button; the order then shows as refunding.
        device.tapText("待发货");
        // Page 2 lists orders awaiting shipment. Here btn_refundrequest is hidden and
        // btn_confirmreceive starts a refund.
        ListView toShip = page(device, 2);
        row = footer(device, toShip, "2023111710000000");
        assertFalse(shown(row, "btn_refundrequest"));
        tapIn(device, row, "btn_confirmreceive");
        device.tapText("确定");
        // The store's chk changes before the list redraws, so the test polls the store first and
        // then settles the UI before reading the head and footer texts.
        device.waitFor(() -> "7".equals(order("2023111710000000").getString("chk")));
        device.settle();
        assertTrue(texts(header(device, toShip, "2023111710000000")).contains("退款（处理中）"));
        assertTrue(texts(footer(device, toShip, "2023111710000000")).contains("申请处理中"));

        // Awaiting receipt: tracking opens; confirming receipt moves the order to the review tab.
        device.tapText("待收货");
        ListView toReceive = page(device, 3);
        // On the to-receive tab, btn_contactsellers opens tracking and passes the order number as
        // the ord_no extra.
        tapIn(device, footer(device, toReceive, "2023111910000000"), "btn_contactsellers");
        assertEquals("2023111910000000", device.top(LogisticsListActivity.class).getIntent().getStringExtra("ord_no"));
        device.back();
        tapIn(device, footer(device, toReceive, "2023111910000000"), "btn_confirmreceive");
        device.tapText("确定");
        // A null footer means the order has left the to-receive list; its chk in the store is
        // checked next.
        device.waitFor(() -> footer(device, toReceive, "2023111910000000") == null);
        assertEquals("6", order("2023111910000000").getString("chk"));
        // The review page's fragment already exists, so the moved order is detected by polling its
        // list until the footer appears.
        ListView toReview = page(device, 4);
        device.waitFor(() -> footer(device, toReview, "2023111910000000") != null);

        device.tapText("待评价");
        // On the review tab, btn_confirmreceive opens the review screen and passes the footer
        // model itself as the serializable "item" extra.
        tapIn(device, footer(device, toReview, "2023111910000000"), "btn_confirmreceive");
        assertEquals("2023111910000000", ((OrderFooterModel) device.top(EvalutionProductActivity.class)
                .getIntent().getSerializableExtra("item")).ord_no);
    }

    @Test
    public void anOrdersDetailShowsItsProductsAddressAndAmountsAndItsActionsReachTheList() throws Exception {
        Device device = myOrders("btn_waitsend");
        // openRow taps the order's head row, so the detail screen opens.
        openRow(device, page(device, 2), "2023111710000000");
        OrderDetailActivity toShip = device.top(OrderDetailActivity.class);
        device.waitFor(() -> texts(toShip.findViewById(R.id.mOrderNumber)).contains("订单编号：2023111710000000"));
        // An order awaiting shipment offers a single action in its status bar. Comparing the
        // list's toString checks both content and order.
        assertEquals("[申请退款]", texts(toShip.findViewById(R.id.mLayout_OrderStatus)).toString());
        device.back();

        device.tapText("待收货");
        ListView toReceive = page(device, 3);
        openRow(device, toReceive, "2023111810000000");
        OrderDetailActivity detail = device.top(OrderDetailActivity.class);
        device.waitFor(() -> texts(detail.findViewById(R.id.mOrderNumber)).contains("订单编号：2023111810000000"));
        // Texts are gathered from the whole window, so each value may sit in any layout. texts()
        // skips hidden views, so only what a user sees counts.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("支付方式：微信支付", "买家自提", "鲜果坊", "0755-00000002",
                "广东省 深圳市 福田区 华强北路8号", "¥0.00", "¥29.80", "海南金钻凤梨 2个装", "申请退款", "查看物流", "确认收货")));
        device.back();

        openRow(device, toReceive, "2023111910000000");
        OrderDetailActivity courier = device.top(OrderDetailActivity.class);
        device.waitFor(() -> texts(courier.findViewById(R.id.mOrderNumber)).contains("订单编号：2023111910000000"));
        shown = texts(courier.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("支付方式：支付宝支付", "顺丰配送", "王小明", "13800000001",
                "广东省 深圳市 南山区 科技园路88号", "¥16.00", "¥175.00", "不锈钢炒锅 32cm")));
        ListView products = courier.findViewById(R.id.mListView);
        // Clicking a product line in the detail opens that product, identified by the proNo extra.
        products.performItemClick(products.getChildAt(0), 0, 0);
        ProductDetailActivity product = device.settle().wait(200).top(ProductDetailActivity.class);
        assertEquals("P2001", product.getIntent().getStringExtra("proNo"));
        // Polls until the product's review section is hidden.
        device.waitFor(() -> !shown(product.getWindow().getDecorView(), "mLayout_Evalution"));
        device.back();

        // The back office refunded it meanwhile: the server refuses the receipt and the screen stays.
        order("2023111910000000").put("chk", "8");
        device.tap("btn_confirmreceive");
        device.tapText("确定");
        // String.valueOf keeps the poll from failing while no toast exists yet, when
        // getTextOfLatestToast gives null.
        device.waitFor(() -> "该订单不能确认收货".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        device.top(OrderDetailActivity.class);

        // With chk set back, the refund request goes through. The detail closes, My orders returns
        // with a success toast, and the store shows the new chk.
        order("2023111910000000").put("chk", "5");
        device.tap("btn_refundrequest");
        device.tapText("确定");
        device.waitFor(() -> device.top() instanceof MyOrderActivity);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", order("2023111910000000").getString("chk"));
        // The toReceive list object from before the detail is reused; the refunded order is no
        // longer on it.
        assertNull(footer(device, toReceive, "2023111910000000"));
    }

    @Test
    public void trackingShowsTheCourierAndItsStepsOrThePickupPoint() throws Exception {
        Device device = myOrders("btn_waitreceive");
        ListView toReceive = page(device, 3);
        tapIn(device, footer(device, toReceive, "2023111910000000"), "btn_contactsellers");
        LogisticsListActivity tracking = device.top(LogisticsListActivity.class);
        // Polls for the waybill line, since the tracking data is shown only after the screen has
        // opened.
        device.waitFor(() -> texts(tracking.getWindow().getDecorView()).contains("运单号：SF1000000000001"));
        List<String> shown = texts(tracking.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("国内承运人：顺丰速运"));
        // texts() lists views in layout order, so comparing indexOf values checks that the
        // delivery step is listed above the collection step.
        int delivering = shown.indexOf("快件正在派送中，派送员：李师傅 13900000000");
        assertTrue(shown.toString(), delivering >= 0 && delivering < shown.indexOf("您的快件已由顺丰速运揽收"));
        device.back();

        // This order is a pickup order, so the same screen shows the pickup contact, phone,
        // address and a status line instead of courier steps.
        tapIn(device, footer(device, toReceive, "2023111810000000"), "btn_contactsellers");
        LogisticsListActivity pickup = device.top(LogisticsListActivity.class);
        device.waitFor(() -> texts(pickup.getWindow().getDecorView()).contains("联系人：鲜果坊"));
        shown = texts(pickup.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("联系电话：0755-00000002", "自提地址：广东省深圳市福田区华强北路8号",
                "订单已付款，请到自提点提货")));
    }

    @Test
    public void afterSalesListsTheRefundOrdersByPagesAndARowOpensItsDetail() throws Exception {
        Device device = AppTest.signedIn("13800000001");
        // Adds ten copies of a refunding order, with ord_no 20231101000000 to 202311010000009 and
        // ord_time 1698800000 to 1698800009. The JSON round trip makes each copy a separate object
        // from the original record.
        for (int i = 0; i < 10; i++) {
            JSONObject refunding = JSON.parseObject(order("2023112210000000").toJSONString());
            refunding.put("ord_no", "20231101000000" + i);
            refunding.put("ord_time", String.valueOf(1698800000 + i));
            StubServer.store().table("orders").add(refunding);
        }
        device.tap("ll_mine").wait(1000).tap("btn_customerservice");
        CustomerServiceOrderListActivity afterSales = device.top(CustomerServiceOrderListActivity.class);
        ListView list = afterSales.findViewById(R.id.mListView);
        // The first page holds ten orders. The three original refund orders are checked on it by
        // their distinct refund texts.
        device.waitFor(() -> footers(list).size() == 10);
        assertTrue(texts(footer(device, list, "2023112410000000")).contains("退款失败"));
        assertTrue(texts(footer(device, list, "2023112310000000")).contains("退款成功"));
        View row = footer(device, list, "2023112210000000");
        assertTrue(texts(row).contains("退款中"));
        // After-sales rows hide the status action bar that My orders rows show.
        assertFalse(shown(row, "mLayout_OrderStatus"));

        // Scrolling to the end loads the next page.
        list.setSelection(list.getCount() - 1);
        device.waitFor(() -> footers(list).size() == 13);

        openRow(device, list, "2023112310000000");
        OrderDetailActivity detail = device.top(OrderDetailActivity.class);
        device.waitFor(() -> texts(detail.findViewById(R.id.mOrderNumber)).contains("订单编号：2023112310000000"));
        // A detail opened from after-sales also hides the action bar.
        assertFalse(shown(detail.getWindow().getDecorView(), "mLayout_OrderStatus"));
    }

    @Test
    public void aReviewNeedsTextForEachProductAndItsPhotosGoUpProductByProductBeforeItIsAdded() throws Exception {
        Device device = AppTest.signedIn("13800000001");
        // Copies the first item of order 2023112110000000 into order 2023112010000000, so the
        // latter has two products to review. The copy is product P1001 in the comment checks
        // below.
        JSONObject oranges = JSON.parseObject(order("2023112110000000").getJSONArray("items").getJSONObject(0).toJSONString());
        order("2023112010000000").getJSONArray("items").add(oranges);
        // Grants the media permission and registers Pictures under the MediaStore authority, so
        // the photo picker's queries read Pictures.files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        // files is static, so it is cleared before being filled, which drops paths left by any
        // earlier run.
        Pictures.files.clear();
        for (String name : new String[]{"a", "b", "c"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // Each bitmap's red channel comes from its name's first letter, so the three PNGs
            // differ; for example 'a' (97) gives red 194.
            bitmap.eraseColor(Color.rgb(name.charAt(0) * 2, 120, 60));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.files.add(file.getPath());
        }
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.png");
        // d.png holds plain text and cannot decode as a picture; it is picker index 3.
        Files.write(notAPicture.toPath(), "no picture".getBytes());
        Pictures.files.add(notAPicture.getPath());
        device.tap("ll_mine").wait(1000).tap("btn_waitevalute").wait(500);
        ListView toReview = page(device, 4);
        tapIn(device, footer(device, toReview, "2023112010000000"), "btn_confirmreceive");
        EvalutionProductActivity review = device.top(EvalutionProductActivity.class);
        ListView products = review.findViewById(R.id.mListView);
        assertTrue(texts(products).containsAll(List.of("洗衣液 3kg", "赣南脐橙 5斤装")));

        ((EditText) products.getChildAt(0).findViewById(R.id.et_content)).setText("洗得很干净，味道清新。");
        // With text for only the first product, commit is refused with a toast and the review
        // screen stays on top.
        device.tap("btn_CommitEvalution");
        assertEquals("还有商品未作出评价", ShadowToast.getTextOfLatestToast());
        device.top(EvalutionProductActivity.class);

        ((EditText) products.getChildAt(1).findViewById(R.id.et_content)).setText("橙子偏酸。");
        // The second product gets the middle rating. The stored comments below carry num 2 for it
        // and 1 for the first product, whose rating was left untouched.
        tapIn(device, products.getChildAt(1), "mMiddlePraise");
        // A file that is no picture is left out, and the loading dialog closes.
        pick(device, products, 0, 0, 3);
        pick(device, products, 0, 1, 0);
        pick(device, products, 1, 2, 1, 2);
        device.tap("btn_CommitEvalution");
        device.waitFor(() -> device.top() instanceof MyOrderActivity);
        assertEquals("订单评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject washing = StubServer.store().find("comments", "pno", "P2002");
        // Packs order, num, text and picture count into one string to compare them in a single
        // assert. Splitting pic on commas counts the uploaded pictures.
        assertEquals("2023112010000000 1 洗得很干净，味道清新。 1", washing.getString("ord_no") + " " + washing.getString("num")
                + " " + washing.getString("cont") + " " + washing.getString("pic").split(",").length);
        JSONObject mine = StubServer.store().findAll("comments", "ord_no", "2023112010000000").stream()
                .filter(c -> c.getString("pno").equals("P1001")).findFirst().get();
        assertEquals("2 橙子偏酸。 2", mine.getString("num") + " " + mine.getString("cont") + " " + mine.getString("pic").split(",").length);
        // Uploaded review pictures are stored under the comments upload path.
        assertTrue(mine.getString("pic"), mine.getString("pic").contains("upfile/comments/"));
        // Once the review is submitted, the order leaves the review tab.
        device.waitFor(() -> footer(device, toReview, "2023112010000000") == null);

        // The review heads the product's reviews.
        device.tapText("全部");
        openRow(device, page(device, 0), "2023112010000000");
        OrderDetailActivity detail = device.top(OrderDetailActivity.class);
        ListView lines = detail.findViewById(R.id.mListView);
        // Waits for both product lines before clicking position 1, the oranges line added above.
        device.waitFor(() -> lines.getCount() == 2).wait(100);
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        ProductDetailActivity product = device.settle().wait(200).top(ProductDetailActivity.class);
        // The new review appears in the product's review section.
        device.waitFor(() -> texts(product.findViewById(R.id.mLayout_Evalution)).contains("橙子偏酸。"));
        device.tap("btn_LookAllEvalution").wait(200);
        EvalutionListActivity all = device.top(EvalutionListActivity.class);
        // The full review list holds both the new review and an existing one.
        device.waitFor(() -> texts(all.getWindow().getDecorView()).containsAll(List.of("橙子偏酸。", "橙子很甜，包装完好，物流也快。")));
    }

    /**
     * Picks the device's pictures with these indexes for the review row, through its "+" tile and the photo picker;
     * the row then shows {@code shown} more.
     */
    private static void pick(Device device, ListView products, int row, int shown, int... pictures) throws Exception {
        GridView photos = products.getChildAt(row).findViewById(R.id.mGridView);
        int before = photos.getCount();
        // The last grid tile is the add tile, so it is clicked at count minus one; with one
        // picture already shown, the count is 2 and position 1 is clicked.
        photos.performItemClick(photos.getChildAt(before - 1), before - 1, before - 1);
        // The picker's wall is the first GridView found depth-first in its window.
        GridView wall = withClass(device.settle().top(PhotoPickerActivity.class).getWindow().getDecorView(), GridView.class);
        // Waits until the wall lists every entry of Pictures.files, the text file included.
        device.waitFor(() -> wall.getCount() == Pictures.files.size());
        for (int p : pictures) {
            wall.performItemClick(wall.getChildAt(p), p, p);
        }
        // The done button's label carries the number picked out of five, so it is built from
        // pictures.length.
        device.tapText("完成(" + pictures.length + "/5)");
        // Waits for the loading dialog to close before the tiles are counted.
        device.waitFor(() -> device.dialog() == null);
        // The grid is found again from the row, since the row's views may be rebound after the
        // picker closes.
        assertEquals(before + shown, ((GridView) products.getChildAt(row).findViewById(R.id.mGridView)).getCount());
    }

    /** The device's pictures, as MediaStore lists them to the photo picker. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share one list; a test
         * fills it before opening the picker.
         */
        static final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its uri, projection or selection, returns all files in one
            // DATA column, so picker index p is the p-th entry.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String file : files) cursor.addRow(new Object[]{file});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // ---- helpers: the order list pages and their rows ----

    /** The list of My orders' page i. */
    private static ListView page(Device device, int i) {
        MyOrderActivity activity = device.top(MyOrderActivity.class);
        // Fragments are matched by their "status" argument, not pager position. get() throws if no
        // fragment with status i has been created yet.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("status") == i).findFirst().get();
        // Fragment.getView() is null until that fragment's view has been created.
        return fragment.getView().findViewById(R.id.mListView);
    }

    /**
     * Adapter positions of footer rows, in list order. Its size is the number of listed orders.
     */
    private static List<Integer> footers(ListView list) {
        List<Integer> found = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof OrderFooterModel) found.add(p);
        }
        return found;
    }

    /** The shown row of the order's footer (its buttons), or null when the order is not listed. */
    private static View footer(Device device, ListView list, String ordNo) {
        return row(device, list, ordNo, false);
    }

    /** Taps the order's first row, as a finger opens the order. */
    private static void openRow(Device device, ListView list, String ordNo) {
        View head = header(device, list, ordNo);
        int p = list.getPositionForView(head);
        list.performItemClick(head, p, list.getItemIdAtPosition(p));
        device.settle().wait(200);
    }

    private static View header(Device device, ListView list, String ordNo) {
        return row(device, list, ordNo, true);
    }

    /**
     * Searches adapter items rather than visible children, so orders scrolled out of view are
     * found. It scrolls the chosen position into view and returns its child.
     */
    private static View row(Device device, ListView list, String ordNo, boolean header) {
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof OrderFooterModel && ((OrderFooterModel) item).ord_no.equals(ordNo)) {
                // For a header, steps back from the footer to the nearest OrderHeadModel; this
                // needs a head row above every footer.
                if (header) {
                    while (!(list.getItemAtPosition(p) instanceof OrderHeadModel)) p--;
                }
                list.setSelection(p);
                // The short wait lets the list lay out the selected position before getChildAt.
                device.wait(100);
                // Child indexes start at the first visible position; for example, adapter position
                // 12 with position 9 first visible is child 3.
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    // ---- helpers: views by id name or text ----

    private static int id(String name) {
        // Resolves an id name to the app package's resource id at run time, so tests can name
        // views as strings. getIdentifier gives 0 for an unknown name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.vellatec");
    }

    /**
     * True only when the view exists and it and all its ancestors are visible.
     */
    private static boolean shown(View root, String idName) {
        View v = root.findViewById(id(idName));
        return v != null && v.isShown();
    }

    private static void tapIn(Device device, View root, String idName) {
        View v = root.findViewById(id(idName));
        // Asserts visibility first, so a hidden button fails with its id name instead of an empty
        // click.
        assertTrue(idName + " shown", v != null && v.isShown());
        assertTrue(v.performClick());
        device.settle();
    }

    /**
     * Depth-first search that also checks the root itself and returns the first match in child
     * order.
     */
    private static <T extends View> T withClass(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withClass(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects non-empty texts depth-first in layout order; Buttons and EditTexts count, being
     * TextViews. A null or hidden root, or hidden subtree, contributes nothing, and tests rely on
     * this order when comparing positions.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root == null || !root.isShown()) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
