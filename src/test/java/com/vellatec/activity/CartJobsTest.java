/*
 * Walks member 10001 through the cart, order confirmation, the address book and the cashier,
 * against the stub server's seeded cart, addresses and account. The helpers chain, so each test
 * starts at the step it checks. cart opens the cart tab and waits for its lines. confirm ticks one
 * line and settles it onto the order screen. pay chooses courier delivery, submits, and waits on
 * the cashier's balance. Rows without ids are found by their text and climbed up to the ListView
 * child, then either tapped inside by an id name resolved at run time or clicked as list items.
 * WeChat's pay answer is replayed as the intent that starts the app's entry activity.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.model.AddressModel;
import com.vellatec.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cart, order confirmation, addresses and payment. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Member 10001 signed in, on the cart tab (two lines: 2 × oranges at 39.90, 1 × nuts at 89.00 + 10 points). */
    private static Device cart() throws Exception {
        return cart(AppTest.signedIn("13800000001"));
    }

    private static Device cart(Device device) throws Exception {
        // The cart loads its lines from the server after the tab opens, so the test waits for the
        // nuts line before returning.
        device.tap("ll_calculator");
        return device.waitFor(() -> device.describe().contains("每日坚果"));
    }

    /** From the cart: the line chosen and settled, on the order screen with its default address. */
    private static Device confirm(Device device, String title) throws Exception {
        // Ticks the line's own checkbox. The order screen counts as ready once the default
        // address's street appears.
        tapIn(device, row(device, title), "mLayout_CheckBox");
        device.tap("btn_Settlement");
        return device.waitFor(() -> device.describe().contains("科技园路88号"));
    }

    /** From the order screen: courier delivery chosen and the order submitted, on the cashier. */
    private static Device pay(Device device) throws Exception {
        // Courier delivery needs a freight quote, so submitting waits until the fee shows a price
        // sign. The cashier counts as ready once its balance field is no longer empty.
        device.tap("mDistributionType");
        device.tapText("快递配送");
        device.waitFor(() -> text(device, "mLogisticFee").contains("¥")).tap("btn_Settlement");
        device.top(PayActivity.class);
        return device.waitFor(() -> !text(device, "mBalanceNum").isEmpty());
    }

    @Test
    public void theCartCountsRemovesAndSettlesTheChosenLines() throws Exception {
        Device device = cart();
        // With no line ticked, settling is refused on the device.
        device.tap("btn_Settlement");
        assertEquals("请选择要结算的商品！", ShadowToast.getTextOfLatestToast());

        tapIn(device, row(device, "每日坚果 30袋"), "mLayout_CheckBox");
        assertEquals("¥89.00", text(device, "tv_price_shoppingcar"));
        assertEquals("+10.00积分", text(device, "tv_integral_shoppingcar"));
        // The plus button sends the new count to the server. The test waits for the total to reach
        // 2 × 89.00 = 178.00, then checks the stored count and the button's count.
        tapIn(device, row(device, "每日坚果 30袋"), "mLayout_Add");
        device.waitFor(() -> text(device, "tv_price_shoppingcar").equals("¥178.00"));
        assertEquals(2, StubServer.store().find("cart", "id", "1").getIntValue("num"));
        assertEquals("去结算(2)", text(device, "btn_Settlement"));

        // Deleting in edit mode removes only the ticked nuts line; the unticked oranges stay, and
        // the counter falls to 0.
        device.tap("btn_edit").tap("btn_delete");
        device.waitFor(() -> !device.describe().contains("每日坚果"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store().find("cart", "id", "1"));
        assertEquals("去结算(0)", text(device, "btn_Settlement"));

        tapIn(device, row(device, "赣南脐橙 5斤装"), "mLayout_CheckBox");
        // 2 × 39.90 = 79.80, the same total the order screen then shows.
        assertEquals("¥79.80", text(device, "tv_price_shoppingcar"));
        device.tap("btn_Settlement");
        device.top(ConfirmOrderActivity.class);
        assertTrue(device.describe(), device.describe().contains("赣南脐橙 5斤装"));
        assertEquals("合计：¥79.80", text(device, "mAllPrice"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultRemovedAndPicked() throws Exception {
        Device device = confirm(cart(), "赣南脐橙 5斤装");
        device.tap("mLayout_Address");
        device.top(ChooseAddressActivity.class);
        // Makes address 2 the default. Both the list's models and the store show the old default,
        // address 1, cleared to chk 0.
        tapIn(device, row(device, "天河路100号"), "tv_defaultaddress_check");
        ListView list = (ListView) device.view("mListView");
        // Waits on the list's model because the change comes back from the server after the tap.
        device.waitFor(() -> "1".equals(((AddressModel) list.getItemAtPosition(1)).chk));
        assertEquals("0", ((AddressModel) list.getItemAtPosition(0)).chk);
        assertEquals("1", StubServer.store().find("addresses", "id", "2").getString("chk"));
        assertEquals("0", StubServer.store().find("addresses", "id", "1").getString("chk"));

        tapIn(device, row(device, "天河路100号"), "btn_address_edit");
        device.top(AddAddressActivity.class);
        // Only the detail line is changed; after the server saves it, the list shows province,
        // city, district and the new street.
        device.type("et_DetailAddress", "天河路200号").tap("btn_AddAddress");
        device.waitFor(() -> device.top() instanceof ChooseAddressActivity);
        assertEquals("编辑地址成功", ShadowToast.getTextOfLatestToast());
        // row fails when no row shows the text, so calling it is itself the check that the edited
        // address is listed.
        row(device, "广东省 广州市 天河区 天河路200号");
        assertEquals("天河路200号", StubServer.store().find("addresses", "id", "2").getString("addr"));

        // A blank form is refused first for its empty consignee.
        device.tap("btn_addnewaddress").tap("btn_AddAddress");
        assertEquals("收货人姓名不能为空！", ShadowToast.getTextOfLatestToast());
        device.type("et_Consignee", "李四").type("et_Telephone", "13900000000").tap("mLocation");
        // The district is clicked as a row of the region list, and confirm writes "北京市 朝阳区" into
        // the location field.
        pick(device, "朝阳区");
        device.tapText("确定");
        assertEquals("北京市 朝阳区", text(device, "mLocation"));
        device.type("et_DetailAddress", "建国路1号").tap("btn_AddAddress");
        device.waitFor(() -> device.describe().contains("北京市 朝阳区 建国路1号"));
        // The new address is stored as id 3, after the two seeded ones.
        assertEquals("李四", StubServer.store().find("addresses", "id", "3").getString("name"));

        // Deleting asks for confirmation first; after it, the seeded default, address 1, is gone
        // from both the list and the store.
        tapIn(device, row(device, "科技园路88号"), "btn_address_delete");
        device.tapText("确定");
        device.waitFor(() -> !device.describe().contains("科技园路88号"));
        assertNull(StubServer.store().find("addresses", "id", "1"));

        // Picking a row on the choose screen returns that address to the order screen.
        pick(device, "建国路1号");
        device.top(ConfirmOrderActivity.class);
        assertEquals("李四", text(device, "mName"));

        // Removing every address empties the order screen's address too (its EventBus event).
        device.tap("mLayout_Address");
        // Deletes the remaining two one at a time, waiting for each row to leave before looking
        // for the next.
        for (String addr : new String[]{"建国路1号", "天河路200号"}) {
            tapIn(device, row(device, addr), "btn_address_delete");
            device.tapText("确定");
            device.waitFor(() -> !device.describe().contains(addr));
        }
        assertTrue(StubServer.store().findAll("addresses", "account", "10001").isEmpty());
        device.back();
        device.top(ConfirmOrderActivity.class);
        // The order screen learns that the list was emptied and then shows the no-address layout,
        // whose name appears in the description.
        device.waitFor(() -> device.describe().contains("layout_noaddress"));
        device.tap("mDistributionType");
        device.tapText("到店自提");
        // Even self pick-up needs an address, so submitting is refused.
        device.tap("btn_Settlement");
        assertEquals("收货地址不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderScreenOffersDeliveryAndSubmitsTheChosenLines() throws Exception {
        Device device = confirm(cart(), "赣南脐橙 5斤装");
        assertEquals("王小明", text(device, "mName"));
        device.tap("btn_Settlement");
        // Submitting without a delivery method is refused before any freight is asked for.
        assertEquals("请选择配送方式！", ShadowToast.getTextOfLatestToast());

        // 2 × 2.5 kg: 12.00 for the first kg and 2.00 for each of the 4 more.
        device.tap("mDistributionType");
        device.tapText("快递配送");
        // The fee comes from the server, hence the wait: 79.80 + 20.00 = 99.80.
        device.waitFor(() -> text(device, "mLogisticFee").equals("运费：¥20.00"));
        assertEquals("合计：¥99.80", text(device, "mAllPrice"));
        device.tap("mDistributionType");
        device.tapText("到店自提");
        // Self pick-up clears the fee, and the total falls back to the goods alone.
        assertEquals("", text(device, "mLogisticFee"));
        assertEquals("合计：¥79.80", text(device, "mAllPrice"));

        // pay chooses courier delivery again, so the order sent carries 99.80 and the kuaidi type.
        pay(device);
        assertEquals("99.80", text(device, "mMoney"));
        // The cashier gets the order number in its intent. The stored order holds the account, the
        // method, the total and a copy of the default address.
        JSONObject order = StubServer.store().find("orders", "ord_no", device.top().getIntent().getStringExtra("ord_no"));
        assertEquals("10001", order.getString("account"));
        assertEquals("kuaidi", order.getString("lgs_type"));
        assertEquals("99.80", order.getString("total_price"));
        assertEquals("科技园路88号", order.getJSONObject("address").getString("addr"));
        // Submitting removed the ordered oranges line (cart id 2) from the cart.
        assertNull(StubServer.store().find("cart", "id", "2"));
    }

    @Test
    public void anOrderOfPointsOnlyIsPaidAtOnceUnlessThePointsFallShort() throws Exception {
        Device device = AppTest.signedIn("13800000001");
        // The nuts line as a points exchange: 10 points and no price (the member has 10 points).
        StubServer.store().find("cart", "id", "1").put("price", "0.00");
        // The price is zeroed before the cart tab loads, so the screen reads the line as points
        // only.
        cart(device);
        // Two of the line need 20 points, more than the member's 10.
        tapIn(device, row(device, "每日坚果 30袋"), "mLayout_Add");
        device.waitFor(() -> StubServer.store().find("cart", "id", "1").getIntValue("num") == 2);
        confirm(device, "每日坚果 30袋");
        device.tap("mDistributionType");
        device.tapText("到店自提");
        device.tap("btn_Settlement");
        // The server refuses the order for lack of points, and the order screen stays on top.
        device.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        device.top(ConfirmOrderActivity.class);

        device.back();
        // Lowering the line to 1 needs exactly the 10 points held. The line is settled again
        // without ticking it a second time.
        tapIn(device, row(device, "每日坚果 30袋"), "mLayout_Reduce");
        device.waitFor(() -> StubServer.store().find("cart", "id", "1").getIntValue("num") == 1);
        device.tap("btn_Settlement");
        device.waitFor(() -> device.describe().contains("科技园路88号"));
        device.tap("mDistributionType");
        device.tapText("到店自提");
        // An order paid wholly in points skips the cashier: submitting pays at once and opens the
        // order list at index 3.
        device.tap("btn_Settlement").waitFor(() -> device.top() instanceof MyOrderActivity);
        assertEquals("订单提交并支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, device.top(MyOrderActivity.class).getIntent().getIntExtra("index", -1));
        // 10.00 - 10.00 leaves ipoints at 0.00, and the newest order row has chk 3.
        assertEquals("0.00", StubServer.store().find("accounts", "account", "10001").getString("ipoints"));
        JSONArray orders = StubServer.store().table("orders");
        assertEquals("3", orders.getJSONObject(orders.size() - 1).getString("chk"));
    }

    @Test
    public void theCashierPaysByBalanceAfterTheWalletAnswersUnpaid() throws Exception {
        Device device = pay(confirm(cart(), "赣南脐橙 5斤装"));
        String ordNo = device.top().getIntent().getStringExtra("ord_no");
        // The cashier shows the 1200.00 balance and 10.00 points usable against the 99.80 order.
        assertEquals("1200.00", text(device, "mBalanceNum"));
        assertEquals("10.00", text(device, "mUseIntegral"));

        // The first confirm, before any switch is turned on, goes to the wallet, which answers
        // unpaid. The order list opens at index 1, and the order stays at chk 0.
        device.tap("btn_ConfirmPay");
        device.waitFor(() -> device.top() instanceof MyOrderActivity);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, device.top().getIntent().getIntExtra("index", -1));
        assertEquals("0", StubServer.store().find("orders", "ord_no", ordNo).getString("chk"));

        // Back on the cashier, turning on the points switch as well is refused, because the
        // 1200.00 balance already covers 99.80.
        device.wait(500).back();
        device.tap("mSwitchButton").tap("mSwitchButton_Integral");
        assertEquals("账户余额大于所需支付金额，不需再使用积分支付", ShadowToast.getTextOfLatestToast());
        // Paying from the balance gives 1200.00 - 99.80 = 1100.20 in adv_pay, the list at index 2,
        // and the order at chk 2.
        device.tap("btn_ConfirmPay").waitFor(() -> device.top() instanceof MyOrderActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, device.top(MyOrderActivity.class).getIntent().getIntExtra("index", -1));
        assertEquals("1100.20", StubServer.store().find("accounts", "account", "10001").getString("adv_pay"));
        assertEquals("2", StubServer.store().find("orders", "ord_no", ordNo).getString("chk"));
    }

    @Test
    public void weChatsAnswerLeadsOnAndAFailureDropsThePaymentRecord() throws Exception {
        Device device = pay(confirm(cart(), "赣南脐橙 5斤装"));
        // WeChat Pay is picked as a list row. Confirming stores a pending payment record, which
        // the test waits for before checking its pay_type.
        pick(device, "微信支付");
        device.tap("btn_ConfirmPay").waitFor(() -> !StubServer.store().findAll("payments", "account", "10001").isEmpty());
        assertEquals("wxpay", StubServer.store().findAll("payments", "account", "10001").get(0).getString("pay_type"));

        // Each answer opens WXPayEntryActivity as a new device; where it leads depends on errCode
        // and on extData, which names what was paid.
        Device wechat = Device.open(weChatAnswer(BaseResp.ErrCode.ERR_COMM, "trade"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, wechat.top(MyOrderActivity.class).getIntent().getIntExtra("index", -1));
        // After a failed trade, the pending payment record is removed a little later, so the test
        // pauses and then waits for the table to empty.
        wechat.wait(500).waitFor(() -> StubServer.store().findAll("payments", "account", "10001").isEmpty());

        wechat = Device.open(weChatAnswer(BaseResp.ErrCode.ERR_OK, "trade"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, wechat.top(MyOrderActivity.class).getIntent().getIntExtra("index", -1));

        wechat = Device.open(weChatAnswer(BaseResp.ErrCode.ERR_OK, "recharge"));
        // A successful recharge lands on the main activity with index 3.
        assertEquals(3, wechat.top(MainActivity.class).getIntent().getIntExtra("index", -1));
        wechat = Device.open(weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, "userlv"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancelled upgrade payment only toasts and leaves no activity on top.
        assertNull(wechat.top());
    }

    /** WeChat's pay answer as WeChat starts the app's WXPayEntryActivity with it. */
    private static Intent weChatAnswer(int errCode, String extData) {
        // toBundle writes the answer's fields into extras in the SDK's own keys; errCode and
        // extData are the only fields set.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The app's own package name is the message content, and it feeds the checksum together
        // with the SDK version and the sender package.
        String content = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm");
        return intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    // ---- helpers: rows of lists and views without ids, as a finger finds them ----

    private static String text(Device device, String idName) {
        // Reads a view's current text by id name; the view must be a TextView.
        return ((TextView) device.view(idName)).getText().toString();
    }

    /** The row of a list that shows the text (a part of a line's text). */
    private static View row(Device device, String text) {
        // Climbs parents until the next one is the ListView, so the result is the row the list
        // owns, not the inner text view.
        View view = device.textContaining(text);
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the view with the id inside the row. */
    private static void tapIn(Device device, View row, String idName) {
        // Resolves the id name at run time in package com.vellatec, so callers name inner views
        // the way the other helpers do.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.vellatec");
        // Searching inside the row picks that row's control, since every row repeats the same ids.
        row.findViewById(id).performClick();
        device.settle();
    }

    /** Taps the row itself (the list's item click). */
    private static void pick(Device device, String text) {
        View row = row(device, text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Runs the list's item listener with the row's position and id, then settles what the
        // click started.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        device.settle();
    }
}
