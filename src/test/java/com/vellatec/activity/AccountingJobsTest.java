/*
 * Drives the app under Robolectric against the stub server to check member money flows:
 * withdrawing from the venture account and paging its records, following an instalment bill to its
 * rebates, the referral list and the shared QR codes, moving points to another platform, and the
 * cashier screens. Each test signs in through AppTest and reaches a screen by tapping view id
 * names or visible texts. It then checks both the screen's description and the rows the stub
 * server's store holds. Several tests edit the store's tables first, so the server answers with
 * the figures the test later expects.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.dialog.QRcodeDialog;
import com.vellatec.dialog.QrcodeDialog2;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.QRCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawals, bills and instalments, referrals and QR codes, points transfer, cashier screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountingJobsTest {

    /**
     * Stops the stub server after each test, whether it passed or failed, so every test starts a
     * server of its own.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void aVerifiedMemberWithdrawsFromTheVentureAccount() throws Exception {
        // Member 13800000002 is account 10002, the member allowed to withdraw; the instalment test
        // shows account 10001 refused at the same button.
        Device device = mine("13800000002");
        device.tap("btn_withdrawalsapply");
        WithdrawalsActivity screen = device.top(WithdrawalsActivity.class);
        // The balances arrive in a server reply, so the test waits until mAccuntOfIntegral shows
        // 120.00 before it reads the whole screen.
        device.waitFor(() -> "120.00".equals(screen.mAccuntOfIntegral.getText().toString()));
        String shown = device.describe();
        assertTrue(shown, shown.contains("¥1800.00") && shown.contains("剩余红积分") && shown.contains("创业账户余额")
                && shown.contains("1. 提现金额须为100元的整数倍\n2."));

        // The account and the type are chosen from pickers by their visible text. The form is
        // filled before a head bank is chosen, so the first commit stops at that one missing
        // field.
        device.tap("mWithdrawalAccount");
        device.tapText("创业账户");
        device.tap("mWithdrawalType");
        device.tapText("普通提现");
        device.type("et_CashWithdrawal", "1000").type("et_AccountNumber", "6225000000000002").type("et_Accountname", "李建国");
        device.tap("btn_Commit");
        // The toast appears right after the tap with no wait, so this check happens on the device
        // before any request is sent.
        assertEquals("请选择开户总行", ShadowToast.getTextOfLatestToast());
        device.tap("mTotlaBank");
        device.tapText("招商银行");
        device.type("et_BranchBankName", "深圳分行科技园支行");
        // The server refuses an amount beyond the balance and one that is not a multiple of 100.
        toastAfterCommit(device, "5000", "提现金额超出可提现余额");
        toastAfterCommit(device, "50", "提现金额须为100的整数倍");
        // 1000 is a multiple of 100 and lies within the ¥1800.00 shown, so it succeeds and the
        // screen closes back to the main activity.
        toastAfterCommit(device, "1000", "提现申请成功，请耐心等待");
        device.top(MainActivity.class);

        // The amount leaves rec_pay as soon as it is applied for: 1800.00 - 1000.00 = 800.00.
        JSONObject account = StubServer.store().find("accounts", "account", "10002");
        assertEquals("800.00", account.getString("rec_pay"));
        List<JSONObject> records = StubServer.store().findAll("withdrawals", "account", "10002");
        // The new request is appended after the account's seeded rows, so the last row found for
        // 10002 is the new one.
        JSONObject record = records.get(records.size() - 1);
        // The saved fields are joined into one string, so a single failed assertion shows every
        // field: source, amount, chk 0, bank, branch, card number, holder and ratio.
        assertEquals("ventureAccount|1000.00|0|招商银行|深圳分行科技园支行|6225000000000002|李建国|1",
                String.join("|", record.getString("source"), record.getString("money"), record.getString("chk"),
                        record.getString("bakName"), record.getString("bakNameCity"), record.getString("bakCode"),
                        record.getString("bakMan"), record.getString("ratio")));

        // The action bar's right button opens the record list, which shows the new request under
        // review beside the seeded one already paid out.
        device.tap("btn_withdrawalsapply").tap("commonui_actionbar_right_container");
        device.top(WithdrawalsListActivity.class);
        shown = device.describe();
        assertTrue(shown, shown.contains("审核中") && shown.contains("¥1000.00") && shown.contains("已到账"));
    }

    @Test
    public void loadingMoreWithdrawalRecordsKeepsTheFirstPage() throws Exception {
        Device device = mine("13800000002");
        // Eleven copies plus the seeded record make twelve rows for 10002: one full page of ten,
        // then two more.
        JSONArray withdrawals = StubServer.store().table("withdrawals");
        for (int i = 1; i <= 11; i++) {
            // clone keeps each copy apart from the seeded row; only id and dates change, and the
            // dates step one day (86400 s) apart so no two rows share a time.
            JSONObject row = StubServer.store().find("withdrawals", "account", "10002").clone();
            row.put("id", String.valueOf(10 + i));
            row.put("dates", String.valueOf(1700500000 + i * 86400));
            withdrawals.add(row);
        }
        device.tap("btn_withdrawalsapply").tap("commonui_actionbar_right_container");
        RecyclerView list = device.top(WithdrawalsListActivity.class).findViewById(R.id.mRecyclerView);
        // The adapter counts one item beyond the records, so a count of 11 means the first page
        // holds exactly ten records.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        // Scrolling to the end and one pixel further asks for the next page. Twelve records
        // afterwards means the first ten were kept, not replaced by the two new ones.
        list.scrollToPosition(10);
        list.scrollBy(0, 1);
        device.waitFor(() -> list.getAdapter().getItemCount() - 1 == 12);
    }

    @Test
    public void aMemberFollowsAnInstalmentBillToItsRebates() throws Exception {
        Device device = mine("13800000001");
        // The member's only instalment order: a pan in 12 instalments paid 40 days ago, one rebate returned.
        long paid = System.currentTimeMillis() / 1000 - 40 * 86400;
        // The seeded order is cloned before all of 10001's orders are removed, so the bill is
        // built from this one copied order alone.
        JSONObject order = StubServer.store().find("orders", "ord_no", "2023111910000000").clone();
        StubServer.store().table("orders").removeIf(o -> "10001".equals(((JSONObject) o).getString("account")));
        order.put("ord_no", "2099010110000000");
        // Ordered 300 s before payment. The order number, the times and chk are all rewritten on
        // the copy.
        order.put("ord_time", String.valueOf(paid - 300));
        order.put("paytime", String.valueOf(paid));
        order.put("chk", "3");
        StubServer.store().table("orders").add(order);

        device.tap("btn_mybill");
        device.top(MyBillActivity.class);
        // The bill shows 160.00 still to return and 1920.00 in all, which is 12 × 160.00, with 1
        // of 12 returned.
        assertTrue(device.describe(), device.describe().contains("[我的账单, 待返金额, 160.00, 账单返还总额：1920.00积分, 不锈钢炒锅 32cm, 1/12]"));
        // Bill rows sit in an AdapterView and have no id of their own, so the row is opened
        // through the list's item click.
        tapRow(device, "1/12");
        device.top(PeriodizationDetailActivity.class);
        // Formats the order time in the test's default zone and in the pattern the detail screen
        // prints.
        String ordered = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((paid - 300) * 1000));
        assertTrue(device.describe(), device.describe().contains("不锈钢炒锅 32cm, 订单金额, 159.00, 交易时间, " + ordered
                + ", 收货时间, 每期应返, 1760.00, 应返总额, 返还总额：1920.00, 已返期数, 1/12]"));
        device.tap("mReturnNum");
        device.top(PeriodizationBillListActivity.class);
        // The first rebate falls 30 days after payment. Payment was 40 days ago, so exactly one of
        // the twelve appears, dated payment + 30 days.
        String returned = new SimpleDateFormat("yyyy-MM-dd").format(new Date((paid + 30 * 86400) * 1000));
        assertTrue(device.describe(), device.describe().contains("[返还明细, 1/12, 13.25, 返还日：" + returned + ", 返还金额：160.00]"));

        // Withdrawing needs a verified identity, which this member lacks.
        device.back().back().back();
        device.tap("btn_withdrawalsapply");
        assertEquals("您还没有身份认证", ShadowToast.getTextOfLatestToast());
        device.top(MainActivity.class);
    }

    @Test
    public void aMemberSeesItsReferralsAndSharesItsQrCodes() throws Exception {
        Device device = mine("13800000001");
        // btn_transferaccountrecord opens MyTwitterActivity, the referral screen showing the
        // referrer 10000 and the referred member 10002.
        device.tap("btn_transferaccountrecord");
        device.top(MyTwitterActivity.class);
        String shown = device.describe();
        assertTrue(shown, shown.contains("我的推荐人：10000") && shown.contains("手机号  13800000000")
                && shown.contains("老李") && shown.contains("10002") && shown.contains("13800000002"));

        device.tap("commonui_actionbar_right_container");
        assertTrue(device.dialog() instanceof QrcodeDialog2);
        // A long press on the dialog's root shares the link. The last intent sent out of the app
        // wraps the actual send intent in EXTRA_INTENT, whose text must end with the member's
        // share link.
        device.view("mRootView").performLongClick();
        device.settle();
        Intent share = device.outside.get(device.outside.size() - 1);
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://share.example/share/10001"));
        device.back();

        // The avatar a login saved goes into the middle of the share link's code.
        File avatar = new File(ConfigUtil.STORE_PATH + "10001_header_compress.jpg");
        // mkdirs creates the store folder if this run has none, before the 200×200 red avatar is
        // written as a JPEG.
        avatar.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The dialog writes its code image to qr_header10001.jpg, and the test waits until that
        // file exists before reading it.
        new QRcodeDialog(device.top()).show();
        File code = new File(QRCodeUtil.getFileRoot(device.top()), "qr_header10001.jpg");
        device.waitFor(code::exists);
        Bitmap image = BitmapFactory.decodeFile(code.getPath());
        // ZXing reads the saved image back: its pixels pass through a luminance source and a
        // hybrid binarizer. Decoding must still give the link, so the avatar in the centre left
        // the code readable.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String url = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("https://share.example/share/10001", url);
        // A strongly red centre (red above 200, green below 60) shows the avatar sits in the
        // middle. Ranges are used because JPEG shifts colours slightly.
        int middle = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
        assertTrue(device.describe(), device.describe().contains("推广ID：10001, 推荐人：平台"));

        // Saving copies the code into the store folder; equal file lengths show the same image was
        // copied.
        device.view("mRootView").performLongClick();
        device.tapText("保存二维码");
        assertEquals("成功保存到" + ConfigUtil.STORE_PATH + "文件夹下", ShadowToast.getTextOfLatestToast());
        assertEquals(code.length(), new File(ConfigUtil.STORE_PATH + "qr_header10001.jpg").length());
    }

    @Test
    public void pointsLeaveTheAccountForAnotherPlatform() throws Exception {
        Device device = AppTest.signedIn("13800000001");
        // TransIntegralActivity has no tab button here, so it is started by intent from the top
        // activity and allowed to settle.
        device.top().startActivity(new Intent(device.top(), TransIntegralActivity.class));
        device.settle();
        device.top(TransIntegralActivity.class);
        assertTrue(device.describe().contains("当前积分数量：300.00"));
        device.tap("mRegisterAgreement");
        // The agreement link opens WebViewActivity with pid 18 in its extras.
        assertEquals(18, device.top(WebViewActivity.class).getIntent().getExtras().getInt("pid"));
        device.back();

        // The form is checked in order: first the amount, then the agreement box. Neither refusal
        // waits for the server.
        device.tap("btn_Commit");
        assertEquals("请输入需要转换的积分数量", ShadowToast.getTextOfLatestToast());
        device.type("et_IntegralNumber", "500").type("et_PlatformName", "积分联盟").type("et_Account", "u8866").type("et_Password", "pw");
        device.tap("btn_Commit");
        assertEquals("您需要阅读并同意转换协议", ShadowToast.getTextOfLatestToast());
        device.view("mCheckBox").performClick();
        device.tap("btn_Commit");
        // The member holds 300.00 points, so 500 is refused by the server and 200 goes through,
        // leaving 100.00 in ypoints.
        device.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        device.type("et_IntegralNumber", "200").tap("btn_Commit");
        device.waitFor(() -> "转换积分成功".equals(ShadowToast.getTextOfLatestToast()));
        device.top(MainActivity.class);
        assertEquals("100.00", StubServer.store().find("accounts", "account", "10001").getString("ypoints"));
        // The transforms row keeps the amount moved, the other platform's name and the account
        // there.
        JSONObject moved = StubServer.store().find("transforms", "account", "10001");
        assertEquals("200.00|积分联盟|u8866", moved.getString("ypoints") + "|" + moved.getString("yname") + "|" + moved.getString("yaccount"));
    }

    @Test
    public void theCashierScreensOpenOneAnother() throws Exception {
        // This test starts the server and waits for the application itself, then opens the record
        // screen by intent, with no sign-in.
        AppTest.startServer();
        AppTest.waitForApplication();
        Device device = Device.open(new Intent(RuntimeEnvironment.getApplication(), TransferAccountRecordActivity.class));
        TransferAccountRecordActivity record = device.top(TransferAccountRecordActivity.class);
        assertTrue(device.describe(), device.describe().contains("转账记录"));
        // Twenty rows show, plus the adapter's one extra item.
        assertEquals(20, ((RecyclerView) record.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() - 1);
        device.tap("mOrderNumber");
        // These buttons only toast their own label, so each toast proves its handler ran.
        assertEquals("条件筛选", ShadowToast.getTextOfLatestToast());
        ((EditText) device.view("et_OrderNumber")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索", ShadowToast.getTextOfLatestToast());

        // The action bar's right button leads from the record list to the online cashier, then to
        // the cashier detail, then back to the online cashier.
        device.tap("commonui_actionbar_right_container");
        device.top(CashierOnLineActivity.class);
        device.tap("btn_Commit");
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
        device.tap("commonui_actionbar_right_container");
        device.top(CashierDetailActivity.class);
        assertTrue(device.describe(), device.describe().contains("收银明细"));
        device.tap("commonui_actionbar_right_container");
        device.top(CashierOnLineActivity.class);
    }

    /** Signs in, closes the home page's advert and opens the Mine tab. */
    private static Device mine(String phone) throws Exception {
        Device device = AppTest.signedIn(phone);
        // The advert is closed only when a dialog is up. Tapping mLayout_Cancel without one would
        // find no view.
        if (device.dialog() != null) device.tap("mLayout_Cancel");
        return device.tap("ll_mine");
    }

    private static void toastAfterCommit(Device device, String amount, String toast) throws Exception {
        // Retypes the amount and commits, then waits for the exact toast rather than asserting at
        // once, so the server's answer has time to arrive.
        device.type("et_CashWithdrawal", amount).tap("btn_Commit");
        device.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Device device, String text) {
        // Climbs from the text to the list's direct child, because the item click needs that row,
        // its position and its item id, as a finger on the row would give.
        View row = device.text(text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Settles so that the screen the click opens is up before the caller goes on.
        device.settle();
    }
}
