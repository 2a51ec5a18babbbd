/*
 * initData reads the extras into orderId, money and inType, which the later steps use, and a click
 * starts aliPay or wxPay. aliPay runs PayTask on a worker thread and hands the result back to the
 * UI thread. There, onAliPayResult parses it with PayResult and, for a shop order with status
 * 9000, calls reportPaid. reportPaid opens ProductOrdersActivity with status "2" and closes this
 * screen when the server answers code 200.
 */
package com.ixvarix.qspapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.PayResult;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.ui.activities.products.ProductOrdersActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

/**
 * Pays an order ("order_id", "money") of the shop ("inType" shop_pay) or of a delivery (car_pay)
 * with Alipay or WeChat, and shows the outcome. A paid shop order is reported to order/order_zhif
 * and then the orders waiting for dispatch are shown.
 */
public class PayActivity extends BaseActivity {
    /**
     * Request code for the order_zhif call, passed to OkhttpUtils and get().
     */
    private static final int PRODUCTPAY = 108;

    private TextView stateTextView;
    /**
     * Set in initData from the extras; null when the caller did not supply them.
     */
    private String orderId;
    private String money;
    private String inType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.pay_alipay).setOnClickListener(this);
        findViewById(R.id.pay_wechat).setOnClickListener(this);
        stateTextView = (TextView) findViewById(R.id.pay_state_tv);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("money");
        inType = getIntent().getStringExtra("inType");
        ((TextView) findViewById(R.id.pay_money_tv)).setText(money);
        ((TextView) findViewById(R.id.pay_order_tv)).setText(orderId == null ? "" : "订单号：" + orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.pay_alipay:
                aliPay();
                break;
            case R.id.pay_wechat:
                wxPay();
                break;
        }
    }

    private void aliPay() {
        // Any inType other than car_pay, null included, is titled as a shop order.
        String subject = "car_pay".equals(inType) ? "快送订单" : "商城订单";
        // Builds key="value" pairs joined by '&'. Example: order 123 and money 9.9 give
        // out_trade_no="123"&subject="商城订单"&total_fee="9.9". The values are inserted as given.
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + money + "\"";
        // PayTask blocks, so it must run off the main thread.
        new Thread() {
            @Override
            public void run() {
                final String result = new PayTask(PayActivity.this).pay(orderInfo, true);
                // runOnUiThread is needed because onAliPayResult touches views, which must happen
                // on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(result);
                    }
                });
            }
        }.start();
    }

    private void onAliPayResult(String result) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // 9000 shows success and 8000 shows that the result is still being confirmed. Any other
        // status counts as not paid, including null from a string without resultStatus.
        if (TextUtils.equals(resultStatus, "9000")) {
            stateTextView.setText("支付成功");
            showToast("支付成功");
            // Only shop orders are reported to the server; a car_pay order only updates the
            // screen.
            if ("shop_pay".equals(inType)) {
                reportPaid();
            }
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 8000 is not treated as paid, so reportPaid is not called and the screen stays.
            stateTextView.setText("支付结果确认中");
            showToast("支付结果确认中");
        } else {
            stateTextView.setText("未支付");
            showToast("支付失败:" + payResult.getMemo());
        }
    }

    private void reportPaid() {
        // Uses the RestfulServer base, not the getRestfulServer_new base that the goods list uses.
        String url = app.getAppConfig().RestfulServer + "order/order_zhif?id=" + orderId;
        new OkhttpUtils(this, PRODUCTPAY, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                ReturnResultBean returnResultBean = new Gson().fromJson(response, ReturnResultBean.class);
                // The server's msg is shown whatever the code; only code 200 leaves the screen.
                showToast(returnResultBean.getMsg());
                if (returnResultBean.getCode() == 200) {
                    Intent intent = new Intent(PayActivity.this, ProductOrdersActivity.class);
                    // Status "2" selects which orders ProductOrdersActivity lists. finish() then
                    // removes the pay screen, so back does not return to it.
                    intent.putExtra(ProductOrdersActivity.INTENT_PARAM_STATUS, "2");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(int requestCode, IOException e) {
                // A failed report leaves this screen open, although the Alipay status was already
                // 9000.
                showToast(R.string.request_time_out);
            }
        }).get(PRODUCTPAY, url);
    }

    private void wxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The checks run in order: no WeChat app, then an app too old for payment, then the
        // unsupported message. No branch starts a payment.
        if (!api.isWXAppInstalled()) {
            showToast("没有安装微信");
        } else if (!api.isWXAppSupportAPI()) {
            showToast("当前微信版本不支持支付功能");
        } else {
            // No server call gives WeChat prepay data for an order, so it cannot be paid this way.
            showToast("暂不支持微信支付");
        }
        // The state reads not paid on every path, since no branch above pays.
        stateTextView.setText("未支付");
    }
}
