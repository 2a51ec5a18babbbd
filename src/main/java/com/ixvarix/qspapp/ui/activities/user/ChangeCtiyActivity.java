/*
 * Lets the user change the city on their account. onCreate binds the views, builds an OkhttpUtils
 * with a listener, and wires the save and back buttons. Save trims and URL-encodes the text,
 * appends it with the stored uid to the up_info endpoint and sends a GET; the reply's message is
 * always toasted, and a code of 200 also closes the screen.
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangeCtiyActivity extends AppCompatActivity {


    @Bind(R.id.yy_etRegPassWordAgain)
    EditText cityEditText;
    @Bind(R.id.yys_btnSave)
    Button yyBtnSave;
    @Bind(R.id.imgBack)
    ImageView imgBack;


    private OkhttpUtils okhttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        // Must run before the setOnClickListener calls below, since it fills the three fields they
        // use.
        ButterKnife.bind(this);


        okhttpUtils = new OkhttpUtils(ChangeCtiyActivity.this, 100, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // requestCode is not checked, so every reply through this listener is handled the
                // same way.
                Gson gson = new Gson();
                Log.e("", "地址地址地址：" + result);
                ResultBeanData resultBeanData = gson.fromJson(result, ResultBeanData.class);
                if(resultBeanData.getCode()==200){
                    finish();
                }
                // finish() does not end this method, so the message is toasted on success as well
                // as on failure.
                Toast.makeText(ChangeCtiyActivity.this, "" + resultBeanData.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(int requestCode, IOException exception) {

            }
        });



        yyBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is not rejected; after trimming it is sent as an empty city
                // value.
                String city = cityEditText.getText().toString().trim();
                // the city is user input and goes into the query string
                try {
                    // For example, "New York" becomes "New+York", and a non-ASCII letter such as é
                    // becomes %C3%A9.
                    city = URLEncoder.encode(city, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always available
                }
                LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                int uid = userInfo.getUid();
                // With uid 7 and that city, the request is RestfulServer followed by
                // "Account/up_info?uid=7&city=New+York".
                String url = new AppConfig(ChangeCtiyActivity.this).RestfulServer + "Account/up_info?uid="+uid+"&city="+city;
                Log.e("", "获取地址：" + url);
                okhttpUtils.get(101, url);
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
