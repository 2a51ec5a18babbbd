/*
 * Loads the consultation page for one product into a WebView. The URL is built from the configured
 * server address plus the product id passed under INTENT_PARAM_ID.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 商品咨询：显示该商品的咨询页面
 */
public class ProductConsultationActivity extends BaseActivity {
    /**
     * This is the extra key the launcher must use for the product id. The value is appended to the
     * URL exactly as given.
     */
    public static String INTENT_PARAM_ID = "product_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_consultation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        WebView webView = (WebView) findViewById(R.id.consultationWebView);
        // JavaScript is turned on before loadUrl, so the page's scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(app.getAppConfig().RestfulServer + "/AppShop/ProductDetailsConsultations.aspx?productId="
                + getIntent().getStringExtra(INTENT_PARAM_ID));
    }
}
