/*
 * Runs each delivery (快送) job end to end: home() launches the app onto the delivery screen, logged
 * in as 13800000001 when asked, and steps() feeds it scripted actions. waitFor, waitRows and pick
 * wait in 100 ms turns, up to 50 of them, for map answers that come back on other threads. Prices,
 * searches, orders and updates come from the ShopServer started once per class behind the proxy.
 * get() reads a stored order back as JSON text, so the tests can check the fields the app sent.
 * Calls and QQ links leave the app, so they are checked in the driver's log through out().
 */
package com.ixvarix.qspapp.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.activities.MenuHomeActivity;
import com.ixvarix.qspapp.ui.activities.PayActivity;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsMapActivity;
import com.ixvarix.qspapp.ui.activities.deliver_goods.EditOrderInfoActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The delivery (快送) jobs, each run from the start through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest extends DeliveryTestBase {

    @Test
    public void openTheDeliveryScreen_showsVanRulesEstimateAndUpdateBadge() throws Exception {
        // Without any choice the first van is selected: 50公斤 with an estimate of 10.0.
        home(false);
        assertEquals("50公斤", text("car_load"));
        assertEquals("系统估算运费10.0", text("price_diver"));
        ListView drawer = (ListView) driver.find("recycle_diver_slip1");
        // Builds drawer row 5 from the adapter so its title and new-version icon can be read
        // without opening the drawer.
        View row = drawer.getAdapter().getView(5, null, drawer);
        assertEquals("更新版本", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_version_icon).getVisibility());
    }

    @Test
    public void chooseAVanType_theEstimateFollows() throws Exception {
        home(false);
        // Two presses to the right go from van 0 to van 2 (1吨, 50.0), and one press left lands on
        // van 1 (800公斤, 30.0).
        steps("click right_go", "click right_go");
        assertEquals("1吨", text("car_load"));
        assertEquals("系统估算运费50.0", text("price_diver"));
        steps("click left_go");
        assertEquals("800公斤", text("car_load"));
        assertEquals("系统估算运费30.0", text("price_diver"));
    }

    @Test
    public void setTheGoodsWeight() throws Exception {
        home(false);
        // A goods weight of 30 on the first van raises the estimate from 10.0 to 35.0.
        steps("click add_weight", "text in_info 30", "click sava_info");
        assertEquals("系统估算运费35.0", text("price_diver"));
    }

    @Test
    public void offerYourOwnPrice_isKeptAndShownAgain() throws Exception {
        home(false);
        steps("click add_price", "text in_info 25.5", "click sava_info");
        // Saving closes the dialog, and reopening it shows the kept value. The remark test below
        // follows the same pattern.
        assertNull(driver.openDialog());
        steps("click add_price");
        assertEquals("25.5", text("in_info"));
    }

    @Test
    public void addARemark_isKeptAndShownAgain() throws Exception {
        home(false);
        steps("click add_info", "text in_info 易碎请轻放", "click sava_info");
        assertNull(driver.openDialog());
        steps("click add_info");
        assertEquals("易碎请轻放", text("in_info"));
    }

    @Test
    public void bookAPickUpTime() throws Exception {
        home(false);
        // button1 is the platform id of a dialog's positive button, so this accepts the time
        // picker's default time.
        steps("click car_appointment_bootom", "click button1");
        // The seconds of a booked time always read 00, whatever time the test runs.
        assertTrue(driver.latestToast(), driver.latestToast().matches("您预约时间为：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
    }

    @Test
    public void pickBothPointsByKeyword_titlesAddressesAndDistanceEstimate() throws Exception {
        home(false);
        pick("start_destination", "天安门");
        waitFor("北京市东城区东华门街道东长安街甲1号");
        assertEquals("天安门", text("title_poi_start"));
        // Once both points are set the estimate follows distance, worked out in the comment below:
        // 10 + (7 − 3) × 2 = 18.0.
        pick("end_destination", "北京西站");
        waitFor("北京市丰台区太平桥街道莲花池东路118号");
        assertEquals("北京西站", text("title_poi_end"));
        // about 6.7 km, sent as basis=7: 10 for the first 3 km, then 2 a km
        assertEquals("系统估算运费18.0", text("price_diver"));
    }

    @Test
    public void changeTheSearchCity() throws Exception {
        home(false);
        // Opening the city picker and backing out must return to the map screen with the city
        // label still empty.
        steps("click start_destination", "click loction_top_tv", "back");
        assertEquals(DiverGoodsMapActivity.class, driver.current().getClass());
        assertEquals("", text("loction_top_tv"));
        steps("click loction_top_tv", "item list 1");
        assertEquals("上海", text("loction_top_tv"));
        // After switching to 上海, a 上海 landmark is found while a 北京 one gives no rows.
        steps("text serach_et 东方明珠");
        waitRows("东方明珠;");
        steps("text serach_et 天安门广场");
        waitRows("");
    }

    @Test
    public void enterSenderDetails_aBadPhoneIsRefused() throws Exception {
        home(false);
        steps("click start_destination", "click edit_consignee");
        assertEquals("发货人信息", text("tvTitle"));
        // An empty form is refused on the door number first. A five-digit phone is refused next,
        // and the form stays open.
        steps("click commit_address");
        assertEquals("请填写门牌号", driver.latestToast());
        steps("text no_door 3单元502", "text contact_name 张三", "text contcat_phone 12345", "click commit_address");
        assertEquals("请输入正确的手机号", driver.latestToast());
        assertEquals(EditOrderInfoActivity.class, driver.current().getClass());
        steps("text contcat_phone 13800138000", "text goods_suscerb 两箱书", "click agree_carpooling", "click agree_carry",
                "click commit_address");
        assertEquals(DiverGoodsMapActivity.class, driver.current().getClass());
        // Reopening the sender form shows the saved phone and the ticked carry box.
        steps("click edit_consignee");
        assertEquals("13800138000", text("contcat_phone"));
        assertTrue(((CheckBox) driver.find("agree_carry")).isChecked());
    }

    @Test
    public void placeTheOrderAndPay_unpaidHere() throws Exception {
        home(true);
        // One press right picks van index 1, which the order sends as car_type 2. The own price
        // 25.5 is sent as 25.50 and shown as 25.5 on the pay screen.
        steps("click right_go", "click add_price", "text in_info 25.5", "click sava_info",
                "click add_info", "text in_info 易碎请轻放", "click sava_info", "click car_appointment_bootom", "click button1");
        pick("start_destination", "天安门");
        pick("end_destination", "王府井");
        waitFor("王府井大街255号");
        // Ordering with both points but no sender gives a toast and opens the sender form, so the
        // following steps fill it directly. The same happens for the receiver.
        steps("click car_nowuse_bootom");
        assertEquals("未编辑发货人信息", driver.latestToast());
        steps("text no_door 3单元502", "text contact_name 张三", "text contcat_phone 13800138000", "text goods_suscerb 两箱书",
                "click agree_carpooling", "click agree_carry", "click commit_address", "click car_nowuse_bootom");
        assertEquals("未编辑收货人信息", driver.latestToast());
        steps("text no_door 5号", "text contact_name 李四", "text contcat_phone 13900139000", "click commit_address",
                "click car_nowuse_bootom");
        waitFor("订单号");
        assertEquals(PayActivity.class, driver.current().getClass());
        assertEquals("下单成功", driver.latestToast());
        assertEquals("25.5", text("pay_money_tv"));
        String id = text("pay_order_tv").replace("订单号：", "");
        String order = get("http://shop.example/index.php/api/shiporder/order_show?id=" + id);
        // With both boxes ticked the order's type_s reads 1,3. With a booked time is_type is 1,
        // while the unbooked order in the last test sends 2. start_address joins the found
        // address, a comma, the point's title and the door number.
        for (String f : new String[]{"\"x_place\":\"39.908722,116.397499\"", "\"s_place\":\"39.9149,116.4105\"",
                "\"car_type\":\"2\"", "\"money\":\"25.50\"", "\"remark\":\"易碎请轻放\"", "\"type_s\":\"1,3\"", "\"is_type\":\"1\"",
                "\"start_address\":\"北京市东城区东华门街道东长安街甲1号,天安门3单元502\"", "\"s_name\":\"李四\""}) {
            assertTrue(f + " in " + order, order.contains(f));
        }
        // Paying with Alipay fails inside the test runtime: the toast starts with 支付失败: and the
        // order shows 未支付.
        steps("click pay_alipay");
        waitFor("未支付");
        assertTrue(driver.latestToast(), driver.latestToast().startsWith("支付失败:"));
        // WeChat is not installed on the test device, so the app only shows a toast.
        steps("click pay_wechat");
        assertEquals("没有安装微信", driver.latestToast());
    }

    @Test
    public void openTheCouponPage_needsALogin() throws Exception {
        home(false);
        // The coupon page first demands a login. Clicking again after logging in opens a titled
        // web page whose URL carries uid=1 and type=1.
        steps("click add_youhui");
        assertEquals(UserLoginActivity.class, driver.current().getClass());
        steps("text etUserName 13800000001", "text etPassWord 123456", "click btnLogin", "click add_youhui");
        assertEquals(WebViewActivity.class, driver.current().getClass());
        assertEquals("优惠信息", text("tvTitle"));
        assertTrue(loadedUrl(), loadedUrl().endsWith("?uid=1&type=1"));
        steps("back");
        assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
    }

    @Test
    public void drawerPages() throws Exception {
        home(false);
        // Drawer row 0 asks for a login while nobody is logged in. Rows 0–3 are then checked
        // against their titles and URL endings.
        steps("click imgBack", "item recycle_diver_slip1 0");
        assertEquals(UserLoginActivity.class, driver.current().getClass());
        steps("text etUserName 13800000001", "text etPassWord 123456", "click btnLogin");
        String[][] pages = {{"我的钱包", "?uid=1"}, {"订单记录", "car_order?uid=1"}, {"优惠券", "?uid=1&type=1"},
                {"收费标准", "neirs/notice/index"}};
        for (int i = 0; i < pages.length; i++) {
            steps("click imgBack", "item recycle_diver_slip1 " + i);
            assertEquals(WebViewActivity.class, driver.current().getClass());
            assertEquals(pages[i][0], text("tvTitle"));
            assertTrue(loadedUrl(), loadedUrl().endsWith(pages[i][1]));
            steps("back");
            assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
        }
        // Row 4 starts a VIEW intent with an mqqwpa link outside the app, which the driver logs
        // while the delivery screen stays open.
        steps("click imgBack", "item recycle_diver_slip1 4");
        assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
        assertTrue(out().contains("> started outside the app: Intent { act=android.intent.action.VIEW dat=mqqwpa:"));
    }

    @Test
    public void updateTheAppFromTheDrawer() throws Exception {
        home(true);
        steps("click imgBack", "item recycle_diver_slip1 5");
        // The update dialog names version 1.0.1. Accepting it ends with 更新成功 back on the app's
        // main menu screen.
        assertTrue(driver.dialogText(), driver.dialogText().contains("1.0.1"));
        steps("dialog positive", "wait 1000");
        assertEquals("更新成功", driver.latestToast());
        assertEquals(MenuHomeActivity.class, driver.current().getClass());
    }

    @Test
    public void logInThenOpenMyProfile() throws Exception {
        home(false);
        assertEquals("立即登录", text("go_login"));
        // A wrong password is refused with a toast. After a correct login the same photo button
        // opens the profile web page for uid=1.
        steps("click photo_login", "text etUserName 13800000001", "text etPassWord 654321", "click btnLogin");
        assertEquals("密码错误", driver.latestToast());
        steps("text etPassWord 123456", "click btnLogin");
        assertEquals("已登录", text("go_login"));
        steps("click photo_login");
        assertEquals("个人信息", text("tvTitle"));
        assertTrue(loadedUrl(), loadedUrl().endsWith("?uid=1"));
    }

    @Test
    public void callTheHotline() throws Exception {
        home(false);
        // The hotline is an ACTION_CALL with a tel: link that starts outside the app, so the
        // screen does not change.
        steps("click car_call_bootom");
        assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
        assertTrue(out().contains("> started outside the app: Intent { act=" + Intent.ACTION_CALL + " dat=tel:"));
    }

    @Test
    public void pickAPointOnTheMap_aFailedSearchKeepsTheScreenAndTheChosenResultWinsOverATap() throws Exception {
        home(false);
        steps("click start_destination");
        View map = driver.find("mapview");
        long now = SystemClock.uptimeMillis();
        // Taps the middle of the map, with down and up 50 ms apart, before any search. The result
        // chosen later must win over this tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        steps("text serach_et 北京西站");
        // Waits like pick does, but with no assertion, so the rows only need to be present before
        // the server stops.
        for (int i = 0; i < 50 && !rows().startsWith("北京西站;"); i++) {
            driver.settle(100);
        }
        // Stopping the server and pointing the proxy back at its old address leaves nothing
        // answering there, so the next search fails.
        server.stop();
        server.useAsProxy(); // nothing listens there now, so the search fails
        try {
            steps("text serach_et 北京西");
            waitRows("");
            assertEquals(DiverGoodsMapActivity.class, driver.current().getClass());
        } finally {
            server = ShopServer.start();
            server.useAsProxy();
        }
        steps("text serach_et 北京西站");
        waitRows("北京西站;");
        steps("item sercah_list 0");
        waitFor("北京市丰台区太平桥街道莲花池东路118号");
        assertEquals("北京西站", text("title_poi_start"));
    }

    @Test
    public void placeAnOrder_aRemarkAndADoorNumberWithSymbolsArriveWhole() throws Exception {
        home(true);
        // The & in the remark and the # in the door number must reach the stored order unchanged.
        // This order has no booked time, and is_type comes back as 2.
        steps("click add_info", "text in_info 易碎&勿压", "click sava_info");
        pick("start_destination", "天安门");
        pick("end_destination", "王府井");
        waitFor("王府井大街255号");
        steps("click car_nowuse_bootom", "text no_door 3#502", "text contact_name 张三", "text contcat_phone 13800138000",
                "click commit_address", "click car_nowuse_bootom", "text no_door 5号", "text contact_name 李四",
                "text contcat_phone 13900139000", "click commit_address", "click car_nowuse_bootom");
        waitFor("订单号");
        String id = text("pay_order_tv").replace("订单号：", "");
        String order = get("http://shop.example/index.php/api/shiporder/order_show?id=" + id);
        for (String f : new String[]{"\"remark\":\"易碎&勿压\"", "\"start_address\":\"北京市东城区东华门街道东长安街甲1号,天安门3#502\"",
                "\"s_name\":\"李四\"", "\"is_type\":\"2\""}) {
            assertTrue(f + " in " + order, order.contains(f));
        }
    }
}
