/*
 * Shows the stored user's shop orders for one status tab as an expandable list, with one group per
 * order and its goods as child rows. A tab click or the launch intent's status extra calls getData
 * with isFirst true, which resets currentPage to 1 and fetches through okhttpUtils under a
 * first-page request code. Reaching the bottom of the list calls getData with false and a paging
 * code instead. The okhttp callback replaces order_div for first-page codes and appends to it for
 * paging codes, then advances currentPage; OrderDataAdapter1 reads order_div directly for every
 * group and child. Row buttons start payment, confirm receipt through httpUtilz, or show the
 * address, and a successful status change reloads the current tab from page one.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.OrderListBean;
import com.ixvarix.qspapp.entities.OrderVo;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.ui.activities.CertActivity1;
import com.ixvarix.qspapp.ui.activities.PayActivity;
import com.ixvarix.qspapp.ui.activities.user.AddressDatial;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品订单页面
 */
public class ProductOrdersActivity extends BaseActivityWithMenuAndNet {

    /**
     * Intent extra key for the starting tab. onCreate reads it as a numeric string, treats a
     * missing value as "0", and has cases only for "0" to "3".
     */
    public static String INTENT_PARAM_STATUS = "status";

    /**
     * Request codes for the inherited http client; 1002 and 1003 tag the cancel and confirm posts,
     * and the success switches have no case for any of these four.
     */
    private static final int REQUEST_GET_ORDER_LIST = 1000;
    private static final int REQUEST_GET_ORDER_LIST_MORE = 1001;
    private static final int REQUEST_CANCEL_ORDER = 1002;
    private static final int REQUEST_CONFIRM_ORDER = 1003;

    private static final int REQUTEST_LOGIN_BACK = 2001;
    /**
     * Request code goWebType passes to startActivityForResult when it opens a server page.
     */
    private static final int REQUTEST_OPEN_WEB = 2002;

    //全部订单
    private static final int REQUEST_ALL_ORDER_LIST = 100;
    //待付款订单
    private static final int REQUEST_WAITPAY_ORDER_LIST = 101;
    //待发货订单
    private static final int REQUEST_TO_ORDER_LIST= 102;
    //已发货订单
    private static final int REQUEST_ED_ORDER_LIST = 103;

    //已完成订单
    private static final int REQUEST_COMPLET_ORDER_LIST = 104;

    // 分页加载的请求码
    private static final int DIV_REQUEST_ALL_ORDER_LIST = 10001;
    /**
     * Each paging code pairs with the first-page code of the same tab: 10001 with 100 for all
     * orders, through 10005 with 104 for completed. getData picks one of the pair by its isFirst
     * flag.
     */
    private static final int DIV_REQUEST_WAITPAY_ORDER_LIST = 10002;
    private static final int DIV_REQUEST_TO_ORDER_LIST = 10003;
    private static final int DIV_REQUEST_ED_ORDER_LIST = 10004;
    private static final int DIV_REQUEST_COMPLET_ORDER_LIST = 10005;

    /**
     * Tags the payment request sent by toPay through httpUtilz. On code 200 its reply reloads the
     * current tab from page one, and the server message is toasted either way.
     */
    private static final int PRODUCTPAY = 108;

    private OrderDataAdapter adapter;
    /**
     * The adapter setAdapter installs. Its groups and children come straight from order_div, so a
     * change to order_div shows only after notifyDataSetChanged or a new setAdapter call.
     */
    private OrderDataAdapter1 adapter1;
    private ListView listview;
    private List<OrderVo> data;
    private ExpandableListView dataListView;
    /**
     * Page number the next getData call puts in the URL. It is reset to 1 for a first-page load
     * and incremented after each successful page reply, so it stays one ahead of the last page
     * shown.
     */
    private int currentPage = 1;

    private int iTotalOrders = 0;
    private int iLoadOrders = 0;
    /**
     * Read only by the initData scroll listener, to choose between the 'all loaded' and 'loading
     * next' toasts.
     */
    private boolean isCompleted = false;
    /**
     * True while a paging request is in flight, so the bottom-of-list check in onCreate does not
     * send the same page twice. Both okhttp callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Selected tab as a status string: "0" for all orders, "1" to "4" for the single-status tabs.
     * Paging and the reloads after a status change reuse it.
     */
    private String currentStatus = "0";

