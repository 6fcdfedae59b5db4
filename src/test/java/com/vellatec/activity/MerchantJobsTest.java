/*
 * Robolectric tests that sign in to the stub server as a merchant with a personal account or as a
 * merchant-only account, and check the merchant centre through a Device helper. They cover its
 * figures, logout, registering a personal account, seller order pages, withdrawals and instalment
 * bills. Most tests start from centre(), which opens the centre and waits for the balance to load.
 * The stub server's store is both the test data and the place where writes are checked. StubServer
 * is stopped after every test, so no server outlives the test that started it.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.model.OrderHeadModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The merchant centre, as merchant C001 (13800000002) and the merchant-only account C002 (13800000003). */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Runs after every test, pass or fail, so the next test does not meet a server left running.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void theCentreShowsTheCompanyAndItsFiguresAndOpensItsScreens() throws Exception {
        Device device = centre();
        assertEquals("老李优选", text(device, "mTitle"));
        assertEquals("广东省深圳市南山区科技园路1号", text(device, "mAddress"));
        assertEquals("2680.00", text(device, "mAccountBalance"));
        // C001's paid orders: one awaiting receipt, two completed, one in after-sales, none to ship.
        assertEquals("4", text(device, "mNum1"));
        // With nothing to ship, mNum2 is absent from the description instead of showing zero.
        assertFalse(device.describe().contains("mNum2"));
        assertEquals("1", text(device, "mNum3"));
        assertEquals("2", text(device, "mNum4"));
        assertEquals("1", text(device, "mNum5"));

        // Each top() asserts which screen is in front, and back() returns to the centre before the
        // next button is tried.
        device.tap("btn_onlinecustomerservice").top(MyCustomerServiceActivity.class);
        device.back().tap("btn_unionbusiness").top(UnionBusinessActivity.class);
        device.back().tap("btn_personalcentre").top(MainActivity.class);
    }

    @Test
    public void aMerchantOnlyAccountLogsOutFromItsCentre() throws Exception {
        // A merchant-only account lands straight in the centre after sign-in rather than on the
        // main tabs.
        Device device = AppTest.signedIn("13800000003");
        device.top(BusinessEntranceActivity.class);
        // The figures arrive from the stub server after the screen opens, so the balance is polled
        // instead of read at once.
        device.waitFor(() -> "1350.50".equals(text(device, "mAccountBalance")));
        assertEquals("鲜果坊", text(device, "mTitle"));
        assertFalse("no way back to a personal centre", device.describe().contains("commonui_actionbar_left_container"));

        device.tap("commonui_actionbar_right_container");
        assertTrue(device.describe().contains("确定退出当前登录账号?"));
        device.tapText("确定");
        device.top(LoginActivity.class);
        // Logging out clears the company held in the app configuration.
        assertTrue(AppConfigManager.getInitedAppConfig().getCompany().isEmpty());
    }

    @Test
    public void aMerchantOnlyAccountRegistersItsPersonalAccountUnderTheSamePhone() throws Exception {
        Device device = AppTest.signedIn("13800000003");
        device.top(BusinessEntranceActivity.class);
        // The personal-centre button first shows a notice whose commit button opens registration.
        device.tap("btn_personalcentre").tap("btn_Commit").top(RegisterActivity.class);
        device.tap("btn_GetVerifyCode");
        // Reads the code the stub server issued to this phone after the request above.
        String code = AppTest.smsCode("13800000003");
        device.type("et_VerifyCode", code).type("et_Password", "abc123").type("et_rePassword", "abc123").wait(1000).tap("btn_Register");
        device.waitFor(() -> device.top() instanceof MainActivity);
        // The new personal account is linked to merchant C002 through its caccount column, and the
        // app is now signed in as that account.
        JSONObject row = StubServer.store().find("accounts", "phone", "13800000003");
        assertEquals("C002", row.getString("caccount"));
        assertEquals(row.getString("account"), AppConfigManager.getInitedAppConfig().getAccount());

        // After registration a dialog appears, and it must be dismissed before the Mine tab can be
        // reached.
        device.waitFor(() -> device.dialog() != null).tap("mLayout_Cancel").tap("ll_mine");
        device.waitFor(() -> device.describe().contains("13800000003, 普通会员"));
        // From the new personal account, the union-business button leads back to the same
        // merchant's centre and figures.
        device.tap("btn_unionbusiness").top(BusinessEntranceActivity.class);
        device.waitFor(() -> "1350.50".equals(text(device, "mAccountBalance")));
        assertEquals("鲜果坊", text(device, "mTitle"));
        device.tap("btn_personalcentre").top(MainActivity.class);

        // The phone now has a member account, so a second registration is refused its code.
        Device again = Device.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("isBusiness", true));
        again.tap("btn_GetVerifyCode");
        again.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request stored no second code, so the phone still has exactly one sms row.
        assertEquals(1, StubServer.store().findAll("sms", "phone", "13800000003").size());
    }

    @Test
    public void sellerOrdersListByStateAndOpenWithoutBuyerButtons() throws Exception {
        // The completed-orders button opens the order list on its fourth page (index 3).
        Device device = centre().tap("btn_complete").wait(200);
        MyOrderActivity_Business orders = device.top(MyOrderActivity_Business.class);
        ViewPager pager = orders.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getCurrentItem());
        // Page 0 must reach four order heads, the same number of paid orders counted at the
        // centre, before any page is read.
        device.waitFor(() -> texts(page(pager, 3)).contains("赣南脐橙 5斤装") && orders(page(pager, 0)) == 4);
        String completed = texts(page(pager, 3));
        assertTrue(completed, completed.contains("洗衣液 3kg"));
        assertFalse(completed.contains("不锈钢炒锅 32cm"));
        assertTrue(texts(page(pager, 2)).contains("不锈钢炒锅 32cm"));
        assertTrue(texts(page(pager, 1)).contains(orders.getString(R.string.not_has_data)));

        ListView list = page(pager, 3).findViewById(R.id.mListView);
        // Reuses the package-private row click helper from MessageJobsTest.
        MessageJobsTest.click(list, "洗衣液 3kg");
        device.settle().top(OrderDetailActivity.class);
        device.wait(200).waitFor(() -> device.describe().contains("订单编号：2023112010000000"));
        assertTrue(device.describe().contains("洗衣液 3kg"));
        // A seller viewing an order gets no order-status layout.
        assertEquals(View.GONE, device.top().findViewById(R.id.mLayout_OrderStatus).getVisibility());
    }

    @Test
    public void sellerWithdrawalsCheckTheFormAndAreRecorded() throws Exception {
        Device device = centre().tap("btn_withdrawalsapply");
        device.top(WithdrawalsActivity_Business.class);
        // The form shows the same balance as the centre, with a currency sign.
        device.waitFor(() -> "¥2680.00".equals(text(device, "mAccuntOfMoney")));
        // Checks run in order: an empty amount is reported first, then a missing branch, then an
        // amount over the balance.
        device.tap("btn_Commit");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        device.type("et_CashWithdrawal", "3000").type("et_AccountNumber", "7000000000000001").type("et_Accountname", "老李优选");
        device.tap("mTotlaBank");
        device.tapText("中国银行");
        device.tap("btn_Commit");
        assertEquals("请输入开户行支行", ShadowToast.getTextOfLatestToast());
        device.type("et_BranchBankName", "深圳南山支行").tap("btn_Commit");
        // 3000 exceeds the 2680.00 balance, so the form is refused even though every field is
        // filled.
        assertEquals("提现金额超出可提现余额", ShadowToast.getTextOfLatestToast());
        // Rejected submissions add no rows, so the table still holds its two seeded withdrawals.
        assertEquals(2, StubServer.store().table("withdrawals").size());

        device.type("et_CashWithdrawal", "500").tap("btn_Commit");
        assertEquals("提现申请成功，请耐心等待", ShadowToast.getTextOfLatestToast());
        device.top(BusinessEntranceActivity.class);
        // 2680.00 less the 500 withdrawn gives 2180.00 once the centre reloads.
        device.waitFor(() -> "2180.00".equals(text(device, "mAccountBalance")));
        // The new record takes id 3 after the two seeded ones, with the amount stored to two
        // decimals.
        JSONObject record = StubServer.store().find("withdrawals", "id", "3");
        assertEquals("C001", record.getString("caccount"));
        assertEquals("500.00", record.getString("money"));
        assertEquals("中国银行", record.getString("bakName"));

        // Adds ten copies of record 2 with ids old0 to old9, giving twelve records so the list
        // needs more than one page.
        for (int i = 0; i < 10; i++) {
            JSONObject older = StubServer.store().find("withdrawals", "id", "2").clone();
            StubServer.store().table("withdrawals").add(older.fluentPut("id", "old" + i).fluentPut("dates", "160000000" + i));
        }
        device.tap("btn_withdrawalsapply").tap("commonui_actionbar_right_container");
        device.top(WithdrawalsListActivity_Business.class);
        device.waitFor(() -> device.describe().contains("审核中"));
        assertTrue(device.describe().contains("¥500.00") && device.describe().contains("已到账"));
        RecyclerView records = device.top().findViewById(R.id.mRecyclerView);
        // Scrolling to position 10 makes the list load more. The first page shows ten records plus
        // the footer (11 items), and the wait ends once that count changes.
        records.scrollToPosition(10);
        device.waitFor(() -> records.getAdapter().getItemCount() != 10 + 1);
        assertEquals("twelve records and the footer", 12 + 1, records.getAdapter().getItemCount());
    }

    @Test
    public void merchantBillsShowTheirInstalments() throws Exception {
        Device device = centre().tap("btn_mybill");
        device.top(MyBillActivity.class);
        device.waitFor(() -> device.describe().contains("赣南脐橙 5斤装"));
        assertTrue(device.describe().contains("商家账单"));
        assertTrue(device.describe().contains("不锈钢炒锅 32cm"));
        // Bills list only this merchant's products.
        assertFalse("another merchant's product", device.describe().contains("每日坚果"));
        assertEquals("账单返还总额：2190.00积分", text(device, "mLastTime"));

        ListView list = device.top().findViewById(R.id.mListView);
        MessageJobsTest.click(list, "赣南脐橙 5斤装");
        device.settle().top(PeriodizationDetailActivity.class);
        // 3/3 is read from mReturnNum once the detail has loaded.
        device.waitFor(() -> "3/3".equals(text(device, "mReturnNum")));
        assertEquals("69.90", text(device, "mOrderAccount"));
        assertEquals("返还总额：120.00", text(device, "mShouldTotal"));
        assertEquals("0.00", text(device, "mShouldReturn"));

        device.tap("mReturnNum").top(PeriodizationBillListActivity.class);
        device.waitFor(() -> device.describe().contains("3/3"));
        // Each of the three instalments returns 40.00, and 3 × 40.00 makes the 120.00 total shown
        // on the detail.
        assertTrue(device.describe().contains("1/3") && device.describe().contains("返还金额：40.00"));
    }

    /** Merchant C001's centre, from the Mine tab's union-business button, with its figures loaded. */
    private static Device centre() throws Exception {
        Device device = AppTest.signedIn("13800000002").tap("mLayout_Cancel").tap("ll_mine").tap("btn_unionbusiness");
        device.top(BusinessEntranceActivity.class);
        // Returns only once the balance shows, so callers see the figures already loaded.
        return device.waitFor(() -> "2680.00".equals(text(device, "mAccountBalance")));
    }

    private static String text(Device device, String idName) {
        // Throws ClassCastException if the named view is not a TextView.
        return ((TextView) device.view(idName)).getText().toString();
    }

    /** The view of the pager's page. */
    private static View page(ViewPager pager, int index) {
        // Takes the page's fragment from the adapter; its view is null until created, and texts()
        // turns a null view into an empty string.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** How many orders the page's list holds (C001 has four paid orders; the others hold C002's products only). */
    private static int orders(View page) {
        // Only OrderHeadModel items are counted, because the list also holds rows of other types.
        ListView list = page.findViewById(R.id.mListView);
        int orders = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof OrderHeadModel) orders++;
        }
        return orders;
    }

    /** The texts the view shows. */
    private static String texts(View view) {
        // A null view, a hidden view, or one inside a hidden parent gives an empty string, so
        // pages that are not shown add no text.
        if (view == null || !view.isShown()) return "";
        StringBuilder out = new StringBuilder();
        // Each TextView's text is followed by a newline, and children are visited depth-first in
        // layout order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
