/*
 * Lets the user pick one point on a map, either a delivery destination or a pickup start depending
 * on the type extra, and returns its coordinates to the caller. The point can come from the first
 * good location fix, a start or end position passed in the intent, a tap on the map, or a row from
 * a keyword place search limited to the city shown in the top bar. latLngPuBean holds whichever
 * point currently applies. Typing in the search box starts an asynchronous search whose results
 * fill the list, and tapping a row marks that place and goes straight to returnData. returnData
 * resolves the final point with interpretationPOIValues and finishes with the coordinates plus the
 * sender or receiver details, which the edit screen can replace through onActivityResult.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.LatLngPuBean;
import com.ixvarix.qspapp.entities.PostionEndBean;
import com.ixvarix.qspapp.entities.PostionStartBean;
import com.ixvarix.qspapp.entities.ReciveGoodsBean;
import com.ixvarix.qspapp.entities.SendGoodsBean;
import com.zaaach.citypicker.CityPickerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own location listener, place search listener and click handler. Callbacks
 * from the location client, the search and the four clickable views therefore all land in this
 * class and share its fields.
 */
public class DiverGoodsMapActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {
    @Bind(R.id.mapview)
    MapView mapview;
    /**
     * Obtained from mapview in onCreate; every marker, circle, clear and camera move goes through
     * it.
     */
    private AMap map;
    private AMapLocationClient mlocationClient;
    private UiSettings mUiSettings;
    /**
     * Read from the intent. "0" selects the destination flow with end_poi markers and the end
     * bean, and "1" selects the start flow with start_poi markers and the start bean. Any other
     * value leaves markers, labels and the result unset.
     */
    private String type;
    private PostionEndBean postionEndBean;
    private PostionStartBean postionStartBean;
    private SendGoodsBean sendGoodsBean;
    private ReciveGoodsBean reciveGoodsBean;
    /**
     * Latest search results, null until the first search returns. MySerachList reads this field
     * directly, so replacing it and calling notifyDataSetChanged is enough to refresh the list.
     */
    private ArrayList<PoiItem> pois_list;
    private ListView sercah_list;
    private MySerachList mySerachListAdapter;
    /**
     * The point sent back to the caller. Location fixes, row taps and interpretationPOIValues
     * write it; returnData and the edit screen launch read it.
     */
    private LatLngPuBean latLngPuBean;
    @Bind(R.id.imgBack)
    ImageView imgBack;

    @Bind(R.id.serach_et)
    EditText serachEt;

    @Bind(R.id.edit_consignee)
    TextView editConsignee;

    @Bind(R.id.sercah_list)
    ListView sercahList;

    @Bind(R.id.loction_top_tv)
    TextView loctionTopTv;

    @Bind(R.id.sure_location)
    TextView sureLocation;

    @Bind(R.id.lyTopBar_)
    RelativeLayout lyTopBar;

    @Bind(R.id.bootom_do)
    LinearLayout bootomDo;

