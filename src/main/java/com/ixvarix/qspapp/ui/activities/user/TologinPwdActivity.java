/*
 * Password recovery screen. The user enters a phone number and requests an SMS code with a GET to
 * Account/sms, then submits the code, the phone number as username and a new password with a POST
 * to Account/get_pwd. Both calls share one HttpUtil, whose listener tells the replies apart by
 * request code and parses each JSON body with Gson. Every parsed message is toasted, and only a
 * get_pwd reply with code "200" closes the screen. The timeout and error callbacks do nothing, so
 * those cases leave the screen unchanged.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.ReturnKeyBean;
import com.ixvarix.qspapp.entities.ReturnResultBean;
import com.ixvarix.qspapp.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class TologinPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText vcode_et, new_password, phone_number;
    private TextView send_vcode;
    private Button btn_return;

    private HttpUtil httpUtil;
    /**
     * SENDCODE and RETURNKEY are the request codes OnSuccess uses to choose which bean to parse
     * the body into.
     */
    private static final int SENDCODE = 100;
    private static final int RETURNKEY = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tologin_pwd);

        findViewById(R.id.imgBack).setOnClickListener(this);

        vcode_et = (EditText) findViewById(R.id.vcode_et);
        new_password = (EditText) findViewById(R.id.news_key);
        phone_number = (EditText) findViewById(R.id.phone_number);

        send_vcode = (TextView) findViewById(R.id.send_vcode);
        send_vcode.setOnClickListener(this);


        btn_return = (Button) findViewById(R.id.btn_return);
        btn_return.setOnClickListener(this);


        httpUtil = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int RequestCode) {

            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {

            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                if (RequestCode == SENDCODE) {
                    Gson gson = new Gson();
                    // The SMS reply's message is shown whatever its outcome; no code field is
                    // checked here.
                    ReturnResultBean returnResultBean = gson.fromJson(content, ReturnResultBean.class);
                    Toast.makeText(TologinPwdActivity.this, returnResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                if (RequestCode == RETURNKEY) {

                    Gson gson = new Gson();
                    ReturnKeyBean returnKeyBean = gson.fromJson(content, ReturnKeyBean.class);

                    // "200" is the only code that closes the screen; any other code keeps the form
                    // open so the user can correct the entries.
                    if ("200".equals(returnKeyBean.getCode())) {
                        // finish() only schedules the close, so the toast shown after it still
                        // appears.
                        TologinPwdActivity.this.finish();
                        Toast.makeText(TologinPwdActivity.this, returnKeyBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TologinPwdActivity.this, returnKeyBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBack:
                finish();
                break;
            case R.id.send_vcode:
                // The base from getRestfulServer_new is joined directly to "Account/", so it must
                // end with a separator. Uri.encode keeps characters such as '+' or spaces in the
                // number from breaking the query string.
                String url = new AppConfig(this).getRestfulServer_new()
                        + "Account/sms?mobile=" + Uri.encode(phone_number.getText().toString().trim());

                httpUtil.get(url, SENDCODE, 10);

                break;
            case R.id.btn_return:
                String url_return = new AppConfig(this).getRestfulServer_new() + "Account/get_pwd";
                Map<String, String> params = new HashMap<>();
                params.put("vcode", vcode_et.getText().toString().trim());
                // The trimmed phone number is sent as the username.
                params.put("username", phone_number.getText().toString().trim());
                params.put("password", new_password.getText().toString().trim());
                httpUtil.post(url_return, RETURNKEY, params);

                // 不记录验证码和用户名
                Log.e("", "找回地址：" + new AppConfig(this).getRestfulServer_new() + "Account/get_pwd");

                break;
        }
    }
}
