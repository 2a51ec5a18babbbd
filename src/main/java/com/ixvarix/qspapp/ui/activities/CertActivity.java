/*
 * Runs the shopping cart screen. For a user with stored info it requests the cart list through
 * OkhttpUtils and parses the reply two ways: into cert_all_data1, which backs the row adapter, and
 * into the CertVo list datas, which drives the cart count and the older totals. Rows let the user
 * edit a quantity, delete an item or tick it. Ticks and the select-all box fill
 * cert_data_select_1, which calcAndShow sums into the shown total and payOrder hands to
 * SubmitOrderActivity. Both network helpers route replies by request code through matching
 * switches, and quantity and delete replies with a code of 200 make getData reload the list. The
 * access token is checked in initViews, onResume and onShow; an invalid one shows the login layout
 * instead of fetching.
 */
package com.ixvarix.qspapp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AddOrderBean;
import com.ixvarix.qspapp.entities.AlipayResult;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CertListBean;
import com.ixvarix.qspapp.entities.CertListDataBean1;
import com.ixvarix.qspapp.entities.CertVo;
import com.ixvarix.qspapp.entities.DeleCertBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.events.CertChangeEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.TouchCheckBox;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车
 */
public class CertActivity extends AppCompatActivity {
    /**
     * Request codes sent with each call and handed back to the listeners, whose switch routes the
     * reply by them; all the values in this group differ from one another.
     */
    private static final int REQUEST_DATA = 1001;
    private static final int REQUEST_REMOVE_DATA = 1002;
    private static final int REQUEST_ADD_CERT = 101;
    /**
     * Also the message code handled by mHandler and the code passed to the OkhttpUtils
     * constructor.
     */
    public static final int RQF_PAY = 100;
    private static final int DELETE_CODE = 1004;
    private static final int UPNUM_CODE = 1006;
    private static final int ADDORDER_CODE = 1005;
    private static final int CHANGENUM = 1007; //改变商品数量
    /**
     * Request code for the login screen started from the login button, checked again in
     * onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1000;


    protected HiApplication app;
    private MyListView certListView;
    private DataAdapter adapter;
    private View lyLoading;
    private WhorlView whorlView;
    private View unloginLayoutView;
    private View emptyLayoutView;
    private String strToken;
    private int removePosition;
    private TextView submitButtonView;
    private TextView totalTextView;
    private TextView totalTextView1;
    private View selfCarryView;
    private View submitView;
    private View deleteView;
    private TextView ediTextView;
    private HttpUtil http;
    private int mCertCountResult;
    public static int postions = -1;
    private String orderID;
    private List<CertListBean.DataBean> cert_all_data;
    /**
     * Cart rows from the last REQUEST_DATA reply with code 200, in reversed order; backs
     * DataAdapter and is sent whole by payOrder while All_Select is on.
     */
    private List<CertListDataBean1.DataBean> cert_all_data1;
    private TextView change_btn, update_btn;
    private CheckBox checkBox_item;
    private ImageLoader imgageLoader;
    private CheckBox selectAllCheckBoxxxx;
    private CheckBox selectedAllCheckBox;
    private CheckBox selectedAll1CheckBox;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * CertVo view of the same replies built by DataParser; drives the cart count, calcTotal,
     * deleteProducts and adjustQuantity.
     */
    private List<CertVo> datas = new ArrayList<>();

    /**
     * Shared by the poster image of every row that getView binds.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnLoading(R.drawable.default_pic) // 设置图片加载过程中显示的图片
            .showImageOnFail(R.drawable.default_pic) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheOnDisc(true)
            .build();
    private List<CertListBean.DataBean> cert_data_select = new ArrayList<>();
    /**
     * Rows the user has ticked, filled by the row boxes and by select-all; calcAndShow totals it
     * and payOrder sends it when All_Select is off.
     */
    private List<CertListDataBean1.DataBean> cert_data_select_1 = new ArrayList<>();
    private Map<CertListBean.DataBean, Boolean> cert_data_select_map = new HashMap<>();

    /**
     * Open-sale state read by updateSubmitButton from the last reply; starting at true lets
     * calcTotal write the count label before any reply arrives.
     */
    private boolean _isOpenSale=true;
    /**
     * True after select-all or once every row is ticked; getView ticks each row from it and
     * payOrder then sends the whole list.
     */
    boolean All_Select = false;
    /**
     * Running sum built up by calcAndShow; every caller resets it to 0 before calling, since
     * calcAndShow only adds.
     */
    private double all_money = 0;//总金额
    /**
     * Gate for payOrder: set on any row tick and on select-all, cleared by select-all off,
     * quantity uploads, deletes and onRestart.
     */
    boolean CanPayTag = false;
    /**
     * Either 1 or 2, flipped through the change_btn label and sent as the is parameter of every
     * cart list request.
     */
    int isFenqu = 1;

    /**
     * Sends the cart list and CHANGENUM requests, while http sends the others; each listener has a
     * case for each request code used here.
     */
    private OkhttpUtils okhttpUtils;
    List<TextView> up_tv_list = new ArrayList<>();
    List<TextView> num_tv_list = new ArrayList<>();
    private GoogleApiClient client;

