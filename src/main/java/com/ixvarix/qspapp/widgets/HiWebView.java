/*
 * Page scripts call Bridge methods on the WebView's JavaScript thread. Each one forwards to
 * dispatch with a numeric code and up to two string arguments, and dispatch posts a runnable to
 * the UI thread that maps the code back to the matching OnWebViewEvent method. The listener is
 * read when the runnable runs, so calls made while none is set are dropped. File chooser requests
 * reach onOpenFile through the WebChromeClient.
 */
package com.ixvarix.qspapp.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with JavaScript on and its own bridge object, window.HiWebViewBridge. Each bridge
 * method has the name of the OnWebViewEvent callback it calls (on the UI thread), e.g.
 * HiWebViewBridge.onSetTitle('...'), HiWebViewBridge.payOrder(info, 'cb'). A page's file input
 * is passed to onOpenFile through the default WebChromeClient.
 */
public class HiWebView extends WebView {
    /**
     * Read on the UI thread by both the dispatch runnables and the file chooser; null means events
     * are ignored and the chooser is declined.
     */
    private OnWebViewEvent event;

    public interface OnWebViewEvent {
        void onSetTitle(String title);

        void onScan(String callBack);

        void onOpenPage(String url);

        void onLogin(String callBack, String params);

        void onRegister(String callBack, String params);

        void onCameraCall(String flag, String postUrl);

        void showLoading();

        void hiddenLoading();

        void updateState(String params);

        void clearLogin();

        void payOrder(String orderInfo, String callbackFun);

        void wxPayOrder(String orderInfo, String callbackFun);

        void IOSClick(String data);

        void goHome(int page);

        void share(String content);

        void onOpenFile(ValueCallback<Uri> uploadFile);

        void onFindProductByCoupon(String couponId);
    }

    public HiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "HiWebViewBridge");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // Returning false with no listener tells the WebView the chooser was not handled.
                if (event == null) return false;
                // Returning true obliges whoever receives onOpenFile to call onReceiveValue once,
                // with null for a cancel; the wrapper turns one Uri into a one-element array and
                // passes null through.
                event.onOpenFile(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    }
                });
                return true;
            }
        });
    }

    public void setOnWebViewEvent(OnWebViewEvent event) {
        this.event = event;
    }

    /**
     * Codes 0 to 15 here must match the codes the Bridge methods pass; adding an event means a new
     * interface method, a Bridge method and a case with a fresh code.
     */
    private void dispatch(final int what, final String a, final String b) {
        post(new Runnable() {
            @Override
            public void run() {
                if (event == null) return;
                switch (what) {
                    case 0: event.onSetTitle(a); break;
                    case 1: event.onScan(a); break;
                    case 2: event.onOpenPage(a); break;
                    case 3: event.onLogin(a, b); break;
                    case 4: event.onRegister(a, b); break;
                    case 5: event.onCameraCall(a, b); break;
                    case 6: event.showLoading(); break;
                    case 7: event.hiddenLoading(); break;
                    case 8: event.updateState(a); break;
                    case 9: event.clearLogin(); break;
                    case 10: event.payOrder(a, b); break;
                    case 11: event.wxPayOrder(a, b); break;
                    case 12: event.IOSClick(a); break;
                    // goHome's int was turned into text by the Bridge and is parsed back here.
                    case 13: event.goHome(Integer.parseInt(a)); break;
                    case 14: event.share(a); break;
                    case 15: event.onFindProductByCoupon(a); break;
                }
            }
        });
    }

    public class Bridge {
        @JavascriptInterface public void onSetTitle(String title) { dispatch(0, title, null); }
        @JavascriptInterface public void onScan(String callBack) { dispatch(1, callBack, null); }
        @JavascriptInterface public void onOpenPage(String url) { dispatch(2, url, null); }
        @JavascriptInterface public void onLogin(String callBack, String params) { dispatch(3, callBack, params); }
        @JavascriptInterface public void onRegister(String callBack, String params) { dispatch(4, callBack, params); }
        @JavascriptInterface public void onCameraCall(String flag, String postUrl) { dispatch(5, flag, postUrl); }
        @JavascriptInterface public void showLoading() { dispatch(6, null, null); }
        @JavascriptInterface public void hiddenLoading() { dispatch(7, null, null); }
        @JavascriptInterface public void updateState(String params) { dispatch(8, params, null); }
        @JavascriptInterface public void clearLogin() { dispatch(9, null, null); }
        @JavascriptInterface public void payOrder(String orderInfo, String callBack) { dispatch(10, orderInfo, callBack); }
        @JavascriptInterface public void wxPayOrder(String orderInfo, String callBack) { dispatch(11, orderInfo, callBack); }
        @JavascriptInterface public void IOSClick(String data) { dispatch(12, data, null); }
        @JavascriptInterface public void goHome(int page) { dispatch(13, String.valueOf(page), null); }
        @JavascriptInterface public void share(String content) { dispatch(14, content, null); }
        @JavascriptInterface public void onFindProductByCoupon(String couponId) { dispatch(15, couponId, null); }
    }
}
