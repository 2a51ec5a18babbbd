/*
 * Runs one screen that switches between three panels (password login, phone-or-email registration,
 * and binding a third-party identity to an account) and sends each form to the server through
 * HttpUtil. Each request method checks its input, posts with one of the request codes and opens a
 * progress dialog. The single listener built in initData closes that dialog and handles the reply
 * according to that code. A successful login stores the user and default address in Preferences,
 * posts LoginStatusChangedEvent, returns RESULT_OK and finishes. changeView and SwapViews fade
 * between the panels, and currentShowView records which panel to fade out next.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.RegisterBean;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.events.LoginStatusChangedEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONTokener;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity implements TextView.OnEditorActionListener{

	/**
	 * Request code compared in OnSuccess; at 111 it differs from the three private codes 100 to
	 * 102, so replies cannot be confused.
	 */
	public static final int ADDRESS_QUEST = 111;
	/**
	 * Intent extra key read in initData: 1 opens the phone registration tab, and a missing extra
	 * or any other value keeps the login panel.
	 */
	public static final String INTENT_PARAM_TYPE = "open_type";

	/**
	 * These codes go to http.post and come back in the listener callbacks, which use them to tell
	 * which request finished, so each must stay distinct.
	 */
	private static int REQUEST_LOGIN                = 100;		//登陆
	private static int REQUEST_REGISTER             = 101;		//注册
	private static int REQUEST_SEND_VERIFY_CODE     = 102;		//请求验证码


	/**
	 * Default bus, used to broadcast a successful login to any subscribers.
	 */
	private EventBus eventBus = EventBus.getDefault();
	
	/**
	 * currentShowView starts as lyLogin in initViews and is always the panel most recently passed
	 * to changeView as its target.
	 */
	private View lyLogin,lyRegister,lyBinder,currentShowView;
	private RadioButton regTabLeftButton,regTabRightButton;
	private HttpUtil http;
	/**
	 * Registration and auto-binding are sent only while this box is checked.
	 */
	private CheckBox check_aggree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		// Only the checkbox is looked up here; the other views and listeners are wired in
		// initViews.
		check_aggree = (CheckBox) findViewById(R.id.check_aggree);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.getVerifyCodeButton:
			sendVerifyCode();
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.btnBinder:
			bindExistingAccount();
			break;
		case R.id.btnAutoBinder:
			// When unchecked, a short toast asks the user to tick the agreement box and no request
			// is sent.
			if(check_aggree.isChecked()){
				registerAndBind();
			}else{
				Toast.makeText(mContext,"请勾选同意协议按钮",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.regTabLeftButton:
			showReg(1);
			break;
		case R.id.regTabRightButton:
			showReg(2);
			break;
		case R.id.btnRegister:
			if(check_aggree.isChecked()){
				register();
			}else{
				Toast.makeText(mContext,"请勾选同意协议按钮",Toast.LENGTH_SHORT).show();
			}
			break;

		// Toggles the panel: from login or binder it goes to the phone registration tab, and from
		// registration back to login. Panels hidden by changeView become INVISIBLE, so only the
		// VISIBLE test picks the current one.
		case R.id.otherTextView:
			if(lyLogin.getVisibility()==View.VISIBLE){
				showReg(1);
			}else if(lyRegister.getVisibility()==View.VISIBLE){
				showLogin();
			}else if(lyBinder.getVisibility()==View.VISIBLE){
				showReg(1);
			}
			break;
		case R.id.forgotPwdTextView:
			forgotPwd();
			break;
		}
	}

	private void forgotPwd() {
		Intent intent = new Intent(this, TologinPwdActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sets the binder title and loads avatarString into the binder avatar, with default_pic shown
	 * for an empty, loading or failed image. It needs option and imageLoader from initData.
	 */
	private void showBinder(){
		((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.code_user_login_binder));
		setTitle(getString(R.string.code_user_login_binder));
		((TextView)findViewById(R.id.otherTextView)).setText(getString(R.string.register));
		imageLoader.displayImage(avatarString, avatarImageView, option);
		changeView(currentShowView, lyBinder);
	}

	/**
	 * 1 selects the phone tab and any other value the email tab. register() reads regPhoneView's
	 * visibility to choose which fields to submit, so this visibility is the registration mode.
	 */
	private void showReg(int type) {
		if(type==1){
			regTabLeftButton.setChecked(true);
			regTabRightButton.setChecked(false);
			findViewById(R.id.regPhoneView).setVisibility(View.VISIBLE);
			findViewById(R.id.regMailView).setVisibility(View.GONE);
		}else{
			regTabLeftButton.setChecked(false);
			regTabRightButton.setChecked(true);
			findViewById(R.id.regPhoneView).setVisibility(View.GONE);
			findViewById(R.id.regMailView).setVisibility(View.VISIBLE);
		}
		((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.register));
		((TextView)findViewById(R.id.otherTextView)).setText(getString(R.string.login));
		setTitle(getString(R.string.register));
		changeView(currentShowView, lyRegister);
	}

	private void showLogin() {
		setTitle(getString(R.string.login));
		((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.login));
		((TextView)findViewById(R.id.otherTextView)).setText(getString(R.string.register));
		changeView(currentShowView, lyLogin);
	}
	
	/**
	 * Fades fromView from full to 0.3 alpha over 500 ms, then hides it and fades toView in.
	 * currentShowView changes at once, before the fade ends. If both views are the same, for
	 * example showLogin while login is shown, the panel fades out, turns invisible and fades back
	 * in.
	 */
	private void changeView(final View fromView,final View toView){
		AlphaAnimation anim = new AlphaAnimation(1.0F, 0.3F);;
		anim.setDuration(500L);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fromView.setVisibility(View.INVISIBLE);
				// Posting to toView's queue runs the fade-in on a later pass of the UI loop, after
				// fromView is already invisible.
				toView.post(new SwapViews(toView));
			}
		});
		fromView.startAnimation(anim);
		currentShowView = toView;
	}
	
	/**
	 * The constant's name() is sent as the oauthType parameter.
	 */
	public enum OAuthType {
	    WEIXIN,
	    SINA,
	    QQ;

	    private static final Map<String, OAuthType> stringToEnum = new HashMap<String, OAuthType>();
	    static { // Initialize map from constant name to enum constant
	        // The map is keyed by toString(), which here is the constant name, so fromString("QQ")
	        // returns QQ while "qq" or an unknown string returns null.
	        for (OAuthType type : values())
	            stringToEnum.put(type.toString(), type);
	    }

	    // Returns the constant for the string, or null if string is invalid
	    public static OAuthType fromString(String symbol) {
	        return stringToEnum.get(symbol);
	    }
	};
	/**
	 * Third-party identity (type, open id, union id, nickname and avatar URL), sent by oauthLogin,
	 * bindExistingAccount and registerAndBind. oAuthType must be set before those calls, because
	 * its name() is read.
	 */
	private OAuthType oAuthType;

	private String thirdLoginUidString;

	private String thirdUnionIDString;

	private String nickNameString;

	private String avatarString;

	private ImageView avatarImageView;

	private DisplayImageOptions option;

	private ImageLoader imageLoader;
	/**
	 * Posts only the third-party identity under REQUEST_LOGIN, so the reply is parsed as a
	 * LoginBean2 login.
	 */
	private void oauthLogin() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etPassWord)).getWindowToken(), 0);
		String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=login";
		HashMap<String, String> params = new HashMap<>();
		params.put("oauthType", oAuthType.name());
		params.put("oauthOpenId", thirdLoginUidString);
		params.put("UnionID", thirdUnionIDString);
		http.post(url, REQUEST_LOGIN, params);
		showProgressDlg();
	}
	/**
	 * Only an empty number is rejected here. The mobile format is checked only later in
	 * register().
	 */
	private void sendVerifyCode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etRegPhone)).getWindowToken(), 0);
        String strPhone = ((EditText) findViewById(R.id.etRegPhone)).getText().toString().trim();
		if (strPhone.isEmpty()) {
			((EditText) findViewById(R.id.etRegPhone)).setError(getString(R.string.code_user_login_phone_error));
		} else {
			// Uri.encode escapes the number for the query string, so "+123" is sent as "%2B123"
			// and is not read as a space.
			String url = app.getAppConfig().RestfulServer + "/Account/sms?mobile="+Uri.encode(strPhone);
			http.post(url, REQUEST_SEND_VERIFY_CODE, null);
			Log.e("==========》","发送验证码测试接口地址"+url);
			showProgressDlg();
		}
	}
	/**
	 * Checks the user name first and then the password, marking only the first empty field. It
	 * then posts the credentials with this device's JPush registration id.
	 */
	private void login() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etPassWord)).getWindowToken(), 0);
		String strUserName = ((EditText) findViewById(R.id.etUserName)).getText().toString().trim();
		String strUserPwd = ((EditText) findViewById(R.id.etPassWord)).getText().toString().trim();
		// Values are trimmed, so a field holding only spaces counts as empty.
		if (strUserName.isEmpty()) {
			((EditText) findViewById(R.id.etUserName)).setError(getString(R.string.code_user_login_name_error));
		} else if (strUserPwd.isEmpty()) {
			((EditText) findViewById(R.id.etPassWord)).setError(getString(R.string.code_user_login_pwd_error));
		} else {
			String url = app.getAppConfig().RestfulServer + "Account/login_pwd?";
			String registrationID = JPushInterface.getRegistrationID(this);
			Log.e("","获取registrationID"+registrationID);
			Map<String,String> params = new HashMap<>();
			params.put("username",strUserName);
			params.put("password",strUserPwd);
			params.put("registration_id",registrationID);
			http.post(url, REQUEST_LOGIN, params);
			showProgressDlg();
		}
	}
	/**
	 * Sends the binder panel's credentials with the stored third-party identity under
	 * REQUEST_LOGIN, so a success is handled exactly like a normal login.
	 */
	private void bindExistingAccount() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etPassWord)).getWindowToken(), 0);
		String strUserName = ((EditText) findViewById(R.id.etBinderUserName)).getText().toString().trim();
		String strUserPwd = ((EditText) findViewById(R.id.etBinderPassWord)).getText().toString().trim();
		if (strUserName.isEmpty()) {
			((EditText) findViewById(R.id.etBinderUserName)).setError(getString(R.string.code_user_login_name_error));
		} else if (strUserPwd.isEmpty()) {
			((EditText) findViewById(R.id.etBinderPassWord)).setError(getString(R.string.code_user_login_pwd_error));
		} else {
			String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=login";
			HashMap<String, String> params = new HashMap<>();
			params.put("userName", strUserName);
			params.put("password", strUserPwd);
			params.put("oauthType", oAuthType.name());
			params.put("oauthOpenId", thirdLoginUidString);
			params.put("UnionID", thirdUnionIDString);
			params.put("oauthNickName", nickNameString);
			params.put("oauthAvatar", avatarString);
			http.post(url, REQUEST_LOGIN, params);
			showProgressDlg();
		}
	}

	/**
	 * Phone mode sends the number and verification code. Email mode sends the address with an
	 * empty vcode, and the address format is not checked. Checks run in order (phone format, code,
	 * password), and only the first failure is flagged.
	 */
	private void register() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		String strUserName;
		String strUserPwd;
		String strCode;
		int type=0;//0：手机注册，1：邮箱注册
		if(findViewById(R.id.regPhoneView).getVisibility()==View.VISIBLE){
			imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etRegPassWord)).getWindowToken(), 0);
			strUserName = ((EditText) findViewById(R.id.etRegPhone)).getText().toString().trim();
			strUserPwd = ((EditText) findViewById(R.id.etRegPassWord)).getText().toString().trim();
			((EditText) findViewById(R.id.etRegPassWordAgain)).getText().toString().trim();
			strCode = ((EditText) findViewById(R.id.etRegVerifyCode)).getText().toString().trim();
		}else{
			type=1;
			strCode="";
			imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etRegPassWord1)).getWindowToken(), 0);
			strUserName = ((EditText) findViewById(R.id.etRegMail)).getText().toString().trim();
			strUserPwd = ((EditText) findViewById(R.id.etRegPassWord1)).getText().toString().trim();
			((EditText) findViewById(R.id.etRegPassWordAgain1)).getText().toString().trim();
		}
		// The field is made focusable in touch mode before focus is requested, so focus and the
		// setError message land on the field that failed.
		if(type==0 && !StringUtil.isMobileNo(strUserName)){
			EditText sender = (EditText) findViewById(R.id.etRegPhone);
			sender.setFocusable(true);
			sender.setFocusableInTouchMode(true);
			sender.requestFocus();
			sender.requestFocusFromTouch();
			sender.setError(getString(R.string.code_user_login_phone_error));
		}else if(type==0 && strCode.isEmpty()){
			EditText sender = (EditText) findViewById(R.id.etRegVerifyCode);
			sender.setFocusable(true);
			sender.setFocusableInTouchMode(true);
			sender.requestFocus();
			sender.requestFocusFromTouch();
			sender.setError(getString(R.string.code_user_login_verify_code_error));
		}else if(strUserPwd.isEmpty()){
			// Picks the password field of whichever tab is active.
			EditText sender = type==0? (EditText) findViewById(R.id.etRegPassWord) : (EditText) findViewById(R.id.etRegPassWord1);
			sender.setFocusable(true);
			sender.setFocusableInTouchMode(true);
			sender.requestFocus();
			sender.requestFocusFromTouch();
			sender.setError(getString(R.string.code_user_login_pwd_error));
		}else {
			// Both modes post to the same endpoint under REQUEST_REGISTER.
			String url = app.getAppConfig().RestfulServer + "/account/registered";
			Log.e("=========","====接口测试注册地址===》"+app.getAppConfig().RestfulServer + "/account/registered");
			Map<String,String> params = new HashMap<>();
			params.put("vcode",strCode);
			params.put("username",strUserName);
			params.put("password",strUserPwd);
			http.post(url, REQUEST_REGISTER, params);
			showProgressDlg();
		}
	}
	/**
	 * Creates an account from the third-party identity alone, with no form input; onClick allows
	 * this only after the agreement box is checked.
	 */
	private void registerAndBind() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.etPassWord)).getWindowToken(), 0);
		String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=regiester";
		HashMap<String, String> params = new HashMap<>();
		params.put("oauthType", oAuthType.name());
		params.put("oauthOpenId", thirdLoginUidString);
		params.put("UnionID", thirdUnionIDString);
		params.put("oauthNickName", nickNameString);
		params.put("oauthAvatar", avatarString);
		http.post(url, REQUEST_REGISTER, params);
		showProgressDlg();
	}
	@Override
	protected void initViews() {
		lyLogin = findViewById(R.id.lyLogin);
		lyRegister = findViewById(R.id.lyRegister);
		lyBinder = findViewById(R.id.lyBinder);
		currentShowView = lyLogin;
		findViewById(R.id.btnBinder).setOnClickListener(this);
		findViewById(R.id.btnAutoBinder).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.btnRegister).setOnClickListener(this);
		findViewById(R.id.imgBack).setOnClickListener(this);
		findViewById(R.id.otherTextView).setOnClickListener(this);
		
		// Looked up inside lyBinder, so it is the binder panel's avatar.
		avatarImageView = (ImageView) lyBinder.findViewById(R.id.avatarImageView);
		
		 findViewById(R.id.wxLoginImageView).setOnClickListener(this);
	     findViewById(R.id.sinaLoginImageView).setOnClickListener(this);
	     findViewById(R.id.qqLoginImageView).setOnClickListener(this);
	     findViewById(R.id.getVerifyCodeButton).setOnClickListener(this);
	     ((EditText) findViewById(R.id.etUserName)).setOnEditorActionListener(this);
	     ((EditText) findViewById(R.id.etPassWord)).setOnEditorActionListener(this);
	     ((EditText) findViewById(R.id.etRegPhone)).setOnEditorActionListener(this);
	     ((EditText) findViewById(R.id.etRegPassWord)).setOnEditorActionListener(this);
	     regTabLeftButton = (RadioButton) findViewById(R.id.regTabLeftButton);
	     regTabLeftButton.setChecked(true);
	     regTabLeftButton.setOnClickListener(this);
	     regTabRightButton = (RadioButton) findViewById(R.id.regTabRightButton);
	     regTabRightButton.setOnClickListener(this);
	     findViewById(R.id.forgotPwdTextView).setOnClickListener(this);
	}
	@Override
	protected void initData() {
		// default_pic covers empty, loading and failed images; cacheOnDisc keeps downloaded
		// avatars on disk.
		option = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnLoading(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic).cacheOnDisc(true)
				.build();
		imageLoader = ImageLoader.getInstance();
		// One listener serves every request, telling them apart only by RequestCode.
		http = new HttpUtil(mContext, new HttpUtil.HttpEventListener() {
			
			@Override
			public void OnTimeOut(int RequestCode) {
				// Timeout and error both close the progress dialog that each request method
				// opened.
				showToast(R.string.oper_time_out);
				closeProgressDlg();
			}
			
			@Override
			public void OnSuccess(int RequestCode, String content) {
				// Closed first, whatever the request code.
				closeProgressDlg();
				if (RequestCode == REQUEST_LOGIN) {// 登陆完成
					Log.e("=========","====登录==="+content);
					Gson gson = new Gson();
					LoginBean2 loginBean2 = gson.fromJson(content, LoginBean2.class);
					// Code 200 counts as success. Otherwise the server message is toasted and the
					// screen stays open.
					if(loginBean2.getCode()==200){
						LoginBean2.DataBean data = loginBean2.getData();
						Preferences.setUserInfo(data);
						Preferences.setAccessToken("sdffadsf223243523");
						showToast(loginBean2.getMsg());
						// The server's address is copied field by field into an
						// AddressManagerBean.DataBean and stored as the default, and a null
						// address clears the stored default.
						LoginBean2.DataBean.AddressBean address = data.getAddress();
						AddressManagerBean.DataBean dataBean = new AddressManagerBean.DataBean();
						if(address==null){
							Preferences.setDefaultAddress(null);
						}else{
							dataBean.setName(address.getName());
							dataBean.setAddress(address.getAddress());
							dataBean.setProvince_name(address.getProvince_name());
							dataBean.setCity_name(address.getCity_name());
							dataBean.setCountry_name(address.getCountry_name());
							dataBean.setPhone(address.getPhone());
							dataBean.setIs_default(address.getIs_default());
							Preferences.setDefaultAddress(dataBean);
						}
						// Order: RESULT_OK for the caller, cert count reset to 0, the login
						// broadcast, then finish.
						setResult(Activity.RESULT_OK);
						Preferences.setCertCount(0);
						eventBus.post(new LoginStatusChangedEvent(true));
						finish();
					}else {
						showToast(loginBean2.getMsg());
					}
				}else {
				// REQUEST_LOGIN is handled above, so this chain sees only the other codes.
				if(RequestCode == ADDRESS_QUEST){
					new Gson();

				}else if (RequestCode == REQUEST_REGISTER) {// 注册完成
					Log.e("=========","====注册==="+content);

						Gson gson = new Gson();
						RegisterBean registerBean = gson.fromJson(content, RegisterBean.class);
						// On success the view switches back to the login panel. The server message
						// is toasted whether or not registration succeeded.
						if(registerBean.getCode()==200){
							registerBean.getData();
						changeView(currentShowView, lyLogin);
						}
						Toast.makeText(mContext,""+registerBean.getMsg(),Toast.LENGTH_SHORT).show();

				}else if(RequestCode == REQUEST_SEND_VERIFY_CODE){
						// Shows the success toast without reading any field of the reply.
						new JSONTokener(content);
						Log.e("=========","====验证码==="+content);
						showToast(R.string.toast_reg_send_verify_code_success);
					}else {
					// For any other code the reply goes through DataParser; the member info and
					// its SessionToken are stored, and the same success steps as a login follow. A
					// HiDataException is toasted with its Message, and other exceptions are only
					// printed.
					try {
						UserInfoVo user = DataParser.getUserInfo(content);
						Preferences.setMemberinfo(user);
						Preferences.setAccessToken(user.SessionToken);
						showToast(R.string.login_success);
						setResult(Activity.RESULT_OK);
						Preferences.setCertCount(0);
						eventBus.post(new LoginStatusChangedEvent(true));
						finish();
					} catch (HiDataException e) {
						if(RequestCode==REQUEST_LOGIN && e.ErrorCode==104){
						}else{
							showToast(e.Message);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				}

			}

			@Override
			public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
				showToast(ErrorMsg);
				closeProgressDlg();
			}
		});

		// Runs after the listener exists, so a request started from the registration panel is
		// handled.
		int isReg = getIntent().getIntExtra(INTENT_PARAM_TYPE, 0);
		if(isReg==1)
			showReg(1);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean bRet = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			login();
			bRet = true;
		}
		return bRet;
	}

	 /**
	  * Shows the target panel and fades it from 0.3 to full alpha over 500 ms; setFillAfter keeps
	  * the final alpha once the animation ends.
	  */
	 private final class SwapViews implements Runnable {
	        private final View sender;

	        public SwapViews(View view) {
	            this.sender = view;
	        }

	        @Override
	        public void run() {
	        	sender.setVisibility(View.VISIBLE);
	            AlphaAnimation anim2 = new AlphaAnimation(0.3F, 1.0F);
	            anim2.setFillAfter(true);
	            anim2.setDuration(500L);
	            sender.startAnimation(anim2);
	        }
	    }
}