    /**
     * Handles messages whose what is RQF_PAY by parsing the bundle's result string with
     * AlipayResult; a bad signature and a non-OK result each raise their own toast, so both can
     * appear for one message. Other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            msg.getData().getString("callback");

            switch (msg.what) {
                case RQF_PAY:

                    AlipayResult out = new AlipayResult(result, CertActivity.this);
                    out.parseResult();

                    if (!out.isSignOk) {
                        Toast.makeText(CertActivity.this, R.string.alipay_sign_error, Toast.LENGTH_SHORT).show();
                    }

                    if (!out.isResultOk) {
                        Toast.makeText(CertActivity.this, out.resultStatus, Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * One listener shared by views registered in initViews, dispatching on the clicked view's id;
     * ids without a case fall to default and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginButton:// 登录
                    Intent intent = new Intent(CertActivity.this, UserLoginActivity.class);
                    // Started for a result so that onActivityResult can hide the login layout and
                    // refetch on RESULT_OK.
                    startActivityForResult(intent, REQUEST_LOGIN);
                    break;
                case R.id.selectSelfCarryTextView:// 自提
                    // Selects exactly the items that have a store and deselects the rest.
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).Selected = datas.get(i).HasStore;
                    }

                    adapter.notifyDataSetChanged();

                    // false leaves the select-all boxes as they are, since this selection was not
                    // made through them.
                    calcTotal(false);
                    break;
                case R.id.selectedCheckBox:
                    // The clicked box carries its row position as its tag.
                    int pos = (Integer) v.getTag();

                    datas.get(pos).Selected = ((TouchCheckBox) v).isChecked();

                    calcTotal(true);
                    break;
                case R.id.deleteButtonView:
                    final Dialog alertDialog = new AlertDialog.Builder(CertActivity.this).setTitle(R.string.app_name)
                            .setMessage(getString(R.string.cert_del_confirm))
                            .setPositiveButton(R.string.button_title_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteProducts();
                                }
                            })
                            .setNegativeButton(R.string.button_title_cancel, null).create();

                    // Not cancelable, so the dialog closes only through OK, which deletes the
                    // selected items, or Cancel.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    break;
                case R.id.submitButtonView:
                    payOrder();
                    break;
                case R.id.selectAllCheckBox1:
                    boolean isChecked = ((CheckBox) v).isChecked();
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).Selected = isChecked;
                    }

                    adapter.notifyDataSetChanged();

                    calcTotal(false);
                    break;
                case R.id.selectAllCheckBoxxxx: //全选按钮
                    // Acts on All_Select, not on the box's checked state. Turning on copies every
                    // row of cert_all_data1 into the selection: with rows at 5 x 2 and 10 x 1,
                    // calcAndShow shows 20.0. Turning off empties the selection and shows 0.0.
                    if (All_Select) {
                        All_Select = false;
                        CanPayTag = false;
                        all_money =0;
                        cert_data_select_1.clear();
                        calcAndShow();
                    } else {
                        All_Select = true;
                        CanPayTag = true;
                        all_money =0;
                        cert_data_select_1.clear();
                        cert_data_select_1.addAll(cert_all_data1);
                        calcAndShow();
                    }
                    // Setting the adapter again rebuilds the rows, so each row box is redrawn from
                    // the new All_Select.
                    certListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);

        app = (HiApplication) getApplication();
        // Built from the base context; it reads cert_all_data1 lazily, so it can exist before any
        // data arrives.
        adapter = new DataAdapter(getBaseContext());
        imgageLoader = ImageLoader.getInstance();
        removePosition = -1;
        // Callback for every okhttpUtils request. Quantity and delete replies with a code of 200
        // call getData, so the list is refreshed from the server rather than edited locally.
        okhttpUtils = new OkhttpUtils(this, RQF_PAY, new OkListener() {
            @Override
            public void onSuccess(int RequestCode, String content) { //成功回调
                closeProgressDlg();
                try {
                    switch (RequestCode) {
                        case REQUEST_ADD_CERT:
                            // Replaces datas with the cart returned after an add, then refreshes
                            // the stored count, the totals and the rows.
                            List<CertVo> retList = DataParser.getCertProducts(content);

                            datas.clear();
                            datas.addAll(retList);

                            calcTotalCount();
                            calcTotal(true);

                            adapter.notifyDataSetChanged();
                            break;
                        // After a removal the returned cart replaces datas; updateSubmitButton
                        // then re-reads the open-sale flag from the same reply, which can disable
                        // the submit button.
                        case REQUEST_REMOVE_DATA:
                            List<CertVo> datas1 = DataParser.getCertProducts(content);

                            datas.clear();
                            datas.addAll(datas1);

                            calcTotalCount();

                            adapter.notifyDataSetChanged();

                            Toast toast = Toast.makeText(CertActivity.this, R.string.cert_del_successful, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            calcTotal(true);
                            updateSubmitButton(content);
                            break;
                        case REQUEST_DATA:
                            try {
                                // 处理购物车的数据
                                Log.e("", "数据属数据" + content);
                                Gson gson = new Gson();
                                // The same JSON is read twice: CertListDataBean1 supplies the rows
                                // when its code is 200, and CertListBean is used only for its
                                // message when that code is not 200 and its own code is 1.
                                CertListBean bean = gson.fromJson(content, CertListBean.class);
                                CertListDataBean1 beans = gson.fromJson(content, CertListDataBean1.class);

                                if (beans.getCode() == 200) {
                                    cert_all_data1 = beans.getData();
                                    // Reversed in place, so the last entry in the reply becomes
                                    // the first row; setAdapter then rebuilds every row from the
                                    // new list.
                                    Collections.reverse(cert_all_data1);
                                    certListView.setAdapter(adapter);
                                } else if (bean.getCode() == 1) {
                                    Toast.makeText(app, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                                // The same reply is also parsed by DataParser into CertVo objects
                                // for datas; a HiDataException here skips the count, total, button
                                // and redraw steps below.
                                List<CertVo> retList1 = DataParser.getCertProducts(content);
                                datas.clear();
                                datas.addAll(retList1);

                                calcTotalCount();
                                calcTotal(true);
                                updateSubmitButton(content);
                                adapter.notifyDataSetChanged();

                            } catch (HiDataException e) {
                                // Rethrown so that the outer catch sees it and can act on its
                                // ErrorCode; the generic catch below would otherwise only log it.
                                throw e;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case DELETE_CODE: //删除
                            try {
                                // 处理删除购物车后 重新加载的数据
                                Gson gson = new Gson();
                                DeleCertBean dec = gson.fromJson(content, DeleCertBean.class);
                                if (dec.getCode() == 200) {
                                    // A code of 200 reloads the whole list with the current
                                    // isFenqu instead of removing the row locally; the server
                                    // message is toasted in both branches.
                                    getData(isFenqu + "");
                                    Toast.makeText(app, dec.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(app, dec.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case ADDORDER_CODE: //下单
                            try {
                                Gson gson = new Gson();
                                Log.e("gson2gson2", "" + content);
                                AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                                // Only the first element of the reply's data list is used as the
                                // order id. It goes to SubmitOrderActivity and this screen
                                // finishes, so going back skips the cart.
                                orderID = addOrderBean.getData().get(0);
                                Intent in = new Intent(CertActivity.this, SubmitOrderActivity.class);
                                in.putExtra("orderID", orderID);
                                startActivity(in);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }

                            break;
                        case UPNUM_CODE:
                            try {
                                Log.e("", "成功更能" + content);
                                Gson gson = new Gson();
                                DeleCertBean dec3 = gson.fromJson(content, DeleCertBean.class);
                                int code = dec3.getCode();
                                if (code == 200) {
                                    getData(isFenqu + "");
                                } else {
                                    Toast.makeText(app, dec3.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case CHANGENUM:
                            try {
                                Log.e("", "成功更能xxxxxx" + content);
                                Gson gson = new Gson();
                                ReturnResultBean retbeans = gson.fromJson(content, ReturnResultBean.class);
                                if (retbeans.getCode() == 200) {
                                    getData(isFenqu + "");
                                } else {
                                    Toast.makeText(app, retbeans.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                    }
                } catch (HiDataException e) {
                    Log.e("", "错误" + e.Message);

                    // Only ErrorCode 107 is acted on: the stored token is reset to
                    // AppUtils.DEFAULT_ACCESS_TOKEN, member info is cleared and the login layout
                    // is shown. Any other HiDataException is only logged.
                    if (e.ErrorCode == 107) {
                        Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                        Preferences.setMemberinfo(null);
                        updateUnlogin(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "错误1" + e);
                }
            }

            @Override
            public void onError(int requestCode, IOException exception) {// 错误回调
                // A failed request only closes the loading view and shows the exception message;
                // no state is reset and nothing is retried.
                closeProgressDlg();
                Toast.makeText(CertActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Handles the same request codes in the same way as the OkhttpUtils listener and adds a
        // timeout callback. In OnSuccess the only difference is that an empty cart list under
        // REQUEST_DATA also makes unloginLayoutView visible. Replies to quantity uploads, deletes,
        // adds and removals arrive here.
        http = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {
                closeProgressDlg();

                Toast.makeText(CertActivity.this, R.string.request_time_out, Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                closeProgressDlg();

                try {
                    switch (RequestCode) {
                        case REQUEST_ADD_CERT:
                            List<CertVo> retList = DataParser.getCertProducts(content);

                            datas.clear();
                            datas.addAll(retList);

                            calcTotalCount();
                            calcTotal(true);

                            adapter.notifyDataSetChanged();
                            break;
                        case REQUEST_REMOVE_DATA:
                            List<CertVo> datas1 = DataParser.getCertProducts(content);

                            datas.clear();
                            datas.addAll(datas1);

                            calcTotalCount();

                            adapter.notifyDataSetChanged();

                            Toast toast = Toast.makeText(CertActivity.this, R.string.cert_del_successful, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            calcTotal(true);
                            updateSubmitButton(content);
                            break;

                        case REQUEST_DATA:
                            try {
                                Log.e("", "数据属数据" + content);
                                Gson gson = new Gson();
                                CertListBean bean = gson.fromJson(content, CertListBean.class);
                                CertListDataBean1 beans = gson.fromJson(content, CertListDataBean1.class);
                                if (beans.getCode() == 200) {
                                    cert_all_data1 = beans.getData();
                                    Collections.reverse(cert_all_data1);
                                    certListView.setAdapter(adapter);
                                    if (cert_all_data1.size() == 0) {
                                        unloginLayoutView.setVisibility(View.VISIBLE);
                                    }
                                } else if (bean.getCode() == 1) {
                                    Toast.makeText(app, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                                List<CertVo> retList1 = DataParser.getCertProducts(content);
                                datas.clear();
                                datas.addAll(retList1);

                                calcTotalCount();
                                calcTotal(true);
                                updateSubmitButton(content);
                                adapter.notifyDataSetChanged();

                            } catch (HiDataException e) {
                                throw e;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case DELETE_CODE: //删除
                            try {
                                Gson gson = new Gson();
                                DeleCertBean dec = gson.fromJson(content, DeleCertBean.class);
                                if (dec.getCode() == 200) {
                                    getData(isFenqu + "");
                                    Toast.makeText(app, dec.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(app, dec.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case ADDORDER_CODE: //下单
                            try {
                                Gson gson = new Gson();
                                Log.e("gson2gson2", "" + content);
                                AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                                orderID = addOrderBean.getData().get(0);
                                Intent in = new Intent(CertActivity.this, SubmitOrderActivity.class);
                                in.putExtra("orderID", orderID);
                                startActivity(in);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }

                            break;
                        case UPNUM_CODE:
                            try {
                                Log.e("", "成功更能" + content);
                                Gson gson = new Gson();
                                DeleCertBean dec3 = gson.fromJson(content, DeleCertBean.class);
                                int code = dec3.getCode();
                                if (code == 200) {
                                    getData(isFenqu + "");
                                } else {
                                    Toast.makeText(app, dec3.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        case CHANGENUM:
                            try {
                                Log.e("", "成功更能xxxxxx" + content);
                                Gson gson = new Gson();
                                ReturnResultBean retbeans = gson.fromJson(content, ReturnResultBean.class);
                                if (retbeans.getCode() == 200) {
                                    getData(isFenqu + "");
                                } else {
                                    Toast.makeText(app, retbeans.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", "错误1" + e);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (HiDataException e) {
                    Log.e("", "错误" + e.Message);

                    if (e.ErrorCode == 107) {
                        Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                        Preferences.setMemberinfo(null);
                        updateUnlogin(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "错误1" + e);
                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                closeProgressDlg();

                Toast.makeText(CertActivity.this, ErrorMsg, Toast.LENGTH_LONG).show();
            }
        });

        // Runs after both helpers exist because, with a valid token, it already calls getData,
        // which sends through okhttpUtils.
        initViews();

        // Looked up by the same id as totalTextView, so calcAndShow and calcTotal write the same
        // view; whichever runs last decides the shown total.
        totalTextView1 = (TextView) findViewById(R.id.totalTextView); //结算金额
        // App Indexing API 客户端
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initViews() {

        ((TextView) findViewById(R.id.titleTextView)).setText(getString(R.string.layout_menu_cart));
        lyLoading = this.findViewById(R.id.lyLoading);
        lyLoading.setVisibility(View.INVISIBLE);

        if (lyLoading != null) {
            // whorlView comes from inside the loading layout; closeProgressDlg, the first call in
            // every network callback, uses it.
            whorlView = (WhorlView) lyLoading.findViewById(R.id.whorl2);
        }
        certListView = (MyListView) this.findViewById(R.id.certListView);

        change_btn = (TextView) this.findViewById(R.id.tvTitle1);
        unloginLayoutView = this.findViewById(R.id.showNotLoginLayout);
        unloginLayoutView.findViewById(R.id.loginButton).setOnClickListener(onClickListener);
        unloginLayoutView.findViewById(R.id.homeButton).setOnClickListener(onClickListener);

        emptyLayoutView = this.findViewById(R.id.showEmptyLayout);
        emptyLayoutView.findViewById(R.id.homeButton1).setOnClickListener(onClickListener);

        totalTextView = (TextView) this.findViewById(R.id.totalTextView);
        submitButtonView = (TextView) this.findViewById(R.id.submitButtonView); //生成订单按钮
        submitButtonView.setOnClickListener(onClickListener);

        selectAllCheckBoxxxx = (CheckBox) this.findViewById(R.id.selectAllCheckBoxxxx);
        selectAllCheckBoxxxx.setOnClickListener(onClickListener);

        ediTextView = (TextView) this.findViewById(R.id.rightToolbarButton);
        ediTextView.setOnClickListener(onClickListener);
        submitView = findViewById(R.id.bottomBarView);
        deleteView = findViewById(R.id.bottomEditBarView);
        selfCarryView = findViewById(R.id.selfCarryView);

        findViewById(R.id.selectSelfCarryTextView).setOnClickListener(onClickListener);
        findViewById(R.id.deleteButtonView).setOnClickListener(onClickListener);
        findViewById(R.id.bottomEditBarView).setOnClickListener(onClickListener);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CertActivity.this.finish();

            }
        });

        // A valid token hides the login layout and requests the list; onResume repeats this check
        // and request each time the screen comes to the front.
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData(isFenqu + "");
        }

        change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches isFenqu by comparing the button's own text with its two labels: the
                // first label sets 2, the second sets 1, and the label flips. Any other text
                // leaves isFenqu unchanged.
                if ("可用储备金".equals(change_btn.getText().toString())) {

                    isFenqu = 2;
                    change_btn.setText("赠送储备金");
                } else if ("赠送储备金".equals(change_btn.getText().toString())) {
                    isFenqu = 1;
                    change_btn.setText("可用储备金");
                }
                // The list is requested after every tap, even when the text matched neither label.
                getData(isFenqu + "");
            }
        });

    }

    @Override
    public void onResume() {
        // Runs the token check before the superclass call; with a valid token each return to the
        // screen fetches the list again.
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData(isFenqu + "");
        }

        super.onResume();
    }

    private void getData(String IsFenqu) { //加载购物车列表数据
        //cart/cart_list?r_id=1&is=1
        LoginBean2.DataBean dataBean = Preferences.getUserInfo();
        if (dataBean != null) { //判断是否有用户信息
            // With user id 5 and isFenqu 2 the path is cart/cart_list?r_id=5&is=2 on
            // RestfulServer, and the reply comes back as REQUEST_DATA.
            String cert_list_url = new AppConfig(this).RestfulServer + "cart/cart_list?r_id=" + dataBean.getId() + "&is=" + IsFenqu;
            Log.e("", "购物车列表" + cert_list_url);
            okhttpUtils.get(REQUEST_DATA, cert_list_url);
        } else {
            // Without stored user info the login screen is started without a request code, so
            // onActivityResult does not refetch; onResume does once a valid token exists.
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);

        }

    }

    private void removeData(int position) { //删除购物车
        // Builds a delCartItem request for the SkuId of datas at position, with the access token
        // as sessionId; the reply replaces datas under REQUEST_REMOVE_DATA.
        String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem&SkuId=";
        url = url + datas.get(position).SkuId + "&sessionId=";
        url = url + Preferences.getAccessToken();

        http.get(url, REQUEST_REMOVE_DATA, -1);
    }

    private void getDetail(int position) { //获取详细信息
        // Items whose Type is 1 open nothing; any other type opens ProductDetailActivity with its
        // ProductId.
        if (datas.get(position).Type != 1) {
            Intent intent = new Intent(CertActivity.this, ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, datas.get(position).ProductId);
            startActivity(intent);
        }
    }

    /* 根据是否开放销售更新提交按钮状态
     */
    private void updateSubmitButton(String doc) {
        // Matches the lowercased raw reply text, not parsed JSON: "IsOpenSale":"True" counts as
        // open, while an unquoted true or a space after the colon counts as closed.
        _isOpenSale = doc.toLowerCase().contains("\"isopensale\":\"true\"");

        if (!_isOpenSale) {
            submitButtonView.setText("暂停购买");
        }

        // The text is replaced only when sales are closed; reopening enables the button but leaves
        // its text for calcTotal or calcAndShow to rewrite.
        submitButtonView.setEnabled(_isOpenSale);
    }

