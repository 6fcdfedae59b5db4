/*
 * Robolectric tests that drive the app's account screens through a Device helper against
 * StubServer. Each test checks what the user sees, such as the latest toast, the top activity or a
 * dialog, and also the records the stub store holds for the account. start() brings up the stub
 * server and the application before any launch, and stop() shuts the stub server and any raw
 * HttpServer a test opened. The settings, account, tapLink and picture helpers at the end open the
 * settings screen signed in, read an account record by phone, click a text link and write a PNG
 * for the camera or gallery results.
 */
package com.vellatec.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.FileUtil;
import com.vellatec.util.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.Protocol;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, password, pattern lock, profile, settings and account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Robolectric application supplies string resources, preferences and file folders, and
     * through shadowOf it receives permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;
    /**
     * Only the signed-in-elsewhere test sets this field; it binds the API port after the stub
     * server stops, so stop() must close it to free that port.
     */
    private HttpServer elsewhere;

    @Before
    public void start() throws Exception {
        // The server comes first, then the application, then guideSeen, all before any test
        // launches the app.
        AppTest.startServer();
        AppTest.waitForApplication();
        AppTest.guideSeen();
        // The app's folder (ConfigUtil.STORE_PATH, a static) stays on the external storage of the JVM's first test;
        // the device's external storage stays there too, as it does for the life of a process.
        ShadowEnvironment.setExternalStorageDirectory(new File(ConfigUtil.STORE_PATH).getParentFile().toPath());
    }

    @After
    public void stop() {
        // Closed with no delay before the stub server stops, since both may hold the same port.
        if (elsewhere != null) elsewhere.stop(0);
        StubServer.stop();
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        // Login checks run in order: an empty phone, a seven-digit phone, an empty password, then
        // a wrong password that only the server refuses.
        device = Device.launch().wait(500).tap("ll_mine");
        device.tap("btn_Login");
        assertToast(app.getString(R.string.tip_phoneisempty));
        device.type("et_Phone", "1380000").tap("btn_Login");
        assertToast(app.getString(R.string.tip_phoneformaterror));
        device.type("et_Phone", "13800000001").tap("btn_Login");
        assertToast(app.getString(R.string.tip_passwordisempty));
        device.type("et_Password", "654321").tap("btn_Login");
        // The server's refusal comes back asynchronously, so the test waits for the toast instead
        // of asserting at once, then checks that the login screen is still on top.
        device.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        device.top(LoginActivity.class);

        device.type("et_Password", "123456").tap("btn_Login");
        device.waitFor(() -> device.top() instanceof MainActivity);
        // This phone's account in the stub store is "10001"; the device token kept in
        // deviceToken_pref must equal that record's lplatformid.
        assertEquals("10001", AppConfigManager.getInitedAppConfig().getAccount());
        String token = app.getSharedPreferences("deviceToken_pref", 0).getString("deviceToken", "");
        assertFalse(token.isEmpty());
        assertEquals(token, account("13800000001").getString("lplatformid"));
    }

    @Test
    public void registerSignsInTheNewAccountAndRefusesATakenPhoneOrAWrongCode() throws Exception {
        device = Device.launch().wait(500).tap("ll_mine");
        // The register entry is a clickable span inside a text view, not a button, so it is
        // clicked through tapLink.
        tapLink("mRegisterAtOnce");
        device.top(RegisterActivity.class);
        // This phone already has an account in the stub store, so asking for a code is refused.
        device.type("et_Phone", "13800000002").tap("btn_GetVerifyCode");
        device.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        device.wait(1000).type("et_Phone", "13900000009").tap("btn_GetVerifyCode");
        // smsCode returns the code the stub server issued for this phone.
        String code = AppTest.smsCode("13900000009");
        // Appending "1" makes the code one digit too long, so the app refuses it locally with the
        // format toast before anything reaches the server.
        device.type("et_VerifyCode", code + "1").type("et_Password", "abc123").type("et_rePassword", "abc123");
        device.tap("btn_Register");
        assertToast(app.getString(R.string.tip_verifycodeformaterror));
        device.type("et_VerifyCode", code).wait(1000).tap("btn_Register");
        device.waitFor(() -> device.top() instanceof MainActivity);
        JSONObject created = account("13900000009");
        // The new record's daccount is "10000", and the app signs in as that record's account.
        assertEquals("10000", created.getString("daccount"));
        assertEquals(created.getString("account"), AppConfigManager.getInitedAppConfig().getAccount());
    }

    @Test
    public void aForgottenPasswordIsChangedWithTheSmsCode() throws Exception {
        device = Device.launch().wait(500).tap("ll_mine");
        tapLink("mForgetPassword");
        device.top(ModifyPasswordActivity.class);
        // Without a code sent to the phone, no password is changed.
        device.type("et_Phone", "13800000001").type("et_VerifyCode", "123456").type("et_Password", "654321")
                .type("et_rePassword", "654321").tap("btn_ModifyPassword");
        // The stored hash still equals md5("123456"), so the refused attempt changed nothing on
        // the server.
        assertToast(app.getString(R.string.tip_verifycodeformaterror));
        assertEquals(Protocol.md5("123456"), account("13800000001").getString("passwd"));
        device.tap("btn_GetVerifyCode");
        String code = AppTest.smsCode("13800000001");
        device.type("et_VerifyCode", code).type("et_Password", "654321").type("et_rePassword", "654320");
        device.tap("btn_ModifyPassword");
        // A confirmation that differs from the new password (654320 against 654321) is refused
        // before submission.
        assertToast(app.getString(R.string.tip_passwordexc));
        device.type("et_rePassword", "654321").tap("btn_ModifyPassword");
        device.waitFor(() -> device.top() instanceof LoginActivity);
        assertToast("密码修改成功，请使用新密码登录");

        // After the change the old password gets the server's refusal and the new one signs in.
        device.type("et_Phone", "13800000001").type("et_Password", "123456").tap("btn_Login");
        device.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        device.type("et_Password", "654321").tap("btn_Login");
        device.waitFor(() -> device.top() instanceof MainActivity);
        assertEquals("10001", AppConfigManager.getInitedAppConfig().getAccount());
    }

    @Test
    public void aReplySignedInElsewhereLeadsToLoginAlone() throws Exception {
        device = settings("13800000001");
        device.top(SettingActivity.class);
        // The port is read from api_base_url so the raw server answers exactly where the app sends
        // its requests.
        int port = Uri.parse(app.getString(R.string.api_base_url)).getPort();
        StubServer.stop();
        elsewhere = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        elsewhere.createContext("/", ex -> {
            // The reply wraps a pParam that is itself a JSON string carrying a pCode and message;
            // the app reacts to it as a sign-in on another device.
            byte[] body = "{\"pParam\":\"{\\\"pCode\\\":\\\"CX00E\\\",\\\"pMsg\\\":\\\"已在其他设备登录\\\"}\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        elsewhere.start();
        // The "/" context answers every path with that reply, so any request will do; the update
        // check sends one.
        device.tap("btn_CheckUpdate");
        device.waitFor(() -> device.top() instanceof LoginActivity);
        assertTrue(device.top().getIntent().getBooleanExtra("isOtherLogin", false));
        // The back stack holds LoginActivity alone, so the settings and home screens were
        // finished, and the intent carries isOtherLogin.
        assertTrue(device.describe(), device.describe().contains("back stack: [LoginActivity]"));
    }

    @Test
    public void aPatternIsSetChangedAndClosedFromSettings() throws Exception {
        device = settings("13800000001").tap("btn_PatternPassword");
        device.tap("btn_PatternPassword");
        device.top(PatternLockViewActivity.class);
        // Patterns are strings of dot indices; "012" has three dots, under the four-dot minimum.
        device.draw("mPatternLockView", "012");
        assertToast("至少描绘4个点");
        device.draw("mPatternLockView", "01258");
        // The first drawing 01258 is kept after the mismatch with 0125, so the next 01258 confirms
        // it and the pattern is saved.
        device.draw("mPatternLockView", "0125");
        assertToast("两次密码输入不一致，请重新输入");
        device.draw("mPatternLockView", "01258");
        device.waitFor(() -> device.top() instanceof PatternPasswordActivity);
        // The pattern is written both to the local config and to the server's account record.
        assertEquals("01258", AppConfigManager.getInitedAppConfig().getLockpwd());
        assertEquals("01258", account("13800000001").getString("lockpwd"));

        device.tap("btn_ModifyPatternPassword");
        // Changing a pattern first asks for the current one; 3678 is refused, then 01258 passes
        // and 3678 is drawn twice as the new pattern.
        device.draw("mPatternLockView", "3678");
        assertToast("原密码错误，请重新输入");
        device.draw("mPatternLockView", "01258");
        device.draw("mPatternLockView", "3678");
        device.draw("mPatternLockView", "3678");
        device.waitFor(() -> device.top() instanceof PatternPasswordActivity);
        assertToast("手势密码更换成功");
        assertEquals("3678", account("13800000001").getString("lockpwd"));

        // With a pattern set, the same button turns it off after the current pattern is drawn;
        // both copies become empty and the label goes back to the open text.
        device.tap("btn_PatternPassword");
        device.draw("mPatternLockView", "01258");
        assertToast("密码错误，请重新输入");
        device.draw("mPatternLockView", "3678");
        device.waitFor(() -> device.top() instanceof PatternPasswordActivity);
        assertEquals("", AppConfigManager.getInitedAppConfig().getLockpwd());
        assertEquals("", account("13800000001").getString("lockpwd"));
        assertEquals(app.getString(R.string.openpatternpassword), ((TextView) device.view("btn_PatternPassword")).getText().toString());
    }

    @Test
    public void theStartIsUnlockedByThePatternAndAForgottenPatternIsClearedForTheNextStart() throws Exception {
        // The account is signed in with a pattern stored locally and on the server, so a launch
        // opens the lock screen first.
        AppTest.signedIn("13800000001");
        AppConfigManager.getInitedAppConfig().updatePrefer("lockpwd", "01258");
        account("13800000001").put("lockpwd", "01258");

        device = Device.launch().wait(500);
        device.top(PatternLockViewActivity.class);
        device.draw("mPatternLockView", "3678");
        assertToast("密码错误，请重新输入");
        device.draw("mPatternLockView", "01258");
        device.waitFor(() -> device.top() instanceof MainActivity);
        assertToast("解锁成功");
        // A successful unlock adds exactly one lock_records entry for account 10001.
        assertEquals(1, StubServer.store().findAll("lock_records", "account", "10001").size());
        assertEquals("01258", AppConfigManager.getInitedAppConfig().getLockpwd());

        device = Device.launch().wait(500);
        device.top(PatternLockViewActivity.class);
        // Forgetting the pattern leads to login with isClearPassword set; after sign-in the
        // pattern is cleared on both sides.
        device.tap("mForgetPassword");
        LoginActivity login = device.top(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("isClearPassword", false));
        device.type("et_Phone", "13800000001").type("et_Password", "123456").tap("btn_Login");
        device.waitFor(() -> device.top() instanceof MainActivity);
        // The local pattern is cleared after the home screen appears, hence the wait.
        device.waitFor(() -> AppConfigManager.getInitedAppConfig().getLockpwd().isEmpty());
        assertEquals("", account("13800000001").getString("lockpwd"));

        device = Device.launch().wait(500);
        // With no pattern left, the third launch reaches MainActivity without the lock screen.
        device.waitFor(() -> device.top() instanceof MainActivity);
    }

    @Test
    public void theProfileSavesItsFieldsAndACroppedAvatar() throws Exception {
        device = settings("13800000001").tap("layout_avatar");
        device.top(PersonalInfoActivity.class);
        // An empty nickname is refused when the action bar's right button saves.
        device.type("mUname", "").tap("commonui_actionbar_right_container");
        assertToast("昵称不能为空");
        device.type("mUname", "小明").type("mName", "王明").tap("mSex");
        device.tapText("男");
        device.tap("mLocation");
        // The location picker is confirmed with its preset choice; the test only checks that city
        // ends up non-empty.
        device.tapText("确定");
        device.type("mDetailAddress", "人民路1号").type("mPostBox", "wang@").type("mPostCode", "100000").type("mQQ", "12345");
        device.tap("commonui_actionbar_right_container");
        // "wang@" fails the email check, so nothing is saved until the address is complete.
        assertToast("邮箱格式有误，请核对后重新输入");
        device.type("mPostBox", "wang@example.com").tap("commonui_actionbar_right_container");
        device.waitFor(() -> device.top() instanceof SettingActivity);
        assertToast("基本资料更新成功");
        JSONObject saved = account("13800000001");
        // Seven saved fields are joined with "|" to compare them in one assertion; choosing the
        // male option is stored as sex "1".
        assertEquals("小明|王明|1|人民路1号|wang@example.com|100000|12345", saved.getString("uname") + "|" + saved.getString("name")
                + "|" + saved.getString("sex") + "|" + saved.getString("addr") + "|" + saved.getString("email")
                + "|" + saved.getString("zipcode") + "|" + saved.getString("qq"));
        assertFalse(saved.getString("city").isEmpty());

        // The camera permission is granted before the photo option is chosen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        device.tap("layout_avatar").tap("layout_avatar");
        device.tapText("手机拍照");
        // The app caches photoPath as the file the camera should fill; the test writes a PNG there
        // and then delivers request code 100 as the camera's result.
        picture(new File(CacheDataUtil.readObject("photoPath").toString()));
        shadowOf(device.top()).callOnActivityResult(100, Activity.RESULT_OK, null);
        device.settle().tap("btn_Confirm");
        // The server files the avatar under upfile/photo/, and the local config's photo must end
        // with that stored path.
        device.waitFor(() -> account("13800000001").getString("photo").startsWith("upfile/photo/"));
        String photo = account("13800000001").getString("photo");
        device.waitFor(() -> AppConfigManager.getInitedAppConfig().getPhoto().endsWith(photo));
    }

    @Test
    public void settingsShowAndClearTheCacheCheckTheVersionAndLogOut() throws Exception {
        // A 4096-byte file in the cache folder makes the shown size something other than "0K"
        // before clearing.
        new FileOutputStream(new File(app.getCacheDir(), "old.bin")).write(new byte[4096]);
        device = settings("13800000001");
        assertNotEquals("0K", ((TextView) device.view("mCaheSize")).getText().toString());
        device.tap("mLayout_ClearCahe");
        device.waitFor(() -> "0K".equals(((TextView) device.view("mCaheSize")).getText().toString()));
        assertToast("缓存清理完成！");

        device.tap("btn_CheckUpdate");
        device.waitFor(() -> "当前已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the stub's apk vs to "2" makes the next check find a newer version; confirming
        // downloads app_name + "_2.apk" into the external cache folder, or the internal one when
        // that is null.
        StubServer.store().object("version").getJSONObject("apk").put("vs", "2");
        device.tap("btn_CheckUpdate");
        device.waitFor(() -> device.dialog() != null);
        device.tapText("确定");
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(),
                app.getString(R.string.app_name) + "_2.apk");
        device.waitFor(() -> apk.length() > 0);

        device.tap("btn_Aboutus");
        // About-us opens WebViewActivity with pid 3.
        assertEquals(3, device.top(WebViewActivity.class).getIntent().getIntExtra("pid", 0));
        device.back().tap("btn_QuitApp");
        device.tapText("确定");
        device.top(LoginActivity.class);
        assertTrue(device.describe(), device.describe().contains("back stack: [LoginActivity]"));
        // Logging out leaves LoginActivity alone on the back stack and an empty account.
        assertEquals("", AppConfigManager.getInitedAppConfig().getAccount());

        device.type("et_Phone", "13800000003").type("et_Password", "123456").tap("btn_Login");
        // This account lands on BusinessEntranceActivity rather than MainActivity.
        device.waitFor(() -> device.top() instanceof BusinessEntranceActivity);
    }

    @Test
    public void aForcedUpdateKeepsItsDialogAndUpdateServiceDownloadsThePackage() throws Exception {
        StubServer.store().object("version").getJSONObject("apk").put("vs", "2");
        // With up set to "true" the update is forced, so pressing back leaves the dialog showing.
        StubServer.store().object("version").getJSONObject("apk").put("up", "true");
        device = Device.launch().wait(500);
        device.waitFor(() -> device.dialog() != null).back();
        assertNotNull("a forced update cannot be dismissed", device.dialog());

        // External storage is marked mounted before the service starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, UpdateService.class).putExtra("Key_App_Name", "update")
                .putExtra("Key_Down_Url", app.getString(R.string.api_base_url) + "apk/app-release.apk");
        // The service is built directly from the start intent; startCommand gets flags 0 and start
        // id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        device.waitFor(() -> !device.outside.isEmpty());
        assertEquals("application/vnd.android.package-archive", device.outside.get(0).getType());
        // The downloaded file is named from Key_App_Name, so "update" gives update.apk, and it
        // must be non-empty.
        assertTrue(FileUtil.updateFile.getName().equals("update.apk") && FileUtil.updateFile.length() > 0);
    }

    @Test
    public void accountCancellationUploadsFourPhotosAndSendsTheirPaths() throws Exception {
        // This account opens the cancellation form; a submit with no photos names the first one
        // missing.
        device = settings("13800000002").tap("btn_ApplyCancellation");
        device.tap("btn_Commit");
        assertToast("请上传手持身份证正面照");
        // A file that is no picture: the loading dialog closes and says so.
        device.tap("mImage1");
        device.tapText("手机相册");
        // The file holds text rather than image data, and request code 101 delivers it as the
        // gallery's result.
        File broken = new File(app.getFilesDir(), "broken.png");
        Files.write(broken.toPath(), "no picture".getBytes());
        shadowOf(device.top()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        device.waitFor(() -> device.dialog() == null);
        assertToast("获取图片路径失败！");
        String[] missing = {"请上传手持身份证正面照", "请上传手持身份证反面照", "请上传申请书照片", "请上传注销协议照片"};
        // Slots 1 to 4 map to the four required photos, in the order of the missing messages.
        for (int slot = 1; slot <= 4; slot++) {
            device.tap("mImage" + slot);
            device.tapText("手机相册");
            File picked = picture(new File(app.getFilesDir(), "doc" + slot + ".png"));
            // While the server holds the upload's reply back, a submit names the photo still going up.
            synchronized (StubServer.store()) {
                shadowOf(device.top()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                device.waitFor(() -> device.dialog() == null).tap("btn_Commit");
                assertToast(missing[slot - 1]);
            }
            // The loop variable is copied into an effectively final local so the lambda can use
            // it.
            int uploaded = slot;
            // After the lock is released, the test waits until the number of unAccDoc uploads
            // equals the slot number.
            device.waitFor(() -> StubServer.store().findAll("uploads", "action", "unAccDoc").size() == uploaded);
        }
        device.tap("btn_Commit");
        device.waitFor(() -> device.top() instanceof SettingActivity);
        assertToast("注销申请提交成功，等待后台审核！");
        List<JSONObject> uploads = StubServer.store().findAll("uploads", "action", "unAccDoc");
        JSONObject apply = StubServer.store().find("cancel_applies", "account", "10002");
        String[] fields = {"idcard1", "idcard2", "apply", "agreement"};
        for (int i = 0; i < 4; i++) {
            // Uploads are matched to fields by position: the first upload's path must end each
            // field in order, idcard1 through agreement.
            assertTrue(apply.toJSONString(), apply.getString(fields[i]).endsWith(uploads.get(i).getString("path")));
        }
    }

    // ---- a finger on the screen ----

    /** Signed in, the home page's advert closed, the settings opened from the Mine tab. */
    private Device settings(String phone) throws Exception {
        device = AppTest.signedIn(phone);
        // The home page may open an advert dialog; it is closed only when one is showing.
        if (device.dialog() != null) device.tap("mLayout_Cancel");
        return device.tap("ll_mine").tap("btn_setting");
    }

    private JSONObject account(String phone) {
        return StubServer.store().find("accounts", "phone", phone);
    }

    private static void assertToast(String text) {
        // Only the latest toast is compared, so an earlier toast is never checked once another
        // follows.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the link of a text view. */
    private void tapLink(String idName) {
        TextView text = (TextView) device.view(idName);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Settling lets the activity started by the click come up before the caller checks it.
        device.settle();
    }

    /** A photo, as the camera or the gallery leaves it. */
    private static File picture(File file) throws Exception {
        // The parent folder is created first, since the camera's target path may not exist yet.
        file.getParentFile().mkdirs();
        // A solid-colour 320 by 240 bitmap saved as PNG gives a readable picture; the quality
        // value 100 does not matter for lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 140, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
