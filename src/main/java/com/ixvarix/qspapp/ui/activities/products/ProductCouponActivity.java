/*
 * Parses the coupon JSON array passed under INTENT_PARAM_COUPON_CONTENT into one text row per
 * coupon and shows the rows in a list. Each element is copied into a CouponVo, then formatted as
 * price, condition and time.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.CouponVo;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品可领优惠券：CouponContent 为优惠券（CouponVo）的 JSON 数组
 */
public class ProductCouponActivity extends BaseActivity {
    public static String INTENT_PARAM_COUPON_CONTENT = "coupon_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_coupon);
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
        List<String> rows = new ArrayList<>();
        try {
            // Malformed JSON throws JSONException. Rows parsed before the failure are kept, a
            // toast says there are no coupons, and the list adapter is still set.
            JSONArray array = new JSONArray(getIntent().getStringExtra(INTENT_PARAM_COUPON_CONTENT));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CouponVo coupon = new CouponVo();
                // The opt methods don't throw. A missing Price gives NaN, and a missing string
                // field gives an empty string.
                coupon.Price = o.optDouble("Price");
                coupon.Condition = o.optString("Condition");
                coupon.Time = o.optString("Time");
                // For example, Price 5, Condition "over 50" and Time "June" give "￥5.00  over 50"
                // with "June" on a second line.
                rows.add(String.format("￥%.2f  %s\n%s", coupon.Price, coupon.Condition, coupon.Time));
            }
        } catch (JSONException e) {
            showToast("没有可领取的优惠券");
        }
        ((ListView) findViewById(R.id.couponListView)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
