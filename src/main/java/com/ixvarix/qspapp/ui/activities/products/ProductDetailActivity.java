/*
 * Shows one product's detail screen. It reads the product id from the launching intent, requests
 * the detail JSON through HttpUtil, and reads that one response into two models: the Gson beans
 * all_data1 and all_data, which drive the title, prices, image pager and cart and order actions,
 * and the DataParser ProductDetailVo in product, which drives sales, freight, promotions,
 * favorites and the lower web pane. Cart, favorite and order replies return through the same
 * HttpUtil listener and are told apart by request code. The SKU screen hands back a SKU and
 * quantity through onActivityResult and may then trigger add-to-cart or buy-now.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AddOrderBean;
import com.ixvarix.qspapp.entities.AddcertBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.DetailBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ProDetailBean;
import com.ixvarix.qspapp.entities.ProductDetailVo;
import com.ixvarix.qspapp.entities.ProductVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.CertActivity1;
import com.ixvarix.qspapp.ui.activities.SubmitOrderActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenu;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.LogUtils;
import com.ixvarix.qspapp.widgets.BadgeView;
import com.ixvarix.qspapp.widgets.HiWebView;
import com.ixvarix.qspapp.widgets.ScrollViewContainer;
import com.ixvarix.qspapp.widgets.WhorlView;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields and helpers used here but not declared here, such as app, mContext, screenWidth,
 * showToast and showMenu, come from BaseActivityWithMenu. initData reads views that initViews
 * looks up, so initViews must run first.
 */
public class ProductDetailActivity extends BaseActivityWithMenu {

    /**
     * Codes for startActivityForResult. onActivityResult uses them to tell a login result from a
     * SKU selection.
     */
    private static final int LOGIN_ACTIVITY_CALL_BACK = 2000;
    private static final int SKU_SELECTED_ACTIVITY_CALL_BACK = 2001;

    /**
     * Extra key for the product id. getData reads it on every load, and recommended items set it
     * when they open another detail screen.
     */
    public static String INTENT_PARAM_ID = "pId";

    /**
     * Codes passed to HttpUtil.get and handed back to OnSuccess, which picks the parser for a
     * reply by its code.
     */
    private static final int REQUEST_LOAD_DATA = 100;
    private static final int REQUEST_ADD_CERT = 101;
    private static final int ADDTOCERT = 111;
    private static final int REQUEST_FAVORITE_PRODUCT = 102;
    private static final int ADDORDER_CODE = 1200;

    private EventBus eventBus = EventBus.getDefault();

    private View lyLoading;
    private WhorlView whorlView;

    private View topBarView;
    private RecyclerView recommendedProductsRecyclerView;
    /**
     * Recommendations parsed from each detail reply are appended here. GalleryAdapter reads this
     * list directly, so it must be changed only together with notifyDataSetChanged.
     */
    private List<ProductVo> mRecommendedProducts;
    private GalleryAdapter recommendedProductsAdapter;

    /**
     * Stays null until a detail reply has been parsed. Consultation, coupon, favorite and comment
     * actions do nothing or show a toast while it is null.
     */
    private ProductDetailVo product = null;
    private TextView priceTextView;
    private TextView titleTextView;
    private TextView descTextView;
    private TextView marketPriceTextView;
    private TextView standardTextView;
    private TextView stockEditText;

    private ScrollViewContainer scrollViewContainer;

    private ImageView favoriteButtonView;

    private Animation anim_down;
    private Animation anim_up;

    private String pId;

    /**
     * Same JSON as all_data1, read into ProDetailBean. It is passed whole to the SKU screen and to
     * the order screen.
     */
    private ProDetailBean.DataBean all_data;
    private String orderID;

    private ViewPagerAdapter imagesAdapter;
    private TextView currentIndexImageTextView;
    private TextView totalImageTextView;
    private ViewPager productImageViewPager;
    private ImageLoader imageLoader;
    /**
     * Filled only when the detail reply's code is 200. The image pager, the quantity bounds, the
     * cart and buy-now all read it, so they stay inert until it is set.
     */
    private DetailBean.DataBean all_data1;
    private HttpUtil http;
    /**
     * Keeps the image counter in step with the pager. Pages are zero-based and the counter is
     * one-based, so selecting index 2 shows "3".
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int index) {
            Integer displayIndex = (index + 1);
            currentIndexImageTextView.setText(displayIndex.toString());
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private HiWebView detailHiWebView;

    /**
     * Raw detail response text, stored whatever the response code. The SKU screen opens only when
     * this is non-empty and all_data is set, which means only after a load has succeeded.
     */
    private String strProductContent = "";
    /**
     * Last SKU id and quantity returned by the SKU screen. They are sent back when it reopens so
     * it starts from the earlier choice. The quantity starts at "1".
     */
    private String SKUID = "";
    private String Stock = "1";
    private int _direction = 0;
    /**
     * Set when a favorite request is sent and cleared by every listener callback, so a second
     * favorite tap while one is pending only shows a toast.
     */
    private boolean isDoing = false;
    private ImageLoader imgageLoader;
    private WebView hiWebView;
    private TextView pro_title;
    private TextView top_title;
    private TextView sell_price;
    private TextView member_price;
    private Banner banners;

