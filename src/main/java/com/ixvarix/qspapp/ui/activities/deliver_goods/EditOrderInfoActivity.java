/*
 * Lets the user fill in sender or receiver details for a delivery order and returns them to the
 * calling screen. The intent's "type" picks the mode: "1" is the sender form and shows the three
 * option checkboxes, "0" is the receiver form and hides them. A background reverse-geocode of the
 * passed coordinates fills the place title and address. Any previously saved bean fills the form.
 * On submit the fields are checked, packed into a SendGoodsBean or ReciveGoodsBean, and returned
 * with result code 333 or 444.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.ReciveGoodsBean;
import com.ixvarix.qspapp.entities.SendGoodsBean;
import com.ixvarix.qspapp.utils.StringUtil;

import java.util.List;

public class EditOrderInfoActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.good_ll)
    LinearLayout goodLl;
    @Bind(R.id.check_ll)
    LinearLayout checkLl;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lyTopBar_)
    RelativeLayout lyTopBar;
    @Bind(R.id.title_poi)
    TextView titlePoi;
    @Bind(R.id.address_poi)
    TextView addressPoi;
    @Bind(R.id.no_door)
    EditText noDoor;
    @Bind(R.id.contact_name)
    EditText contactName;
    @Bind(R.id.contcat_phone)
    EditText contcatPhone;
    @Bind(R.id.goods_suscerb)
    EditText goodsSuscerb;
    @Bind(R.id.agree_carpooling)
    CheckBox agreeCarpooling;
    /**
     * These three flags are never set or read in the code shown. The checkbox states are read
     * directly from the views instead.
     */
    private boolean agreeCarpooling_tag;
    @Bind(R.id.agree_return)
    CheckBox agreeReturn;
    private boolean agreeReturn_tag;
    @Bind(R.id.agree_carry)
    CheckBox agreeCarry;
    private boolean agreeCarry_tag;

    @Bind(R.id.commit_address)
    TextView commitAddress;
    @Bind(R.id.activity_edit_order_info)
    RelativeLayout activityEditOrderInfo;

    /**
     * Holds the raw "type" extra. It picks the title and the visible sections here, and the kind
     * of bean built on submit.
     */
    private String type;

    private Double latitude;
    private Double longitude;
    /**
     * Starts as true, so if the type is missing or is neither "0" nor "1", the sender layout with
     * checkboxes is shown.
     */
    private boolean isSendInfoUI =true;
    private SendGoodsBean sendGoodsBean;
    private ReciveGoodsBean reciveGoodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order_info);
        // Binding must happen right after setContentView and before any @Bind field is used below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // getDoubleExtra returns a primitive that is boxed here. A missing coordinate becomes 0.0,
        // not null.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude= intent.getDoubleExtra("longitude", 0);
        sendGoodsBean = (SendGoodsBean) intent.getSerializableExtra("sendGoodsBean");
        reciveGoodsBean = (ReciveGoodsBean) intent.getSerializableExtra("reciveGoodsBean");
        if (type != null) {
            if ("0".equals(type)) {
                isSendInfoUI=false;
                tvTitle.setText("收货人信息");

            } else if("1".equals(type)) {
                isSendInfoUI=true;
                tvTitle.setText("发货人信息");
            }

            if (latitude!=null&&longitude!=null) {
                // parseInt turns the type into the 0 or 1 that gettitle passes to the UI update.
                // The lookup runs in the background. When it finishes it overwrites titlePoi and
                // addressPoi, even if the saved bean below has already filled them.
                gettitle(latitude, longitude,Integer.parseInt(type));
            }

        }

        //只有发货人界面显示勾选区域
        if(isSendInfoUI){
            checkLl.setVisibility(View.VISIBLE);
        }else{
            checkLl.setVisibility(View.GONE);
        }
        commitAddress.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        if(isSendInfoUI){
            if (sendGoodsBean!=null){
                titlePoi.setText(""+sendGoodsBean.getTitlePoi_str());
                addressPoi.setText(""+sendGoodsBean.getAddressPoi_str());
                noDoor.setText(""+sendGoodsBean.getNoDoor_str());
                contactName.setText(""+sendGoodsBean.getContactName_str());
                contcatPhone.setText(""+sendGoodsBean.getContcatPhone_str());
                goodsSuscerb.setText(""+sendGoodsBean.getGoodsSuscerb_str());

                // check_str holds the chosen options as digits. For example "1,3" means carpooling
                // and carry are selected.
                String check_str = sendGoodsBean.getCheck_str();
                Log.e("","勾选"+check_str);
                //解析显示数据
                if(check_str.contains("1")){
                    agreeCarpooling.setChecked(true);
                }
                if(check_str.contains("2")){
                    agreeReturn.setChecked(true);
                }
                if(check_str.contains("3")){
                    agreeCarry.setChecked(true);
                }
            }
        }else {
            // The receiver form has no option checkboxes or goods description, so only the five
            // address and contact fields are restored.
            if(reciveGoodsBean!=null){
                titlePoi.setText(""+reciveGoodsBean.getTitlePoi_str());
                addressPoi.setText(""+reciveGoodsBean.getAddressPoi_str());
                noDoor.setText(""+reciveGoodsBean.getNoDoor_str());
                contactName.setText(""+reciveGoodsBean.getContactName_str());
                contcatPhone.setText(""+reciveGoodsBean.getContcatPhone_str());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.commit_address:
                String titlePoi_value = titlePoi.getText().toString().trim();
                String addressPoi_value = addressPoi.getText().toString().trim();
                String noDoor_value = noDoor.getText().toString().trim();
                String contactName_value = contactName.getText().toString().trim();
                String contcatPhone_value = contcatPhone.getText().toString().trim();
                String goodsSuscerb_value = goodsSuscerb.getText().toString().trim();
                // The checks run in order and stop at the first failure with a toast: door number,
                // contact name, contact phone, then phone format. The place title, address and
                // goods description may be empty.
                if(noDoor_value.isEmpty()){
                    Toast.makeText(this,"请填写门牌号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(contactName_value.isEmpty()){
                    Toast.makeText(this,"请填联系人",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(contcatPhone_value.isEmpty()){
                    Toast.makeText(this,"请填联系电话",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number must pass StringUtil.isMobileNo. Otherwise the submit is
                // refused with a toast.
                if(StringUtil.isMobileNo(contcatPhone_value)){

                }else{
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }

                //获得加入拼车。加入折返。加入代送
                StringBuffer check_str = new StringBuffer();
                // This builds a comma-separated list of the checked options, always in the order
                // 1, 2, 3. For example return and carry give "2,3". Nothing checked gives an empty
                // string.
                if (agreeCarpooling.isChecked()) {
                    check_str.append("1");
                    if(agreeReturn.isChecked()){
                        check_str.append(",2");
                        if(agreeCarry.isChecked()){
                            check_str.append(",3");
                        }
                    }else{
                        if(agreeCarry.isChecked()){
                            check_str.append(",3");
                        }
                    }
                }else{
                    if(agreeReturn.isChecked()){
                        check_str.append("2");
                        if(agreeCarry.isChecked()){
                            check_str.append(",3");
                        }
                    }else {
                        if(agreeCarry.isChecked()){
                            check_str.append("3");
                        }
                    }
                }
                Log.e("","保存勾选"+check_str);
                Intent intent =new Intent();
                // Only "1" and "0" lead to a result. For any other type, or none, the screen stays
                // open and nothing is returned.
                if(type!=null){
                    if("1".equals(type)){
                        // A new bean is built instead of editing the one passed in, so the caller
                        // receives a fresh copy under the key "sendGoodsBean".
                        sendGoodsBean=new SendGoodsBean();
                        sendGoodsBean.setTitlePoi_str(titlePoi_value);
                        sendGoodsBean.setAddressPoi_str(addressPoi_value);
                        sendGoodsBean.setNoDoor_str(noDoor_value);
                        sendGoodsBean.setContactName_str(contactName_value);
                        sendGoodsBean.setContcatPhone_str(contcatPhone_value);
                        sendGoodsBean.setGoodsSuscerb_str(goodsSuscerb_value);
                        sendGoodsBean.setCheck_str(check_str.toString());
                        intent.putExtra("sendGoodsBean",sendGoodsBean);
                        // Result code 333 marks sender data. The receiver branch below uses 444,
                        // so the caller can tell them apart.
                        setResult(333, intent);
                        finish();

                        Log.e("","是不是啊 "+sendGoodsBean.getTitlePoi_str());
                    }else if("0".equals(type)){
                        reciveGoodsBean =new ReciveGoodsBean();
                        reciveGoodsBean.setTitlePoi_str(titlePoi_value);
                        reciveGoodsBean.setAddressPoi_str(addressPoi_value);
                        reciveGoodsBean.setNoDoor_str(noDoor_value);
                        reciveGoodsBean.setContactName_str(contactName_value);
                        reciveGoodsBean.setContcatPhone_str(contcatPhone_value);
                        intent.putExtra("reciveGoodsBean", reciveGoodsBean);
                        setResult(444, intent);
                        finish();

                    }
                }


        }
    }

    /**
     * Reverse-geocodes the coordinates with AMap on a new thread and posts the results back with
     * runOnUiThread, because views may only be changed on the UI thread. The type argument only
     * picks a branch in the UI update.
     */
    public void gettitle(final Double latitude, final Double longitude, final int type){
        new Thread(new Runnable() {
            @Override
            public void run() {

                GeocodeSearch mGeocodeSearch = new GeocodeSearch(EditOrderInfoActivity.this);
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);

                    try {
                        // getFromLocation blocks until it gets an answer or throws AMapException.
                        // On failure the error is logged and the fields keep their current text.
                        RegeocodeAddress address = mGeocodeSearch.getFromLocation(query);
                        final StringBuffer stringBuffer=new StringBuffer();

                        String province=address.getProvince();//获取省
                        String city=address.getCity();//获取市
                        String district=address.getDistrict();//获取区
                        String township=address.getTownship();//获取乡镇
                        List<PoiItem> poilist=address.getPois();//获取 POI 信息
                        final String aoi;
                        // The title is the first POI's name, or the placeholder "未能获取" when there
                        // are no POIs.
                        if (poilist.size()==0) {
                            aoi = "未能获取";
                        }else{
                            aoi = poilist.get(0).getTitle();
                        }

                        String thf = null;//道路
                        List<RegeocodeRoad> roadList=address.getRoads();//获取道路信息
                        if(roadList!=null&&roadList.size()>0){
                            RegeocodeRoad regeocodeRoad=roadList.get(0);
                            if(regeocodeRoad!=null){
                                thf=regeocodeRoad.getName();//获取道路名
                            }
                        }
                        String subthf = null;
                        StreetNumber streetNumber=address.getStreetNumber();
                        if (streetNumber!=null) {
                            subthf = streetNumber.getNumber();//获取道路附近门牌
                        }

                        String fn = address.getBuilding();


                        if (province != null) {
                            stringBuffer.append(province);
                        }
                        // The city is skipped when it equals the province, so for example province
                        // "P" and city "P" are written only once.
                        if (city != null && (!city.equals(province))) {
                            stringBuffer.append(city);
                        }
                        if (district != null) {
                            stringBuffer.append(district);
                        }
                        if (township != null) {
                            stringBuffer.append(township);
                        }
                        if (thf != null) {
                            stringBuffer.append(thf);
                        }
                        if (subthf != null) {
                            stringBuffer.append(subthf);
                        }
                        // The building name is added with "附近" only when neither a road nor a door
                        // number was found, and only when it differs from the district name.
                        if (thf == null && subthf == null&&fn!=null) {
                            if(!fn.equals(district)) {
                                stringBuffer.append(fn + "附近");
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // Both type branches set the same two fields. Any other type value
                            // leaves them unchanged.
                            if(type==0){
                                titlePoi.setText(aoi);
                                addressPoi.setText(stringBuffer.toString());
                            }
                                else if(type==1){
                                titlePoi.setText(aoi);
                                addressPoi.setText(stringBuffer.toString());
                            }

                            }
                        });
                        Log.e("信息：",""+stringBuffer);
                    } catch (AMapException e) {
                        e.printStackTrace();
                        Log.e("错误：",""+e.getErrorMessage());
                    }

            }
        }).start();
    }
}
