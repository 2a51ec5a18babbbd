/*
 * Shows an order confirmation screen for either one product (intent extras "pro_info" and
 * "pro_num") or a list of cart items ("select_pro"). It lists them through the inner SubmitOrder
 * adapter, shows the total and the stored default address, and lets the user pick another address
 * through ChangeAdressActivity. Tapping submit sends an add_order GET through OkhttpUtils with
 * request code ADDORDERNEW. On code 200 the listener opens PayActivity with the shown total and
 * the returned order id. Both network listeners branch on request codes. After the order_show
 * response, order_item, order_all and all_money hold the server's copy of the order, and
 * upsSumitOrder and sumitOrder read them.
 */
package com.ixvarix.qspapp.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixvarix.qspapp.entities.AddOrderBean;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CertListBean;
import com.ixvarix.qspapp.entities.CertListDataBean1;
import com.ixvarix.qspapp.entities.DetailBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ProDetailBean;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.entities.ReturnResultBean1;
import com.ixvarix.qspapp.entities.ShowOrderInfo;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.user.AdressManagerActivity;
import com.ixvarix.qspapp.ui.activities.user.ChangeAdressActivity;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from three sources: the intent extras in onCreate, the chosen address in
     * onActivityResult, and an order_show response.
     */
    private TextView recipient_tv, freight_tv, phone_tv, address_tv,order_number_tv;
    private HttpUtil httpUtil;
    private TextView total_tv;
    private ImageLoader imgageLoader;
    /**
     * Shows default_pic when an image URL is empty, while it loads and when it fails, and caches
     * images on disk.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .cacheOnDisc(true).build();
    /**
     * Read from the intent; used as the id parameter of both the order_show and the up_order URLs.
     */
    private String orderID;
    private String pro_id;
    private String pro_num;
    private String num_selec;
    private String format_name_selec;
    private String format_sell_selec;
    private String format_id;
    private ProDetailBean.DataBean detial_info;
    /**
     * Single-product mode. When select_pro is null, both the adapter and addOrder read this bean
     * without a null check, so one of the two extras must be present.
     */
    private DetailBean.DataBean.GoodsBean detial_info1;
    /**
     * Set only by an order_show (SHOWDORDER_CODE) response. sumitOrder and upsSumitOrder loop over
     * it, so that response must have arrived before either is called.
     */
    private List<ShowOrderInfo.DataBean.OrdersBean> order_item;
    /**
     * Cart mode. Whenever this list is non-null it takes precedence over detial_info1 in the
     * adapter, in the total and in addOrder.
     */
    private List<CertListDataBean1.DataBean> select_pro;
    private List<CertListBean.DataBean> cert_all_data;
    /**
     * Kept so that the cancel button of the pay confirmation dialog can dismiss the dialog it
     * belongs to.
     */
    private AlertDialog show_pay;

    private SubmitOrder submitOrder;
    public HiApplication app;
    private ShowOrderInfo.DataBean.OrderBean order_all;

    private String isPayType;
    private OkhttpUtils okhttpUtils;
    /**
     * Each request is tagged with one of these codes so the shared listener callbacks can tell the
     * responses apart; the values only need to be distinct.
     */
    private static final int SHOWDORDER_CODE = 444;
    private static final int UPORDER_CODE = 333;
    private static final int ADDORDER_CODE = 111;
    private static final int PRODUCTPAY = 666;
    private static final int ADDORDERNEW = 555;
    /**
     * The address the order ships to. It starts as the stored default, is replaced by
     * onActivityResult, and must be non-null before submit sends anything.
     */
    private AddressManagerBean.DataBean defaultAddress1;
    private AddressManagerBean.DataBean address;
    private AddressManagerBean.DataBean defaultAddress;
    private GoogleApiClient client;
    /**
     * Freight plus money from the last order_show response; sent as "money" to PayActivity on the
     * ADDORDER_CODE path.
     */
    private double all_money;
    private double total_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        //找到控件
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        TextView sumit_order_tv = (TextView)findViewById(R.id.sumit_order_tv);
        sumit_order_tv.setOnClickListener(this);
        total_tv = (TextView) findViewById(R.id.total_tv);
        recipient_tv = (TextView) findViewById(R.id.recipient_tv);
        freight_tv = (TextView) findViewById(R.id.freight_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        order_number_tv = (TextView) findViewById(R.id.order_number_tv);
        ListView submit_order_lv = (ListView) findViewById(R.id.submit_order_lv);

        LinearLayout address_lll = (LinearLayout) findViewById(R.id.address_lll);

        address_lll.setOnClickListener(this);

        submitOrder = new SubmitOrder(this);
        imgageLoader = ImageLoader.getInstance();
        app = (HiApplication) getApplication();

        //获取传来的数据
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        select_pro = (List<CertListDataBean1.DataBean>) intent.getSerializableExtra("select_pro");
        detial_info1 = (DetailBean.DataBean.GoodsBean) intent.getSerializableExtra("pro_info");
        pro_num = intent.getStringExtra("pro_num");
        isPayType = intent.getStringExtra("isPayType");
        if (detial_info1 != null) {
            //填充界面2
            submit_order_lv.setAdapter(submitOrder);
            // Example: a price of "12.5" and a pro_num of "3" give 37.5, shown as "37.50". pro_num
            // must parse as an int, otherwise parseInt throws.
            double price = Double.parseDouble(detial_info1.getPrice());
            int num = Integer.parseInt(pro_num);
            double total = price * num;
            DecimalFormat df = new DecimalFormat("0.00");
            total_tv.setText("" + df.format(total));
        }
        // If both extras are present, this branch runs second and its total overwrites the
        // single-product one.
        if (select_pro != null) {
            //填充界面1
            submit_order_lv.setAdapter(submitOrder);
            calcMoney();
        }
        // May be null when no address has been saved; in that case onClick sends the user to
        // address management instead of submitting.
        defaultAddress1 = Preferences.getDefaultAddress();
        if(defaultAddress1!=null){
            recipient_tv.setText("收货人：" + defaultAddress1.getName());
            phone_tv.setText("联系方式：" + defaultAddress1.getPhone());
            address_tv.setText("收货地址：" + defaultAddress1.getProvince_name() + " " + defaultAddress1.getCity_name() + " " + defaultAddress1.getCountry_name() + " " + defaultAddress1.getAddress());

        }
        // Handles the same request codes as the OkhttpUtils listener below. Timeouts and errors
        // are only logged, so the user sees nothing when they happen.
        httpUtil = new HttpUtil(SubmitOrderActivity.this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {
                Log.e("OnTimeOut","修改1后订单1");
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                Log.e("OnTimeOut","修改2后订单2"+ErrorMsg);
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                if (RequestCode == ADDORDERNEW) {
                    Log.e("", "藏成功藏成功藏成功" + content);
                    //进行数据解析
                    Gson gson = new Gson();
                    ReturnResultBean1 returnResultBean1 = gson.fromJson(content, ReturnResultBean1.class);
                    // On code 200 this path asks for confirmation. Confirm parses the returned
                    // data as an int order id for toPay, and cancel dismisses the dialog. The
                    // server message is toasted whatever the code.
                    if (returnResultBean1.getCode() == 200) {
                       AlertDialog.Builder builder = new AlertDialog.Builder(SubmitOrderActivity.this).setTitle("提示").setMessage("确定支付?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                toPay(Integer.parseInt(returnResultBean1.getData()));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                show_pay.dismiss();

                            }
                        });
                        // show() returns the created dialog; storing it is what lets the negative
                        // button's handler dismiss it.
                        show_pay = builder.show();
                    }
                    Toast.makeText(app, returnResultBean1.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // On success this opens the product order list with status "2" and closes this
                // screen; on failure it only toasts the server message.
                if (RequestCode == PRODUCTPAY) {
                    //进行数据解析

                    Gson gson = new Gson();
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    if (returnResultBean.getCode() == 200) {
                        Toast.makeText(SubmitOrderActivity.this, returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(SubmitOrderActivity.this, ProductOrdersActivity.class);
                        intent1.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "2");
                        startActivity(intent1);
                        finish();
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (RequestCode == ADDORDER_CODE) {
                    Log.e("", "藏成功藏成功藏成功" + content);
                    //进行数据解析

                    Gson gson = new Gson();
                    AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                    // The returned ids are wrapped as {"id":[...]} in json1, but the PayActivity
                    // intent on this path carries only the money value.
                    if (addOrderBean.getCode() == 200) {
                        List<String> submit_data = addOrderBean.getData();
                        ArrayList<String> list = new ArrayList<>();
                        HashMap<String, ArrayList<String>> orderInfo_list = new HashMap<>();
                        for (int i = 0; i < submit_data.size(); i++) {
                            list.add(submit_data.get(i));
                        }
                        orderInfo_list.put("id", list);
                        Gson gson1 = new Gson();
                        String json1 = gson1.toJson(orderInfo_list);
                        Intent intent1 = new Intent(SubmitOrderActivity.this, PayActivity.class);
                        intent1.putExtra("money", all_money + "");
                        startActivity(intent1);
                        finish();
                    }
                    Toast.makeText(SubmitOrderActivity.this, addOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (RequestCode == UPORDER_CODE) {
                    //进行数据解析
                    Gson gson = new Gson();
                    Log.e("", "修改后订单" + content);
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    // After a successful address change, a background thread sleeps 1.5 s and then
                    // posts an order_show request, three times in all, at about 1.5, 3 and 4.5 s.
                    // An interrupt ends the loop early. runOnUiThread is used because the response
                    // updates views.
                    if (returnResultBean.getCode() == 200) {
                        //延迟一段时间刷新UI操作
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int i = 0;
                                while (i < 3) {
                                    try {
                                        Thread.sleep(1500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The URL is rebuilt on each pass from the current
                                                // orderID.
                                                String show_order_url = app.getAppConfig().getOrderData() + "order_show?id=" + orderID;
                                                Log.e("=====修改后刷新", "订单列表数据" + show_order_url);
                                                httpUtil.get(show_order_url, SHOWDORDER_CODE, 10);
                                            }
                                        });
                                        i++;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        }).start();
                    }
                }
                if (RequestCode == SHOWDORDER_CODE) {
                    Log.e("订单信息展示", "" + content);
                    //进行数据解析
                    Gson gson = new Gson();
                    ShowOrderInfo showOrderInfo = gson.fromJson(content, ShowOrderInfo.class);
                    // Stores the order header and items and fills the fields. all_money is freight
                    // plus money; for example "8" and "100.5" give 108.5, shown unformatted as
                    // "108.5", unlike the "0.00" format used in onCreate.
                    if (showOrderInfo.getCode() == 200) {
                        ShowOrderInfo.DataBean data = showOrderInfo.getData();
                        order_all = data.getOrder();
                        order_item = data.getOrders();
                        order_number_tv.setText("订单号：" + order_all.getOrder_code());
                        recipient_tv.setText("收货人：" + order_all.getName());
                        Log.e("xx","收货人"+order_all.getName());
                        phone_tv.setText("联系方式：" + order_all.getPhone());
                        address_tv.setText("收货地址：" + order_all.getAddress());
                        freight_tv.setText("含运费：" + order_all.getFreight());
                        all_money = Double.parseDouble(order_all.getFreight()) + Double.parseDouble(order_all.getMoney());
                        total_tv.setText("" + all_money);

                        // Setting the adapter again makes the list redraw with the current fields.
                        submit_order_lv.setAdapter(submitOrder);
                    } else {
                        Toast.makeText(app, showOrderInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The numeric argument is passed to OkhttpUtils as given. A network failure is shown to the
        // user.
        okhttpUtils = new OkhttpUtils(this,100, new OkListener() {
            @Override
            public void onSuccess(int RequestCode, String content) {
                if (RequestCode == ADDORDERNEW) {
                    Log.e("", "藏成功藏成功藏成功" + content);
                    //进行数据解析
                    Gson gson = new Gson();
                    ReturnResultBean1 returnResultBean1 = gson.fromJson(content, ReturnResultBean1.class);
                    // This is the path that submit takes. On code 200 it goes straight to
                    // PayActivity with the displayed total text, the returned order id as text,
                    // and inType "shop_pay", then finishes.
                    if (returnResultBean1.getCode() == 200) {
                        Intent intent1 = new Intent(SubmitOrderActivity.this, PayActivity.class);
                        intent1.putExtra("money", total_tv.getText().toString().trim());
                        intent1.putExtra("order_id",returnResultBean1.getData()+"");
                        intent1.putExtra("inType", "shop_pay");
                        startActivity(intent1);
                        finish();
                    }
                    Toast.makeText(app, returnResultBean1.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (RequestCode == PRODUCTPAY) {
                    //进行数据解析

                    Gson gson = new Gson();
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    if (returnResultBean.getCode() == 200) {
                        Toast.makeText(SubmitOrderActivity.this, returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(SubmitOrderActivity.this, ProductOrdersActivity.class);
                        intent1.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "2");
                        startActivity(intent1);
                        finish();
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Unlike the HttpUtil listener, this path also passes the {"id":[...]} JSON as
                // "order_groupId".
                if (RequestCode == ADDORDER_CODE) {
                    Log.e("", "藏成功藏成功藏成功" + content);
                    //进行数据解析

                    Gson gson = new Gson();
                    AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                    if (addOrderBean.getCode() == 200) {
                        List<String> submit_data = addOrderBean.getData();
                        ArrayList<String> list = new ArrayList<>();
                        HashMap<String, ArrayList<String>> orderInfo_list = new HashMap<>();
                        for (int i = 0; i < submit_data.size(); i++) {
                            list.add(submit_data.get(i));
                        }
                        orderInfo_list.put("id", list);
                        Gson gson1 = new Gson();
                        String json1 = gson1.toJson(orderInfo_list);
                        Intent intent1 = new Intent(SubmitOrderActivity.this, PayActivity.class);
                        intent1.putExtra("money", all_money + "");
                        intent1.putExtra("order_groupId", json1);
                        startActivity(intent1);
                        finish();
                    }
                    Toast.makeText(SubmitOrderActivity.this, addOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (RequestCode == UPORDER_CODE) {
                    //进行数据解析
                    Gson gson = new Gson();
                    Log.e("", "修改后订单" + content);
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    // Uses the same three-pass 1.5 s refresh as the HttpUtil listener, but each
                    // order_show request goes through okhttpUtils, so its response arrives in this
                    // listener.
                    if (returnResultBean.getCode() == 200) {
                        //延迟一段时间刷新UI操作
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int i = 0;
                                while (i < 3) {
                                    try {
                                        Thread.sleep(1500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String show_order_url = app.getAppConfig().getOrderData() + "order_show?id=" + orderID;
                                                Log.e("=====修改后刷新", "订单列表数据" + show_order_url);
                                                // OkhttpUtils takes the request code first and then
                                                // the URL, the reverse of the order httpUtil.get
                                                // uses.
                                                okhttpUtils.get(SHOWDORDER_CODE,show_order_url);
                                            }
                                        });
                                        i++;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        }).start();
                    }
                }
                if (RequestCode == SHOWDORDER_CODE) {
                    Log.e("订单信息展示", "" + content);
                    //进行数据解析
                    Gson gson = new Gson();
                    ShowOrderInfo showOrderInfo = gson.fromJson(content, ShowOrderInfo.class);
                    if (showOrderInfo.getCode() == 200) {
                        ShowOrderInfo.DataBean data = showOrderInfo.getData();
                        order_all = data.getOrder();
                        order_item = data.getOrders();
                        order_number_tv.setText("订单号：" + order_all.getOrder_code());
                        recipient_tv.setText("收货人：" + order_all.getName());
                        Log.e("xx","收货人"+order_all.getName());
                        phone_tv.setText("联系方式：" + order_all.getPhone());
                        address_tv.setText("收货地址：" + order_all.getAddress());
                        freight_tv.setText("含运费：" + order_all.getFreight());
                        all_money = Double.parseDouble(order_all.getFreight()) + Double.parseDouble(order_all.getMoney());
                        total_tv.setText(""+all_money);
                        submit_order_lv.setAdapter(submitOrder);
                    } else {
                        Toast.makeText(app, showOrderInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, IOException e) {
                // I/O failures are shown to the user as a long toast with the exception message.
                Toast.makeText(SubmitOrderActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // ATTENTION: This was auto-generated to implement the App Indexing API.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Sums price times count over select_pro; for example (9.90, 2) and (5, 1) give 24.80, shown
     * as "24.80". An empty list shows "0.00". select_pro must be non-null and every price must
     * parse.
     */
    private void calcMoney() {
        double total = 0;
        for (int i = 0; i < select_pro.size(); i++) {
            double price = Double.parseDouble(select_pro.get(i).getGoods_price());
            // The count is turned into text and parsed again, so it must hold an integer value.
            int num = Integer.parseInt(select_pro.get(i).getNum() + "");
            total += price * num;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        total_tv.setText("" + df.format(total));
    }


    /**
     * ATTENTION: This was auto-generated to implement the App Indexing API.
     */
    public Action getIndexApiAction() {
        // Builds the page-view action that onStart starts and onStop ends; both calls build it the
        // same way, so the two calls describe the same page.
        Thing object = new Thing.Builder()
                .setName("SubmitOrder Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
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
        // The client must be connected before the action is started.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs in the reverse order of onStart: the action ends while the client is still
        // connected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    //提交订单
    public void sumitOrder() {
        //组装数据
        HashMap<String, ArrayList<HashMap<String, String>>> orderInfo_list = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < order_item.size(); i++) {
            HashMap<String, String> hashmap_item = new HashMap<>();
            hashmap_item.put("goods_id", order_item.get(i).getGoods_id());
            hashmap_item.put("goods_name", order_item.get(i).getGoods_name());
            hashmap_item.put("brand_id", order_item.get(i).getBrand_id());
            hashmap_item.put("format_id", order_item.get(i).getFormat_id());
            hashmap_item.put("format_name", order_item.get(i).getFormat_name());
            hashmap_item.put("num", order_item.get(i).getNum());
            hashmap_item.put("money", order_item.get(i).getMoney() + "");
            list.add(hashmap_item);
        }
        orderInfo_list.put("row", list);
        Gson gson = new Gson();
        String orderInfo = gson.toJson(orderInfo_list);
        //获取默认地址ID
        String defaultAddress = Preferences.getDefaultAddress().getId();
        System.out.println("打印aaaa" + orderInfo);
        System.out.println("打印" + defaultAddress);
        Preferences.getUserInfo();

    }

    //修改地址，重新生成新的订单
    public void upsSumitOrder(AddressManagerBean.DataBean data) {
        //组装数据
        HashMap<String, ArrayList<HashMap<String, String>>> orderInfo_list = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < order_item.size(); i++) {
            HashMap<String, String> hashmap_item = new HashMap<>();
            hashmap_item.put("goods_id", order_item.get(i).getGoods_id());
            hashmap_item.put("goods_name", order_item.get(i).getGoods_name());
            hashmap_item.put("brand_id", order_item.get(i).getBrand_id());
            hashmap_item.put("format_id", order_item.get(i).getFormat_id());
            hashmap_item.put("format_name", order_item.get(i).getFormat_name());
            hashmap_item.put("num", order_item.get(i).getNum());
            hashmap_item.put("money", order_item.get(i).getMoney() + "");
            list.add(hashmap_item);
        }
        orderInfo_list.put("row", list);
        Gson gson = new Gson();
        String orderInfo = gson.toJson(orderInfo_list);
        String defaultAddress = Preferences.getDefaultAddress().getId();
        System.out.println("打印aaaa" + orderInfo);
        System.out.println("打印" + defaultAddress);
        // The address sent is the one passed in, not the stored default.
        String add_order_url = app.getAppConfig().getOrderData() + "up_order?" + "id=" + orderID + "&" + "address_id=" + data.getId() + "&" + "arr=" + orderInfo;
        System.out.println("add_order_url" + add_order_url);
        okhttpUtils.get(UPORDER_CODE,add_order_url);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The value 200 matches the request code used when the address row opens
        // ChangeAdressActivity. resultCode is not checked; a null data (backing out) leaves the
        // address unchanged.
        if (200 == requestCode) {
            //对数据进行解析处理
            if (data != null) {
                // The "addressID" extra carries the whole address bean, not just an id.
                address =(AddressManagerBean.DataBean)data.getSerializableExtra("addressID");
                recipient_tv.setText("收货人："+address.getName());
                Log.e("====","收货人："+address.getName());
                phone_tv.setText("联系方式："+address.getPhone());
                String addres = "收货地址：" + address.getProvince_name() + " " + address.getCity_name() + " " + address.getCountry_name() + " " + address.getAddress();
                address_tv.setText(addres);
                // Only this screen's choice changes; the next submit uses this address.
                defaultAddress1 = address;
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.address_lll:
                Intent intent = new Intent(this, ChangeAdressActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.sumit_order_tv:
                //判断有没有地址
                if(defaultAddress1!=null){
                    addOrder();
                }else{
                    Intent intent1 = new Intent(this,AdressManagerActivity.class);
                    startActivity(intent1);
                    Toast.makeText(app,"您还没有设置收货地址",Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
        }
    }

    //对商品进行提交订单
    private void addOrder() {
        // With no stored user info, addOrder sends nothing and shows no message.
        LoginBean2.DataBean userInfo = Preferences.getUserInfo();
        if (userInfo != null) {
            String add_order_url;
            if (select_pro != null) {
                // Cart mode. The goods ids are joined with "_": ids 12 and 15 give "12_15". The
                // num JSON maps each id to its count, as {"12":"2","15":"1"}. A repeated goods id
                // keeps both entries in the joined string, but the later count overwrites the
                // earlier one in the map. json1 is only logged.
                StringBuffer stringBuffer = new StringBuffer();
                //获取订单商品的数量
                ArrayList<String> list = new ArrayList<>();
                HashMap<String, ArrayList<String>> orderInfo_list = new HashMap<>();
                for (int i = 0; i < select_pro.size(); i++) {
                    list.add(select_pro.get(i).getNum() + "");
                }
                orderInfo_list.put("id", list);
                //获取订单参数
                HashMap<String, String> orderInfo_list1 = new HashMap<>();
                for (int i = 0; i < select_pro.size(); i++) {
                    orderInfo_list1.put(select_pro.get(i).getGoods_id() + "", select_pro.get(i).getNum() + "");
                    if(i==0){
                        stringBuffer.append(select_pro.get(i).getGoods_id() + "");
                    }else{
                        stringBuffer.append("_"+select_pro.get(i).getGoods_id() + "");
                    }
                }
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(orderInfo_list);
                String json2 = gson1.toJson(orderInfo_list1);
                Log.e("","1链接"+stringBuffer);
                Log.e("","2链接"+json1);
                Log.e("","3链接"+json2);
                //购物车列表提交
                add_order_url = app.getAppConfig().RestfulServer + "order/add_order?" +"uid=" + userInfo.getUid() + "&" + "address_id=" + defaultAddress1.getId() + "&" + "goods_id=" + stringBuffer + "&" + "num=" + json2;
            } else {
                //获取订单参数
                HashMap<String, String> orderInfo_list1 = new HashMap<>();
                // Single mode: one entry mapping the product id to pro_num, for example {"7":"3"}.
                orderInfo_list1.put(detial_info1.getId() + "", pro_num + "");
                Gson gson2 = new Gson();
                String json2 = gson2.toJson(orderInfo_list1);
                add_order_url = app.getAppConfig().RestfulServer + "order/add_order?" +"uid=" + userInfo.getUid() + "&" + "address_id=" + defaultAddress1.getId() + "&" + "goods_id=" + detial_info1.getId() + "&" + "num=" + json2;
            }
            //发送添加订单请求
            Log.e("add_order_url","add_order_url"+add_order_url);
            // The reply goes to the OkhttpUtils listener's ADDORDERNEW branch, which opens
            // PayActivity on code 200.
            okhttpUtils.get(ADDORDERNEW,add_order_url);
        }
    }



    //拼接支付订单链接
    private void toPay(int orderId) {
        // Builds the payment URL for the given order id from a fresh AppConfig and logs it; no
        // request is sent here.
        String url = new AppConfig(this).RestfulServer + "order/order_zhif?" +"id="+orderId;
        Log.e("","urlurlurlurl"+url);
    }

    /**
     * Reads the activity's fields directly rather than holding its own copy. Its count and rows
     * therefore follow select_pro and detial_info1 as they are when the list is next redrawn.
     */
    public class SubmitOrder extends BaseAdapter {
        private LayoutInflater mInflater;

        public SubmitOrder(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One row per cart item; otherwise exactly one row, for the single product, which
            // requires detial_info1.
            if (SubmitOrderActivity.this.select_pro != null) {
                return SubmitOrderActivity.this.select_pro.size();
            } else {
                return 1;
            }


        }

        @Override
        public Object getItem(int position) {
            // Always returns 0; rows take their data by position from the activity's fields in
            // getView.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is filled on every call, a recycled convertView too, so it shows the item at this
         * position.
         */
        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            final View view = convertView != null ? convertView : mInflater.inflate(R.layout.ly_sumitorder_item, null);
            TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
            TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            TextView standardTextView = (TextView) view.findViewById(R.id.standardTextView);
            TextView sell_price = (TextView) view.findViewById(R.id.sell_price);
            TextView merm_price = (TextView) view.findViewById(R.id.merm_price);
            TextView num = (TextView) view.findViewById(R.id._num);
            ImageView posterImageView = (ImageView) view.findViewById(R.id.posterImageView);
            // Cart rows use the entry at this position. In single mode the count is 1, so position
            // is always 0 and the product bean is used.
            if (select_pro != null) {
                titleTextView.setText(select_pro.get(position).getGoods_name());
                sell_price.setText("￥" + select_pro.get(position).getGoods_price());
                num.setText("数量：" + select_pro.get(position).getNum());
                // The image URL is pic_index_url followed by the logo path, and option shows
                // default_pic while it loads or if it fails.
                String url = new AppConfig(SubmitOrderActivity.this).pic_index_url + select_pro.get(position).getGoods_logo();
                imgageLoader.displayImage(url, posterImageView, option);
            } else {
                String typev = detial_info1.getTypev();

                sell_price.setText("￥" + detial_info1.getPrice());
                titleTextView.setText(detial_info1.getName());
                num.setText("数量：" + pro_num);
                String url = new AppConfig(SubmitOrderActivity.this).pic_index_url + detial_info1.getLogo();
                imgageLoader.displayImage(url, posterImageView, option);
            }
            return view;
        }
    }


}