    /**
     * Sets up the plain WebView that later shows the goods' HTML description. It is a different
     * view from detailHiWebView, which initViews finds under a different id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        app = (HiApplication) getApplication();
        imgageLoader = ImageLoader.getInstance();
        hiWebView = (WebView) findViewById(R.id.hiwebview_detail);
        stockEditText = (TextView) findViewById(R.id.stockEditText);
        pro_title = (TextView) findViewById(R.id.pro_title);
        top_title = (TextView) findViewById(R.id.top_title);
        sell_price = (TextView) findViewById(R.id.sell_price);
        member_price = (TextView) findViewById(R.id.member_price);

        banners = (Banner) findViewById(R.id.banners);

        // DOM storage and JavaScript are enabled so scripted HTML in the description can run.
        // Window opening is allowed at the settings level.
        hiWebView.getSettings().setDomStorageEnabled(true);
        hiWebView.getSettings().setJavaScriptEnabled(true);
        hiWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        hiWebView.getSettings().setSupportMultipleWindows(true);

        // With any WebViewClient set, links tapped in the description load inside this view rather
        // than being handed to another app.
        hiWebView.setWebViewClient(new WebViewClient());
        hiWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Every view that initViews registers sends its clicks here. An id with no matching case does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                this.finish();
                break;
            case R.id.imgMore:
                this.showMenu(v);
                break;
            case R.id.preferential1TextView:
            case R.id.preferential2TextView:
                showPreferential();
                break;
            case R.id.getCouponTextView:
                showGetCoupon();
                break;
            case R.id.viewStoreTextView:
                goWeb(0);
                break;
            case R.id.raiseStockButton:
                changeQuantity(1);
                break;
            case R.id.reduceStockButton:
                changeQuantity(-1);
                break;
            case R.id.standardTextView:
                selectSKU(0);
                break;
            case R.id.myConsultView:
                goWeb(1);
                break;
            case R.id.consultTextView:
                goConsult();
                break;
            case R.id.commentTextView:
                goComment();
                break;
            case R.id.viewProductDetailTextView:
                // Both of these load a server page for the current pId into the lower web pane of
                // the scroll container.
                detailHiWebView.loadUrl(app.getAppConfig().RestfulServer + "/AppShop/ProductDetails.aspx?productId=" + this.pId);
                break;
            case R.id.consultationProductTextView:
                detailHiWebView.loadUrl(app.getAppConfig().RestfulServer + "/AppShop/ProductDetailsConsultations.aspx?productId=" + this.pId);
                break;
            case R.id.kefuImageView:
                openConsultation();
                break;
            case R.id.toTopImageView:
                goTop();
                break;
            case R.id.goCertButtonView:
                // A logged-in user goes to the cart screen and this screen closes. Otherwise login
                // opens without a result code, so no reload follows it.
                LoginBean2.DataBean user = Preferences.getUserInfo();
                if (user != null) {
                    Intent intent1 = new Intent(this, CertActivity1.class);
                    startActivity(intent1);
                    this.finish();
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.favoriteButtonView:
                this.favoriteProduct();
                break;
            case R.id.addToCertButton:
                // Reads all_data1, so a tap before the detail load has succeeded does nothing.
                LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                if (userInfo != null) {
                    if (all_data1 != null) {
                        addToCert("" + userInfo.getId(), "" + all_data1.getGoods().getId(), "");
                    }
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.buyNowTextView:
                buyNow();

                break;
        }

    }

    /**
     * Buy-now path that skips the SKU screen. It passes the goods object and the quantity shown in
     * the counter to SubmitOrderActivity. Without a user it opens login and then stops; before the
     * detail load has succeeded it does nothing.
     */
    private void buyNow() {
        // The user is read from Preferences on every tap, so a login made elsewhere counts at
        // once.
        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        if (userInfo != null) {
            if (all_data1 == null) {
                return;
            }
            Intent intent1 = new Intent(this, SubmitOrderActivity.class);
            intent1.putExtra("pro_info",all_data1.getGoods());
            // The quantity is sent as the counter's text. changeQuantity keeps that text within
            // the stock bounds, and a SKU result can also set it.
            intent1.putExtra("pro_num",""+stockEditText.getText().toString());
            startActivity(intent1);
        } else {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the consultation list for pId, but only after the product has been parsed.
     */
    private void openConsultation() {
        if (product != null) {
            Intent intent = new Intent(this, ProductConsultationActivity.class);
            intent.putExtra(ProductConsultationActivity.INTENT_PARAM_ID, this.pId);
            this.startActivity(intent);
        }
    }

    /**
     * Type 0 opens the store list for this product and type 1 opens the review page. Any other
     * type starts the web screen with an empty URL.
     */
    private void goWeb(int type) {
        Intent intent = new Intent(this, WebViewActivity.class);

        String url = "";
        switch (type) {
            case 0:
                url = app.getAppConfig().RestfulServer + "/AppShop/StoreList.aspx?productId=" + this.pId;
                break;
            case 1:
                url = app.getAppConfig().RestfulServer + "/AppShop/ProductReview.aspx?productId=" + this.pId;
                break;
        }

        intent.putExtra("webUrl", url);

        this.startActivity(intent);
    }

    /**
     * Coupons open only when the coupon content is longer than 10 characters. Shorter content, or
     * no product yet, shows a toast instead.
     */
    private void showGetCoupon() {
        if (product != null && product.CouponContent.length() > 10) {
            Intent intent = new Intent(this, ProductCouponActivity.class);
            intent.putExtra(ProductCouponActivity.INTENT_PARAM_COUPON_CONTENT, product.CouponContent);

            this.startActivity(intent);
        } else {
            this.showToast("没有可领取的优惠券");
        }
    }

    /**
     * Guarded by product, as its siblings are.
     */
    private void showPreferential() {
        if (product != null) {
            Intent intent = new Intent(this, ProductPreferentialInfoActivity.class);
            intent.putExtra(ProductPreferentialInfoActivity.INTENT_PARAM_PROMOTION_CONTENT, product.PromotionContent);
            intent.putExtra(ProductPreferentialInfoActivity.INTENT_PARAM_GIFT_CONTENT, product.GiftContent);

            this.startActivity(intent);
        }
    }

    /**
     * The type given here comes back with the SKU result and decides what follows. The spec row
     * passes 0, which only records the choice.
     */
    private void selectSKU(int selectedForOperationType) {
        // Both the raw text and the parsed bean must be present, because the SKU screen is given
        // both.
        if (!strProductContent.isEmpty() && all_data != null) {
            Intent intent = new Intent(this, ProductStandardsActivity.class);
            intent.putExtra("data", this.all_data);
            intent.putExtra(ProductStandardsActivity.INTENT_PARAM_CONTENT, this.strProductContent);
            intent.putExtra(ProductStandardsActivity.INTENT_PARAM_SKU_ID, SKUID);
            intent.putExtra(ProductStandardsActivity.INTENT_PARAM_STOCK, Stock);
            intent.putExtra(ProductStandardsActivity.INTENT_PARAM_TYPE, selectedForOperationType);
            this.startActivityForResult(intent, SKU_SELECTED_ACTIVITY_CALL_BACK);
        }
    }

    /**
     * Scrolls the two-page container back to its first page.
     */
    private void goTop() {
        scrollViewContainer.goTop();
    }

    /**
     * Looks up the views and registers this activity as their click listener. onClick handles
     * every registered view.
     */
    @Override
    protected void initViews() {
        recommendedProductsRecyclerView = (RecyclerView) findViewById(R.id.recommendedProductsRecyclerView);
        lyLoading = findViewById(R.id.lyLoading);
        if (lyLoading != null) {
            whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
        }

        topBarView = findViewById(R.id.topBarView);
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer1);
        // Page 1 is the lower web-detail page. The bar that switches between detail and
        // consultation pages is visible only there.
        scrollViewContainer.SetOnPageChangeEvent(new ScrollViewContainer.OnPageChangeEvent() {
            @Override
            public void OnChange(int page) {
                if (page == 1) {
                    findViewById(R.id.webOperationView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.webOperationView).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.shareButtonView).setOnClickListener(this);
        findViewById(R.id.raiseStockButton).setOnClickListener(this);
        findViewById(R.id.reduceStockButton).setOnClickListener(this);
        findViewById(R.id.addToCertButton).setOnClickListener(this);
        findViewById(R.id.buyNowTextView).setOnClickListener(this);
        findViewById(R.id.goCertButtonView).setOnClickListener(this);

        standardTextView = (TextView) findViewById(R.id.standardTextView);
        standardTextView.setOnClickListener(this);

        favoriteButtonView = (ImageView) findViewById(R.id.favoriteButtonView);
        favoriteButtonView.setOnClickListener(this);

        findViewById(R.id.consultTextView).setOnClickListener(this);
        findViewById(R.id.commentTextView).setOnClickListener(this);

        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        marketPriceTextView = (TextView) findViewById(R.id.marketPriceTextView);
        // Draws the market price struck through, next to the selling price.
        marketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceTextView = (TextView) findViewById(R.id.priceTextView);
        descTextView = (TextView) findViewById(R.id.descTextView);

        productImageViewPager = (ViewPager) findViewById(R.id.productImageViewPager);
        currentIndexImageTextView = (TextView) findViewById(R.id.currentIndexImageTextView);
        totalImageTextView = (TextView) findViewById(R.id.totalImageTextView);
        // The adapter starts with a count of 0, because all_data1 is still null. OnSuccess sets it
        // again once the data has arrived.
        productImageViewPager.setOnPageChangeListener(onPageChangeListener);
        imagesAdapter = new ViewPagerAdapter();
        productImageViewPager.setAdapter(imagesAdapter);

        detailHiWebView = (HiWebView) findViewById(R.id.detailWebView);

        findViewById(R.id.preferential1TextView).setOnClickListener(this);
        findViewById(R.id.preferential2TextView).setOnClickListener(this);
        findViewById(R.id.getCouponTextView).setOnClickListener(this);

        findViewById(R.id.viewProductDetailTextView).setOnClickListener(this);
        findViewById(R.id.consultationProductTextView).setOnClickListener(this);
        findViewById(R.id.viewStoreTextView).setOnClickListener(this);

        findViewById(R.id.myConsultView).setOnClickListener(this);

        findViewById(R.id.kefuImageView).setOnClickListener(this);
        findViewById(R.id.toTopImageView).setOnClickListener(this);

    }

    /**
     * Builds the horizontal recommendation list, makes the image pager square, creates the one
     * HttpUtil listener for all requests and starts the first detail load.
     */
    @Override
    protected void initData() {
        mRecommendedProducts = new ArrayList<>();
        recommendedProductsAdapter = new GalleryAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedProductsRecyclerView.setLayoutManager(linearLayoutManager);
        recommendedProductsRecyclerView.setAdapter(recommendedProductsAdapter);

        // Width and height are both the screen width, so on a screen 1080 pixels wide the pager is
        // 1080 by 1080.
        ViewGroup.LayoutParams params = productImageViewPager.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        productImageViewPager.setLayoutParams(params);


        imageLoader = ImageLoader.getInstance();

        // Every callback closes the loading overlay and clears isDoing before it handles the
        // reply, whatever request it belongs to.
        http = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnSuccess(int RequestCode, String content) {
                Log.v("ddd",content);
                closeProgressDlg();
                isDoing = false;
                try {
                    if (RequestCode == REQUEST_LOAD_DATA) {

                        // A new Gson instance reads the same content twice: once into DetailBean
                        // for the status and the goods data, and once into ProDetailBean.
                        Gson gson = new Gson();
                        DetailBean detailBean = gson.fromJson(content, DetailBean.class);
                        // Only code 200 fills all_data1 and all_data. The adapter is set again so the pager
                        // picks up the new image count from getCount.
                        if(detailBean.getCode()==200){
                            all_data1 = detailBean.getData();
                            all_data = gson.fromJson(content, ProDetailBean.class).getData();
                            productImageViewPager.setAdapter(imagesAdapter);
                            showData();
                        }else{
                            Toast.makeText(mContext,detailBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }


                        // These lines run whatever the code above was. Any HiDataException from
                        // DataParser goes to the 107 check below.
                        strProductContent = content;
                        product = DataParser.getProductDetail(content);
                        // addAll appends to whatever earlier loads put in the list, for example
                        // the load that repeats after a login.
                        mRecommendedProducts.addAll(DataParser.getProductRecommendeds(content));
                        recommendedProductsAdapter.notifyDataSetChanged();


                        // updateUI may open an activity page and close this screen instead of
                        // filling it.
                        updateUI();

                    } else if (RequestCode == ADDTOCERT) {
                        Gson gson = new Gson();
                        AddcertBean addcertBean = gson.fromJson(content, AddcertBean.class);
                        // Both branches show the server's message. The first turns it into a
                        // string, so a null message shows as "null" text.
                        if(addcertBean.getCode()==200){
                            Toast.makeText(app,""+addcertBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(app,addcertBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    } else if (RequestCode == REQUEST_FAVORITE_PRODUCT) {
                        // The reply sets both the stored flag and the button state. product is
                        // non-null here because favoriteProduct sends nothing without it.
                        if (DataParser.getProductFavorite(content)) {
                            product.IsFavorite = true;
                            favoriteButtonView.setSelected(true);
                        } else {
                            product.IsFavorite = false;
                            favoriteButtonView.setSelected(false);
                        }
                    } else if (RequestCode == ADDORDER_CODE) {
                        // Takes the first element of the reply's data as the order id. It then
                        // opens the order screen with empty format fields, quantity "1" and the
                        // goods' selling price.
                        Log.e("", "藏成功藏成功藏成功" + content);
                        Gson gson = new Gson();
                        AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                        List<String> data = addOrderBean.getData();
                        orderID = data.get(0);
                        if (orderID != null) {
                            Intent intent = new Intent(ProductDetailActivity.this, SubmitOrderActivity.class);
                            intent.putExtra("detial_info", all_data);
                            intent.putExtra("format_id", "");
                            intent.putExtra("format_name_selec", "");
                            intent.putExtra("format_sell_selec", all_data.getGoods().getSell_price());
                            intent.putExtra("num_selec", "1");
                            intent.putExtra("orderID", orderID);
                            startActivity(intent);
                        }
                    }
                } catch (HiDataException e) {
                    // Code 107 from the data layer opens login for a result. If login returns
                    // RESULT_OK, onActivityResult runs the detail load again.
                    if (e.ErrorCode == 107) {
                        Intent intent = new Intent(ProductDetailActivity.this, UserLoginActivity.class);
                        ProductDetailActivity.this.startActivityForResult(intent, LOGIN_ACTIVITY_CALL_BACK);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                // A failed or timed-out request shows a toast and leaves the screen as it was.
                // Before a first success, the fields that hold data stay null.
                closeProgressDlg();
                showToast(ErrorMsg);
                isDoing = false;
            }

            @Override
            public void OnTimeOut(int RequestCode) {
                closeProgressDlg();
                showToast(R.string.request_time_out);
                isDoing = false;
            }
        });


        getData(10);
    }

    /**
     * Fills the top section from the Gson goods. The views are looked up again, although onCreate
     * already assigned these same ids.
     */
    private void showData() {
        pro_title = (TextView) findViewById(R.id.pro_title);
        top_title = (TextView) findViewById(R.id.top_title);
        sell_price = (TextView) findViewById(R.id.sell_price);
        member_price = (TextView) findViewById(R.id.member_price);
        pro_title.setText(all_data1.getGoods().getName());
        // Both lines show getPrice. Only the label text in front of the price differs.
        sell_price.setText("￥" + all_data1.getGoods().getPrice());
        member_price.setText("市场零售价：￥" + all_data1.getGoods().getPrice());
        // With a null base URL the HTML is loaded as inline data with no page origin, in UTF-8.
        hiWebView.loadDataWithBaseURL(null, all_data1.getGoods().getDetails(), "text/html", "utf-8", null);
        // Sets the counter for the first page. With 4 images it shows "1" of "4", and with none it
        // shows "0" of "0".
        if (all_data1.getImage().size() > 0) {
            currentIndexImageTextView.setText("1");
        } else {
            currentIndexImageTextView.setText("0");
        }
        totalImageTextView.setText("" + all_data1.getImage().size());
    }

    /**
     * Shows the loading overlay and starts its spinner. closeProgressDlg undoes both, and each
     * HTTP callback calls it.
     */
    @Override
    protected synchronized void showProgressDlg() {
        lyLoading.setVisibility(View.VISIBLE);
        whorlView.start();
    }

    @Override
    protected synchronized void closeProgressDlg() {
        whorlView.stop();
        // INVISIBLE hides the overlay but keeps its space in the layout.
        lyLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled login or SKU screen leaves the state as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOGIN_ACTIVITY_CALL_BACK) {
                this.getData(10);
            } else if (requestCode == SKU_SELECTED_ACTIVITY_CALL_BACK) {
                // These values are stored so that selectSKU can send them back next time and the
                // counter shows the returned quantity.
                SKUID = data.getStringExtra(ProductStandardsActivity.INTENT_PARAM_SKU_ID);
                Stock = data.getStringExtra(ProductStandardsActivity.INTENT_PARAM_STOCK);
                stockEditText.setText(Stock);

                String skuText = data.getStringExtra(ProductStandardsActivity.INTENT_PARAM_SKU_TEXT);
                int type = data.getIntExtra(ProductStandardsActivity.INTENT_PARAM_TYPE, 0);

                // An empty SKU text gets the default label. Otherwise the text sits between the
                // prefix and " × ", so a text "X" with stock "2" ends in "X × 2".
                if (skuText.isEmpty()) {
                    skuText = "已选：默认 × " + Stock;
                } else {
                    skuText = "已选：" + skuText + " × " + Stock;
                }

                standardTextView.setText(skuText);

                // Type 1 adds the item to the cart and type 2 buys it now, as this screen's own
                // buttons do, with the quantity just returned.
                switch (type) {
                    case 1:
                        // performClick goes through onClick, so the login check and the all_data1
                        // check apply just as for a real tap.
                        findViewById(R.id.addToCertButton).performClick();
                        break;
                    case 2:
                        buyNow();
                        break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    private void retry(final int code) {
        if (code == REQUEST_LOAD_DATA) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("获取数据失败")
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getData(10);
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Shows the loading overlay, reads pId from the intent again and requests the product list
     * endpoint with "show?id=" followed by pId. REQUEST_LOAD_DATA is given as both code arguments.
     */
    private void getData(int proid) {
        showProgressDlg();
        Intent intent = this.getIntent();
        pId = intent.getStringExtra(INTENT_PARAM_ID);

        AppConfig appConfig = new AppConfig(this);
        String proListData = appConfig.getProListData();
        String url = proListData + "show?id=" + pId;
        LogUtils.urlLog("详情页"+url);
        http.get(url, REQUEST_LOAD_DATA, REQUEST_LOAD_DATA);
    }

    /**
     * Toggles the favorite state. The action sent is the opposite of the current IsFavorite, and
     * the URL carries the session token from Preferences.
     */
    private void favoriteProduct() {
        if (isDoing) {
            showToast("正在操作中...");
        } else {
            String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?SessionId=" + Preferences.getAccessToken() + "&ProductId=" + pId;

            if (product != null) {
                if (product.IsFavorite) {
                    url += "&action=DeleteFavorite";
                } else {
                    url += "&action=AddProductToFavorite";
                }

                http.get(url, REQUEST_FAVORITE_PRODUCT, -1);

                // Set only after a request has been sent, so when product is null neither a
                // request nor the flag is left behind.
                isDoing = true;
            }
        }
    }

    /**
     * A non-empty ActivityUrl sends the user to that page in the web screen and closes this one.
     * Otherwise the DataParser product fills the info, promotion and buy sections.
     */
    private void updateUI() {
        if (product != null) {
            if (!product.ActivityUrl.isEmpty()) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webTitle", "");
                String url = app.getAppConfig().RestfulServer + "/AppShop/" + product.ActivityUrl;
                intent.putExtra("webUrl", url);
                this.startActivity(intent);
                this.finish();
            } else {
                ((TextView) findViewById(R.id.saleCountTextView)).setText("销量：" + product.SaleCount);

                ((TextView) findViewById(R.id.freightTextView)).setText(String.format("运费：¥%.2f", product.Freight));

                // Store-related rows are shown only when the product has stores.
                findViewById(R.id.selfTakeFromStoreTextView).setVisibility(product.HasStore ? View.VISIBLE : View.GONE);

                if (product.HasStore) {
                    findViewById(R.id.viewStoreSpace).setVisibility(View.VISIBLE);
                    findViewById(R.id.viewStoreTextView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.viewStoreTextView).setVisibility(View.GONE);
                    findViewById(R.id.viewStoreSpace).setVisibility(View.GONE);
                }

                findViewById(R.id.podrequestTextView).setVisibility(product.IsSupportPodrequest ? View.VISIBLE : View.GONE);

                if (product.ProductReduce.isEmpty()) {
                    findViewById(R.id.promotionCommissionTextView).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.promotionCommissionTextView)).setText("推广佣金：¥" + product.ProductReduce);
                }

                if (product.Images.size() > 0) {
                    currentIndexImageTextView.setText("1");
                } else {
                    currentIndexImageTextView.setText("0");
                }
                totalImageTextView.setText("" + product.Images.size());
                imagesAdapter.notifyDataSetChanged();
                if (product.IsFavorite) {
                    favoriteButtonView.setSelected(true);
                }
                // _count records the hidden rows: 1 for coupon and 2 for gift. It chooses which
                // divider to hide when the promotion row is hidden too. If the coupon is hidden
                // and the gift shown, _count is 1 and the second divider goes. If the gift is
                // hidden and the coupon shown, it is 2 and the first divider goes.
                int _count = 0;
                // Content shorter than 10 characters counts as no coupon, matching the check in
                // showGetCoupon.
                if (product.CouponContent.length() < 10) {
                    findViewById(R.id.getCouponTextView).setVisibility(View.GONE);
                    findViewById(R.id.preferential1LineView).setVisibility(View.GONE);
                    _count = 1;
                }

                if (product.GiftContent.isEmpty()) {
                    findViewById(R.id.preferential2TextView).setVisibility(View.GONE);
                    findViewById(R.id.preferential2LineView).setVisibility(View.GONE);
                    _count += 2;
                } else {
                    ((TextView) findViewById(R.id.preferential2TextView)).setText(product.GiftContent);
                }

                if (product.PromotionContent.isEmpty()) {
                    findViewById(R.id.preferential1TextView).setVisibility(View.GONE);
                    switch (_count) {
                        case 0:
                        case 2:
                            findViewById(R.id.preferential1LineView).setVisibility(View.GONE);
                            break;
                        case 1:
                            findViewById(R.id.preferential2LineView).setVisibility(View.GONE);
                            break;
                    }
                    _count += 4;
                } else {
                    ((TextView) findViewById(R.id.preferential1TextView)).setText(product.PromotionContent);
                }

                titleTextView.setText(product.Name);

                // The description becomes visible only when it has non-blank text. Otherwise the
                // layout's own visibility stays.
                if (product.Desc.trim().length() > 0) {
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(product.Desc);
                }

                priceTextView.setText("¥" + product.Price);
                marketPriceTextView.setText("¥" + product.MarketPrice);

                // The lower pane starts on the product details page. The two tabs in onClick
                // switch it later.
                detailHiWebView.loadUrl(app.getAppConfig().RestfulServer + "/AppShop/ProductDetails.aspx?productId=" + this.pId);

                TextView submitButtonView = (TextView) findViewById(R.id.buyNowTextView);
                ((BadgeView) findViewById(R.id.commentCountTextView)).setText(product.ReviewCount);
                ((BadgeView) findViewById(R.id.consultationCountTextView)).setText(product.ConsultationCount);

                // A product not open for sale gets the paused label here and a disabled buy button
                // at the end of this method.
                if (!product.IsOpenSale) {
                    submitButtonView.setText("暂停购买");
                }

                // Fills the promotion type and title only when a promotion exists. Otherwise the
                // whole promotion block is hidden.
                if (product.HasPromotion) {
                    TextView typeTextView = (TextView) findViewById(R.id.promotionTypeTextView);
                    typeTextView.setText(product.PromotionType);

                    TextView titleTextView = (TextView) findViewById(R.id.promotionTitleTextView);
                    titleTextView.setText(product.PromotionTitle);

                } else {
                    findViewById(R.id.promotionParentView).setVisibility(View.GONE);
                }

                submitButtonView.setEnabled(product.IsOpenSale);
            }
        }
    }


    /**
     * Joins every cell, row by row, with no separators. {{"a","b"},{"c"}} gives "abc" and an empty
     * array gives "".
     */
    public static String ConvertString(String[][] list) {
        StringBuilder sb = new StringBuilder();
        int len = list.length;
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < list[i].length; j++) {
                sb.append(list[i][j]);
            }

        }
        return sb.toString();
    }

    /**
     * Opens the consultations page for pId in the web screen, with the session token in the URL.
     * It needs the product loaded.
     */
    private void goConsult() {
        if (product != null) {
            String url = this.app.getAppConfig().RestfulServer + "/appshop/ProductConsultations.aspx?ProductId=" + this.pId + "&SessionId=" + Preferences.getAccessToken();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webTitle", "商品咨询");
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Opens the consultations URL, with the session token, under the comments title. Like
     * goConsult it does nothing before the product is parsed.
     */
    private void goComment() {

        if (product != null) {
            String url = this.app.getAppConfig().RestfulServer + "/appshop/ProductConsultations.aspx?ProductId=" + this.pId + "&SessionId=" + Preferences.getAccessToken();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webTitle", "商品评论");
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }



    /**
     * Checks the goods' num first. A stock of 0 or less shows a toast and sends nothing. Otherwise
     * it adds the counter quantity to the cart for uid and goods_id, and the reply arrives under
     * ADDTOCERT.
     */
    private void addToCert(String uid, String goods_id, String format_id) {


        if (Integer.parseInt("" + all_data1.getGoods().getNum()) <= 0) {
            Toast.makeText(mContext, "库存不足，无法购买", Toast.LENGTH_SHORT).show();
        } else {
            // The quantity comes from the counter text, which changeQuantity keeps at 1 or more
            // and no higher than the goods' num.
            String num = "" + stockEditText.getText().toString();
            String add_cart_url = new AppConfig(this).RestfulServer + "Cart/add_cart" + "?uid=" + uid + "&goods_id=" + goods_id + "&num=" + num;

            Log.e("", "添加购物车" + add_cart_url);
            http.get(add_cart_url,
                    ADDTOCERT, 10);
        }

    }

    private void changeQuantity(int offset) {
        // The bound is the loaded goods' num, so nothing changes before the detail load has
        // succeeded.
        if (all_data1 == null) {
            return;
        }
        // The counter text must parse as an integer, or parseInt throws NumberFormatException.
        String c1 = stockEditText.getText().toString().trim();
        int c = Integer.parseInt(c1);


        c += offset;
        // The result is clamped to 1 through num. With num 5, a counter at 5 raised by 1 shows 5.
        // A counter at 1 lowered by 1 gives 0, which the check below turns back into 1.
        if (c > all_data1.getGoods().getNum()) {
            stockEditText.setText("" + all_data1.getGoods().getNum());
        } else {

            stockEditText.setText("" + c);
        }

        if (c < 1) {
            stockEditText.setText("1");
        }
    }

    /**
     * When the screen is destroyed, CookieManager removes every WebView cookie in the app, not
     * only this screen's, and the description view's cache is cleared, disk files included.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        hiWebView.clearCache(true);

    }

    /**
     * Pages the goods images from all_data1. Views are cached by position in mListViews and
     * reused. destroyItem only detaches a view from the pager and keeps it in the map.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public Map<Integer, View> mListViews = new HashMap<Integer, View>();

        @Override
        public int getCount() {
            // A count of 0 before data arrives keeps the pager empty until OnSuccess sets the
            // adapter again.
            return (all_data1 != null) ? all_data1.getImage().size() : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the view cached for this position if there is one. Otherwise it creates a
            // full-bleed image view, adds it to the pager and caches it.
            ImageView view = (ImageView) mListViews.get(position);


            Object o = mListViews.get(position);
            if (o == null) {
                view = new ImageView(ProductDetailActivity.this);
                view.setAdjustViewBounds(true);
                view.setScaleType(ImageView.ScaleType.FIT_XY);

                ((ViewPager) container).addView(view);

                mListViews.put(position, view);
            } else {
                ((ViewPager) container).addView(view);
            }
            // The default picture shows for an empty URI, while loading and on failure. Loaded
            // images are cached on disk.
            DisplayImageOptions option = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_pic)
                    .showImageOnLoading(R.drawable.default_pic)
                    .showImageOnFail(R.drawable.default_pic)
                    .cacheOnDisk(true).build();
            // The image URL is the configured picture prefix followed by the image's path. The
            // bound check skips loading for a position beyond the current list.
            if (position < all_data1.getImage().size()) {
                imageLoader.displayImage(app.getAppConfig().pic_index_url + all_data1.getImage().get(position).getImg(), view, option);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a plain identity check
            // is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returning null saves no pager state, so the images are rebuilt from all_data1 when the
         * pager is created again.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }


    /**
     * Shows the recommended products from mRecommendedProducts in the horizontal list. Each item
     * shows a rounded poster, a name and a price.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisk(true).build();
        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates without attaching, because RecyclerView attaches item views itself.
            View view = mInflater.inflate(R.layout.ly_products_recommended_products_item, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.posterImageView = (RoundedImageView) view.findViewById(R.id.posterImageView);
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            viewHolder.priceTextView = (TextView) view.findViewById(R.id.priceTextView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            ProductVo product = mRecommendedProducts.get(i);
            viewHolder.titleTextView.setText(product.Name);
            viewHolder.priceTextView.setText(product.Price);

            // Uses the activity's shared ImageLoader with this adapter's placeholder options. The
            // URL comes from the product's normal picture.
            imageLoader.displayImage(product.getNormalPicture(), viewHolder.posterImageView, option);
        }

        @Override
        public int getItemCount() {
            return mRecommendedProducts.size();
        }

        /**
         * The whole item view is the click target. A tap opens the tapped product's detail.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RoundedImageView posterImageView;
            TextView titleTextView;
            TextView priceTextView;

            public ViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Starts a new instance of this activity for the tapped recommendation. The new
                // screen opens on top of the current one, which stays in the back stack.
                int pos = getAdapterPosition();

                Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra(INTENT_PARAM_ID, mRecommendedProducts.get(pos).Id);
                ProductDetailActivity.this.startActivity(intent);

            }
        }
    }
}
