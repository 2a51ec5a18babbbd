/*
 * Lets the user change the phone number on their account. onCreate binds the views, builds an
 * OkhttpUtils with a listener, and wires the save and back buttons. Save trims the input and
 * checks it with StringUtil.isMobileNo; only an accepted number is sent in a GET to the up_info
 * endpoint together with the stored uid. Otherwise a format-error toast appears and nothing is
 * sent.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ResultBeanData;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.utils.StringUtil;

import java.io.IOException;

public class ChangePhoneActivity extends AppCompatActivity {


    @Bind(R.id.yy_etRegPassWordAgain)
    EditText phoneEditText;
    @Bind(R.id.yy_btnSave)
    Button yyBtnSave;
    @Bind(R.id.imgBack)
    ImageView imgBack;


    private OkhttpUtils okhttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        // Must run before the setOnClickListener calls below, since it fills the three fields they
        // use.
        ButterKnife.bind(this);


        okhttpUtils = new OkhttpUtils(ChangePhoneActivity.this, 100, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                Gson gson = new Gson();

                ResultBeanData resultBeanData = gson.fromJson(result, ResultBeanData.class);
                // A code of 200 closes the screen, and the server message is toasted either way,
                // because finish() does not end the method.
                if(resultBeanData.getCode()==200){
                    finish();
                }
                Toast.makeText(ChangePhoneActivity.this, "" + resultBeanData.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(int requestCode, IOException exception) {

            }
        });



        yyBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString().trim();
                // Unlike the city and nickname screens, the value is not URL-encoded; it reaches
                // the query only after isMobileNo accepts it.
                if(StringUtil.isMobileNo(phone)){
                    LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                    int uid = userInfo.getUid();
                    // With uid 7 the query becomes "Account/up_info?uid=7&phone=" followed by the
                    // trimmed digits.
                    String url = new AppConfig(ChangePhoneActivity.this).RestfulServer + "Account/up_info?uid="+uid+"&phone="+phone;
                    Log.e("", "获取地址：" + url);
                    okhttpUtils.get(101, url);
                }else{
                    // The toast asks for a correctly formatted mobile number, and the screen stays
                    // open so the user can try again.
                    Toast.makeText(ChangePhoneActivity.this, "请输入正确的手机号格式", Toast.LENGTH_SHORT).show();
                }
                
            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
