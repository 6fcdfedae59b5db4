/*
 * Checks the member centre on the stub server: the Mine tab's figures and the screens its buttons
 * open, daily sign-in, member rights with paid upgrades, recharge, and the two-step identity check
 * with its video. Tests sign in, close the home advert and open the Mine tab, then drive screens
 * and read the store's rows through account. Payments finish by handing the activity the result
 * UnionPay's control would return, signed with the stub protocol or forged. Buttons that drop fast
 * repeats are tapped through tapLater, which keeps the last tap time in a field. The video step
 * registers a media store that takes file paths.
 */
package com.vellatec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.dialog.SignCalendarDialog;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.JavaScriptinterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Protocol;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member centre, daily sign-in, member rights and upgrade, recharge, identity check. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Signs in and opens the Mine tab (the login leaves the home tab with its advert on top). */
    private static Device mine(String phone) throws Exception {
        Device device = AppTest.signedIn(phone);
        // Taps mLayout_Cancel unconditionally, so the advert must be showing after sign-in.
        return device.tap("mLayout_Cancel").tap("ll_mine");
    }

    private static JSONObject account(String id) {
        // Tests keep this object and read it again after later steps, expecting it to reflect the
        // server's writes.
        return StubServer.store().find("accounts", "account", id);
    }

    @Test
    public void theMineTabShowsTheAccountFiguresAndOpensItsScreens() throws Exception {
        Device device = mine("13800000001");
        // Yesterday 20 points were credited to the account (the tab reloads its figures on every return).
        StubServer.store().table("ledger").add(new JSONObject().fluentPut("account", "10001").fluentPut("field", "ipoints")
                .fluentPut("amount", "20.00").fluentPut("dates", String.valueOf(System.currentTimeMillis() / 1000 - 86400)));
        // LinkedHashMap keeps insertion order, so the buttons are tried in the listed order, and a
        // failure names the button.
        Map<String, Class<?>> opens = new LinkedHashMap<>();
        opens.put("mAvatar", PersonalInfoActivity.class);
        opens.put("mMemberLevel", MemberRightsActivity.class);
        opens.put("btn_identityauthentication", IdentityAuthenticationActivity.class);
        opens.put("btn_pushmessage", SystemMessageActivity.class);
        opens.put("btn_transferaccountrecord", MyTwitterActivity.class);
        opens.put("btn_mybill", MyBillActivity.class);
        opens.put("mLayout_DongJie", MyBillActivity.class);
        opens.put("btn_accountrecharge", AccountRechargeActivity.class);
        opens.put("btn_onlinecustomerservice", MyCustomerServiceActivity.class);
        opens.put("btn_waitpay", MyOrderActivity.class);
        opens.put("btn_customerservice", CustomerServiceOrderListActivity.class);
        opens.put("btn_setting", SettingActivity.class);
        opens.put("btn_companyintroduce", WebViewActivity.class);
        for (Map.Entry<String, Class<?>> button : opens.entrySet()) {
            // Goes through tapLater and a short wait, because these handlers drop a tap that comes
            // under a second after the last one.
            tapLater(device, button.getKey()).wait(200);
            assertEquals(button.getKey(), button.getValue(), device.top().getClass());
            // Back must return to the main activity each time, or the next button would not be on
            // screen.
            device.back().top(MainActivity.class);
        }
        // Read after the round of screens, so the ledger row added above has been loaded: the
        // total points show 20.00.
        String screen = device.describe();
        for (String shown : new String[]{"小明, 普通会员", "20.00, 总积分", "166.50, 积分账户", "120.00, 白积分", "36.50, 红积分",
                "10.00, 库存积分", "1800.00, 预约账户, 1200.00, 创业账户, 600.00", "300.00", "待付款, 1, 待发货, 1, 待收货, 2, 待评价, 1, 退款/售后, 3"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        // Ticking the appointment box masks that balance as ***.
        tapLater(device, "mCheckBox_Appointment");
        assertTrue(device.describe().contains("预约账户, ***"));
        // Account 10001 has no verified identity, so withdrawal is refused with a toast.
        tapLater(device, "btn_withdrawalsapply");
        assertEquals("您还没有身份认证", ShadowToast.getTextOfLatestToast());

        // The account is cancelled in the back office: on the tab's next return GetUser answers empty.
        StubServer.store().table("accounts").remove(account("10001"));
        // Opening settings and coming back makes the tab reload. With the account gone, the app
        // lands on the login screen.
        tapLater(device, "btn_setting").back();
        device.top(LoginActivity.class);
    }

    @Test
    public void theDailySignInCreditsTheConfiguredPointsOnceADay() throws Exception {
        // From the home shortcut, before the Mine tab was ever shown.
        Device device = AppTest.signedIn("13800000001").tap("mLayout_Cancel");
        // The shortcut's text opens the calendar dialog at zero days signed.
        device.tapText("每日签到");
        assertTrue(device.dialog() instanceof SignCalendarDialog);
        assertTrue(device.describe().contains("已签到（0）天"));
        device.tap("btn_SignAtOnce");
        // The configured 5 points go to ipoints: 10.00 + 5.00 = 15.00, as the store shows.
        assertEquals("签到成功，增加5个库存积分", ShadowToast.getTextOfLatestToast());
        assertTrue(device.describe().contains("已签到（1）天"));
        assertEquals("15.00", account("10001").getString("ipoints"));

        // The Mine tab shows the points, and its calendar today signed.
        device.back().tap("ll_mine");
        assertTrue(device.describe(), device.describe().contains("15.00, 库存积分"));
        device.tap("btn_dailysign");
        assertTrue(device.describe(), device.describe().contains("已签到（1）天"));
    }

    @Test
    public void memberRightsShowTheLevelPagesAndAnUpgradeIsPaidThroughTheWallet() throws Exception {
        Device device = mine("13800000001");
        device.tap("mMemberLevel");
        // The web view first loads the page for level 1, then the one for level 3 after mLevel3 is
        // tapped; each path ends in a number the server sets for the level.
        WebView web = device.top(MemberRightsActivity.class).findViewById(R.id.mWebView);
        assertTrue(device.describe().contains("普通会员, 银卡会员, 金卡会员, 钻石会员"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Single/7/android"));
        device.tap("mLevel3");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Single/15/android"));
        // Fetches the loaded address from the stub server to show that the page itself names the
        // gold level.
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("金卡会员"));
        }

        // The button asks with the configured price; Alipay answers unpaid and the record is dropped.
        device.tap("btn_MemberUpdate");
        // The price asked is ¥365, for the next level up.
        assertTrue(device.describe().contains("升级成为银卡会员的费用为￥365，是否继续 ?"));
        // The confirm button's text has spaces around it, and tapText must match them.
        device.tapText(" 确定 ");
        device.top(MemberUpdateOneActivity.class);
        device.tap("mPayType");
        device.tapText("支付宝");
        device.tap("btn_UpdateAtOnce");
        // Alipay answers unpaid, and the payment record is dropped, leaving the table empty.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().table("payments").isEmpty());

        // The page's bridge opens the upgrade to the third level; WeChat leaves the payment pending.
        device.back();
        ((JavaScriptinterface) shadowOf(web).getJavascriptInterface("jumpToLevel")).jumpToLevel("2");
        // Calls the bridge registered as jumpToLevel directly, as the page's script would.
        // Argument "2" opens the upgrade to the third level, so the pending WeChat record holds
        // level 3, amount 365.00 and state 0.
        device.settle().top(MemberUpdateOneActivity.class);
        device.tap("mPayType");
        device.tapText("微信支付");
        device.tap("btn_UpdateAtOnce");
        JSONObject pay = StubServer.store().find("payments", "action", "userlv");
        assertEquals("wxpay 365.00 3 0", pay.getString("pay_type") + " " + pay.getString("amount") + " "
                + pay.getString("level") + " " + pay.getString("state"));

        // A UnionPay answer is checked by the server before the upgrade counts.
        unionPayAnswers(device, pay.getString("ord_no"), true);
        // With a good signature the upgrade counts: level becomes 3, and the tab names the gold
        // level.
        device.top(MainActivity.class);
        assertEquals("3", account("10001").getString("level"));
        assertTrue(device.describe(), device.describe().contains("小明, 金卡会员"));
    }

    @Test
    public void aRechargeOf500To50000IsPaidThroughTheWallet() throws Exception {
        Device device = mine("13800000001");
        device.tap("btn_accountrecharge");
        device.tap("mPayType");
        device.tapText("支付宝");
        // 600 is within range, but Alipay answers unpaid, so the recharge fails and no payment
        // record stays.
        device.type("et_RechargeAmount", "600").tap("btn_RechargeOnce");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().table("payments").isEmpty());

        device.tap("mPayType");
        device.tapText("微信支付");
        // 50000 is the top of the range and is accepted, storing a pending WeChat record of
        // 50000.00.
        device.type("et_RechargeAmount", "50000").tap("btn_RechargeOnce");
        JSONObject pay = StubServer.store().find("payments", "action", "recharge");
        assertEquals("wxpay 50000.00 0", pay.getString("pay_type") + " " + pay.getString("amount") + " " + pay.getString("state"));
        // A UnionPay answer with a forged signature is refused, and the pending record is dropped.
        unionPayAnswers(device, pay.getString("ord_no"), false);
        // After the refusal the pending record is dropped a moment later, hence the wait. The
        // balance stays at 1200.00.
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        device.wait(600);
        assertTrue(StubServer.store().table("payments").isEmpty());
        assertEquals("1200.00", account("10001").getString("adv_pay"));
    }

    @Test
    public void anIdentityCheckSendsTheFormAndAVideoAndStaysPendingUntilPassed() throws Exception {
        Device device = mine("13800000001");
        // The short wait lets the identity form come up before typing.
        tapLater(device, "btn_identityauthentication").wait(100);
        device.top(IdentityAuthenticationActivity.class);
        // The name is not typed in; the stored name and sex come back filled alongside the number.
        device.type("et_IDNumber", "11010519491231002X");
        device.tap("mDomicile");
        // Both region pickers are confirmed at their first choice, which the stored row shows as
        // 北京市 东城区.
        device.tapText("确定");
        device.type("et_DomicileDetailAddress", "东华门街道1号");
        device.tap("mResident");
        device.tapText("确定");
        // The first step is saved: idcardAuth becomes 1, and the home region, detail and residence
        // are stored.
        device.tap("btn_upload_credentials");
        JSONObject stored = account("10001");
        assertEquals("1 11010519491231002X 王小明 1 北京市 东城区 东华门街道1号 北京市 东城区", stored.getString("idcardAuth") + " "
                + stored.getString("idcardCode") + " " + stored.getString("name") + " " + stored.getString("sex") + " "
                + stored.getString("idcardCity") + " " + stored.getString("idcardAddr") + " " + stored.getString("liveAddr"));

        // The video: the camera records into the file the app made for it, the app takes a picture of it.
        device.top(IdentityAuthenticationTwoActivity.class);
        // Registers the path-taking store under the authority media before the tap, so the camera
        // is given a file path.
        Robolectric.setupContentProvider(MediaStoreWithPaths.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapLater(device, "mImage");
        // The last intent sent out is the video capture. The test then plays the camera: it writes
        // 2 KB to that path and adds a frame at 1000 ms for the picture.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, device.outside.get(device.outside.size() - 1).getAction());
        Files.write(Paths.get(MediaStoreWithPaths.path), new byte[2048]);
        ShadowMediaMetadataRetriever.addFrame(MediaStoreWithPaths.path, 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Counting pictures first lets the wait spot the new one, whatever files are already in
        // the folder.
        int picturesBefore = pictures();
        // Request code 1 delivers the camera's result to the activity.
        shadowOf(device.top()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        // The picture is taken from the video 300 ms after the camera returns.
        device.waitFor(() -> device.wait(100) != null && pictures() > picturesBefore);
        // The recording plays in the device's viewer, handed over by the FileProvider, not as a file:// address.
        tapLater(device, "mVideo");
        assertEquals("content", device.outside.get(device.outside.size() - 1).getData().getScheme());
        tapLater(device, "btn_Conform_Upload");
        // The upload ends on the main activity. The uploaded paths then show in the same stored
        // row read earlier.
        device.waitFor(() -> device.top() instanceof MainActivity);
        assertEquals("视频上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.getString("idcard").startsWith("upfile/idcard/"));
        assertTrue(stored.getString("idcardPic").startsWith("upfile/idcardPic/"));

        // The status screen shows the check pending, and verified once the back office has passed it.
        tapLater(device, "btn_identityauthentication");
        // mIdentifying is visible while the check is pending. Setting idcardAuth to 2 on the row
        // and reopening shows mIdentifyed instead.
        assertEquals(View.VISIBLE, device.top(IdentityAuthenticationActivity_Sucess.class).findViewById(R.id.mIdentifying).getVisibility());
        assertTrue(device.describe().contains("11010519491231002X"));
        stored.put("idcardAuth", "2");
        device.back();
        tapLater(device, "btn_identityauthentication");
        assertEquals(View.VISIBLE, device.top(IdentityAuthenticationActivity_Sucess.class).findViewById(R.id.mIdentifyed).getVisibility());
    }

    @Test
    public void theMemberFormsRefuseWhatTheyCheck() throws Exception {
        Device device = mine("13800000001");
        // Signing in again after this phone's calendar opened, once signed on another phone.
        device.tap("btn_dailysign");
        StubServer.store().table("signins").add(new JSONObject().fluentPut("account", "10001")
                .fluentPut("dates", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("points", "5.00"));
        device.tap("btn_SignAtOnce");
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals("10.00", account("10001").getString("ipoints"));
        device.back();

        // Recharge checks run in order: pay type, then amount, then range.
        tapLater(device, "btn_accountrecharge").tap("btn_RechargeOnce");
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        device.tap("mPayType");
        device.tapText("支付宝");
        device.tap("btn_RechargeOnce");
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        // Both amounts lie just outside the range of 500 to 50000. Resetting the toast makes sure
        // each check sees a toast of its own.
        for (String amount : new String[]{"499.99", "50000.01"}) {
            ShadowToast.reset();
            device.type("et_RechargeAmount", amount).tap("btn_RechargeOnce");
            assertEquals("单笔充值最低金额¥500，最高金额¥50000", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(StubServer.store().table("payments").isEmpty());
        device.back();

        tapLater(device, "btn_identityauthentication").wait(100);
        device.tap("btn_upload_credentials");
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        // A number that differs from the valid one only in its last character is refused as
        // invalid.
        device.type("et_IDNumber", "110105194912310021").tap("btn_upload_credentials");
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        // Latin letters fail the name check.
        device.type("et_IDNumber", "11010519491231002X").type("et_realName", "Wang").tap("btn_upload_credentials");
        assertEquals("姓名格式不正确", ShadowToast.getTextOfLatestToast());
        device.type("et_realName", "王小明").tap("btn_upload_credentials");
        assertEquals("请选择户籍所在地", ShadowToast.getTextOfLatestToast());
        // None of these refusals reached the server, so idcardAuth stays at 0.
        assertEquals("0", account("10001").getString("idcardAuth"));
    }

    /** The pictures the app keeps in its folder. */
    private static int pictures() {
        // Counts the .jpg files in the store folder; the folder must exist, since list gives null
        // otherwise.
        return new File(ConfigUtil.STORE_PATH).list((dir, name) -> name.endsWith(".jpg")).length;
    }

    /** UnionPay's control answers "success" for the transaction, with a good or a forged signature. */
    private static void unionPayAnswers(Device device, String tn, boolean signed) {
        // Signs the data string with the stub protocol, or gives the word forged instead. Request
        // code 10 carries the JSON of data and sign back as result_data.
        String data = "pay_result=success&tn=" + tn;
        Intent answer = new Intent().putExtra("pay_result", "success").putExtra("result_data",
                new JSONObject().fluentPut("data", data).fluentPut("sign", signed ? Protocol.sign(data) : "forged").toJSONString());
        shadowOf(device.top()).callOnActivityResult(10, Activity.RESULT_OK, answer);
        device.settle();
    }

    /**
     * Time of the last tapLater tap in ms; 0 at the start, so the first tap goes through at once.
     */
    private long lastTap;

    /** Taps a view whose handler drops a tap within a second of the one before (Common.isFastClick), as a finger does later. */
    private Device tapLater(Device device, String id) throws Exception {
        // Waits until more than a second has passed since the previous tap, taps, then records the
        // new time.
        device.waitFor(() -> System.currentTimeMillis() - lastTap > 1000).tap(id);
        lastTap = System.currentTimeMillis();
        return device;
    }

    /**
     * The device's media store as before Android 10: it takes a row with a file path (_data), into which the
     * camera then records. Robolectric's media store refuses _data, as Android 10 and later do.
     */
    public static class MediaStoreWithPaths extends ContentProvider {
        /**
         * The _data path from the last insert. It is static because Robolectric creates the
         * provider, and the test reads the path through the class.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps the path and answers with the row URI ending in 1; the test itself writes the
            // recorded file to that path.
            path = values.getAsString(MediaStore.MediaColumns.DATA);
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Query, type, delete and update do nothing here, answering null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
