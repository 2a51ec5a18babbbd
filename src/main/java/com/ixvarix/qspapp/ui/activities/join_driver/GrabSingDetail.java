/*
 * Shows one delivery order and lets a logged-in driver or rider claim it. The order id comes
 * either from the launching intent or from a sticky EventBus message. Either path sends request
 * 101 to the order_show endpoint, and its reply fills the views through showInfo, which also arms
 * the grab button. That button sends request 102 to the order endpoint; the reply opens the driver
 * home screen and closes this one. okhttpUtils, okListener, data_show and grab_id are shared by
 * the create path, the event handler and the click listeners.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.GrabSingBean;
import com.ixvarix.qspapp.entities.GrabSingBtnBean;
import com.ixvarix.qspapp.entities.JiGuangInfoMsg;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.utils.utils.AppUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabSingDetail extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTitle1)
    TextView tvTitle1;
    @Bind(R.id.tt_order_time_type)
    TextView ttOrderTimeType;
    @Bind(R.id.tt_time_str)
    TextView ttTimeStr;
    @Bind(R.id.tt_po_lation)
    TextView ttPoLation;
    @Bind(R.id.tt_title_poi_start)
    TextView ttTitlePoiStart;
    @Bind(R.id.tt_detailed_poi_start)
    TextView ttDetailedPoiStart;
    @Bind(R.id.tt_title_poi_end)
    TextView ttTitlePoiEnd;
    @Bind(R.id.tt_detailed_poi_end)
    TextView ttDetailedPoiEnd;
    @Bind(R.id.tt_the_car_type)
    TextView ttTheCarType;
    @Bind(R.id.tt_phone_nuber)
    TextView ttPhoneNuber;
    @Bind(R.id.tt_needreturn)
    TextView ttNeedreturn;
    @Bind(R.id.tt_needban)
    TextView ttNeedban;
    @Bind(R.id.tt_money)
    TextView ttMoney;   //订单钱数
    @Bind(R.id.tt_qiang_btn)
    TextView ttQiangBtn;
    @Bind(R.id.tt_needpin)
    TextView ttNeedpin;
    @Bind(R.id.tt_money_again)
    TextView ttMoneyAgain;
    @Bind(R.id.refresh_web)
    ImageView refreshWeb;
    @Bind(R.id.start_destination)
    LinearLayout startDestination;
    @Bind(R.id.lll)
    LinearLayout lll;
    @Bind(R.id.end_destination)
    LinearLayout endDestination;
    @Bind(R.id.activity_grab_sing_detail)
    LinearLayout activityGrabSingDetail;
    @Bind(R.id.beizhuxinxi)
    TextView beizhuxinxi;

    private OkhttpUtils okhttpUtils;
    /**
     * Holds the last order detail returned by request 101. It stays null until a reply with code
     * 200 and non-null data arrives, and the phone listener checks for that before use.
     */
    private GrabSingBean.DataBean data_show;
    private String grab_id;
    private EventBus eventBus;
    /**
     * Kept so the client built in the event handler can pass grab replies (code 102) to the same
     * handling as the create path.
     */
    private OkListener okListener;

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_sing_detail);
        ButterKnife.bind(this);
        eventBus = EventBus.getDefault();
        // Because the subscriber is sticky, a message posted before this screen opened can still
        // be delivered to onEventMainThread.
        eventBus.register(this);
        Intent intent = getIntent();
        // A missing extra leaves grab_id at its current value instead of clearing it.
        if (intent.getStringExtra("grab_id") != null) {
            grab_id = intent.getStringExtra("grab_id");
        }
        // The request codes tell the two calls apart: 101 loads order details and 102 is the grab
        // request. okListener is stored in the same expression so the event handler can reuse it.
        okhttpUtils = new OkhttpUtils(this, 100, okListener = new OkListener() {
            @Override
            public void onSuccess(int requestCode, String result) {

                Log.e("22", "中国画" + result);
                Gson gson = new Gson();
                if (requestCode == 101) {
                    GrabSingBean grabSingBean = gson.fromJson(result, GrabSingBean.class);
                    if (grabSingBean.getCode() == 200) {
                        data_show = grabSingBean.getData();
                        if (data_show != null) {
                            showInfo();
                        }
                    }

                }

                if (requestCode == 102) {
                    GrabSingBtnBean grabSingBtnBean = gson.fromJson(result, GrabSingBtnBean.class);

                    // Runs before the code check, so any parsed reply moves to the driver home
                    // screen and finishes this activity; the toast then shows the server's
                    // message.
                    openDriverCentre();
                    Toast.makeText(GrabSingDetail.this, "" + grabSingBtnBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (grabSingBtnBean.getCode() == 200) {

                    }
                }

            }

            @Override
            public void onError(int requestCode, IOException exception) {

            }
        });
        //要请求的接口是可以根据传递过来的id进行的请求

        if (grab_id != null) {
            String url = new AppConfig(GrabSingDetail.this).RestfulServer + "shiporder/order_show?id=" + grab_id;
            Log.e("ccccc", "中国画" + url);
            okhttpUtils.get(101, url);
        }

        refreshWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrabSingDetail.this.finish();
            }
        });

        //拨打电话
        ttPhoneNuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No call is placed until order details have loaded. Any exception from starting
                // the dial activity, such as a refused call permission, is swallowed.
                if (data_show != null) {
                    try {
                        String x_phone = data_show.getX_phone();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + x_phone));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Fills every order view from data_show, so callers must make sure it is non-null. The three
     * extra-service labels are only ever made visible here and never hidden again.
     */
    private void showInfo() {
        // 订单类型  1 预约  其他 即时
        int orderType = Integer.parseInt(data_show.getIs_type());
        // orderType comes from parseInt on is_type, which throws NumberFormatException for a
        // non-integer string. "1" gives the first label; "0" or "2" give the second.
        ttOrderTimeType.setText(orderType == 1 ? "预约" : "即时");
        ttTimeStr.setText(data_show.getAddtime());
        ttPoLation.setText(data_show.getNum() + "公里");
        ttTitlePoiStart.setText(data_show.getStart_address());
        ttDetailedPoiStart.setText("");
        ttTitlePoiEnd.setText(data_show.getEnd_address());
        ttDetailedPoiEnd.setText("");


        int carType = Integer.parseInt(data_show.getCar_type());// 车型: 1 轻货骑手 2面包货车 3 平板货车 4 中型厢货
        // Stays empty for any car type outside 1 to 4, which blanks the car type view.
        String carTypeName = "";
        switch (carType) {
            case 1:
                carTypeName = "轻货骑手";
                break;
            case 2:
                carTypeName = "面包货车";
                break;
            case 3:
                carTypeName = "平板货车";
                break;
            case 4:
                carTypeName = "中型厢货";
                break;
        }
        beizhuxinxi.setText("备注信息："+data_show.getRemark());
        ttTheCarType.setText(carTypeName);
        ttPhoneNuber.setText(data_show.getX_phone());
        String type_s = data_show.getType_s();

        // These are substring checks, so a type_s of "1,3" shows ttNeedpin and ttNeedban but not
        // ttNeedreturn.
        if (type_s.contains("1")) {
            ttNeedpin.setVisibility(View.VISIBLE);
        }
        if (type_s.contains("2")) {
            ttNeedreturn.setVisibility(View.VISIBLE);
        }
        if (type_s.contains("3")) {
            ttNeedban.setVisibility(View.VISIBLE);
        }


        ttMoney.setText("￥" + data_show.getMoney());
        ttMoneyAgain.setText("￥" + data_show.getMoney());


        // Replaced on each showInfo call. The listener reads grab_id when it is clicked, not when
        // it is set, so a later event's id is the one sent.
        ttQiangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the access token is valid and stored user info exists;
                // the uid comes from that stored info.
                if (AppUtils.IsValidAccessToken()) {
                    LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                    if (userInfo != null) {
                        String url = new AppConfig(GrabSingDetail.this).RestfulServer + "shiporder/order?id=" + grab_id + "&uid=" + userInfo.getUid();
                        Log.e("xx", "中国画" + url);
                        okhttpUtils.get(102, url);
                    }

                }

            }
        });
    }

    /**
     * A sticky message carries an order id that replaces grab_id before the details are requested
     * again. ThreadMode.MAIN makes this method run on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JiGuangInfoMsg jiGuangInfoMsg) {

        // Builds a fresh client. Its 101 handler posts showInfo through runOnUiThread so view
        // updates run on the main thread, and its 102 handler hands the reply to okListener.
        okhttpUtils = new OkhttpUtils(this, 100, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String result) {

                Log.e("22", "中国画" + result);
                Gson gson = new Gson();
                if (requestCode == 101) {
                    GrabSingBean grabSingBean = gson.fromJson(result, GrabSingBean.class);
                    if (grabSingBean.getCode() == 200) {
                        data_show = grabSingBean.getData();
                        if (data_show != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showInfo();
                                }
                            });

                        }
                    }

                }
                if (requestCode == 102) {
                    okListener.onSuccess(requestCode, result);
                }

            }

            @Override
            public void onError(int requestCode, IOException exception) {

            }
        });
        String jiGuangInfo = jiGuangInfoMsg.getMsg();
        grab_id = jiGuangInfo;
        Log.e("", "不信了就" + jiGuangInfo);
        String url = new AppConfig(GrabSingDetail.this).RestfulServer + "shiporder/order_show?id=" + grab_id;
        Log.e("", "中国画" + url);
        okhttpUtils.get(101, url);
    }

    public void openDriverCentre() {
        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        // parseInt throws if the stored type is not numeric.
        int type = Integer.parseInt(userInfo.getType());
        // Type 2 opens the home screen with identity car_tag and type 3 opens it with qishou; any
        // other type opens nothing.
        if (type == 2) {
            Intent intent = new Intent(GrabSingDetail.this, JoinDiverHomeActivity.class);
            intent.putExtra("identity_type", "car_tag");
            startActivity(intent);
        }
        if (type == 3) {
            Intent intent = new Intent(GrabSingDetail.this, JoinDiverHomeActivity.class);
            intent.putExtra("identity_type", "qishou");
            startActivity(intent);
        }

        // Reached for every user type, so this screen closes even when no home screen was started.
        finish(); //关闭该页面
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering messages to this destroyed activity and
        // drops its reference to it.
        eventBus.unregister(this);
        super.onDestroy();
    }


}
