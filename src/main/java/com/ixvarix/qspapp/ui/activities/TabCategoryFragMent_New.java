/*
 * Shows a category screen with two modes, a brand grid and a category grid, switched by tab
 * headers swapped into a frame. onCreate builds one OkhttpUtils whose single listener sorts every
 * response by request code. BRAND_CODE fills divshop_data and builds the left list adapter on
 * first entry. DIVPAGE appends paged goods, BRAND_CODE_RIGHT fills the right-hand list and
 * CATEGORY_CODE fills the category grid. onCreateView binds the views, shows the loading view and
 * sends the first brand request, and a scroll listener on right_gv asks for later pages. Mutable
 * fields such as currentPage, goods1, list_size, serach_id and CatoryItemALL carry state between
 * these handlers.
 */
package com.ixvarix.qspapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.adapter.CatoryLeftAdapter;
import com.ixvarix.qspapp.adapter.CatoryRighttAdapter;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CatoryRighttAdapter_New;
import com.ixvarix.qspapp.entities.SpeciesBrand;
import com.ixvarix.qspapp.entities.SpeciesCatory;
import com.ixvarix.qspapp.entities.SpeciesDivShopBrand;
import com.ixvarix.qspapp.entities.SpeciesNewsBrand;
import com.ixvarix.qspapp.ui.activities.products.SearchHistoryActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.ScaleImageView;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TabCategoryFragMent_New extends BaseFragMent implements
		OnClickListener {

	private static final int REQUEST_CODE_PICK_CITY = 233;
	/**
	 * Request codes passed to okhttpUtils.get and handed back to the shared listener, which uses
	 * them to choose the parser and the target view.
	 */
	private static final int BRAND_CODE = 100;
	private static final int CATEGORY_CODE = 200;
	private static final int BRAND_CODE_RIGHT = 505;
	private static final int DIVPAGE = 404;
	/**
	 * Shared image loader instance, taken in onCreate; ListBrandAdapter draws brand logos through
	 * it.
	 */
	@SuppressWarnings("deprecation")

	private ImageLoader imgageLoader;
	private ImageView imgBack;
	/**
	 * Holds the current tab header, either select_brand or select_catory; onClick empties it
	 * before adding the new one, so it has one child at a time.
	 */
	private FrameLayout framtexgt;
	/**
	 * Gets a CatoryLeftAdapter from the first successful BRAND_CODE response while firstIn is
	 * true.
	 */
	private ListView left_lv;
	/**
	 * Filled by each successful BRAND_CODE_RIGHT response, and also handed to CatoryLeftAdapter.
	 */
	private ListView out_lv_catory;

	private GridView lvData;
	/**
	 * Category-mode grid; it starts invisible and is shown by the category tab.
	 */
	private GridView lvData_catory;

	private HttpUtil http;
	private View lyLoading;
	private WhorlView whorlView;

	/**
	 * Created empty in onCreate; ListBrandAdapter reads both its size and its rows from it.
	 */
	private List<SpeciesBrand.DataBean> brands;

	/**
	 * Replaced by every successful BRAND_CODE or DIVPAGE response.
	 */
	private SpeciesNewsBrand.DataBean alldata;
	private SpeciesNewsBrand.DataBean alldataA;

	/**
	 * Kept as the row view's tag, so a recycled row reuses its child views without calling
	 * findViewById again.
	 */
	protected static class ViewHolder {
		ScaleImageView avatarImageView;
		TextView descriptionTextView;
		TextView titleTextView;
	}

	/**
	 * Adapter over brands: each row shows a name and a logo, and a tap opens
	 * ParentProductListActivity with that brand's id.
	 */
	class ListBrandAdapter extends BaseAdapter {

		/**
		 * default_pic is shown while loading, for an empty URI and on failure; loaded images are
		 * cached on disc.
		 */
		private DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnLoading(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic).cacheOnDisc(true).build();

		public ListBrandAdapter() {
		}

		@Override
		public int getCount() {
			// brands is created in onCreate, so this count is 0, not a crash, before any brand
			// data arrives.
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from brands by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means no view to recycle, so a row is inflated and its holder is
			// built and tagged; otherwise the tagged holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.ly_category_list_item, null);
				holder.titleTextView = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.descriptionTextView = (TextView) convertView
						.findViewById(R.id.tvDesc);
				holder.avatarImageView = (ScaleImageView) convertView
						.findViewById(R.id.imgPoster);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			SpeciesBrand.DataBean cate = brands.get(position);
			// A null entry skips binding, so a recycled row keeps the text and image it last
			// showed.
			if (cate != null) {

				holder.titleTextView.setText(cate.getName());
				imgageLoader
						.displayImage(cate.getLogo(), holder.avatarImageView, option);
			}

			// A new listener is set on every bind, replacing the one left from the view's previous
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ParentProductListActivity.class);
					// The id is looked up from brands when the click happens, not when the row
					// is bound, so it follows the list as it is at click time.
					intent.putExtra("brand_id", brands.get(position)
							.getId());
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Category grid adapter: in the "view all" state it shows a single cell, otherwise one cell
	 * for each cort entry of left_categories.
	 */
	class ListCatoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			// With CatoryItemALL false and three cort entries the count is 3; with it true the
			// count is 1 and left_categories is not read, so it may still be null.
			return CatoryItemALL ? 1 : left_categories.getCort().size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so every cell gets
			// its own TextView and listener.
			convertView = getActivity().getLayoutInflater().inflate(
					R.layout.ly_category_list_item_left, null);
			TextView sub_title = (TextView) convertView
					.findViewById(R.id.sub_title);
			if (!CatoryItemALL) {
				String name = left_categories.getCort().get(position).getName();
				sub_title.setText(name);
			} else {
				sub_title.setText("查看全部");
			}
			sub_title.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ParentProductListActivity.class);
					if (CatoryItemALL) {
						// The "view all" cell sends an empty brand_id.
						intent.putExtra("brand_id", "");
					} else {

						intent.putExtra("brand_id", left_categories.getCort()
								.get(position).getId());
					}
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	public TextView tv_title;

	/**
	 * Maps key names to the four menu TextViews; changeMenuUi walks it, so the strings passed
	 * there must match these keys.
	 */
	public Map<String, TextView> tv_map = new HashMap();
	private TextView to_seach;
	public EditText seach_et;
	private TextView menu_all;
	private TextView menu_dog;
	private TextView menu_cat;
	private TextView menu_pet;
	private TextView signButtonView_new;

	private LinearLayout left_menu;
	/**
	 * Set true in onCreateView before the first brand request; the BRAND_CODE handler builds the
	 * left adapter only while it is true.
	 */
	private boolean firstIn;

	/**
	 * Size of goods1 after the last brand or page response; DIVPAGE compares against it to find
	 * out whether a page added anything.
	 */
	private int list_size;
	private GridView right_gv;
	/**
	 * Set by a successful CATEGORY_CODE response; ListCatoryAdapter reads it whenever
	 * CatoryItemALL is false.
	 */
	private SpeciesCatory.DataBean left_categories;

	private CatoryLeftAdapter catoryLeftAdapter;
	private ListCatoryAdapter listCatoryAdapter;
	private OkhttpUtils okhttpUtils;// 网络获取
	private TextView brand_tab_tv, category_tab_tv;
	/**
	 * Set by a successful BRAND_CODE response; calcLevel scans its sort2 list.
	 */
	private SpeciesDivShopBrand.DataBean divshop_data;
	private CatoryRighttAdapter catoryRighttAdapter;
	/**
	 * Stays -1 unless the constructor or the arguments supply a value; it is passed on to
	 * CatoryLeftAdapter.
	 */
	private int type = -1;

	/**
	 * Casts the clicked view's tag to Integer, so any other tag type throws ClassCastException.
	 */
	private OnClickListener cateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			((Integer) v.getTag()).intValue();
		}
	};

	/**
	 * t is also kept in the arguments, so a fragment the system recreates (through the no-argument
	 * constructor) gets it back in onCreate.
	 */
	public TabCategoryFragMent_New(int t) {
		type = t;
		Bundle arguments = new Bundle();
		arguments.putInt("type", t);
		setArguments(arguments);
	}

	/**
	 * On this path type is restored from the arguments in onCreate.
	 */
	public TabCategoryFragMent_New() {
	}

	/**
	 * Set true by the menu_all click and false by a successful category response.
	 */
	boolean CatoryItemALL = false; // 是否选中全部
	/**
	 * Collects goods across DIVPAGE responses; each page is appended to it.
	 */
	List<SpeciesNewsBrand.DataBean.GoodsBean> goods1 = new ArrayList();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Needs onCreateView to have run, since lyLoading and whorlView are bound there; synchronized
	 * on the fragment, as closeProgressDlg is.
	 */
	@Override
	protected synchronized void showProgressDlg() {

		lyLoading.setVisibility(View.VISIBLE);

		whorlView.start();

	}

	@Override
	protected synchronized void closeProgressDlg() {

		whorlView.stop();
		// INVISIBLE hides the loading view but keeps its layout space.
		lyLoading.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// type is read before the network helper is built, because the BRAND_CODE handler passes
		// it to CatoryLeftAdapter.
		if (getArguments() != null) {
			type = getArguments().getInt("type", -1);
		}
		imgageLoader = ImageLoader.getInstance();
		brands = new ArrayList<SpeciesBrand.DataBean>();
		adapter = new ListBrandAdapter();
		listCatoryAdapter = new ListCatoryAdapter();

		okhttpUtils = new OkhttpUtils(getActivity(), BRAND_CODE,
				new OkListener() {

					@Override
					public void onSuccess(int RequestCode, String content) {
						// The loading view is closed for every response, whatever its code, before
						// any parsing.
						closeProgressDlg();

						Log.e("===========", "contentcontentxxxxxxxxxx"
								+ content);

						Gson gson = new Gson();
						if (RequestCode == BRAND_CODE) {
							// The same body is parsed twice: as SpeciesDivShopBrand for the status
							// code and divshop data, and as SpeciesNewsBrand for alldata and the
							// error message.
							SpeciesDivShopBrand speciesdivshopbrand = gson.fromJson(content, SpeciesDivShopBrand.class);
							SpeciesNewsBrand speciesBrand = gson.fromJson(content, SpeciesNewsBrand.class);
							if (speciesdivshopbrand.getCode() == 200) {

								alldata = speciesBrand.getData();

								divshop_data = speciesdivshopbrand.getData();
								if (firstIn) {
									catoryLeftAdapter = new CatoryLeftAdapter(TabCategoryFragMent_New.this, divshop_data, out_lv_catory, type);
									left_lv.setAdapter(catoryLeftAdapter);
								}
								// 初始第一个
								int ft_id = 1;
								// calcLevel keeps only the sort2 entries whose ft_id is 1.
								calcLevel(ft_id);
								// Records goods1's size as the baseline for the next DIVPAGE
								// comparison.
								list_size = goods1.size();

							} else {
								Toast.makeText(mContext, speciesBrand.getMsg(),
										Toast.LENGTH_SHORT).show();
							}

						}
						if (RequestCode == DIVPAGE) {
							SpeciesNewsBrand speciesBrand = gson.fromJson(
									content, SpeciesNewsBrand.class);
							if (speciesBrand.getCode() == 200) {

								alldata = speciesBrand.getData();

								List<SpeciesNewsBrand.DataBean.GoodsBean> goods = alldata
										.getGoods();
								Log.e("", "几次" + page_index);

								// If goods1 held 20 items and a page adds none, list_size 20 >= 20
								// and the toast shows; if the page adds 10, 20 >= 30 fails.
								goods1.addAll(goods);
								// currentPage moves on only after a code-200 page, so the next
								// getBrandData(false) asks for the page after it.
								currentPage = currentPage + 1;
								if (list_size >= goods1.size()
										&& list_size >= goods1.size()) {
									Toast.makeText(mContext, "没有更多数据",
											Toast.LENGTH_SHORT).show();// 暂无更多数据
								}
								list_size = goods1.size();
							}
						}
						if (RequestCode == BRAND_CODE_RIGHT) {
							SpeciesDivShopBrand speciesdivshopbrand = gson.fromJson(content, SpeciesDivShopBrand.class);
							if (speciesdivshopbrand.getCode() == 200) {
								SpeciesDivShopBrand.DataBean data = speciesdivshopbrand.getData();
								// Each successful right-hand response builds a new adapter over
								// sort2 and replaces the list's previous one.
								CatoryRighttAdapter_New catoryRighttAdapter = new CatoryRighttAdapter_New(TabCategoryFragMent_New.this, data.getSort2());
								out_lv_catory.setAdapter(catoryRighttAdapter);
							}
						}

						if (RequestCode == CATEGORY_CODE) {

							SpeciesCatory speciesCatory = gson.fromJson(
									content, SpeciesCatory.class);
							if (speciesCatory.getCode() == 200) {
								left_categories = speciesCatory.getData();
								// The grid reads left_categories from now on, not the "view all" cell.
								CatoryItemALL = false;
								// Only a non-empty cort list has a first entry to log.
								if (!left_categories.getCort().isEmpty()) {
									Log.e("", "conten //类别tcontent"
											+ left_categories.getCort().get(0).getName());
								}

								closeProgressDlg();

								// The adapter is set again before notifying, so the grid also
								// picks it up when it had no adapter before.
								lvData_catory.setAdapter(listCatoryAdapter);
								listCatoryAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(mContext,
										speciesCatory.getMsg(),
										Toast.LENGTH_SHORT).show();
							}

						}

					}

					@Override
					public void onError(int requestCode, IOException exception) {
						// Hides the loading view and shows the exception message in a long toast;
						// getActivity must still be attached for the toast.
						closeProgressDlg();
						String message = exception.getMessage();
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_LONG).show();
					}
				});


		super.onCreate(savedInstanceState);
	}


	/**
	 * The id goes in the query string, and the response is handled under BRAND_CODE_RIGHT.
	 */
	public void getRightData(int id) {
		String url = "http://shop.example/index.php/api/species/index?id="
				+ id;
		Log.e("地址", "商品页_右" + url);
		okhttpUtils.get(BRAND_CODE_RIGHT, url);
	}

	/**
	 * Scans sort2 in order and returns the entries whose ft_id equals the argument, or an empty
	 * list if none match. For ft_ids [1, 2, 1] and ft_id 1 it returns entries 0 and 2.
	 * divshop_data must already be loaded.
	 */
	private ArrayList<SpeciesDivShopBrand.DataBean.Sort2Bean> calcLevel(int ft_id) {
		ArrayList<SpeciesDivShopBrand.DataBean.Sort2Bean> sort2Been_list = new ArrayList<>();
		for (int i = 0; i < divshop_data.getSort2().size(); i++) {
			if (ft_id == divshop_data.getSort2().get(i).getFt_id()) {
				SpeciesDivShopBrand.DataBean.Sort2Bean sort2Bean = divshop_data.getSort2().get(i);
				sort2Been_list.add(sort2Bean);
			}
		}
		return sort2Been_list;
	}


	/**
	 * Starts at 1, so reaching the bottom first does nothing until a scroll event off the bottom
	 * resets it to 0.
	 */
	int bottomPageRequested = 1;


	/**
	 * Holds the code picked by the last getBrandData call.
	 */
	int requestCode;

	/**
	 * page true resets paging and clears the area filters; false asks for the page after
	 * currentPage and sends it as DIVPAGE, whose response appends to goods1.
	 */
	public void getBrandData(boolean page) {
		// -100 marks the unfiltered listing, so getSerach then adds only the keyword.
		serach_id = -100;
		if (page) {
			currentPage = 1;

			requestCode = BRAND_CODE;
			sj_id = "";
			times = "";
			sousuo = "";

		} else {

			requestCode = DIVPAGE;
		}

		// With page false and currentPage 2 the URL ends in "?page=3"; with page true it has no
		// query string.
		String url = "http://shop.example/index.php/api/species/index"
				+ (page ? "" : "?page=" + (currentPage + 1));
		Log.e("地址", "商品页======》" + url);
		okhttpUtils.get(requestCode, url);
	}

	private int currentPage = 1; // 页数

	private ListBrandAdapter adapter;
	private int page_index = 1;

	// 专区
	// 5元专区
	public void fiveArea() {
		sj_id = "";
		sousuo = "";
		times = "qq";
		serach_id = -200;
		String url = new AppConfig(getActivity()).getRestfulServer_new()
				+ "goods/sorts?times=qq";
	}

	/**
	 * serach_id takes the id, so getSerach adds it as the id parameter; an id of -100 or -200
	 * would instead be read as one of the two sentinel modes.
	 */
	public void otherArea(int id) {

		serach_id = id;
		times = "";
		sousuo = "";
		sj_id = id + "";
		String url = new AppConfig(getActivity()).getRestfulServer_new()
				+ "goods/sorts?id=" + id; // times=qq 五元
		Log.e("", "水机专区" + url);
	}

	/**
	 * -100 means no area, -200 the five-yuan area, and any other value an area id.
	 */
	private int serach_id;

	// 搜索
	public void getSerach(String keyword) {
		String url;
		sousuo = keyword;
		// -100 sends keyword only, -200 keyword plus times=qq, and any other value keyword plus
		// id=serach_id.
		if (serach_id == -100) {
			url = new AppConfig(getActivity()).getRestfulServer_new()
					+ "goods/sorts?keyword=" + keyword;
		} else {
			if (serach_id == -200) {
				url = new AppConfig(getActivity()).getRestfulServer_new()
						+ "goods/sorts?keyword=" + keyword + "&times=qq";
			} else {
				url = new AppConfig(getActivity()).getRestfulServer_new()
						+ "goods/sorts?keyword=" + keyword + "&id=" + serach_id;
			}
		}
		Log.e("搜索专区", "搜索专区" + url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_category_new, container, false);
		left_menu = (LinearLayout) v.findViewById(R.id.left_menu);
		menu_all = (TextView) v.findViewById(R.id.menu_all);
		menu_dog = (TextView) v.findViewById(R.id.menu_dog);
		menu_cat = (TextView) v.findViewById(R.id.menu_cat);
		menu_pet = (TextView) v.findViewById(R.id.menu_pet);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		imgBack = (ImageView) v.findViewById(R.id.imgBack);

		to_seach = (TextView) v.findViewById(R.id.to_seach);
		to_seach.setOnClickListener(this);
		seach_et = (EditText) v.findViewById(R.id.seach_et);

		menu_all.setOnClickListener(this);
		menu_dog.setOnClickListener(this);
		menu_cat.setOnClickListener(this);
		menu_pet.setOnClickListener(this);

		tv_map.put("menu_all", menu_all);
		tv_map.put("menu_dog", menu_dog);
		tv_map.put("menu_cat", menu_cat);
		tv_map.put("menu_pet", menu_pet);
		// Runs after all four entries are in tv_map, so every menu item gets styled; "menu_all"
		// starts selected.
		changeMenuUi("menu_all");
		left_menu.setVisibility(View.GONE);

		signButtonView_new = (TextView) v
				.findViewById(R.id.signButtonView_new);

		ImageView scanButtonView1 = (ImageView) v
				.findViewById(R.id.scanButtonView1);
		signButtonView_new.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		scanButtonView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 点击事件穿透
		v.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});
		// searchButtonView
		v.findViewById(R.id.searchButtonViewq).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								SearchHistoryActivity.class);
						startActivity(intent);
					}
				});

		((TextView) v.findViewById(R.id.titleTextView))
				.setText(getString(R.string.title_activity_sub_categories));
		v.findViewById(R.id.rightToolbarButton).setVisibility(View.INVISIBLE);

		framtexgt = (FrameLayout) v.findViewById(R.id.framtexgt);

		lyLoading = v.findViewById(R.id.lyLoading);
		// whorlView is looked up only when the layout has a loading view.
		if (lyLoading != null) {
			whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
		}

		lvData = (GridView) v.findViewById(R.id.lvData);

		lvData_catory = (GridView) v.findViewById(R.id.lvData_catory);
		lvData_catory.setVisibility(View.INVISIBLE);

		lvData.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// ListBrandAdapter's getItemId returns the position, so id indexes brands
				// directly.
				if (id >= 0) {
					SpeciesBrand.DataBean category = brands.get((int) id);
				}
			}
		});

		lvData.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

		// The loading view is shown before the first request, and the BRAND_CODE success or error
		// handler hides it. firstIn is set first so that response builds the left adapter.
		showProgressDlg();
		firstIn = true;
		getBrandData(true);

		left_lv = (ListView) v.findViewById(R.id.left_lv);

		out_lv_catory = (ListView) v.findViewById(R.id.out_lv_catory);

		right_gv = (GridView) v.findViewById(R.id.right_gv);
		right_gv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				switch (i) {
					// 当不滚动时
					case OnScrollListener.SCROLL_STATE_IDLE:
						// 判断滚动到底部
						if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						}
						break;
					case OnScrollListener.SCROLL_STATE_FLING:

						break;
					// 当滚动时
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// 滚动到底部时加载下一页，bottomPageRequested 防止重复触发
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					View lastVisibleItemView = right_gv.getChildAt(right_gv.getChildCount() - 1);
					if (lastVisibleItemView != null
							&& lastVisibleItemView.getBottom() == right_gv.getHeight()) {
						// The scroll handler loads the next page only when bottomPageRequested is 0, then
						// sets it to 1; it drops back to 0 only after a scroll event where the last
						// child is not flush with the bottom. This stops one bottom-reached gesture from
						// firing repeated page requests.
						if (bottomPageRequested == 0) {
							Log.e("", "几次几次大尺度房的 ");
							getBrandData(false);
							bottomPageRequested = 1;
						}
					} else {
						bottomPageRequested = 0;
					}

				}
			}
		});
		return v;
	}

	@Override
	public void onResume() {

		super.onResume();
	}


	/**
	 * Reads the keyword through getView rather than the seach_et field, so the fragment's view
	 * must exist.
	 */
	private void goSearch() {
		Intent intent = new Intent(getActivity(), SearchProductActivity.class);
		String keyword = ((EditText) getView().findViewById(R.id.seach_et))
				.getText().toString();
		intent.putExtra("search_keyword", keyword);
		startActivity(intent);
	}

	private void getCategoryData(int cort_id) {

		// The "view all" state is cleared only by a successful category response, so the grid
		// never reads a left_categories that has not been loaded.

		String url = new AppConfig(getActivity()).getSpeciesData() + "index?cort_id="
				+ cort_id;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_seach:
				goSearch();
				break;
			case R.id.menu_all:// 全部
				changeMenuUi("menu_all");
				// The flag is set before notifying, so getCount returns 1 and left_categories is
				// never read in this state.
				CatoryItemALL = true;
				lvData_catory.setAdapter(listCatoryAdapter);
				listCatoryAdapter.notifyDataSetChanged();
				break;
			case R.id.menu_dog:
				changeMenuUi("menu_dog");
				getCategoryData(1);

				break;
			case R.id.menu_cat:
				changeMenuUi("menu_cat");
				getCategoryData(2);
				break;
			case R.id.menu_pet:
				getCategoryData(3);
				changeMenuUi("menu_pet");
				break;

			// Both header layouts are inflated fresh; brand_tab_tv takes select_brand's
			// category_tab_tv view and category_tab_tv takes select_catory's brand_tab_tv view.
			// The select_catory header is shown, and callOnClick on menu_all runs the branch
			// above, so the grid opens in the view-all state.
			case R.id.category_tab_tv:// 品类

				// 类容切换
				View view_select_brand = View.inflate(getActivity(),
						R.layout.select_brand, null);
				View select_catory = View.inflate(getActivity(),
						R.layout.select_catory, null);
				brand_tab_tv = (TextView) view_select_brand
						.findViewById(R.id.category_tab_tv);
				category_tab_tv = (TextView) select_catory
						.findViewById(R.id.brand_tab_tv);
				brand_tab_tv.setOnClickListener(this);
				category_tab_tv.setOnClickListener(this);

				framtexgt.removeAllViews();
				framtexgt.addView(select_catory);

				left_menu.setVisibility(View.VISIBLE);

				menu_all.callOnClick();
				lvData.setVisibility(View.INVISIBLE);
				lvData_catory.setVisibility(View.VISIBLE);

				break;

			// Does the reverse of the category tab: it shows the select_brand header, hides the
			// left menu and shows the brand grid instead of the category grid.
			case R.id.brand_tab_tv:// 品牌

				// 品牌
				View view_select_brand1 = View.inflate(getActivity(),
						R.layout.select_brand, null);
				View select_catory1 = View.inflate(getActivity(),
						R.layout.select_catory, null);
				brand_tab_tv = (TextView) view_select_brand1
						.findViewById(R.id.category_tab_tv);
				category_tab_tv = (TextView) select_catory1
						.findViewById(R.id.brand_tab_tv);
				brand_tab_tv.setOnClickListener(this);
				category_tab_tv.setOnClickListener(this);

				framtexgt.removeAllViews();
				framtexgt.addView(view_select_brand1);

				left_menu.setVisibility(View.GONE);

				lvData.setVisibility(View.VISIBLE);
				lvData_catory.setVisibility(View.INVISIBLE);

				break;

			default:
				break;

		}
	}

	boolean isCanSerach = false;
	String keyk = "";
	/**
	 * Filter state: getBrandData(true) clears it, and fiveArea, otherArea and getSerach set it.
	 */
	String times = "";
	String sj_id = "";
	String sousuo = "";

	public void changeMenuUi(String tv) {
		// 换背景

		// 重置所有状态
		for (String s : tv_map.keySet()) {
			TextView textView = tv_map.get(s);

			// For "menu_dog", that item gets the selected background with white text and the other
			// three get ledt_catory with blue text; a key not in the map leaves all four
			// unselected.
			if (tv.equals(s)) {

				textView.setBackgroundResource(R.drawable.ledt_catory_select);
				textView.setTextColor(Color.parseColor("#ffffff"));
			} else {
				textView.setBackgroundResource(R.drawable.ledt_catory);
				textView.setTextColor(Color.parseColor("#00B8EE"));
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
