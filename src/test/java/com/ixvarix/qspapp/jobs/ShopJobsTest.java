/*
 * Runs the shop's user jobs through the app's own screens against a ShopServer that is started and
 * set as proxy for each test, before the app is launched. Because the launch happens later, in
 * enterShop, a test can first change the server's answers with server.answer or add orders and
 * cart rows through the server's API. Helpers cover common routes: entering the shop, logging in,
 * opening the apple from the home grid, and adding it to the cart. Others read the screen (text,
 * assertShows, list counts, cart rows) and simulate leaving and returning. Most actions are
 * followed by a wait step so that server responses arrive before the next check.
 */
package com.ixvarix.qspapp.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.CertActivity1;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.ixvarix.qspapp.ui.activities.MenuHomeActivity;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;
import com.ixvarix.qspapp.ui.activities.PayActivity;
import com.ixvarix.qspapp.ui.activities.SearchProductActivity;
import com.ixvarix.qspapp.ui.activities.ShopTabOrderFragment;
import com.ixvarix.qspapp.ui.activities.SubmitOrderActivity;
import com.ixvarix.qspapp.ui.activities.TabUserCenterFragMent;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductPreferentialInfoActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductStandardsActivity;
import com.ixvarix.qspapp.ui.activities.products.SearchHistoryActivity;
import com.ixvarix.qspapp.ui.activities.user.AdressManagerActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop's jobs, each run from the start through the app's own screens (seed: stubs/data/shopserver). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private ShopServer server;
    private AppDriver d;

    @Before
    public void startServer() {
        server = ShopServer.start();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the app and enters the shop (外卖), answering both permission dialogs with 取消. */
    private void enterShop() throws Exception {
        d = new AppDriver(System.out).launch();
        // Answers the dialog shown at launch; a second dialog after entering the shop is answered
        // only when one is actually open.
        d.step("dialog negative");
        d.step("click in_shop");
        if (d.openDialog() != null) {
            d.step("dialog negative");
        }
    }

    /** On the login screen: the seed user's phone and password 123456. */
    private void login(String phone) throws Exception {
        assertEquals(UserLoginActivity.class, d.current().getClass());
        d.step("text etUserName " + phone);
        d.step("text etPassWord 123456");
        d.step("click btnLogin");
        // Leaves 500 ms for the login response before the caller checks which screen it landed on.
        d.step("wait 500");
    }

    /** From the shop home: logs in through the orders button and comes back to the home tab. */
    private void loginFromHome() throws Exception {
        // The orders button leads to the login screen while logged out; after logging in the app
        // comes back to MainActivity, not to the orders list.
        d.step("click index_nav_btn_02");
        login("13800000001");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    /** Opens 红富士苹果 (goods 5, formats 500g and 2.5kg) from the home's 为你推荐 grid. */
    private void openApple() throws Exception {
        // Picks position 0 of the gv_item_3 grid, which the assertions below require to be 红富士苹果.
        d.step("item gv_item_3 0");
        d.step("wait 500");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        assertEquals("红富士苹果", text("pro_title"));
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * Every part must occur somewhere in the whole screen text, and the failure message carries
     * that text so a mismatch can be seen.
     */
    private void assertShows(String... parts) {
        String screen = d.screenText();
        for (String p : parts) {
            assertTrue(p + " in " + screen, screen.contains(p));
        }
    }

    /**
     * The quantity starts at 1 on the product page, so quantity − 1 raises are clicked; for
     * example, 2 gives one raise and 1 gives none. Going back at the end returns to the home tab
     * so the next step starts there.
     */
    private void addAppleToCart(int quantity) throws Exception {
        openApple();
        for (int i = 1; i < quantity; i++) {
            d.step("click raiseStockButton");
        }
        d.step("click addToCertButton");
        assertEquals("已加入购物车", d.latestToast());
        d.step("back");
    }

    /**
     * While logged out, the cart button opens login. After logging in through the orders button,
     * each of the four bottom buttons must reach its screen or tab, and going back from the home
     * tab leaves the shop for MenuHomeActivity.
     */
    @Test
    public void bottomBarOpensHomeOrdersCartAndProfile() throws Exception {
        enterShop();
        assertEquals(MainActivity.class, d.current().getClass());
        d.step("wait 500");
        assertShows("热销商品", "红富士苹果", "首页", "订单", "购物车", "我的");
        d.step("click index_nav_btn_03");
        assertEquals(UserLoginActivity.class, d.current().getClass());
        d.step("back");
        d.step("click index_nav_btn_02");
        login("13800000001");
        d.step("click index_nav_btn_02");
        assertEquals(ProductOrdersActivity.class, d.current().getClass());
        d.step("click imgBack");
        d.step("click index_nav_btn_03");
        assertEquals(CertActivity1.class, d.current().getClass());
        d.step("click index_nav_btn_01");
        assertEquals(MainActivity.class, d.current().getClass());
        d.step("click index_nav_btn_04");
        assertTrue(((MainActivity) d.current()).getSupportFragmentManager().getFragments().toString(),
                visibleFragment(TabUserCenterFragMent.class));
        d.step("click index_nav_btn_01");
        d.step("back");
        assertEquals(MenuHomeActivity.class, d.current().getClass());
    }

    private boolean visibleFragment(Class<?> type) {
        // Returns true only if a fragment of that type in MainActivity's support fragment manager
        // is visible; the cast requires the current screen to be MainActivity.
        for (android.support.v4.app.Fragment f : ((MainActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gallery counter reads image 1 of 2. Reducing the quantity at 1 keeps it at 1, two raises
     * make it 3, and the store link opens a screen whose webUrl extra contains StoreList.
     */
    @Test
    public void homeGoodsOpenTheProductWithGalleryQuantityAndDetailPages() throws Exception {
        enterShop();
        openApple();
        assertEquals("￥9.90", text("sell_price"));
        assertEquals("2", text("totalImageTextView"));
        assertEquals("1", text("currentIndexImageTextView"));
        d.step("click reduceStockButton");
        assertEquals("1", text("stockEditText"));
        d.step("click raiseStockButton");
        d.step("click raiseStockButton");
        assertEquals("3", text("stockEditText"));
        d.step("click viewStoreTextView");
        assertTrue(d.current().getIntent().getStringExtra("webUrl"), d.current().getIntent().getStringExtra("webUrl").contains("StoreList"));
    }

    /**
     * The favourite state must survive closing and reopening the product, so it is read back from
     * the server; tapping the button a second time clears it.
     */
    @Test
    public void theProductsFavouriteAndPromotionComeFromTheServer() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        assertEquals("满30元减5元", text("promotionTitleTextView"));
        d.step("click favoriteButtonView");
        d.step("back");
        openApple();
        assertTrue(d.find("favoriteButtonView").isSelected());
        d.step("click favoriteButtonView");
        assertTrue(!d.find("favoriteButtonView").isSelected());
        d.step("click preferential1TextView");
        assertEquals(ProductPreferentialInfoActivity.class, d.current().getClass());
        assertShows("促销：满30元减5元", "赠品：购满2斤赠水果刀一把");
    }

    /**
     * Choosing position 1 of left_lv replaces the child categories. click_ll opens
     * ParentProductListActivity with sort_id "211", and a goods row there opens its detail. Three
     * backs return to the home tab, where duihuan opens the same list with fenqu "1".
     */
    @Test
    public void categoriesLeadToAGoodsListAndTheZoneListToo() throws Exception {
        enterShop();
        d.step("click category");
        d.step("wait 500");
        assertShows("生鲜", "零食", "水果", "苹果", "香蕉");
        d.step("item left_lv 1");
        d.step("wait 500");
        assertShows("饼干", "苏打饼干", "饮料", "果汁");
        d.step("click click_ll");
        d.step("wait 500");
        assertEquals(ParentProductListActivity.class, d.current().getClass());
        assertEquals("211", d.current().getIntent().getStringExtra("sort_id"));
        assertShows("苏打饼干", "￥6.00");
        d.step("click click_ll");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        assertEquals("苏打饼干", text("pro_title"));
        d.step("back");
        d.step("back");
        d.step("back");
        d.step("click duihuan");
        d.step("wait 500");
        assertEquals(ParentProductListActivity.class, d.current().getClass());
        assertEquals("1", d.current().getIntent().getStringExtra("fenqu"));
    }

    /**
     * The history screen searches with whatever keyword it is given. Sorting by price makes 苹果汁
     * the first row's left item, and the overlay's own seach_et box searches as well.
     */
    @Test
    public void searchGoesThroughTheHistoryToTheResultsAndSorts() throws Exception {
        enterShop();
        d.step("click category");
        d.step("wait 500");
        d.step("click searchButtonViewq");
        assertEquals(SearchHistoryActivity.class, d.current().getClass());
        d.step("click to_seach");
        d.step("wait 500");
        // no keyword: every goods of the seed, two a row, and the last page says so at the bottom
        assertShows("红富士苹果", "进口香蕉", "有机菠菜", "苏打饼干");
        // With every goods fitting on one page, scrolling gvData to its end only shows the
        // load-complete toast.
        d.step("scroll gvData");
        assertEquals(d.app().getString(com.ixvarix.qspapp.R.string.data_load_complate), d.latestToast());
        d.step("click searchHistoryLayout");
        assertEquals(SearchHistoryActivity.class, d.current().getClass());
        d.step("text etSearch 苹果");
        d.step("click to_seach");
        d.step("wait 500");
        assertEquals(SearchProductActivity.class, d.current().getClass());
        assertShows("苹果", "红富士苹果", "苹果汁");
        d.step("click tvOrderPrice");
        d.step("wait 500");
        d.step("click lyLeft");
        d.step("wait 500");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        assertEquals("苹果汁", text("pro_title"));
        // Two backs leave the detail and the results, returning to the category overlay that holds
        // seach_et.
        d.step("back");
        d.step("back");
        // the overlay's own box
        d.step("text seach_et 香蕉");
        d.step("click to_seach");
        d.step("wait 500");
        assertEquals(SearchProductActivity.class, d.current().getClass());
        assertShows("进口香蕉");
    }

    /**
     * tttt holds one chip per format, two for the apple. Choosing the second chip sets the price
     * to ¥45.00, one raise makes the quantity 2, and the product then shows the choice as "2.5kg ×
     * 2".
     */
    @Test
    public void aSpecChosenOnTheSheetComesBackToTheProduct() throws Exception {
        enterShop();
        openApple();
        d.step("click standardTextView");
        d.step("wait 500");
        assertEquals(ProductStandardsActivity.class, d.current().getClass());
        ViewGroup chips = (ViewGroup) d.find("tttt");
        assertEquals(2, chips.getChildCount());
        assertEquals("2.5kg", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        d.step("wait 100");
        assertEquals("¥45.00", text("priceTextView"));
        d.step("click raiseStockButton");
        d.step("click imgBack");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        assertEquals("已选：2.5kg × 2", text("standardTextView"));
    }

    /**
     * Three raises on the sheet make the default format's quantity 1 + 3 = 4 before adding. After
     * a second addition from the sheet, the cart shows one apple row with 数量：6, so both additions
     * count in the same row.
     */
    @Test
    public void theSheetsQuantityReachesTheCart() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        d.step("click standardTextView");
        for (int i = 0; i < 3; i++) {
            d.step("click raiseStockButton");
        }
        d.step("click imgBack");
        assertEquals("已选：默认 × 4", text("standardTextView"));
        d.step("click addToCertButton");
        assertEquals("已加入购物车", d.latestToast());
        d.step("click standardTextView");
        d.step("click raiseStockButton");
        d.step("click addToCertButton");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        d.step("back");
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        assertShows("红富士苹果", "数量：6");
    }

    /**
     * One raise on the sheet makes 2, and buy now carries it to the order: 2 × 9.90 = 19.80.
     */
    @Test
    public void theSheetsBuyNowReachesTheOrder() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        d.step("click standardTextView");
        d.step("click raiseStockButton");
        d.step("click buyNowTextView");
        assertEquals(SubmitOrderActivity.class, d.current().getClass());
        assertShows("红富士苹果", "数量：2");
        assertEquals("19.80", text("total_tv"));
    }

    /**
     * Adding while logged out opens login and then comes back to the product. The quantity of 2
     * reaches the cart, but 苹果汁 (position 1 of gv_item_2) is refused for lack of stock and adds
     * nothing.
     */
    @Test
    public void addingToTheCartNeedsALoginAndStock() throws Exception {
        enterShop();
        openApple();
        d.step("click addToCertButton");
        login("13800000001");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        d.step("click raiseStockButton");
        d.step("click addToCertButton");
        assertEquals("已加入购物车", d.latestToast());
        d.step("back");
        d.step("item gv_item_2 1");
        d.step("wait 500");
        assertEquals("苹果汁", text("pro_title"));
        d.step("click addToCertButton");
        assertEquals("库存不足，无法购买", d.latestToast());
        d.step("back");
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        assertShows("红富士苹果", "数量：2");
    }

    /**
     * Buy now with 2 apples fills the seed user's address. Submitting opens payment for 19.80, and
     * the new order then appears in the orders list as awaiting payment.
     */
    @Test
    public void buyNowSubmitsTheOrderAndOpensPayment() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        d.step("click raiseStockButton");
        d.step("click buyNowTextView");
        assertEquals(SubmitOrderActivity.class, d.current().getClass());
        assertShows("红富士苹果", "数量：2", "收货人：张三");
        assertEquals("19.80", text("total_tv"));
        d.step("click sumit_order_tv");
        d.step("wait 500");
        assertEquals(PayActivity.class, d.current().getClass());
        assertEquals("19.80", text("pay_money_tv"));
        d.step("click imgBack");
        d.step("back");
        d.step("click index_nav_btn_02");
        d.step("wait 500");
        assertShows("等待买家付款");
    }

    /**
     * User 13800000002 has no address, so submitting toasts and opens AdressManagerActivity
     * instead of payment.
     */
    @Test
    public void buyNowWithoutAnAddressOpensTheAddressManager() throws Exception {
        enterShop();
        d.step("click index_nav_btn_02");
        login("13800000002");
        openApple();
        d.step("click buyNowTextView");
        d.step("click sumit_order_tv");
        assertEquals("您还没有设置收货地址", d.latestToast());
        assertEquals(AdressManagerActivity.class, d.current().getClass());
    }

    /**
     * The quantity goes 1 → 2 → 1 → 1, since a second decrease at 1 does not go below 1. Selecting
     * the row totals ￥9.90 on both the total and the submit button, and deleting the row removes
     * it from the screen.
     */
    @Test
    public void theCartChangesQuantitiesDeletesAndSelects() throws Exception {
        enterShop();
        loginFromHome();
        addAppleToCart(1);
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        assertShows("红富士苹果", "数量：1", "市场零售价：9.90");
        d.step("click ascendButtonView");
        d.step("wait 500");
        assertShows("数量：2");
        d.step("click decreaseButtonView");
        d.step("wait 500");
        d.step("click decreaseButtonView");
        d.step("wait 500");
        assertShows("数量：1");
        d.step("click selectedCheckBox");
        assertEquals("￥9.90", text("totalTextView"));
        assertEquals("结算（9.90)", text("submitButtonView"));
        d.step("click delete_btn");
        d.step("wait 500");
        assertTrue(d.screenText(), !d.screenText().contains("红富士苹果"));
    }

    /**
     * Submitting with no row selected only toasts and stays on the cart; once the row is selected,
     * submitting opens the order for 2 × 9.90 = 19.80.
     */
    @Test
    public void checkoutFromTheCartNeedsASelection() throws Exception {
        enterShop();
        loginFromHome();
        addAppleToCart(2);
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        d.step("click submitButtonView");
        assertEquals("您还未选择商品", d.latestToast());
        assertEquals(CertActivity1.class, d.current().getClass());
        d.step("click selectedCheckBox");
        d.step("click submitButtonView");
        assertEquals(SubmitOrderActivity.class, d.current().getClass());
        assertEquals("19.80", text("total_tv"));
        d.step("click sumit_order_tv");
        d.step("wait 500");
        assertEquals(PayActivity.class, d.current().getClass());
    }

    /**
     * One apple is paid as 9.90. The WeChat button toasts that the app is missing, and the Alipay
     * attempt fails after the wait, leaving the order unpaid and the payment screen open.
     */
    @Test
    public void paymentShowsTheAmountAndReportsUnpaid() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        d.step("click buyNowTextView");
        d.step("click sumit_order_tv");
        d.step("wait 500");
        assertEquals("9.90", text("pay_money_tv"));
        d.step("click pay_wechat");
        assertEquals("没有安装微信", d.latestToast());
        d.step("click pay_alipay");
        d.step("wait 1500");
        assertTrue(d.latestToast(), d.latestToast().startsWith("支付失败:"));
        assertEquals("未支付", text("pay_state_tv"));
        assertEquals(PayActivity.class, d.current().getClass());
    }

    /**
     * The seed user has two orders in the all tab, and one is awaiting receipt. Cancelling the
     * confirm dialog changes nothing, while confirming it empties that tab; the evaluate tab then
     * holds 2 and the to-pay tab 0.
     */
    @Test
    public void ordersByStatusAndConfirmingReceipt() throws Exception {
        enterShop();
        loginFromHome();
        d.step("click index_nav_btn_02");
        d.step("wait 500");
        assertShows("订单号：SO201801061002", "订单完成", "鲜榨橙汁", "x1");
        assertEquals(2, orderCount());
        d.step("click forReceiveOrderButton");
        d.step("wait 500");
        assertShows("订单号：SO201801051001", "卖家已发货", "确认收货");
        assertEquals(1, orderCount());
        d.step("click sure_revice");
        assertTrue(d.dialogText(), d.dialogText().contains("是否确定收货?"));
        d.step("dialog negative");
        assertEquals(1, orderCount());
        d.step("click sure_revice");
        d.step("dialog positive");
        d.step("wait 500");
        assertEquals("已确认收货", d.latestToast());
        assertEquals(0, orderCount());
        d.step("click forEvaluateOrderButton");
        d.step("wait 500");
        assertEquals(2, orderCount());
        d.step("click forPayOrderButton");
        d.step("wait 500");
        assertEquals(0, orderCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ordersLoadTheNextPageAtTheBottom() throws Exception {
        // Ten orders of one apple each are added through the API before launch, so with the seed
        // user's two orders there are 12 in all.
        for (int i = 0; i < 10; i++) {
            // orders placed elsewhere, through the server's own API: 12 in all for the seed user
            URL url = new URL("http://shop.example/index.php/api/order/add_order?uid=1&address_id=1&goods_id=5&num="
                    + URLEncoder.encode("{\"5\":\"1\"}", "UTF-8"));
            try (InputStream in = url.openStream()) {
                // Draining the body lets the request complete; its content is not used.
                while (in.read() >= 0) {
                }
            }
        }
        enterShop();
        loginFromHome();
        d.step("click index_nav_btn_02");
        d.step("wait 500");
        // The first page holds 10 orders and scrolling loads the remaining 2. The ten orders added
        // here are the only ones awaiting payment, so the to-pay tab fills exactly one page.
        assertEquals(10, orderCount());
        d.step("scroll dataListView");
        d.step("wait 500");
        assertEquals(12, orderCount());
        d.step("click forPayOrderButton");
        d.step("wait 500");
        assertEquals(10, orderCount());
        assertShows("等待买家付款");
    }

    private int orderCount() {
        // Counts the groups of the ExpandableListView's adapter, which the assertions treat as one
        // group per order.
        return ((android.widget.ExpandableListView) d.find("dataListView")).getExpandableListAdapter().getGroupCount();
    }

    /**
     * The badge is hidden before anything is added. After two goods are added, one of each, and
     * the cart tab is visited, the home tab's badge must be visible and read "2".
     */
    @Test
    public void theCartCountReachesTheBadge() throws Exception {
        enterShop();
        loginFromHome();
        assertTrue(d.find("certProductCountTextView").getVisibility() != View.VISIBLE);
        addAppleToCart(1);
        d.step("item gv_item_2 0");
        d.step("wait 500");
        d.step("click addToCertButton");
        d.step("back");
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        d.step("click index_nav_btn_01");
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals(View.VISIBLE, d.find("certProductCountTextView").getVisibility());
        assertEquals("2", text("certProductCountTextView"));
    }

    @Test
    public void theMoreMenuGoesBackToAMainTab() throws Exception {
        enterShop();
        openApple();
        d.step("click imgMore");
        d.step("click tvMenuCategory");
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(visibleFragment(ShopTabOrderFragment.class));
        openAppleAgain();
        d.step("click imgMore");
        d.step("click imgMore");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        d.step("click imgMore");
        d.step("click tvMenuHome");
        assertEquals(MainActivity.class, d.current().getClass());
        assertShows("热销商品");
    }

    @Test
    public void theMoreMenusCartShowsTheCart() throws Exception {
        enterShop();
        loginFromHome();
        openApple();
        d.step("click imgMore");
        d.step("click tvMenuShoppingCert");
        d.step("wait 500");
        assertEquals(CertActivity1.class, d.current().getClass());
    }

    private void openAppleAgain() throws Exception {
        // The home grid holds the apple, so the home tab is chosen first when another tab is
        // showing.
        d.step("click index_nav_btn_01");
        openApple();
    }

    @Test
    public void aFailedHomeLoadShowsTheServersMessage() throws Exception {
        // The home request is answered with code 500 before launch; the shop must still open, and
        // the server's msg must appear as the toast.
        server.answer("api/index/index", "200 OK", "{\"code\":500,\"msg\":\"系统繁忙\",\"data\":null}");
        enterShop();
        d.step("wait 500");
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals("系统繁忙", d.latestToast());
    }

    @Test
    public void aSearchPageThatFailedLoadsOnTheNextScroll() throws Exception {
        // Page 1 is ten goods of twenty, and page 2 fails with 503 at first. The failure shows the
        // status reason as a toast; once page 2 is answered with goods 11 to 20, the next scroll
        // loads it, so a failed page is asked for again rather than skipped.
        server.answer("pageIndex=1", "200 OK", productsPage(1));
        server.answer("pageIndex=2", "503 Service Unavailable", "");
        enterShop();
        d.step("click category");
        d.step("wait 500");
        d.step("click searchButtonViewq");
        d.step("click to_seach");
        d.step("wait 500");
        // ten goods of twenty, two a row
        assertEquals(5, searchRows());
        d.step("scroll gvData");
        d.step("wait 500");
        assertEquals("Service Unavailable", d.latestToast());
        server.answer("pageIndex=2", "200 OK", productsPage(11));
        d.step("scroll gvData");
        d.step("wait 500");
        assertEquals(10, searchRows());
    }

    private int searchRows() {
        // gvData's adapter is wrapped in a HeaderViewListAdapter, so the wrapped adapter is
        // counted to leave out header and footer views; each counted row holds two goods.
        return ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) d.find("gvData")).getAdapter())
                .getWrappedAdapter().getCount();
    }

    /** Ten goods of twenty, numbered from first, as the legacy getProducts answers them. */
    private static String productsPage(int first) {
        // Builds ten entries all with Id 5, named from first to first + 9, with a comma before
        // each entry but the first; for example, productsPage(11) gives 商品11 to 商品20, with
        // CurrentCount 10 and TotalCount 20.
        StringBuilder data = new StringBuilder();
        for (int i = first; i < first + 10; i++) {
            data.append(i == first ? "" : ",").append("{\"Id\":\"5\",\"Name\":\"商品").append(i)
                    .append("\",\"Picture\":\"http://shop.example/uploads/goods/5.jpg\",\"Price\":\"9.90\",\"SaleCount\":\"30\"}");
        }
        return "{\"Result\":{\"Data\":[" + data + "],\"CurrentCount\":10,\"TotalCount\":20}}";
    }

    @Test
    public void theProductShowsItsMarketPriceAndItsButtonsWaitForItsData() throws Exception {
        enterShop();
        assertShows("市场零售价 9.90");
        loginFromHome();
        openApple();
        assertEquals("市场零售价：￥9.90", text("member_price"));
        d.step("back");
        // With Goods/show answering code 400, the product screen only toasts the message. Its add,
        // buy and format buttons and its raise button then do nothing, so the screen stays open
        // and the quantity stays at 1.
        server.answer("Goods/show", "200 OK", "{\"code\":400,\"msg\":\"商品已下架\",\"data\":null}");
        d.step("item gv_item_3 0");
        d.step("wait 500");
        assertEquals("商品已下架", d.latestToast());
        d.step("click addToCertButton");
        d.step("click buyNowTextView");
        d.step("click standardTextView");
        d.step("click raiseStockButton");
        assertEquals(ProductDetailActivity.class, d.current().getClass());
        assertEquals("1", text("stockEditText"));
    }

    @Test
    public void theCategoryOverlayComesBackWhenTheScreenIsRecreated() throws Exception {
        enterShop();
        d.step("click category");
        d.step("wait 500");
        // The category overlay is open when MainActivity is recreated, and after the wait its
        // categories must show again.
        d.current().recreate();
        d.step("wait 1000");
        assertEquals(MainActivity.class, d.current().getClass());
        assertShows("生鲜", "零食", "苹果", "香蕉");
    }

    /** Cart rows of the seed user (uid 1) put in elsewhere, through the server's own API: one of each goods. */
    private void addToCartOnTheServer(int... goodsIds) throws Exception {
        // Each id gets one add_cart request with num=1 for uid 1. The body is drained and ignored,
        // and callers run this before enterShop so the cart already holds the rows at launch.
        for (int id : goodsIds) {
            URL url = new URL("http://shop.example/index.php/api/cart/add_cart?uid=1&num=1&goods_id=" + id);
            try (InputStream in = url.openStream()) {
                while (in.read() >= 0) {
                }
            }
        }
    }

    /** The row view of the cart list at that position (the list has a pull-to-refresh header). */
    private View cartRow(int position) {
        android.widget.ListView list = (android.widget.ListView) d.find("certListView");
        // ListView children exist only for laid-out rows and are counted from the first visible
        // position, headers included; for example, with one header and first visible position 0,
        // position 0 is child 1.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user leaves the app (Home) and comes back to the screen on top. */
    private void leaveAndComeBack() throws Exception {
        // Runs pause, stop, restart, start and resume in that order on the same instance, as when
        // the user presses Home and returns; nothing is recreated, so only code in those callbacks
        // can change the screen.
        android.app.Activity shown = d.current();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(shown);
        instrumentation.callActivityOnStop(shown);
        instrumentation.callActivityOnRestart(shown);
        instrumentation.callActivityOnStart(shown);
        instrumentation.callActivityOnResume(shown);
        d.step("wait 500");
    }

    /**
     * The cart row exists on the server before launch, and the user logs out through the profile
     * tab. The product's cart button opens CertActivity1, whose login button returns to it showing
     * the row. update_btn puts the row in editing (label 完成, price view GONE), and update_btn_open
     * turns it back.
     */
    @Test
    public void theCartLogsInFromItsOwnPageAndEditsTheTappedRow() throws Exception {
        addToCartOnTheServer(5);
        enterShop();
        loginFromHome();
        d.step("click index_nav_btn_04");
        d.step("click btnExitApp");
        d.step("dialog positive");
        d.step("click index_nav_btn_01");
        openApple();
        d.step("click goCertButtonView");
        assertEquals(CertActivity1.class, d.current().getClass());
        d.step("click loginButton");
        login("13800000001");
        assertEquals(CertActivity1.class, d.current().getClass());
        assertShows("红富士苹果", "数量：1");
        d.step("click update_btn");
        assertEquals("完成", rowText(cartRow(0), com.ixvarix.qspapp.R.id.update_btn));
        assertEquals(View.GONE, cartRow(0).findViewById(com.ixvarix.qspapp.R.id.show_price_view).getVisibility());
        d.step("click update_btn_open");
        assertEquals("编辑", rowText(cartRow(0), com.ixvarix.qspapp.R.id.update_btn));
        assertEquals(View.VISIBLE, cartRow(0).findViewById(com.ixvarix.qspapp.R.id.show_price_view).getVisibility());
    }

    /**
     * Two goods are selected at once with the select-all box. After leaving and coming back,
     * neither the select-all box nor the row is checked, the total is ￥0.00, and submitting is
     * refused.
     */
    @Test
    public void leavingTheCartAndComingBackDropsItsSelection() throws Exception {
        addToCartOnTheServer(5, 6);
        enterShop();
        loginFromHome();
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        d.step("click selectAllCheckBoxxxx");
        assertEquals("￥14.40", text("totalTextView"));
        leaveAndComeBack();
        assertTrue(!((android.widget.CheckBox) d.find("selectAllCheckBoxxxx")).isChecked());
        assertTrue(!((android.widget.CheckBox) cartRow(0).findViewById(com.ixvarix.qspapp.R.id.selectedCheckBox)).isChecked());
        assertEquals("￥0.00", text("totalTextView"));
        d.step("click submitButtonView");
        assertEquals("您还未选择商品", d.latestToast());
        assertEquals(CertActivity1.class, d.current().getClass());
    }

    @Test
    public void theOrderListShowsEachGoodsAfterScrolling() throws Exception {
        // Six goods are put in the cart on the server, all selected, and submitted together so the
        // order list is longer than one screen.
        addToCartOnTheServer(5, 6, 7, 8, 9, 10);
        enterShop();
        loginFromHome();
        d.step("click index_nav_btn_03");
        d.step("wait 500");
        d.step("click selectAllCheckBoxxxx");
        d.step("click submitButtonView");
        assertEquals(SubmitOrderActivity.class, d.current().getClass());
        android.widget.ListView list = (android.widget.ListView) d.find("submit_order_lv");
        String[] names = {"红富士苹果", "进口香蕉", "有机菠菜", "苏打饼干", "鲜榨橙汁", "薰衣草洗衣液"};
        // the user moves down the list one row at a time, to its last row
        for (int row = 1; row < names.length; row++) {
            // Moving one row at a time with a short settle between steps lets the list lay out and
            // reuse rows as a user's scrolling would.
            list.setSelection(row);
            d.settle(50);
        }
        // Each visible child must show the name at its own adapter position, so rows reused while
        // scrolling must be rebound to their new goods; names follow the order in which the ids
        // were added.
        assertEquals(names.length - 1, list.getLastVisiblePosition());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(names[list.getFirstVisiblePosition() + i], rowText(list.getChildAt(i), com.ixvarix.qspapp.R.id.titleTextView));
        }
    }
}
