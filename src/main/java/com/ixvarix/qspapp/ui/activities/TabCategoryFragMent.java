/*
 * Shows a category tab that switches between a brand grid and a category list picked from a left
 * menu, plus a sub-category grid filled once the view opens. onCreate builds a single HttpUtil
 * listener that sorts responses by request code: 1001 fills sub_catory_gv, BRAND_CODE refills the
 * shared brands list read by ListBrandAdapter, and CATEGORY_CODE stores left_categories for
 * ListCatoryAdapter. onCreateView wires the views, shows the loading view, starts a one-shot AMap
 * location that writes the city into signButtonView_new, and requests the 1001 data. Tapping the
 * header label in framtexgt swaps the header layout and which grid is visible. Menu clicks either
 * switch the list to its single "view all" row or request categories by cort_id, and item taps
 * open ParentProductListActivity with a brand_id extra.
 */
package com.ixvarix.qspapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.adapter.CatroyGvAdapter;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CatoryBean;
import com.ixvarix.qspapp.entities.SpeciesBrand;
import com.ixvarix.qspapp.entities.SpeciesCatory;
import com.ixvarix.qspapp.onekeyshare.OnekeyShare;
import com.ixvarix.qspapp.ui.activities.products.SearchHistoryActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.GetAppInfo;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.widgets.ScaleImageView;
import com.ixvarix.qspapp.widgets.WhorlView;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the category tab; it is its own click listener for the four menu entries and the
 * two header tab labels, and onClick dispatches on view id.
 */
@SuppressLint("NewApi") public class TabCategoryFragMent extends BaseFragMent implements View.OnClickListener {

