/*
 * Shows a fixed about page whose only changing content is the app version, read through
 * AppUtils.GetVersion and prefixed with its label. The back image finishes the activity.
 */
package com.ixvarix.qspapp.ui.activities.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.AppUtils;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about);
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
        // The activity is its own click listener, and onClick dispatches on the view id.
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.versionTextView)).setText("版本：" + AppUtils.GetVersion(this));
    }
}
