/*
 * Drives a user-center tab that shows either guest placeholders or the logged-in member's name,
 * grade, points, coupons, balance and avatar, and sends taps on its many rows to order, address,
 * account, web and other screens. Data arrives through one HttpUtil, and its listener branches on
 * the request code: REQUEST_USER_VOLUME is sent on each resume when stored user info exists and
 * fills voucher amounts through showInfo. REQUEST_USER_INFO is sent from onShow or after a
 * successful login result and parses the member record into the shared field data. Login changes
 * travel over the default EventBus, which this fragment both posts LoginStatusChangedEvent to and
 * receives it from, registered from onCreate to onDestroy. isLoaded stops onShow from fetching
 * again once member info has been drawn, and a Handler pulses the gift icon several times before
 * sliding it aside.
 */
package com.ixvarix.qspapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.database.tMessage;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ReturnOut;
import com.ixvarix.qspapp.entities.UserInfoExtraVo;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.events.LoginStatusChangedEvent;
import com.ixvarix.qspapp.events.ReceiveMessageEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.more.AboutActivity;
import com.ixvarix.qspapp.ui.activities.more.HiMessageActivity;
import com.ixvarix.qspapp.ui.activities.more.LotteryActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.user.AccountManagerActivity;
import com.ixvarix.qspapp.ui.activities.user.AdressManagerActivity;
import com.ixvarix.qspapp.ui.activities.user.MyFavoritesActivity;
import com.ixvarix.qspapp.ui.activities.user.MyImprestActivity;
import com.ixvarix.qspapp.ui.activities.user.MyPointsActivity;
import com.ixvarix.qspapp.ui.activities.user.OpenImprestActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.widgets.PullScrollListener;
import com.ixvarix.qspapp.widgets.WhorlView;
import com.ixvarix.qspapp.widgets.ZoomHeaderScrollView;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NewApi")
public class TabUserCenterFragMent extends BaseFragMent implements View.OnClickListener {
    /**
     * Used as the log tag when the getMember request is sent.
     */
    public static final String TAG = "userprofile";
    /**
     * Request codes are handed to HttpUtil and come back in the listener callbacks, where they
     * pick the parsing branch.
     */
    private static final int REQUEST_USER_INFO = 100;
    /**
     * Activity request code for the login screen, checked in onActivityResult; only launches made
     * with startActivityForResult return it.
     */
    private final static int REQUEST_LOGIN = 1000;
    private static final int REQUEST_USER_LOGOUT = 101;
    /**
     * Singleton loader that draws the avatar once the member record arrives.
     */
    private ImageLoader imageLoader;
    private Button exitButton;
    /**
     * The same default bus is used for posting and subscribing, so events posted here also reach
     * this fragment's own onEvent handlers.
     */
    private EventBus eventBus = EventBus.getDefault();
    private TextView userNameTextView;
    private TextView gradeTextView;
    private TextView pointsTextView;
    private TextView exit_app, userImprestTextView;
    private TextView level;
    private TextView login_in, regist_in;
    private RoundedImageView userPicture;
    private TextView username_num;
    private TextView userCouponsCountTextView;
    private RelativeLayout help;
    private ImageView messageImageView;
    private RelativeLayout online_custome;
    private ImageView giftImageView;
    private View lyLoading;
    private WhorlView whorlView;
    /**
     * Latest parsed member record, null until a REQUEST_USER_INFO reply is parsed; the imprest,
     * canvasser and gift handlers and onShow check it for null before reading it.
     */
    private UserInfoExtraVo data = null;
    private LinearLayout unlogin_ui, logined_ui;
    private HttpUtil http;
    /**
     * Set to true only after the member record is drawn; login events, both logout paths and
     * server error 107 set it back to false so the next onShow fetches again.
     */
    private boolean isLoaded = false;//是否加载完成，防止用户主页出现两次加载。
    private ZoomHeaderScrollView scrollView;
    /**
     * Request code for the voucher lookup sent on resume; its reply is parsed with Gson rather
     * than DataParser.
     */
    private final static int REQUEST_USER_VOLUME = 11111;
    private ImageLoader imgageLoader;  //获取图片工具ImageLoader
    private DisplayImageOptions option;  //属性配置的对象
    /**
     * Voucher amounts from a volume reply with code 200, read by showInfo.
     */
    private ReturnOut.DataBean out_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Registration lasts until onDestroy, so it covers the whole fragment lifetime and not
        // just the lifetime of its view.
        eventBus.register(this);
        // getInstance returns the same singleton already held in imageLoader.
        imgageLoader = ImageLoader.getInstance();  //获取单例的图片获取工具
        //创建属性类配置
        option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * 进入到该fragment页面的时候实现该方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // The voucher lookup runs only when stored user info exists, and it runs on every resume;
        // its reply reaches showInfo through the REQUEST_USER_VOLUME branch of the listener.
        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        if (userInfo != null) {
            String url = "http://api.example/public/index.php/api/account/volume?id=" + userInfo.getId();
            Log.e("", "showInfo();" + url);
            // http is created in onCreateView, which the fragment lifecycle runs before onResume.
            http.get(url, REQUEST_USER_VOLUME, 10);
        }
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        Log.e("", "onEvent" + event.IsLogined());
        isLoaded = false;
        if (event.IsLogined()) {
          // Declared final so the Runnable below can capture it.
          final   LoginBean2.DataBean userInfo = Preferences.getUserInfo();
            // Default EventBus subscribers run on the posting thread, so the label update is moved
            // onto the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    username_num.setText("用户名："+userInfo.getUsername());
                }
            });

        } else {
            username_num.setText("未登录");
        }
    }

    @Subscribe
    public void onEvent(ReceiveMessageEvent e) {
        // Any new message triggers a fresh unread check.
        updateMessageImageView();
    }

    /**
     * Queries the ActiveAndroid table for rows with status 0; for example, member UID 42 gives the
     * clause "status = 0 and (userId = 0 or userId =42)". A guest matches only userId 0 rows,
     * ordered by Id descending.
     */
    public void updateMessageImageView() {
        List<tMessage> ret;
        UserInfoVo user = Preferences.getMemberinfo();
        if (user != null) {
            ret = new Select()
                    .from(tMessage.class)
                    .where("status = 0 and (userId = 0 or userId =" +
                            user.UID + ")")
                    .execute();
        } else {
            ret = new Select()
                    .from(tMessage.class)
                    .where("userId = 0 and status = 0")
                    .orderBy("Id desc")
                    .execute();
        }
        if (ret.size() > 0) {
        }
    }

    @Override
    public void onShow() {
        if (AppUtils.IsValidAccessToken() == false) {
            showGuest();
        } else {
            if (isLoaded == false) {
                getData();
                showProgressDlg();
            }
        }

        // Restarting the counter lets the Handler run the full pulse sequence again each time the
        // tab is shown.
        showTime = 0;
        // The gift icon appears only when a member record exists and allows shaking; otherwise any
        // running animation is cleared and the icon is hidden.
        if (data != null && data.EnableAppShake) {
            giftImageView.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessage(WHAT_PLAY_HEARTBEAT_ANIMATION);
        } else {
            giftImageView.clearAnimation();
            giftImageView.setVisibility(View.INVISIBLE);
        }
    }

    // 登录页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from a login screen opened with REQUEST_LOGIN reloads the
        // profile; other codes and cancellations fall through to super.
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    ((MainActivity) getActivity()).clearWebCookies();
                    getData();
                    showProgressDlg();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops holding this fragment.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected synchronized void showProgressDlg() {
        lyLoading.setVisibility(View.VISIBLE);
        whorlView.start();
    }//开始转圈

    @Override
    protected synchronized void closeProgressDlg() {
        whorlView.stop();
        lyLoading.setVisibility(View.INVISIBLE);
    }//停止转圈

    //获取我的信息的网络请求
    private void getData() {
        // The session is passed as the stored access token in the query string, and the request is
        // a POST with no body parameters; the reply is handled under REQUEST_USER_INFO.
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=getMember&sessionid=" + Preferences.getAccessToken();
        http.post(url, REQUEST_USER_INFO, null);
        Log.v(TAG, "action=getMember");
    }

    /**
     * Used by the myCustomerServiceView row, which opens the account screen without the login
     * check that myAccountView applies.
     */
    private void openAccountManager() {
        Intent i = new Intent(getActivity(), AccountManagerActivity.class);
        startActivity(i);
    }

    private void showUser() {

    }

    //如果没有登录则实现方法提示需要登录
    private void showGuest() {
        userPicture.setImageResource(R.drawable.default_avatar);
        userNameTextView.setText("点击登录");
        gradeTextView.setText("未知");
        pointsTextView.setText("积分：0");

        userImprestTextView.setText("您还未开启预付款账号");
        userCouponsCountTextView.setText("你有0张优惠劵可用");
    }

    //退出登入时发送出去的
    private void logout() {
        // The positive button resets the token to DEFAULT_ACCESS_TOKEN, clears member info,
        // isLoaded, web cookies and the cert count, then posts a logout event. The exit_app
        // handler instead sets the token to an empty string and clears user info, so the two paths
        // clear different preferences.
        Dialog logoutDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.dialog_content_sign_out))
                .setPositiveButton(R.string.button_title_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                                Preferences.setMemberinfo(null);
                                isLoaded = false;
                                ((MainActivity) getActivity()).clearWebCookies();
                                Preferences.setCertCount(0);
                                eventBus.post(new LoginStatusChangedEvent(false));
                            }
                        })
                .setNegativeButton(getString(R.string.button_title_cancel),
                        null).create();

        // With cancel disabled, back or an outside tap cannot close the dialog, so the user has to
        // choose a button; the negative button has no listener and only dismisses it.
        logoutDialog.setCancelable(false);
        logoutDialog.show();
    }

    //礼物盒子开合动画
    private void playHeartbeatAnimation() {
        // First half of a pulse: over 200 ms the icon grows to 1.5 times its size around its
        // centre and fades to 0.4 alpha with an accelerating curve. fillAfter holds that state
        // until the end listener starts the second half.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.4f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Second half: over 600 ms it shrinks back to 1x and returns to full alpha with a
                // decelerating curve. fillAfter is false, so the view ends in its laid-out state.
                // One pulse takes 800 ms in total, which fits inside the Handler's 1000 ms
                // spacing.
                AnimationSet animationSet2 = new AnimationSet(true);
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationSet2.addAnimation(scaleAnimation2);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.4f, 1);
                animationSet2.addAnimation(alphaAnimation2);
                animationSet2.setDuration(600);
                animationSet2.setInterpolator(new DecelerateInterpolator());
                animationSet2.setFillAfter(false);
                giftImageView.startAnimation(animationSet2);
            }

        });
        giftImageView.startAnimation(animationSet);
    }

    //礼物盒子移出隐藏动画
    private void hideAnimation() {
        // Slides the icon right by 60 percent of its own width over 500 ms. fillAfter keeps it
        // shifted while visibility stays VISIBLE, and only clearAnimation in onShow or OnSuccess
        // undoes the shift.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        giftImageView.startAnimation(translateAnimation);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When fragment transactions show this tab again, the unread messages are checked again.
        if (!hidden) {
            updateMessageImageView();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view reference and the http client are assigned here, so every other method that
        // touches them depends on this having run.
        View v = inflater.inflate(R.layout.tab_user_center, container, false);

        userNameTextView = (TextView) v.findViewById(R.id.nameTextView);
        userImprestTextView = (TextView) v.findViewById(R.id.userImprestTextView);
        exit_app = (TextView) v.findViewById(R.id.exit_app);
        gradeTextView = (TextView) v.findViewById(R.id.gradeTextView111);
        unlogin_ui = (LinearLayout) v.findViewById(R.id.unlogin_ui);
        logined_ui = (LinearLayout) v.findViewById(R.id.logined_ui);
        login_in = (TextView) v.findViewById(R.id.login_in);
        regist_in = (TextView) v.findViewById(R.id.regist_in);
        username_num = (TextView) v.findViewById(R.id.username_num);
        level = (TextView) v.findViewById(R.id.level);
        //积分
        pointsTextView = (TextView) v.findViewById(R.id.pointsTextView111);
        //头像代码
        userPicture = (RoundedImageView) v.findViewById(R.id.imgAvatar1);
        // This listener replaces the shared one for the avatar. The login screen opens only while
        // the token is invalid, and it opens without REQUEST_LOGIN, so onActivityResult does not
        // reload the profile for this path.
        userPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                if (!AppUtils.IsValidAccessToken()) {
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
            }
        });
        //消息推送
        messageImageView = (ImageView) v
                .findViewById(R.id.messageImageView1);
        userCouponsCountTextView = (TextView) v
                .findViewById(R.id.userCouponsCountTextView);
        //开盒子
        giftImageView = (ImageView) v.findViewById(R.id.giftImageView);
        //在线客服
        online_custome = (RelativeLayout) v.findViewById(R.id.online_customer);
        help = (RelativeLayout) v.findViewById(R.id.help);

        lyLoading = v.findViewById(R.id.lyLoading);
        // Stays hidden until a request calls showProgressDlg.
        lyLoading.setVisibility(View.INVISIBLE);

