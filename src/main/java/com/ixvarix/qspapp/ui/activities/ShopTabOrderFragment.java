/*
 * Shows the first page of the logged-in user's orders as two-line list rows, and opens the order
 * screen when one is tapped. rows feeds the SimpleAdapter, and types holds each order's status at
 * the same index, so the click handler can read the status by position. loadOrders runs when the
 * view is created and again on every onShow. It first empties both lists, then either shows a
 * login prompt or fetches order/order_list and refills them. The empty text view also serves as
 * the login link while no valid token exists.
 */
package com.ixvarix.qspapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.OrderListBean;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main-screen tab 1: the user's orders (first page of order/order_list, all statuses). A tap on
 * an order opens the order screen at that order's status.
 */
public class ShopTabOrderFragment extends BaseFragMent {
    /**
     * This request code goes both to the OkhttpUtils constructor and to get, and the callbacks
     * receive it back as requestCode.
     */
    private static final int REQUEST_ORDERS = 100;

    private TextView emptyTextView;
    private SimpleAdapter adapter;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<String> types = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_shop_order, container, false);
        emptyTextView = (TextView) v.findViewById(R.id.shop_order_empty);
        ListView listView = (ListView) v.findViewById(R.id.shop_order_lv);
        // Each row map binds the key "title" to text1 and the key "info" to text2.
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onSuccess adds to rows and types together, so position indexes both lists.
                String type = types.get(position);
                Intent intent = new Intent(getActivity(), ProductOrdersActivity.class);
                // The order screen opens the tabs 1 to 3 by status, "0" for all orders.
                intent.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS,
                        "1".equals(type) || "2".equals(type) || "3".equals(type) ? type : "0");
                startActivity(intent);
            }
        });
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only opens login while the token is invalid. After a load, the same view
                // shows the no-orders text, and tapping it does nothing.
                if (!AppUtils.IsValidAccessToken()) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
            }
        });
        loadOrders();
        return v;
    }

    @Override
    public void onShow() {
        // Reloads every time the tab is shown, so changes made on other screens appear without
        // recreating the view.
        loadOrders();
    }

    private void loadOrders() {
        // Clearing and notifying before the login check means a logged-out user never sees rows
        // left over from an earlier load.
        rows.clear();
        types.clear();
        adapter.notifyDataSetChanged();
        // Both checks are needed because the URL below reads the uid from the stored user info.
        if (!AppUtils.IsValidAccessToken() || Preferences.getUserInfo() == null) {
            emptyTextView.setText("您还未登录，点击登录");
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        emptyTextView.setVisibility(View.GONE);
        // Only page 1 is requested, and type is left empty to cover all statuses.
        String url = app.getAppConfig().RestfulServer + "order/order_list?uid="
                + Preferences.getUserInfo().getUid() + "&page=1&type=";
        showProgressDlg();
        new OkhttpUtils(getActivity(), REQUEST_ORDERS, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                closeProgressDlg();
                OrderListBean bean = new Gson().fromJson(response, OrderListBean.class);
                // A non-200 code shows the server message and leaves the list empty, so the
                // no-orders text appears.
                if (bean.getCode() != 200) {
                    showToast(bean.getMsg());
                } else if (bean.getData() != null) {
                    for (OrderListBean.DataBean.OrderBean order : bean.getData().getOrder()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", "订单号：" + order.getOrder_code());
                        // For example, an order with type "2" and money 35.5 reads "等待卖家发货
                        // 合计：￥35.5".
                        row.put("info", typeName(order.getType()) + "  合计：￥" + order.getMoney());
                        rows.add(row);
                        types.add(order.getType());
                    }
                }
                adapter.notifyDataSetChanged();
                // This is the only place the text switches to no-orders, replacing the login
                // prompt set above.
                emptyTextView.setText("暂无订单");
                emptyTextView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int requestCode, IOException e) {
                closeProgressDlg();
                // On a network error the list stays empty, and the empty view stays hidden because
                // it was set to GONE before the request.
                showToast(R.string.request_time_out);
            }
        }).get(REQUEST_ORDERS, url);
    }

    /**
     * Statuses "1" to "4" map to awaiting payment, awaiting shipment, shipped and completed. Any
     * other value, including null, gives an empty label.
     */
    private static String typeName(String type) {
        return "1".equals(type) ? "等待买家付款" : "2".equals(type) ? "等待卖家发货"
                : "3".equals(type) ? "卖家已发货" : "4".equals(type) ? "订单完成" : "";
    }
}
