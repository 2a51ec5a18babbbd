/*
 * Shows a points figure passed in by the caller and opens the prize history as a web page. Both
 * clickable views are wired in initViews and routed by id in onClick.
 */
package com.ixvarix.qspapp.ui.activities.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 抽奖：显示个人中心传入的积分，中奖记录为网页
 */
public class LotteryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.lotteryHistoryView:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.INTENT_PARAM_TITLE, "中奖记录");
                // The history URL comes from the app configuration, not from this activity's
                // intent. WebViewActivity receives just the title and URL extras.
                intent.putExtra(WebViewActivity.INTENT_PARAM_URL, app.getAppConfig().getLotteryHistory());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.lotteryHistoryView).setOnClickListener(this);
    }

    /**
     * The caller must put "points" as a String extra. getStringExtra does not return an int extra
     * stored under the same name.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.pointsTextView)).setText("我的积分：" + getIntent().getStringExtra("points"));
    }
}