//画面上方代办事务，
        v.findViewById(R.id.waittingForPayView).setOnClickListener(onClickListener);
        v.findViewById(R.id.waittingForSendView).setOnClickListener(onClickListener);
        v.findViewById(R.id.waittingForReceiveView).setOnClickListener(onClickListener);
        v.findViewById(R.id.waittingForCommentView).setOnClickListener(onClickListener);
        // 画面下方其它事务
        v.findViewById(R.id.aboutView).setOnClickListener(onClickListener);
        // Every id in this array must exist in tab_user_center, because findViewById returns null
        // for a missing id and the setOnClickListener call would then throw. giftImageView and
        // btnExitApp are routed through the shared listener too.
        for (int id : new int[]{R.id.pointsTextView, R.id.myConsultView, R.id.messageImageView2, R.id.messageImageView1,
                R.id.btnExitApp, R.id.my_order, R.id.my_address, R.id.my_certification, R.id.online_customer,
                R.id.myReturnApplyView, R.id.myRefundApplyView, R.id.myFavoriteView, R.id.myCustomerServiceView,
                R.id.myProfileView, R.id.myImprestAccountView, R.id.myCanvasserView, R.id.myAddressView,
                R.id.myAccountView, R.id.giftImageView}) {
            v.findViewById(id).setOnClickListener(onClickListener);
        }
        // Both links go to this fragment's own onClick, and both open the login screen.
        login_in.setOnClickListener(this);
        regist_in.setOnClickListener(this);
        //退出登入代码
        exitButton = (Button) v.findViewById(R.id.btnExitApp);
        // Logs out at once with no confirmation when the token is valid: it empties the token,
        // clears user info, posts a logout event and opens the login screen.
        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsValidAccessToken()) {
                    Preferences.setAccessToken("");
                    Preferences.setUserInfo(null);
                    eventBus.post(new LoginStatusChangedEvent(false));
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
            }
        });

        // The spinner lives inside the overlay, and showProgressDlg and closeProgressDlg both use
        // it.
        if (lyLoading != null) {
            whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
        }
        // A single client serves every request; each reply comes back through httpListener, told
        // apart by request code.
        http = new HttpUtil(getActivity(), httpListener);
        scrollView = (ZoomHeaderScrollView) v.findViewById(R.id.pull_refresh_scrollview);
        scrollView.setScrollPullListener(new PullScrollListener() {
            @Override
            public void outTop(int t) {

            }

            @Override
            public void outBottom(int t) {

            }

            @Override
            public void onTop(int t) {

            }

            @Override
            public void onStop(int position) {

            }

            @Override
            public void onScroll(ViewGroup view, int l, int t, int oldl, int oldt) {
                Toast.makeText(mContext, "t吐司", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefresh() {
                // A pull ends the refresh straight away, and no data is reloaded.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onBottom(int t) {

            }
        });
        return v;
    }

    private void showInfo() {
        // Runs only after a volume reply with code 200, so out_data is set by then; with a valid
        // token it also needs stored user info. gradeTextView and pointsTextView also receive
        // grade and points from the member record, so whichever reply arrives last decides what
        // they show.
        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        String accessToken = Preferences.getAccessToken();
        if (AppUtils.IsValidAccessToken()) {
            username_num.setText("用户名：" + userInfo.getUsername());
            gradeTextView.setText("可用储备金："+out_data.getS_voucher());
            pointsTextView.setText("赠送储备金："+out_data.getVoucher());
        } else {
            username_num.setText("未登录");
        }
    }

    /**
     * One listener serves most rows and switches on the view id. The WebViewActivity intent is
     * built up front for the web rows, which add webTitle and webUrl extras. Rows that need a
     * session show toast_login_prompts when the token is invalid.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Some branches replace this intent with a native screen before starting it.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);

            switch (v.getId()) {
                case R.id.pointsTextView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent i = new Intent(getActivity(), MyPointsActivity.class);
                        startActivity(i);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.nameTextView:
                case R.id.imgAvatar1:
                    if (AppUtils.IsValidAccessToken() == false) {
                        Intent i = new Intent(getActivity(), UserLoginActivity.class);
                        startActivityForResult(i, REQUEST_LOGIN);
                    }
                    break;
                case R.id.myConsultView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent.putExtra("webTitle", getString(R.string.layout_profile_my_consult));
                        intent.putExtra("webUrl", app.getAppConfig().getUserConsultations());
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.messageImageView2:
                    Intent i2 = new Intent(getActivity(), SettingActivity.class);
                    startActivity(i2);
                    break;
                case R.id.messageImageView1:
                    Intent i = new Intent(getActivity(), HiMessageActivity.class);
                    startActivity(i);
                    break;
                case R.id.btnExitApp:
                    logout();
                    break;
                // Opens orders with status "0"; the pending rows below pass "1", "2" and "3", and
                // the comment row passes the same "0".
                case R.id.my_order://我的订单
                    Intent order = new Intent(getActivity(), ProductOrdersActivity.class);
                    order.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "0");
                    startActivity(order);
                    break;
                // Address and certification rows open without any login check.
                case R.id.my_address://我的地址
                    Intent addressManagerActivity = new Intent(getActivity(), AdressManagerActivity.class);
                    startActivity(addressManagerActivity);
                    break;
                case R.id.my_certification://我的认证
                    Intent my_certification = new Intent(getActivity(), CertificationActivity.class);
                    startActivity(my_certification);
                    break;
                case R.id.waittingForPayView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent j = new Intent(getActivity(), ProductOrdersActivity.class);
                        j.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "1");
                        startActivity(j);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.waittingForSendView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent j = new Intent(getActivity(), ProductOrdersActivity.class);
                        j.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "2");
                        startActivity(j);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.waittingForReceiveView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent j = new Intent(getActivity(), ProductOrdersActivity.class);
                        j.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "3");
                        startActivity(j);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.waittingForCommentView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent j = new Intent(getActivity(), ProductOrdersActivity.class);
                        j.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "0");
                        startActivity(j);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;

                case R.id.aboutView:
                    Intent aboutActivity = new Intent(getActivity(), AboutActivity.class);
                    startActivity(aboutActivity);
                    break;
                // Fires an ACTION_VIEW intent on a custom-scheme URI built from the fixed number.
                // If no installed app handles that scheme, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                case R.id.online_customer:
                    String QQ_number = "100000001";
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + QQ_number;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
                case R.id.myReturnApplyView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent.putExtra("webTitle", getString(R.string.layout_profile_my_return_apply));
                        intent.putExtra("webUrl", app.getAppConfig().getMyReturnApply());
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.myRefundApplyView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent.putExtra("webTitle", "我的售后");
                        intent.putExtra("webUrl", app.getAppConfig().getMyRefundApply());
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                // A native favorites screen replaces the prebuilt web intent.
                case R.id.myFavoriteView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent = new Intent(getActivity(), MyFavoritesActivity.class);
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.myCustomerServiceView:
                    openAccountManager();
                    break;
                case R.id.myProfileView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent.putExtra("webTitle", getString(R.string.layout_profile_my_profile));
                        intent.putExtra("webUrl", app.getAppConfig().getUserProfile());
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.myImprestAccountView:
                    // A missing member record gives the same login toast as a missing session.
                    // IsOpenBalance then decides between the account screen and the screen that
                    // opens one.
                    if (AppUtils.IsValidAccessToken() == false || data == null) {
                        showToast(R.string.toast_login_prompts);
                    } else {
                        if (data.IsOpenBalance) {
                            Intent j = new Intent(getActivity(), MyImprestActivity.class);
                            startActivity(j);
                        } else {
                            intent = new Intent(getActivity(), OpenImprestActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.myCanvasserView:
                    if (AppUtils.IsValidAccessToken()) {
                        // When the member record has not loaded, a logged-in tap does nothing at
                        // all.
                        if (data != null) {
                            intent.putExtra("webTitle", getString(R.string.layout_profile_my_canvasser));
                            intent.putExtra("webUrl", app.getAppConfig().getMyReferral());
                            startActivity(intent);
                        }
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.myAddressView:
                    if (AppUtils.IsValidAccessToken()) {
                        intent.putExtra("webTitle", getString(R.string.layout_profile_my_address));
                        intent.putExtra("webUrl", app.getAppConfig().getUserAddress());
                        startActivity(intent);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.myAccountView:
                    if (AppUtils.IsValidAccessToken()) {
                        Intent j = new Intent(getActivity(), AccountManagerActivity.class);
                        startActivity(j);
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }
                    break;
                case R.id.giftImageView:
                    if (AppUtils.IsValidAccessToken()) {
                        if (data != null) {
                            intent = new Intent(getActivity(), LotteryActivity.class);
                            // Passes the member's point total to the lottery screen under the key
                            // "points".
                            intent.putExtra("points", data.Points);

                            startActivity(intent);
                        }
                    } else {
                        showToast(R.string.toast_login_prompts);
                    }

                    break;
            }

        }
    };


    /**
     * Every callback ends any pull-to-refresh and hides the overlay before it looks at the result.
     */
    private HttpUtil.HttpEventListener httpListener = new HttpUtil.HttpEventListener() {

        @Override
        public void OnTimeOut(int RequestCode) {
            scrollView.onRefreshComplete();
            closeProgressDlg();
        }

        @Override
        public void OnSuccess(int RequestCode, String content) {
            scrollView.onRefreshComplete();
            Log.e("", "REQUEST_USER_INFO" + content);
            closeProgressDlg();
            try {
            // A volume reply is parsed with Gson, and only code 200 stores its data and refreshes
            // the labels. Its request code matches no case in the switch that follows, so nothing
            // else happens for it.
            if (RequestCode == REQUEST_USER_VOLUME) {
                Gson gson = new Gson();
                ReturnOut returnOut = gson.fromJson(content, ReturnOut.class);
                int code = returnOut.getCode();
                if (code == 200) {
                    out_data = returnOut.getData();
                    showInfo();
                }
            }
                switch (RequestCode) {
                    case REQUEST_USER_INFO:
                        // DataParser can throw HiDataException here, which skips every UI update
                        // below and is handled in the catch.
                        data = DataParser.getUserInfoExtra(content);
                        userNameTextView.setText(data.RealName);
                        gradeTextView.setText(data.GradeName);
                        pointsTextView.setText("积分："
                                + data.Points);
                        if (data.WaitPayCount.length() > 0 && data.WaitPayCount != "0") {

                        }
                        userCouponsCountTextView.setText("你有"
                                + data.couponsCount + "张优惠劵可用");

                        if (data.IsOpenBalance) {
                            userImprestTextView
                                    .setText("￥" + data.Balance);
                        } else {
                            userImprestTextView
                                    .setText("您还未开启预付款账号");
                        }

                        // Local options that use default_avatar1 for the avatar; they hide the
                        // default_pic options held in the field.
                        DisplayImageOptions option = new DisplayImageOptions.Builder().
                                showImageForEmptyUri(R.drawable.default_avatar1).
                                showImageOnLoading(R.drawable.default_avatar1).
                                showImageOnFail(R.drawable.default_avatar1).
                                cacheOnDisc(true).
                                build();
                        // Applies the same gift rule as onShow, so the icon updates as soon as the
                        // record arrives.
                        if (data.EnableAppShake) {
                            giftImageView.setVisibility(View.VISIBLE);
                            myHandler.sendEmptyMessage(WHAT_PLAY_HEARTBEAT_ANIMATION);
                        } else {
                            giftImageView.clearAnimation();
                            giftImageView.setVisibility(View.INVISIBLE);
                        }

                        imageLoader.displayImage(data.picture, userPicture, option);
                        // Set only after the full record is drawn, so a parse failure leaves
                        // onShow free to try again.
                        isLoaded = true;
                        showUser();
                        break;
                    case REQUEST_USER_LOGOUT:
                        Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                        Preferences.setMemberinfo(null);
                        eventBus.post(new LoginStatusChangedEvent(false));
                        isLoaded = false;
                        break;
                }
            } catch (HiDataException ex) {
                // Error 107 is treated as an ended session: it clears the token and member info,
                // tells subscribers, and calls onShow to redraw for the new state. Any other
                // HiDataException code is ignored.
                if (ex.ErrorCode == 107) {
                    Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                    Preferences.setMemberinfo(null);
                    eventBus.post(new LoginStatusChangedEvent(false));
                    isLoaded = false;
                    onShow();

                }
            } catch (Exception e) {
                // Any other failure, a Gson parse error included, is logged and its message shown
                // as a toast.
                e.printStackTrace();
                showToast(e.getMessage());
            }

        }

        @Override
        public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
            scrollView.onRefreshComplete();
            closeProgressDlg();
        }
    };

    /**
     * Counts the pulses played in the current sequence; onShow resets it to 0.
     */
    private int showTime = 0;
    private final static int WHAT_PLAY_HEARTBEAT_ANIMATION = 1;
    private final static int WHAT_HIDE_ANIMATION = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * animations run on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PLAY_HEARTBEAT_ANIMATION:
                    playHeartbeatAnimation();
                    // Trace: the message plays a pulse at showTime 0, 1, 2 and 3 and schedules the
                    // next one a second later each time. At 4 it plays a fifth pulse and schedules
                    // the slide-away for one second later.
                    if (showTime < 4) {
                        myHandler.sendEmptyMessageDelayed(WHAT_PLAY_HEARTBEAT_ANIMATION, 1000);
                        showTime++;
                    } else
                        myHandler.sendEmptyMessageDelayed(WHAT_HIDE_ANIMATION, 1000);
                    break;
                case WHAT_HIDE_ANIMATION:
                    hideAnimation();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_in:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            case R.id.regist_in:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
        }
    }
}