    private LatLonPoint latLonPoint;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    private GoogleApiClient client;
    private boolean isDelWord = false;
    /**
     * Most recent map tap, overwritten by each tap; interpretationPOIValues only uses it while
     * mapClickTag is true.
     */
    private LatLng latLng_new;
    /**
     * Set once the map is tapped and cleared when a search result is chosen, so a tapped point wins
     * over the start or end beans in interpretationPOIValues.
     */
    private boolean mapClickTag = false;
    private int isWordLength = 0;//输入内容长度
    private boolean isPoiClick;//标记是否地图poi搜索中，点击了内容
    /**
     * Set when a result row is tapped so that the search started by writing the row's title into
     * the box does not reopen the list. onPoiSearched clears it after one result.
     */
    private boolean isPoiClick2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diver_map);
        ButterKnife.bind(this);
        // The MapView needs its own onCreate with the saved state before its map is taken;
        // onResume, onPause and onDestroy are forwarded the same way further down.
        mapview.onCreate(savedInstanceState);
        map = mapview.getMap();
        // 初始化定位客户端
        mlocationClient = new AMapLocationClient(this);
        mUiSettings = map.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮
        // The intent is read before showInfo, which picks its labels from type. initAPI also runs
        // before showInfo, because showInfo uses the list view and adapter that initAPI creates.
        getIntentData();
        initAPI();
        showInfo();
        initListener();

    }
    private void initListener() {
        //监听键盘事件
        serachEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only records that delete was pressed. Returning false in both branches lets the
                // key still reach the text field.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //回删键按下时记录
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.e("高德", "回删监听");
                        isDelWord = true;
                        return false;
                    }
                }
                return false;
            }
        });
        //监听地图touch事件
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // On finger down the top bar and bottom panel slide out and are hidden; on finger
                // up they are shown and slide back in, so dragging the map gives a clear view.
                // Other actions such as moves are ignored.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //手指按下屏幕
                        Animation translate_ky_down = AnimationUtils.loadAnimation(DiverGoodsMapActivity.this, R.anim.head_in);
                        lyTopBar.startAnimation(translate_ky_down);
                        lyTopBar.setVisibility(View.GONE);

                        //bootom
                        Animation translate_do_down = AnimationUtils.loadAnimation(DiverGoodsMapActivity.this, R.anim.bootom_out);
                        bootomDo.startAnimation(translate_do_down);
                        bootomDo.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指离开屏幕
                        lyTopBar.setVisibility(View.VISIBLE);
                        Animation translate_ly_up = AnimationUtils.loadAnimation(DiverGoodsMapActivity.this, R.anim.head_out);
                        lyTopBar.startAnimation(translate_ly_up);
                        bootomDo.setVisibility(View.VISIBLE);
                        Animation translate_do_up = AnimationUtils.loadAnimation(DiverGoodsMapActivity.this, R.anim.bootom_in);
                        bootomDo.startAnimation(translate_do_up);
                        break;
                }

            }
        });

        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                final double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                Log.e("======经度====", "111111地理" + latitude);
                Log.e("=====维度=====", "111111地理" + longitude);

                mapClickTag = true;
                latLng_new = latLng;
                // Clearing first leaves only the new marker and its circle. The tapped point is
                // kept in latLng_new for interpretationPOIValues and is not written to
                // latLngPuBean here.
                if ("0".equals(type)) {//收货地址红point
                    map.clear();
                    show(latLng_new.latitude, latLng_new.longitude, R.drawable.end_poi);

                } else if ("1".equals(type)) {//发货蓝point
                    map.clear();
                    show(latLng_new.latitude, latLng_new.longitude, R.drawable.start_poi);
                }
            }
        });

    }

    private void showInfo() {
        // pois_list is still null when this runs from onCreate, so the adapter is first attached
        // in onPoiSearched.
        if (pois_list != null) {
            sercah_list.setAdapter(mySerachListAdapter);
        }
        if ("0".equals(type)) {//收货地址红point
            editConsignee.setText("编辑收货人详细信息");
            sureLocation.setText("确认目的地");
        } else if ("1".equals(type)) {//发货蓝point
            editConsignee.setText("编辑发货人详细信息");
            sureLocation.setText("确认起点");
        }
    }

    private void initAPI() {
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000000000);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // Fixes are delivered to onLocationChanged, which writes to the latLngPuBean created at
        // the end of this method.
        mlocationClient.startLocation();
        imgBack.setOnClickListener(this);
        sureLocation.setOnClickListener(this);
        editConsignee.setOnClickListener(this);
        serachEt.addTextChangedListener(new TextChange());

        // Looked up by the same id as the bound sercahList, so both fields refer to the list view.
        // onPoiSearched shows this one and a row tap hides the other.
        sercah_list = (ListView) findViewById(R.id.sercah_list);
        mySerachListAdapter = new MySerachList();
        latLngPuBean = new LatLngPuBean();
        loctionTopTv.setOnClickListener(this);
    }

    /**
     * Adds a circle of radius 150 around the point. Alpha 20 out of 255 makes both fill and
     * outline a nearly transparent dark grey. show calls this after each marker.
     */
    public void drawCricle(Double latitude, Double longitude) {
        final LatLng center = new LatLng(latitude, longitude);
        //画圆
        map.addCircle(new CircleOptions()
                .center(center)
                .radius(150)
                .fillColor(Color.argb(20, 1, 1, 1))
                .strokeColor(Color.argb(20, 1, 1, 1))
                .strokeWidth(5));
    }

    /**
     * Returns the corners in the order lower-left, lower-right, upper-right, upper-left. For
     * example, centre (30, 120) with halfWidth 0.01 and halfHeight 0.02 gives (29.98, 119.99),
     * (29.98, 120.01), (30.02, 120.01) and (30.02, 119.99).
     */
    private List<LatLng> createRectangle(LatLng center, double halfWidth,
                                         double halfHeight) {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(new LatLng(center.latitude - halfHeight, center.longitude - halfWidth));
        latLngs.add(new LatLng(center.latitude - halfHeight, center.longitude + halfWidth));
        latLngs.add(new LatLng(center.latitude + halfHeight, center.longitude + halfWidth));
        latLngs.add(new LatLng(center.latitude + halfHeight, center.longitude - halfWidth));
        return latLngs;
    }

    //POI搜索
    private void searchLocationPoi(String query) {
        // An empty query starts no search, so clearing the box leaves the previous results in the
        // list. The area is the top bar's text, set by the last good fix or by the city picker.
        // Only the first page, of at most 10 places, is requested.
        String searchCity_tv = "";
        if (!TextUtils.isEmpty(query)) {
            searchCity_tv = loctionTopTv.getText().toString().trim();
            // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
            // 第三个参数表示所在城市或者地区
            PoiSearch.Query query2 = new PoiSearch.Query(query, "",
                    searchCity_tv);
            // 设置每页最多返回多少条poiitem
            query2.setPageSize(10);
            // 设置查询页码
            query2.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(DiverGoodsMapActivity.this, query2);
            // 设置数据返回的监听器
            poiSearch.setOnPoiSearchListener(DiverGoodsMapActivity.this);
            // 开始搜索
            poiSearch.searchPOIAsyn();

        }

    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix is ignored and a fix with an error code is only logged, so nothing is marked
        // until a good fix arrives.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                Log.e("======经度====", "地理" + amapLocation.getLatitude());
                Log.e("=====维度=====", "地理" + amapLocation.getLongitude());
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间

                Log.e("获取位置", amapLocation.getLatitude() + "为" + amapLocation.getLongitude());
                Log.e("开始对象存在否", postionStartBean + "");
                Log.e("结束对象存在否", postionEndBean + "");
                // A position passed in the intent wins over the device fix. For "1" with a start
                // bean latitude present, the marker and latLngPuBean use the bean's point and the
                // fix only supplies the city. show here adds to the map without clearing it.
                if ("0".equals(type)) {//收货地址红point
                    if (postionEndBean.getLatitude() != null) {
                        show(postionEndBean.getLatitude(), postionEndBean.getLongitude(), R.drawable.end_poi);
                        latLngPuBean.setLatitude(postionEndBean.getLatitude());
                        latLngPuBean.setLongitude(postionEndBean.getLongitude());

                    } else {
                        show(amapLocation.getLatitude(), amapLocation.getLongitude(), R.drawable.end_poi);
                        latLngPuBean.setLatitude(amapLocation.getLatitude());
                        latLngPuBean.setLongitude(amapLocation.getLongitude());
                    }
                } else if ("1".equals(type)) {//发货蓝point
                    if (postionStartBean.getLatitude() != null) {
                        show(postionStartBean.getLatitude(), postionStartBean.getLongitude(), R.drawable.start_poi);
                        latLngPuBean.setLatitude(postionStartBean.getLatitude());
                        latLngPuBean.setLongitude(postionStartBean.getLongitude());
                    } else {
                        show(amapLocation.getLatitude(), amapLocation.getLongitude(), R.drawable.start_poi);
                        latLngPuBean.setLatitude(amapLocation.getLatitude());
                        latLngPuBean.setLongitude(amapLocation.getLongitude());
                    }

                }
                // Each good fix writes its city to the top bar, which searchLocationPoi then uses
                // as the search area.
                loctionTopTv.setText(amapLocation.getCity());
            } else {
                //定位失败的情况下，errCode, errInfo会被设置成相应的值
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Hands the map a blank Location when this source is activated; real fixes go to
        // onLocationChanged instead.
        onLocationChangedListener.onLocationChanged(new Location(""));// 显示系统小蓝点
    }

    @Override
    public void deactivate() {

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int errcode) {
        Log.e("sssssssss", errcode + "");
        Log.e("sssssssss", errcode + "");
        // A failed search (no result or no list) leaves an empty list, as a search that finds nothing.
        pois_list = poiResult != null && poiResult.getPois() != null ? poiResult.getPois() : new ArrayList<PoiItem>();
        for (int i = 0; i < pois_list.size(); i++) {
            Log.e("高德地图", "email=" + pois_list.get(i).getTitle());
        }
        // The list view is changed through runOnUiThread so that the changes happen on the main
        // thread. isPoiClick2 keeps the list hidden for the single search caused by a row tap.
        if (pois_list != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isPoiClick2) {
                        sercah_list.setVisibility(View.VISIBLE);
                        sercah_list.setAdapter(mySerachListAdapter);
                        mySerachListAdapter.notifyDataSetChanged();
                        Log.e("高德地图", "emaissssssssssl=");
                    }

                    isPoiClick2 = false;
                }
            });
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void setUpMap() {
        // Styles the device location dot and makes this activity the map's location source.
        // Enabling my-location then has the map call activate.
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.address));//设置定位蓝点的Icon图标
        myLocationStyle.strokeColor(Color.BLACK);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        // 将自定义的 myLocationStyle 对象添加到地图上
        map.setMyLocationStyle(myLocationStyle);
        map.setLocationSource(this);//设置定位监听
        map.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        map.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
    }

    /**
     * Centres the camera on the point at zoom level 17, then adds a marker with the given drawable
     * and the circle from drawCricle. Nothing is removed, so callers that want a single marker
     * clear the map first.
     */
    private void show(Double lat, Double lon, int drawableId) {
        /**
         * 设置当前地图的中心点以及放大比倍数
         * 参数一 : 地图中心点的坐标
         * 参数二 : 放大的倍数
         */
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17));

        //设置Marker的图标：位置、样式、颜色、位置
        MarkerOptions markeroptions = new MarkerOptions();
        markeroptions.position(new LatLng(lat, lon));
        markeroptions.visible(true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), drawableId));
        markeroptions.icon(bd);
        map.addMarker(markeroptions);
        //设置圈
        drawCricle(lat, lon);
    }

    /**
     * Any extra may be absent; type then stays null and the casts yield null beans.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        postionStartBean = (PostionStartBean) intent.getSerializableExtra("postionStartBean");
        postionEndBean = (PostionEndBean) intent.getSerializableExtra("postionEndBean");
        sendGoodsBean = (SendGoodsBean) intent.getSerializableExtra("sendGoodsBean");
        reciveGoodsBean = (ReciveGoodsBean) intent.getSerializableExtra("reciveGoodsBean");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger down is checked. If a text field has focus and the touch falls outside it,
        // the keyboard is hidden, and when hiding succeeds the touch is consumed so it does not
        // also reach the map or a button.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                boolean res = hideKeyboard(v.getWindowToken());
                if (res == true)
                    return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean ret = false;

        // The bounds are strict, so a touch exactly on an edge counts as outside. For a field at
        // left 40, top 100 with width 600 and height 80, only 40 < x < 640 and 100 < y < 180 keeps
        // the keyboard.
        if (v != null && (v instanceof EditText)) {
            int left = 0;
            int top = 0;
            int[] location2 = {0, 0};
            /* 获取输入框当前的location位置 */
            v.getLocationInWindow(location2);
            left = location2[0];
            top = location2[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击位置在输入框之外时隐藏键盘
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {

                ret = true;
            }
        }
        return ret;
    }

    private boolean hideKeyboard(IBinder token) {
        boolean isHide = false;
        // A null token hides nothing and returns false, so dispatchTouchEvent lets the touch
        // through.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            isHide = im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return isHide;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2008 is the city picker's request code; 333 and 444 are result codes carrying edited
        // sender and receiver data.
        if (requestCode == 2008 && resultCode == RESULT_OK) {
            String picked_city = data.getStringExtra("picked_city");
            loctionTopTv.setText(picked_city);
        }
        // These codes are checked without the request code, so any screen returning 333 or 444
        // replaces the bean that returnData and the edit screen later send.
        if (resultCode == 333) {
            sendGoodsBean = (SendGoodsBean) data.getSerializableExtra("sendGoodsBean");
            Log.e("xxxxx22", "sendGoodsBean" + sendGoodsBean);
        }
        if (resultCode == 444) {
            reciveGoodsBean = (ReciveGoodsBean) data.getSerializableExtra("reciveGoodsBean");
            Log.e("xxxxx22", "reciveGoodsBean" + reciveGoodsBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // returnData sets the result before super finishes the activity, so the result reaches the caller.
        returnData();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                returnData();
                break;
            case R.id.loction_top_tv:
                Intent intent_city = new Intent(DiverGoodsMapActivity.this, CityPickerActivity.class);
                startActivityForResult(intent_city, 2008);
                break;
            case R.id.edit_consignee:
                // Resolves the current point first so the edit screen gets the same coordinates
                // returnData would send.
                interpretationPOIValues();
                Intent intent1 = new Intent(DiverGoodsMapActivity.this, EditOrderInfoActivity.class);
                intent1.putExtra("type", type);
                intent1.putExtra("latitude", latLngPuBean.getLatitude());
                intent1.putExtra("longitude", latLngPuBean.getLongitude());
                intent1.putExtra("sendGoodsBean", sendGoodsBean);
                intent1.putExtra("reciveGoodsBean", reciveGoodsBean);
                startActivityForResult(intent1, 202);

                break;
            //确认目的地
            case R.id.sure_location:
                returnData();
                break;
        }
    }
    /**
     * Only types "0" and "1" set a result and finish. The coordinates come from latLngPuBean after
     * interpretationPOIValues, and each type sends only its own bean: the receiver bean with 208
     * for "0", the sender bean with 209 for "1".
     */
    private void returnData() {
        interpretationPOIValues();
        Intent intent = new Intent();
        intent.putExtra("latitude", latLngPuBean.getLatitude());
        intent.putExtra("longitude", latLngPuBean.getLongitude());
        if ("0".equals(type)) {
            intent.putExtra("reciveGoodsBean", reciveGoodsBean);
            setResult(208, intent);
            Log.e("xxxxx", "实际啊 " + type);
            Log.e("reciveGoodsBean", "实际啊 " + reciveGoodsBean);
            Log.e("sendGoodsBean", "实际啊 " + sendGoodsBean);
            finish();
        } else if ("1".equals(type)) {
            intent.putExtra("sendGoodsBean", sendGoodsBean);
            setResult(209, intent);
            Log.e("xxxxx", "实际啊 " + type);
            Log.e("reciveGoodsBean", "实际啊 " + reciveGoodsBean);
            Log.e("sendGoodsBean", "实际啊 " + sendGoodsBean);
            finish();
        }
    }

    //解释两个对象内的经纬度数据
    private void interpretationPOIValues() {

        //判断是否点击过地图
        if (mapClickTag && latLng_new != null) {
            latLngPuBean.setLatitude(latLng_new.latitude);
            latLngPuBean.setLongitude(latLng_new.longitude);
        } else {
            if(null != postionStartBean){
                if (postionStartBean.getLatitude() != null && !isPoiClick) {
                    latLngPuBean.setLatitude(postionStartBean.getLatitude());
                    latLngPuBean.setLongitude(postionStartBean.getLongitude());

                }
            }
            if(null != postionEndBean && "0".equals(type)){
                if (postionEndBean.getLatitude() != null && !isPoiClick) {
                    latLngPuBean.setLatitude(postionEndBean.getLatitude());
                    latLngPuBean.setLongitude(postionEndBean.getLongitude());
                }
            }
        }
    }

    public void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only while the input method manager reports it is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapview.onResume();
        super.onResume();
    }

    /**
     * poi搜索列表
     */
    class MySerachList extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter is attached only after pois_list has been set, so this reads the size of
            // the latest results.
            return pois_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new TextView is made for each row without reusing the recycled view. Its click
            // listener captures position to look the place up again.
            TextView tv = new TextView(DiverGoodsMapActivity.this);
            tv.setText("" + pois_list.get(position).getTitle());
            tv.setPadding(40, 40, 40, 40);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap moves and marks the map like a map tap, writes the point straight
                    // into latLngPuBean, and sets the flags so interpretationPOIValues keeps that
                    // point. It then returns the result at once.
                    LatLonPoint latLonPoint = pois_list.get(position).getLatLonPoint();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 17));
                    sercahList.setVisibility(View.GONE);
                    // Setting the text fires TextChange and so another search. Because that result
                    // arrives asynchronously, isPoiClick2 set below is already true when it comes
                    // and keeps the list closed.
                    serachEt.setText(pois_list.get(position).getTitle());
                    serachEt.setSelection(serachEt.getText().toString().length());
                    map.clear();
                    if ("0".equals(type)) {//收货地址红point
                        show(latLonPoint.getLatitude(), latLonPoint.getLongitude(), R.drawable.end_poi);
                        latLngPuBean.setLatitude(latLonPoint.getLatitude());
                        latLngPuBean.setLongitude(latLonPoint.getLongitude());
                    } else if ("1".equals(type)) {//发货蓝point
                        show(latLonPoint.getLatitude(), latLonPoint.getLongitude(), R.drawable.start_poi);
                        latLngPuBean.setLatitude(latLonPoint.getLatitude());
                        latLngPuBean.setLongitude(latLonPoint.getLongitude());
                    }
                    isPoiClick = true;
                    isPoiClick2 = true;
                    mapClickTag = false;
                    returnData();
                }
            });
            return tv;
        }
    }

    /**
     * editText监听类
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("高德", "关键字：" + s.toString());
            Log.e("你好", "第start几个：" + start);
            Log.e("你好", "第before几个：" + before);
            Log.e("你好", "第count几个：" + count);
            // Every change, including deletions and programmatic setText, starts a new search with
            // the trimmed text. There is no delay between keystrokes, so fast typing sends one
            // search per change, and whichever result arrives last fills the list.
            searchLocationPoi(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
