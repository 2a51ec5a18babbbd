/*
 * Shows the user's favorites as a web page. onCreate sets the layout, and through BaseActivity
 * that runs initViews to wire the back button, then initData to load the favorites URL from the
 * app config into a WebView.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 我的收藏：显示收藏页面
 */
public class MyFavoritesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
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
        WebView webView = (WebView) findViewById(R.id.favoritesWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(app.getAppConfig().getUserFavorites());
    }
}
