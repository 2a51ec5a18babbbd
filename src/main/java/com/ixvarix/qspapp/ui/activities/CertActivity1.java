/*
 * Shows the logged-in user's cart as a list and lets the user select rows, change quantities,
 * delete rows and hand the selection to SubmitOrderActivity. onCreate builds an OkhttpUtils client
 * whose listener dispatches each reply by request code. getData asks for the cart list, and a
 * REQUEST_DATA reply with code 200 replaces cert_all_data1, marks every position unselected in
 * map_select and reattaches the DataAdapter. Row actions send quantity or delete requests, and a
 * code-200 reply to them calls getData again, so the list is redrawn from the server. Selection
 * lives in cert_data_select_1, map_select, All_Select and CanPayTag; handlers reset these
 * together, and calcAndShow sums the selected rows into the shown total. A second list of CertVo
 * entries, datas, is filled from the same replies and drives calcTotal, calcTotalCount and the
 * HttpUtil-based handlers.
 */
package com.ixvarix.qspapp.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AddOrderBean;
import com.ixvarix.qspapp.entities.AlipayResult;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CertListBean;
import com.ixvarix.qspapp.entities.CertListDataBean1;
import com.ixvarix.qspapp.entities.CertVo;
import com.ixvarix.qspapp.entities.DeleCertBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.events.CertChangeEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.TouchCheckBox;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车界面
 */
public class CertActivity1 extends AppCompatActivity{

	private LinearLayout show_number_view;
	private LinearLayout show_price_view;
	private TextView titleTextView;
	/**
	 * Set to the ImageLoader singleton in onCreate; getView loads each row's poster through it
	 * using option.
	 */
	private ImageLoader imgageLoader;
	private TextView update_btn;
	private TextView TextView;
	private ImageView ascendImageView;
	private ImageView decreaseButtonView;
	/**
	 * The select-all box in the layout; every row handler that clears the selection also unchecks
	 * it.
	 */
	private CheckBox selectAllCheckBoxxxx;
	private TextView update_btn_open;
	/**
	 * Created in onCreate before initViews, because initViews and the reply handlers attach it to
	 * certListView.
	 */
	private DataAdapter adapter;

	@Bind(R.id.index_nav_btn_01)
	ImageView indexNavBtn01;

	@Bind(R.id.index_nav_btn_02)
	ImageView indexNavBtn02;

	/**
	 * Request code for the login screen opened from loginButton; onActivityResult reloads the cart
	 * when that screen returns RESULT_OK.
	 */
	private static final int REQUEST_LOGIN = 1000;
	/**
	 * Request code for the HttpUtil requests sent by adjustQuantity; the reply replaces datas.
	 */
	private static final int REQUEST_ADD_CERT=101;
	
	/**
	 * Built at the end of onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient client;

	private EventBus eventBus = EventBus.getDefault();

	protected HiApplication app;

	private View lyLoading;
	private WhorlView whorlView;
	private MyListView certListView;


	private TextView delete_btn;

	private TextView shop_name;
	/**
	 * Request codes passed to okhttpUtils.get; the OkListener in onCreate switches on them to
	 * handle each reply.
	 */
	private final static int REQUEST_DATA = 1001;
	private final static int REQUEST_REMOVE_DATA = 1002;
	private final static int DELETE_CODE = 1004;
	private final static int UPNUM_CODE = 1006;
	private int removePosition;
	private TextView submitButtonView;
	private TextView ediTextView;
	private OkhttpUtils okhttpUtils;
	private TextView count;
	private TextView change_btn;

	private View emptyLayoutView;
	private View unloginLayoutView;
	private View submitView;
	private View deleteView;
	private View selfCarryView;
	private CheckBox checkBox_item;
	private CheckBox selectedAllCheckBox;
	private CheckBox selectedAll1CheckBox;
	public static final  int RQF_PAY = 100;
	private HttpUtil http;
	private TextView quantityTextView;
	private int mCertCountResult;
	private TextView totalTextView;
	/**
	 * Both hold -1 when no row is in edit mode; getView compares each position with edit_postion
	 * to draw the row being edited.
	 */
	private int cun_postion=-1;
	private int edit_postion=-1;


	/**
	 * Adapter over cert_all_data1; until a REQUEST_DATA reply with code 200 sets that list, the
	 * adapter has no rows.
	 */
	public class DataAdapter extends BaseAdapter{
		private LayoutInflater mInflater;

		public DataAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Before the first successful load cert_all_data1 is null, and the list then shows no
			// rows instead of failing.
			return cert_all_data1==null ? 0 : cert_all_data1.size();
		}

