/*
 * Shows a form for adding a new delivery address, or editing an existing one when an address_id
 * extra is given, with linked province, city and district spinners. The area tree comes from the
 * list cached under "address_tag". If that list is absent, the tree is built on a worker thread
 * from the local pst_area table and then cached. Once the tree is set, init binds the spinners,
 * and getUpdateInfo fetches the address being edited, whose stored indices place the spinners
 * again. The spinner listeners keep the *_select ids and names and the *_postion indices current.
 * Submit validates the form, sends them by GET, and on a code-200 reply saves the returned address
 * through Preferences.setDefaultAddress and closes.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AddAddressBean;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AddressUpdateInfoBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.City;
import com.ixvarix.qspapp.entities.District;
import com.ixvarix.qspapp.entities.Province;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.SQLdm;
import com.ixvarix.qspapp.utils.SpUtils;
import com.ixvarix.qspapp.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * All requests share one HttpEventListener, so OnSuccess tells the replies apart only by these
     * three codes; their values just have to differ.
     */
    private static final int UPDATE_INFO_URL_CODE = 133;
    private static final int ADDADRESS_CODE = 122;
    private static final int UPADRESS_CODE = 144;
    private Spinner province_sn;
    private Spinner city_sn;
    private Spinner county_sn;
    /**
     * Last province picked through the province spinner; it stays null until that listener handles
     * a pick, and the city listener falls back to province_pid while it is null.
     */
    private Province province = null;
    /**
     * Root of the province, city and district tree; every spinner lookup indexes into it, so it
     * must be set before init or any callback runs.
     */
    private ArrayList<Province> province_list;
    private List<Province> list = new ArrayList<>();
    /**
     * Scratch lists used while cityDao builds the tree; each province and city gets a freshly
     * assigned list, so the built objects never share one.
     */
    private ArrayList<City> city_list;
    private ArrayList<District> district_list;
    ArrayAdapter<Province> provinceAdapter;
    ArrayAdapter<City> cityAdapter;
    ArrayAdapter<District> districtAdapter;
    private com.ixvarix.qspapp.utils.SpUtils address_sp;
    private String province_area_id;
    private String city_area_id;
    private String province_area_id1;
    /**
     * Values submitted when the user never touches a spinner in add mode; in edit mode they are
     * replaced from the loaded address.
     */
    private String province_area_id_select="1";
    private String city_area_id_select="36";
    private String county_area_id_select="37";
    private String province_area_name_select="北京";
    private String city_area_name_select="北京市";
    private String county_area_name_select="东城区";
    private Thread myThread;
    private HttpUtil httpUtil;
    private AddressUpdateInfoBean.DataBean updateInfoBean;
    private EditText concat_person;
    private EditText phone_number;
    private EditText zip_code;
    private EditText address_detial;
    private Switch default_address;
    private EditText person_id;
    /**
     * Spinner indices, sent as province_pid, city_pid and country_pid and later read back to place
     * the spinners. For example, the second province, third city and first district send 1, 2 and
     * 0. Reopening then reads province_list.get(1).getCitys().get(2).getDistricts().get(0), so the
     * tree order must match between saving and editing.
     */
    int province_postion=0;
    int city_postion=0;
    int county_postion=0;
    /**
     * Null means add mode; otherwise it selects edit mode and is sent as the id of the address to
     * change.
     */
    private String address_id;
    private int province_pid;
    private int city_pid;
    private int country_pid;
    private  ImageView mymall_back_set;
    /**
     * Starts true; in edit mode all three spinner listeners ignore callbacks until the county
     * listener's first callback sets it false.
     */
    private boolean FristIn=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        /** 控件初始化*/
        mymall_back_set = (ImageView) findViewById(R.id.mymall_back_set);
        // Cache holding the built area tree under the key "address_tag".
        address_sp = new SpUtils(this, "address_sp");
        province_sn = (Spinner)findViewById(R.id.province_sn);
        city_sn = (Spinner)findViewById(R.id.city_sn);
        county_sn = (Spinner)findViewById(R.id.county_sn);
        concat_person = (EditText) findViewById(R.id.concat_person);
        phone_number = (EditText) findViewById(R.id.phone_number);
        zip_code = (EditText) findViewById(R.id.zip_code);
        person_id = (EditText) findViewById(R.id.person_id);
        address_detial = (EditText) findViewById(R.id.address_detial);
        default_address = (Switch) findViewById(R.id.default_address);
        TextView submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        /** 获取ID*/
        address_id = getIntent().getStringExtra("address_id");
        /** 返回事件*/
        mymall_back_set.setOnClickListener(this);
        /** 网络请求回调处理*/
        httpUtil=new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnSuccess(int RequestCode, String content) {
                /** 添加地址返回信息*/
                if(RequestCode==ADDADRESS_CODE){
                    Log.e("=========","====添加回调==="+content);
                    Gson gson=new Gson();
                    // Gson returns null for empty content, which is the null case tested below.
                    AddAddressBean add_address_bean= gson.fromJson(content, AddAddressBean.class);
                    if(add_address_bean!=null){
                        Toast.makeText(AddAddressActivity.this,add_address_bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // The activity closes on code 200, or on an empty answer (the null branch below).
                    // The server message is shown otherwise, so a failed save leaves the form open
                    // with its input intact.
                    if(add_address_bean==null||add_address_bean.getCode()==200){
                        if (add_address_bean == null) {
                            // An empty reply clears the stored default address rather than leaving
                            // the previous one.
                            Preferences.setDefaultAddress(null);
                        } else {
                            AddAddressBean.DataBean adress_data= add_address_bean.getData();
                            // Only these eight fields are copied into the AddressManagerBean form
                            // that Preferences stores; zip code, id card and the area ids are not
                            // carried over.
                            AddressManagerBean.DataBean new_adress_data=new AddressManagerBean.DataBean();
                            new_adress_data.setName(adress_data.getName());
                            new_adress_data.setIs_default(adress_data.getIs_default());
                            new_adress_data.setPhone(adress_data.getPhone());
                            new_adress_data.setCountry_name(adress_data.getCountry_name());
                            new_adress_data.setCity_name(adress_data.getCity_name());
                            new_adress_data.setProvince_name(adress_data.getProvince_name());
                            new_adress_data.setAddress(adress_data.getAddress());
                            new_adress_data.setId(adress_data.getId());
                            Preferences.setDefaultAddress(new_adress_data);
                        }
                        finish();
                    }

                }
                /** 修改地址返回信息*/
                if(RequestCode==UPADRESS_CODE){
                    Gson gson=new Gson();
                    Log.e("=========","====修改回调==="+content);
                    // Unlike adding, an empty reply here neither stores anything nor closes the
                    // screen.
                    AddAddressBean add_address_bean= gson.fromJson(content, AddAddressBean.class);
                    if(add_address_bean != null && add_address_bean.getCode() == 200){
                        AddAddressBean.DataBean adress_data= add_address_bean.getData();
                        AddressManagerBean.DataBean new_adress_data=new AddressManagerBean.DataBean();
                        new_adress_data.setName(adress_data.getName());
                        new_adress_data.setIs_default(adress_data.getIs_default());
                        new_adress_data.setPhone(adress_data.getPhone());
                        new_adress_data.setCountry_name(adress_data.getCountry_name());
                        new_adress_data.setCity_name(adress_data.getCity_name());
                        new_adress_data.setProvince_name(adress_data.getProvince_name());
                        new_adress_data.setAddress(adress_data.getAddress());
                        new_adress_data.setId(adress_data.getId());
                        Preferences.setDefaultAddress(new_adress_data);
                        finish();
                    }
                    // finish() does not end this method, so the server message is shown after a
                    // success as well as after a failure.
                    if(add_address_bean != null) Toast.makeText(AddAddressActivity.this,add_address_bean.getMsg(),Toast.LENGTH_SHORT).show();

                }
                /** 获取待修改的地址信息*/
                if(RequestCode==UPDATE_INFO_URL_CODE){
                    Log.e("=========","====修改信息==="+content);
                    Gson gson=new Gson();
                    AddressUpdateInfoBean addressupdate_bean= gson.fromJson(content, AddressUpdateInfoBean.class);
                    if(addressupdate_bean!=null&&addressupdate_bean.getCode()==200){
                        updateInfoBean=addressupdate_bean.getData();
                        concat_person.setText(updateInfoBean.getName());
                        phone_number.setText(updateInfoBean.getPhone());
                        zip_code.setText(updateInfoBean.getCoding());
                        address_detial.setText(updateInfoBean.getAddress());
                        // "1" means default, matching the "1"/"2" encoding used on submit.
                        default_address.setChecked( updateInfoBean.getIs_default().equals("1")?true:false);
                        // The server returns the indices the form sent as *_pid, not area ids;
                        // parseInt throws on a non-numeric value.
                        province_pid=Integer.parseInt(updateInfoBean.getProvince_pid());
                        city_pid=Integer.parseInt(updateInfoBean.getCity_pid());
                        country_pid=Integer.parseInt(updateInfoBean.getCountry_pid());
                        // The saved area is what is sent back unless the user picks another one.
                        province_postion=province_pid;
                        city_postion=city_pid;
                        county_postion=country_pid;
                        // Ids and names are taken from the local tree at those indices, so an
                        // index beyond a list's end throws IndexOutOfBoundsException.
                        province_area_id_select=province_list.get(province_pid).getArea_id();
                        province_area_name_select=province_list.get(province_pid).getArea_name();
                        city_area_id_select=province_list.get(province_pid).getCitys().get(city_pid).getArea_id();
                        city_area_name_select=province_list.get(province_pid).getCitys().get(city_pid).getArea_name();
                        county_area_id_select=province_list.get(province_pid).getCitys().get(city_pid).getDistricts().get(country_pid).getArea_id();
                        county_area_name_select=province_list.get(province_pid).getCitys().get(city_pid).getDistricts().get(country_pid).getArea_name();

                        // Spinners are views, so rebuilding them at the saved indices is posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                init(province_pid,city_pid,country_pid);
                            }
                        });

                    }else if(addressupdate_bean!=null){
                        Toast.makeText(AddAddressActivity.this,addressupdate_bean.getMsg(),Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {

            }




            @Override
            public void OnTimeOut(int RequestCode) {

            }
        });

        /** 请求省市区*/
        ArrayList<Province> address_tag_list=address_sp.getDataList("address_tag");
        Log.e("", "address_tag_listaddress_tag_list" + address_tag_list);
        if(address_tag_list==null){
            myThread= new Thread(new MyThread());
            myThread.start();
        }else{
            province_list=address_tag_list;
            // init runs first so province_list and the spinners exist before the edit reply
            // indexes into them.
            init(0,0,0);
            getUpdateInfo();
        }


    }
    /**
     * An address_id extra means an existing address is being edited. Its details are fetched once
     * the area list is set, and the spinners are positioned again once they arrive.
     */
    private void getUpdateInfo(){
        if(address_id!=null){
            /** 修改地址走这里*/
            String address_url=(new AppConfig(this).getAddressData());
            // The id is appended without encodeParam, unlike the submit URLs; the result is the
            // base URL followed by address_show?id= and the id.
            String update_info_url=address_url+"address_show?id="+address_id;
            httpUtil.get(update_info_url,UPDATE_INFO_URL_CODE,10);
        }
    }
    /**
     * Builds the tree with one query for the top level, one per province for its cities, and one
     * per city for its districts. List order follows row order, and that order fixes the spinner
     * indices sent as *_pid. It runs on MyThread and hands the spinner setup back to the UI thread
     * at the end.
     */
    private void cityDao() {
        // 数据库操作

        SQLdm s = new SQLdm();
        SQLiteDatabase db = s.openDatabase(getApplicationContext());
        province_list=new ArrayList<>();
        // Provinces are the rows with area_deep "1"; the lower levels are found by area_parent_id,
        // not by depth.
        Cursor cursor = db.rawQuery("select * from pst_area where area_deep=?", new String[] {"1"});
        while (cursor.moveToNext()) {
            String area_id = cursor.getString(cursor.getColumnIndex("area_id"));
            String name = cursor.getString(cursor.getColumnIndex("area_name"));
            String area_parent_id = cursor.getString(cursor.getColumnIndex("area_parent_id"));
            String area_deep = cursor.getString(cursor.getColumnIndex("area_deep"));
            city_list=new ArrayList<>();
            Cursor cursorr = db.rawQuery("select * from pst_area where area_parent_id=?", new String[] {area_id});
            while (cursorr.moveToNext()) {
                String area_id1 = cursorr.getString(cursorr.getColumnIndex("area_id"));
                String name1 = cursorr.getString(cursorr.getColumnIndex("area_name"));
                String area_parent_id1 = cursorr.getString(cursorr.getColumnIndex("area_parent_id"));
                String area_deep1 = cursorr.getString(cursorr.getColumnIndex("area_deep"));
                district_list=new ArrayList<>();
                Cursor cursorrq = db.rawQuery("select * from pst_area where area_parent_id=?", new String[]{area_id1});
                while(cursorrq.moveToNext()){
                    String area_id11=cursorrq.getString(cursorrq.getColumnIndex("area_id"));
                    String name11=cursorrq.getString(cursorrq.getColumnIndex("area_name"));
                    String area_parent_id11=cursorrq.getString(cursorrq.getColumnIndex("area_parent_id"));
                    String area_deep11=cursorrq.getString(cursorrq.getColumnIndex("area_deep"));
                    District districts=new District();
                    districts.setArea_id(area_id11);
                    districts.setArea_name(name11);
                    districts.setArea_deep(area_deep11);
                    districts.setArea_parent_id(area_parent_id11);
                    district_list.add(districts);
                }
                City cities=new City();
                cities.setDistricts(district_list);
                cities.setArea_id(area_id1);
                cities.setArea_name(name1);
                cities.setArea_deep(area_deep1);
                cities.setArea_parent_id(area_parent_id1);
                city_list.add(cities);
            }
            Province province=new Province();
            province.setCitys(city_list);
            province.setArea_id(area_id);
            province.setArea_name(name);
            province.setArea_deep(area_deep);
            province.setArea_parent_id(area_parent_id);
            province_list.add(province);
        }
        // Cached so that later openings skip the database walk.
        address_sp.setDataList("address_tag", province_list);
        // cityDao runs off the main thread, so binding the spinners and starting the edit request
        // are posted back to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                init(0,0,0);
                getUpdateInfo();
            }
        });

    }
    /**
     * Rebuilds all three adapters from the tree at the given indices and selects them, then
     * attaches the listeners that keep later choices in step. Passing 0, 0, 0 shows the first
     * province, its first city and that city's first district.
     */
    private void init(int provincePosition,int cityPosition,int districtPosition){
        /** 设置省*/
        provinceAdapter=new ArrayAdapter<Province>(this,R.layout.support_simple_spinner_dropdown_item, province_list);
        // City and district lists come from the chosen province and city, so the three spinners
        // start in agreement; an out-of-range index throws here.
        cityAdapter=new ArrayAdapter<City>(this,R.layout.support_simple_spinner_dropdown_item, province_list.get(provincePosition).getCitys());
        districtAdapter=new ArrayAdapter<District>(this,R.layout.support_simple_spinner_dropdown_item, province_list.get(provincePosition).getCitys().get(cityPosition).getDistricts());
        province_sn.setAdapter(provinceAdapter);
        city_sn.setAdapter(cityAdapter);
        county_sn.setAdapter(districtAdapter);
        province_sn.setSelection(provincePosition,true);
        city_sn.setSelection(cityPosition,true);
        county_sn.setSelection(districtPosition,true);
        province_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Always handled in add mode; in edit mode only after FristIn has been cleared.
                if(address_id==null||!FristIn){
                    // Kept so the city listener reads the cities of this province.
                    province= province_list.get(position);
                    /** 设置市*/
                    cityAdapter=new ArrayAdapter<City>(AddAddressActivity.this,R.layout.support_simple_spinner_dropdown_item,province_list.get(position).getCitys());
                    city_sn.setAdapter(cityAdapter);

                    province_postion=position;
                    province_area_name_select=province_list.get(position).getArea_name();
                    province_area_id_select=province_list.get(position).getArea_id();
                    Log.e("","省选中"+province_area_name_select);
                    Log.e("","省选中"+province_area_id_select);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        city_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(address_id==null||!FristIn) {
                    // This happens when a city is picked before any province pick was handled, as
                    // after an edit load. province_pid is then the loaded index, or 0 in add mode
                    // since the field is never set there.
                    if (province == null) {
                        /** 未选过省时使用原地址的省*/
                        province = province_list.get(province_pid);
                        province_postion = province_pid;
                    }
                    /** 设置区*/
                    districtAdapter = new ArrayAdapter<District>(AddAddressActivity.this, R.layout.support_simple_spinner_dropdown_item, province.getCitys().get(position).getDistricts());
                    county_sn.setAdapter(districtAdapter);
                    city_postion = position;
                    // Reads through province_postion, which matches the province whose cities are
                    // on screen, whether set by the province listener or just above.
                    city_area_name_select = province_list.get(province_postion).getCitys().get(position).getArea_name();
                    city_area_id_select = province_list.get(province_postion).getCitys().get(position).getArea_id();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        county_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                /** 修改地址时跳过首次自动选中*/
                if(address_id==null||!FristIn) {
                    // Uses city_postion from the last city callback, so the district index is
                    // looked up in the same city's list the spinner shows.
                    county_postion = i;
                    county_area_name_select = province_list.get(province_postion).getCitys().get(city_postion).getDistricts().get(i).getArea_name();
                    county_area_id_select = province_list.get(province_postion).getCitys().get(city_postion).getDistricts().get(i).getArea_id();
                    Log.e("", "区选中" + county_area_name_select);
                    Log.e("", "区选中" + county_area_id_select);
                }else{
                    // In edit mode the first county callback only clears the flag, which keeps the
                    // loaded selection; all later callbacks are handled normally.
                    FristIn=false;
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Its run is used as the Runnable of a plain Thread, so the database walk stays off the main
     * thread.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            cityDao();

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mymall_back_set:
                finish();
                break;
            case R.id.submit:
                String concat_person_str=concat_person.getText().toString();
                String phone_number_str=phone_number.getText().toString();
                String zip_code_str=zip_code.getText().toString();
                String person_id_str=person_id.getText().toString();
                String address_detial_str=address_detial.getText().toString();
                boolean default_address_ck=default_address.isChecked();
                // Checks run in this order and stop at the first failure, showing one toast; the
                // format check comes before the empty checks, so it decides the message for an
                // empty phone.
                if (!StringUtil.isMobileNo(phone_number_str.toString().trim())) {
                    showToastU("手机号格式不正确");
                }else if(concat_person_str.isEmpty()){
                    showToastU("请输入姓名");
                }else if(phone_number_str.isEmpty()){
                    showToastU("请输入手机号");
                }else if(address_detial_str.isEmpty()){
                    showToastU("请输入详细地址");
                }else{
                    String uid=String.valueOf(Preferences.getUserInfo().getUid());
                    // The *_select fields hold the defaults, the loaded edit values or the latest
                    // spinner picks, whichever was set last.
                    String province_id=province_area_id_select;
                    String city_id=city_area_id_select;
                    String country_id=county_area_id_select;
                    String province_name=province_area_name_select;
                    String city_name=city_area_name_select;
                    String country_name=county_area_name_select;
                    String detialaddress=address_detial_str;
                    String person_name=concat_person_str;
                    String phone=phone_number_str;
                    String coding=zip_code_str;
                    // "1" marks the default address and "2" any other, matching the check made
                    // when an address is loaded.
                    String is_default=default_address_ck?"1":"2";
                    String id_card=person_id_str;
                    Log.e("","收分装"+person_id_str+id_card);
                    /** 判断修改地址与添加地址*/
                    if(address_id==null){
                        // Free-text values and ids pass through encodeParam; is_default and the
                        // three indices are digits and are appended as they are. For example, a
                        // name "a&b" is sent as "a%26b", so it cannot split the query.
                        String add_address_url=(new AppConfig(this).getAddressData())+"add_address"+
                                "?uid="+encodeParam(uid)+"&province_id="+encodeParam(province_id)+"&city_id="+encodeParam(city_id)+"&country_id="+
                                encodeParam(country_id)+"&province_name="+encodeParam(province_name)+""+"&city_name="+encodeParam(city_name)+
                                "&country_name="+encodeParam(country_name)+"&address="+encodeParam(detialaddress)+"&name="+encodeParam(person_name)+
                                "&phone="+encodeParam(phone)+"&coding="+encodeParam(coding)+"&is_default="+is_default+"&province_pid="+province_postion+
                                "&city_pid="+city_postion+"&country_pid="+county_postion+"";
                        Log.e("","add_address_urladd_address_url"+add_address_url);
                        httpUtil.get(add_address_url,ADDADRESS_CODE,10);
                    }else{
                        /** 修改地址*/
                        String up_address_url=(new AppConfig(this).getAddressData())+"up_address"+
                                "?uid="+encodeParam(uid)+"&id="+encodeParam(address_id)+"&province_id="+encodeParam(province_id)+"&city_id="+encodeParam(city_id)+"&country_id="+
                                encodeParam(country_id)+"&province_name="+encodeParam(province_name)+""+"&city_name="+encodeParam(city_name)+
                                "&country_name="+encodeParam(country_name)+"&address="+encodeParam(detialaddress)+"&name="+encodeParam(person_name)+
                                "&phone="+encodeParam(phone)+"&coding="+encodeParam(coding)+"&is_default="+is_default+"&province_pid="+province_postion+
                                "&city_pid="+city_postion+"&country_pid="+county_postion+"";

                        Log.e("=========","====修改url==="+up_address_url);
                        httpUtil.get(up_address_url,UPADRESS_CODE,10);
                    }

                }

                break;
        }

    }

    /**
     * Short toast used for the validation messages.
     */
    public void showToastU(String str) {
        Toast.makeText(AddAddressActivity.this, str, Toast.LENGTH_SHORT).show();

    }

    /**
     * Form-encodes a value as UTF-8, where a space becomes "+" and "&" becomes "%26". Null gives
     * an empty string, so the parameter is still sent, but empty. UTF-8 support is required on
     * every Java platform, so the checked exception is only rethrown as unchecked.
     */
    private static String encodeParam(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
