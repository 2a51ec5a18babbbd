/*
 * Hosts a web page in a HiWebView and connects its scripts to native screens, login, payment and
 * file picking. The start URL and title come from the intent. Page scripts reach native code
 * through HiWebView.OnWebViewEvent callbacks and the JsInteration object. Native results go back
 * by loading "javascript:" URLs that call a function name the page supplied earlier. Login and
 * file requests park a callback in a field, start another activity for a result, and
 * onActivityResult consumes that field and sets it back to null. Payment results arrive through
 * mHandler, posted from a worker thread, or as a WxPayOrderResultEvent, and both paths call the
 * page's callback.
 */
package com.ixvarix.qspapp.ui.activities.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.PayResult;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.events.WxPayOrderResultEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.SearchProductActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangeCtiyActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangeNickNameActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangePhoneActivity;
import com.ixvarix.qspapp.ui.activities.user.ForgotPwdForResetPasswordActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenu;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.GetPathFromUri4kitkat;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.HiWebView;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Much of this screen's behaviour is keyed on strNavUrl: back navigation stops at it, and
 * JsInteration picks its handlers by substrings of it.
 */
@SuppressLint("NewApi")
public class WebViewActivity extends BaseActivityWithMenu {

    /**
     * Intent extra keys read in initData; onOpenPage uses INTENT_PARAM_URL to open a nested
     * instance of this activity.
     */
    public static final String INTENT_PARAM_TITLE = "webTitle";
    public static final String INTENT_PARAM_URL = "webUrl";
    /**
     * The what value that payOrder's worker thread posts to mHandler; handleMessage ignores any
     * other value.
     */
    public static final int SDK_PAY_FLAG = 100;

    private HiWebView webView;
    private TextView tvTitle;
    /**
     * Set in initData from the intent and not reassigned here, so it keeps naming the start page
     * even after the WebView navigates elsewhere.
     */
    public String strNavUrl;

    private View lyLoading;
    private WhorlView whorlView;
    private RelativeLayout error_show;

    /**
     * Name of the page's JavaScript function to call when the login screen returns; set by onLogin
     * or onRegister.
     */
    private String strLoginReflashFun;

    private static final int REQUEST_LOGIN = 1000;


    /**
     * Both overlay methods are synchronized on the activity, so a show and a hide never interleave
     * their visibility and animation steps.
     */
    @Override
    protected synchronized void showProgressDlg() {
        lyLoading.setVisibility(View.VISIBLE);
        whorlView.start();
    }

    @Override
    protected synchronized void closeProgressDlg() {
        lyLoading.setVisibility(View.INVISIBLE);
        whorlView.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);


