/*
 * Shows product search results in a list whose rows each hold two products, reading the category,
 * keyword and coupon id from the launching intent. getData builds a GET URL from those filters
 * plus the page and sort settings, and the HttpUtil callbacks parse the reply into the shared
 * products list, which GridViewAdapter renders. Tapping a sort header flips its direction and
 * reloads from page 1, while scrolling onto the footer asks for the next page. The fields
 * iCurrentPage, iCurrentProducts, iTotalProducts and isLoading carry the paging state between
 * these paths.
 */
package com.ixvarix.qspapp.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.ListResultVo;
import com.ixvarix.qspapp.entities.ProductVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.products.SearchHistoryActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenu;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.ScaleImageView;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BaseActivityWithMenu {
	public static final String INTENT_PARAM_KEYWORD = "search_keyword";
	public static final String INTENT_PARAM_CATEGORY = "search_category";
	public static final String INTENT_PARAM_COUPON_ID = "coupon_id";

	private String searchParamCateogryString;
	private String searchParamKeywordString;
	private String searchParamCouponId;
	
	private List<ProductVo> products;

	private GridViewAdapter adapter;

	public static final int REQUEST_LOAD_DATA = 100;

	public static final int REQUEST_ADD_DATA = 101;

	private MyListView gvData;

	private int iTotalProducts = 0;
	private int iCurrentProducts = 0;

	private View lyLoading;
	private WhorlView whorlView;
	private TextView keywordTextView;

	@Override
	protected synchronized void showProgressDlg() {
		lyLoading.setVisibility(View.VISIBLE);
		whorlView.start();
	}

	@Override
	protected synchronized void closeProgressDlg() {
		whorlView.stop();
		lyLoading.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBack:
				finish();
				break;
			case R.id.imgMore:
				showMenu(v);
				break;
			case R.id.searchHistoryLayout:
				goSearch();
				break;
			case R.id.tvOrderTime:
			case R.id.tvOrderPrice:
			case R.id.tvOrderSales:
			case R.id.tvOrderViews:
				order(v);
				break;
		}
	}

	private void order(View v) {
		// A header with no tag yet counts as 0, so its first tap sorts descending.
		int lastSort = 0;
		Object orderTag = v.getTag();
		if (orderTag != null) {
			lastSort = (Integer) orderTag;
		}

		// The tapped header's old state is already saved in lastSort, so every header can be reset
		// to 0 here before the tapped one alone is set below.
		this.findViewById(R.id.tvOrderPrice).setTag(0);
		this.findViewById(R.id.tvOrderTime).setTag(0);
		this.findViewById(R.id.tvOrderSales).setTag(0);
		this.findViewById(R.id.tvOrderViews).setTag(0);

		Drawable drawable = getResources().getDrawable(R.drawable.none_arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((TextView) this.findViewById(R.id.tvOrderPrice)).setCompoundDrawables(null, null, drawable, null);
		((TextView) this.findViewById(R.id.tvOrderTime)).setCompoundDrawables(null, null, drawable, null);
		((TextView) this.findViewById(R.id.tvOrderSales)).setCompoundDrawables(null, null, drawable, null);
		((TextView) this.findViewById(R.id.tvOrderViews)).setCompoundDrawables(null, null, drawable, null);

		((TextView) this.findViewById(R.id.tvOrderPrice)).setTextColor(Color.rgb(120, 120, 120));
		((TextView) this.findViewById(R.id.tvOrderTime)).setTextColor(Color.rgb(120, 120, 120));
		((TextView) this.findViewById(R.id.tvOrderSales)).setTextColor(Color.rgb(120, 120, 120));
		((TextView) this.findViewById(R.id.tvOrderViews)).setTextColor(Color.rgb(120, 120, 120));

		// Tag 0 becomes 1 and gives a down arrow and "desc"; tag 1 becomes 0 and gives an up arrow
		// and "asc". Price starts with tag 1 from initData, so its first tap sorts ascending.
		v.setTag(lastSort == 0 ? 1 : 0);

		if (lastSort == 0) {
			drawable = getResources().getDrawable(R.drawable.down_arrow);
		} else {
			drawable = getResources().getDrawable(R.drawable.up_arrow);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((TextView) v).setCompoundDrawables(null, null, drawable, null);
		((TextView) v).setTextColor(Color.rgb(255, 94, 52));

		orderByString = lastSort == 0 ? "desc" : "asc";

		switch (v.getId()) {
			case R.id.tvOrderPrice:
				this.orderByType = 1;
				break;

			case R.id.tvOrderTime:
				this.orderByType = 2;
				break;

			case R.id.tvOrderViews:
				this.orderByType = 3;
				break;

			case R.id.tvOrderSales:
				this.orderByType = 4;
				break;
		}
		// A first-page load uses REQUEST_LOAD_DATA, so OnSuccess replaces the list instead of
		// appending to the rows already shown.
		getData(true);
		showProgressDlg();
	}

	private void goSearch(){
		Intent intent=new Intent(this, SearchHistoryActivity.class);
		startActivity(intent);
		// This screen closes after the history screen opens.
		finish();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		findViewById(R.id.imgBack).setOnClickListener(this);
		findViewById(R.id.searchHistoryLayout).setOnClickListener(this);
		findViewById(R.id.imgMore).setOnClickListener(this);
		// The footer is inflated without a parent here and is attached to the list in initData.
		view_listview_footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		gvData = (MyListView) findViewById(R.id.gvData);
		findViewById(R.id.tvOrderPrice).setOnClickListener(this);
		findViewById(R.id.tvOrderTime).setOnClickListener(this);
		findViewById(R.id.tvOrderViews).setOnClickListener(this);
		findViewById(R.id.tvOrderSales).setOnClickListener(this);
		keywordTextView = (TextView) findViewById(R.id.keywordTextView);
		lyLoading = findViewById(R.id.lyLoading);
		if (lyLoading != null) {
			// whorlView is looked up only when the loading layout exists.
			whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
		}
	}

	/**
	 * 获取数据
	 */
	@Override
	protected void initData() {
		// Each of the two columns gets a square poster of this side; for example, a screenWidth of
		// 720 gives (720 - 12) / 2 = 354.
		imgWidth = (screenWidth - 12) / 2;
		searchParamCateogryString = getIntent().getStringExtra(
				INTENT_PARAM_CATEGORY);
		searchParamKeywordString = getIntent().getStringExtra(
				INTENT_PARAM_KEYWORD);
		searchParamCouponId = getIntent().getStringExtra(INTENT_PARAM_COUPON_ID);
		// initData relies on gvData and keywordTextView that initViews has already looked up.
		if (searchParamKeywordString != null
				&& !searchParamKeywordString.isEmpty()) {
			keywordTextView.setText(searchParamKeywordString);
		}

		products = new ArrayList<ProductVo>();

		adapter = new GridViewAdapter();

		// The footer is added before setAdapter, which older Android list views require.
		gvData.addFooterView(view_listview_footer);
		gvData.setAdapter(adapter);

		gvData.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount on the list includes the footer, so this is true when the footer
					// row is visible, meaning the user has reached the bottom.
					if (gvData.getLastVisiblePosition() == (gvData.getCount() - 1)) {
						// 下拉到空闲是，且最后一个item的数等于数据放入的list
						if (iCurrentProducts >= iTotalProducts) {
							showToast(R.string.data_load_complate); // 隐藏底部的加载更多
							((TextView) view_listview_footer.findViewById(R.id.textview_fotter_text)).setText("");
							view_listview_footer.setVisibility(View.VISIBLE);
							return;
						} else {
							if (!isLoading) {
								showToast(R.string.data_load_next);
								getData(false);
								((TextView) view_listview_footer.findViewById(R.id.textview_fotter_text)).setText(getString(R.string.data_load_isloading));
								view_listview_footer.setVisibility(View.VISIBLE);
							}
							// isLoading blocks duplicate page requests while one is in flight.
							// Every answer clears it; a failed page also takes its page number back
							// (loadFailed), so the next scroll asks for the same page again.
							isLoading = true;
						}


					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				gvData.setFirstItemIndex(firstVisibleItem);
			}

		});

		imageLoader = ImageLoader.getInstance();
		// Every outcome closes the loading overlay, and timeout, error and parse failure all go
		// through loadFailed.
		http = new HttpUtil(this, new HttpUtil.HttpEventListener() {

			@Override
			public void OnTimeOut(int RequestCode) {
				closeProgressDlg();
				loadFailed(RequestCode);
				showToast(R.string.request_time_out);
			}

			@Override
			public void OnSuccess(int RequestCode, String content) {
				Log.v("ddd", content);
				closeProgressDlg();
				try {
					ListResultVo<ProductVo> listResult = DataParser.getProducts(content);
					// A first-page reply replaces the list, and a next-page reply is appended.
					if (RequestCode == REQUEST_LOAD_DATA) {
						products.clear();
					}
					products.addAll(listResult.Data);
					// TotalCount is taken as sent each time, while CurrentCount adds up page by
					// page, for example 10, then 20, then 23.
					iTotalProducts = listResult.TotalCount;
					iCurrentProducts += listResult.CurrentCount;

					adapter.notifyDataSetChanged();

					isLoading = false;
				} catch (HiDataException ex) {
					loadFailed(RequestCode);
					showToast(ex.Message);
				} catch (Exception e) {
					loadFailed(RequestCode);
					showToast(e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
				closeProgressDlg();
				loadFailed(RequestCode);
				showToast(ErrorMsg);
			}

		});
		// orderByType is still 0 here, so the first request carries no sort parameters.
		getData(true);
		findViewById(R.id.tvOrderPrice).setTag(1);
		showProgressDlg();
	}

	private ImageLoader imageLoader;
	private HttpUtil http;
	private int imgWidth;
	/**
	 * The last page number requested; it is 1-based and is reset to 1 on each first-page load.
	 */
	private int iCurrentPage = 1;
	private View view_listview_footer;
	private boolean isLoading = false;

	/**
	 * A request that brought no page clears isLoading, and a next page that failed takes back the
	 * page number getData advanced, so the next scroll asks for that page again.
	 */
	private void loadFailed(int RequestCode) {
		if (RequestCode == REQUEST_ADD_DATA) {
			iCurrentPage--;
		}
		isLoading = false;
	}

	private void getData(boolean first) {
		// Null or empty filters add no parameter, so with none of them set only paging and sorting
		// remain in the query.
		String url = app.getAppConfig().RestfulServer
				+ "/AppShop/AppShopHandler.ashx?action=getProducts";
		if (searchParamCateogryString != null
				&& !searchParamCateogryString.isEmpty()) {
			url += "&cId=";
			url += searchParamCateogryString;
		}
		if (searchParamKeywordString != null
				&& !searchParamKeywordString.isEmpty()) {
			url += "&keyword=";
			// The trimmed keyword is stored back, so later pages send the same trimmed text. UTF-8
			// is a charset every Java platform must support.
			searchParamKeywordString = searchParamKeywordString.trim();
			try {
				url += URLEncoder.encode(searchParamKeywordString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (searchParamCouponId != null && !searchParamCouponId.isEmpty()) {
			url += "&couponId=";
			url += searchParamCouponId;
		}
		if (!first) {
			// The page advances before the request is sent; after page 1 the next scroll asks for
			// pageIndex=2, and loadFailed moves it back to 1 if that request fails.
			iCurrentPage++;
			url += "&pageSize=10&pageIndex=";
			url += iCurrentPage;
		} else {
			url += "&pageSize=10&pageIndex=1";
		}
		// Types 1 to 4 match the Price, Time, Views and Sales headers set in order; type 0 adds no
		// sort.
		switch (orderByType) {
			case 1:
				url += "&sortBy=SalePrice&sortOrder=";
				url += orderByString;
				break;
			case 2:
				url += "&sortBy=AddedDate&sortOrder=";
				url += orderByString;
				break;
			case 3:
				url += "&sortBy=VistiCounts&sortOrder=";
				url += orderByString;
				break;
			case 4:
				url += "&sortBy=ShowSaleCounts&sortOrder=";
				url += orderByString;
				break;
		}
		// The counters are reset when a first-page request is sent, so a fresh sort starts
		// counting from zero.
		if (first) {
			iTotalProducts = 0;
			iCurrentProducts = 0;
			iCurrentPage = 1;
			http.get(url, REQUEST_LOAD_DATA, -1);
		} else {
			http.get(url, REQUEST_ADD_DATA, -1);
		}



	}

	/**
	 * One holder per list row caches the views of both its left and right product cells.
	 */
	protected static class ViewHolder {
		View lyLeftBox;
		TextView titleLeft;
		ScaleImageView iconLeft;
		TextView priceLeft;
		TextView countLeft;

		View lyRightBox;
		TextView titleRight;
		ScaleImageView iconRight;
		TextView priceRight;
		TextView countRight;
	}

	private int orderByType = 0;
	private String orderByString = "desc";

	class GridViewAdapter extends BaseAdapter {

		public GridViewAdapter() {
		}

		@Override
		public int getCount() {
			// Rows are the product count halved and rounded up; for example, 5 products give 2 + 1
			// = 3 rows.
			return products.size() / 2 + products.size() % 2;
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

			ViewHolder holder;

			// A row layout is inflated and wired once, then reused through its tag when the list
			// recycles it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.ly_product_grid_item, null);
				holder.lyLeftBox = convertView
						.findViewById(R.id.lyLeft);
				holder.titleLeft = (TextView) convertView
						.findViewById(R.id.tvTitleLeft);
				holder.iconLeft = (ScaleImageView) convertView
						.findViewById(R.id.imgPosterLeft);
				holder.iconLeft.setImageHeight(imgWidth);
				holder.iconLeft.setImageWidth(imgWidth);
				holder.priceLeft = (TextView) convertView
						.findViewById(R.id.tvPriceLeft);
				holder.countLeft = (TextView) convertView
						.findViewById(R.id.tvCountLeft);

				holder.lyRightBox = convertView
						.findViewById(R.id.lyRight);
				holder.titleRight = (TextView) convertView
						.findViewById(R.id.tvTitleRight);
				holder.iconRight = (ScaleImageView) convertView
						.findViewById(R.id.imgPosterRight);
				holder.iconRight.setImageHeight(imgWidth);
				holder.iconRight.setImageWidth(imgWidth);
				holder.priceRight = (TextView) convertView
						.findViewById(R.id.tvPriceRight);
				holder.countRight = (TextView) convertView
						.findViewById(R.id.tvCountRight);

				holder.lyLeftBox.setOnClickListener(onPrductClickListener);
				holder.lyRightBox.setOnClickListener(onPrductClickListener);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row n shows products 2n and 2n + 1, so row 2 shows indexes 4 and 5.
			ProductVo product = products.get(position * 2);
			if (product != null) {
				holder.titleLeft.setText(product.Name);
				// The product Id kept on the cell is what onPrductClickListener reads to open the
				// detail screen.
				holder.lyLeftBox.setTag(product.Id);
				holder.priceLeft.setText("￥" + product.Price);
				holder.countLeft.setText(getString(R.string.code_search_sale_msg) + product.SaleCount + getString(R.string.code_search_sale_msg1));
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_pic)
						.showImageOnLoading(R.drawable.default_pic)
						.showImageOnFail(R.drawable.default_pic).cacheOnDisc(true)// 缓存硬盘
						.build();
				imageLoader.displayImage(product.getNormalPicture(),
						holder.iconLeft, options);
			}
			// The right cell exists only when the odd index is in range. Otherwise it is hidden
			// with INVISIBLE, which keeps its space so the left cell stays at half width.
			if (products.size() > position * 2 + 1) {
				holder.lyRightBox.setVisibility(View.VISIBLE);
				product = products.get(position * 2 + 1);
				holder.lyRightBox.setTag(product.Id);
				if (product != null) {
					holder.titleRight.setText(product.Name);
					holder.priceRight.setText("¥" + product.Price);
					holder.countRight.setText(getString(R.string.code_search_sale_msg) + product.SaleCount
							+ getString(R.string.code_search_sale_msg1));
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.default_pic)
							.showImageOnLoading(R.drawable.default_pic)
							.showImageOnFail(R.drawable.default_pic)
							.cacheOnDisc(true).build();
					imageLoader.displayImage(product.getNormalPicture(),
							holder.iconRight, options);
				}
			} else {
				holder.lyRightBox.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	private View.OnClickListener onPrductClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Id set in getView, turned into text for the detail intent.
			String strId = v.getTag().toString();
			if (strId != null && !strId.isEmpty()) {
				Intent intent = new Intent(SearchProductActivity.this,
						ProductDetailActivity.class);
				intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, strId);
				startActivity(intent);
			}
		}
	};
}
