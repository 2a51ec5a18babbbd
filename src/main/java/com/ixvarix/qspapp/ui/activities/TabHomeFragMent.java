/*
 * Shows the home tab: a list whose header holds a banner and four shortcut entries, filled from
 * one GET request to the server's index endpoint, inside a pull-to-refresh layout, plus a one-shot
 * device location lookup. onCreate builds the HttpUtil whose listener routes each reply by request
 * code, and onCreateView wires the views, shows the spinner and calls getData. Each of the
 * listener's three callbacks ends by clearing isLoading, stopping the refresh indicator and hiding
 * the spinner. A good home-data reply installs a MyListViewAdapter1 built from the parsed
 * DiverShopBean and refills the banner. Between onResume and onStop, mHandler advances the ad
 * pager every 2000 ms, and setCurDot keeps its dots in step.
 */
package com.ixvarix.qspapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.adapter.MyListViewAdapter1;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.DataEightBean;
import com.ixvarix.qspapp.entities.DiverShopBean;
import com.ixvarix.qspapp.entities.IndexDataBean;
import com.ixvarix.qspapp.entities.NavigateVo;
import com.ixvarix.qspapp.entities.ProductVo;
import com.ixvarix.qspapp.entities.SignInVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.user.UpUserInfoActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.ViewUtil;
import com.ixvarix.qspapp.widgets.MyViewPager;
import com.ixvarix.qspapp.widgets.WhorlView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields below are shared between the HttpUtil listener, the list adapters, the click listeners
 * and mHandler, all of which run on the main thread.
 */