    /**
     * Public form of the check onResume performs: an invalid token shows the login layout, and a
     * valid one hides it and reloads the list.
     */
    public void onShow() {
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData(isFenqu + "");
        }
    }

    private void updateUnlogin(boolean isShow) {
        // Does nothing when the layout has not been looked up yet.
        if (unloginLayoutView != null) {
            if (isShow) {
                unloginLayoutView.setVisibility(View.VISIBLE);
            } else {
                unloginLayoutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * App Indexing 的页面浏览动作
     */
    public Action getIndexApiAction() {
        // Describes this screen as a completed view action; onStart and onStop each build it again
        // and pass it to AppIndexApi start and end.
        Thing object = new Thing.Builder()
                .setName("Cert Page")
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

        // The client is connected before start is called with it.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // end is called while the client is still connected and only then is the client
        // disconnected, the reverse of onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    // 创建item
    public class DataAdapter extends BaseAdapter {
        /**
         * Row adapter over cert_all_data1, inflating ly_cert_item through the context given in
         * onCreate.
         */
        private LayoutInflater mInflater;

        public DataAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // Reports no rows until a REQUEST_DATA reply with code 200 has set cert_all_data1.
            return cert_all_data1 == null ? 0 : cert_all_data1.size();
        }

        public Object getItem(int position) {
            // Unlike getCount, this has no null check and relies on cert_all_data1 being set
            // whenever rows exist.
            return cert_all_data1.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is bound again to the item at this position, so its text, listeners
            // and captured bean are this item's. Each call appends to up_tv_list and num_tv_list.
            if (convertView == null) {
                // Inflated without a parent, so the layout parameters on the row layout's root are
                // not applied against the list.
                convertView = mInflater.inflate(
                        R.layout.ly_cert_item, null);
            }
            final TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            final TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            final TextView standardTextView = (TextView) convertView.findViewById(R.id.standardTextView);
            final TextView sell_price = (TextView) convertView.findViewById(R.id.sell_price);
            final TextView merm_price = (TextView) convertView.findViewById(R.id.merm_price);
            final ImageView posterImageView = (ImageView) convertView.findViewById(R.id.posterImageView);
            final TextView delete_btn = (TextView) convertView.findViewById(R.id.delete_btn); //删除
            final TextView update_btn = (TextView) convertView.findViewById(R.id.update_btn); //编辑
            final LinearLayout show_number_view = (LinearLayout) convertView.findViewById(R.id.show_number_view);//显示
            final LinearLayout show_price_view = (LinearLayout) convertView.findViewById(R.id.show_price_view);//显示
            final ImageView ascendImageView = (ImageView) convertView.findViewById(R.id.ascendButtonView);
            final ImageView decreaseButtonView = (ImageView) convertView.findViewById(R.id.decreaseButtonView);
            final TextView quantityTextView = (TextView) convertView.findViewById(R.id.quantityTextView);
            final TextView _num = (TextView) convertView.findViewById(R.id._num);
            up_tv_list.add(update_btn);
            num_tv_list.add(quantityTextView);
            // The item is captured on every bind. The delete handler uses this captured bean,
            // while the other handlers look the item up again by position.
            final CertListDataBean1.DataBean dataBean = cert_all_data1.get(position);
            // The shop name is fixed text, and both the selling and the market price fields show
            // goods_price.
            shop_name.setText("普度商铺");
            titleTextView.setText(dataBean.getGoods_name() + "");
            sell_price.setText("￥" + dataBean.getGoods_price());
            merm_price.setText("￥" + dataBean.getGoods_price());
            _num.setText("x" + dataBean.getNum());
            quantityTextView.setText(dataBean.getNum() + "");
            Log.e("", "VVVV5");
            // The poster URL is pic_index_url followed by goods_logo; option shows default_pic
            // while loading, on failure or for an empty URI.
            String url = new AppConfig(CertActivity.this).pic_index_url + dataBean.getGoods_logo();
            imgageLoader.displayImage(url, posterImageView, option);
            //更新商品数量按钮
            update_btn.setOnClickListener(new View.OnClickListener() { //编辑按钮
                @Override
                public void onClick(View v) {
                    // The row's mode is kept only in the button's text: "编辑" switches to editing,
                    // with the delete button and quantity controls shown and the price hidden, and
                    // "完成" switches back and uploads the quantity.
                    if (update_btn.getText().toString().equals("编辑")) {
                        Log.e("", "VVVV1");
                        delete_btn.setVisibility(View.VISIBLE);
                        show_price_view.setVisibility(View.GONE);
                        show_number_view.setVisibility(View.VISIBLE);
                        update_btn.setText("完成");
                        adapter.notifyDataSetChanged();
                    } else if (update_btn.getText().toString().equals("完成")) {
                        delete_btn.setVisibility(View.INVISIBLE);
                        show_price_view.setVisibility(View.VISIBLE);
                        show_number_view.setVisibility(View.GONE);
                        update_btn.setText("编辑");
                        adapter.notifyDataSetChanged();
                        //上传商品数量
                        //cart/up_cart?id=
                        String up_num = quantityTextView.getText().toString(); //数量
                        // The id is read from cert_all_data1 by position at click time and the
                        // number from the row's text: id 12 with text 3 gives up_cart?id=12&num=3
                        // under getProListData().
                        String up_id = "" + cert_all_data1.get(position).getId(); //id
                        String delete_url = new AppConfig(CertActivity.this).getProListData() + "up_cart?id=" + up_id + "&num=" + up_num;
                        // Sent through http as UPNUM_CODE; a code of 200 in the reply reloads the
                        // list.
                        http.get(delete_url, UPNUM_CODE, 10);
                        // A quantity upload invalidates the selection and its total, so
                        // select-all, the pay flag, the money and cert_data_select_1 are reset and
                        // the total is redrawn as 0.0.
                        selectAllCheckBoxxxx.setChecked(false);
                        All_Select = false;
                        CanPayTag = false;
                        all_money =0;
                        cert_data_select_1.clear();
                        calcAndShow();
                        Log.e("", "VVVV2");
                    }
                }
            });
            //数量增加按钮
            ascendImageView.setOnClickListener(new View.OnClickListener() { //数量增加btn
                @Override
                public void onClick(View v) {
                    String baseNumber = quantityTextView.getText().toString();
                    // The shown number rises at once: "3" becomes 4, and changeNum sends num=4 as
                    // the new absolute count for this row's id.
                    int number = Integer.parseInt(baseNumber) + 1;
                    quantityTextView.setText("" + number);

                    String GoodsId = "" + cert_all_data1.get(position).getId(); //id
                    changeNum(number + "", GoodsId + "");
                }
            });
            //数量减少按钮
            decreaseButtonView.setOnClickListener(new View.OnClickListener() {//数量减少btn
                @Override
                public void onClick(View v) {
                    String baseNumber = quantityTextView.getText().toString();
                    int number = Integer.parseInt(baseNumber) - 1;

                    // The floor is 1: from "1" the computed 0 is dropped, so neither the text nor
                    // the server count changes.
                    if (number >= 1) {
                        quantityTextView.setText("" + number);
                        String GoodsId = "" + cert_all_data1.get(position).getId(); //id
                        changeNum(number + "", GoodsId + "");
                    }

                }
            });
            //删除该选项
            delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bean captured when this row was bound. A code of 200 in the
                    // DELETE_CODE reply reloads the list, and the selection is reset as after a
                    // quantity upload.
                    String certId = dataBean.getId() + "";
                    String delete_url = new AppConfig(CertActivity.this).getProListData() + "delete_cart?id=" + certId;
                    http.get(delete_url, DELETE_CODE, 10);
                    selectAllCheckBoxxxx.setChecked(false);
                    All_Select = false;
                    CanPayTag = false;
                    all_money =0;
                    cert_data_select_1.clear();
                    calcAndShow();
                }
            });

            //根据全选状态设置选中
            checkBox_item = (CheckBox) convertView
                    .findViewById(R.id.selectedCheckBox);
            // The box is set from All_Select before this bind attaches its listener, so setting it
            // here does not reach that listener.
            if (All_Select) {
                checkBox_item.setChecked(true);
            } else {
                checkBox_item.setChecked(false);
            }
            checkBox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //购物车checkbox_item
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        all_money = 0;
                        // Ticking adds this position's item and recomputes the total from zero.
                        // Example: with 3 rows and 2 already selected, the third tick makes the
                        // selection size 3, equal to the row count, so the select-all box and
                        // All_Select turn on.
                        cert_data_select_1.add(cert_all_data1.get(position));
                        Log.e("添加集合长度", "" + cert_data_select_1.size());
                        CanPayTag = true;
                        calcAndShow();
                        if (cert_data_select_1.size() == cert_all_data1.size()) {
                            selectAllCheckBoxxxx.setChecked(true);
                            All_Select = true;
                        }
                    } else {
                        all_money = 0;
                        for (int i = 0; i < cert_data_select_1.size(); i++) {
                            // Unticking removes selection entries whose id, compared as text,
                            // equals this row's id, then recomputes the total; any size below the
                            // row count clears select-all.
                            if ((cert_data_select_1.get(i).getId() + "").equals(cert_all_data1.get(position).getId() + "")) {
                                cert_data_select_1.remove(i);
                            }
                        }
                        Log.e("去除集合长度", "" + cert_data_select_1.size());
                        calcAndShow();
                        if (cert_data_select_1.size() < cert_all_data1.size()) { //未全选
                            selectAllCheckBoxxxx.setChecked(false);
                            All_Select = false;
                        }

                    }
                }
            });
            return convertView;
        }
    }


    /**
     * Adds price times quantity for each selected item onto all_money instead of replacing it.
     * Example: goods_price "12.5" with num 2 plus "3" with num 1 gives 25 + 3 = 28.0, shown as
     * ￥28.0 and in the submit button text.
     */
    private void calcAndShow() {
        //计算商品总额
        for (int i = 0; i < cert_data_select_1.size(); i++) {
            String sellPrice = cert_data_select_1.get(i).getGoods_price();
            String num = cert_data_select_1.get(i).getNum() + "";
            all_money += Double.parseDouble(sellPrice) * Double.parseDouble(num);
        }
        Log.e("", "1all_money" + all_money);
        totalTextView1.setText("￥" + all_money);
        submitButtonView.setText("结算（" + all_money + ")");
    }


    /* Activity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login return is handled: it hides the login layout and reloads the
        // cart. Any other request code or result goes straight to the superclass.
        switch (requestCode) {
            case REQUEST_LOGIN:/*登录回调*/
                if (resultCode == Activity.RESULT_OK) {
                    updateUnlogin(false);
                    getData(isFenqu + "");
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the loading layout and starts its spinner; closeProgressDlg reverses both, and both
     * are synchronized on the activity.
     */
    protected synchronized void showProgressDlg() {
        lyLoading.setVisibility(View.VISIBLE);
        whorlView.start();
    }

    protected synchronized void closeProgressDlg() {
        whorlView.stop();
        lyLoading.setVisibility(View.INVISIBLE);
    }


    /**
     * Clears the selection that payOrder reads, its select-all and pay flags and the total, and
     * rebuilds the rows on return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        selectAllCheckBoxxxx.setChecked(false);
        All_Select = false;
        CanPayTag = false;
        all_money = 0;
        cert_data_select_1.clear();
        calcAndShow();
        // Reset with All_Select false, so the rebuilt rows come back unticked and match the
        // emptied selection.
        certListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Serializes the chosen items as {"row":[...]} with Gson, one map per item. It takes every
     * item of cert_all_data when All_Select is set and cert_data_select otherwise, then reads the
     * default address id; both values are only printed to standard output.
     */
    public void sumitOrder() {
        HashMap<String, ArrayList<HashMap<String, String>>> orderInfo_list = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (All_Select) {
            for (int i = 0; i < cert_all_data.size(); i++) {
                HashMap<String, String> hashmap_item = new HashMap<>();
                hashmap_item.put("goods_id", cert_all_data.get(i).getGoods_id());
                hashmap_item.put("goods_name", cert_all_data.get(i).getGoods_name());
                // brand_id falls back to an empty string when an item has no brand.
                hashmap_item.put("brand_id", cert_all_data.get(i).getBrand() != null ? cert_all_data.get(i).getBrand().getId() : "");
                hashmap_item.put("format_id", cert_all_data.get(i).getFormat_id());
                hashmap_item.put("format_name", cert_all_data.get(i).getFormat_name());
                hashmap_item.put("num", cert_all_data.get(i).getNum());
                // money is the item's sell_price as text.
                hashmap_item.put("money", cert_all_data.get(i).getSell_price() + "");
                list.add(hashmap_item);
            }
        } else {
            for (int i = 0; i < cert_data_select.size(); i++) {
                HashMap<String, String> hashmap_item = new HashMap<>();
                hashmap_item.put("goods_id", cert_data_select.get(i).getGoods_id());
                hashmap_item.put("goods_name", cert_data_select.get(i).getGoods_name());
                hashmap_item.put("brand_id", cert_data_select.get(i).getBrand() != null ? cert_data_select.get(i).getBrand().getId() : "");
                hashmap_item.put("format_id", cert_data_select.get(i).getFormat_id());
                hashmap_item.put("format_name", cert_data_select.get(i).getFormat_name());
                hashmap_item.put("num", cert_data_select.get(i).getNum());
                hashmap_item.put("money", cert_data_select.get(i).getSell_price() + "");
                list.add(hashmap_item);
            }
        }
        orderInfo_list.put("row", list);//订单列表

        Gson gson = new Gson();
        String orderInfo = gson.toJson(orderInfo_list);
        String defaultAddress = Preferences.getDefaultAddress().getId();


        System.out.println("打印aaaa" + orderInfo);
        System.out.println("打印" + defaultAddress);

    }


    /**
     * Opens SubmitOrderActivity only when CanPayTag is set. It passes under "select_pro" the full
     * cert_all_data1 list when All_Select is on and the ticked cert_data_select_1 otherwise;
     * without the flag it only shows a toast.
     */
    private void payOrder() {
        if (CanPayTag) {
            Intent i = new Intent(CertActivity.this, SubmitOrderActivity.class);
            if (All_Select) {
                i.putExtra("select_pro", (Serializable) cert_all_data1);//携带全部商品列表
            } else {
                i.putExtra("select_pro", (Serializable) cert_data_select_1);//携带选中商品列表
            }

            startActivity(i); //打开提交订单页面
        } else {
            Toast.makeText(app, "您还未选择商品", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * v's tag holds the row position and its parent holds the quantity text. The change is a
     * delta: mCertCountResult is the stored Quantity plus that delta, and nothing is sent unless
     * the result stays above 0.
     */
    private void adjustQuantity(View v, int quantity) { //数量增减
        int pos = (Integer) v.getTag();
        TextView quantityTextView = (TextView) ((ViewGroup) v.getParent()).findViewById(R.id.quantityTextView);
        String baseNumber = quantityTextView.getText().toString();
        int number = Integer.parseInt(baseNumber) + quantity;
        quantityTextView.setText("" + number);


        mCertCountResult = datas.get(pos).Quantity + quantity;

        if (mCertCountResult > 0) {
            CertVo item = datas.get(pos);

            if (item.Type == 0) {
                // Type 0 items must also stay within Stock: with Quantity 5, Stock 5 and delta +1,
                // the result 6 sends nothing.
                if (mCertCountResult <= item.Stock) {
                    // Before sending, the text is set back to the stored Quantity; the
                    // REQUEST_ADD_CERT reply then replaces datas with the new counts.
                    quantityTextView.setText("" + item.Quantity);
                    // addToCart receives the delta, not the new total: from Quantity 2, a step of
                    // -1 sends Quantity=-1.
                    String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&SkuId=" + item.SkuId + "&SessionId=" + Preferences.getAccessToken() + "&Quantity=" + String.valueOf(quantity);
                    http.get(url, REQUEST_ADD_CERT, -1);
                }
            } else {
                quantityTextView.setText("" + item.Quantity);
                // Other types are addressed by GiftID set to the ProductId, with no stock check.
                String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&GiftID="
                        + item.ProductId + "&SessionId=" + Preferences.getAccessToken() + "&Quantity=" + String.valueOf(quantity);
                http.get(url, REQUEST_ADD_CERT, -1);
            }
        }
    }

    /**
     * Collects the selected CertVo items into two comma lists: SkuId for Type 0 and ProductId for
     * other types. Example: selected SkuIds a1 and a2 plus an item with ProductId 7 give ids
     * "a1,a2" and giftIds "7".
     */
    private void deleteProducts() { //删除
        String ids = "";
        String giftIds = "";

        for (int i = 0; i < datas.size(); i++) {
            CertVo cert = datas.get(i);

            if (cert.Selected) {
                if (cert.Type == 0) {
                    ids += cert.SkuId + ",";
                } else {
                    giftIds += cert.ProductId + ",";
                }
            }
        }

        if (ids.length() > 0) {
            // Drops the trailing comma that the loop leaves after the last id.
            ids = ids.substring(0, ids.length() - 1);
        }

        if (giftIds.length() > 0) {
            giftIds = giftIds.substring(0, giftIds.length() - 1);
        }

        // With nothing selected no request is sent; otherwise one delCartItem call carries both
        // lists, and its reply is handled as REQUEST_REMOVE_DATA.
        if (ids.length() > 0 || giftIds.length() > 0) {
            String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem" + "&SkuIDs="
                    + ids + "&GiftIDs=" + giftIds + "&SessionId=" + Preferences.getAccessToken();
            http.get(url, REQUEST_REMOVE_DATA, -1);
        }
    }

    /**
     * Toggles edit mode: the bar that is visible now slides down and is hidden, the toolbar text
     * and isEditing flip, and the rows are redrawn.
     */
    private void swapViews() { //编辑功能
        View fromView;

        // The direction comes from submitView's current visibility; when it is not visible, the
        // delete bar is treated as the shown one.
        if (submitView.getVisibility() == View.VISIBLE) {
            fromView = submitView;
            final View toView = deleteView;

            ediTextView.setText("完成");
            isEditing = true;
            adapter.notifyDataSetChanged();
        } else {
            fromView = deleteView;
            final View toView = submitView;

            ediTextView.setText("编辑");
            isEditing = false;
            adapter.notifyDataSetChanged();
            // Leaving edit mode recomputes the total and count from datas without calling the
            // server.
            calcTotal(true);
        }

        // Moves the view 100 pixels down over 500 ms. The move does not stay after the animation
        // ends, so the listener hides the view at that point.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 100);
        anim.setDuration(500);
        final View hiddenView = fromView;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hiddenView.setVisibility(View.INVISIBLE);
            }
        });

        fromView.startAnimation(anim);
    }

    /**
     * Reverse of the slide in swapViews: makes the given view visible and slides it up from 100
     * pixels below into place; setFillAfter keeps the end position after the animation finishes.
     */
    private final class SwapViews implements Runnable {
        private final View sender;

        public SwapViews(View view) {
            sender = view;
        }

        @Override
        public void run() {
            sender.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, 100, 0);
            anim.setFillAfter(true);
            anim.setDuration(500);
            sender.startAnimation(anim);
        }
    }

    /**
     * Counts cart lines, not units: three lines of quantity 2 each give 3. The count is saved in
     * Preferences and posted as a CertChangeEvent on the default EventBus.
     */
    private void calcTotalCount() {// 计算购物车数量
        int certCount = datas.size();

        Preferences.setCertCount(certCount);

        EventBus.getDefault().post(new CertChangeEvent(certCount));
    }

    /**
     * Sums Quantity times Price and counts units over selected items whose Type is not 1. Example:
     * one selected item of Quantity 2 at "10.00" plus one unselected item gives ￥20.00, a count of
     * 2 and allSelected false.
     */
    private void calcTotal(boolean checkAllSelectBox) {// 计算商品总金额
        double total = 0.0;
        int count = 0;
        boolean allSelected = true;
        boolean showSelfCarry = false;

        for (int i = 0; i < datas.size(); i++) {
            CertVo cert = datas.get(i);

            // Type 1 items never affect the total, the count or the all-selected flag.
            if (cert.Type != 1) {
                if (!showSelfCarry && cert.HasStore) {
                    showSelfCarry = true;
                }

                if (cert.Selected) {
                    double price = Double.parseDouble(cert.Price);

                    total += cert.Quantity * price;
                    count += cert.Quantity;
                } else {
                    allSelected = false;
                }
            }
        }
        // The count label is written only while sales are open, so the paused label set by
        // updateSubmitButton stays.
        if (_isOpenSale) {
            submitButtonView.setText("结算(" + count + ")");
        }
        totalTextView.setText(String.format("￥%.2f", total));

        // Callers that changed the selection through the select-all box or the self-carry action
        // pass false, so the boxes are not overwritten.
        if (checkAllSelectBox) {
            selectedAllCheckBox.setChecked(allSelected);
            selectedAll1CheckBox.setChecked(allSelected);
        }
    }

    /**
     * Sets an absolute quantity through Cart/add with the row id and number, sent via okhttpUtils
     * as CHANGENUM; a code of 200 in the reply reloads the list.
     */
    public void changeNum(String num, String order_id) { //更改商品数量
        String delete_url = new AppConfig(CertActivity.this).RestfulServer + "Cart/add?id=" + order_id + "&num=" + num;
        Log.e("changeNumchangeNum", "changeNumchangeNum" + delete_url);
        okhttpUtils.get(CHANGENUM, delete_url);
    }

    /**
     * RecyclerView holder that only wraps the row view and holds no fields of its own.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
