/*
 * Shows the signed-in user's saved addresses for picking one, loading the list once. onCreate
 * wires the back button, builds an HttpUtil whose listener turns a code-200 reply into an
 * UpdressAdapter, and then requests the list for the stored uid; any other code shows the server
 * message as a toast. There is no onResume reload, so the list reflects the server only as it was
 * when the screen was created.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.activities.adapter.UpdressAdapter;
import com.ixvarix.qspapp.utils.HttpUtil;

import java.util.List;

public class ChangeAdressActivity extends AppCompatActivity implements View.OnClickListener{


    private ListView listView;
    /**
     * Tags the list request so OnSuccess can recognize its reply; it is the only code issued on
     * this screen.
     */
    private static final int ADDRESS_LIST_CODE=12;
    private HttpUtil httpUtil;
    private UpdressAdapter updressAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_adress);
        listView = (ListView) findViewById(R.id.select_adress_lv);

        ImageView mymall_back_set = (ImageView) findViewById(R.id.mymall_back_set);


        mymall_back_set.setOnClickListener(this);

        // The listener is registered here, before the get at the end of onCreate, so the reply has
        // a handler waiting.
        httpUtil = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnSuccess(int RequestCode, String content) {

                if(RequestCode==ADDRESS_LIST_CODE){
                    Log.e("","contentcontentcontentcontent"+content);
                    Gson gson = new Gson();
                    AddressManagerBean addressManagerBean = gson.fromJson(content, AddressManagerBean.class);
                    if(addressManagerBean.getCode()==200){

                        // The parsed list goes straight into a new adapter; the activity keeps no
                        // reference of its own to it.
                        List<AddressManagerBean.DataBean> address_list_data = addressManagerBean.getData();

                        updressAdapter = new UpdressAdapter(address_list_data,ChangeAdressActivity.this);

                        listView.setAdapter(updressAdapter);


                    }else{
                        Toast.makeText(ChangeAdressActivity.this, addressManagerBean.getMsg(), Toast.LENGTH_SHORT).show();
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


        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        int uid = userInfo.getUid();

        String address_list_url = new AppConfig(this)
                .getAddressData() + "address_list?uid=" + uid;
        // Fires once per creation of this activity, after the listener exists.
        httpUtil.get(address_list_url, ADDRESS_LIST_CODE, 10);




    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mymall_back_set:

                finish();
                break;
        }
    }
}
