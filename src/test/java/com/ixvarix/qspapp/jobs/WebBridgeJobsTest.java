/*
 * Robolectric tests for the web page screen and the two JavaScript interfaces it registers,
 * AndroidWebView and HiWebViewBridge. Each test starts a ShopServer and sets it as proxy, launches
 * a fresh AppDriver, and logs in on the send-goods screen. It then calls bridge methods with the
 * driver's js step, which invokes the registered Java method directly instead of running page
 * script. Results are read from the shadow WebView's last loaded URL, the latest toast, the
 * activity in front, Preferences, or the server itself through get.
 */
package com.ixvarix.qspapp.jobs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.ixvarix.qspapp.ui.activities.SearchProductActivity;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangeNickNameActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangePhoneActivity;
import com.ixvarix.qspapp.ui.activities.user.ForgotPwdForResetPasswordActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

import static com.ixvarix.qspapp.jobs.DriverJobsTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile web page and both bridges (AndroidWebView and HiWebViewBridge). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {
    /**
     * A new server is started before every test and stopped after it. Tests also query it directly
     * to prove that a page action reached it.
     */
    private ShopServer server;
    private AppDriver d;

    @Before
    public void start() throws Exception {
        // The server is started and set as proxy before launch, so requests the app makes from the
        // splash screen onward go to it.
        server = ShopServer.start();
        server.useAsProxy();
        d = new AppDriver(System.out).launch();
        // Dismisses the dialog open after launch. find searches an open dialog before the
        // activity, so leaving it open would send later clicks to the dialog.
        d.step("dialog positive");
    }

    @After
    public void stop() {
        server.stop();
        // Puts the installed flag back to false, so the true value set by the payment test does
        // not carry into the next test.
        WXAPIFactory.setInstalledForTest(false);
    }

    /** The send-goods screen, logged in as the plain user, then its profile page (qishi/home/info). */
    private void openProfilePage() throws Exception {
        // The page URL must end with ?uid=1, the uid of the account that has just logged in.
        logInOnSendGoods();
        d.step("click photo_login");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertTrue(web().getLastLoadedUrl(), web().getLastLoadedUrl().contains("qishi/home/info") && web().getLastLoadedUrl().endsWith("?uid=1"));
    }

    /**
     * Passes the send-goods entry, its first dialog and the login screen, then answers a second
     * dialog negatively, ending on DiverGoodsHomeActivity. Each step settles 600 ms, so every
     * started screen is followed before the next click.
     */
    private void logInOnSendGoods() throws Exception {
        d.step("click in_send");
        d.step("dialog positive");
        d.step("click photo_login");
        d.step("text etUserName 13800000001");
        d.step("text etPassWord 123456");
        d.step("click btnLogin");
        d.step("dialog negative");
        assertEquals(DiverGoodsHomeActivity.class, d.current().getClass());
    }

    private WebView webView() {
        // Looked up again on every call, because the activity in front changes between steps and
        // each WebViewActivity has its own WebView.
        return AppDriver.first(d.current().getWindow().getDecorView(), WebView.class);
    }

    private ShadowWebView web() {
        return shadowOf(webView());
    }

    @Test
    public void changeNicknamePhoneAndPasswordFromTheProfilePage() throws Exception {
        openProfilePage();
        // Code 1 opens the nickname screen. Saving shows the success toast and returns to the
        // page.
        d.step("js AndroidWebView showInfoFromJs 1");
        assertEquals(ChangeNickNameActivity.class, d.current().getClass());
        d.step("text yy_etRegPassWordAgain 小王");
        d.step("click yys_btnSave");
        assertEquals("修改成功", d.latestToast());
        assertEquals(WebViewActivity.class, d.current().getClass());

        d.step("js AndroidWebView showInfoFromJs 3");
        assertEquals(ChangePhoneActivity.class, d.current().getClass());
        // A five-digit number is refused with the format toast and the phone screen stays open.
        // The eleven-digit number is accepted and returns to the page.
        d.step("text yy_etRegPassWordAgain 13900");
        d.step("click yy_btnSave");
        assertEquals("请输入正确的手机号格式", d.latestToast());
        assertEquals(ChangePhoneActivity.class, d.current().getClass());
        d.step("text yy_etRegPassWordAgain 13900000000");
        d.step("click yy_btnSave");
        assertEquals(WebViewActivity.class, d.current().getClass());
        // The stored account info is read back from the server, proving that both changes reached
        // it and not only the screens.
        String info = get("http://shop.example/index.php/api/account/info_show?uid=1");
        assertTrue(info, info.contains("小王") && info.contains("13900000000"));

        d.step("js AndroidWebView showInfoFromJs 2");
        assertEquals(ForgotPwdForResetPasswordActivity.class, d.current().getClass());
        // Only the old password is typed at first, so the error lands on the empty new-password
        // field. Next, a repeat one digit short puts the mismatch error on the repeat field and
        // keeps the screen open.
        d.step("text old_PassWord 123456");
        d.step("click btnSave");
        assertEquals(d.app().getString(R.string.code_user_login_pwd_error), ((EditText) d.find("etRegPassWord")).getError().toString());
        d.step("text etRegPassWord 654321");
        d.step("text etRegPassWordAgain 65432");
        d.step("click btnSave");
        assertEquals(d.app().getString(R.string.code_user_login_pwd_error1), ((EditText) d.find("etRegPassWordAgain")).getError().toString());
        assertEquals(ForgotPwdForResetPasswordActivity.class, d.current().getClass());
        d.step("text etRegPassWordAgain 654321");
        d.step("click btnSave");
        assertEquals(WebViewActivity.class, d.current().getClass());
        // A login with the new password must succeed against the server, showing that the reset
        // was saved there.
        assertTrue(get("http://shop.example/index.php/api/account/login_pwd?username=13800000001&password=654321").contains("\"code\":200"));
    }

    @Test
    public void couponPageReportsTheClaimAndCloses() throws Exception {
        logInOnSendGoods();
        d.step("click add_youhui");
        assertTrue(web().getLastLoadedUrl(), web().getLastLoadedUrl().contains("qishi/Obtain/coupon") && web().getLastLoadedUrl().endsWith("?uid=1&type=1"));
        // Code 1 reports a failed claim and closes back to the send-goods home. Code 0 leaves the
        // page open. Code 200 reports the success toast and closes the page.
        d.step("js AndroidWebView showInfoFromJs 1");
        assertEquals("领取失败", d.latestToast());
        assertEquals(DiverGoodsHomeActivity.class, d.current().getClass());
        d.step("click add_youhui");
        d.step("js AndroidWebView showInfoFromJs 0");
        assertEquals(WebViewActivity.class, d.current().getClass());
        d.step("js AndroidWebView showInfoFromJs 200");
        assertEquals("领取成功，已存到账户余额", d.latestToast());
        assertEquals(DiverGoodsHomeActivity.class, d.current().getClass());
    }

    @Test
    public void logOutFromThePageOnlyWithAValidToken() throws Exception {
        openProfilePage();
        // After clearLogin, code 4 neither leaves the page nor drops the user info. Once a
        // non-empty token is set again, the same code opens the login screen and clears the token,
        // user info and member info.
        d.step("js HiWebViewBridge clearLogin");
        d.step("js AndroidWebView showInfoFromJs 4");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertTrue(Preferences.getUserInfo() != null);

        Preferences.setAccessToken("sdffadsf223243523");
        d.step("js AndroidWebView showInfoFromJs 4");
        assertEquals(UserLoginActivity.class, d.current().getClass());
        assertEquals("", Preferences.getAccessToken());
        assertNull(Preferences.getUserInfo());
        assertNull(Preferences.getMemberinfo());
    }

    @Test
    public void logInFromAPageHandsTheResultBack() throws Exception {
        openProfilePage();
        // onLogin opens the login screen and names the page function to call back. Backing out
        // calls it with -1 and an empty token, while a completed login calls it with 0 and the
        // newly stored token.
        d.step("js HiWebViewBridge onLogin pageLoginBack x");
        assertEquals(UserLoginActivity.class, d.current().getClass());
        d.step("back");
        assertEquals("javascript:pageLoginBack(-1,'');", web().getLastLoadedUrl());

        d.step("js HiWebViewBridge onLogin pageLoginBack x");
        d.step("text etUserName 13800000001");
        d.step("text etPassWord 123456");
        d.step("click btnLogin");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertEquals("javascript:pageLoginBack(0,'" + Preferences.getAccessToken() + "');", web().getLastLoadedUrl());

        // A reply carrying ErrorCode shows its Message as a toast. A reply carrying Result stores
        // its SessionToken and UID, then shows the login success text.
        d.step("js HiWebViewBridge updateState {\"ErrorCode\":107,\"Message\":\"请先登录\"}");
        assertEquals("请先登录", d.latestToast());
        d.step("js HiWebViewBridge updateState {\"Result\":{\"UID\":\"1\",\"GradeId\":\"1\",\"SessionToken\":\"T42\"}}");
        assertEquals(d.app().getString(R.string.login_success), d.latestToast());
        assertEquals("T42", Preferences.getAccessToken());
        assertEquals("1", Preferences.getMemberinfo().UID);
    }

    @Test
    public void payWithAlipayOrWeChatReportsToThePage() throws Exception {
        openProfilePage();
        // Polls in 250 ms slices, up to 20 times (5 s), until the page function has been called
        // with 0. The toast then carries the failure reason after its prefix.
        d.step("js HiWebViewBridge payOrder out_trade_no=SO2001&total_fee=18.50 payBack");
        for (int i = 0; i < 20 && !"javascript:payBack(0)".equals(web().getLastLoadedUrl()); i++) {
            d.settle(250);
        }
        assertEquals("javascript:payBack(0)", web().getLastLoadedUrl());
        assertTrue(d.latestToast(), d.latestToast().startsWith("支付失败:"));

        // The order travels as one percent-encoded word, because the js step splits its line on
        // whitespace and this form contains none.
        String order = "%7B%22partnerId%22%3A%221900000109%22%2C%22prepayId%22%3A%22wx2001%22%2C%22nonceStr%22%3A%22n1"
                + "%22%2C%22timeStamp%22%3A%221514764800%22%2C%22sign%22%3A%22S1%22%7D";
        // While the app is reported as not installed, the call shows a toast and calls back with
        // 0. The second, shorter object gets the incomplete-parameters toast and also calls back
        // with 0.
        d.step("js HiWebViewBridge wxPayOrder " + order + " wxBack");
        assertEquals("没有安装微信", d.latestToast());
        assertEquals("javascript:wxBack(0)", web().getLastLoadedUrl());
        d.step("js HiWebViewBridge wxPayOrder %7B%22partnerId%22%3A%221900000109%22%7D wxCheck");
        assertEquals("参数不全", d.latestToast());
        assertEquals("javascript:wxCheck(0)", web().getLastLoadedUrl());

        // Once the app is reported as installed, payment is started and nothing has called back
        // yet, so the last URL must not name wxBack2.
        WXAPIFactory.setInstalledForTest(true);
        d.step("js HiWebViewBridge wxPayOrder " + order + " wxBack2");
        assertEquals("正常调起支付", d.latestToast());
        assertFalse(web().getLastLoadedUrl().contains("wxBack2"));
    }

    @Test
    public void goHomeReachesTheShopTabAndIgnoresOtherPages() throws Exception {
        openProfilePage();
        // goHome with 7 is ignored and the page stays in front. With 3 it returns to MainActivity,
        // which shows the logged-in user name.
        d.step("js HiWebViewBridge goHome 7");
        assertEquals(WebViewActivity.class, d.current().getClass());
        d.step("js HiWebViewBridge goHome 3");
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(d.screenText(), d.screenText().contains("username_num=\"用户名：13800000001\""));
    }

    @Test
    public void pageMenuReachesTheProfileTab() throws Exception {
        openProfilePage();
        // The page's more menu offers a profile entry that reaches the same MainActivity tab.
        d.step("click imgMore");
        d.step("click tvMenuProfile");
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(d.screenText(), d.screenText().contains("username_num=\"用户名：13800000001\""));
    }

    @Test
    public void openAnotherPageAndFindProductsByCoupon() throws Exception {
        openProfilePage();
        // onOpenPage opens the given address in another WebViewActivity on top of this one, and
        // back returns to the profile page underneath.
        d.step("js HiWebViewBridge onOpenPage http://app.example/index.php/qishi/home/other");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertEquals("http://app.example/index.php/qishi/home/other", web().getLastLoadedUrl());
        d.step("back");
        assertTrue(web().getLastLoadedUrl().contains("qishi/home/info"));
        // The coupon id reaches SearchProductActivity unchanged, as its coupon_id string extra.
        d.step("js HiWebViewBridge onFindProductByCoupon 12");
        assertEquals(SearchProductActivity.class, d.current().getClass());
        assertEquals("12", d.current().getIntent().getStringExtra("coupon_id"));
    }

    @Test
    public void attachAPhotoThroughTheGallery() throws Exception {
        // Writes a small file that starts with the PNG signature bytes. A media provider is then
        // registered that returns a row with _id 7 only for a query whose first selection argument
        // is that file's path. A pick of the photo should therefore reach the page as the content
        // URI ending in 7.
        File dir = d.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        final File photo = new File(dir, "licence.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            os.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id"});
                // Any other query gets an empty cursor, so only this file resolves to an id.
                if (args != null && photo.getPath().equals(args[0])) c.addRow(new Object[]{7});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        openProfilePage();
        // A one-slot array lets the anonymous callback hand its value back to the assertions
        // below.
        final Uri[][] picked = new Uri[1][];
        // Calls the chrome client as a file input on the page would. The chooser parameters are
        // passed as null.
        web().getWebChromeClient().onShowFileChooser(webView(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        d.settle(600);
        assertEquals(GalleryActivity.class, d.current().getClass());
        ListView list = AppDriver.first(d.current().getWindow().getDecorView(), ListView.class);
        View row = list.getAdapter().getView(0, null, list);
        // Clicks the first row built from the gallery adapter, then settles so the gallery can
        // finish and the page screen return.
        list.performItemClick(row, 0, 0);
        d.settle(600);
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertEquals(Uri.parse("content://media/external/images/media/7"), picked[0][0]);
    }

    @Test
    public void backWalksThePageHistoryThenCloses() throws Exception {
        openProfilePage();
        // imgReflash must reload once. The test then loads a second address and pushes a two-entry
        // history onto the shadow, so imgBack goes back in the page instead of closing it.
        d.step("click imgReflash");
        assertEquals(1, web().getReloadInvocations());
        String home = web().getLastLoadedUrl();
        webView().loadUrl("http://app.example/index.php/qishi/home/other");
        web().pushEntryToHistory(home);
        web().pushEntryToHistory("http://app.example/index.php/qishi/home/other");
        d.step("click imgBack");
        assertEquals(1, web().getGoBackInvocations());
        assertEquals(WebViewActivity.class, d.current().getClass());
        // With no history left, the back key closes the page screen and the send-goods home
        // returns.
        web().setCanGoBack(false);
        d.step("back");
        assertEquals(DiverGoodsHomeActivity.class, d.current().getClass());
    }

    @Test
    public void closingTheGalleryWithoutAPhotoAnswersThePage() throws Exception {
        openProfilePage();
        // Pre-filled with an empty array, so the null checked below can only have come from the
        // callback.
        final Uri[][] picked = {{}};
        web().getWebChromeClient().onShowFileChooser(webView(), value -> picked[0] = value, null);
        d.step("wait 600");
        assertEquals(GalleryActivity.class, d.current().getClass());
        // Backing out of the gallery without a pick still answers the page, with null.
        d.step("back");
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertNull(picked[0]);
    }
}
