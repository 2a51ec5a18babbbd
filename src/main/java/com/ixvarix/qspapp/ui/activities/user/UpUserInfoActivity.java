/*
 * Profile hub screen: shows the stored username and opens a separate screen for each editable
 * field (nickname, password, phone, city). initViews, run by BaseActivity from setContentView
 * during onCreate, caches the username label and wires the five click targets. onResume then
 * refills the label from Preferences.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

/**
 * 个人资料：显示当前用户，进入修改昵称、密码、手机号和城市
 */
public class UpUserInfoActivity extends BaseActivity {

    /**
     * Set in initViews, which runs inside onCreate before the first onResume, so onResume can use
     * it.
     */
    private TextView usernameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_user_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so a name changed on a sub-screen shows when the user returns; with
        // no stored user the label keeps its current text.
        LoginBean2.DataBean user = Preferences.getUserInfo();
        if (user != null) {
            usernameTextView.setText(user.getUsername());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.up_nickname:
                startActivity(new Intent(this, ChangeNickNameActivity.class));
                break;
            case R.id.up_password:
                // The password row leads into the forgot-password reset flow rather than a
                // change-password form.
                startActivity(new Intent(this, ForgotPwdForResetPasswordActivity.class));
                break;
            case R.id.up_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.up_city:
                startActivity(new Intent(this, ChangeCtiyActivity.class));
                break;
        }
    }

    @Override
    protected void initViews() {
        usernameTextView = (TextView) findViewById(R.id.up_username);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.up_nickname).setOnClickListener(this);
        findViewById(R.id.up_password).setOnClickListener(this);
        findViewById(R.id.up_phone).setOnClickListener(this);
        findViewById(R.id.up_city).setOnClickListener(this);
    }

    /**
     * Nothing to load here: the label is filled in onResume instead.
     */
    @Override
    protected void initData() {
    }
}
