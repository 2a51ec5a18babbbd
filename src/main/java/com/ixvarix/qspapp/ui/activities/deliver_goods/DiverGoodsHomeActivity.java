/*
 * Runs the goods-delivery home screen. The user picks one of four vehicle tabs, sets the start and
 * end points through a map screen, and fills in sender and receiver details, weight, a remark,
 * their own price and a coupon before submitting an order that opens payment. State lives in
 * fields shared by onClick, onActivityResult and one OkhttpUtils listener, which tells server
 * replies apart by request code. Coordinates from the location client or from returned screens go
 * through gettitle, which reverse-geocodes on a worker thread. Only then does it fill the position
 * beans that commitOrder checks. Resumes, tab changes, weight changes and each result once both
 * points are known all request a fresh price estimate.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.app.UpdateManager;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CarParamBean;
import com.ixvarix.qspapp.entities.CommitOrderBean;
import com.ixvarix.qspapp.entities.GetResulesBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.PostionEndBean;
import com.ixvarix.qspapp.entities.PostionStartBean;
import com.ixvarix.qspapp.entities.PriceBean;
import com.ixvarix.qspapp.entities.ReciveGoodsBean;
import com.ixvarix.qspapp.entities.SendGoodsBean;
import com.ixvarix.qspapp.entities.VersonBean;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.ixvarix.qspapp.ui.activities.PayActivity;
import com.ixvarix.qspapp.ui.activities.adapter.MyDrawLayoutAdapter1;
import com.ixvarix.qspapp.ui.activities.join_driver.ContactUrl;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as its own click, date-picker, location and POI listener. The LocationSource and POI
 * callbacks below are empty.
 */
public class DiverGoodsHomeActivity extends AppCompatActivity implements View.OnClickListener,
		OnDateSetListener,LocationSource,AMapLocationListener,PoiSearch.OnPoiSearchListener

