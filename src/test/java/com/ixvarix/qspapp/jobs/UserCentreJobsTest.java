/*
 * Robolectric tests of the user centre entries, written against the driver and the step, login and
 * text helpers inherited from AccountJobsBase. Every test first calls userCentre. Most then log in
 * with a test account's phone number and password, click an entry, and check the activity in front
 * or the texts and toasts it shows. Tests that read the member summary call reshow after logging
 * in, so the summary fields are read only after a tab switch.
 */
package com.ixvarix.qspapp.jobs;

import android.view.View;
import android.widget.ListView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.database.tMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user centre's other entries. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest extends AccountJobsBase {

    /** Shows another tab and the user centre again, which loads the legacy member summary. */
    private void reshow() throws Exception {
        // Clicks the first nav tab and then the fourth, then waits 600 ms so the summary views are
        // filled before the caller reads them.
        steps("click index_nav_btn_01", "click index_nav_btn_04", "wait 600");
    }

    /**
     * Searches the flattened screen text of the current activity. Since screenText wraps every
     * text value in double quotes, an argument such as "\"120\"" matches only a view whose whole
     * text is 120.
     */
    private boolean shows(String s) {
        return driver.screenText().contains(s);
    }

    @Test
    public void reserveFundBalances() throws Exception {
        userCentre();
        // The same gradeTextView111 and pointsTextView111 views are reused by the screen: after
        // this login they show the two reserve balances with two decimals, and in memberSummary
        // they hold other values.
        assertEquals("未登录", text("username_num"));
        login("13800000001", "123456");
        assertEquals("可用储备金：100.00", text("gradeTextView111"));
        assertEquals("赠送储备金：20.00", text("pointsTextView111"));
    }

    @Test
    public void memberSummary() throws Exception {
        userCentre();
        login("13800000002", "123456");
        reshow();
        assertEquals("李师傅", text("nameTextView"));
        assertEquals("普通会员", text("gradeTextView111"));
        // Only the currency prefix is checked, so the amount may vary. The full text is passed as
        // the failure message.
        assertTrue(text("userImprestTextView"), text("userImprestTextView").startsWith("￥"));
        assertEquals(View.VISIBLE, driver.find("giftImageView").getVisibility());
    }

    @Test
    public void theNextUserSeesTheirOwnSummaryAfterALogout() throws Exception {
        userCentre();
        login("13800000002", "123456");
        reshow();
        assertEquals("李师傅", text("nameTextView"));
        // Logs out through the eighth row (position 7) of the settings list and logs straight in
        // as another account in the same session. The summary must then show the second account's
        // name and no prepaid account, not the first user's data.
        steps("click messageImageView2", "item setting_rv 7", "click logout", "text etUserName 13800000003",
                "text etPassWord 123456", "click btnLogin");
        reshow();
        assertEquals("王骑手", text("nameTextView"));
        assertEquals("您还未开启预付款账号", text("userImprestTextView"));
    }

    @Test
    public void myPoints() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click pointsTextView", "wait 600");
        assertEquals("MyPointsActivity", screen());
        assertTrue(driver.screenText(), shows("\"120\"") && shows("签到") && shows("兑换"));
    }

    @Test
    public void openAnImprestAccountAndSeeItsMovements() throws Exception {
        userCentre();
        login("13800000001", "123456");
        reshow();
        assertEquals("您还未开启预付款账号", text("userImprestTextView"));
        // The two passwords differ, so the form keeps OpenImprestActivity in front and puts the
        // mismatch error on the repeat field. Only after a matching repeat does it move on to
        // MyImprestActivity.
        steps("click myImprestAccountView", "text passWordEditText 123456", "text passWordAgainEditText 654321",
                "click btnLogin");
        assertEquals(driver.app().getString(R.string.code_user_login_pwd_error1), error("passWordAgainEditText").toString());
        assertEquals("OpenImprestActivity", screen());
        steps("text passWordAgainEditText 123456", "click btnLogin");
        assertEquals("MyImprestActivity", screen());
        steps("click imprestDetailView", "wait 600");
        assertEquals("ImprestDetailActivity", screen());
        assertTrue(driver.screenText(), shows("交易类型：充值") && shows("交易类型：消费"));
    }

    @Test
    public void myMessages() throws Exception {
        userCentre();
        // Saves one tMessage row before opening the message screen, and the list adapter must then
        // report exactly one row carrying that text.
        tMessage m = new tMessage();
        m.message = "今日特价";
        m.save();
        steps("click messageImageView1");
        assertEquals("HiMessageActivity", screen());
        assertEquals(1, ((ListView) driver.find("messageListView")).getAdapter().getCount());
        assertTrue(driver.screenText(), shows("今日特价"));
    }

    @Test
    public void lotteryWithThePoints() throws Exception {
        userCentre();
        login("13800000001", "123456");
        reshow();
        steps("click giftImageView");
        assertEquals("LotteryActivity", screen());
        assertEquals("我的积分：120", text("pointsTextView"));
    }

    @Test
    public void memberEntriesAskToLogInWhenLoggedOut() throws Exception {
        userCentre();
        String prompt = driver.app().getString(R.string.toast_login_prompts);
        // Clicks each member entry while logged out. Each one must show the login prompt toast and
        // leave MainActivity in front. The id is the failure message, so a failure names the entry
        // that broke.
        for (String id : new String[]{"pointsTextView", "myFavoriteView", "myAccountView", "giftImageView",
                "myImprestAccountView"}) {
            steps("click " + id);
            assertEquals(id, prompt, driver.latestToast());
            assertEquals(id, "MainActivity", screen());
        }
    }

    @Test
    public void about() throws Exception {
        userCentre();
        steps("click aboutView");
        assertEquals("AboutActivity", screen());
    }

    @Test
    public void myFavourites() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click myFavoriteView");
        assertEquals("MyFavoritesActivity", screen());
    }

    @Test
    public void accountManagement() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click myAccountView");
        assertEquals("AccountManagerActivity", screen());
        assertTrue(driver.screenText(), shows("13800000001"));
        // After backing out, the customer service entry also opens AccountManagerActivity.
        steps("back", "click myCustomerServiceView");
        assertEquals("AccountManagerActivity", screen());
    }

    @Test
    public void myCertification() throws Exception {
        userCentre();
        // Certification opens without a login, and its back image returns to MainActivity.
        steps("click my_certification");
        assertEquals("CertificationActivity", screen());
        steps("click imgBack");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void customerService() throws Exception {
        userCentre();
        steps("click online_customer");
        // The chat link goes to no activity of the app, so the driver logs it as started outside.
        // The test finds the view intent in that log output and checks that MainActivity stays in
        // front.
        assertTrue(log.toString("UTF-8").contains("act=android.intent.action.VIEW dat=mqqwpa://im/"));
        assertEquals("MainActivity", screen());
    }
}
