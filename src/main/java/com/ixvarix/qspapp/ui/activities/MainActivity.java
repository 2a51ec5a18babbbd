/*
 * Main seller screen with a four-button bottom bar: tabs 0 and 3 swap tagged fragments inside one
 * container, while buttons 2 and 3 start separate activities once the user holds a valid access
 * token. onCreate binds views, wires the bar and side drawer, and may ask for location, storage
 * and camera permissions. It also registers with EventBus and a push-message receiver, and
 * onDestroy releases both. The cert-count badge follows stored preferences plus CertChangeEvent
 * and LoginStatusChangedEvent. JPush alias and tags come from the stored member and are retried
 * after a timeout through a Handler.
 */
package com.ixvarix.qspapp.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.JiGuangInfoMsg;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.events.CertChangeEvent;
import com.ixvarix.qspapp.events.LoginStatusChangedEvent;
import com.ixvarix.qspapp.ui.activities.adapter.MyShopDrawLayoutAdapter;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.user.UpUserInfoActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.widgets.BadgeView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
     销售商主界面
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener{
	public static final String TAG = "Main";

	/**
	 * Action string that the push receiver below filters on; KEY_MESSAGE and KEY_EXTRAS name its
	 * intent extras.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.hishop.mobile.MESSAGE_RECEIVED_ACTION";

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static so other code can test whether this screen is visible; onResume sets it and onPause
	 * clears it.
	 */
	public static boolean isForeground = false;
	/**
	 * Tag for each tab's fragment, indexed like tabButtons; changeTabs finds existing fragments by
	 * these tags.
	 */
	private static final String[] FRAGMENT_TAGS = new String[] { "page1", "page2",
			"page3", "page4" };
	public static final String INTENT_INIT_TAB = "init_tab";
    private BaseFragMent mFragment;
	/**
	 * Index of the tab whose icon is selected; -1 means no tab yet, which makes onResume open tab
	 * 0.
	 */
	private int currentTabIndex = -1;
	/**
	 * Eight icons: entries 0 to 3 are the unselected icons of tabs 0 to 3, and entries 4 to 7 the
	 * selected ones, so tab i's selected icon sits at i + 4.
	 */
	private int[] tabImageRes;
	private int[] tabButtons;
    private int[] tabTv;


	private EventBus eventBus;
	private AlertDialog dialog;
	// 提示标识
	protected ProgressDialog progressDialog;

	private BadgeView certCountBadgeView;
    private ImageView photo3;
	@Bind(R.id.activity_diver_home)
	DrawerLayout activityDiverHome;
	@Bind(R.id.recycle_diver_slip)
	RecyclerView recycleDiverSlip;
	@Bind(R.id.tv_01)
	TextView tv01;
	@Bind(R.id.tv_02)
	TextView tv02;
	@Bind(R.id.tv_03)
	TextView tv03;


    /**
     * Order matters: only permissions[0], fine location, is checked to decide whether to show the
     * request dialog, but all four are requested together.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android rejects it once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 是否显示标题
        setContentView(R.layout.activity_main);
		// Binding fills activityDiverHome and recycleDiverSlip, which initViews uses right after,
		// so it must run first.
		ButterKnife.bind(this);
		// 先取得视图，initData 会用到角标视图
        initViews();
		initData();
        // Registered here and unregistered in onDestroy, so onDestroy relies on this call having
        // run.
        registerMessageReceiver();
	}
    public void initViews(){
	    //菜单点击
	    findViewById(R.id.index_nav_btn_01).setOnClickListener(this);
	    findViewById(R.id.index_nav_btn_02).setOnClickListener(this);
	    findViewById(R.id.index_nav_btn_03).setOnClickListener(this);
	    findViewById(R.id.index_nav_btn_04).setOnClickListener(this);
        certCountBadgeView = (BadgeView) findViewById(R.id.certProductCountTextView);
        photo3= (ImageView) findViewById(R.id.photo3);
        // The badge starts hidden; initData and the event handlers show it only when there is a
        // positive count.
        certCountBadgeView.setVisibility(View.INVISIBLE);
	    // 侧滑
	    MyShopDrawLayoutAdapter myDrawLayoutAdapter = new MyShopDrawLayoutAdapter(this);
	    recycleDiverSlip.setLayoutManager(new LinearLayoutManager(this));
	    recycleDiverSlip.setAdapter(myDrawLayoutAdapter);

        // Runtime permissions exist only from Android 6.0 (API 23) on; earlier versions grant them
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(MainActivity.this, permissions[0]);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserRequestPermission();
            }
        }

        photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A user without a valid token is sent to login instead of the profile editor.
                if (!AppUtils.IsValidAccessToken())
                    intent= new Intent(MainActivity.this, UserLoginActivity.class);
                else
                    intent= new Intent(MainActivity.this, UpUserInfoActivity.class);
                startActivity(intent);
            }
        });


    }
	public void initData() {
		// 自定义的提供函数
		setAliasAndTag();

        eventBus = EventBus.getDefault();
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        eventBus.register(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getString(R.string.dialog_title_waitting));
		progressDialog.setMessage(getString(R.string.dialog_content_waitting));
		progressDialog.setIndeterminate(false);
		// Not cancelable, so only closeProgressDlg removes the spinner.
		progressDialog.setCancelable(false);


		((HiApplication) this.getApplication()).setMain(this);
		tabImageRes = new int[8];
		tabImageRes[0] = R.drawable.shop_home_disselect;
		tabImageRes[1] = R.drawable.shop_order_disselect;
		tabImageRes[2] = R.drawable.shop_cert_disselect;
		tabImageRes[3] = R.drawable.personal_0;
		tabImageRes[4] = R.drawable.shop_home_select;
		tabImageRes[5] = R.drawable.shop_order_select;
		tabImageRes[6] = R.drawable.shop_certr_select;
		tabImageRes[7] = R.drawable.personal_1;
		// Button IDs for tabs 0 to 3; changeTabs swaps the icon of the button at the tab's index.
		tabButtons = new int[4];
		tabButtons[0] = R.id.index_nav_btn_01;
		tabButtons[1] = R.id.index_nav_btn_02;
		tabButtons[2] = R.id.index_nav_btn_03;
		tabButtons[3] = R.id.index_nav_btn_04;
        // Only three text views, so tab 3 has no entry here; changeTabs checks the length before
        // indexing.
        tabTv=new int[3];
        tabTv[0]=R.id.tv_01;
        tabTv[1]=R.id.tv_02;
        tabTv[2]=R.id.tv_03;
/*BadgeView*/
        if(AppUtils.IsValidAccessToken()){
            if(Preferences.getCertCount() > 0) {
                certCountBadgeView.setVisibility(View.VISIBLE);
                certCountBadgeView.setText(Preferences.getCertCount()+"");//给text赋值
            }
        }
	}

	/*----------------------------------------------------------（进度对话框[main有多个用方法抽取]）*/
	// 打开等待对话框
	protected synchronized void showProgressDlg() {
		// progressDialog is created in initData, which must have run before this is called.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected synchronized void closeProgressDlg() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/*----------------------------------------------------------（页面跳转）---------------------------------------------------------*/
	private int preChangeIndex = -1;

	/**
	 * Stores a tab for onResume to open on the next resume; -1 means nothing pending.
	 */
	public void preChangeTabs(int tabIndex) {
		preChangeIndex = tabIndex;
	}

	// 改变页面
	public void changeTabs(int index) {
		// index must be 0 to 3; any other value throws on FRAGMENT_TAGS[index].
		String mTag = FRAGMENT_TAGS[index];
        mFragment = (BaseFragMent) getSupportFragmentManager().findFragmentByTag(mTag);
		// Choosing the tab that is already current changes nothing.
		if (index != currentTabIndex) {
			if (currentTabIndex >= 0) {
				// 取消之前的背景
				ImageView img = (ImageView) findViewById(tabButtons[currentTabIndex]);
				// Puts back the unselected icon of the previous tab, e.g. tab 1 gets
				// tabImageRes[1].
				img.setImageResource(tabImageRes[currentTabIndex]);
				img.invalidate();
			}
			ImageView img = (ImageView) findViewById(tabButtons[index]);
            // 第四个标签没有对应的文字视图
            TextView tv = index < tabTv.length ? (TextView) findViewById(tabTv[index]) : null;

			// Selected icon: for index 1 this is tabImageRes[5].
			img.setImageResource(tabImageRes[index + 4]);
            if (tv != null)
                tv.invalidate();
			img.invalidate();

			// Set before any fragment work, so for index 2, where no fragment is created, the
			// index and icon change while the fragment container is left as it was.
			currentTabIndex = index;


            // Fragments are made lazily and tagged with FRAGMENT_TAGS[index], so a later switch finds
            // them by tag and shows them instead of adding again.
            if (mFragment == null) {
                switch (index) {
                    case 0:
                        mFragment= new TabHomeFragMent(activityDiverHome);
                    	break;
                    case 1:
                        mFragment = new ShopTabOrderFragment();
                    	break;
                    case 2:
                        break;
                    case 3:
                        mFragment = new TabUserCenterFragMent();
                }
                if (mFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Hides every other tab's fragment that already exists, so only the new one
                    // shows.
                    for (int i = 0; i < 4; i++) {
                        if (i != index) {
                             BaseFragMent fragment = (BaseFragMent) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[i]);
                            if (fragment != null)
                                ft.hide(fragment);
                        }
                    }
                    ft.add(R.id.fragments, mFragment, FRAGMENT_TAGS[index]);
                    ft.commit();
                }
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < 4; i++) {
                    if (i != index) {
                         BaseFragMent fragment = (BaseFragMent) getSupportFragmentManager()
                               .findFragmentByTag(FRAGMENT_TAGS[i]);
                        if (fragment != null)
                            ft.hide(fragment);
                    }
                }
                ft.show(mFragment);
                ft.commit();
                // onShow runs only when an existing fragment is shown again, not when one is first
                // added.
                mFragment.onShow();
            }
		}
	}
    //执行跳转登录
    private void goLogin() {
        // Opens login only when the stored token is an empty string, a narrower test than
        // AppUtils.IsValidAccessToken used elsewhere.
        String token = Preferences.getAccessToken();
        if(token.isEmpty()){
            Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
            startActivity(intent);
        }
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Buttons 1 and 4 switch fragments in place; buttons 2 and 3 start separate activities.
		case R.id.index_nav_btn_01:
			changeTabs(0);
			break;
		case R.id.index_nav_btn_02://首页进入之后，需要进行登录

            //获取用户的  AccessToken 后判断是否登录
            String accessToken=Preferences.getAccessToken();
            Log.e("", "获取是否为空！" + isEmpty(accessToken));
            if(!AppUtils.IsValidAccessToken()){
                Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                startActivity(intent);
            }else {
                Intent intents = new Intent(MainActivity.this, ProductOrdersActivity.class);
                startActivity(intents);
                // Passing 0 for both animations makes the new screen appear without a transition,
                // like a tab change.
                overridePendingTransition(0, 0);
            }

			break;
		case R.id.index_nav_btn_03:

            if(AppUtils.IsValidAccessToken()){
                startActivity(new Intent(MainActivity.this, CertActivity1.class));
                overridePendingTransition(0, 0);
            }else {
                Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                startActivity(intent);
            }
            break;
		case R.id.index_nav_btn_04:
			changeTabs(3);
			break;
		}

	}

	/*------------------------------------------------------------------（清楚浏览器缓存的令牌和昵称）-----------------------------------------------------*/
	public void clearWebCookies() {
	    // CookieSyncManager.getInstance throws unless createInstance was called first, so this
	    // call must come before sync.
	    CookieSyncManager.createInstance(getApplicationContext());

	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.removeSessionCookie();
	    cookieManager.removeAllCookie();
	    // Flushes the cookie removals to storage.
	    CookieSyncManager.getInstance().sync();
	}
	/*------------------------------------------------------------------（事件）-----------------------------------------------------*/
	@Override
	protected void onResume() {
		isForeground = true;
		// Tab 2 has no fragment: the cart opens as the bottom bar's 购物车 does.
		if (preChangeIndex == 2) {
			preChangeIndex = -1;
			onClick(findViewById(R.id.index_nav_btn_03));
		}
		// A pending tab equal to the current one is neither applied nor cleared; e.g. pending 0
		// while on tab 0 stays set for the next resume.
		if (preChangeIndex >= 0 && preChangeIndex != currentTabIndex) {
			changeTabs(preChangeIndex);
			preChangeIndex = -1;
		} else {
			if (currentTabIndex < 0) {
				// First resume with nothing pending opens the home tab.
				changeTabs(0);
			}
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return this new intent instead of the one that first started
		// the activity.
		setIntent(intent);
	}

	//更新购物车的数据


	@Subscribe
	public void onEvent(CertChangeEvent event) {
        // No threadMode is given, so EventBus calls this on the posting thread; it changes views,
        // so posting must happen on the main thread.
        if(event.getCount()>0){
            certCountBadgeView.setVisibility(View.VISIBLE);
            certCountBadgeView.setText(event.getCount()+"");//给text赋值
        }else
            certCountBadgeView.setVisibility(View.INVISIBLE);
	}


	/*登录时购物数量的清空*/
	@Subscribe
	public void onEvent(LoginStatusChangedEvent event) {
        // The logged-in member may have changed, so the push alias and tags are set again.
        setAliasAndTag();
		if (event.IsLogined()) {
            // On login the badge appears only when the stored count is positive; with a zero count
            // it keeps its earlier visibility.
            if(Preferences.getCertCount() > 0) {
                certCountBadgeView.setVisibility(View.VISIBLE);
                certCountBadgeView.setText(Preferences.getCertCount()+"");//给text赋值
            }
		}else{
			certCountBadgeView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver and eventBus.register from onCreate.
		unregisterReceiver(mMessageReceiver);
		eventBus.unregister(this);
		super.onDestroy();
	}
	/*------------------------------------------------------------------（别名）-----------------------------------------------------*/

	public static final int MSG_SEND_PUSH_ALIAS_AND_TAG = 1001;


	/**
	 * True for null, empty or whitespace-only text; e.g. "  " trims to length 0 and returns true.
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}

	// 设置别名保证同一个uid，push服务的同一个相同的用户id
	public void setAliasAndTag() {
		// Without stored member info nothing is sent to JPush.
		UserInfoVo user = Preferences.getMemberinfo();
		Set<String> tagSet = new LinkedHashSet<String>();
		if (user != null) {
			// The single tag is the member's GradeId as text; the alias is the member's UID.
			tagSet.add(user.GradeId + "");
			JPushInterface.setAliasAndTags(getApplicationContext(), user.UID ,
					tagSet, mAliasTagCallback);
		}
	}

	public final TagAliasCallback mAliasTagCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			// Timeout: a retry message is queued for 1000 * 30 = 30000 ms later, but only while
			// the device is connected; other failure codes are just logged.
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (AppUtils.isConnected(getApplicationContext())) {
					msgHandler.sendMessageDelayed(msgHandler.obtainMessage(
							MSG_SEND_PUSH_ALIAS_AND_TAG), 1000 * 30);
				}

				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.i(TAG, logs);

			}
		}

	};

	/**
	 * Created during field setup on the main thread, so the no-argument Handler uses the main
	 * looper and the retry runs on the UI thread.
	 */
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_PUSH_ALIAS_AND_TAG:
				setAliasAndTag();
				break;
			default:
			}
		}
	};

	/**
	 * Sticky subscription: on register EventBus also delivers the last JiGuangInfoMsg posted
	 * before it, on the main thread.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(JiGuangInfoMsg msg){

	}

	/*------------------------------------------------------------------（极光回调）-----------------------------------------------------*/
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only orders receivers of ordered broadcasts; this receiver gets the action only
		// between onCreate and onDestroy.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	private MessageReceiver mMessageReceiver;

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);//自定义内容
				String extras = intent.getStringExtra(KEY_EXTRAS);//自定义内容描述
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + message + "\n");
				// Text looks like "message : hello\n", with an "extras : ...\n" line added only
				// when the extras are not blank.
				if (!isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
	}

	/*------------------------------------------------------------------（ACCESS_FINE_LOCATION）-----------------------------------------------------*/

	private void showDialogTipUserRequestPermission() {

		// Not cancelable, so the user must pick a button; the negative button just closes the
		// dialog.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name)+"需要获取一些权限")
				.setMessage("为了保障您正常使用我们的产品，需要向您获取部分手机权限，否则有些功能可能无法使用哦！")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startRequestPermission();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		})
				.setCancelable(false).show();
	}

	/**
	 * 开始提交请求权限
	 */
	private void startRequestPermission() {
		// Request code 12 is the value onRequestPermissionsResult checks for.
		ActivityCompat.requestPermissions(this, permissions, 12);
	}

	/**
	 * 用户权限 申请 的回调方法
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first result, fine location, decides the outcome; the other three are not
		// examined.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 如果用户 不允许我们使用权限， 我们应该提醒用户， 否则app无法正常工作
		if (requestCode == 12 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// 被禁止授权
				boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
				if(!showRequestPermission){
					// 上次弹出权限点击了禁止，并勾选了 不再提示
					showDialogTipUserGoToAppSettting();
				}
			} else {
				//权限获取成功
				Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 显示 提示用户 到 设置中修改权限
	 */
	private void showDialogTipUserGoToAppSettting() {
		// Kept in the dialog field; like the first dialog it cannot be dismissed without a button.
		dialog = new AlertDialog.Builder(this)
				.setTitle("权限不可用")
				.setMessage("请在-应用设置-权限-中，允使用权限来保证应用的使用")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false).show();
	}

	/**
	 * 跳转到当前应用的设置界面
	 */
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package: URI with this app's package name opens this app's own details page in system
		// settings.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 123);
	}
}
