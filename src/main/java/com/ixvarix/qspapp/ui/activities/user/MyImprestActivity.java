/*
 * Shows the member's prepaid balance. initData posts a getMember request carrying the session
 * token and shows a progress dialog. The success handler parses the reply into UserInfoExtraVo and
 * fills three balance labels. The timeout and failure handlers close the dialog and show a toast.
 * A parser error with code 107 sends the user to the login screen instead of showing a toast.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.UserInfoExtraVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;

/**
 * 我的预付款账户：余额取自会员信息，明细进入 ImprestDetailActivity
 */
public class MyImprestActivity extends BaseActivityWithMenuAndNet {
    /**
     * Request code that tags the getMember post; this screen issues only this one request, so the
     * handlers do not check the code.
     */
    private static final int REQUEST_GET_BALANCE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_imprest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imprestDetailView:
                startActivity(new Intent(this, ImprestDetailActivity.class));
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imprestDetailView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The session token travels in the query string, so the post carries no form parameters
        // (params is null).
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=getMember&sessionid=" + Preferences.getAccessToken();
        http.post(url, REQUEST_GET_BALANCE, null);
        showProgressDlg();
    }

    @Override
    protected void onHttpSuccess(int RequestCode, String content) {
        // The dialog is closed before parsing so it goes away whether parsing succeeds or throws.
        closeProgressDlg();
        try {
            UserInfoExtraVo data = DataParser.getUserInfoExtra(content);
            ((TextView) findViewById(R.id.balanceTextView)).setText("账户余额：￥" + data.Balance);
            ((TextView) findViewById(R.id.requestBalanceTextView)).setText("提现中：￥" + data.RequestBalance);
            ((TextView) findViewById(R.id.usableBalanceTextView)).setText("可用余额：￥" + data.UsableBalance());
        } catch (HiDataException ex1) {
            // 107 is treated as "not logged in": the login screen is opened on top of this one
            // instead of showing the error text.
            if (ex1.ErrorCode == 107) { // 未登录
                startActivity(new Intent(this, UserLoginActivity.class));
            } else {
                showToast(ex1.Message);
            }
        } catch (Exception ex) {
            // Any other exception from parsing or from updating the labels is shown by its
            // message.
            showToast(ex.getMessage());
        }
    }

    @Override
    protected void onHttpTimeout(int RequestCode) {
        closeProgressDlg();
        showToast(R.string.request_time_out);
    }

    @Override
    protected void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg) {
        closeProgressDlg();
        showToast(ErrorMsg);
    }
}
