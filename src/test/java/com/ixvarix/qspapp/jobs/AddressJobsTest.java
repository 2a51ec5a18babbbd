/*
 * Drives the app's address screens with scripted steps on a Robolectric runtime and checks what
 * each step leaves behind: toasts, the current screen's name, list rows, field texts and the
 * default address that Preferences holds. Each test opens the user centre and logs in as one of a
 * few phone-number accounts. The steps run in order, so each assertion depends on the screen the
 * earlier steps left open. The tests expect 13800000001 to start with a 东城区 address for 张三 and
 * 13800000003 to start with none.
 */
package com.ixvarix.qspapp.jobs;

import android.widget.ListView;

import com.ixvarix.qspapp.app.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses: list, add, edit, delete, choose for an order, see an order's address. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends AccountJobsBase {

    /**
     * Counts through the list adapter rather than child views, so rows that are not laid out still
     * count.
     */
    private int rows() {
        return ((ListView) driver.find("adress_lv")).getAdapter().getCount();
    }

    @Test
    public void seeMyAddressesStoresTheDefaultOne() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click my_address", "wait 500");
        assertEquals("AdressManagerActivity", screen());
        // Passing the screen text as the message shows what was on screen when the check fails.
        // The expected address joins province, city, district and detail with two spaces.
        assertTrue(driver.screenText(), driver.screenText().contains("address_address=\"北京  北京市  东城区  东长安街1号\""));
        // Only opening the list has happened here, so the stored default comes from the list
        // screen itself.
        assertEquals("1", Preferences.getDefaultAddress().getId());
    }

    @Test
    public void addAnAddressAsTheDefault() throws Exception {
        userCentre();
        login("13800000002", "123456");
        steps("click my_address", "click add_btn", "wait 500", "text concat_person 王五", "text phone_number 13800138000",
                "text zip_code 100010", "text address_detial 东长安街2号", "click default_address", "click submit");
        assertEquals("添加成功", driver.latestToast());
        assertEquals("AdressManagerActivity", screen());
        assertTrue(driver.screenText(), driver.screenText().contains("name_address=\"王五\""));
        assertEquals("王五", Preferences.getDefaultAddress().getName());
        assertEquals("东城区", Preferences.getDefaultAddress().getCountry_name());
    }

    @Test
    public void addRefusesABadPhoneAnEmptyNameOrDetail() throws Exception {
        userCentre();
        login("13800000003", "123456");
        // Five digits is a bad phone number, and here it is the only bad field, so it gets its own
        // toast.
        steps("click my_address", "click add_btn", "wait 500", "text concat_person 王五", "text phone_number 12345",
                "text address_detial 东长安街2号", "click submit");
        assertEquals("手机号格式不正确", driver.latestToast());
        // Each later submit repairs the field that failed before and blanks one more. Each toast
        // then belongs to a single rule: first the name, then the detail.
        steps("text phone_number 13800138000", "text concat_person  ", "click submit");
        assertEquals("请输入姓名", driver.latestToast());
        steps("text concat_person 王五", "text address_detial  ", "click submit");
        assertEquals("请输入详细地址", driver.latestToast());
        assertEquals("AddAddressActivity", screen());
        steps("back");
        // After the three refusals nothing was saved, so the list is still empty.
        assertEquals(0, rows());
    }

    @Test
    public void editAnAddress() throws Exception {
        userCentre();
        login("13800000001", "123456");
        // A fresh install: the edit screen reads the area database before its answer is applied.
        steps("click my_address", "click update_address", "wait 500");
        // The edit form opens filled with the saved detail.
        assertEquals("东长安街1号", text("address_detial"));
        steps("text concat_person  ", "click submit");
        assertEquals("请输入姓名", driver.latestToast());
        steps("text concat_person 李四", "click submit");
        assertEquals("修改成功", driver.latestToast());
        assertEquals("AdressManagerActivity", screen());
        assertEquals("李四", text("name_address"));
        assertEquals("李四", Preferences.getDefaultAddress().getName());
        // Renames the entry back to 张三, because other tests expect 张三 as this account's recipient.
        steps("click update_address", "wait 500", "text concat_person 张三", "click submit");
    }

    @Test
    public void deleteAnAddress() throws Exception {
        userCentre();
        login("13800000003", "123456");
        steps("click my_address", "click add_btn", "wait 500", "text concat_person 赵六", "text phone_number 13800138000",
                "text address_detial 东长安街3号", "click submit");
        assertEquals(1, rows());
        ListView list = (ListView) driver.find("adress_lv");
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(com.ixvarix.qspapp.R.id.delete_address).performClick();
        // Deleting answers after a delay, so the wait comes before the toast is read.
        steps("wait 600");
        assertEquals("删除成功", driver.latestToast());
        assertEquals(0, rows());
        row.findViewById(com.ixvarix.qspapp.R.id.delete_address).performClick();
        steps("wait 600");
        assertEquals("地址不存在", driver.latestToast());
    }

    @Test
    public void chooseTheDeliveryAddressForAnOrder() throws Exception {
        userCentre();
        login("13800000001", "123456");
        // Adds 赵七 as a non-default address, then leaves through the home tab to buy the first grid
        // item, which opens the order form.
        steps("click my_address", "click add_btn", "wait 500", "text concat_person 赵七", "text phone_number 13800138000",
                "text address_detial 东长安街4号", "click submit", "back", "click index_nav_btn_01", "wait 1000",
                "item gv_item_2 0", "wait 1000", "click buyNowTextView");
        assertEquals("SubmitOrderActivity", screen());
        assertEquals("收货人：张三", text("recipient_tv"));
        // Opening the chooser and going back must not change the recipient.
        steps("click address_lll", "wait 500", "back");
        assertEquals("收货人：张三", text("recipient_tv"));
        steps("click address_lll", "wait 500");
        ListView list = (ListView) driver.find("select_adress_lv");
        // The last row is used because the test expects the newly added 赵七 to be listed last.
        clickInRow("select_adress_lv", list.getAdapter().getCount() - 1, "sele_address");
        assertEquals("SubmitOrderActivity", screen());
        assertEquals("收货人：赵七", text("recipient_tv"));
        // Choosing an address for one order leaves the stored default unchanged.
        assertEquals("张三", Preferences.getDefaultAddress().getName());
    }

    @Test
    public void seeAnOrdersDeliveryAddress() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click index_nav_btn_02", "wait 1000", "click look_address");
        assertEquals("AddressDatial", screen());
        assertTrue(driver.screenText(), driver.screenText().contains("张三"));
        assertTrue(driver.screenText(), driver.screenText().contains("东长安街1号"));
        steps("click imgBack");
        assertEquals("ProductOrdersActivity", screen());
    }

    @Test
    public void editKeepsTheSavedAreaAndRefusesAGoneAddress() throws Exception {
        userCentre();
        login("13800000003", "123456");
        steps("click my_address", "click add_btn", "wait 500");
        ((android.widget.Spinner) driver.find("province_sn")).setSelection(1);
        steps("wait 600");
        ((android.widget.Spinner) driver.find("county_sn")).setSelection(2);
        steps("text concat_person 孙八", "text phone_number 13800138000", "text address_detial 南京路1号", "click submit");
        assertTrue(driver.screenText(), driver.screenText().contains("address_address=\"上海  上海市  浦东新区  南京路1号\""));
        clickInRow("adress_lv", 0, "update_address");
        // Editing only the name must keep the saved area rather than reset it.
        steps("wait 500", "text concat_person 孙九", "click submit");
        assertEquals("修改成功", driver.latestToast());
        assertTrue(driver.screenText(), driver.screenText().contains("address_address=\"上海  上海市  浦东新区  南京路1号\""));
        ListView list = (ListView) driver.find("adress_lv");
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(com.ixvarix.qspapp.R.id.delete_address).performClick();
        steps("wait 600");
        // Clicks edit on a row whose address was just deleted, so the edit screen gets the same
        // not-found toast. Submitting the form afterwards is refused again, and the screen stays
        // put.
        row.findViewById(com.ixvarix.qspapp.R.id.update_address).performClick();
        steps("wait 600");
        assertEquals("地址不存在", driver.latestToast());
        steps("text concat_person 孙九", "text phone_number 13800138000", "text address_detial 南京路1号", "click submit");
        assertEquals("地址不存在", driver.latestToast());
        assertEquals("AddAddressActivity", screen());
    }
}
