/*
 * Robolectric tests for push-delivered system messages, the customer service screen and its phone
 * call, the robot chat, web pages with their JavaScript bridges, and the notice dialogs. home()
 * launches the app against the stub server and dismisses the first dialog, and customerService()
 * builds on it. Results are checked in the stub server's store, in Robolectric shadows
 * (broadcasts, notifications, permissions, web views) and in Device's list of intents sent outside
 * the app. row() and click() find list rows by their text and are shared with the merchant tests.
 */
package com.vellatec.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.vellatec.AppTest;
import com.vellatec.Device;
import com.vellatec.R;
import com.vellatec.dialog.RiskNotificationDialog;
import com.vellatec.util.Common;
import com.vellatec.util.JavaScriptinterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, customer service, robot chat and web pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Stops the stub server after every test.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void systemMessagesAreCountedReadRemovedAndCleared() throws Exception {
        Device device = AppTest.signedIn("13800000001").tap("mLayout_Cancel").tap("ll_mine");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds a push whose custom JSON carries type 1, then delivers it and clicks it as the
        // push service would.
        UMessage push = new UMessage();
        push.title = "系统公告";
        push.text = "会员日活动开启";
        push.custom = "{\"type\":\"1\"}";
        PushAgent.getInstance(app).deliver(push);
        PushAgent.getInstance(app).click(push);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is a badge update with a count of zero, while the delivered
        // notification stays posted.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(1, shadowOf(notifications).size());

        device.tap("btn_pushmessage");
        device.waitFor(() -> device.describe().contains("系统公告"));
        ListView types = device.top(SystemMessageActivity.class).findViewById(R.id.mListView);
        assertTrue(device.describe().contains("会员日活动开启，签到积分翻倍。"));
        assertTrue(device.describe().contains("您推荐的会员 老李 已完成注册。"));
        // The system-notice row shows one unread message.
        assertEquals("1", ((TextView) row(types, "系统公告").findViewById(R.id.tv_message_unread)).getText().toString());

        click(types, "系统公告");
        device.settle().top(SystemNoticeActivity.class);
        // Opening the notices cancels the posted notification.
        assertEquals(0, shadowOf(notifications).size());
        ListView list = device.waitFor(() -> device.describe().contains("[未读]")).top().findViewById(R.id.mListView);
        click(list, "会员日活动开启，签到积分翻倍。");
        // Tapping an unread notice marks it read on the server, setting chk to "1" on push 2.
        device.waitFor(() -> "1".equals(StubServer.store().find("pushes", "id", "2").getString("chk")));
        assertFalse(device.describe().contains("[未读]"));

        View old = row(list, "平台将于本周日凌晨2点至4点进行系统维护。");
        // Long-press is simulated by calling the list's listener with the row and its position.
        list.getOnItemLongClickListener().onItemLongClick(list, old, list.getPositionForView(old), 0);
        device.settle().tapText("确定");
        device.waitFor(() -> StubServer.store().find("pushes", "id", "1") == null);
        assertFalse(device.describe().contains("系统维护"));

        device.tap("commonui_actionbar_right_container");
        device.tapText("确定");
        device.waitFor(() -> device.describe().contains(app.getString(R.string.not_has_data)));
        // After clearing, the store still holds two rows for the account.
        assertEquals(2, StubServer.store().findAll("pushes", "account", "10001").size());
        assertFalse(device.describe().contains("会员日活动"));
        // Once the list is empty, the clear button is gone from the action bar.
        assertFalse("nothing left to clear", device.describe().contains("commonui_actionbar_right_container"));
    }

    @Test
    public void customerServiceShowsTheQuestionsAndCallsTheConfiguredNumber() throws Exception {
        Device device = customerService();
        assertTrue(device.describe().contains("订单与支付"));
        // Each question group row holds its own nested ListView of questions.
        ListView group = (ListView) row(device.top().findViewById(R.id.mListView), "订单与支付").findViewById(R.id.mListView);
        click(group, "如何申请退款？");
        // The question opens a web page. page() fetches the same URL from the stub server to check
        // its content.
        String url = webView(device.settle()).getLastLoadedUrl();
        assertEquals(Common.domains("Single/103/android"), url);
        assertTrue(page(url).contains("原路退回"));
        device.back();

        device.tap("mPhone");
        assertTrue(device.describe().contains("400-000-0000"));
        device.tapText("确定");
        Activity service = device.top(MyCustomerServiceActivity.class);
        // Calling first asks for CALL_PHONE, and no tel: intent leaves the app before the
        // permission is granted.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(device.outside.toString().contains("tel:"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand with request code 1, after which the call
        // intent goes out with the configured number.
        service.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = device.settle().outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void theRobotAnswersQuestionsAndAnEmptyQuestionIsNotSent() throws Exception {
        Device device = customerService().tap("mOnLine");
        device.top(OnLineCustomerServiceActivity.class);
        assertTrue(device.describe().contains("您好，我是在线客服，请问有什么可以帮您？"));
        // Send stays disabled while the input is empty.
        assertFalse("an empty question cannot be sent", device.view("btn_Send").isEnabled());

        device.type("EditText_input_chat", "退款怎么申请").tap("btn_Send");
        assertTrue(device.describe().contains("退款怎么申请"));
        device.wait(500).waitFor(() -> device.describe().contains("原路退回"));
        // The typing indicator is removed once the answer arrives, and the input is emptied after
        // sending.
        assertFalse(device.describe().contains("输入中..."));
        assertFalse("the input is emptied", device.view("btn_Send").isEnabled());

        device.type("EditText_input_chat", "天气").tap("btn_Send");
        // A question with no match gets the fallback reply.
        device.wait(500).waitFor(() -> device.describe().contains("请换个说法试试"));
        // Typing then deleting the text disables Send again.
        device.type("EditText_input_chat", "x").type("EditText_input_chat", "");
        assertFalse(device.view("btn_Send").isEnabled());
    }

    @Test
    public void webPagesLoadByPidAndTheirBridgesOpenTheChatAndTheUpgrade() throws Exception {
        Device device = home();
        device.tapText("公司介绍");
        device.top(WebViewActivity.class);
        String url = webView(device).getLastLoadedUrl();
        assertEquals(Common.domains("Single/3"), url);
        assertTrue(page(url).contains("公司简介"));

        ((JavaScriptinterface) webView(device).getJavascriptInterface("jumpToChat")).jumpToChat();
        device.settle().top(OnLineCustomerServiceActivity.class);
        device.back();
        ((JavaScriptinterface) webView(device).getJavascriptInterface("jumpToLevel")).jumpToLevel("2");
        // The level passed to the bridge reaches the upgrade screen as its level extra.
        assertEquals("2", device.settle().top(MemberUpdateOneActivity.class).getIntent().getStringExtra("level"));
    }

    @Test
    public void theNoticeDialogsShowTheirPagesAndRegisterOpensForAMerchant() throws Exception {
        Device device = AppTest.signedIn("13800000003");
        device.top(BusinessEntranceActivity.class);
        RiskNotificationDialog risk = new RiskNotificationDialog(device.top());
        risk.show();
        // The risk dialog loads its page into its own web view.
        assertEquals(Common.domains("Single/10"), dialogPage(device.settle()));
        device.back();
        // Back does not close the risk dialog; only its commit button does.
        assertTrue("only its button closes it", risk.isShowing());
        device.tap("btn_Commit");
        assertNull(device.dialog());

        device.tap("btn_personalcentre");
        String url = dialogPage(device);
        // The personal-centre button shows a notice dialog whose commit button opens registration
        // with isBusiness set.
        assertEquals(Common.domains("Single/40"), url);
        assertTrue(page(url).contains("注册须知"));
        assertEquals("注册个人账号", ((TextView) device.view("btn_Commit")).getText().toString());
        device.tap("btn_Commit");
        assertTrue(device.top(RegisterActivity.class).getIntent().getBooleanExtra("isBusiness", false));
    }

    /**
     * Starts the stub server, waits for the application, marks the guide as seen, launches the
     * app, and dismisses the first dialog once it appears.
     */
    private static Device home() throws Exception {
        AppTest.startServer();
        AppTest.waitForApplication();
        AppTest.guideSeen();
        Device device = Device.launch().wait(500);
        return device.waitFor(() -> device.dialog() != null).tap("mLayout_Cancel");
    }

    /** The customer service screen from the home shortcut, with its question groups loaded. */
    private static Device customerService() throws Exception {
        Device device = home();
        device.tapText("在线客服");
        device.top(MyCustomerServiceActivity.class);
        return device.waitFor(() -> device.describe().contains("如何修改登录密码？"));
    }

    private static org.robolectric.shadows.ShadowWebView webView(Device device) {
        // Reads the web view of the activity in front.
        return shadowOf((WebView) device.top().findViewById(R.id.webview));
    }

    private static String dialogPage(Device device) {
        // Reads the web view inside the dialog that is showing, not the activity's web view.
        return shadowOf((WebView) device.dialog().findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    /** The page as the server serves it. */
    private static String page(String url) throws Exception {
        // The \A delimiter makes Scanner read the whole body as one token; an empty body throws
        // NoSuchElementException. Both streams are closed on return.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The row of the list that shows the text. */
    private static View row(ListView list, String text) {
        // Only rows currently laid out are searched, and an AssertionError is thrown when none
        // shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Device.withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row that shows the text. */
    static void click(ListView list, String text) {
        View row = row(list, text);
        // Clicks with the row's adapter position and an id of 0, so the list's item click listener
        // runs.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }
}