{
	@Bind(R.id.activity_diver_home)
	DrawerLayout activityDiverHome;
	@Bind(R.id.imgBack)
	ImageView imgBack;
	@Bind(R.id.slip_menu)
	LinearLayout slipMenu;
	@Bind(R.id.start_destination)
	LinearLayout startDestination;
	@Bind(R.id.end_destination)
	LinearLayout endDestination;
	@Bind(R.id.price_diver)
	TextView priceDiver;
	@Bind(R.id.title_poi_start)
	TextView titlePoiStart;
	@Bind(R.id.detailed_poi_start)
	TextView detailedPoiStart;
	@Bind(R.id.title_poi_end)
	TextView titlePoiEnd;
	@Bind(R.id.detailed_poi_end)
	TextView detailedPoiEnd;
	@Bind(R.id.shop_in)
	TextView shopIn;
	@Bind(R.id.add_info)
	TextView addInfo;
	@Bind(R.id.left_go)
	ImageView leftGo; //左右切换图片
	@Bind(R.id.right_go)
	ImageView rightGo; //左右切换图片
	@Bind(R.id.car_load)
	TextView carLoad; //货物标重
	@Bind(R.id.car_specifications)
	TextView carSpecifications; //车厢尺寸
	@Bind(R.id.car_volume)
	TextView carVolume; //车厢体积
	@Bind(R.id.car_appointment_bootom)
	ImageView carAppointmentBootom; //预约 立即，电话
	@Bind(R.id.car_nowuse_bootom)
	ImageView carNowuseBootom; //预约 立即，电话
	@Bind(R.id.car_call_bootom)
	ImageView carCallBootom; //预约 立即，电话
	@Bind(R.id.photo_login)
	RoundedImageView photoLogin; //头像
	@Bind(R.id.go_login)
	TextView goLogin; //登录状态
	@Bind(R.id.add_weight)
	TextView addWeight; //追加重量
	@Bind(R.id.add_youhui)
	TextView addYouhui; //优惠
	@Bind(R.id.add_price)
	TextView addPrice; //追加金额

	TimePickerDialog mDialogAll;
	TimePickerDialog mDialogYearMonthDay;
	TimePickerDialog mDialogYearMonth;
	TimePickerDialog mDialogMonthDayHourMinute;
	TimePickerDialog mDialogHourMinute;
	TextView mTvTime;

	/**
	 * Kept in a field instead of a local because textWatcher, built once per activity, writes into
	 * whichever price box the add_price dialog created last.
	 */
	private EditText in_info13;
	private ListView drawerList;
	private ReciveGoodsBean reciveGoodsBean;
	private ArrayList<Fragment> fraList = new ArrayList<>();
	private TabLayout tableLayout;
	private ViewPager viewPager;
	/**
	 * Index 0 to 3 of the selected vehicle tab, matching the four fragments. The server receives
	 * it as 1 to 4, in car_type on submit and in type on price requests.
	 */
	private int mPostion = 0;
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private OkhttpUtils okhttpUtils;
	private static final int DECIMAL_DIGITS = 1;
	/**
	 * Request code for the pricing-rules reply, which fills relues_data.
	 */
	private static final int GETRESULES = 200;//网络查询价格
	private GetResulesBean.DataBean relues_data;
	private CarParamBean carParamBean;
	private AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;
	private boolean startSecltedTag = false;//选择起点
	private boolean endSecltedTag = false;//选择终点
	private boolean startClickTag = false;//点击起点
	/**
	 * Straight-line distance in km. getNetPrice, calcCar and calcQingqi round it up in place with
	 * Math.ceil, so after a price request it holds a whole number: 3.2 becomes 4.0.
	 */
	private double useCalcDistance = 1;//默认计算距离
	private double goods_weight = 1;//货物重量
	private LatLng latLng_start;//起点
	private LatLng latLng_end;//终点
	/**
	 * money holds the server estimate and real_money the user's own price. Submit and payment use
	 * real_money when it is above zero, otherwise money.
	 */
	Double money = 0.0; //系统估算金额
	Double real_money = 0.0; //期望金额
	private PostionStartBean postionStartBean;
	private PostionEndBean postionEndBean;
	/**
	 * Empty means an immediate order (is_type 2). Once onDateSet fills it, it stays set for every
	 * later submit in this activity, because nothing here resets it.
	 */
	private String text_time = ""; //预约时间
	private SendGoodsBean sendGoodsBean;
	private HiApplication app;
	private String beizhu;
	/**
	 * Limits the price box to DECIMAL_DIGITS decimals and strips leading zeros. Each setText
	 * inside fires this watcher again, and that second pass finds the already-trimmed text and
	 * changes nothing.
	 */
	TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (s.toString().contains("."))
			{
				// Example: "12.345" has three digits after the dot, more than 1, so it is cut to
				// "12.3" and the cursor moves to the end.
				if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS)
				{
					s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
					in_info13.setText(s);
					in_info13.setSelection(s.length());
				}
			}
			// A lone "." becomes "0." with the cursor placed after the dot.
			if (s.toString().trim().substring(0).equals("."))
			{
				s = "0" + s;
				in_info13.setText(s);
				in_info13.setSelection(2);
			}

			// A leading zero not followed by a dot collapses to "0": typing "05" leaves "0", while
			// "0.5" passes unchanged.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
			{
				if (!s.toString().substring(1, 2).equals("."))
				{
					in_info13.setText(s.subSequence(0, 1));
					in_info13.setSelection(1);
					return;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};


	// 备注
	private String beizhu1 = "";

	// 优惠金额
	private Double youhui_money = 0.0;

	/**
	 * Filled by result code 229. When no coupon was picked, string concatenation hands payment the
	 * text "null".
	 */
	private String youhui_id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diver_home);
		// Binding has to come before initListener, which attaches listeners to the bound views.
		ButterKnife.bind(this);
		app = (HiApplication) getApplication();
		// Starts in adapter mode 0. The automatic version reply (2002) swaps in mode 1 when
		// checkUpdate finds a newer version.
		drawerList = (ListView) findViewById(R.id.recycle_diver_slip1);
		drawerList.setAdapter(new MyDrawLayoutAdapter1(this, 0));
		initListener();
		tableLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		SmallVvanFragment smallVvanFragment = new SmallVvanFragment();
		MediumVanFragment mediumVanFragment = new MediumVanFragment();
		FlatbedTruckFragment flatbedTruckFragment = new FlatbedTruckFragment();
		MidsizeCompartmentsFragment midsizeCompartmentsFragment = new MidsizeCompartmentsFragment();
		fraList.add(smallVvanFragment);
		fraList.add(mediumVanFragment);
		fraList.add(flatbedTruckFragment);
		fraList.add(midsizeCompartmentsFragment);

		tableLayout.setSelectedTabIndicatorColor(Color.parseColor("#F08B5A"));

		viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), fraList));
		// Keeps tabs and pages in step, so paging through leftGo or rightGo also fires
		// onTabSelected below.
		tableLayout.setupWithViewPager(viewPager);   //将TabLayout和ViewPager进行关联，让两者联动起来
		// The tab listener is only added further down, so the first tab's specs are set directly
		// here.
		setCarPramar("50公斤", "0.8*0.3*0.1米", "0.6方");

		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		mlocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Sets the high-accuracy interval to 2,000,000,000 ms, roughly 23 days between fixes.
		mLocationOption.setInterval(2000000000);
		mlocationClient.setLocationOption(mLocationOption);
		//启动定位
		mlocationClient.startLocation();
		postionStartBean = new PostionStartBean();
		postionEndBean = new PostionEndBean();

		tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				int position = tab.getPosition();  //获得当前位置
				// Stored so that getNetPrice and commitOrder send the vehicle type of the tab now
				// showing.
				mPostion = position;
				switch (position)
				{
					case 0:
						setCarPramar("50公斤", "0.8*0.3*0.1米", "0.6方");
						getNetPrice();
						break;
					case 1:
					setCarPramar("800公斤", "1.8*1.3*1.1米", "2.6方");
						getNetPrice();
						break;
					case 2:
					setCarPramar("1吨", "2.7*1.5*1.7米", "6.9方");
						getNetPrice();
						break;
					case 3:
					setCarPramar("1.8吨", "4.2*1.8*1.8米", "13.6方");
						getNetPrice();
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}
		});


		photoLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A valid token opens the profile page for the stored uid; otherwise the login
				// screen opens.
				if(AppUtils.IsValidAccessToken()){
					final LoginBean2.DataBean userInfo = Preferences.getUserInfo();
					Intent intent = new Intent(DiverGoodsHomeActivity.this, WebViewActivity.class);
					ContactUrl contactUrl = new ContactUrl();
					intent.putExtra("webUrl", contactUrl.UserInfo+"?uid="+userInfo.getUid());
					intent.putExtra("webTitle", "个人信息");
					startActivity(intent);
				}else{
					Intent intent = new Intent(DiverGoodsHomeActivity.this, UserLoginActivity.class);
					startActivity(intent);
				}
			}
		});




		// One listener serves every request, told apart by requestCode: 200 is pricing rules, 2001
		// order submit, 2000 the manual version check, 2002 the automatic one, and 10091 the price
		// estimate.
		okhttpUtils = new OkhttpUtils(this, 100, new OkListener()
		{
			@Override
			public void onSuccess(int requestCode, String result)
			{

				Gson gson = new Gson();

				if (requestCode == GETRESULES)
				{
					GetResulesBean getResulesBean = gson.fromJson(result, GetResulesBean.class);
					// relues_data is only replaced on code 200, so a failed reply keeps the
					// earlier rules, or null if none have arrived.
					if (getResulesBean.getCode() == 200)
					{
						relues_data = getResulesBean.getData();
					}
				}

				if (requestCode == 2001)
				{
					CommitOrderBean  commitOrderBean = gson.fromJson(result, CommitOrderBean.class);

					if(commitOrderBean.getCode() ==200){

						Intent intent = new Intent(DiverGoodsHomeActivity.this, PayActivity.class);
						// Uses the same amount rule as commitOrder, so payment matches the
						// submitted price unless money or real_money changed in between.
						if(real_money >0){
							intent.putExtra("money", real_money+"");
						}else{
							intent.putExtra("money", money+"");
						}

						intent.putExtra("youhui_id", youhui_id+"");
						intent.putExtra("order_id", commitOrderBean.getData()+"");

						intent.putExtra("inType", "car_pay");

						startActivity(intent);

					}

					// Shown on success and on failure, with the server's message either way.
					Toast.makeText(DiverGoodsHomeActivity.this, commitOrderBean.getMsg()+"", Toast.LENGTH_SHORT).show();

				}

				// Only the version and price branches sit inside this try. A parse failure there
				// is printed and the rest of that reply is ignored.
				try
				{
					if(requestCode ==2000){
						Gson gson2 =new Gson();
						Log.e("","版本号"+result);

						VersonBean versonBean = gson2.fromJson(result, VersonBean.class);
						if (versonBean.getCode() == 200)
						{
							// These three fields feed checkUpdate and offerUpdate.
							latestVersionCode= versonBean.getMing();
							apk_address =app.getAppConfig().pic_index_url +versonBean.getData();
							version_msg = versonBean.getMsg();
							offerUpdate();


						}


					}

					if (requestCode == 10091)
					{
						Gson gson1 = new Gson();
						PriceBean priceBean = gson1.fromJson(result, PriceBean.class);
						// On a non-200 code money keeps its previous value, and the label below
						// still shows it.
						if(priceBean.getCode()==200){
							money= Double.parseDouble(priceBean.getData()+"");
						}else{
							Toast.makeText(app, ""+priceBean.getMsg(), Toast.LENGTH_SHORT).show();

						}

						priceDiver.setText("系统估算运费" + money);
					}


					if(requestCode ==2002){
						Gson gson2 =new Gson();
						Log.e("","版本号"+result);

						VersonBean versonBean = gson2.fromJson(result, VersonBean.class);
						if (versonBean.getCode() == 200)
						{
							latestVersionCode= versonBean.getMing();
							apk_address =app.getAppConfig().pic_index_url +versonBean.getData();
							version_msg = versonBean.getMsg();
							if (checkUpdate() == false) {
								drawerList.setAdapter(new MyDrawLayoutAdapter1(DiverGoodsHomeActivity.this,0));
							}else{
								drawerList.setAdapter(new MyDrawLayoutAdapter1(DiverGoodsHomeActivity.this,1));
							}
						}


					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onError(int requestCode, IOException exception)
			{
				// Runs for a network failure on any request code, including order submit, and
				// blanks the price figure.
				priceDiver.setText("系统估算运费" );
			}
		});

		// Must come after okhttpUtils is built, since the request goes through it.
		getMoneyRelue();

		setUpUpdateManager();


		// Built here and connected and disconnected in onStart and onStop.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private void setUpUpdateManager(){
		update = new UpdateManager(this);
		update.setOnUpdateResult(new UpdateManager.OnUpdateResult()
		{
			@Override
			public void onUpdateCancel()
			{

			}

			@Override
			public void onTeminate()
			{

			}

			@Override
			public void onNetworkError()
			{
				Toast.makeText(app,"更新失败，网络错误",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLateUpdate()
			{
				Toast.makeText(app,"暂无新版本",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDownSuccess()
			{
				// The toast uses the application context, so it can still show after finish.
				finish();
				Toast.makeText(app,"更新成功",Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ImageLoader imageLoader = ImageLoader.getInstance();

		LoginBean2.DataBean userInfo = Preferences.getUserInfo();

		// The avatar loads only when the stored user has a photo path; otherwise the view keeps
		// its current image.
		if(AppUtils.IsValidAccessToken()){

			goLogin.setText("已登录");

			if (userInfo != null &&
					userInfo.getInfo()!= null &&
					userInfo.getInfo().getPhoto() != null){

				imageLoader.displayImage(new AppConfig(this).pic_index_url + userInfo.getInfo().getPhoto(), photoLogin);//后台用户头像

			}

		}else{

			goLogin.setText("立即登录");

		}


		// Runtime permission checks only apply from API 23; below that the location permission is
		// granted at install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //23及以上才需要申请
			int i = ContextCompat.checkSelfPermission(this,permissions[0]);
			if (i != PackageManager.PERMISSION_GRANTED){
				showDialogTipUserRequestPermission();
			}
		}

		// Every resume sends both a price request and an automatic version request.
		getNetPrice();
		fetchVersionForBadge();

	}



	// 获取权限集合
	private String[] permissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION};

	/**
	 * 提示用户应该去启动权限
	 */
	private void showDialogTipUserRequestPermission() {

		// The dialog cannot be dismissed by back or an outside tap; only the two buttons close it,
		// and "cancel" does nothing further.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name)+"需要获取地理位置权限")
				.setMessage("为了保障您正常使用我们的产品，需要向您获取部分手机权限，否则有些功能可能无法使用哦！")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DiverGoodsHomeActivity.this.startRequestPermission();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setCancelable(false).show();
	}

	// 开始提交请求权限
	private void startRequestPermission() {
		// Asks for ACCESS_FINE_LOCATION under request code 12.
		ActivityCompat.requestPermissions(this, permissions, 12);
	}



	/**
	 * Computes a fare from relues_data: whole km times b_be_add, rounded to cents. Above a_zh
	 * weight it adds the extra weight units, divided by a_add_zh and rounded, then multiplies the
	 * sum by a_zh_cost. Example: 3.2 km becomes 4, times 5 is 20.00; weight 10 with a_zh 5 and
	 * a_add_zh 1 adds 5 to give 25, times 2 is 50.00. It returns 0.0 while rules are missing.
	 */
	private Double calcCar()
	{
		Double order_money = 0.00;
		Log.e("跑跑","取整前距离"+useCalcDistance);
		useCalcDistance = Math.ceil(useCalcDistance);
		if (relues_data == null)
		{
		}
		else
		{
			Double total_order_money = 0.00;//默认

			// parseDouble throws if the server sends a non-numeric value in any of these fields.
			double Basics_money = Double.parseDouble(relues_data.getB_be_add());//基础价格
			double Basics_weight = Double.parseDouble(relues_data.getA_zh());//重量基础费用
			double add_weight = Double.parseDouble(relues_data.getA_add_zh());//重量基追加重量
			double add_weight__money = Double.parseDouble(relues_data.getA_zh_cost());//重量基追加金额单价


			Log.e("跑跑","单价"+Basics_money);
			Log.e("跑跑","重量基础费用"+Basics_weight);
			Log.e("跑跑","重量基追加重量"+add_weight);
			Log.e("跑跑","重量基追加金额单价"+add_weight__money);
			Log.e("跑跑","取整后距离"+useCalcDistance);

			DecimalFormat df = new DecimalFormat("#0.00");//商品最终得金额
			order_money = useCalcDistance * Basics_money;//基础金额

			order_money =Double.parseDouble(df.format(order_money));

			if(goods_weight>Basics_weight){
				order_money = order_money + Double.parseDouble(df.format((goods_weight-Basics_weight)/add_weight));
				order_money =order_money *add_weight__money;
				order_money =Double.parseDouble(df.format(order_money ));
			}

			// A coupon at or above the fare gives 0.01 instead of zero or a negative amount.
			if(order_money <= youhui_money){
				order_money = 0.01;
			}else{
				order_money = order_money - youhui_money;
			}

		}
		return order_money;
	}




	/**
	 * Distance-tiered fare. Up to a_be_basis km it charges a_basis_cost; beyond that it takes
	 * (a_basis_cost plus extra km divided by a_be_add, rounded) times a_cost_add. The weight
	 * surcharge and coupon floor then follow as in calcCar.
	 */
	private Double calcQingqi()
	{
		Log.e("","轻骑费用"+useCalcDistance);
		useCalcDistance = Math.ceil(useCalcDistance);
		Double total_order_money = 0.00;
		if (relues_data == null)
		{
		}
		else
		{
			Double order_money = 0.00;//默认

			double Basics_money = Double.parseDouble(relues_data.getA_basis_cost());
			double Basics_distance =  Double.parseDouble(relues_data.getA_be_basis());
			double add_distance_money = Double.parseDouble(relues_data.getA_cost_add());
			double add_distance = Double.parseDouble(relues_data.getA_be_add());
			double Basics_weight = Double.parseDouble(relues_data.getA_zh());
			double add_weight = Double.parseDouble(relues_data.getA_add_zh());
			double add_weight__money = Double.parseDouble(relues_data.getA_zh_cost());
			DecimalFormat df = new DecimalFormat("#0.00");
			//商品最终得金额
			if(useCalcDistance >Basics_distance)
			{
				// Example: 7 km with basis 3, step 2, base 10 and rate 1.5 gives (10 + 2.00) × 1.5
				// = 18.00.
				order_money =Basics_money +  Double.parseDouble(df.format((useCalcDistance-Basics_distance)/add_distance));
				order_money =order_money *add_distance_money;
				order_money =Double.parseDouble(df.format(order_money ));

				if(goods_weight>Basics_weight){
					order_money = order_money + Double.parseDouble(df.format((goods_weight-Basics_weight)/add_weight));
					order_money =order_money *add_weight__money;
					order_money =Double.parseDouble(df.format(order_money ));
				}
			}else{
				order_money = Basics_money;
				if(goods_weight>Basics_weight){
					order_money = order_money + Double.parseDouble(df.format((goods_weight-Basics_weight)/add_weight));
					order_money =order_money *add_weight__money;
					order_money =Double.parseDouble(df.format(order_money ));
				}
			}


			if(order_money <= youhui_money){
				total_order_money = 0.01;
			}else{
				total_order_money = order_money - youhui_money;
			}

		}
		return total_order_money;
	}



	/**
	 * 货车车厂参数
	 * @param carLoad_pr
	 * @param carSpecifications_pr
	 * @param carVolume_pr
	 */
	public void setCarPramar(String carLoad_pr, String carSpecifications_pr, String carVolume_pr)
	{
		// Only changes the displayed specs; the price comes separately from getNetPrice.
		carLoad.setText(carLoad_pr);
		carSpecifications.setText(carSpecifications_pr);
		carVolume.setText(carVolume_pr);
	}

	private void initListener()
	{
		// All of these route to onClick below. photoLogin gets its own listener in onCreate
		// instead.
		startDestination.setOnClickListener(this);
		endDestination.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		shopIn.setOnClickListener(this);
		addInfo.setOnClickListener(this);
		leftGo.setOnClickListener(this);
		rightGo.setOnClickListener(this);
		addPrice.setOnClickListener(this);
		carAppointmentBootom.setOnClickListener(this);
		carNowuseBootom.setOnClickListener(this);
		carCallBootom.setOnClickListener(this);
		addWeight.setOnClickListener(this);
		addYouhui.setOnClickListener(this);
	}

	private int latestVersionCode;
	private String apk_address;
	private String version_msg;
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgBack:
				activityDiverHome.openDrawer(Gravity.LEFT);
				break;
			case R.id.start_destination://跳转地图选择
				// Type "1" marks the start point. The answer comes back through onActivityResult,
				// where 209 carries a start point and 208 an end point.
				Intent intent = new Intent(this, DiverGoodsMapActivity.class);
				intent.putExtra("postionStartBean", postionStartBean);
				intent.putExtra("type", "1");
				intent.putExtra("sendGoodsBean", sendGoodsBean);
				intent.putExtra("reciveGoodsBean", reciveGoodsBean);
				startActivityForResult(intent, 100);
				startClickTag = true;
				break;

			case R.id.end_destination://跳转地图选择
				Intent intent_send = new Intent(this, DiverGoodsMapActivity.class);
				intent_send.putExtra("postionEndBean", postionEndBean);
				intent_send.putExtra("type", "0");
				intent_send.putExtra("sendGoodsBean", sendGoodsBean);
				intent_send.putExtra("reciveGoodsBean", reciveGoodsBean);
				startActivityForResult(intent_send, 100);
				break;

			case R.id.shop_in:
				Intent inten = new Intent(this, MainActivity.class);
				startActivity(inten);
				break;

			case R.id.left_go:
				// Clamped to 0..3. setCurrentItem then fires onTabSelected, which refreshes the
				// specs and requests a new price.
				mPostion--;
				if (mPostion > 3)
				{
					mPostion = 3;
				}

				if (mPostion < 0)
				{
					mPostion = 0;
				}
				viewPager.setCurrentItem(mPostion, true);
				break;

			case R.id.right_go:
				Log.e("aaaaaaaaaaa", "helphelp");
				mPostion++;
				if (mPostion > 3)
				{
					mPostion = 3;
				}
				if (mPostion < 0)
				{
					mPostion = 0;
				}
				Log.e("bbbbbbbbbbb", "helphelp");
				viewPager.setCurrentItem(mPostion, true);

				break;

			case R.id.add_weight: //追加重量
				final AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
				final View inflate1 = View.inflate(this, R.layout.add_weight_dialog, null);
				final EditText in_info = (EditText) inflate1.findViewById(R.id.in_info);
				TextView sava_info = (TextView) inflate1.findViewById(R.id.sava_info);
				TextView cancel = (TextView) inflate1.findViewById(R.id.cancel);
				in_info.setText(goods_weight+"");
				// Digits only, so whole numbers. Save parses the text into goods_weight and
				// re-prices; a blank save keeps the dialog open.
				in_info.setInputType(InputType.TYPE_CLASS_NUMBER);

				sava_info.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(!in_info.getText().toString().trim().isEmpty())
						{

							goods_weight = Double.parseDouble(in_info.getText().toString().trim());
							getNetPrice();
							// inputDialog is shared by all three input dialogs and always points
							// to the one shown last, which is the one these buttons belong to.
							inputDialog.dismiss();
						}
					}
				});
				cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						inputDialog.dismiss();
					}
				});
				builder1.setView(inflate1);
				inputDialog = builder1.show();
				break;
			case R.id.add_price: //追加金额
				final AlertDialog.Builder builder3 = new android.app.AlertDialog.Builder(this);
				final View inflate3 = View.inflate(this, R.layout.add_price_dialog, null);
				in_info13 = (EditText) inflate3.findViewById(R.id.in_info);
				TextView sava_info13 = (TextView) inflate3.findViewById(R.id.sava_info);
				TextView cancel13 = (TextView) inflate3.findViewById(R.id.cancel);
				// Starts from the current real_money, e.g. "0.0" before any entry.
				in_info13.setText(real_money+"");

				in_info13.addTextChangedListener(textWatcher);
				sava_info13.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(!in_info13.getText().toString().trim().isEmpty())
						{
							String trim = in_info13.getText().toString().trim();

							// real_money never reaches the price request. It only overrides money
							// at submit and at payment.
							real_money = Double.parseDouble(trim);
							inputDialog.dismiss();

						}
					}
				});
				cancel13.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						inputDialog.dismiss();
					}
				});
				builder3.setView(inflate3);
				inputDialog = builder3.show();
				break;
			case R.id.add_info: //添加备注
				final AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
				final View inflate = View.inflate(this, R.layout.add_info_dialog, null);
				final EditText in_info1 = (EditText) inflate.findViewById(R.id.in_info);
				TextView sava_info1 = (TextView) inflate.findViewById(R.id.sava_info);
				TextView cancel1 = (TextView) inflate.findViewById(R.id.cancel);
				in_info1.setText(beizhu1+"");
				sava_info1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A blank save keeps the previous remark and leaves the dialog open.
						if(!in_info1.getText().toString().trim().isEmpty())
						{
							beizhu1 = in_info1.getText().toString().trim();
							inputDialog.dismiss();
						}

					}
				});
				cancel1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						inputDialog.dismiss();
					}
				});
				builder.setView(inflate);
				inputDialog = builder.show();
				break;
			case R.id.car_appointment_bootom:
				// The chosen time returns through onDateSet and turns the next submit into a
				// reservation.
				mDialogMonthDayHourMinute = new TimePickerDialog.Builder()
						.setType(Type.MONTH_DAY_HOUR_MIN)
						.setThemeColor(getResources().getColor(R.color.app_red))
						.setTitleStringId("")
						.setCallBack(this)
						.build();
				mDialogMonthDayHourMinute.show(getSupportFragmentManager(), "day_hour_minute");
				break;
			case R.id.car_nowuse_bootom:
				commitOrder();
				break;

			case R.id.car_call_bootom:
				final String number="0000-0000000";

				try {
					// ACTION_CALL dials straight away. Without the CALL_PHONE grant startActivity
					// throws, and the catch shows the failure toast.
					Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
					startActivity(intent1);
				}catch (Exception e){
					Toast.makeText(this, "拨打电话失败", Toast.LENGTH_SHORT).show();
				}


				break;

			case R.id.add_youhui:
				// The discount is zeroed before the coupon page opens, whether or not a new coupon
				// comes back.
				youhui_money = 0.0;

				final LoginBean2.DataBean userInfo = Preferences.getUserInfo();
				if(AppUtils.IsValidAccessToken()){

					if (userInfo != null)
					{
						Intent intent3 = new Intent(this, WebViewActivity.class);
						ContactUrl contactUrl = new ContactUrl();
						intent3.putExtra("webUrl", contactUrl.Youhui+"?uid="+userInfo.getUid()+"&type="+1);
						intent3.putExtra("webTitle", "优惠信息");
						startActivityForResult(intent3,202);

					}else{
						Intent intent1 = new Intent(this, UserLoginActivity.class);
						startActivity(intent1);
					}
				}else{
					Intent intent1 = new Intent(this, UserLoginActivity.class);
					startActivity(intent1);
				}

				break;

			default:
				break;
		}
	}


	/**
	 * 提交立即订单
	 */
	private void commitOrder()
	{
		// Checks run in a fixed order: start, end, sender, receiver. The first missing item shows
		// a toast, and a missing sender or receiver also opens the edit screen. The position beans
		// only hold a latitude after gettitle has geocoded a point.
		if (postionStartBean.getLatitude() == null)
		{
			Toast.makeText(this, "未编辑起点信息", Toast.LENGTH_SHORT).show();
		}
		else if (postionEndBean.getLatitude() == null)
		{
			Toast.makeText(this, "未编辑终点信息", Toast.LENGTH_SHORT).show();

		}
		else if (sendGoodsBean == null)
		{
			Toast.makeText(this, "未编辑发货人信息", Toast.LENGTH_SHORT).show();
			// Type "1" with the start coordinates edits the sender. The receiver branch below uses
			// type "0" with the end coordinates.
			Intent intent1 = new Intent(this, EditOrderInfoActivity.class);
			intent1.putExtra("type", "1"); //0:编辑终点
			intent1.putExtra("latitude", postionStartBean.getLatitude());
			intent1.putExtra("longitude", postionStartBean.getLongitude());
			intent1.putExtra("sendGoodsBean", sendGoodsBean);
			intent1.putExtra("reciveGoodsBean", reciveGoodsBean);
			startActivityForResult(intent1,202);

		}
		else if (reciveGoodsBean == null)
		{
			Toast.makeText(this, "未编辑收货人信息", Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(this, EditOrderInfoActivity.class);
			intent1.putExtra("type", "0"); //0:编辑终点
			intent1.putExtra("latitude", postionEndBean.getLatitude());
			intent1.putExtra("longitude", postionEndBean.getLongitude());
			intent1.putExtra("sendGoodsBean", sendGoodsBean);
			intent1.putExtra("reciveGoodsBean", reciveGoodsBean);
			startActivityForResult(intent1,202);
		}
		else
		{
			LoginBean2.DataBean userInfo = Preferences.getUserInfo();

			if (userInfo != null)
			{

				if(reciveGoodsBean != null && sendGoodsBean != null){

					// Free-text values go through Uri.encode; phone numbers, check_str and
					// coordinates are appended as they are.
					StringBuffer url = new StringBuffer();
					url.append(new AppConfig(this).RestfulServer+"shiporder/add_order");
					url.append("?uid=" + userInfo.getUid());//用户ID

					if(real_money >0){
						url.append("&money=" +real_money);//金额
					}else{
						url.append("&money=" +money);//金额
					}

					url.append("&description=" +Uri.encode(sendGoodsBean.getGoodsSuscerb_str()));//商品详情
					url.append("&remark=" +Uri.encode(beizhu1));//备注
					url.append("&x_name=" +Uri.encode(sendGoodsBean.getContactName_str()));//发货人
					url.append("&s_name=" +Uri.encode(reciveGoodsBean.getContactName_str()));//收货人
					url.append("&x_phone=" +sendGoodsBean.getContcatPhone_str());//发货人电话
					url.append("&s_phone=" +reciveGoodsBean.getContcatPhone_str());//收货人电话
					url.append("&type_s=" +sendGoodsBean.getCheck_str());//保价服务
					url.append("&car_type=" +(mPostion+1));//车辆类型

					// Points are sent as "latitude,longitude".
					url.append("&x_place=" +postionStartBean.getLatitude()+","+postionStartBean.getLongitude());//坐标
					url.append("&s_place=" +postionEndBean.getLatitude()+","+postionEndBean.getLongitude());//坐标

					String address_end =detailedPoiEnd.getText().toString().trim() +","+titlePoiEnd.getText().toString().trim(); //终点地址
					String address_start = detailedPoiStart.getText().toString().trim() +","+titlePoiStart.getText().toString().trim(); //起点地址

					// Address sent as detailed address, comma, POI title, then the door number
					// with no separator.
					url.append("&start_address=" +Uri.encode(address_start + sendGoodsBean.getNoDoor_str())); //地址
					url.append("&end_address=" + Uri.encode(address_end + reciveGoodsBean.getNoDoor_str()));//地址
					// Whole km once getNetPrice has run, since it rounds useCalcDistance up.
					url.append("&num=" + useCalcDistance);//公里数
					url.append("&uptime=" + text_time);//提交日期
					url.append("&is_type=" +(text_time.isEmpty() ?2 :1));
					okhttpUtils.get(2001, url.toString());
					Log.e("", "提交打车订单"+ url);
				}


			}
			else
			{
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivity(intent);
			}
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data)
	{
		Log.e("onActivityResult","构造执行"+resultCode+requestCode);
		Log.e("xxxxx555","实际啊 "+resultCode);


		// Each result code is checked on its own. data is read without a null check, so these
		// codes must come with an Intent.
		if (resultCode == 208)
		{
			// A missing extra falls back to 0 for that coordinate.
			Double latitude = data.getDoubleExtra("latitude", 0);
			Double longitude = data.getDoubleExtra("longitude", 0);
			latLng_end = new LatLng(latitude, longitude);
			gettitle(latitude, longitude, 0);
			if (data.getSerializableExtra("reciveGoodsBean") != null)
			{
				reciveGoodsBean = (ReciveGoodsBean) data.getSerializableExtra("reciveGoodsBean");
			}

		}
		if (resultCode == 209)
		{
			Double latitude = data.getDoubleExtra("latitude", 0);
			Double longitude = data.getDoubleExtra("longitude", 0);
			latLng_start = new LatLng(latitude, longitude);
			gettitle(latitude, longitude, 1);


			if (data.getSerializableExtra("sendGoodsBean") != null)
			{
				sendGoodsBean = (SendGoodsBean) data.getSerializableExtra("sendGoodsBean");
			}
		}


		if (resultCode == 229)
		{
			String youhui = data.getStringExtra("Youhui_money");
			// Only the coupon id is stored here; the 2001 reply later forwards it to payment.
			youhui_id =data.getStringExtra("Youhui_id");

			Log.e("","计算后："+youhui_money);
		}


		// Runs after every result once both points exist. The metre distance is divided by 1000
		// (3200 m gives 3.2 km) and a new price is requested.
		if (latLng_end != null && latLng_start != null)
		{
			float distance = AMapUtils.calculateLineDistance(latLng_start, latLng_end);
			Log.e("B", "两者的距离是" + distance);
			useCalcDistance = Double.parseDouble(String.valueOf(distance / 1000));

			getNetPrice();
		}
		if (resultCode == 333)
		{
			// 333 and 444 replace the sender or receiver details outright, even with null if the
			// extra is missing.
			sendGoodsBean = (SendGoodsBean) data.getSerializableExtra("sendGoodsBean");
			Log.e("xxxxx22", "sendGoodsBean" + sendGoodsBean);
		}
		if (resultCode == 444)
		{
			reciveGoodsBean = (ReciveGoodsBean) data.getSerializableExtra("reciveGoodsBean");
			Log.e("xxxxx22", "reciveGoodsBean" + reciveGoodsBean);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 *
	 优惠金额计算
	 * @param youhui
	 */

	public void calcYouhui(String youhui){
		// Adds the parsed amount to the current discount: 5.0 plus "3" gives 8.0. Non-numeric text
		// throws.
		youhui_money = Double.parseDouble(youhui)+youhui_money;

	}



	/**
	 *根据经纬度请求地址解析
	 * @param latitude : 纬度
	 * @param longitude ：经度
	 */
	public void gettitle(final Double latitude, final Double longitude, final int type)
	{
		// Runs on a new thread because getFromLocation is a blocking network call. Views are
		// touched only inside runOnUiThread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				GeocodeSearch geocodeSearch = new GeocodeSearch(DiverGoodsHomeActivity.this);
				LatLonPoint point = new LatLonPoint(latitude, longitude);
				// Searches within 1000 m of the point, using AMAP coordinates.
				RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 1000,
						GeocodeSearch.AMAP);
				try
				{
					RegeocodeAddress address = geocodeSearch.getFromLocation(regeocodeQuery);
					final StringBuffer stringBuffer = new StringBuffer();
					String area = address.getProvince();
					String loc = address.getCity();
					String subLoc = address.getDistrict();
					String ts = address.getTownship();


					List<PoiItem> pois = address.getPois();
					Log.e("","获取不到当前地址信息：");

					// The title is the first nearby POI, or the fallback text when there are none.
					String title = "未能获取";

					if (pois.size() == 0)
					{
						title = "未能获取";
					}
					else
					{
						title = pois.get(0).getTitle();
					}

					String thf = null;
					List<RegeocodeRoad> regeocodeRoads = address.getRoads();
					if (regeocodeRoads != null && regeocodeRoads.size() > 0)
					{
						RegeocodeRoad regeocodeRoad = regeocodeRoads.get(0);

						if (regeocodeRoad != null)
						{
							thf = regeocodeRoad.getName();
						}
					}
					String subthf = null;
					StreetNumber streetNumber = address.getStreetNumber();
					if (streetNumber != null)
					{
						subthf = streetNumber.getNumber();
					}
					String fn = address.getBuilding();

					if (area != null)
					{
						stringBuffer.append(area);
					}
					// The city is skipped when it equals the province, so that name is not written
					// twice.
					if (loc != null && !loc.equals(area))
					{
						stringBuffer.append(loc);
					}
					if (subLoc != null)
					{
						stringBuffer.append(subLoc);
					}
					if (ts != null)
					{
						stringBuffer.append(ts);
					}
					if (thf != null)
					{
						stringBuffer.append(thf);
					}
					if (subthf != null)
					{
						stringBuffer.append(subthf);
					}
					// The building is added as a "nearby" landmark only when neither road nor
					// street number is known and it differs from the district.
					if (thf == null && subthf == null && fn != null && !fn.equals(subLoc))
					{
						stringBuffer.append(fn + "附近");
					}
					final String s = title;
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Type 0 fills the end point and type 1 the start point. The bean
							// coordinates are set only here, so a failed lookup leaves them empty
							// and commitOrder refuses.
							if (type == 0)
							{
								titlePoiEnd.setText(s);
								detailedPoiEnd.setText(stringBuffer.toString());
								//表示poi检索有信息
								endSecltedTag = true;
								postionEndBean.setLatitude(latitude);
								postionEndBean.setLongitude(longitude);

							}

							if (type == 1)
							{
								titlePoiStart.setText(s);
								detailedPoiStart.setText(stringBuffer.toString());
								startSecltedTag = true;
								postionStartBean.setLatitude(latitude);
								postionStartBean.setLongitude(longitude);
							}
						}
					});

					Log.e("信息：", "" + stringBuffer + "");
				}
				catch (AMapException e)
				{
					// On failure only a log entry is written; the views and beans keep their old
					// values.
					e.printStackTrace();
					Log.e("错误：", "" + e.getErrorMessage());
				}
			}
		}).start();
	}


	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds)
	{
		// Formatted through sf as "yyyy-MM-dd HH:mm:ss" and sent as uptime on submit.
		text_time = getDateToString(millseconds);
		Toast.makeText(this, "您预约时间为：" + text_time, Toast.LENGTH_SHORT).show();

	}

	public String getDateToString(long time)
	{
		Date d = new Date(time);
		return sf.format(d);
	}


	//地图定位
	@Override
	public void onLocationChanged(AMapLocation amapLocation)
	{
		if (amapLocation != null)
		{
			amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
			// Error code 0 means success; anything else is only logged.
			if (amapLocation.getErrorCode() == 0)
			{

				//定位成功回调信息，设置相关消息
				Log.e("======经度====", "地理" + amapLocation.getLatitude());
				Log.e("=====维度=====", "地理" + amapLocation.getLongitude());
				amapLocation.getAccuracy();//获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
				Date date = new Date(amapLocation.getTime()); df.format(date);//定位时间
				Log.e("获取位置嘻嘻嘻嘻嘻嘻嘻嘻嘻", amapLocation.getLatitude() + "为" + amapLocation.getLongitude());

				// Each fix becomes the start point, and latLng_start is set before geocoding
				// finishes. A fix arriving after a map choice replaces that choice.
				gettitle(amapLocation.getLatitude(), amapLocation.getLongitude(), 1);
				latLng_start = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

			}
			else
			{
				//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}

	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener)
	{

	}

	@Override
	public void deactivate()
	{

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int i)
	{

	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i)
	{

	}


	/**
	 * 获取接口收费标准
	 */
	public void getMoneyRelue()
	{
		// The reply arrives under GETRESULES and fills relues_data.
		String url = new AppConfig(this).RestfulServer + "/shiporder/car_cost";
		okhttpUtils.get(GETRESULES,url);
	}

	private GoogleApiClient client;
	/**
	 * Describes this screen for App Indexing; onStart and onStop each build a fresh copy.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("DiverGoodsHome Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		client.connect();
		// Paired with end and disconnect in onStop.
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}






	private UpdateManager update;
	/**
	 * 弹出更新对话框
	 */
	private void offerUpdate() {
		// Used only for the manual check (2000). It shows "no new version" or hands the APK
		// address to UpdateManager as a forced update; any exception is swallowed.
		try {

			if (checkUpdate() == false) {
				Toast.makeText(app, "暂无新版本", Toast.LENGTH_SHORT).show();
			} else {
				update.setApkUrl(apk_address);
				update.setTitleMsg(getString(R.string.dialog_content_update) +  version_msg);
				update.setUpdateMsg("修复bug，优化体验！");
				update.setNeedFocusUpdate(true);
				update.checkUpdate();

			}

		} catch (Exception ex) {
		}

	}


	private boolean checkUpdate() {
		int ver = GetVersion(this);
		// Example: installed 12 and server 13 gives true; server 12 or 0 gives false.
		if (latestVersionCode == 0 || latestVersionCode <= ver)
			return false;
		return true;
	}




	public static int GetVersion(Context context) {

		int versonCode=0;
		try {
			//---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
			// Stays 0 when the package lookup fails, and then any nonzero server version counts as
			// newer.
			versonCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//---if the package name is wrong ---
		}
		return versonCode;

	}

	/***
	 * 自动获取
	 */
	public void fetchVersionForBadge(){

		// Same endpoint as fetchVersionToUpdate, but code 2002 only switches the drawer adapter
		// and offers no download.
		String url_version =app.getAppConfig().RestfulServer_new+"Version/index";
		okhttpUtils.get(2002,url_version);
		Log.e("","自动获取更新地址"+url_version);
	}

	/***
	 * 手动获取
	 */
	public void fetchVersionToUpdate(){
		// Code 2000 routes the reply to offerUpdate.
		String url_version =app.getAppConfig().RestfulServer_new+"Version/index";
		okhttpUtils.get(2000,url_version);
		Log.e("","手动获取更新地址"+url_version);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		//清空数据
		Preferences.setReceiveGoodsBean(null);
		// Clears the saved sender and receiver so the next visit starts empty.
		Preferences.setSendGoodsBean(null);

	}



	public void getNetPrice(){
		// Example: 0.3 km rounds up to 1.0, and a 1-weight order on tab 0 sends basis=1.0,
		// zhong=1.0 and type=1. The reply comes under code 10091.
		useCalcDistance = Math.ceil(useCalcDistance);
		String url = new AppConfig(this).RestfulServer +"Shiporder/order_money?basis="+useCalcDistance+"&zhong="+goods_weight+"&type="+(mPostion+1);
		okhttpUtils.get(10091,url);
		Log.e("","gggggggggggg"+url);

	}

	/**
	 * Shared by the weight, price and remark dialogs; see onClick.
	 */
	private AlertDialog inputDialog;

}
