/*
 * Shows the stored account's username and links to the profile and address screens. The three
 * clickable views are wired in initViews and routed by id in onClick.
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
 * 账户管理：当前账户，进入个人资料和收货地址
 */
public class AccountManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.userInfoView:
                // Each tap starts another screen without finishing this one, so back returns here.
                startActivity(new Intent(this, UpUserInfoActivity.class));
                break;
            case R.id.addressView:
                startActivity(new Intent(this, AdressManagerActivity.class));
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.userInfoView).setOnClickListener(this);
        findViewById(R.id.addressView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LoginBean2.DataBean user = Preferences.getUserInfo();
        // With no stored user, the username view keeps whatever text its layout gives it.
        if (user != null) {
            ((TextView) findViewById(R.id.usernameTextView)).setText("账户：" + user.getUsername());
        }
    }
}