@SuppressLint("NewApi")
public class TabHomeFragMent extends BaseFragMent implements
		View.OnClickListener {



	/**
	 * Only onActivityResult compares against this code, before it reads the picked_city extra.
	 */
	private static final int REQUEST_CODE_PICK_CITY = 233;
	/**
	 * Request codes are passed to HttpUtil.get and handed back to OnSuccess, which switches on
	 * them; this one has an empty case.
	 */
	public static final int REQUEST_HOME_AD = 100;
	public static final int REQUEST_HOME_DATA = 101;//首页信息集合

	/**
	 * Sent by signIn; its reply is parsed by DataParser and shown through showRet.
	 */
	public static final int REQUEST_SIGN_IN = 102;

	/**
	 * Shared Universal Image Loader singleton that draws the product pictures in ListViewAdapter
	 * rows.
	 */
	private ImageLoader imgageLoader;
	private List<IndexDataBean.DataBean> indexDataBean_data;
	private DataEightBean dataEightBean;
	private List<DataEightBean.DataBean> dataEightBean_data;
	private DiverShopBean.DataBean homeData;
	/**
	 * Product list read by ListViewAdapter, two products per row; created in onCreate and cleared
	 * after each home-data reply.
	 */
	private List<ProductVo> datas;

	/**
	 * Derived from screenWidth: (screenWidth - 20) / 3, so a 1080 px screen gives 353.
	 */
	private int colWidth;
	/**
	 * Screen width in pixels, set in onCreate; ListViewAdapter's constructor sizes every tile from
	 * it, so onCreate must run first.
	 */
	private int screenWidth;

	/**
	 * Guards pull-to-refresh against overlapping requests; onRefresh sets it after starting a
	 * fetch and every HttpUtil callback clears it.
	 */
	private boolean isLoading = false;

	/**
	 * Navigation entries for the first row; only the first four are shown, each URL stored as the
	 * tag of its image view.
	 */
	private List<NavigateVo> navigates;
	/**
	 * Read at row 0 of ListViewAdapter; OnSuccess clears it only when it has been created and is
	 * non-empty.
	 */
	private List<IndexDataBean.DataBean> topics; //主题数据源
	/**
	 * Page source for ViewPagerAdapter1, initDots, setCurDot and the auto-scroll handler, which
	 * all read its size.
	 */
	private List<IndexDataBean.DataBean> ads; //广告数据源

	// 广告控件
	private ImageView[] homeAdImageViews;
	// 广告上四个控件
	private ImageView[] homeNavigateImageViews;
	/**
	 * Sized 4 in onCreate, matching navigates, which is capped at four items in getView.
	 */
	private TextView[] homeNavigateTextViews;

	// 图片页码
	private ImageView[] dots;
	/**
	 * Index of the highlighted pager dot; initDots resets it to 0 and setCurDot moves it.
	 */
	private int currentIndex;


	/**
	 * Created once in onCreate; every request this fragment sends goes through it, so its listener
	 * sees every reply.
	 */
	private HttpUtil http;
	private ListView lvData;
	/**
	 * Loading overlay found in onCreateView; whorlView is looked up inside it only when the
	 * overlay exists.
	 */
	private View lyLoading;
	private WhorlView whorlView;//加载动画
	/**
	 * Overwritten by every reply, whatever its request code, before the switch in OnSuccess runs.
	 */
	private DiverShopBean diverShopBean;//数据源最外层
	private RecyclerRefreshLayout refresh_layout;
	/**
	 * Adapter actually attached to lvData; a fresh instance replaces it on every good home-data
	 * reply.
	 */
	private MyListViewAdapter1 myListViewAdapter1;
	/**
	 * Receives a city name from the location callback and from onActivityResult.
	 */
	private TextView signButtonView_new;

	/**
	 * Told the locate result by the location callback, when it is set.
	 */
	private CityListAdapter mCityAdapter;
	/**
	 * Needs onCreateView to have found lyLoading and whorlView first; onCreateView calls it just
	 * before the first getData.
	 */
	@Override
	protected synchronized void showProgressDlg() {
		 lyLoading.setVisibility(View.VISIBLE);
		whorlView.start();
	}

	/**
	 * Stops the animation before hiding the overlay; INVISIBLE keeps the overlay's space in the
	 * layout.
	 */
	@Override
	protected synchronized void closeProgressDlg() {
		whorlView.stop();
		lyLoading.setVisibility(View.INVISIBLE);
	}

	/**
	 * Keeps the host's drawer layout in activityDiverHome.
	 */
	public TabHomeFragMent(DrawerLayout activity_diver_home) {
		this.activityDiverHome = activity_diver_home;
	}

	/**
	 * Empty public constructor, which Android needs to re-create the fragment after a
	 * configuration change or process restart.
	 */
	public TabHomeFragMent() {
	}

	DrawerLayout activityDiverHome;

	/**
	 * Sets up arrays, sizes and the HTTP helper before super.onCreate, so they exist by the time
	 * onCreateView runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Array sizes must match the view ids looked up in ListViewAdapter: four navigation slots
		// and seven ad tiles.
		homeNavigateImageViews = new ImageView[4];
		homeNavigateTextViews = new TextView[4];
		homeAdImageViews = new ImageView[7];

		Preferences.getUserInfo();

		View.inflate(getActivity(), R.layout.tab_home_item_advertising,
				null);

		View.inflate(getActivity(), R.layout.tab_home_item_goods,
				null);

		// Screen size in pixels, taken here so the adapters built later in onCreateView can use
		// it.
		screenWidth = AppUtils.getScreenSize(getActivity()).x;

		colWidth = (screenWidth - 20) / 3;

		navigates = new ArrayList<NavigateVo>();
		datas = new ArrayList<ProductVo>();
		imgageLoader = ImageLoader.getInstance();

		// The listener keeps one rule: whichever callback fires, isLoading, the refresh indicator
		// and the spinner are reset at its end.
		http = new HttpUtil(getActivity().getApplicationContext(), new HttpUtil.HttpEventListener() {

					// Shadows the fragment's dataEightBean field inside this listener.
					private DataEightBean dataEightBean;

					// A timeout shows no message; it only resets the loading state.
					@Override
					public void OnTimeOut(int RequestCode) {
						isLoading = false;
						refresh_layout.setRefreshing(false);
						closeProgressDlg();
					}

					@Override
					public void OnSuccess(int RequestCode, String content) {
						Log.e("", "反击结果"+content);
						Gson gson1 = new Gson();
						diverShopBean = gson1.fromJson(content, DiverShopBean.class);

						try {
							switch (RequestCode) {
								case REQUEST_HOME_AD:

									break;
								case REQUEST_HOME_DATA:
									// A code of 200 marks success; any other code shows the
									// server's msg text as a short toast.
									if (diverShopBean.getCode() == 200) {
										homeData = diverShopBean.getData();
										// Builds a new adapter over the reply's data each time, so
										// a refresh replaces the list contents instead of
										// appending.
										myListViewAdapter1=new MyListViewAdapter1(homeData,getActivity());
										lvData.setAdapter(myListViewAdapter1);
										// Refills the header banner on each good reply, so every
										// refresh restarts it.
										initBnner();


									} else {
										Toast.makeText(mContext, diverShopBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
									// Clears the lists that ListViewAdapter and the ad pager read;
									// ads and topics are null-checked because onCreate creates
									// only navigates and datas.
									if (ads != null) {
										ads.clear();
									}
									if (indexDataBean_data != null)
										Log.e("3", "indexDataBean_data" + indexDataBean_data.size());
									if (ads != null && ads.size() > 0) {
										vpAds.setCurrentItem(0);
									}
									if (navigates.size() > 0)
										navigates.clear();
									if (topics != null && topics.size() > 0)
										topics.clear();
									if (datas != null)
										datas.clear();
									break;
								// Sign-in replies are parsed and toasted; the case has no break
								// and falls into default, which only breaks.
								case REQUEST_SIGN_IN:
									SignInVo ret = DataParser.getHomeSignIn(content);
									showRet(ret);
									Log.v("home", content);
								default:
									break;
							}
						} catch (HiDataException e) {
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("", "错错错错凑错" + e);
						}
						// Runs after any reply the try block handled, so the spinner and refresh
						// indicator never stay on after a success.
						isLoading = false;
						refresh_layout.setRefreshing(false);
						closeProgressDlg();
					}

					// Shows the error text as a long toast, then resets the loading state like the
					// other two callbacks.
					@Override
					public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
						Toast.makeText(mContext, ErrorMsg, Toast.LENGTH_LONG).show();
						isLoading = false;
						refresh_layout.setRefreshing(false);
						closeProgressDlg();
					}
				});

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View v = inflater.inflate(R.layout.tab_home, container, false);
		ImageView imgBack = (ImageView) v.findViewById(R.id.imgBack);
		TextView car_in = (TextView) v.findViewById(R.id.car_in);

		// Avatar tap opens the login screen while the access token is not valid, otherwise the
		// profile editor.
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Preferences.getAccessToken();
				Intent intent;
				if (!AppUtils.IsValidAccessToken()) {
					intent = new Intent(getActivity(),
							UserLoginActivity.class);
				} else {
					intent = new Intent(getActivity(),
							UpUserInfoActivity.class); // 个人基本信息
				}
				startActivity(intent);
			}
		});

		// Opens DiverGoodsHomeActivity and finishes the host activity, so Back does not return to
		// this screen.
		car_in.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent =new Intent(getActivity(), DiverGoodsHomeActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		});
		// Starts a one-shot location request each time the view is created.
		initLocation();//定位
		lyLoading = v.findViewById(R.id.lyLoading);
		if (lyLoading != null) {
			whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
		}

		// Built here, not in onCreate, because its constructor reads screenWidth and mContext.
		listAdapter = new ListViewAdapter();
		lvData = (ListView) v.findViewById(R.id.lvData);//显示广告--导航图标---商品列表
		// Header view with the banner and four shortcut areas; this fragment is their click
		// listener and onClick tells them apart by view id.
		View headview = View.inflate(getActivity(),R.layout.home_mitem,null);
		banner_xx = (Banner) headview.findViewById(R.id.banner);
		LinearLayout category = (LinearLayout) headview.findViewById(R.id.category);
		LinearLayout mymall_home_btn = (LinearLayout) headview.findViewById(R.id.mymall_home_btn);
		LinearLayout newsgoods = (LinearLayout) headview.findViewById(R.id.newsgoods);
		LinearLayout hot_product = (LinearLayout) headview.findViewById(R.id.hot_product);
		//设置监听
		category.setOnClickListener(this);
		mymall_home_btn.setOnClickListener(this);
		newsgoods.setOnClickListener(this);
		hot_product.setOnClickListener(this);
		// The header is added before any adapter is set, since older Android versions allow
		// addHeaderView only before setAdapter.
		lvData.addHeaderView(headview);
		//******************************************主体部分**************************************************

		headview = View.inflate(getActivity(),R.layout.home_mitem_lin,null);
		//刷新
		refresh_layout = (RecyclerRefreshLayout) v.findViewById(R.id.refresh_layout);

		View footview = View.inflate(getActivity(),R.layout.hone_footer,null);
		// Starts a fetch only when none is running; the HttpUtil callbacks clear isLoading again.
		refresh_layout.setOnRefreshListener( new RecyclerRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!isLoading) {
					getData();//进行加载数据
					isLoading = true;
				}
			}

		});
		lvData.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
		// The spinner shown here is hidden by whichever HttpUtil callback answers this first
		// request.
		showProgressDlg();
		getData();
		// Bound after the manual lookups; onDestroyView unbinds it.
		ButterKnife.bind(this, v);
		return v;
	}


	/**
	 * 在线加载数据
	 */
	private void getData() {
		// URL is the configured RestfulServer plus "index/index", sent as a GET tagged
		// REQUEST_HOME_DATA so OnSuccess takes the home-data branch.
		AppConfig config = new AppConfig(getActivity());
		String url = config.RestfulServer + "index/index";
		Log.e("===》",""+"接口测试地址====》" + url);
		http.get(url, REQUEST_HOME_DATA, -1);
	}

	/**
	 * Maps Status to text: 0 failure, 1 success, 2 already signed in, anything else the
	 * unknown-error default; Status 1 with Points 5 gives "签到成功！ +5分", and Points 0 drops the
	 * points part.
	 */
	private void showRet(SignInVo ret) {
		String msg = "未知错误";
		switch (ret.Status) {
			case 0:
				msg = "签到失败！";
				break;
			case 1:
				if (ret.Points > 0)
					msg = "签到成功！ +" + ret.Points + "分";
				else
					msg = "签到成功！";
				break;
			case 2:
				msg = "你已签到！";
				break;
		}
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		// Toast sits at the top-start corner, 60 dp down, converted to pixels for the current
		// density.
		toast.setGravity(Gravity.TOP | Gravity.START,
				0, ViewUtil.dpToPx(mContext, 60));
		toast.show();
	}

	/**
	 * Appends the shop handler path and the current access token as SessionId to the configured
	 * server, and tags the GET with REQUEST_SIGN_IN.
	 */
	private void signIn() {
		AppConfig config = app.getAppConfig();
		String url = config.RestfulServer;
		url += "/AppShop/AppShopHandler.ashx?action=signIn&SessionId=";
		url += Preferences.getAccessToken();
		http.get(url, REQUEST_SIGN_IN, -1);
	}

	@Override
	public void onResume() {
		// Queues the first auto-scroll tick; mHandler then re-queues itself every 2000 ms until
		// onStop removes message 1.
		mHandler.sendEmptyMessageDelayed(1, 2000);
		super.onResume();
	}

	@Override
	public void onStop() {
		// Removing message 1 ends the self-repeating auto-scroll loop while the fragment is
		// stopped.
		mHandler.removeMessages(1);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Two-column product grid with a header row at position 0 for the ad pager, navigation icons
	 * and ad tiles.
	 */
	class ListViewAdapter extends BaseAdapter {

		private int imageWidth;
		private LinearLayout.LayoutParams productLayoutParams;
		private RelativeLayout.LayoutParams adImageView1LayoutParams;
		private RelativeLayout.LayoutParams adImageView2LayoutParams;
		private RelativeLayout.LayoutParams adImageView3LayoutParams;
		private RelativeLayout.LayoutParams adImageView4LayoutParams;
		private RelativeLayout.LayoutParams adImageView5LayoutParams;
		private RelativeLayout.LayoutParams adImageView6LayoutParams;
		private RelativeLayout.LayoutParams adImageView7LayoutParams;

		private LinearLayout.LayoutParams navigaterLayoutParams;

		/**
		 * Computes every tile's layout parameters once, from screenWidth, so getView only applies
		 * them.
		 */
		public ListViewAdapter() {

			// 上四个个控件布局
			int w = (screenWidth - ViewUtil.dpToPx(mContext, 100)) / 4;
			// Square navigation icons: with 100 dp taken off the width and the rest split four
			// ways, a 1080 px screen at density 3 gives (1080 - 300) / 4 = 195 px.
			navigaterLayoutParams = new LinearLayout.LayoutParams(w, w);

			// 尺寸按照640设计, 计算出缩放比率
			double rate = screenWidth * 1.0 / 640;
			int w1 = (int) (220 * rate);
			int h1 = (int) (354 * rate);
			int w2 = (int) (208 * rate);
			int h2 = (int) (176 * rate);
			int w3 = (int) (screenWidth * 1.0 - 1 - 1) / 2;
			int h3 = (int) (120 * rate);

			// 广告四格布局
			adImageView1LayoutParams = new RelativeLayout.LayoutParams(w1, h1);
			adImageView2LayoutParams = new RelativeLayout.LayoutParams(w2, h2);
			adImageView3LayoutParams = new RelativeLayout.LayoutParams(w2, h2);
			adImageView4LayoutParams = new RelativeLayout.LayoutParams(w2, h2);
			adImageView5LayoutParams = new RelativeLayout.LayoutParams(w2, h2);
			adImageView6LayoutParams = new RelativeLayout.LayoutParams(w3, h3);
			adImageView7LayoutParams = new RelativeLayout.LayoutParams(w3, h3);

			// Left margin is the width left over beside tile 1 and two small tiles, less the 1 px
			// gap before tile 3: 1080 - 1 - 371 - 702 = 6 px.
			adImageView2LayoutParams.leftMargin = screenWidth - 1 - w1 - w2 * 2;
			adImageView2LayoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.homeADImageView1);

			adImageView4LayoutParams.leftMargin = screenWidth - 1 - w1 - w2 * 2;
			// Top margin pushes the lower small tiles down so two stacked small tiles end level
			// with tile 1: 597 - 2 * 297 = 3 px.
			adImageView4LayoutParams.topMargin = h1 - h2 * 2;
			adImageView4LayoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.homeADImageView1);
			adImageView4LayoutParams.addRule(RelativeLayout.BELOW,
					R.id.homeADImageView2);

			// One-pixel gap between the two small tile columns.
			adImageView3LayoutParams.leftMargin = 1;
			adImageView3LayoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.homeADImageView2);

			adImageView5LayoutParams.leftMargin = 1;
			adImageView5LayoutParams.topMargin = h1 - h2 * 2;
			adImageView5LayoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.homeADImageView4);
			adImageView5LayoutParams.addRule(RelativeLayout.BELOW,
					R.id.homeADImageView3);

			// Places tile 7 after tile 6 with the leftover width as a gap: 1080 - 2 * 539 = 2 px.
			adImageView7LayoutParams.leftMargin = screenWidth - w3 * 2;
			adImageView7LayoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.homeADImageView6);

			// 商品图片尺寸
			imageWidth = (screenWidth - ViewUtil.dpToPx(mContext, 45)) / 2;
			// Square product images: half of the width less 45 dp, so a 1080 px screen at density
			// 3 gives (1080 - 135) / 2 = 472 px.
			productLayoutParams = new LinearLayout.LayoutParams(imageWidth,
					imageWidth);
			productLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		}

		@Override
		public int getCount() {
			// One header row plus one row per pair of products, rounded up: 5 products give 2 + 1
			// + 1 = 4 rows.
			return datas.size() / 2 + datas.size() % 2 + 1;
		}

		/**
		 * 0为广告 1为普通Item
		 */
		@Override
		public int getItemViewType(int position) {
			// Only position 0 is the header type; every other position is a product row.
			return position > 0 ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 holder = null;
			ViewHolder holder2 = null;

			// The view type decides which layout is inflated, and the same position test later
			// picks the tag's holder type.
			int type = this.getItemViewType(position);
			Log.e("", "口此");

			if (convertView == null) {
				if (type == 0) {
					//布局的加载
					holder2 = new ViewHolder();
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.ly_home_ad, null);
					// Stores the pager in the fragment's vpAds field, which mHandler and OnSuccess
					// use to turn pages.
					vpAds = (MyViewPager) convertView.findViewById(R.id.ads_vpView);
					banners = (Banner) convertView.findViewById(R.id.banner);
					// Pager spans the window width with height width / 2.03, so 1080 px wide gives
					// 532 px tall.
					ViewGroup.LayoutParams layoutParams = vpAds.getLayoutParams();
					DisplayMetrics metric = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
					//窗口宽度
					layoutParams.width = metric.widthPixels;
					//窗口高度
					layoutParams.height = (int) (metric.widthPixels / 2.03);

					vpAds.setLayoutParams(layoutParams);



					// 头四个布局设置

					homeNavigateImageViews[0] = (ImageView) convertView
							.findViewById(R.id.homeNavgateImageView1);

					homeNavigateImageViews[3] = (ImageView) convertView
							.findViewById(R.id.homeNavgateImageView4);

					homeNavigateImageViews[0]
							.setLayoutParams(navigaterLayoutParams);
					homeNavigateImageViews[1]
							.setLayoutParams(navigaterLayoutParams);
					homeNavigateImageViews[2]
							.setLayoutParams(navigaterLayoutParams);
					homeNavigateImageViews[3]
							.setLayoutParams(navigaterLayoutParams);

					// 广告图片布局设置
					homeAdImageViews[0] = (ImageView) convertView
							.findViewById(R.id.homeADImageView1);
					homeAdImageViews[1] = (ImageView) convertView
							.findViewById(R.id.homeADImageView2);
					homeAdImageViews[2] = (ImageView) convertView
							.findViewById(R.id.homeADImageView3);
					homeAdImageViews[3] = (ImageView) convertView
							.findViewById(R.id.homeADImageView4);
					homeAdImageViews[4] = (ImageView) convertView
							.findViewById(R.id.homeADImageView5);
					homeAdImageViews[5] = (ImageView) convertView
							.findViewById(R.id.homeADImageView6);
					homeAdImageViews[6] = (ImageView) convertView
							.findViewById(R.id.homeADImageView7);

					homeAdImageViews[0]
							.setLayoutParams(adImageView1LayoutParams);
					homeAdImageViews[1]
							.setLayoutParams(adImageView2LayoutParams);
					homeAdImageViews[2]
							.setLayoutParams(adImageView3LayoutParams);
					homeAdImageViews[3]
							.setLayoutParams(adImageView4LayoutParams);
					homeAdImageViews[4]
							.setLayoutParams(adImageView5LayoutParams);
					homeAdImageViews[5]
							.setLayoutParams(adImageView6LayoutParams);
					homeAdImageViews[6]
							.setLayoutParams(adImageView7LayoutParams);

					// 设置点击事件
					homeNavigateImageViews[0]
							.setOnClickListener(onWebClickListener);
					homeNavigateImageViews[1]
							.setOnClickListener(onWebClickListener);
					homeNavigateImageViews[2]
							.setOnClickListener(onWebClickListener);
					homeNavigateImageViews[3]
							.setOnClickListener(onWebClickListener);
					homeAdImageViews[0].setOnClickListener(onWebClickListener);
					homeAdImageViews[1].setOnClickListener(onWebClickListener);
					homeAdImageViews[2].setOnClickListener(onWebClickListener);
					homeAdImageViews[3].setOnClickListener(onWebClickListener);
					homeAdImageViews[4].setOnClickListener(onWebClickListener);
					homeAdImageViews[5].setOnClickListener(onWebClickListener);
					homeAdImageViews[6].setOnClickListener(onWebClickListener);

					dots_llView = (LinearLayout) convertView
							.findViewById(R.id.dots_llView);
					vpAds.setOnPageChangeListener(onPageChangeListener);
					// Tagged so a recycled header row can be told apart from a product row when it
					// comes back as convertView.
					convertView.setTag(holder2);
				} else {//设置商品列表下的东东
					holder = new ViewHolder1();
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.ly_home_item, null);
					holder.lyLeftBox = convertView.findViewById(R.id.ly_left);
					holder.lyRightBox = convertView.findViewById(R.id.ly_right);
					holder.titleLeftTextView = (TextView) convertView
							.findViewById(R.id.tvLeftTitle);
					holder.priceLeftTextView = (TextView) convertView
							.findViewById(R.id.tvLeftPrice);
					holder.avatorLeftImageView = (ImageView) convertView
							.findViewById(R.id.imgLeftAvatar);
					holder.titleRightTextView = (TextView) convertView
							.findViewById(R.id.tvRightTitle);
					holder.priceRightTextView = (TextView) convertView
							.findViewById(R.id.tvRightPrice);
					holder.avatorRightImageView = (ImageView) convertView
							.findViewById(R.id.imgRightAvatar);
					holder.avatorLeftImageView
							.setLayoutParams(productLayoutParams);
					holder.avatorRightImageView
							.setLayoutParams(productLayoutParams);

					holder.lyLeftBox.setOnClickListener(onProductClickListener);
					holder.lyRightBox
							.setOnClickListener(onProductClickListener);

					// Product rows keep their lookups in the tag so a recycled row skips
					// findViewById.
					convertView.setTag(holder);
				}
			} else {
				// The cast follows the position, matching the view type chosen above, so a header
				// row is never cast as a product row.
				if (position == 0) {
					holder2 = (ViewHolder) convertView.getTag();
				} else {
					holder = (ViewHolder1) convertView.getTag();
				}
			}
			if (position == 0) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.index_nav)
						.showImageOnLoading(R.drawable.index_nav)
						.showImageOnFail(R.drawable.index_nav)
						.cacheOnDisc(true).build();

				// NavigateVo
				int i = 0;
				// At most four navigation entries are shown; each URL goes into the icon's tag for
				// onWebClickListener.
				for (i = 0; i < navigates.size() && i < 4; i++) {
					NavigateVo item = navigates.get(i);
					homeNavigateImageViews[i].setTag(item.Url);
					homeNavigateTextViews[i].setText(item.Name);
					Log.e("===================","=====1=============="+item.Picture);
				}

				options = new DisplayImageOptions.Builder().cacheOnDisc(true)
						.build();
				Log.e("", "长度"+topics.size());
				for (i = 0; i < topics.size() && i < 7; i++) {
				}
			} else {
				// Row pos shows products 2*pos on the left and 2*pos + 1 on the right, so list
				// position 3 shows products 4 and 5.
				int pos = position - 1;
				DisplayImageOptions option = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_pic)
						.showImageOnLoading(R.drawable.default_pic)
						.showImageOnFail(R.drawable.default_pic)
						.cacheOnDisc(true).build();

				ProductVo product = datas.get(pos * 2);
				if (product != null) {//左边的
					holder.titleLeftTextView.setText(product.Name);
					// The product id in the tag is what onProductClickListener sends to the detail
					// screen.
					holder.lyLeftBox.setTag(product.Id);
					holder.priceLeftTextView.setText("¥" + product.Price);
					imgageLoader.displayImage(product.getNormalPicture(),
							holder.avatorLeftImageView, option);//显示数据
				}
				// The right cell is filled only when a second product exists; INVISIBLE keeps the
				// left cell's width unchanged on an odd last row.
				if (datas.size() > pos * 2 + 1) {
					holder.lyRightBox.setVisibility(View.VISIBLE);
					ProductVo product1 = datas.get(pos * 2 + 1);//右边的数据
					holder.lyRightBox.setTag(product1.Id);
					if (product1 != null) {
						holder.titleRightTextView.setText(product1.Name);
						holder.priceRightTextView.setText("¥" + product1.Price);
						imgageLoader.displayImage(product1.getNormalPicture(),
								holder.avatorRightImageView, option);
					}
				} else {
					holder.lyRightBox.setVisibility(View.INVISIBLE);
				}
			}

			return convertView;
		}
	}

	/**
	 * 上四个Button点击事件
	 */
	private View.OnClickListener onWebClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				String strUrl = v.getTag().toString();
				if (strUrl == null || strUrl.isEmpty())
					return;
				if (strUrl.startsWith("tel://")) {
					final String phoneString = strUrl.replace("tel://", "");
					Dialog alertDialog = new AlertDialog.Builder(
							getActivity())
							.setTitle(getString(R.string.dialog_title_dial))
							.setMessage(phoneString)
							.setPositiveButton(
									R.string.button_title_dial,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											mHandler.post(new Runnable() {
												@Override
												public void run() {
												}
											});
										}
									})
							.setNegativeButton(R.string.button_title_cancel,
									null).create();
					alertDialog.setCancelable(false);
					alertDialog.show();
					return;
				} else if (strUrl.startsWith("http")) {
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("webUrl", strUrl);

					startActivity(intent);
					return;
				}
			}
		}
	};

	/**
	 * 商品Button点击事件
	 */
	private View.OnClickListener onProductClickListener = new View.OnClickListener() {

		// Passes the tapped box's tag, the product id set in getView, to ProductDetailActivity; a
		// missing or empty tag does nothing.
		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				String strId = v.getTag().toString();
				if (strId == null || strId.isEmpty())
					return;
				Intent intent = new Intent(getActivity(),
						ProductDetailActivity.class);
				intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, strId);
				startActivity(intent);
			}
		}
	};

	//******************************************顶部头布局部分***********************************************
	// 广告页码
	public LinearLayout dots_llView = null;


	/**
	 * 刷新广告页码
	 */
	private void initDots() {

		// Rebuilds the dot row from ads.size() only after the header row has set dots_llView, then
		// highlights index 0 in both the container and the dots array.
		if (dots_llView != null) {
			dots = new ImageView[ads.size()];
			dots_llView.removeAllViews();
			// 循环取得小点图片
			for (int i = 0; i < ads.size(); i++) {
				ImageView view = new ImageView(getActivity());
				view = new ImageView(getActivity());
				view.setEnabled(true);

				view.setTag(i);
				view.setImageResource(R.drawable.point_normal);
				view.setPadding(5, 0, 5, 0);
				dots_llView.addView(view);

				dots[i] = new ImageView(getActivity());
				dots[i].setEnabled(true);
				dots[i].setTag(i);
				dots[i].setImageResource(R.drawable.point_normal);
				dots[i].setPadding(5, 0, 5, 0);

				dots_llView.addView(dots[i]);
			}
			// 设置默认的页码为0
			currentIndex = 0;
			if (dots_llView.getChildCount() > 0)
				((ImageView) dots_llView.getChildAt(currentIndex))
						.setImageResource(R.drawable.point_highlight);
			if (dots.length > 0)
				dots[currentIndex].setImageResource(R.drawable.point_highlight);
		}
	}

	/**
	 * Ignores positions outside ads and the already-current one; otherwise swaps the highlight, so
	 * from index 0, selecting 2 lights dot 2, dims dot 0 and sets currentIndex to 2, with
	 * child-count checks guarding the container.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > ads.size() - 1
				|| currentIndex == positon) {
			return;
		}
		dots[positon].setImageResource(R.drawable.point_highlight);
		dots[currentIndex].setImageResource(R.drawable.point_normal);

		if (dots_llView.getChildCount() > positon)
			((ImageView) dots_llView.getChildAt(positon))
					.setImageResource(R.drawable.point_highlight);
		if (dots_llView.getChildCount() > currentIndex)
			((ImageView) dots_llView.getChildAt(currentIndex))
					.setImageResource(R.drawable.point_normal);
		currentIndex = positon;

	}

	/**
	 * Message 1 moves the pager one page forward and wraps: with 3 ads, page 2 goes to 0 and page
	 * 0 to 1; it skips the move when there are no ads and always queues the next tick.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (vpAds != null) {
						int totalcount = ads.size();
						int currentItem = vpAds.getCurrentItem();
						int i = 0;
						if (currentItem + 1 == totalcount)
							i = 0;
						else
							i = currentItem + 1;
						if (totalcount > 0)
							vpAds.setCurrentItem(i, true);
					}
					sendEmptyMessageDelayed(1, 2000);
			}
		}
	};


	/**
	 * Opens a category fragment for the tapped shortcut: the mall and category areas pass 0, new
	 * goods 1 and hot products 2.
	 */
	@Override
	public void onClick(View v) {
		FragmentTransaction ft	= getActivity().getSupportFragmentManager().beginTransaction();//fragment管理

		Fragment mFragment = null;
				switch (v.getId()){
					case  R.id.mymall_home_btn:
								mFragment = new TabCategoryFragMent_New(0);
						break;
					case R.id.newsgoods:
							mFragment = new TabCategoryFragMent_New(1);//新产品
						break;
					case R.id.hot_product:
							mFragment = new TabCategoryFragMent_New(2);//热卖
						break;
					case R.id.category  ://分类
								mFragment = new TabCategoryFragMent_New(0);
						break;
					default:
						break;
				}
		// Added over R.id.fragments with tag "sss" and put on the back stack, so Back removes it
		// and shows the home tab again.
		ft.add(R.id.fragments,mFragment,"sss");
		ft.addToBackStack(null);
		ft.commit();
	}






	/**
	 * 广告滚动的Adapter
	 */
	public class ViewPagerAdapter1 extends PagerAdapter
	{

		/**
		 * Page views cached by position: instantiateItem creates a view the first time a position
		 * is shown and re-adds the cached one after that, while destroyItem only detaches it.
		 */
		public List<View> mListViews = new ArrayList<View>();

		/**
		 * Page count follows ads, so ads must be set before the pager asks for pages.
		 */
		@Override
		public int getCount()
		{
			return ads.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the page view itself, so identity is the match test.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager)container).removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			View view;
			// Any position at or past the cache size makes a new FIT_XY image view and appends it,
			// so the cache index matches the position when pages are first shown in order.
			if (position >= mListViews.size())
			{
				view = new ImageView(getActivity());

				//设置该图片可以伸缩
				((ImageView) view).setAdjustViewBounds(true);
				((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);

				((ViewPager)container).addView(view);
				mListViews.add(view);
			}
			else
			{
				view = mListViews.get(position);
				((ViewPager)container).addView(view);
			}

			//设置图片显示参数
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_pic)
					.showImageOnLoading(R.drawable.default_pic)
					.showImageOnFail(R.drawable.default_pic)
					.cacheOnDisc(true).build();

			view.setOnClickListener(onWebClickListener);
			return view;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		/**
		 * Returns null, so no pager state survives re-creation.
		 */
		@Override
		public Parcelable saveState() { return null;}

		@Override
		public void startUpdate(View container) {}

		@Override
		public void finishUpdate(View container) {
		}
	}

	private ViewPager vpAds = null;

	// 广告页码的控件
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Only page selection matters here; it moves the dot highlight through setCurDot.
		@Override
		public void onPageSelected(int position) {
			setCurDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Tag type of the header row, used only to tell it apart from product rows on recycling.
	 */
	protected static class ViewHolder {
		MyViewPager vpAds;
	}

	/**
	 * Lookups for one product row: a left and a right product box with title, price and picture
	 * each.
	 */
	protected static class ViewHolder1 {
		View lyLeftBox;
		View lyRightBox;
		TextView titleLeftTextView;
		TextView priceLeftTextView;
		ImageView avatorLeftImageView;
		TextView titleRightTextView;
		TextView priceRightTextView;
		ImageView avatorRightImageView;
	}

	private ListViewAdapter listAdapter;

	public void showSelectIPdialog(Activity activity) {
		activity.getResources().getString(R.string.app_url1);

	}




	/**
	 * banners comes from the header row of ListViewAdapter; banner_xx comes from the list header
	 * and is the one initBnner fills.
	 */
	private Banner banners;//广告栏目
	private Banner banner_xx;
	/**
	 * 高德地图
	 */
	private void initLocation(){
		//初始化client
		AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
		// Single high-accuracy fix; the listener below runs once with the result.
		AMapLocationClient mLocationClient = new AMapLocationClient(getActivity());
		AMapLocationClientOption option = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		//设置为单次定位
		option.setOnceLocation(true);

		//设置定位参数
		mLocationClient.setLocationOption(option);
		// 设置定位监听
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// Error code 0 means a fix: city and district are joined by
				// StringUtils.extractLocation and passed to the city adapter, while any other code
				// sends it a failure state with no location.
				if (null != aMapLocation) {
					if (aMapLocation.getErrorCode() == 0) {
						//定位成功
						String city = aMapLocation.getCity();
						String district = aMapLocation.getDistrict();

						String  location = StringUtils.extractLocation(city,district);
						// The home layout has no city label and no city list, so both stay null.
						if (signButtonView_new != null) {
							signButtonView_new.setText (city);
						}
						if (mCityAdapter != null) {
							mCityAdapter.updateLocateState(888, location);
						}
					} else {
						if (mCityAdapter != null) {
							mCityAdapter.updateLocateState(666, null);
						}
						//定位失败
						aMapLocation.getErrorInfo();
						aMapLocation.getErrorCode();
					}
				}
			}
		});
		//启动定位
		mLocationClient.startLocation();
	}

