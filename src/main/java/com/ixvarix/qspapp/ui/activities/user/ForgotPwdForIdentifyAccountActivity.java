/*
 * Checks that the user-name field holds a mobile number or an email, posts it to the server's
 * VerficationPhoneOrEmail action, and on a successful reply opens
 * ForgotPwdForResetPasswordActivity for a result with that account. When that screen comes back
 * with RESULT_OK this screen closes too. Any other result carries the remaining resend seconds
 * back, which disable the next button and run a one-second countdown on it through timerHander.
 * nextButton and http are set in initViews and initData, so those must run before any click, timer
 * message or reply uses them.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.OperationResultVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 - 验证账户
 *
 */
public class ForgotPwdForIdentifyAccountActivity extends BaseActivity {

    /**
     * Request code passed to http.post and matched in OnSuccess for the account check.
     */
    private static int REQUEST_IDENTIFY_ACCOUNT = 100;
    /**
     * Request code for starting the reset screen; onActivityResult matches on it.
     */
    private static int REQUEST_ACTIVITY_BACK_RESET_PWD = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the reset screen are handled; anything else just goes to the
        // superclass.
        if(requestCode == REQUEST_ACTIVITY_BACK_RESET_PWD){
            // The reset screen's finish sets RESULT_OK only after a successful reset, so the whole
            // flow closes here.
            if(resultCode == RESULT_OK)
                finish();
            else{
                // Otherwise the countdown from the reset screen carries on here, with 120 as the
                // fallback when the extra is absent; leaving that screen with 45 seconds left
                // makes this button show 下一步(45) and count down from there.
                resetCount = data.getIntExtra(ForgotPwdForResetPasswordActivity.INTENT_RESET_SECONDS, 120);
                nextButton.setEnabled(false);
                // Message 1000 starts the countdown at once; the handler then reschedules itself.
                timerHander.sendEmptyMessage(1000);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 控件定义 **/
    private Button nextButton;
    /**
     * Seconds left before the next button is enabled again; set from the reset screen's result and
     * lowered by timerHander.
     */
    private int resetCount = 120;

    // 下一步按钮倒计时
    private Handler timerHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each 1000 message shows the current count, lowers it and posts another message one
            // second later, so a count of 2 shows 下一步(2), then 下一步(1), then the plain label with
            // the button enabled.
            if (msg.what == 1000) {
                // A count of zero or less ends the loop at once and re-enables the button.
                if (resetCount > 0) {
                    nextButton.setText("下一步(" + resetCount + ")");

                    resetCount -= 1;
                    timerHander.sendEmptyMessageDelayed(1000, 1000);
                } else {
                    nextButton.setText("下一步");
                    nextButton.setEnabled(true);
                }
            }
            super.handleMessage(msg);
        }
    };

    /** 通信工具类 **/
    private HttpUtil http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_forgot_pwd_identify_account);
    }

    @Override
    public void onClick(View v) {
        // Both the back image and the next button are given this listener in initViews.
        switch (v.getId()) {
            // 标题栏返回按钮
            case R.id.imgBack:
                finish();
                break;

            case R.id.nextButton:
                identifyAccount();
                break;
        }
    }

    /**
     * 验证用户名
     */
    private void identifyAccount() {
        // Hide the soft keyboard tied to the user-name field before validating.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.etUserName)).getWindowToken(), 0);
        EditText sender;
        // Trimmed so leading or trailing spaces do not fail the phone or email check.
        String strUserName = ((EditText) findViewById(R.id.etUserName)).getText().toString().trim();
        // 验证用户名
        if (StringUtil.isMobileNo(strUserName) || StringUtil.isEmail(strUserName)) {
            // 拼接URL
            String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=VerficationPhoneOrEmail";

            // 封装参数
            Map<String, String> params = new HashMap<String, String>();
            // The server receives the account under the key value.
            params.put("value", strUserName);

            // 发送请求
            http.post(url, REQUEST_IDENTIFY_ACCOUNT, params);
            // Each of the three listener callbacks closes this dialog.
            showProgressDlg();
        } else {

            // Invalid input sends no request; instead the field gets focus and an inline error.
            sender = ((EditText) findViewById(R.id.etUserName));
            sender.setFocusable(true);
            sender.setFocusableInTouchMode(true);
            sender.requestFocus();
            sender.requestFocusFromTouch();
            sender.setError(getString(R.string.code_forgot_pwd_emailandphone_error));
        }
    }

    @Override
    protected void initViews() {
        // 绑定控件
        nextButton = (Button) findViewById(R.id.nextButton);
        // The activity itself is the click listener, routed through onClick.
        nextButton.setOnClickListener(this);

        // 设置标题栏返回按钮功能
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化http工具类
        this.http = new HttpUtil(mContext, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {
                // A timeout shows a message and clears the progress dialog; no retry is made.
                showToast(R.string.oper_time_out);
                closeProgressDlg();
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                // Closed before parsing so the dialog does not stay up if parsing throws.
                closeProgressDlg();
                try {
                    // 请求验证账户是否存在
                    if (RequestCode == REQUEST_IDENTIFY_ACCOUNT) {
                        // Parsing can throw HiDataException, whose message is shown by the first
                        // catch below.
                        OperationResultVo ret = DataParser.getOperationResult(content);
                        // The server's message is shown whether the account was found or not.
                        showToast(ret.Message);
                        if(ret.Success){
                            // 用户存在，开启重置密码Activity
                            Intent intent = new Intent(ForgotPwdForIdentifyAccountActivity.this, ForgotPwdForResetPasswordActivity.class);
                            // The account is read again from the field when the reply arrives, not
                            // taken from the request.
                            intent.putExtra(ForgotPwdForResetPasswordActivity.INTENT_USER_ACCOUNT, ((EditText) findViewById(R.id.etUserName)).getText().toString().trim());
                            // The reset screen's result returns to onActivityResult under
                            // REQUEST_ACTIVITY_BACK_RESET_PWD.
                            startActivityForResult(intent, REQUEST_ACTIVITY_BACK_RESET_PWD);
                        }
                    }
                } catch (HiDataException ex) {
                    showToast(ex.Message);
                } catch (Exception ex) {
                    // Any other failure is printed and its message shown as a toast.
                    ex.printStackTrace();
                    showToast(ex.getMessage());
                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                // The error text from HttpUtil is shown as-is before the dialog is closed.
                showToast(ErrorMsg);
                closeProgressDlg();
            }
        });
    }
}
