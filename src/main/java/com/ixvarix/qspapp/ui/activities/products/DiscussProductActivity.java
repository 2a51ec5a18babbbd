/*
 * Shows a static evaluation screen from its layout. It takes no intent extras and loads nothing,
 * and its only behaviour is a back button that finishes it.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.os.Bundle;
import android.view.View;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 商品评价（订单列表的评价入口，不带参数）
 */
public class DiscussProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_product);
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
        // The activity is its own click listener, and onClick acts only on the back id.
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }
}
