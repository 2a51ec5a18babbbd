/*
 * Drives the app's driver and rider features end to end against a local ShopServer, one fresh
 * server per test, started and set as proxy before the app is launched through AppDriver. Each
 * test logs in from the menu home with a seed phone number: 13800000001 has no role yet and uid 1,
 * 13800000002 is a driver with uid 2, and 13800000003 is a rider. Web pages are answered through
 * "js AndroidWebView showInfoFromJs" steps, and pushes arrive as PUSH broadcasts. Results are
 * checked on screen, in toasts, in Preferences, in the local tMessage table, in intents started
 * outside the app, and in the server's own API read back through get.
 */
package com.ixvarix.qspapp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.database.tMessage;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.ixvarix.qspapp.ui.activities.MenuHomeActivity;
import com.ixvarix.qspapp.ui.activities.join_driver.GrabSingDetail;
import com.ixvarix.qspapp.ui.activities.join_driver.JoinDiverHomeActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangeCtiyActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drivers and riders: registering as one, the driver/rider centre, its update check, a pushed order grabbed. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {
    /**
     * A step that sends the message-received broadcast, with the text after the equals sign as the
     * message; PUSH + "2001" carries an order id, while PUSH + "新品上架" is plain text that opens no
     * screen.
     */
    private static final String PUSH = "broadcast cn.jpush.android.intent.MESSAGE_RECEIVED cn.jpush.android.MESSAGE=";
    private ShopServer server;
    private AppDriver d;

    @Before
    public void start() throws Exception {
        // The server is up and proxying before the app is launched below, so requests made during
        // launch already reach it.
        server = ShopServer.start();
        server.useAsProxy();
        d = new AppDriver(System.out).launch();
        // Answers the dialog shown at launch with its positive button, so every test begins on the
        // menu home.
        d.step("dialog positive");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Clicking an entry while logged out must lead to the login screen; after logging in the app
     * returns to MenuHomeActivity rather than to the entry's screen, so callers click the entry
     * again to reach it.
     */
    private void login(String entry, String phone) throws Exception {
        d.step("click " + entry);
        assertEquals(UserLoginActivity.class, d.current().getClass());
        d.step("text etUserName " + phone);
        d.step("text etPassWord 123456");
        d.step("click btnLogin");
        assertEquals(MenuHomeActivity.class, d.current().getClass());
    }

    private String loadedUrl() {
        // Finds the first WebView under the current screen's decor view and returns the URL that
        // Robolectric's shadow recorded as last loaded.
        return shadowOf(AppDriver.first(d.current().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one UTF-8 string; an empty body makes Scanner throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /**
     * The roleless user sees the driver and rider registration pages for uid 1; any message other
     * than "200" is only shown as a toast and keeps the page open, while "200" closes it and
     * refreshes the stored user.
     */
    @Test
    public void registerAsDriverOrRiderRefreshesTheStoredUser() throws Exception {
        login("in_diver", "13800000001");
        d.step("click in_diver");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertTrue(d.screenText(), d.screenText().contains("注册司机"));
        assertTrue(loadedUrl(), loadedUrl().contains("qishi/home/driver_reg") && loadedUrl().endsWith("?uid=1"));

        d.step("js AndroidWebView showInfoFromJs 请上传驾驶证");
        assertEquals("请上传驾驶证", d.latestToast());
        assertEquals(WebViewActivity.class, d.current().getClass());

        // A stale stored user is written just before the "200" message, so the username check that
        // follows proves the user was reloaded rather than kept.
        Preferences.setUserInfo(new Gson().fromJson("{\"id\":\"1\",\"uid\":1,\"type\":\"1\",\"username\":\"stale\"}",
                LoginBean2.DataBean.class));
        d.step("js AndroidWebView showInfoFromJs 200");
        assertEquals(MenuHomeActivity.class, d.current().getClass());
        assertEquals("13800000001", Preferences.getUserInfo().getUsername());

        d.step("click in_bybycle");
        assertTrue(d.screenText(), d.screenText().contains("注册骑手"));
        assertTrue(loadedUrl(), loadedUrl().contains("qishi/home/qishi_reg/?uid=1"));
        d.step("js AndroidWebView showInfoFromJs 200");
        assertEquals(MenuHomeActivity.class, d.current().getClass());
        assertEquals("1", Preferences.getUserInfo().getType());
    }

    /**
     * The driver is refused the rider entry and sees the car rows in the centre, and upupup is
     * visible here while noUpdateWhenTheInstalledVersionIsNotOlder shows it GONE. Each centre page
     * is opened with uid 2: the wallet closes with a success toast on "200", and the car page
     * opens the city screen on "3is_liu" but stays open on "5".
     */
    @Test
    public void driverCentreShowsTheCarAndOpensItsPages() throws Exception {
        login("in_diver", "13800000002");
        d.step("click in_bybycle");
        assertEquals("您现在是司机用户，不允许加入其他身份！", d.latestToast());
        assertEquals(MenuHomeActivity.class, d.current().getClass());

        d.step("click in_diver");
        assertEquals(JoinDiverHomeActivity.class, d.current().getClass());
        String s = d.screenText();
        for (String t : new String[]{"司机姓名：李师傅", "驾龄：5", "驾本类型：C1", "汽车类型：面包车", "汽车牌照：京A12345"}) {
            assertTrue(t + " in " + s, s.contains(t));
        }
        assertEquals(View.VISIBLE, d.find("upupup").getVisibility());

        d.step("click my_wallet");
        assertTrue(loadedUrl(), loadedUrl().contains("/qishi/Obtain/wallet/") && loadedUrl().endsWith("?uid=2"));
        d.step("js AndroidWebView showInfoFromJs 余额不足");
        assertEquals("余额不足", d.latestToast());
        assertEquals(WebViewActivity.class, d.current().getClass());
        d.step("js AndroidWebView showInfoFromJs 200");
        assertEquals("操作成功", d.latestToast());
        assertEquals(JoinDiverHomeActivity.class, d.current().getClass());

        d.step("click user_photo");
        assertTrue(loadedUrl(), loadedUrl().contains("/qishi/car/car") && loadedUrl().endsWith("?uid=2&type=2"));
        d.step("js AndroidWebView showInfoFromJs 5");
        assertEquals(WebViewActivity.class, d.current().getClass());
        d.step("js AndroidWebView showInfoFromJs 3is_liu");
        assertEquals(ChangeCtiyActivity.class, d.current().getClass());
        d.step("text yy_etRegPassWordAgain 北京");
        d.step("click yys_btnSave");
        assertEquals(WebViewActivity.class, d.current().getClass());
        // The city saved on ChangeCtiyActivity must be stored on the server, so the account is
        // read back through the server's API rather than from the screen.
        String info = get("http://shop.example/index.php/api/account/info_show?uid=2");
        assertTrue(info, info.contains("\"city\":\"北京\""));
        d.step("back");

        d.step("click diver_rules");
        assertEquals("http://app.example/index.php/neirs/notice/index", loadedUrl());
        assertTrue(d.screenText().contains("司机守则"));
        d.step("back");
        d.step("click charges_rules");
        assertEquals("http://app.example/index.php/neirs/notices/index", loadedUrl());
        d.step("back");
        d.step("click customer_service_center");
        // The customer-service button opens no activity in the app; the last intent recorded as
        // started outside it must carry a chat URI.
        Intent qq = d.startedOutside.get(d.startedOutside.size() - 1);
        assertTrue(String.valueOf(qq), qq.getDataString().startsWith("mqqwpa://im/chat"));
    }

    /**
     * The rider's centre keeps the name and plate rows but must not show any of the three car-only
     * rows.
     */
    @Test
    public void riderCentreShowsOnlyTheBikeRows() throws Exception {
        login("in_bybycle", "13800000003");
        d.step("click in_diver");
        assertEquals("您现在是骑手用户，不允许加入其他身份！", d.latestToast());
        d.step("click in_bybycle");
        assertEquals(JoinDiverHomeActivity.class, d.current().getClass());
        String s = d.screenText();
        assertTrue(s, s.contains("骑手姓名：王骑手") && s.contains("车牌号码：京B12345"));
        assertFalse(s, s.contains("驾龄") || s.contains("驾本类型") || s.contains("汽车类型"));
    }

    /**
     * The update dialog offers version 1.0.1 without a later button; confirming it downloads,
     * settle(1500) gives the download time to finish, and the last outside intent must have the
     * package-archive MIME type.
     */
    @Test
    public void updateCheckDownloadsTheNewerVersion() throws Exception {
        login("in_diver", "13800000002");
        d.step("click in_diver");
        d.step("click version_up");
        assertTrue(d.dialogText(), d.dialogText().contains("1.0.1") && d.dialogText().contains("修复bug，优化体验！"));
        assertFalse("a compulsory update offers no later", d.dialogText().contains("以后再说"));
        d.step("dialog positive");
        d.settle(1500);
        assertEquals("更新成功", d.latestToast());
        assertEquals(MenuHomeActivity.class, d.current().getClass());
        Intent install = d.startedOutside.get(d.startedOutside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noUpdateWhenTheInstalledVersionIsNotOlder() throws Exception {
        login("in_diver", "13800000002");
        // Setting versionCode to 2 on the package info Robolectric holds, before the centre opens,
        // makes the installed version count as not older, so the marker hides, a toast replaces
        // the dialog, and openDialog returns null.
        PackageInfo info = shadowOf(d.app().getPackageManager()).getInternalMutablePackageInfo(d.app().getPackageName());
        info.versionCode = 2;
        d.step("click in_diver");
        assertEquals(View.GONE, d.find("upupup").getVisibility());
        d.step("click version_up");
        assertEquals("暂无新版本", d.latestToast());
        assertNull(d.openDialog());
    }

    /**
     * An order id pushed while the driver is on the centre opens GrabSingDetail with that order's
     * fields; grabbing returns to the centre, and the server then records the driver's uid 2 on
     * order 2001.
     */
    @Test
    public void pushedOrderIsShownAndGrabbed() throws Exception {
        login("in_diver", "13800000002");
        d.step("click in_diver");
        d.step(PUSH + "2001");
        assertEquals(GrabSingDetail.class, d.current().getClass());
        String s = d.screenText();
        for (String t : new String[]{"即时", "3公里", "面包货车", "拼车", "搬运", "备注信息：易碎请轻放", "￥25.50"}) {
            assertTrue(t + " in " + s, s.contains(t));
        }
        assertFalse(s, s.contains("返程"));
        d.step("click tt_qiang_btn");
        assertEquals("抢单成功", d.latestToast());
        assertEquals(JoinDiverHomeActivity.class, d.current().getClass());
        assertTrue(get("http://shop.example/index.php/api/shiporder/order_show?id=2001").contains("\"driver_uid\":2"));
    }

    /**
     * Nobody logs in during this test. Plain text is relayed as a MESSAGE_RECEIVED_ACTION
     * broadcast and stored, while an order id still opens the grab screen, but grabbing there
     * leaves the screen open and driver_uid at 0.
     */
    @Test
    public void pushMessagesAreStoredRelayedAndOnlyOrderIdsOpenTheGrabScreen() throws Exception {
        d.step("click in_shop");
        d.step("dialog negative");
        assertEquals(MainActivity.class, d.current().getClass());
        d.step(PUSH + "新品上架");
        assertEquals(MainActivity.class, d.current().getClass());
        Intent relayed = null;
        // The loop keeps the last matching broadcast, so relayed is the most recent relay of the
        // message.
        for (Intent i : shadowOf(d.app()).getBroadcastIntents()) {
            if (MainActivity.MESSAGE_RECEIVED_ACTION.equals(i.getAction())) relayed = i;
        }
        assertNotNull(relayed);
        assertEquals("新品上架", relayed.getStringExtra(MainActivity.KEY_MESSAGE));
        // Because no user is logged in, the stored row is looked up with userId 0, and exactly one
        // row must match.
        List<tMessage> rows = new Select().from(tMessage.class).where("userId = 0 and status = 0").execute();
        assertEquals(1, rows.size());
        assertEquals("新品上架", rows.get(0).message);

        d.step(PUSH + "2001");
        assertEquals(GrabSingDetail.class, d.current().getClass());
        d.step("click tt_qiang_btn");
        assertEquals(GrabSingDetail.class, d.current().getClass());
        assertTrue(get("http://shop.example/index.php/api/shiporder/order_show?id=2001").contains("\"driver_uid\":0"));
    }

    /**
     * A second centre is built from the shown centre's intent and recreated; holding exactly one
     * child in join_diver_container shows that recreation neither duplicates the rows nor loses
     * the name. The clicks that follow still go to the shown screen, whose pages must load over
     * https.
     */
    @Test
    public void centreKeepsItsRowsWhenRecreatedAndOpensItsPagesOverHttps() throws Exception {
        login("in_diver", "13800000002");
        d.step("click in_diver");
        ActivityController<JoinDiverHomeActivity> centre =
                Robolectric.buildActivity(JoinDiverHomeActivity.class, d.current().getIntent()).setup();
        centre.recreate();
        assertEquals(1, ((ViewGroup) centre.get().findViewById(R.id.join_diver_container)).getChildCount());
        assertEquals("司机姓名：李师傅", ((TextView) centre.get().findViewById(R.id.diver_name)).getText().toString());

        d.step("click my_wallet");
        assertTrue(loadedUrl(), loadedUrl().startsWith("https://"));
        d.step("back");
        d.step("click user_photo");
        assertTrue(loadedUrl(), loadedUrl().startsWith("https://"));
    }

    /**
     * The same order pushed twice stacks a second GrabSingDetail. refresh_web closes it and
     * returns to the first, and the closed screen must be off the EventBus; grabbing on the first
     * still succeeds and takes that screen off the bus as well.
     */
    @Test
    public void orderPushedAgainWhileShownIsStillGrabbedAndClosedScreensLeaveTheBus() throws Exception {
        login("in_diver", "13800000002");
        d.step("click in_diver");
        d.step(PUSH + "2001");
        Activity first = d.current();
        d.step(PUSH + "2001");
        Activity second = d.current();
        assertNotSame(first, second);
        d.step("click refresh_web");
        assertSame(first, d.current());
        assertFalse(EventBus.getDefault().isRegistered(second));

        d.step("click tt_qiang_btn");
        assertEquals("抢单成功", d.latestToast());
        assertEquals(JoinDiverHomeActivity.class, d.current().getClass());
        assertFalse(EventBus.getDefault().isRegistered(first));
    }
}
