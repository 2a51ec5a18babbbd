/*
 * Shows a product's promotion and gift texts, each passed as its own intent extra, in two text
 * views with a label in front. showContent handles each extra on its own, hiding a view whose
 * content is empty and otherwise setting label plus content.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 商品优惠信息：促销和赠品内容，空的一项不显示
 */
public class ProductPreferentialInfoActivity extends BaseActivity {
    /**
     * These are the keys callers must use. Both extras are expected to be present, since
     * showContent calls isEmpty on each value.
     */
    public static String INTENT_PARAM_PROMOTION_CONTENT = "promotion_content";
    public static String INTENT_PARAM_GIFT_CONTENT = "gift_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_preferential_info);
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
        showContent(R.id.promotionTextView, "促销：", getIntent().getStringExtra(INTENT_PARAM_PROMOTION_CONTENT));
        showContent(R.id.giftTextView, "赠品：", getIntent().getStringExtra(INTENT_PARAM_GIFT_CONTENT));
    }

    private void showContent(int id, String label, String content) {
        TextView textView = (TextView) findViewById(id);
        if (content.isEmpty()) {
            // GONE takes the view out of the layout, so an empty entry leaves no blank space.
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label + content);
        }
    }
}
