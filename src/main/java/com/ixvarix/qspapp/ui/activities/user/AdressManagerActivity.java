/*
 * Lists the signed-in user's saved addresses and keeps that list current. Each time the screen
 * comes to the foreground, onResume requests the address list for the stored uid, and the listener
 * built in onCreate parses the reply into a fresh AddressAdapter. A reply under the delete code
 * triggers the same list request again, so the list is reloaded after a successful deletion. The
 * add button opens AddAddressActivity, and coming back from it passes through onResume, which
 * reloads the list.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AddAddressBean;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.activities.adapter.AddressAdapter;
import com.ixvarix.qspapp.utils.HttpUtil;

import java.util.List;

/**
 * 管理收货地址
 */

public class AdressManagerActivity extends AppCompatActivity implements View.OnClickListener {


    private ListView  adress_lv;
    /**
     * Created in onCreate; every request on this screen goes through it, and all replies come back
     * to the one listener, which tells them apart by request code.
     */
    public HttpUtil httpUtil;

    /**
     * Request codes that route replies in OnSuccess: 100 for the address list and 222 for a
     * deletion result.
     */
    private static final int ADDRESS_LIST_CODE = 100;
    private static final int DELETED_ADDRESS=222;

    private AddressAdapter addressAdapter;
    /**
     * Backing list of the current adapter; it is replaced wholesale on each successful list reply.
     */
    private List<AddressManagerBean.DataBean> address_list_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_manager);

        adress_lv = (ListView) findViewById(R.id.adress_lv);
        TextView add_btn = (TextView) findViewById(R.id.add_btn);
        ImageView mymall_back_set = (ImageView) findViewById(R.id.mymall_back_set);

        add_btn.setOnClickListener(this);
        mymall_back_set.setOnClickListener(this);

        httpUtil = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnSuccess(int RequestCode, String content) {
                // The two branches are separate if checks on the request code, and since the
                // constants differ a reply matches at most one of them.
                if (RequestCode == ADDRESS_LIST_CODE) {
                    Log.e("=========", "" +
                            "===========地址====" + content);
                    Gson gson = new Gson();
                    AddressManagerBean addressManagerBean = gson.fromJson(content, AddressManagerBean.class);
                    if (addressManagerBean.getCode() == 200) {

                        // Empties the list the previous adapter still holds before the field is
                        // pointed at the new data; the field is null on the first reply.
                        if (address_list_data != null) {
                            address_list_data.clear();
                        }

                        address_list_data = addressManagerBean.getData();
                        // A new adapter is built for each reply rather than updating the old one,
                        // so setAdapter redraws the whole list.
                        addressAdapter = new AddressAdapter(address_list_data, AdressManagerActivity.this);
                        adress_lv.setAdapter(addressAdapter);
                    } else {
                        Toast.makeText(AdressManagerActivity.this, addressManagerBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


                if(RequestCode==DELETED_ADDRESS){
                    Gson gson = new Gson();
                    AddAddressBean addAddressBean = gson.fromJson(content, AddAddressBean.class);
                    // Only code 200 triggers the reload; the server message below is toasted
                    // whether or not the deletion succeeded.
                    if(addAddressBean.getCode()==200){
                        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                        int uid = userInfo.getUid();
                        String address_list_url = new AppConfig(AdressManagerActivity.this)
                                .getAddressData() + "address_list?uid=" + uid;
                        httpUtil.get(address_list_url, ADDRESS_LIST_CODE, 10);
                    }

                    Toast.makeText(AdressManagerActivity.this, addAddressBean.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {

            }

            @Override
            public void OnTimeOut(int RequestCode) {

            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        int uid = userInfo.getUid();

        String address_list_url = new AppConfig(this)
                .getAddressData() + "address_list?uid=" + uid;
        Log.e("=========", "" +
                "===========地址url====" + address_list_url);
        // httpUtil is already set here because onCreate always runs before onResume.
        httpUtil.get(address_list_url, ADDRESS_LIST_CODE, 10);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.mymall_back_set:
               finish();
                break;
            case R.id.add_btn:
               startActivity(new Intent(this,AddAddressActivity.class));
                break;
        }

    }
}