/**
 * 添加背景图片数据
 */
	private void initBnner() {
		// Both lists are final locals; only localImages, holding one drawable, is handed to the
		// banner.
		final List<String> lists =new ArrayList<>();//地址list
		final List<Integer> localImages =new ArrayList<>();//本地图片list
		lists.add("http://pic.58pic.com/58pic/13/74/51/99d58PIC6vm_1024.jpg");
		lists.add("http://img3.redocn.com/tupian/20150312/haixinghezhenzhubeikeshiliangbeijing_3937174.jpg");
		localImages.add(R.drawable.banner_top_index);
		// Circle indicator on the right, autoplay off and a 5000 ms delay, with GlideImageLoader
		// drawing each item.
		banner_xx.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置样式
		banner_xx.setImages(localImages);//设置图片集合

		banner_xx.isAutoPlay(false);//设置是否为自动轮播
		banner_xx.setDelayTime(5000);//设置轮播时间
		banner_xx.setIndicatorGravity(BannerConfig.RIGHT);//设置指示器位置（当banner模式中有指示器时）
		banner_xx.setImageLoader(new GlideImageLoader());//设置图片加载器。
		banner_xx.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {

			}
		});//设置banner用户点击事件,下标是从0开始的
		banner_xx.start();//banner设置方法全部调用完毕时最后调用
	}

   /**
    * Banner image loader that hands each path, a URL or a resource id, to Glide with the
    * fragment's activity, showing R.mipmap.back when loading fails.
    */
   public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			Glide.with(TabHomeFragMent.this.getActivity()).load(path).error(R.mipmap.back).into(imageView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("","我们拣来了");

		// Acts only on the city-picker code with RESULT_OK and non-null data, then shows the
		// picked_city extra in the city label.
		if (requestCode == REQUEST_CODE_PICK_CITY) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String city = data.getStringExtra("picked_city");
					signButtonView_new.setText(city);
				}
			}
		}
	}


}