    /**
     * Request codes passed to http.get and compared in OnSuccess; they are unrelated to the 200
     * success code checked inside response bodies.
     */
    private static final int BRAND_CODE = 100;
    private static final int CATEGORY_CODE = 200;
    /**
     * Compared in onActivityResult to pick out the city-picker result.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private GridView lvData;
    /**
     * Created once in onCreate and refilled in place by the BRAND_CODE response, so
     * ListBrandAdapter keeps reading the same list instance.
     */
    private List<SpeciesBrand.DataBean> brands;
    /**
     * Holds null until the first CATEGORY_CODE response; ListCatoryAdapter reads it only while
     * CatoryItemALL is false.
     */
    private SpeciesCatory.DataBean left_categories;
    private HttpUtil http;
    private ImageLoader imgageLoader;
    private View lyLoading;
    private ListBrandAdapter adapter;
    private WhorlView whorlView;
    private GridView lvData_catory;
    private ListCatoryAdapter listCatoryAdapter;
    private GridView sub_catory_gv;
    private LinearLayout left_menu;
    private TextView menu_all, menu_dog, menu_cat, menu_pet;
    /**
     * Keys match the strings passed to changeMenuUi, which restyles every entry in this map.
     */
    public Map<String, TextView> tv_map = new HashMap<String, TextView>();
    private TextView category_tab_tv, brand_tab_tv;
    private FrameLayout framtexgt;
    private CatroyGvAdapter catroyGvAdapter;
    private TextView signButtonView_new;
    private CityListAdapter mCityAdapter;
    private View.OnClickListener cateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Integer) v.getTag()).intValue();
        }
    };

    /**
     * Needs lyLoading and whorlView, which onCreateView assigns, so it can only run after the view
     * is built.
     */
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
    public void onCreate(final Bundle savedInstanceState) {
        // The adapters and the HTTP helper are built here, before any view exists, so onCreateView
        // and the responses can attach them later.
        imgageLoader = ImageLoader.getInstance();
        brands = new ArrayList<SpeciesBrand.DataBean>();

        String appProcessName = GetAppInfo.getAppProcessName(getActivity());

        Log.e("", "程序包名" + appProcessName);
        String appSignature = GetAppInfo.getAppSignature(getActivity(), appProcessName);
        Log.e("", "程序签名" + appSignature);
        adapter = new ListBrandAdapter();
        listCatoryAdapter = new ListCatoryAdapter();
        // Shared by every request this fragment sends; the request code passed to http.get is the
        // only way OnSuccess tells the responses apart.
        HttpUtil.HttpEventListener eventListener = new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int requestCode) {
                // A timeout or error on any request hides the loading view and shows a toast,
                // whatever was requested.
                closeProgressDlg();
                Toast.makeText(getActivity(), R.string.request_time_out, Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnSuccess(int requestCode, String content) {

                Log.e("", "contentcontent" + content);
                // The 1001 response (from getCatoryData) closes the loading view shown in
                // onCreateView; an empty body or one without data leaves the grid as it was.
                if (requestCode == 1001) {
                    closeProgressDlg();
                    Gson gson = new Gson();
                    CatoryBean catoryBean = gson.fromJson(content, CatoryBean.class);
                    if (catoryBean != null && catoryBean.getData() != null) {
                        List<CatoryBean.DataBean> data = catoryBean.getData();

                        catroyGvAdapter = new CatroyGvAdapter(getActivity(), data);
                        sub_catory_gv.setAdapter(catroyGvAdapter);
                    }

                }
                // A 1001 response also reaches this point, but it matches neither of the following
                // codes, so nothing more happens for it.
                Gson gson = new Gson();
                if (requestCode == BRAND_CODE) {
                    SpeciesBrand speciesBrand = gson.fromJson(content, SpeciesBrand.class);

                    // The body's own code decides success; any other code shows the server's
                    // message and leaves the brand list unchanged.
                    if (speciesBrand.getCode() == 200) {
                        List<SpeciesBrand.DataBean> data = speciesBrand.getData();

                        // Clearing and then adding keeps the same list object, so the adapter
                        // needs no new reference, only the notify call below.
                        brands.clear();
                        brands.addAll(data);

                        closeProgressDlg();
                        // The adapter is attached on every response, so the grid is bound even if
                        // this is the first load.
                        lvData.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, speciesBrand.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                if (requestCode == CATEGORY_CODE) {
                    SpeciesCatory speciesCatory = gson.fromJson(content, SpeciesCatory.class);
                    if (speciesCatory.getCode() == 200) {
                        left_categories = speciesCatory.getData();
                        // The list reads left_categories from now on, not the "view all" row.
                        CatoryItemALL = false;

                        // Only a non-empty cort list has a first entry to log.
                        if (!left_categories.getCort().isEmpty()) {
                            Log.e("", "contentcontent" + left_categories.getCort().get(0).getName());
                        }
                        closeProgressDlg();
                        lvData_catory.setAdapter(listCatoryAdapter);
                        listCatoryAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, speciesCatory.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void OnError(int requestCode, int errorCode, String errorMsg) {
                closeProgressDlg();
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        };
        // Built after the listener so every request sent through http reports back to it.
        http = new HttpUtil(getActivity(), eventListener);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_category, container, false);
        left_menu = (LinearLayout) v.findViewById(R.id.left_menu);
        sub_catory_gv = (GridView) v.findViewById(R.id.sub_catory_gv);
        menu_all = (TextView) v.findViewById(R.id.menu_all);
        menu_dog = (TextView) v.findViewById(R.id.menu_dog);
        menu_cat = (TextView) v.findViewById(R.id.menu_cat);
        menu_pet = (TextView) v.findViewById(R.id.menu_pet);
        menu_all.setOnClickListener(this);
        menu_dog.setOnClickListener(this);
        menu_cat.setOnClickListener(this);
        menu_pet.setOnClickListener(this);
        tv_map.put("menu_all", menu_all);
        tv_map.put("menu_dog", menu_dog);
        tv_map.put("menu_cat", menu_cat);
        tv_map.put("menu_pet", menu_pet);

        // The menu starts with "all" highlighted, matching CatoryItemALL's meaning when the
        // category view is first opened.
        changeMenuUi("menu_all");
        //	在主线程中启动定位
        initLocation();
        // The left menu belongs only to the category view, and the brand header is the one shown
        // first.
        left_menu.setVisibility(View.GONE);
        // On first creation catroyGvAdapter is still null, so this grid stays empty until the 1001
        // response attaches a new adapter.
        sub_catory_gv.setAdapter(catroyGvAdapter);
        signButtonView_new = (TextView) v.findViewById(R.id.signButtonView_new);
        ImageView scanButtonView1 = (ImageView) v.findViewById(R.id.scanButtonView1);
        ImageView signButtonView_new1 = (ImageView) v.findViewById(R.id.signButtonView_new1);

        signButtonView_new1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whatever this fragment replaced in the back stack.
                getFragmentManager().popBackStack();
            }
        });

        signButtonView_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        scanButtonView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        v.findViewById(R.id.searchButtonViewq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 消费触摸事件，不传给下层视图
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ((TextView) v.findViewById(R.id.titleTextView)).setText(getString(R.string.title_activity_sub_categories));
        v.findViewById(R.id.rightToolbarButton).setVisibility(View.INVISIBLE);
        framtexgt = (FrameLayout) v.findViewById(R.id.framtexgt);

        // Both header layouts are inflated, but only the brand one is added; the category layout
        // is used here only to reach its tab label.
        View view_select_brand = View.inflate(getActivity(), R.layout.select_brand, null);
        final View select_catory = View.inflate(getActivity(), R.layout.select_catory, null);

        framtexgt.addView(view_select_brand);

        // The ids cross over: the label in select_brand has id category_tab_tv, so tapping it
        // lands in the category_tab_tv case and switches to the category view, and the reverse
        // holds for select_catory.
        brand_tab_tv = (TextView) view_select_brand.findViewById(R.id.category_tab_tv);
        category_tab_tv = (TextView) select_catory.findViewById(R.id.brand_tab_tv);
        brand_tab_tv.setOnClickListener(this);
        category_tab_tv.setOnClickListener(this);
        // If the layout has no loading view, whorlView stays null and the progress methods would
        // fail on it.
        lyLoading = v.findViewById(R.id.lyLoading);
        if (lyLoading != null) {
            whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
        }

        lvData = (GridView) v.findViewById(R.id.lvData);
        lvData_catory = (GridView) v.findViewById(R.id.lvData_catory);
        // The category grid starts hidden because the brand header is shown first.
        lvData_catory.setVisibility(View.INVISIBLE);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id >= 0) {
                    SpeciesBrand.DataBean cate = brands.get((int) id);
                }
            }
        });
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The loading view stays up until the 1001 response, a timeout or an error closes it.
        showProgressDlg();
        getCatoryData();
        return v;
    }

    private void goSearch() {
        Intent intent = new Intent(getActivity(), SearchProductActivity.class);
        // Reads the keyword from an etSearch field in this fragment's view, so it needs the view
        // to be created and to contain that field.
        String keyword = ((EditText) getView().findViewById(R.id.etSearch)).getText().toString();
        intent.putExtra("search_keyword", keyword);
        startActivity(intent);
    }

    private void getBrandData() {
        // Appends "brand" to the species base address; the response comes back under BRAND_CODE.
        String url = new AppConfig(getActivity()).getSpeciesData() + "brand";
        http.get(url, BRAND_CODE, 10);
    }

    private void getCategoryData(int cort_id) {
        // CatoryItemALL is cleared only when the response arrives, so until then the category list
        // keeps the single "view all" row rather than reading a left_categories not yet loaded;
        // menu_all sets it back to true without any request.
        // cort_id is 1, 2 or 3 from the dog, cat and pet menu entries.
        String url = new AppConfig(getActivity()).getSpeciesData() + "index?cort_id=" + cort_id;
        http.get(url, CATEGORY_CODE, 10);
    }

    @Override
    public void onClick(View view) {
        // Menu cases restyle the menu and pick which categories to list; header cases swap the
        // header layout and toggle between the two grids.
        switch (view.getId()) {
            case R.id.menu_all:

                changeMenuUi("menu_all");
                // With the flag set, getCount returns 1 and the list shows only the "view all"
                // row, with no request needed.
                CatoryItemALL = true;
                lvData_catory.setAdapter(listCatoryAdapter);
                listCatoryAdapter.notifyDataSetChanged();

                break;
            case R.id.menu_dog:
                changeMenuUi("menu_dog");
                // Dog, cat and pet send cort_id 1, 2 and 3; the list updates only when the
                // CATEGORY_CODE response arrives.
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
            case R.id.category_tab_tv:
                // Fresh header layouts are inflated on each switch and the label fields are
                // rebound to them, so the newly shown label routes its taps back here.
                View view_select_brand = View.inflate(getActivity(), R.layout.select_brand, null);
                final View select_catory = View.inflate(getActivity(), R.layout.select_catory, null);
                brand_tab_tv = (TextView) view_select_brand.findViewById(R.id.category_tab_tv);
                category_tab_tv = (TextView) select_catory.findViewById(R.id.brand_tab_tv);
                brand_tab_tv.setOnClickListener(this);
                category_tab_tv.setOnClickListener(this);
                // Removing the old header first keeps exactly one header layout in framtexgt.
                framtexgt.removeAllViews();
                framtexgt.addView(select_catory);

                left_menu.setVisibility(View.VISIBLE);
                // Runs the menu_all case, so each switch into the category view starts on the
                // "view all" row with "all" highlighted.
                menu_all.callOnClick();
                lvData.setVisibility(View.INVISIBLE);
                lvData_catory.setVisibility(View.VISIBLE);

                break;
            case R.id.brand_tab_tv:
                View view_select_brand1 = View.inflate(getActivity(), R.layout.select_brand, null);
                final View select_catory1 = View.inflate(getActivity(), R.layout.select_catory, null);
                brand_tab_tv = (TextView) view_select_brand1.findViewById(R.id.category_tab_tv);
                category_tab_tv = (TextView) select_catory1.findViewById(R.id.brand_tab_tv);
                brand_tab_tv.setOnClickListener(this);
                category_tab_tv.setOnClickListener(this);
                framtexgt.removeAllViews();
                framtexgt.addView(view_select_brand1);

                left_menu.setVisibility(View.GONE);

                // Brands are fetched again on every switch back to this view; until the response
                // arrives the grid shows the previous list.
                getBrandData();
                lvData.setVisibility(View.VISIBLE);
                lvData_catory.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Example: changeMenuUi("menu_dog") gives menu_dog the selected background and white text, and
     * gives the other three the plain background and blue text; a key not in tv_map leaves all
     * four unselected.
     */
    public void changeMenuUi(String tv) {
        for (String key : tv_map.keySet()) {
            TextView tv_edt = tv_map.get(key);
            if (tv.equals(key)) {
                tv_edt.setBackgroundResource(R.drawable.ledt_catory_select);
                tv_edt.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_edt.setBackgroundResource(R.drawable.ledt_catory);
                tv_edt.setTextColor(Color.parseColor("#00B8EE"));
            }
        }
    }

    public void getCatoryData() {
        // Sent with code 1001, which OnSuccess handles by building a CatroyGvAdapter for
        // sub_catory_gv.
        String url = new AppConfig(getActivity()).getCatoryData();
        Log.e("普度", "分类页数据" + url);
        http.get(url, 1001, -1);
    }

    private Object catoryData;
    /**
     * Package-private flag read by ListCatoryAdapter to choose between the single "view all" row
     * and the loaded cort list.
     */
    boolean CatoryItemALL = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "我们拣来了");
        // 选择城市返回
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                signButtonView_new.setText(city);
            }
        }
    }

    ////定位

    private void initLocation() {
        // The location client is local to this method; after startLocation its only output is the
        // listener below.
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
        AMapLocationClient mLocationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //    设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode asks for a single fix, so the listener is expected to fire once per call.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        // The combined city and district value goes only to mCityAdapter; the
                        // header shows just the city.
                        String location = StringUtils.extractLocation(city, district);
                        signButtonView_new.setText(city);
                        // mCityAdapter is only read here, so the locate-state update runs only
                        // when that field holds an adapter.
                        if (mCityAdapter != null) {
                            mCityAdapter.updateLocateState(888, location);
                        }
                    } else {
                        if (mCityAdapter != null) {
                            mCityAdapter.updateLocateState(666, null);
                        }
                        aMapLocation.getErrorInfo();
                        aMapLocation.getErrorCode();
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Backs lvData_catory; the item count and labels come either from the "view all" flag or from
     * left_categories.getCort().
     */
    class ListCatoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: with CatoryItemALL false and a cort list of 4 entries this returns 4; with
            // the flag true it returns 1 whatever was loaded.
            return CatoryItemALL ? 1 : left_categories.getCort().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call, ignoring the recycled view, so each row gets
            // its own title and click listener.
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.ly_category_list_item_left, null);
            TextView sub_title = (TextView) view1.findViewById(R.id.sub_title);

            if (!CatoryItemALL) {
                String name = left_categories.getCort().get(position).getName();
                sub_title.setText(name);
            } else {
                sub_title.setText("查看全部");
            }

            // The listener sits on the title text, not the row, and captures position to look up
            // the cort entry when tapped.
            sub_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ParentProductListActivity.class);
                    if (CatoryItemALL) {
                        // The "view all" row passes an empty brand_id instead of a cort entry's
                        // id.
                        intent.putExtra("brand_id", "");
                    } else {
                        intent.putExtra("brand_id", left_categories.getCort().get(position).getId());
                    }

                    startActivity(intent);
                    return;
                }
            });
            return view1;
        }
    }

    /**
     * Backs lvData with the shared brands list; each tap opens the product list for that brand.
     */
    class ListBrandAdapter extends BaseAdapter {

        private DisplayImageOptions option;

        public ListBrandAdapter() {
            // default_pic is shown for an empty address, while loading and on failure, and loaded
            // images are cached on disk.
            option = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_pic)
                    .showImageOnLoading(R.drawable.default_pic).showImageOnFail(R.drawable.default_pic)
                    .cacheOnDisc(true).build();
        }

        @Override
        public int getCount() {
            return brands.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Only a new view gets a ViewHolder; a recycled view already carries its holder as its
            // tag.
            if (view == null) {
                holder = new ViewHolder();
                view = getActivity().getLayoutInflater().inflate(R.layout.ly_category_list_item, null);

                holder.titleTextView = (TextView) view.findViewById(R.id.tvTitle);
                holder.descriptionTextView = (TextView) view.findViewById(R.id.tvDesc);
                holder.avatarImageView = (ScaleImageView) view.findViewById(R.id.imgPoster);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            SpeciesBrand.DataBean cate = brands.get(position);
            // A null entry leaves the recycled row's old title and image in place.
            if (cate != null) {
                holder.titleTextView.setText(cate.getName());
                imgageLoader.displayImage(cate.getLogo(), holder.avatarImageView, option);
            }
            // The click listener is replaced on every bind, so a recycled view opens the brand at
            // its current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ParentProductListActivity.class);
                    // The id is read from brands at tap time, so it reflects the list contents
                    // when the user taps.
                    intent.putExtra("brand_id", brands.get(position).getId());
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    protected static class ViewHolder {
        ScaleImageView avatarImageView;
        TextView titleTextView;
        TextView descriptionTextView;
    }

    /**
     * Builds a one-key share with fixed title, text, image and addresses and opens the share
     * picker over the current activity.
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("标题");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        // url在微信、Wechat Moments、Wechat Favorites和QQ空间使用，否则可以不提供
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(getActivity());
    }
}
