/*
 * Checks the rules the delivery jobs rely on: the van chooser stays in range at both ends, the
 * input dialog refuses empty text and limits what can be typed into the price, and ordering asks
 * for start point, end point, sender, receiver and a login, in that order. It uses the same
 * DeliveryTestBase helpers and proxied ShopServer as the delivery jobs tests.
 */
package com.ixvarix.qspapp.jobs;

import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.deliver_goods.EditOrderInfoActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the delivery jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryRulesTest extends DeliveryTestBase {

    @Test
    public void vanIndexStaysInRangePastEitherEnd() throws Exception {
        home(false);
        // Pressing left on the first van keeps a valid van, so saving the weight raises no 请选择车型
        // toast and the estimate stays 10.0.
        steps("click left_go", "click add_weight", "click sava_info");
        assertNotEquals("请选择车型", driver.latestToast());
        assertEquals("系统估算运费10.0", text("price_diver"));
        // Four presses right from the first van run past the last one, which stays selected at
        // 1.8吨 and 80.0.
        steps("click right_go", "click right_go", "click right_go", "click right_go", "click add_weight", "click sava_info");
        assertNotEquals("请选择车型", driver.latestToast());
        assertEquals("1.8吨", text("car_load"));
        assertEquals("系统估算运费80.0", text("price_diver"));
    }

    @Test
    public void inputDialogsRefuseEmptyInputAndThePriceKeepsOneDecimal() throws Exception {
        home(false);
        for (String dialog : new String[]{"add_weight", "add_price", "add_info"}) {
            // Saving empty text must leave each dialog open, and only cancel closes it.
            steps("click " + dialog, "text in_info ", "click sava_info");
            assertNotNull(dialog, driver.openDialog());
            steps("click cancel");
            assertNull(dialog, driver.openDialog());
        }
        // Typing 25.55 keeps one decimal, 25.5. A lone "." becomes "0.", and "05" keeps only the
        // leading 0.
        steps("click add_price", "text in_info 25.55");
        assertEquals("25.5", text("in_info"));
        steps("text in_info .");
        assertEquals("0.", text("in_info"));
        steps("text in_info 05");
        assertEquals("0", text("in_info"));
    }

    @Test
    public void anOrderNeedsBothPointsBothContactsAndAUserInThatOrder() throws Exception {
        home(false);
        // Each press of the order button reports the first missing piece. For the sender and the
        // receiver it also opens the form titled for that party.
        steps("click car_nowuse_bootom");
        assertEquals("未编辑起点信息", driver.latestToast());
        pick("start_destination", "前门");
        waitFor("前门大街1号");
        steps("click car_nowuse_bootom");
        assertEquals("未编辑终点信息", driver.latestToast());
        pick("end_destination", "中国国家博物馆");
        waitFor("东长安街16号");
        steps("click car_nowuse_bootom");
        assertEquals("未编辑发货人信息", driver.latestToast());
        assertEquals(EditOrderInfoActivity.class, driver.current().getClass());
        assertEquals("发货人信息", text("tvTitle"));
        steps("text no_door 1号", "text contact_name 张三", "text contcat_phone 13800138000", "click commit_address",
                "click car_nowuse_bootom");
        assertEquals("未编辑收货人信息", driver.latestToast());
        assertEquals("收货人信息", text("tvTitle"));
        steps("text no_door 2号", "text contact_name 李四", "text contcat_phone 13900139000", "click commit_address");
        assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
        steps("click car_nowuse_bootom");
        // With every piece filled but nobody logged in, the button opens the login screen.
        assertEquals(UserLoginActivity.class, driver.current().getClass());
        // A lookup of order 2002 reports 订单不存在, so nothing was placed without a user.
        assertTrue(get("http://shop.example/index.php/api/shiporder/order_show?id=2002").contains("订单不存在"));
    }
}