		@Override
		public Object getItem(int position) {
			// Reads the list without a null check, so it relies on getCount having returned a
			// positive size.
			return cert_all_data1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused. The
			// activity-level fields assigned below therefore point at the views of the row drawn
			// most recently.
			convertView= mInflater.inflate(R.layout.ly_cert_item1, null);
			shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
			TextView standardTextView = (TextView) convertView.findViewById(R.id.standardTextView);
			TextView sell_price = (TextView) convertView.findViewById(R.id.sell_price);
			TextView merm_price = (TextView) convertView.findViewById(R.id.merm_price);
			ImageView posterImageView = (ImageView) convertView.findViewById(R.id.posterImageView);

			delete_btn = (TextView) convertView.findViewById(R.id.delete_btn);
			update_btn = (TextView) convertView.findViewById(R.id.update_btn);//编辑框
			update_btn_open = (TextView) convertView.findViewById(R.id.update_btn_open);

			show_number_view = (LinearLayout) convertView.findViewById(R.id.show_number_view);
			show_price_view = (LinearLayout) convertView.findViewById(R.id.show_price_view);

			checkBox_item = (CheckBox) convertView.findViewById(R.id.selectedCheckBox);
			ascendImageView = (ImageView) convertView.findViewById(R.id.ascendButtonView);
			decreaseButtonView = (ImageView) convertView.findViewById(R.id.decreaseButtonView);
			quantityTextView = (TextView) convertView.findViewById(R.id.quantityTextView);
			final TextView _num = (TextView) convertView.findViewById(R.id._num);

			// These lists gain one entry on every getView call and are only ever added to here.
			up_tv_list.add(update_btn);
			num_tv_list.add(quantityTextView);

			for (int i = 0; i < map_select.size(); i++) {
				Log.e("位置:"+i,"值:"+map_select.get(i));
			}

			CertListDataBean1.DataBean dataBean = cert_all_data1.get(position);
			shop_name.setText("商城自营");
			titleTextView.setText(dataBean.getGoods_name()+ "");
			sell_price.setText("￥"+dataBean.getGoods_price());
			merm_price.setText("市场零售价："+dataBean.getGoods_price());
			_num.setText("数量："+dataBean.getNum());
			quantityTextView.setText(dataBean.getNum()+ "");
			// Only the row whose position equals edit_postion gets the finished label and a hidden
			// price view; other rows keep the layout defaults.
			if (position==edit_postion){
				update_btn.setText("完成");
				show_price_view.setVisibility(View.GONE);
			}

			// The poster URL is the configured image base URL followed by the item's logo path.
			String url = new AppConfig(CertActivity1.this).pic_index_url + dataBean.getGoods_logo();

			imgageLoader.displayImage(url, posterImageView,option);
			ascendImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("","加操作");
					int number = 0;
					// The new count comes from the row's stored num plus one. For example, num 3
					// becomes 4, and up_cart is called with num=4. A code-200 UPNUM_CODE reply
					// then reloads the list through getData.
					String baseNumber=cert_all_data1.get(position).getNum()+ "";
					Log.e("xxxxxx","加操作" + baseNumber);
					number = Integer.parseInt(baseNumber) + 1;
					cert_all_data1.get(position).setNum(number);
					cun_postion=position;
					String up_num=cert_all_data1.get(position).getNum()+"";
					String up_id = cert_all_data1.get(position).getId()+"";
					String url = new AppConfig(CertActivity1.this).RestfulServer + "cart/up_cart?id=" + up_id + "&num=" + up_num;
					Log.e("", "请求修改" + url);
					okhttpUtils.get(UPNUM_CODE,url);
					// all_money must be zeroed before calcAndShow, because calcAndShow adds onto
					// it; with the selection cleared, the total shows 0.00.
					selectAllCheckBoxxxx.setChecked(false);
					All_Select=false;
					CanPayTag=false;
					all_money=0;
					cert_data_select_1.clear();
					calcAndShow();
					adapter.notifyDataSetChanged();
				}
			});
			decreaseButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("","减操作");
					int number = 0;
					String baseNumber=cert_all_data1.get(position).getNum()+ "";
					number = Integer.parseInt(baseNumber) - 1;
					// The count never drops below 1. For num 1 the result 0 fails the check, so
					// the stored value stays 1 and the request is still sent with num=1.
					if (number>=1){
						cert_all_data1.get(position).setNum(number);
						cun_postion=position;
					}
					String up_num=cert_all_data1.get(position).getNum()+"";
					String up_id = cert_all_data1.get(position).getId()+"";
					String url = new AppConfig(CertActivity1.this).RestfulServer + "cart/up_cart?id=" + up_id + "&num=" + up_num;
					Log.e("", "请求修改" + url);
					okhttpUtils.get(UPNUM_CODE,url);
					selectAllCheckBoxxxx.setChecked(false);
					All_Select=false;
					CanPayTag=false;
					all_money=0;
					cert_data_select_1.clear();
					calcAndShow();
					adapter.notifyDataSetChanged();
				}
			});

			delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//单个删除
					String certId=cert_all_data1.get(position).getId()+"";
					String url = new AppConfig(CertActivity1.this).RestfulServer + "cart/delete_cart?id=" + certId;
					Log.e("", "删除杀出" + url);
					okhttpUtils.get(DELETE_CODE,url);

					// The row is removed locally by its captured position without waiting for the
					// server; a code-200 DELETE_CODE reply then reloads the whole list.
					cert_all_data1.remove(position);
					adapter.notifyDataSetChanged();

					selectAllCheckBoxxxx.setChecked(false);

					All_Select=false;
					CanPayTag=false;
					all_money=0;
					cert_data_select_1.clear();
					calcAndShow();
				}
			});



			//单选
			checkBox_item.setChecked(map_select.get(position));
			// The check state is restored from map_select before this listener is attached, so
			// restoring it does not run the handler.
			checkBox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The newly checked row is appended to cert_data_select_1 and the total is
					// recomputed from zero. When the selection size reaches the row count, the
					// select-all box is turned on; for example, checking the third of 3 rows gives
					// 3 == 3.
					if (isChecked){
						all_money=0;
						cert_data_select_1.add(cert_all_data1.get(position));//添加集合数据
						Log.e("添加集合长度",""+cert_data_select_1.size());
						CanPayTag=true;
						calcAndShow();

						if (cert_data_select_1.size()==cert_all_data1.size()){
							selectAllCheckBoxxxx.setChecked(true);
							All_Select=true;
						}
						map_select.put(position,true);//添加选中的位置
					}else {
						all_money=0;
						for (int i = 0; i < cert_data_select_1.size(); i++) {
							String select_id = cert_data_select_1.get(i).getId()+"";
							String id = cert_all_data1.get(position).getId()+"";
							if (select_id.equals(id)){
								cert_data_select_1.remove(i);//去除集合
							}
						}
						Log.e("去除集合长度",""+cert_data_select_1.size());
						calcAndShow();
						if (cert_data_select_1.size()<cert_all_data1.size()){
							selectAllCheckBoxxxx.setChecked(false);
							All_Select=false;
						}
						map_select.put(position,false);
					}
				}
			});


			// Leaving edit mode sets both edit positions back to -1, marks every position
			// unselected and redraws. It then sends the row's current num to cart/add and clears
			// the whole selection.
			update_btn_open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					update_btn.setText("编辑");
					cun_postion=-1;
					edit_postion=-1;
					show_price_view.setVisibility(View.VISIBLE);
					show_number_view.setVisibility(View.GONE);
					for (int i = 0; i < cert_all_data1.size(); i++) {
						map_select.put(i,false);//全部清空
					}
					adapter.notifyDataSetChanged();
					String up_num=cert_all_data1.get(position).getNum()+"";
					String up_id = cert_all_data1.get(position).getId()+"";
					String url = new AppConfig(CertActivity1.this).RestfulServer + "cart/add?id=" + up_id + "&num=" + up_num;
					Log.e("", "请求修改" + url);
					okhttpUtils.get(UPNUM_CODE,url);

					selectAllCheckBoxxxx.setChecked(false);
					All_Select=false;
					CanPayTag=false;
					all_money=0;
					cert_data_select_1.clear();
					calcAndShow();
					Log.e("","VVVV2");
				}
			});

			// Entering edit mode for one row remembers its position in cun_postion and edit_postion,
			// which getView reads to draw that row in edit mode, and clears all selections.
			update_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("","位置"+position);
					update_btn.setText("完成");
					cun_postion=position;
					edit_postion=position;
					show_price_view.setVisibility(View.GONE);
					show_number_view.setVisibility(View.VISIBLE);
					for (int i = 0; i < cert_all_data1.size(); i++) {
						map_select.put(i,false);//全部清空
					}
					adapter.notifyDataSetChanged();

					selectAllCheckBoxxxx.setChecked(false);
					All_Select=false;
					CanPayTag=false;
					all_money=0;
					cert_data_select_1.clear();
					calcAndShow();
				}
			});

			return convertView;
		}
	}

	/**
	 * These lists keep the update button and the quantity view of each drawn row.
	 */
	List<TextView> up_tv_list=new ArrayList<>();
	List<TextView> num_tv_list=new ArrayList<>();
	/**
	 * Filled from DataParser.getCertProducts on list, add and remove replies. calcTotal,
	 * calcTotalCount, removeData, getDetail, adjustQuantity, deleteProducts and the selection
	 * handlers index into it.
	 */
	private List<CertVo> datas= new ArrayList<CertVo>();

	/**
	 * Must run after setContentView and after okhttpUtils exists, because with a valid token it
	 * calls getData, which sends a request through okhttpUtils.
	 */
	private void initViews() {

		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(getString(R.string.layout_menu_cart));
		lyLoading = findViewById(R.id.lyLoading);
		// The loading overlay starts hidden; whorlView is taken from inside it for showProgressDlg
		// and closeProgressDlg.
		lyLoading.setVisibility(View.INVISIBLE);
		if(lyLoading!=null){
			whorlView = (WhorlView)lyLoading.findViewById(R.id.whorl2);
		}
		certListView=(MyListView)findViewById(R.id.certListView);
		count= (TextView) findViewById(R.id.count);


		unloginLayoutView = findViewById(R.id.showNotLoginLayout);
		unloginLayoutView.findViewById(R.id.loginButton).setOnClickListener(onClickListener);
		unloginLayoutView.findViewById(R.id.homeButton).setOnClickListener(onClickListener);

		emptyLayoutView = findViewById(R.id.showEmptyLayout);
		emptyLayoutView.findViewById(R.id.homeButton1).setOnClickListener(onClickListener);

		totalTextView = (TextView)findViewById(R.id.totalTextView);
		submitButtonView = (TextView) findViewById(R.id.submitButtonView);

		change_btn= (TextView) findViewById(R.id.tvTitle1);
		changebuttom();
		submitButtonView.setOnClickListener(onClickListener);


		selectAllCheckBoxxxx= (CheckBox) findViewById(R.id.selectAllCheckBoxxxx);
		selectAllCheckBoxxxx.setOnClickListener(onClickListener);

		ediTextView= (TextView) findViewById(R.id.rightToolbarButton);
		ediTextView.setOnClickListener(onClickListener);


		submitView = findViewById(R.id.bottomBarView);
		deleteView = findViewById(R.id.bottomEditBarView);

		selfCarryView = findViewById(R.id.selfCarryView);
		findViewById(R.id.selectSelfCarryTextView).setOnClickListener(onClickListener);
		findViewById(R.id.deleteButtonView).setOnClickListener(onClickListener);

		findViewById(R.id.bottomEditBarView).setOnClickListener(onClickListener);

		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		//判断是否登录
		if (AppUtils.IsValidAccessToken()==false){
			updateUnlogin(true);
		}else{
			updateUnlogin(false);
			getData(""+isFenqu);
		}


		change_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//1 分区  2 赠送
				if ("可用储备金".equals(change_btn.getText().toString())){
					isFenqu=2;
					change_btn.setText("赠送储备金");
				}else if ("赠送储备金".equals(change_btn.getText().toString())){
					isFenqu=1;
					change_btn.setText("可用储备金");
				}

				selectAllCheckBoxxxx.setChecked(false);

				All_Select=false;
				CanPayTag=false;
				all_money=0;
				cert_data_select_1.clear();
				calcAndShow();


				getData(""+isFenqu);
				changebuttom();
			}
		});
	}

	private void changebuttom() {
		count.setText("合计");
	}

	/**
	 * Repeats the login check, so a first launch with a valid token requests the list from both
	 * initViews and here.
	 */
	@Override
	public void onResume() {
		//判断是否登录
		if (AppUtils.IsValidAccessToken()==false){
			updateUnlogin(true);
		}else{
			updateUnlogin(false);
			getData(""+isFenqu);
		}
		super.onResume();
	}

	/**
	 * With no stored user info this opens the login screen with startActivity, so onActivityResult
	 * does not see REQUEST_LOGIN from it. Otherwise it requests cart/index for that user id under
	 * REQUEST_DATA.
	 */
	private void getData(String IsFenqu) {
		//判断是否登陆
		LoginBean2.DataBean personData = Preferences.getUserInfo();
		if (null==personData){
			Intent intent = new Intent(CertActivity1.this, UserLoginActivity.class);
			startActivity(intent);
		}else {
			String url = new AppConfig(CertActivity1.this).RestfulServer + "cart/index?uid=" + personData.getId();
			Log.e("","购物车列表"+url);
			okhttpUtils.get(REQUEST_DATA,url);
		}
	}

	/**
	 * Builds a delCartItem request from the SkuId of datas at this position and the access token;
	 * the reply is handled as REQUEST_REMOVE_DATA.
	 */
	private void removeData(int position) {
		String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem&SkuId=";
		url += datas.get(position).SkuId+"&sessionId=";
		url+=Preferences.getAccessToken();
		okhttpUtils.get(REQUEST_REMOVE_DATA,url);
	}

	private static final int ADDORDER_CODE = 1005;

	/**
	 * Opens the product detail screen for entries whose Type is not 1; Type 1 entries do nothing.
	 */
	private void getDetail(int position) {
		if(datas.get(position).Type!=1){
			Intent intent = new Intent(CertActivity1.this, ProductDetailActivity.class);
			intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, datas.get(position).ProductId);
			startActivity(intent);
		}



	}
	private void updateSubmitButton(String doc)
	{
		// The whole reply is lowercased and searched for the literal isopensale pair. For example,
		// "IsOpenSale":"True" matches, while a missing key gives false, which relabels and
		// disables the submit button.
		_isOpenSale = doc.toLowerCase().contains("\"isopensale\":\"true\"");
		if(_isOpenSale==false){
			submitButtonView.setText("暂停购买");
		}
		submitButtonView.setEnabled(_isOpenSale);
	}

	public void onShow() {
		//判断是否登录
		if (AppUtils.IsValidAccessToken()==false){
			updateUnlogin(true);
		}else{
			updateUnlogin(false);
			getData(""+isFenqu);
		}
	}

	/**
	 * The null check covers calls made before initViews has looked the prompt up.
	 */
	private void updateUnlogin(boolean isShow) {

		if (this.unloginLayoutView != null) {
			if (isShow) {
				this.unloginLayoutView.setVisibility(View.VISIBLE);
			} else {
				this.unloginLayoutView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the view action that onStart passes to AppIndexApi.start and onStop passes to end.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Cert Page")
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
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	/**
	 * Handles replies to the HttpUtil requests made by adjustQuantity and deleteProducts. Its
	 * branches mirror the OkListener in onCreate, except that REQUEST_DATA here fills
	 * cert_all_data.
	 */
	private HttpUtil.HttpEventListener mEvent = new HttpUtil.HttpEventListener(){
		@Override
		public void OnTimeOut(int RequestCode) {
			closeProgressDlg();
			Toast.makeText(CertActivity1.this,R.string.request_time_out,Toast.LENGTH_LONG).show();
		}

		@Override
		public void OnSuccess(int RequestCode, String responseDoc){
			closeProgressDlg();
			try {
				Gson gson ;
				switch(RequestCode){
					case REQUEST_ADD_CERT:
						List<CertVo> retList=DataParser.getCertProducts(responseDoc);
						datas.clear();
						datas.addAll(retList);
						calcTotalCount();
						calcTotal(true);
						adapter.notifyDataSetChanged();

						break;
					case REQUEST_DATA:
						Log.e("","数据属数据" +responseDoc);
						gson = new Gson();
						CertListBean certListBean = gson.fromJson(responseDoc, CertListBean.class);
						if (certListBean.getCode()==200) {
							cert_all_data = certListBean.getData();
							// The server's list is reversed in place, and the prompt layout is
							// shown when the list is empty.
							Collections.reverse(cert_all_data);
							certListView.setAdapter(adapter);
							if (cert_all_data.size()==0) {
								unloginLayoutView.setVisibility(View.VISIBLE);
							}
						}else if (certListBean.getCode()==1) {
							Toast.makeText(app, certListBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
						retList=DataParser.getCertProducts(responseDoc);
						datas.clear();
						datas.addAll(retList);
						calcTotalCount();
						calcTotal(true);

						updateSubmitButton(responseDoc);
						adapter.notifyDataSetChanged();
						break;
					case REQUEST_REMOVE_DATA:
						List<CertVo> dataList = DataParser.getCertProducts(responseDoc);
						datas.clear();
						datas.addAll(dataList);
						calcTotalCount();
						adapter.notifyDataSetChanged();
						Toast toast=Toast.makeText(CertActivity1.this, R.string.cert_del_successful, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
						calcTotal(true);
						updateSubmitButton(responseDoc);
						break;

					case DELETE_CODE:

						gson = new Gson();
						DeleCertBean deleCertBean1 = gson.fromJson(responseDoc, DeleCertBean.class);
						if (deleCertBean1.getCode()==200) {
							getData(""+isFenqu);
							Toast.makeText(app, deleCertBean1.getMsg(), Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(app, deleCertBean1.getMsg(), Toast.LENGTH_SHORT).show();
						}
						break;
					case UPNUM_CODE:
						Log.e("","成功更能"+responseDoc);
						gson = new Gson();
						DeleCertBean deleCertBean = gson.fromJson(responseDoc, DeleCertBean.class);
						int code = deleCertBean.getCode();
						if (code==200) {
							getData(""+isFenqu);
						}else {
							Toast.makeText(app, deleCertBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
						break;

					case ADDORDER_CODE:
						gson = new Gson();
						Log.e("gson2gson2",""+responseDoc);
						AddOrderBean addOrderBean = gson.fromJson(responseDoc, AddOrderBean.class);
						// The order id is the first element of the reply's data list; it is passed
						// on to SubmitOrderActivity, and this screen finishes.
						orderID=addOrderBean.getData().get(0);
						Intent intent = new Intent(CertActivity1.this, SubmitOrderActivity.class);
						intent.putExtra("orderID", orderID);
						startActivity(intent);
						finish();
						break;

				}
			} catch (HiDataException e) {
				Log.e("","错误"+e.Message);
				// Error code 107 resets the access token to the default, clears the member info
				// and shows the login prompt; other codes are only logged.
				if (e.ErrorCode==107){
					Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
					Preferences.setMemberinfo(null);
					updateUnlogin(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("","错误1"+e);
			}
		}
		@Override
		public void OnError(int RequestCode, int ErrorCode, String ErrorMessage) {
			closeProgressDlg();
			Toast.makeText(CertActivity1.this,ErrorMessage,Toast.LENGTH_LONG).show();
		}
	};

	private String orderID;
	private boolean _isOpenSale=true;

	class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}

	private List<CertListBean.DataBean> cert_all_data;
	/**
	 * Null until the first code-200 REQUEST_DATA reply. A reload replaces the list, while deleting
	 * a row removes from it in place.
	 */
	private List<CertListDataBean1.DataBean> cert_all_data1;

	private List<CertListBean.DataBean> cert_data_select=new ArrayList<>();
	/**
	 * Rows the user has ticked, in the order they were ticked; payOrder sends it unless All_Select
	 * is set.
	 */
	private List<CertListDataBean1.DataBean> cert_data_select_1=new ArrayList<>();

	private Map<CertListBean.DataBean,Boolean> cert_data_select_map=new HashMap<>();//选择集合


	/**
	 * Set by select-all and by ticking the last unticked row; payOrder then sends the whole
	 * cert_all_data1.
	 */
	boolean All_Select=false;


	private String strToken;
	/**
	 * Running sum that calcAndShow adds onto, so each caller zeroes it first.
	 */
	private double all_money=0;
	private TextView totalTextView1;


	/**
	 * Adds price times num for each selected row onto all_money and formats it with two decimals.
	 * For example, rows at 12.5 x 2 and 3 x 1 give 28.00, shown as the total and in the submit
	 * label.
	 */
	private void calcAndShow(){
		for (int i = 0; i < cert_data_select_1.size(); i++) {
			String sellPrice="";
			// Prices are read only while stored user info exists.
			if (Preferences.getUserInfo()!=null){
				sellPrice = cert_data_select_1.get(i).getGoods_price();
			}
			String num = cert_data_select_1.get(i).getNum()+"";
			all_money+= Double.parseDouble(sellPrice) * Double.parseDouble(num);
		}
		Log.e("","1all_money"+all_money);
		String money = new DecimalFormat("0.00").format(all_money);
		totalTextView1.setText("￥"+money);
		submitButtonView.setText("结算（"+money+")");

	}

	/**
	 * Shows default_pic for an empty URI, while loading and on failure, and caches images on disk.
	 */
	DisplayImageOptions option = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_pic)
			.showImageOnLoading(R.drawable.default_pic)
			.showImageOnFail(R.drawable.default_pic)
			.cacheOnDisc(true).build();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request code is handled; a successful login hides the prompt and reloads
		// the cart.
		switch (requestCode) {
			case REQUEST_LOGIN:
				if(resultCode==RESULT_OK){
					updateUnlogin(false);
					getData(""+isFenqu);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind so that the bound ids resolve.
		setContentView(R.layout.activity_cert);
		ButterKnife.bind(this);
		app = (HiApplication) getApplication();
		adapter = new DataAdapter(getBaseContext());
		imgageLoader = ImageLoader.getInstance();

		removePosition = -1;

		indexNavBtn01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});

		indexNavBtn02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CertActivity1.this, ProductOrdersActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// Built before initViews, since initViews may call getData, which uses this client.
		okhttpUtils = new OkhttpUtils(this, 100, new OkListener() {
			@Override
			public void onSuccess(int RequestCode, String content) {
				closeProgressDlg();
				try {


					switch (RequestCode){
						case REQUEST_ADD_CERT:
							List<CertVo> retList=DataParser.getCertProducts(content);
							datas.clear();
							datas.addAll(retList);
							calcTotalCount();
							calcTotal(true);
							adapter.notifyDataSetChanged();

							break;

						case REQUEST_DATA:
							// The reply is parsed twice. On code 200 from the CertListDataBean1
							// parse, cert_all_data1 is replaced, positions 0 to size-1 are marked
							// unselected, and the adapter is reattached. Otherwise a code of 1
							// from the CertListBean parse shows the other bean's message. datas is
							// refilled whatever the code.
							Log.e("","数据属数据" +content);
							Gson gson = new Gson();
							CertListBean certListBean = gson.fromJson(content, CertListBean.class);
							CertListDataBean1 certListBean1 = gson.fromJson(content, CertListDataBean1.class);
							if (certListBean1.getCode()==200) {
								cert_all_data1 = certListBean1.getData();
								for (int i = 0; i < cert_all_data1.size(); i++) {
									map_select.put(i,false);
								}
								certListView.setAdapter(adapter);
							}else if (certListBean.getCode()==1) {
								Toast.makeText(app, certListBean1.getMsg(), Toast.LENGTH_SHORT).show();
							}
							retList=DataParser.getCertProducts(content);
							datas.clear();
							datas.addAll(retList);
							calcTotalCount();
							calcTotal(true);
							updateSubmitButton(content);
							adapter.notifyDataSetChanged();
							break;

						case REQUEST_REMOVE_DATA:
							List<CertVo> dataList = DataParser.getCertProducts(content);
							datas.clear();
							datas.addAll(dataList);
							calcTotalCount();
							adapter.notifyDataSetChanged();
							Toast toast=Toast.makeText(CertActivity1.this, R.string.cert_del_successful, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER,0,0);
							toast.show();
							calcTotal(true);

							updateSubmitButton(content);
							break;

						// Code 200 reloads the list and shows the server message; any other code
						// only shows the message.
						case DELETE_CODE:

							gson = new Gson();
							DeleCertBean deleCertBean1 = gson.fromJson(content, DeleCertBean.class);
							if (deleCertBean1.getCode()==200) {
								getData(""+isFenqu);
								Toast.makeText(app, deleCertBean1.getMsg(), Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(app, deleCertBean1.getMsg(), Toast.LENGTH_SHORT).show();
							}
							break;
						// Code 200 reloads the list, which replaces cert_all_data1 and marks every
						// position unselected again.
						case UPNUM_CODE:
							Log.e("","成功更能"+content);
							gson = new Gson();
							DeleCertBean deleCertBean = gson.fromJson(content, DeleCertBean.class);
							int code = deleCertBean.getCode();
							if (code==200) {
								getData(""+isFenqu);
							}else {
								Toast.makeText(app, deleCertBean.getMsg(), Toast.LENGTH_SHORT).show();
							}
							break;

						case ADDORDER_CODE:
							gson = new Gson();
							Log.e("gson2gson2",""+content);
							AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
							orderID=addOrderBean.getData().get(0);
							Intent intent = new Intent(CertActivity1.this, SubmitOrderActivity.class);
							intent.putExtra("orderID", orderID);
							startActivity(intent);
							finish();
							break;

					}
				}catch(HiDataException e){
					Log.e("","错误"+e.Message);
					if (e.ErrorCode==107){
						Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
						Preferences.setMemberinfo(null);
                        updateUnlogin(true);
					}
				}
				catch (Exception err){
					err.printStackTrace();
					Log.e("","错误1"+err);
				}
			}

			// Transport failures hide the loading overlay and show the exception message.
			@Override
			public void onError(int requestCode, IOException exception) {
				closeProgressDlg();
				Toast toast=Toast.makeText(CertActivity1.this, exception.getMessage(), Toast.LENGTH_LONG);
				toast.show();
			}
		});
		http = new HttpUtil(this,mEvent);

		// totalTextView1 is assigned after initViews, and calcAndShow writes to it.
		initViews();

		totalTextView1 = (TextView) findViewById(R.id.totalTextView);
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Either 1 or 2, switched by the title button; payOrder sends it to SubmitOrderActivity as
	 * isPayType.
	 */
	int isFenqu=1;
	public int postions=-1;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every reply handler calls closeProgressDlg, which relies on whorlView having been found in
	 * initViews.
	 */
	protected synchronized void showProgressDlg() {
		lyLoading.setVisibility(View.VISIBLE);
		whorlView.start();
	}
	protected synchronized  void closeProgressDlg(){
		whorlView.stop();
		lyLoading.setVisibility(View.INVISIBLE);
	}

	boolean CanPayTag=false;//可以支付判断

	/**
	 * Returning to this screen clears the selection and total, then reattaches the adapter so
	 * every row is redrawn.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		selectAllCheckBoxxxx.setChecked(false);
		All_Select=false;
		CanPayTag=false;
		all_money=0;
		cert_data_select_1.clear();
		calcAndShow();
		certListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checkout needs CanPayTag. With All_Select the full list is sent, otherwise only the ticked
	 * rows, and this screen finishes.
	 */
	private void payOrder() {
		if (CanPayTag){
			Intent intent = new Intent(CertActivity1.this,SubmitOrderActivity.class);
			if (All_Select){
				intent.putExtra("select_pro",(Serializable)cert_all_data1);//全选
			}else {
				intent.putExtra("select_pro",(Serializable)cert_data_select_1);//部分
			}
			intent.putExtra("isPayType",""+isFenqu);
			startActivity(intent);
			finish();
		}else {
			Toast.makeText(app, "您还未选择商品", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The row position comes from the view's tag. The shown count is changed first and then
	 * checked against datas. For example, Quantity 2 with delta +1 and Stock 5 gives 3, which is
	 * within stock, so the text is reset to 2 and addToCart is sent with Quantity=1.
	 */
	private void adjustQuantity(View v, int quantity) {
		
		int pos = (Integer)v.getTag();
		ViewGroup parentLayout = (ViewGroup)v.getParent();
		TextView quantityTextView = (TextView)parentLayout.findViewById(R.id.quantityTextView);
		String baseNumber = quantityTextView.getText().toString();
		int number = Integer.parseInt(baseNumber);

		number = number + quantity;

		quantityTextView.setText(number + "");

		mCertCountResult = datas.get(pos).Quantity + quantity;

		// A result of zero or less returns early, leaving the changed text in place.
		if (mCertCountResult <= 0) {
			return;
		}

		CertVo cert =datas.get(pos);

		// Type 0 entries are checked against Stock and sent by SkuId; all other types are sent by
		// ProductId as GiftID with no stock check.
		if (cert.Type == 0) {
			if (mCertCountResult > cert.Stock) {
				return;
			}

			quantityTextView.setText(cert.Quantity + "");

			String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&SkuId="
					+ cert.SkuId + "&SessionId=" + Preferences.getAccessToken() + "&Quantity=" + String.valueOf(quantity);

			http.get(url, REQUEST_ADD_CERT, -1);
		} else {

			quantityTextView.setText(cert.Quantity + "");

			String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&GiftID="
					+ cert.ProductId + "&SessionId=" + Preferences.getAccessToken() + "&Quantity=" + String.valueOf(quantity);

			http.get(url, REQUEST_ADD_CERT, -1);
		}
	}

	/**
	 * Collects selected entries into comma lists, SkuIds for Type 0 and ProductIds for other
	 * types, trimming the trailing comma; for example, SkuIds 11 and 12 give "11,12". A request is
	 * sent only if either list is non-empty.
	 */
	private void deleteProducts() {
		String ids = "";
		String giftIds = "";

		for (int i = 0; i < datas.size(); ++i) {
			CertVo cert = datas.get(i);

			if (cert.Selected == true) {
				if (cert.Type == 0) {
					ids += cert.SkuId + ",";
				} else {
					giftIds += cert.ProductId + ",";
				}
			}
		}

		if (ids.length() > 0) {
			ids = ids.substring(0, ids.length() - 1);
		}

		if (giftIds.length() > 0) {
			giftIds = giftIds.substring(0, giftIds.length() - 1);
		}

		if (ids.length() > 0 || giftIds.length() > 0) {
			String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem&SkuIDs=" +
					ids + "&GiftIDs=" +giftIds + "&SessionId=" + Preferences.getAccessToken();

			http.get(url, REQUEST_REMOVE_DATA, -1);
		}
	}

	/**
	 * Makes the view visible and slides it up 100 pixels into place over 500 ms, keeping the final
	 * position.
	 */
	private final class SwapViews implements Runnable {
		private final View sender;

		public SwapViews(View view) {
			sender = view;
		}

		public void run() {
			sender.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(0, 0, 100, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);

			sender.startAnimation(anim);
		}
	}

	private boolean isEditing = false;

	/**
	 * Whichever bottom bar is visible is slid down 100 pixels and hidden when the slide ends.
	 * Leaving edit mode also recounts through calcTotal.
	 */
	private void swapViews() {
		View editView, resetView;
		if (submitView.getVisibility() == View.VISIBLE) {
			editView = submitView;
			resetView = deleteView;
			ediTextView.setText("完成");
			isEditing = true;
			adapter.notifyDataSetChanged();
		} else {
			editView = deleteView;
			resetView = submitView;
			ediTextView.setText("编辑");
			isEditing = false;
			adapter.notifyDataSetChanged();
			calcTotal(true);
		}

		TranslateAnimation rollout = new TranslateAnimation(0, 0,0, 100);
		rollout.setDuration(500);
		View animatedView = editView;
		rollout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animatedView.setVisibility(View.INVISIBLE);
			}
		});

		editView.startAnimation(rollout);
	}

	/**
	 * The number of CertVo entries is stored in Preferences and posted on the default EventBus as
	 * a CertChangeEvent.
	 */
	private void calcTotalCount() {
		int t = datas.size();

		Preferences.setCertCount(t);
		EventBus.getDefault().post(new CertChangeEvent(t));
	}

	/**
	 * Type 1 entries are skipped. Selected entries add price times Quantity to the total and
	 * Quantity to the count. For example, selected quantities 2 and 3 label the button with 5
	 * while sales are open. allSelected stays true when no counted entry exists.
	 */
	private void calcTotal(boolean checkAllSelectBox) {
		double total = 0;
		int count = 0;
		boolean allSelected = true;
		boolean showSelfCarry=false;
		for (int i = 0; i < datas.size(); ++i) {
			CertVo cert = datas.get(i);

			if (cert.Type == 1) {
				continue;
			}

			if (!showSelfCarry&&cert.HasStore) {
				showSelfCarry=true;
			}

			if (cert.Selected == true) {
				double price = Double.parseDouble(cert.Price);

				total += price * cert.Quantity;
				count += cert.Quantity;
			} else {
				allSelected = false;
			}
		}

		if(_isOpenSale){
			submitButtonView.setText("结算("+count+")");
		}

		if (checkAllSelectBox) {
			selectedAllCheckBox.setChecked(allSelected);
			selectedAll1CheckBox.setChecked(allSelected);
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// RQF_PAY messages carry the payment result string in their data bundle, and
			// AlipayResult parses it. A toast reports a bad signature or a failed status.
			String result = msg.getData().getString("result");
			msg.getData().getString("callback");
			switch (msg.what) {
				case RQF_PAY:
					AlipayResult alipayResult = new AlipayResult(result, CertActivity1.this);
					alipayResult.parseResult();
					if (!alipayResult.isSignOk) {
						Toast.makeText(CertActivity1.this, R.string.alipay_sign_error, Toast.LENGTH_SHORT).show();
					}
					if (!alipayResult.isResultOk) {
						Toast.makeText(CertActivity1.this, alipayResult.resultStatus, Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * One listener serves the login, select-all, self-carry, delete, row-checkbox and submit
	 * views, switching on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {

				case R.id.loginButton:
					intent = new Intent(CertActivity1.this, UserLoginActivity.class);
					startActivityForResult(intent, REQUEST_LOGIN);
					break;
				case R.id.selectAllCheckBoxxxx://切换 全选
					// The toggle follows All_Select rather than the checkbox state, and does
					// nothing until the list has loaded. Reattaching the adapter redraws every row
					// from map_select.
					if (cert_all_data1!=null){
						if (All_Select){
							All_Select=false;
							CanPayTag=false;
							all_money=0;
							cert_data_select_1.clear();
							calcAndShow();
							for (int i = 0; i < cert_all_data1.size(); i++) {
								map_select.put(i,false);
							}
						}else {
							All_Select=true;
							CanPayTag=true;
							all_money=0;
							cert_data_select_1.clear();
							cert_data_select_1.addAll(cert_all_data1);
							calcAndShow();
							for (int i = 0; i < cert_all_data1.size(); i++) {
								map_select.put(i,true);
							}
						}
						certListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else {
						Log.e("","无法全选");
					}

					break;

				// Sets Selected on every CertVo to the box state and recounts without touching the
				// select-all boxes.
				case R.id.selectAllCheckBox1:
					boolean isSelected = ((CheckBox)view).isChecked();

					for (int i = 0; i < datas.size(); ++i) {
						datas.get(i).Selected = isSelected;
					}

					adapter.notifyDataSetChanged();

					calcTotal(false);
					break;

				case R.id.selectSelfCarryTextView:
					// Selects exactly the entries that have a store and deselects the rest.
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).Selected=datas.get(i).HasStore;
					}
					adapter.notifyDataSetChanged();
					calcTotal(false);
					break;

				case R.id.deleteButtonView:
					// The confirmation cannot be dismissed by tapping outside it; only its OK
					// button runs deleteProducts.
					Dialog dialog = new AlertDialog.Builder(CertActivity1.this)
							.setTitle(R.string.app_name)
							.setMessage(getString(R.string.cert_del_confirm))
							.setPositiveButton(R.string.button_title_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteProducts();
								}
							})
							.setNegativeButton(R.string.button_title_cancel, null).create();
					dialog.setCancelable(false);
					dialog.show();

					break;

				case R.id.selectedCheckBox:
					// The checkbox tag holds the entry's position in datas.
					int pos = (Integer)view.getTag();
					datas.get(pos).Selected = ((TouchCheckBox) view).isChecked();
					calcTotal(true);
					break;

				case R.id.submitButtonView://结算
					payOrder();
					break;
			}
		}
	};

	/**
	 * Maps row position to checked state; each load sets every position to false, and getView
	 * restores each row's checkbox from it.
	 */
	Map<Integer,Boolean> map_select=new HashMap<>();//选择集合

}