    /**
     * Filled by ProductOrdersActivity$$ViewBinder during ButterKnife.bind, which needs these
     * fields to be non-private; they stay null until bind has run.
     */
    @Bind(R.id.index_nav_btn_01)
    ImageView indexNavBtn01;
    @Bind(R.id.index_nav_btn_03)
    ImageView indexNavBtn03;
    /**
     * Second HTTP helper, used for the payment and order-status requests. Its success callback
     * dispatches on PRODUCTPAY and CHANGEORDERTYPE11.
     */
    private HttpUtil httpUtilz;
    /**
     * The confirm-receipt dialog last shown, kept so that dialog's cancel button can dismiss it.
     */
    private AlertDialog show_pay;
    /**
     * Helper for every order-list request. The request code passed to get comes back in onSuccess,
     * where it decides whether the reply replaces or appends to order_div.
     */
    private OkhttpUtils okhttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_orders);
        // bind must follow setContentView so the two navigation views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // dataListView must already be assigned here; in this class only initViews assigns it.
        // AbsListView keeps one scroll listener, so this listener and the one set in initData
        // replace each other, and only the later call stays active.
        dataListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        // Example: on the "2" tab after the first page, currentPage is 2. Stopping
                        // on the last row sends page=2 tagged DIV_REQUEST_TO_ORDER_LIST, and the
                        // reply is appended.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading) {
                            // "0" is sent as "" because getData's paging branch has no case for
                            // "0" and would match no request code.
                            if ("0".equals(currentStatus)) {
                                getData("",false);
                            } else {
                                getData(currentStatus,false);
                            }

                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        // Client for the App Indexing API. It is connected in onStart and disconnected in onStop.
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // Callback for every okhttp order-list request. It closes the progress dialog and clears
        // isLoading before parsing, so the scroll listener may ask for the next page again.
        okhttpUtils = new OkhttpUtils(this,100, new OkListener() {
            @Override
            public void onSuccess(int RequestCode, String content) {
                closeProgressDlg();
                isLoading = false;
                Log.e("","订单状态修改===="+content);
                Gson gson = new Gson();
                // The body is parsed as an OrderListBean whatever the request code. Only code 200
                // goes on; any other code toasts the server message and leaves order_div and
                // currentPage unchanged.
                OrderListBean orderListBean = gson.fromJson(content, OrderListBean.class);
                    Log.e("","GsonGson"+content);
                    if (orderListBean.getCode() == 200) {
                        OrderListBean.DataBean data = orderListBean.getData();
                        // A null data block means no orders came back. The else branch clears the
                        // list only when the request was a first-page load, so an empty later page
                        // leaves what is already shown.
                        if(data!=null){
                            pageOrders = data.getOrder();

                        // First-page codes replace order_div and rebuild the adapter. Paging codes
                        // append and expand every group. Every case adds one to currentPage: a
                        // first page of all orders leaves it at 2, and the next paging reply makes
                        // it 3.
                        switch (RequestCode){
                            case REQUEST_ALL_ORDER_LIST://全部订单
                                order_div.clear();
                                order_div.addAll(pageOrders);
                                // setAdapter reinstalls adapter1 and expands every group, which
                                // makes the goods rows visible without a tap.
                                setAdapter();
                                currentPage++;
                                break;
                            case REQUEST_WAITPAY_ORDER_LIST://待付款订单
                                if(order!=null){
                                    order.clear();
                                }
                                order_div.clear();
                                order_div.addAll(pageOrders);
                                setAdapter();
                                currentPage++;
                                break;
                            case REQUEST_TO_ORDER_LIST://待发货订单
                                if(order!=null){
                                    order.clear();
                                }
                                order_div.clear();
                                order_div.addAll(pageOrders);
                                setAdapter();
                                currentPage++;
                                break;
                            case REQUEST_ED_ORDER_LIST://已发货订单
                                if(order!=null){
                                    order.clear();
                                }
                                order_div.clear();
                                order_div.addAll(pageOrders);
                                setAdapter();
                                currentPage++;
                                break;
                            case REQUEST_COMPLET_ORDER_LIST://已完成订单
                                if(order!=null){
                                    order.clear();
                                }
                                order_div.clear();
                                order_div.addAll(pageOrders);
                                setAdapter();
                                currentPage++;
                                break;
                            case DIV_REQUEST_ALL_ORDER_LIST:
                                order_div.addAll(pageOrders);
                                Log.e("","全部分页"+order_div.size());
                                dataListView.setGroupIndicator(null);
                                int groupCount1 = dataListView.getCount();
                                Log.e("","1全部分页"+groupCount1);
                                // Expands every group from index 0, including ones already open,
                                // so the newly appended orders also show their goods.
                                for (int i=0; i<order_div.size(); i++)
                                {
                                    dataListView.expandGroup(i);
                                }
                                // Tells the list that order_div grew, so the new groups are drawn.
                                adapter1.notifyDataSetChanged();
                                currentPage++;
                                break;
                            case DIV_REQUEST_WAITPAY_ORDER_LIST:
                                order_div.addAll(pageOrders);
                                for (int i=0; i<order_div.size(); i++)
                                {
                                    dataListView.expandGroup(i);
                                }
                                adapter1.notifyDataSetChanged();
                                currentPage++;
                                break;
                            case DIV_REQUEST_TO_ORDER_LIST:
                                order_div.addAll(pageOrders);
                                for (int i=0; i<order_div.size(); i++)
                                {
                                    dataListView.expandGroup(i);
                                }
                                adapter1.notifyDataSetChanged();
                                currentPage++;
                                break;
                            case DIV_REQUEST_ED_ORDER_LIST:
                                order_div.addAll(pageOrders);
                                for (int i=0; i<order_div.size(); i++)
                                {
                                    dataListView.expandGroup(i);
                                }
                                adapter1.notifyDataSetChanged();
                                currentPage++;
                                break;
                            case DIV_REQUEST_COMPLET_ORDER_LIST:
                                order_div.addAll(pageOrders);
                                for (int i=0; i<order_div.size(); i++)
                                {
                                    dataListView.expandGroup(i);
                                }
                                adapter1.notifyDataSetChanged();
                                currentPage++;
                                break;

                        }
                        }else {
                       Log.e("1","的");
                            if(order!=null){
                                order.clear();
                            }
                            // isFirstPage holds the flag of the most recent getData call, not
                            // necessarily of the request that produced this reply.
                            if(isFirstPage){
                                order_div.clear();
                                setAdapter();
                            }

                    }

                } else {
                    Toast.makeText(mContext, orderListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int requestCode, IOException exception) {
                // currentPage was not advanced, so clearing isLoading lets the next bottom hit ask
                // for the same page again.
                closeProgressDlg();
                isLoading = false;
                showToast(R.string.request_time_out);

            }
        });



        // overridePendingTransition(0, 0) right after finish suppresses the exit animation.
        indexNavBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ProductOrdersActivity.this.overridePendingTransition(0, 0);

            }
        });


        // Replaces this screen with CertActivity1 instead of stacking it, again without a
        // transition.
        indexNavBtn03.setOnClickListener(new View.OnClickListener(){

            @Override
            public  void  onClick(View v){

                    Intent intent = new Intent(ProductOrdersActivity.this, CertActivity1.class);
                    ProductOrdersActivity.this.startActivity(intent);
                    ProductOrdersActivity.this.finish();
                    ProductOrdersActivity.this.overridePendingTransition(0, 0);

            }

        });

        // Handles the payment and status-change replies. Its timeout and error callbacks do
        // nothing, so those requests end without any message to the user.
        httpUtilz = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {

            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {

            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                // Both branches parse a ReturnResultBean. On code 200 they reload the current tab
                // with isFirst true, so the changed order shows its new status.
                if(RequestCode==PRODUCTPAY){
                    Gson gson = new Gson();
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    if(returnResultBean.getCode()==200){
                        getData(currentStatus,true);
                        Toast.makeText(mContext,returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext,returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                if(RequestCode==CHANGEORDERTYPE11){
                    Gson gson = new Gson();
                    Log.e("4333333333333","订单状态cv fv===="+content);
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    if(returnResultBean.getCode()==200){
                        getData(currentStatus,true);
                    }
                    Toast.makeText(mContext,""+returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The status extra picks the starting tab; a missing extra means all orders.
        currentStatus = getIntent().getStringExtra(INTENT_PARAM_STATUS);
        if (currentStatus == null) {
            currentStatus = "0";
        }

        // parseInt throws NumberFormatException for a non-numeric extra. Status "4" has no case,
        // so no tab is checked and nothing loads until a tab is clicked, although currentStatus is
        // already "4".
        int status = Integer.parseInt(currentStatus);
        switch (status) {
            case 0: {
                RadioButton radioButton = (RadioButton) findViewById(R.id.allOrderButton);
                radioButton.setChecked(true);
                // The all-orders tab passes "", so the URL carries an empty type.
                getData("",true);
                break;
            }
            case 1: {
                RadioButton radioButton = (RadioButton) findViewById(R.id.forPayOrderButton);
                radioButton.setChecked(true);
                getData("1",true);
                break;
            }
            case 2: {
                RadioButton radioButton = (RadioButton) findViewById(R.id.forDispatchOrderButton);
                radioButton.setChecked(true);
                getData("2",true);
                break;
            }
            case 3: {
                RadioButton radioButton = (RadioButton) findViewById(R.id.forReceiveOrderButton);
                radioButton.setChecked(true);
                getData("3",true);
                break;
            }

        }
    }

    /**
     * Handles clicks for the views registered in initViews and for order-row actions. Each tab
     * button stores its status in currentStatus before loading page one, so later paging uses the
     * same tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack: {
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.imgMore: {
                showMenu(v);
                break;
            }
            // 全部订单
            case R.id.allOrderButton: {
                currentStatus = "0";
                getData("",true);
                break;
            }
            // 待付款
            case R.id.forPayOrderButton: {
                currentStatus = "1";
                getData("1",true);
                break;
            }
            // 待发货
            case R.id.forDispatchOrderButton: {
                currentStatus = "2";
                getData("2",true);
                break;
            }
            // 已发货
            case R.id.forReceiveOrderButton: {
                currentStatus = "3";
                getData("3",true);
                break;
            }
            // 已完成
            case R.id.forEvaluateOrderButton: {
                currentStatus = "4";
                getData("4",true);
                break;
            }
            // These row actions read the order id from the clicked view's tag and map to goWebType
            // page types 0 to 4. Confirm receipt is the exception: it posts directly through
            // confirmOrder.
            case R.id.applyRefundTextView: {
                goWebType(v, 0);
                break;
            }
            case R.id.applyReturnTextView: {
                goWebType(v, 1);
                break;
            }
            case R.id.viewExpressTextView: {
                goWebType(v, 2);
                break;
            }
            case R.id.confirmReceiveTextView: {
                confirmOrder(v);
                break;
            }
            case R.id.takeDeliveryCodeTextView: {
                goWebType(v, 3);
                break;
            }
            case R.id.commentOrderTextView: {
                goWebType(v, 4);
                break;
            }


            default: {
                break;
            }
        }
    }

    /**
     * Opens one of five server pages for an order in WebViewActivity: type picks the title and
     * path, and the order id and access token go into the query string. Example: type 2 with tag
     * 17 loads RestfulServer + "/AppShop/MyLogistics.aspx?OrderId=17&sessionid=" plus the token.
     * Without a valid token it only shows the login prompt.
     */
    private void goWebType(View v, int type) {

        if (AppUtils.IsValidAccessToken()) {
            // The clicked view's tag must hold the order id; a view with no tag makes toString
            // throw a NullPointerException.
            String orderId = v.getTag().toString();
            String url = "";
            String title = "";

            Intent intent = new Intent(this, WebViewActivity.class);

            switch (type){
                case 0: title = "申请退款";
                    url = app.getAppConfig().RestfulServer + "/AppShop/ApplyRefund.aspx?OrderId=" + orderId + "&sessionid=" + Preferences.getAccessToken();
                    break;
                case 1: title = "申请退货";
                    url = app.getAppConfig().RestfulServer + "/AppShop/ApplyReturn.aspx?OrderId=" + orderId + "&sessionid=" + Preferences.getAccessToken();
                    break;
                case 2: title = "查看物流";
                    url = app.getAppConfig().RestfulServer + "/AppShop/MyLogistics.aspx?OrderId=" + orderId + "&sessionid=" + Preferences.getAccessToken();
                    break;
                case 3: title = "查看提货码";
                    url = app.getAppConfig().RestfulServer + "/AppShop/ViewQRCode.aspx?OrderId=" + orderId + "&sessionid=" + Preferences.getAccessToken();
                    break;
                case 4: title = "评价订单";
                    url = app.getAppConfig().RestfulServer + "/AppShop/MemberSubmitProductReview.aspx?OrderId=" + orderId + "&sessionid=" + Preferences.getAccessToken();
                    break;
                // Any other type leaves title and url empty, and the web view is still opened with
                // them.
                default:
                    break;
            }

            intent.putExtra("webTitle", title);
            intent.putExtra("webUrl",url);
            startActivityForResult(intent, REQUTEST_OPEN_WEB);

        } else {
            showToast(R.string.toast_login_prompts);
        }
    }

    /**
     * Opens DiscussProductActivity; nothing from v is passed along.
     */
    private void discussProduct(View v) {
        Intent intent = new Intent(this, DiscussProductActivity.class);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(View v) {
        // Nothing is sent until the user confirms. The dialog is non-cancelable, so it closes only
        // through one of its two buttons.
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("确定要取消此订单吗？")
                .setPositiveButton(R.string.button_title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order id is read when OK is tapped, from the tag of the view that
                        // opened the dialog.
                        String orderId = v.getTag().toString();

                        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=CloseOrder";
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("SessionID", Preferences.getAccessToken());
                        params.put("orderId", orderId);
                        // The form carries SessionID and orderId. In this class, closeProgressDlg
                        // in onHttpSuccess, onHttpTimeout and onHttpFailed closes the dialog shown
                        // next.
                        http.post(url, REQUEST_CANCEL_ORDER, params);
                        showProgressDlg();
                    }
                })
                .setNegativeButton(R.string.button_title_cancel, null).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 确认收货
     */
    private void confirmOrder(View v) {
        // Same flow as cancelOrder, but the post goes to action=FinishOrder under
        // REQUEST_CONFIRM_ORDER.
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("确定已收货吗？")
                .setPositiveButton(R.string.button_title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String orderId = v.getTag().toString();
                        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=FinishOrder";
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("SessionID", Preferences.getAccessToken());
                        params.put("orderId", orderId);
                        http.post(url, REQUEST_CONFIRM_ORDER, params);

                        showProgressDlg();
                    }
                })
                .setNegativeButton(R.string.button_title_cancel, null).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void test(View v) {
        showToast(v.getTag().toString());

        Intent intent = new Intent(this, DiscussProductActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Assigns dataListView, which the listener setup in onCreate and setAdapter depend on.
        dataListView = (ExpandableListView) findViewById(R.id.dataListView);

        // The activity handles these clicks itself in onClick. The row action views handled there
        // are not registered here.
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.allOrderButton).setOnClickListener(this);
        findViewById(R.id.forPayOrderButton).setOnClickListener(this);
        findViewById(R.id.forDispatchOrderButton).setOnClickListener(this);
        findViewById(R.id.forReceiveOrderButton).setOnClickListener(this);
        findViewById(R.id.forEvaluateOrderButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        data = new ArrayList<OrderVo>();
        adapter = new OrderDataAdapter();
        adapter1 = new OrderDataAdapter1();
        // When a scroll stops or flings at the last row, this shows either the 'all loaded' or the
        // 'loading next' toast and sets isLoading. It sends no request itself.
        dataListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 停止或惯性滚动时判断是否滚动到底部
                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) {
                    if (dataListView.getLastVisiblePosition() == (dataListView.getCount() - 1)) {
                        if (isCompleted) // 全部加载
                        {
                            showToast(R.string.data_load_complate);
                        } else {
                            // 'Loading next' is toasted only while isLoading is still false, so
                            // repeated bottom hits show it once.
                            if (isLoading != true) {
                                showToast(R.string.data_load_next);
                            }
                            isLoading = true;
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // Looks up the tapped row in data by its row id and opens that order's detail page in
        // WebViewActivity.
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                OrderVo item = data.get((int) id);
                if (item != null) {
                    Intent intent = new Intent(ProductOrdersActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("webUrl", app.getAppConfig()
                            .getProductOrderDetail(item.OrderId));
                    startActivity(intent);
                }

            }
        });
    }
    /**
     * Orders shown in the list, one per group. A first-page reply replaces it, a paging reply
     * appends to it, and OrderDataAdapter1 reads it directly.
     */
    private List<OrderListBean.DataBean.OrderBean> order_div=new ArrayList<>();
    private List<OrderListBean.DataBean.OrderBean> order;
    private List<OrderListBean.DataBean.OrderBean> order1;
    /**
     * The order list from the latest successful reply; the success switch copies it into
     * order_div.
     */
    private List<OrderListBean.DataBean.OrderBean> pageOrders;
    /**
     * Last order-list URL built by getData. getData1 builds its own local variable of the same
     * name instead.
     */
    private String order_url;
    /**
     * Fetches the order list from getOrderData()'s order_list endpoint with the user's id and the
     * status, with no page number, through the inherited http client. It uses the first-page
     * request codes, so a reply would replace the list.
     */
    private void getData1(String status){
        LoginBean2.DataBean user_info = Preferences.getUserInfo();
        String order_url = new AppConfig(this).getOrderData()+"order_list?uid=" + user_info.getId() + "&type=" + status;
        Log.e("","order_urlorder_url"+order_url);
        // A status outside "" and "1" to "4" sends nothing but still shows the progress dialog.
        if ("".equals(status)) {
            http.get(order_url, REQUEST_ALL_ORDER_LIST, 10);
        } else if ("1".equals(status)) {
            http.get(order_url, REQUEST_WAITPAY_ORDER_LIST, 10);
        } else if ("2".equals(status)) {
            http.get(order_url, REQUEST_TO_ORDER_LIST, 10);
        } else if ("3".equals(status)) {
            http.get(order_url, REQUEST_ED_ORDER_LIST, 10);
        }else if ("4".equals(status)) {
            http.get(order_url, REQUEST_COMPLET_ORDER_LIST, 10);
        }

        showProgressDlg();
    }


   /**
    * Flag of the most recent getData call. The success handlers read it to decide whether an empty
    * reply clears the list.
    */
   private boolean isFirstPage = true;

    /**
     * Sends one page request for a status. With isFirst true it restarts at page 1, shows the
     * progress dialog and uses a first-page code. With false it sets isLoading and uses a paging
     * code for currentPage, without a dialog. Example: getData("3", true) sends ...&page=1&type=3
     * tagged 103.
     */
    private void getData(String status,boolean isFirst) {
        LoginBean2.DataBean user_info = Preferences.getUserInfo();
        isFirstPage = isFirst;
        if(isFirst){
            currentPage = 1;
            // The URL is built before "0" is turned into "", so a call with "0" sends type=0 while
            // still using the all-orders request code.
            order_url = new AppConfig(this).RestfulServer+"order/order_list?uid=" + user_info
                    .getUid() + "&page=" + currentPage + "&type=" + status;
            Log.e("买家","order_urlorder_url"+order_url);
            showProgressDlg();
            if ("0".equals(status)) {
                status="";
            }
            if ("".equals(status)) {
                okhttpUtils.get(REQUEST_ALL_ORDER_LIST, order_url);
            } else if ("1".equals(status)) {
                okhttpUtils.get(REQUEST_WAITPAY_ORDER_LIST, order_url);
            } else if ("2".equals(status)) {
                okhttpUtils.get(REQUEST_TO_ORDER_LIST, order_url);
            } else if ("3".equals(status)) {
                okhttpUtils.get(REQUEST_ED_ORDER_LIST, order_url);
            }else if ("4".equals(status)) {
                okhttpUtils.get(REQUEST_COMPLET_ORDER_LIST, order_url);
            }

        }else{
            // isLoading is set before the request, so the scroll listener in onCreate skips
            // further bottom hits until a callback clears it.
            isLoading = true;
            order_url = new AppConfig(this).RestfulServer+"order/order_list?uid=" + user_info
                            .getUid() + "&page=" + currentPage + "&type=" + status;
            Log.e("买家","order_urlorder_url"+order_url);

                    // This branch has no "0" case, so callers pass "" for all orders. A status
                    // that matches no case sends nothing and leaves isLoading true.
                    if ("".equals(status)) {
                        okhttpUtils.get(DIV_REQUEST_ALL_ORDER_LIST, order_url);
                    } else if ("1".equals(status)) {
                        okhttpUtils.get(DIV_REQUEST_WAITPAY_ORDER_LIST, order_url);
                    } else if ("2".equals(status)) {
                        okhttpUtils.get(DIV_REQUEST_TO_ORDER_LIST, order_url);
                    } else if ("3".equals(status)) {
                        okhttpUtils.get(DIV_REQUEST_ED_ORDER_LIST, order_url);
                    }else if ("4".equals(status)) {
                        okhttpUtils.get(DIV_REQUEST_COMPLET_ORDER_LIST, order_url);
                    }

        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Repeats the okhttp onSuccess handling for replies that arrive through the inherited http
     * callbacks, parsing every reply as an order list. Unlike that callback, it does not clear
     * isLoading.
     */
    @Override
    protected void onHttpSuccess(int RequestCode, String content) {
        closeProgressDlg();
        Log.e("","订单状态修改===="+content);
            Gson gson = new Gson();
            OrderListBean orderListBean = gson.fromJson(content, OrderListBean.class);
                Log.e("","GsonGson"+content);
                if (orderListBean.getCode() == 200) {
                    OrderListBean.DataBean data = orderListBean.getData();
                    if(data!=null){
                        pageOrders = data.getOrder();

                            switch (RequestCode){
                                case REQUEST_ALL_ORDER_LIST://全部订单
                                    order_div.clear();
                                    order_div.addAll(pageOrders);
                                    setAdapter();
                                    currentPage++;
                                    break;
                                case REQUEST_WAITPAY_ORDER_LIST://待付款订单
                                    if(order!=null){
                                        order.clear();
                                    }
                                    order_div.clear();
                                    order_div.addAll(pageOrders);
                                    setAdapter();
                                    currentPage++;
                                    break;
                                case REQUEST_TO_ORDER_LIST://待发货订单
                                    if(order!=null){
                                        order.clear();
                                    }
                                    order_div.clear();
                                    order_div.addAll(pageOrders);
                                    setAdapter();
                                    currentPage++;
                                    break;
                                case REQUEST_ED_ORDER_LIST://已发货订单
                                    if(order!=null){
                                        order.clear();
                                    }
                                    order_div.clear();
                                    order_div.addAll(pageOrders);
                                    setAdapter();
                                    currentPage++;
                                    break;
                                case REQUEST_COMPLET_ORDER_LIST://已完成订单
                                    if(order!=null){
                                        order.clear();
                                    }
                                    order_div.clear();
                                    order_div.addAll(pageOrders);
                                    setAdapter();
                                    currentPage++;
                                    break;
                                case DIV_REQUEST_ALL_ORDER_LIST:
                                    order_div.addAll(pageOrders);
                                    Log.e("","全部分页"+order_div.size());
                                    dataListView.setGroupIndicator(null);
                                    int groupCount1 = dataListView.getCount();
                                    Log.e("","1全部分页"+groupCount1);
                                    for (int i=0; i<order_div.size(); i++)
                                    {
                                        dataListView.expandGroup(i);
                                    }
                                    adapter1.notifyDataSetChanged();
                                    currentPage++;
                                    break;
                                case DIV_REQUEST_WAITPAY_ORDER_LIST:
                                    order_div.addAll(pageOrders);
                                    for (int i=0; i<order_div.size(); i++)
                                    {
                                        dataListView.expandGroup(i);
                                    }
                                    adapter1.notifyDataSetChanged();
                                    currentPage++;
                                    break;
                                case DIV_REQUEST_TO_ORDER_LIST:
                                    order_div.addAll(pageOrders);
                                    for (int i=0; i<order_div.size(); i++)
                                    {
                                        dataListView.expandGroup(i);
                                    }
                                    adapter1.notifyDataSetChanged();
                                    currentPage++;
                                    break;
                                case DIV_REQUEST_ED_ORDER_LIST:
                                    order_div.addAll(pageOrders);
                                    for (int i=0; i<order_div.size(); i++)
                                    {
                                        dataListView.expandGroup(i);
                                    }
                                    adapter1.notifyDataSetChanged();
                                    currentPage++;
                                    break;
                                case DIV_REQUEST_COMPLET_ORDER_LIST:
                                    order_div.addAll(pageOrders);
                                    for (int i=0; i<order_div.size(); i++)
                                    {
                                        dataListView.expandGroup(i);
                                    }
                                    adapter1.notifyDataSetChanged();
                                    currentPage++;
                                    break;

                            }
                    }else {
                        Log.e("1","的");
                        if(order!=null){
                            order.clear();
                        }
                        if(isFirstPage){
                            order_div.clear();
                            setAdapter();
                        }

                    }

                } else {
                    Toast.makeText(mContext, orderListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

    /**
     * Timeout and failure only close the dialog and toast; the list and currentPage stay as they
     * were.
     */
    @Override
    protected void onHttpTimeout(int RequestCode) {
        closeProgressDlg();
        showToast(R.string.request_time_out);
    }

    @Override
    protected void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg) {
        closeProgressDlg();
        showToast(ErrorMsg);
    }

    /**
     * Installs adapter1 afresh, removes the group indicator arrows and opens every group. A newly
     * set adapter starts with all groups collapsed, so getCount() here equals the number of
     * orders.
     */
    public  void setAdapter(){
        dataListView.setGroupIndicator(null);
        dataListView.setAdapter(adapter1);
        int groupCount = dataListView.getCount();
        for (int i=0; i<groupCount; i++)
        {
            dataListView.expandGroup(i);
        }
    }

    /**
     * Flat-list adapter whose count comes from order. getView returns a newly inflated
     * ly_order_list_item1 row for every position, with no data bound to it.
     */
    class OrderDataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic).cacheOnDisk(true)
                .build();

        public OrderDataAdapter() {

            mInflater = LayoutInflater.from(ProductOrdersActivity.this);
        }

        @Override
        public int getCount() {

            return order.size();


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
        public View getView(int position, View convertView, ViewGroup parent) {
            mInflater.inflate(R.layout.ly_order_list_item,
                    null);
            View view1 = mInflater.inflate(R.layout.ly_order_list_item1,
                    null);
            View.inflate(parent.getContext(),R.layout.ly_order_list_item_item,null);

            return view1;
        }

    }



    /**
     * Expandable adapter with one group per order in order_div and one child per goods item of
     * that order. It keeps no copy of the data, so it always reflects order_div's current
     * contents. Every id is 0 and hasStableIds is false.
     */
    class OrderDataAdapter1 extends BaseExpandableListAdapter {
        private final LayoutInflater mInflater;
        private final ImageLoader imageLoader ;
        private final DisplayImageOptions option ;

        {
            // Runs as an instance initializer, which is how the final fields get set without a
            // constructor.
            imageLoader = ImageLoader.getInstance();
            option = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_pic)
                    .showImageOnLoading(R.drawable.default_pic)
                    .showImageOnFail(R.drawable.default_pic).cacheOnDisk(true)
                    .build();
        }


      {
            mInflater = LayoutInflater.from(ProductOrdersActivity.this);
        }

        @Override
        public int getGroupCount() {

            return order_div.size();


        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Each order's getGoods() must be non-null, or counting its children throws.
            return order_div.get(groupPosition).getGoods().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView through the GroupViewHoulder in its tag when one is given. Shows the
         * order code and the status label from order_type.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean b, View convertView,
                                 ViewGroup parent) {

            GroupViewHoulder groupViewHoulder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ly_order_list_item1,
                        null);
                groupViewHoulder = new GroupViewHoulder();
                groupViewHoulder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                groupViewHoulder.order_type = (TextView) convertView.findViewById(R.id.order_type);

                convertView.setTag(groupViewHoulder);
            } else {

                groupViewHoulder = (GroupViewHoulder) convertView.getTag();

            }


            groupViewHoulder.shop_name.setText("订单号："+order_div.get(groupPosition).getOrder_code());
            groupViewHoulder.order_type.setText(order_type(order_div.get(groupPosition).getType()));
            return convertView;

        }

        /**
         * Binds one goods item of an order. The summary, address link and action button sit in
         * buttom_end, shown only under the last child, so each order shows its totals and action
         * once.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

            ChildViewHoulder childViewHoulder;
            if (convertView == null) {

               convertView = View.inflate(parent.getContext(), R.layout.ly_order_list_item_item, null);

                childViewHoulder = new ChildViewHoulder();
                childViewHoulder.buttom_end = (LinearLayout) convertView.findViewById(R.id.buttom_end);
                childViewHoulder.discret_order = (TextView) convertView.findViewById(R.id.discret_order);
                childViewHoulder.sure_revice = (TextView) convertView.findViewById(R.id.sure_revice);
                childViewHoulder.merm_price = (TextView) convertView.findViewById(R.id.merm_price);
                childViewHoulder.look_address = (TextView) convertView.findViewById(R.id.look_address);
                childViewHoulder._num = (TextView) convertView.findViewById(R.id._num);
                childViewHoulder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
                childViewHoulder.order_sell_price = (TextView) convertView.findViewById(R.id.order_sell_price);
                childViewHoulder.num_order = (TextView) convertView.findViewById(R.id.num_order);
                childViewHoulder.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);



                convertView.setTag(childViewHoulder);
            } else {

                childViewHoulder = (ChildViewHoulder) convertView.getTag();

            }
            childViewHoulder.order_goods_name.setText(order_div.get(groupPosition).getGoods().get(childPosition).getGoods_name());
            childViewHoulder.order_sell_price.setText(""+order_div.get(groupPosition).getGoods().get(childPosition).getMoney());
            childViewHoulder.num_order.setText("x"+order_div.get(groupPosition).getGoods().get(childPosition).getNum());
            // The order total goes through its string form into a double, so a non-numeric money
            // value throws NumberFormatException. Example: two goods and money 59.9 give "共2件商品
            // 合计：59.9".
            Double all_money = Double.parseDouble(""+order_div.get(groupPosition).getMoney());
            childViewHoulder.discret_order.setText("共"+order_div.get(groupPosition).getGoods().size()+"件商品  合计："+all_money);
            // The image URL is pic_index_url followed by the goods logo path. The options show
            // default_pic while loading, on failure and for an empty URL.
            StringBuilder stringBuilder = new StringBuilder(new AppConfig(parent.getContext()) .pic_index_url);
            String url = stringBuilder.append(order_div.get(groupPosition).getGoods().get(childPosition).getLogo()).toString();

            imageLoader.displayImage(url, childViewHoulder.order_goods_pic , option);

            // The order type picks the action button: 1 enables payment, 3 enables confirm
            // receipt, and 2 and 4 show disabled labels. Any other number keeps whatever text and
            // enabled state the recycled view had, and a non-numeric type throws.
            switch (Integer.parseInt(order_div.get(groupPosition).getType())){
                case 1:
                    childViewHoulder.sure_revice.setText("去支付");
                    childViewHoulder.sure_revice.setEnabled(true);
                    break;
                case 2:
                    childViewHoulder.sure_revice.setText("待发货");
                    childViewHoulder.sure_revice.setEnabled(false);
                    break;
                case 3:
                    childViewHoulder.sure_revice.setText("确认收货");
                    childViewHoulder.sure_revice.setEnabled(true);
                    break;
                case 4:
                    childViewHoulder.sure_revice.setText("已收货");
                    childViewHoulder.sure_revice.setEnabled(false);
                    break;

            }

           // Recycled rows may have had the summary shown, so non-last children need the explicit
           // GONE.
           if(isLastChild){
               childViewHoulder.buttom_end.setVisibility(View.VISIBLE);
           }else {
               childViewHoulder.buttom_end.setVisibility(View.GONE);
           }
            final ChildViewHoulder houlder = childViewHoulder;
            // The listener dispatches on the button's current text, so the labels set above and
            // the case strings below must stay identical.
            childViewHoulder.sure_revice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = houlder.sure_revice.getText().toString().trim();
                    switch (name){
                        case "确认收货":
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ProductOrdersActivity.this).setTitle("提示").setMessage("是否确定收货?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the status change for this order's id. The reply is
                                    // handled in httpUtilz's CHANGEORDERTYPE11 branch, which
                                    // reloads the tab on success.
                                    changeOrderType(groupPosition ,Integer.parseInt(""+order_div.get(groupPosition).getId()), Integer.parseInt(order_div.get(groupPosition).getType())+1);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // show_pay refers to this dialog because builder1.show()
                                    // assigned it just below.
                                    show_pay.dismiss();
                                }
                            });
                            show_pay = builder1.show();
                            break;
                        case "已收货":
                            break;
                        case "去支付":
                            // PayActivity receives the order id as a string, the order's money as
                            // getMoney returns it, and inType "shop_pay".
                            Intent intent = new Intent(ProductOrdersActivity.this, PayActivity.class);
                            intent.putExtra("order_id",""+order_div.get(groupPosition).getId());
                            intent.putExtra("money",order_div.get(groupPosition).getMoney());
                            intent.putExtra("inType","shop_pay");
                            startActivity(intent);

                            break;
                        case "待发货":
                            break;

                    }
                }
            });
  // Passes the whole order to AddressDatial as an Intent extra, which putExtra accepts only for a
  // Serializable or Parcelable value.
  childViewHoulder.look_address.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          Intent intent = new Intent(ProductOrdersActivity.this,AddressDatial.class);
          intent.putExtra("address",order_div.get(groupPosition));
          startActivity(intent);
      }
  });

            return convertView;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Goods rows are not selectable; taps are handled by the click listeners on their
            // buttons.
            return false;
        }



    }

    /**
     * Maps status "1" to "4" to the group header label. Any other value, including null, gives an
     * empty string.
     */
    public String order_type(String type){

        return "1".equals(type)?"等待买家付款":"2".equals(type)?"等待卖家发货":"3".equals(type)?"卖家已发货":"4".equals(type)?"订单完成":"";
    }


    /**
     * Holds the two header text views of a group view, kept in its tag for reuse.
     */
    class GroupViewHoulder {
        public TextView shop_name;
        public TextView order_type;

    }
    /**
     * Holds the child row's views, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    class ChildViewHoulder {
        LinearLayout buttom_end;
        TextView discret_order;
        TextView sure_revice;
        TextView merm_price;
        TextView look_address;
        TextView _num;
        TextView order_goods_name;
        TextView order_sell_price;
        ImageView order_goods_pic;
        TextView num_order;

    }

    private GoogleApiClient client;
 private    GoogleApiClient client2;


    /**
     * Describes this screen as a completed view action for App Indexing. onStart and onStop each
     * build a new one.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ProductOrders Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Connects the indexing client before starting the view action.
     */
    @Override
    public void onStart() {
        super.onStart();
        client2.connect();
        AppIndex.AppIndexApi.start(client2, getIndexApiAction());
    }

    /**
     * Ends the view action before disconnecting, the reverse of onStart's order.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client2, getIndexApiAction());
        client2.disconnect();
    }

    /**
     * Requests payment for the order at groupPosition through httpUtilz; the reply arrives in the
     * PRODUCTPAY branch.
     */
    private void toPay(int groupPosition) {
        String url = new AppConfig(this).RestfulServer+"order/order_zhif?id="+order_div.get(groupPosition).getId();
        Log.e("","urlurlurlurl"+url);
        httpUtilz.get(url,PRODUCTPAY,10);
    }
    private static final int CHANGEORDERTYPE =106;
      /**
       * Request code for changeOrderType's request, matched in httpUtilz's success callback.
       */
      private    static final int CHANGEORDERTYPE11 =45454;

    /**
     * Requests order_type for the given id with a fixed type=4 in the URL. groupPosition and type
     * do not reach the request.
     */
    public void changeOrderType(int groupPosition,int id,int type){
        String url = new AppConfig(this).RestfulServer+"order/order_type?id="+id+"&type=4";
        Log.e("&type=4","&type=4"+url);
        httpUtilz.get(url,CHANGEORDERTYPE11,10);

    }

}
