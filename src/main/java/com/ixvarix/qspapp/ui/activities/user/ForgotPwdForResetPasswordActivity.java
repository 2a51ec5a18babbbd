/*
 * Second step of the password reset: shows the account passed in under INTENT_USER_ACCOUNT, lets
 * the user ask for a verification code again, and posts the old and new passwords to the
 * account/up_pwd endpoint. A 120-second countdown on the resend button starts in initData and
 * restarts each time the server confirms a code was sent. secondsCount doubles as the result
 * signal: a reply with code 200 sets it to -200, and finish then returns RESULT_OK; otherwise the
 * remaining seconds go back to the caller with RESULT_CANCELED so its own button keeps counting.
 * Replies to both requests reach one HttpUtil listener and are told apart by request code.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.OperationResultVo;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 - 重置密码
 *
 */
public class ForgotPwdForResetPasswordActivity extends BaseActivity {

    /**
     * Extra key for the account, read in initViews.
     */
    public static final String INTENT_USER_ACCOUNT = "user_account";
    /**
     * Extra key for the remaining seconds, written by finish for the calling screen.
     */
    public static final String INTENT_RESET_SECONDS = "reset_seconds";

    /**
     * Set from the intent in initViews and sent again by getVerifyCode.
     */
    private String strUserAccount;              // 用户输入的手机号码
    private Handler timerHander = new Handler() {
        public void handleMessage(Message msg) {
            // Same loop as the first screen: show the count, lower it, post again after one
            // second, and at zero or below restore the label and enable the button.
            if (msg.what == 1000) {
                if (secondsCount > 0) {
                    verifyCodeButton.setText("重新发送(" + secondsCount + ")");

                    secondsCount -= 1;
                    // Delay in milliseconds, so the count falls by one each second.
                    timerHander.sendEmptyMessageDelayed(1000, 1000);
                } else {
                    verifyCodeButton.setText("重新发送");
                    verifyCodeButton.setEnabled(true);
                }
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * Seconds left on the resend button; -200 is a marker that finish reads as a successful reset.
     */
    private int secondsCount = 120;

    /**
     * 请求使用到的常量定义
     **/
    private static int REQUEST_IDENTIFY_ACCOUNT = 100;
    /**
     * Only OnSuccess matches this code, routing the reply to the Gson branch.
     */
    private static int REQUEST_RESET_PWD = 101;

    private Button verifyCodeButton;

    /**
     * 通信工具类
     **/
    private HttpUtil http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_reset_password);
    }

    @Override
    public void onClick(View v) {
        // The back image, resend button and save button are all given this listener in initViews.
        switch (v.getId()) {
            // 标题栏返回按钮
            case R.id.imgBack:
                finish();
                break;

            case R.id.getVerifyCodeButton:
                getVerifyCode();
                break;

            case R.id.btnSave:
                resetPwd();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the soft keyboard tied to the new-password field before validating.
        imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.etRegPassWord)).getWindowToken(), 0);
        String strUserPwd = ((EditText) findViewById(R.id.etRegPassWord)).getText().toString().trim();
        String strUserPwdAgain = ((EditText) findViewById(R.id.etRegPassWordAgain)).getText().toString().trim();
        String strVerifyCode = ((EditText) findViewById(R.id.etRegVerifyCode)).getText().toString().trim();
        // The old password is read from its own field and sent under the key password.
        EditText old_PassWord = ((EditText) this.findViewById(R.id.old_PassWord));
        String old_PassWords = old_PassWord.getText().toString().trim();
        // 验证密码合法性
        if (strUserPwd.isEmpty()) {
            // An empty new password stops here with focus and an inline error; nothing is sent.
            EditText sender;
            {
                sender = ((EditText) findViewById(R.id.etRegPassWord));
                sender.setFocusable(true);
                sender.setFocusableInTouchMode(true);
                sender.requestFocus();
                sender.requestFocusFromTouch();
                sender.setError(getString(R.string.code_user_login_pwd_error));
            }
        } else if (!strUserPwdAgain.equals(strUserPwd)) {
            // A confirmation that differs from the new password, for example abc against abd, puts
            // the error on the confirmation field instead.
            EditText sender;
            {
                sender = ((EditText) findViewById(R.id.etRegPassWordAgain));
                sender.setFocusable(true);
                sender.setFocusableInTouchMode(true);
                sender.requestFocus();
                sender.requestFocusFromTouch();
                sender.setError(getString(R.string.code_user_login_pwd_error1));
            }
        } else {

            // The uid sent comes from the user info held in Preferences, not from the account
            // passed in by the previous screen.
            LoginBean2.DataBean userInfo = Preferences.getUserInfo();

            // 拼接URL
            String url = app.getAppConfig().RestfulServer + "account/up_pwd";
            Log.e("", "撒哇地啊");

            // The server expects the old password as password, the new one as passwords and the
            // confirmation as passwordx.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", "" + userInfo.getUid());
            params.put("password", old_PassWords);
            params.put("passwords", strUserPwd);
            params.put("passwordx", strUserPwdAgain);
            // 发送请求
            http.post(url, REQUEST_RESET_PWD, params);

            // Closed by whichever listener callback fires first for this request.
            showProgressDlg();

        }
    }

    /**
     * 获得验证码
     */
    private void getVerifyCode() {
        // 拼接URL
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=VerficationPhoneOrEmail";

        // 封装参数
        Map<String, String> params = new HashMap<String, String>();
        // Resends to the same action the first screen used, with the account passed in by the
        // intent.
        params.put("value", strUserAccount);

        // 发送请求
        http.post(url, REQUEST_IDENTIFY_ACCOUNT, params);
        showProgressDlg();
    }

    @Override
    public void finish() {
        // -200 is only set by OnSuccess after a reply with code 200.
        if(secondsCount == -200)        // 重置密码成功
            setResult(RESULT_OK);
        else {
            Intent data = new Intent();
            // Any other exit reports the seconds left, which may be zero, so the caller can carry
            // on the countdown.
            data.putExtra(INTENT_RESET_SECONDS, secondsCount);
            setResult(RESULT_CANCELED, data);
        }
        super.finish();
    }

    @Override
    protected void initViews() {
        // The account from the first screen is shown in the message and reused when a code is
        // requested again.
        strUserAccount = getIntent().getStringExtra(INTENT_USER_ACCOUNT);
        ((TextView) findViewById(R.id.messageTextView)).setText("验证码已发送到 " + strUserAccount);

        // 设置标题栏返回按钮功能
        findViewById(R.id.imgBack).setOnClickListener(this);

        // The resend button is kept in a field so the timer and OnSuccess can change its text and
        // enabled state.
        verifyCodeButton = (Button) findViewById(R.id.getVerifyCodeButton);
        verifyCodeButton.setOnClickListener(this);

        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化http工具类
        this.http = new HttpUtil(mContext, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {
                showToast(R.string.oper_time_out);
                closeProgressDlg();
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                // Closed before parsing so the dialog does not stay up if parsing throws.
                closeProgressDlg();
                try {
                    if (RequestCode == REQUEST_RESET_PWD) {

                        // The reset reply is parsed with Gson into ReturnResultBean rather than
                        // through DataParser.
                        Gson gson = new Gson();
                        ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                        // Only code 200 counts as success; any other code leaves the screen open
                        // with the server message.
                        if (returnResultBean.getCode() == 200) {
                            // The marker must be set before finish so that finish reports
                            // RESULT_OK.
                            secondsCount = -200;
                            finish();
                        }

                        // The server message is shown in both cases, even after finish was called.
                        Toast.makeText(mContext, "" + returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();


                    } else if (RequestCode == REQUEST_IDENTIFY_ACCOUNT) {
                        // 发送验证码
                        OperationResultVo ret = DataParser.getOperationResult(content);
                        // A confirmed send restarts the countdown at 120 and disables the resend
                        // button again.
                        if (ret.Success) {
                            showToast(R.string.toast_reg_send_verify_code_success);
                            secondsCount = 120;
                            timerHander.sendEmptyMessage(1000);
                            verifyCodeButton.setEnabled(false);
                        } else
                            showToast(ret.Message);
                    }
                } catch (HiDataException ex) {
                    showToast(ex.Message);
                } catch (Exception ex) {
                    // Other failures are only printed; no message is shown.
                    ex.printStackTrace();
                }
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                // The error text from HttpUtil is shown and the dialog closed.
                showToast(ErrorMsg);
                closeProgressDlg();
            }
        });
        // The countdown starts as soon as the screen opens, in line with the message that a code
        // was already sent, and the resend button stays disabled until it reaches zero.
        timerHander.sendEmptyMessage(1000);
        verifyCodeButton.setEnabled(false);
    }
}