        // msgApi is registered here so wxPayOrder can later check the payment app and send
        // requests through it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Handles the profile fetch that registerDiver and registerQishou start with request code
        // 400; other request codes fall through, and errors are dropped.
        okhttpUtils = new OkhttpUtils(this, 100, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                Gson gson = new Gson();
                if (requestCode == 400) {
                    LoginBean2 loginBean2 = gson.fromJson(result, LoginBean2.class);
                    // On code 200 the profile is stored and the screen closes; the server message
                    // is toasted either way.
                    if (loginBean2.getCode() == 200) {
                        LoginBean2.DataBean data = loginBean2.getData();
                        Preferences.setUserInfo(data);
                        finish();
                    }
                    Toast.makeText(mContext, ""+loginBean2.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int requestCode, IOException exception) {

            }
        });
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imgBack:
                // Mirrors onBackPressed: history inside this page is walked back, but reaching the
                // start URL leaves the activity.
                if (webView.canGoBack()){
                    if (webView.getUrl().equals(strNavUrl))
                        super.onBackPressed();
                    else
                        webView.goBack();
                }
                else {
                    super.onBackPressed();
                }
                break;
            case R.id.imgReflash:
                webView.reload();
                break;
            case R.id.imgMore:
                showMenu(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: started at A and navigated A→B→A; at the second A canGoBack is true, but the
        // URL equals strNavUrl, so the activity closes instead of returning to B.
        if (webView.canGoBack()){
            if (webView.getUrl().equals(strNavUrl))
                super.onBackPressed();
            else
                webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Single-URI callback filled by MyChromeClient.openFileChooser or onOpenFile; it is set to
     * null after each delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from MyChromeClient.onShowFileChooser, answered from the gallery's PHOTOS
     * result.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code for the camera-or-image chooser that onOpenFile starts.
     */
    static final int FILE_SELECTED = 5001;
    /**
     * Path that createCameraIntent told the camera to write to; read back when FILE_SELECTED
     * returns with no data.
     */
    private String mCameraFilePath;

    /**
     * Handles every result this activity starts, in three passes that all run on each call: a
     * switch for login and FILE_SELECTED, a block for request 1001, and a final block keyed on the
     * PHOTOS extra rather than the request code. Because the last pass always runs, a callback
     * still pending after the first two is answered with null and cleared whenever no PHOTOS list
     * is present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQUEST_LOGIN:
                    // Reports login success to the page; e.g. callback onDone with token abc loads
                    // javascript:onDone(0,'abc');
                    webView.loadUrl("javascript:" + strLoginReflashFun + "(0,'" + Preferences.getAccessToken() + "');");
                    break;
                case FILE_SELECTED:
                    if (mUploadMessage != null)
                    {
                        Uri result=data == null ? null : data.getData();
                        Uri tresult = null;
                        // No intent data means the camera wrote to mCameraFilePath instead of
                        // returning a URI. The scanner broadcast adds the new photo to the media
                        // index. If the file is missing, tresult stays null.
                        if (result == null && data == null) {
                            File cameraFile = new File(mCameraFilePath);
                            if (cameraFile.exists()) {
                                result=Uri.fromFile(cameraFile);
                                tresult = result;
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                            }
                        }
                        else {
                            tresult = DecodeAndRecodeURI(result);

                        }
                        mUploadMessage.onReceiveValue(tresult);
                        mUploadMessage=null;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode){
                case REQUEST_LOGIN:
                    // A cancelled or failed login reports -1 and an empty token to the same page
                    // function.
                    webView.loadUrl("javascript:"+ strLoginReflashFun +"(-1,'');");
                    break;
                case FILE_SELECTED:
                    if (mUploadMessage != null)
                    {
                        Uri result=data == null ? null : data.getData();
                        // A cancelled pick usually carries no data, so null is passed, meaning
                        // nothing was chosen.
                        Uri tresult = DecodeAndRecodeURI(result);
                        mUploadMessage.onReceiveValue(tresult);
                        mUploadMessage=null;
                    }
                    break;
                default:
                    break;
            }
        }
        // Request 1001 is the plain GET_CONTENT picker started by FileChooserChromeClient; it
        // answers whichever callback is pending, preferring the array form.
        if (requestCode == 1001) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (mUploadCallbackAboveL != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple selections arrive as ClipData, and each item's URI fills results in
                    // order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A non-null data string replaces any ClipData list with that single URI.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // A null array, as on cancel, tells the WebView the chooser was dismissed.
                mUploadCallbackAboveL.onReceiveValue(results);

                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        // The gallery returns a list of path strings under PHOTOS, and only the first is used,
        // converted to a content URI by getUri. isHighV selects the callback the gallery was
        // opened for.
        if (data!=null && data.getSerializableExtra("PHOTOS") != null){
            if (isHighV) {
                String result1 = (String) ((List) data.getSerializableExtra("PHOTOS")).get(0);
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{getUri(result1)});
                    mFilePathCallback=null;
                }
            }else {
                String result1 = (String) ((List) data.getSerializableExtra("PHOTOS")).get(0);
                if (mUploadMessage!=null){
                    mUploadMessage.onReceiveValue(getUri(result1));
                    mUploadMessage=null;
                }
            }
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback=null;
        } else if (mUploadMessage!=null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage=null;
        }
    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Opens the system picker for any MIME type under request code 1001; returning true claims the
     * request.
     */
    class FileChooserChromeClient extends WebChromeClient{

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Intent i=new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i,"File Browser"), 1001);
            return true;
        }
    }

    private Uri DecodeAndRecodeURI(Uri rawuri)
    {
        Uri uri = null;
        if (rawuri != null){
            String file = getRealPathFromURI(this, rawuri);
            uri = Uri.fromFile(new File(file));

        }
        return uri;

    }

    public String getRealPathFromURI(Activity act, Uri contentUri)
    {
        return GetPathFromUri4kitkat.getPath(act, contentUri);
    }

    /**
     * Builds a capture intent that writes to DCIM/browser-photos/<millis>.jpg and records that
     * path in mCameraFilePath; e.g. at 12345 ms the target is browser-photos/12345.jpg. mkdirs
     * makes sure the folder exists before the camera writes there.
     */
    private Intent createCameraIntent()
    {
        Intent cameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir=new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath=cameraDataDir.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    /**
     * Puts the given intents in a system chooser as extra options; the caller adds EXTRA_INTENT as
     * the main choice.
     */
    private Intent createChooserIntent(Intent... intents)
    {
        Intent chooser=new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooser;
    }


    /**
     * Sends every file request to the gallery library's picker, whose PHOTOS result
     * onActivityResult matches.
     */
    class MyChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // isHighV=true makes onActivityResult answer mFilePathCallback with a one-element
            // array.
            isHighV=true;
            mFilePathCallback=filePathCallback;
            GalleryActivity.openActivity(WebViewActivity.this, true, 100);
            return true;
        }

        /**
         * Single-URI variant: isHighV=false makes onActivityResult answer mUploadMessage with one
         * Uri.
         */
        public void openFileChooser(ValueCallback uploadMsg) {
            mUploadMessage = uploadMsg;
           isHighV=false;
            GalleryActivity.openActivity(WebViewActivity.this, true, 100);


        }

        /**
         * The accept-type and capture arguments are ignored, so all variants open the same picker.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
           openFileChooser(uploadMsg);
        }
        public void openFileChooser(ValueCallback uploadMsg, String AcceptType, String capture) {
            openFileChooser(uploadMsg);
        }
    }

    /**
     * Follows page loads to retitle the header, hide the loading overlay and show the error view.
     */
    class MyWebViewClient extends WebViewClient {
        public boolean shouldOvedrrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            String url1 = view.getUrl();
            Log.e("webview","得到的url"+url1);
            closeProgressDlg();
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted" + url);


            // The title checks all run in order, so a later match overrides an earlier one. For
            // example, a car_info URL contains both qishi/car/car and /qishi/car/car_info, so it
            // ends with the car-info title.
            if (url.contains("http://courier.example/index.php/qishi/obtain/index")) {
                WebViewActivity.this.tvTitle.setText("提现");
            }
            if( url.contains("/index.php/qishi/Obtain/wallet")){
                tvTitle.setText("我的钱包");
            }
            if( url.contains("/index.php/qishi/obtain/detail")){
                tvTitle.setText("余额明细");
            }
            if( url.contains("/index.php/qishi/obtain/bank")){
                tvTitle.setText("银行卡信息");
            }
            if( url.contains("obtain/ob_list")){
                tvTitle.setText("提现记录");
            }
            if (url.contains("qishi/car/car")) {
                tvTitle.setText("个人信息");
            }
            if(url.contains("/qishi/car/car_info")){
                tvTitle.setText("车辆信息");
            }

            if (url.contains("qishi/car/car_show")) {
                tvTitle.setText("个人信息");
            }

            // The loading overlay is hidden as soon as any navigation begins.
            closeProgressDlg();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinishedxxx " + url);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            closeProgressDlg();
            // Only main-frame failures show the error view; a failed subresource such as an image
            // just hides the overlay.
            if (request.isForMainFrame()){
                error_show.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            closeProgressDlg();
            // On API 23 and later, the request-based overload above decides by main-frame status,
            // so this legacy callback shows the error view only on older versions.
            if (Build.VERSION.SDK_INT < 23){
                error_show.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Payment API handle created in onCreate and used by wxPayOrder.
     */
    IWXAPI msgApi;
    /**
     * Tells onActivityResult whether the gallery was opened for the array callback (true) or the
     * single-URI callback (false).
     */
    boolean isHighV=true;
    /**
     * Created in onCreate; its listener handles request code 400 from the registration helpers.
     */
    private OkhttpUtils okhttpUtils;
    /**
     * Binds views and installs the chrome client; initData relies on the webView and tvTitle set
     * here.
     */
    @Override
    protected void initViews() {
        webView = (HiWebView)findViewById(R.id.web_wvView);
        lyLoading = findViewById(R.id.lyLoading);
        error_show = (RelativeLayout) findViewById(R.id.error_show);
        // whorlView is looked up inside the overlay and stays null if the layout has no lyLoading.
        if (lyLoading != null) {
            whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
        }

        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgReflash).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);

        tvTitle = (TextView)findViewById(R.id.tvTitle);


        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.setWebChromeClient(new MyChromeClient());

        super.initViews();
    }

    @Override
    protected void initData() {
        eventBus = EventBus.getDefault();
        strNavUrl = getIntent().getStringExtra(INTENT_PARAM_URL);
        String title = getIntent().getStringExtra(INTENT_PARAM_TITLE);
        if (title != null && tvTitle != null)
            tvTitle.setText(title);
        // A null or empty start URL leaves the WebView blank.
        if (strNavUrl != null && !strNavUrl.isEmpty()){
            webView.loadUrl(strNavUrl);
        }
        Log.e("得到地址啊：",""+strNavUrl);


        // Exposes JsInteration to page scripts as window.AndroidWebView; only its
        // @JavascriptInterface method can be called from JavaScript.
        webView.addJavascriptInterface(new JsInteration(), "AndroidWebView");

        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new MyWebViewClient());
        // Callbacks HiWebView raises for page requests, each running the matching native action.
        webView.setOnWebViewEvent(new HiWebView.OnWebViewEvent() {
            @Override
            public void onSetTitle(String title) {
                setTitle(title);
                if (tvTitle != null)
                    tvTitle.setText(title);
            }

            @Override
            public void onScan(String calBack) {

            }

            @Override
            public void onOpenPage(String Url) {
                // Opens the URL in a new instance of this activity, which gets its own back stop
                // and handler dispatch.
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.INTENT_PARAM_URL, Url);
                startActivity(intent);
            }

            @Override
            public void onLogin(String callBack, String params) {
                // The callback name is kept for onActivityResult, which calls it with (0, token)
                // or (-1, '').
                strLoginReflashFun = callBack;
                strLoginReflashParam = params;
                Intent intent = new Intent(WebViewActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            }

            @Override
            public void onRegister(String callBack, String params) {
                strLoginReflashFun = callBack;
                strLoginReflashParam = params;
                Intent intent = new Intent(WebViewActivity.this, UserLoginActivity.class);
                // open_type 1 asks the login screen for its registration mode; the result still
                // returns under REQUEST_LOGIN.
                intent.putExtra("open_type",1);
                startActivityForResult(intent, REQUEST_LOGIN);
            }

            @Override
            public void onCameraCall(String flag, String postUrl) {

            }

            @Override
            public void showLoading() {
                showProgressDlg();
            }

            @Override
            public void hiddenLoading() {
                closeProgressDlg();
            }

            @Override
            public void updateState(String params) {
                try {
                    // Parses the user JSON, then stores the member info and session token. A
                    // HiDataException shows its Message, and any other failure shows its exception
                    // message.
                    UserInfoVo user = DataParser.getUserInfo(params);
                    Preferences.setMemberinfo(user);
                    Preferences.setAccessToken(user.SessionToken);

                    showToast(R.string.login_success);
                } catch (HiDataException e1) {
                    showToast(e1.Message);
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void clearLogin() {
                // Logging out resets the token to the app default and clears the member info.
                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                Preferences.setMemberinfo(null);
            }

            @Override
            public void payOrder(final String orderInfoString, final String callbackFun) {
                try {
                    // The pay call runs off the UI thread. Its result string and the callback name
                    // travel in the message Bundle to mHandler, where handleMessage reads them
                    // back.
                    Thread aliPayThread = new Thread() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WebViewActivity.this);
                            String result = alipay.pay(orderInfoString, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            Bundle b = new Bundle();
                            b.putString("callback", callbackFun);
                            b.putString("result", result);
                            msg.setData(b);
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    aliPayThread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(WebViewActivity.this, R.string.alipay_pay_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void wxPayOrder(String orderInfoString, final String callbackFun) {
                // Stored before validation, so the failure paths below and onEvent all call the
                // same page function.
                wxPayCallBack = callbackFun;
                try {
                    // The order arrives as URL-encoded JSON. optString yields an empty string for
                    // a missing key, so an absent field fails the check the same way as a blank
                    // one.
                    String jsonContent = URLDecoder.decode(orderInfoString, "UTF-8");
                    JSONTokener parser = new JSONTokener(jsonContent);
                    JSONObject json = (JSONObject) parser.nextValue();
                    String partnerId = json.optString("partnerId");
                    String prepayId = json.optString("prepayId");
                    String nonceStr = json.optString("nonceStr");
                    String timeStamp = json.optString("timeStamp");
                    String sign = json.optString("sign");
                    if (partnerId.isEmpty() || prepayId.isEmpty() || nonceStr.isEmpty() || timeStamp.isEmpty() || sign.isEmpty()) {
                        showToast("参数不全");
                        webView.loadUrl("javascript:" + wxPayCallBack + "(0)");
                    } else {
                        // Each precondition failure reports 0 to the page and returns before any
                        // request is built.
                        if(!msgApi.isWXAppInstalled()){
                            showToast("没有安装微信");
                            webView.loadUrl("javascript:" + wxPayCallBack + "(0)");
                            return;
                        }
                        else if (!msgApi.isWXAppSupportAPI()){//微信不支持api功能
                            showToast("当前微信版本不支持支付功能");
                            webView.loadUrl("javascript:" + wxPayCallBack + "(0)");
                            return;
                        }
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp =  timeStamp;
                        req.packageValue = "Sign=WXPay";//固定值
                        req.sign = sign;
                        Toast.makeText(WebViewActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        // sendReq only hands the request over; onEvent maps the later result event
                        // to the stored callback.
                        boolean sent = msgApi.sendReq(req);
                        if(sent){
                            Log.v("t","OK");
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void IOSClick(String data) {
                Log.e("","显示js信息：" + data);
            }

            @Override
            public void goHome(int page) {
                // Only pages 0 to 3 inclusive reach the application; e.g. 4 or -1 returns without
                // action.
                if (page < 0 || page > 3)
                    return;
                HiApplication app = (HiApplication)getApplication();
                app.goHome(page);
            }

            @Override
            public void share(String content) {
                // Decodes URL-encoded JSON carrying title, content, url and image. A decode or
                // parse failure toasts the message and returns, and a blank title or content falls
                // back to string resources.
                String txt = null;
                try {
                    txt = URLDecoder.decode(content, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    Toast.makeText(mContext, e1.getMessage(), Toast.LENGTH_LONG).show();
                    e1.printStackTrace();
                    return;
                }
                JSONTokener parser = new JSONTokener(txt);
                String shareTitle;
                String shareContent;
                try {
                    JSONObject json = (JSONObject) parser.nextValue();
                    shareTitle = json.optString("title");
                    shareContent = json.optString("content");
                    String shareLinkUrl = json.optString("url");
                    String sharePic = json.optString("image");

                } catch (JSONException e1) {
                    Toast.makeText(mContext, e1.getMessage(), Toast.LENGTH_LONG).show();
                    e1.printStackTrace();
                    return;
                }
                if (shareTitle.length() <= 0)
                    shareTitle = getString(R.string.code_about_share_title);
                if (shareContent.length() <= 0)
                    shareContent = getString(R.string.code_about_share_content);
            }

            @Override
            public void onOpenFile(ValueCallback<Uri> uploadFile) {
                // Ignored while an earlier single-URI request is pending. Otherwise it offers an
                // image GET_CONTENT as the main choice, with the camera as an extra option, and
                // the result returns as FILE_SELECTED.
                if(mUploadMessage==null)
                {
                    mUploadMessage=uploadFile;
                    Intent i=new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    Intent chooser=createChooserIntent(createCameraIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, i);
                    startActivityForResult(chooser, FILE_SELECTED);

                }
            }

            @Override
            public void onFindProductByCoupon(String couponId) {
                // Opens product search filtered by the coupon id the page passed.
                Intent intent = new Intent(WebViewActivity.this,SearchProductActivity.class);
                intent.putExtra("coupon_id",couponId);
                startActivity(intent);
            }
        });

        super.initData();
    }

    /**
     * Created with the no-argument constructor during construction on the main thread, so it is
     * bound to the main Looper and handleMessage can touch webView.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            String callback = msg.getData().getString("callback");
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult(result);
                    Log.v("pay", result);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!payResult.checkSign(resultInfo)) {
                            showToast("返回结果签名认证失败，");
                        }
                        Toast.makeText(WebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        webView.loadUrl("javascript:" + callback + "(1)");
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        webView.loadUrl("javascript:" + callback + "(1)");
                        Toast.makeText(WebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    }
                    else {
                        webView.loadUrl("javascript:" + callback + "(0)");
                        Toast.makeText(WebViewActivity.this, "支付失败:" + payResult.getMemo(), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Reply from the wallet page: "200" confirms and closes this screen, and any other value is
     * shown as text.
     */
    private void ChangeWallet(String name) {
        Log.e("", "验证与喜爱吧孩子    " + name);
        if ("200".equals(name)) {
            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(mContext, "" + name, Toast.LENGTH_SHORT).show();
        }
    }

    private EventBus eventBus;

    @Override
    protected void onDestroy() {
        // eventBus is assigned in initData, so this assumes initData has run.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Maps the event's return code to the callback stored by wxPayOrder: 0 gives 1, -2 gives -1
     * and -1 gives 0; any other code does nothing.
     */
    public void onEvent(WxPayOrderResultEvent event) {
        int iret = event.GetRetCode();
        switch (iret) {
            case 0:
                webView.loadUrl("javascript:" + wxPayCallBack + "(1)");
                showToast("支付成功");
                break;
            case -2:
                webView.loadUrl("javascript:" + wxPayCallBack + "(-1)");
                showToast("取消支付");
                break;
            case -1:
                webView.loadUrl("javascript:" + wxPayCallBack + "(0)");
                showToast("支付失败:" + event.GetMessage());
                break;
        }

    }
    private String wxPayCallBack;

    /**
     * "200" closes with a success toast, "1" closes with a failure toast, and any other value is
     * only logged.
     */
    private void Youhui(String name) {
        Log.e("优惠信息返回数据", "" + name);
        if ("200".equals(name)) {
            Toast.makeText(mContext, "领取成功，已存到账户余额", Toast.LENGTH_SHORT).show();
            finish();
        } else if ("1".equals(name)) {
            Toast.makeText(mContext, "领取失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Runs for every message from the page whatever the start URL, opening the password screen for
     * "2is_liu" and the city screen for "3is_liu".
     */
    private void upInfo(String name) {
        if ("2is_liu".equals(name)) {
            Intent intent = new Intent(this, ForgotPwdForResetPasswordActivity.class);
            startActivity(intent);
        }
        if ("3is_liu".equals(name)) {
            Intent intent = new Intent(this, ChangeCtiyActivity.class);
            startActivity(intent);
        }

    }
    private String strLoginReflashParam;

    /**
     * On "200", refetches the stored user's profile by uid with request code 400, and the listener
     * from onCreate stores it and closes the screen. Expects Preferences.getUserInfo() to hold the
     * current user. Any other value is toasted.
     */
    private void registerDiver(String name) {

        Log.e("xxxx返给我", "" + name);

        if ("200".equals(name)) {
            LoginBean2.DataBean userInfo = Preferences.getUserInfo();
            String url = new AppConfig(this).RestfulServer + ("account/info_show?uid=" + userInfo.getUid());
            Log.e("", "url萨瓦迪卡" + url);
            okhttpUtils.get(400, url);
        } else {
                Toast.makeText(mContext, "" + name, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as registerDiver, used when the start URL is the qishi_reg page.
     */
    private void registerQishou(String name) {
        if ("200".equals(name)) {
            LoginBean2.DataBean userInfo = Preferences.getUserInfo();
            String url = new AppConfig(this).RestfulServer + ("account/info_show?uid=" + userInfo.getUid());
            Log.e("", "url萨瓦迪卡" + url);
            okhttpUtils.get(400, url);
        } else {
            Toast.makeText(mContext, "" + name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Codes 1 to 3 open the nickname, password and phone screens, and 4 logs out. name must be a
     * decimal integer, otherwise Integer.parseInt throws NumberFormatException.
     */
    private void infoDo(String name) {
        switch (Integer.parseInt(name)) {
            case 1:
                Intent intent1 = new Intent(this, ChangeNickNameActivity.class);
                startActivity(intent1);
                break;
            case 2:
                Intent intent = new Intent(this, ForgotPwdForResetPasswordActivity.class);
                startActivity(intent);
                break;
            case 3:
                Intent intent2 = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent2);
                break;
            case 4:
                // Logging out happens only with a valid token. It clears the token, user and
                // member info, then every cookie so the web session ends too, and sends the user
                // to login.
                if (AppUtils.IsValidAccessToken()) {
                    Preferences.setAccessToken("");
                    Preferences.setUserInfo(null);
                    Preferences.setMemberinfo(null);

                    // CookieSyncManager is created before the cookie calls and synced after
                    // removal, so the cleared cookies are persisted.
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    startActivity(new Intent(this, UserLoginActivity.class));
                    this.finish();
                }
                break;

        }
    }

    /**
     * Bridge object exposed as AndroidWebView; handlers are picked by the start URL, not the page
     * currently shown.
     */
    public class JsInteration {
        /**
         * Page scripts call this on a WebView background thread rather than the UI thread.
         */
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            // Every matching branch runs. For example, a start URL containing qishi/car/car_show
            // also matches /qishi/car/car, so the message "4" logs out there.
            if (strNavUrl.contains("qishi/home/info")) {
                infoDo(name);
            }
            if (strNavUrl.contains("qishi/home/driver_reg")) {
                registerDiver(name);
            }
            if (strNavUrl.contains("qishi/home/qishi_reg/")) {
                registerQishou(name);
            }
            if (strNavUrl.contains("qishi/Obtain/coupon")) {
                Youhui(name);
            }
            if (strNavUrl.contains("/qishi/Obtain/wallet/")) {
                ChangeWallet(name);
            }
            if (strNavUrl.contains("/qishi/car/car")) {
                if ("4".equals(name)) {
                    if (AppUtils.IsValidAccessToken()) {
                        Preferences.setAccessToken("");
                        Preferences.setUserInfo(null);
                        Preferences.setMemberinfo(null);

                        CookieSyncManager.createInstance(getApplicationContext());
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeSessionCookie();
                        cookieManager.removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                        startActivity(new Intent(WebViewActivity.this, UserLoginActivity.class));
                        finish();
                    }
                }

            }
            // upInfo always runs last, after any URL-specific handler.
            upInfo(name);
        }


    }
    /**
     * Finds the MediaStore image row whose DATA column equals the decoded path and builds its
     * content URI; e.g. _ID 42 gives the images media URI ending in /42. If several rows match the
     * last wins; with no match index stays 0 and null is returned.
     */
    private Uri getUri(String path) {
        Uri uri = null;
        if (path != null) {
            // Uri.decode turns sequences such as %20 into a space before the comparison, so
            // encoded and plain paths match the same row.
            String s = Uri.decode(path);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=?")
                    .append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{s}, null);
            int index = 0;
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(index);
                cur.moveToNext();
            }
            if (index != 0) {
                Uri uri_u = Uri.parse("content://media/external/images/media/" + index);
                if (uri_u != null) {
                    uri = uri_u;
                }
            }
        }
        return uri;
    }
}
