/*
 * Shows an order's code, recipient, phone and address, taken from an order object passed
 * serialized under the extra "address".
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.OrderListBean;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 订单收货地址
 */
public class AddressDatial extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_datial);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extra holds the whole OrderBean, not just an address, and must be of that
        // Serializable type, or the cast fails. Each field below is shown after its own label.
        OrderListBean.DataBean.OrderBean order = (OrderListBean.DataBean.OrderBean) getIntent().getSerializableExtra("address");
        ((TextView) findViewById(R.id.order_code_tv)).setText("订单号：" + order.getOrder_code());
        ((TextView) findViewById(R.id.recipient_tv)).setText("收货人：" + order.getName());
        ((TextView) findViewById(R.id.phone_tv)).setText("联系方式：" + order.getPhone());
        ((TextView) findViewById(R.id.address_tv)).setText("收货地址：" + order.getAddress());
    }
}
