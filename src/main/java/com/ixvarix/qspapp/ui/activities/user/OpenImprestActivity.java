/*
 * Opens the user's stored-value account. The user types a password twice; once both entries match
 * and are non-empty, the password is posted with the session token to the AdvanceOpen action. A
 * true result opens MyImprestActivity and closes this screen, while a false result only closes the
 * progress dialog. A HiDataException with code 107 opens the login screen, and other failures
 * appear as toasts.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通储值账户
 */
public class OpenImprestActivity extends BaseActivityWithMenuAndNet {
    /**
     * Request code for the open-account post; the callbacks do not check it.
     */
    private static int REQUEST_SET_PWD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_open_imprest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgMore:
                showMenu(v);
                break;
            case R.id.btnLogin:
                setPwd();
                break;
        }
    }

    private void setPwd(){
        // 关闭键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the password field's window token before the entries are read.
        imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.passWordEditText)).getWindowToken(), 0);

        // 获取密码的值
        String strPwd = ((EditText)findViewById(R.id.passWordEditText)).getText().toString().trim();
        String strPwdAgain = ((EditText)findViewById(R.id.passWordAgainEditText)).getText().toString().trim();
        // The empty check comes first, so when the first field is blank only that field shows an
        // error, even if the second field differs.
        if(strPwd.isEmpty()) {
            ((EditText)findViewById(R.id.passWordEditText)).setError(getString(R.string.code_user_login_pwd_error));
        } else if(!strPwd.equals(strPwdAgain)){
            ((EditText)findViewById(R.id.passWordAgainEditText)).setError(getString(R.string.code_user_login_pwd_error1));
        } else{
            String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=AdvanceOpen";
            Map<String, String> params = new HashMap<>();
            params.put("SessionID",  Preferences.getAccessToken());
            params.put("password", strPwd);
            http.post(url, REQUEST_SET_PWD, params);

            showProgressDlg();
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);

        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=AdvanceOpen";

        Map<String, String> params = new HashMap<>();
        params.put("SessionID",  Preferences.getAccessToken());
        http.post(url, REQUEST_SET_PWD, params);

        showProgressDlg();
    }


    @Override
    protected void onHttpSuccess(int RequestCode, String content) {
        try {
            closeProgressDlg();
            // The parsed Boolean is unboxed by the if below.
            Boolean result = DataParser.getAdvanceOpenResult(content);

            // A false result leaves the user on this screen with no message.
            if(result){
                Intent intent = new Intent(this, MyImprestActivity.class);
                startActivity(intent);
                finish();
            }


        } catch (HiDataException ex1) {
            // The login screen is started without finishing this one, so pressing back returns
            // here.
            if (ex1.ErrorCode == 107) { // 未登录
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
            } else { //异常
                showToast(ex1.Message);
            }
        } catch (Exception ex) {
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
