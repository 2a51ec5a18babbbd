/*
 * Shows a home menu of four entries and sends each tap to a screen. On Android 6.0 and later it
 * checks five runtime permissions at start and, if any is missing, offers one grouped request
 * through an explanatory dialog. Pressing Back asks for confirmation before quitting. For the two
 * identity entries, the access token and the stored user type decide the target: a web
 * registration page, JoinDiverHomeActivity, or a refusal toast, with the login screen when no
 * valid token exists.
 */
package com.ixvarix.qspapp.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.ExitApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.join_driver.ContactUrl;
import com.ixvarix.qspapp.ui.activities.join_driver.JoinDiverHomeActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.utils.AppUtils;

public class MenuHomeActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.in_shop)
    TextView inShop;
    @Bind(R.id.in_send)
    TextView inSend;
    @Bind(R.id.in_diver)
    TextView inDiver;
    @Bind(R.id.in_bybycle)
    TextView inBybycle;
    /**
     * The same array feeds both the check in onCreate and the request, so an entry added here is
     * covered by both.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
    /**
     * Set to false in onCreate when any permission in the list is not granted.
     */
    boolean isPermissions = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home);
        // Binding must follow setContentView so the ids resolve, and it must come before the
        // listener calls, which would otherwise hit null fields.
        ButterKnife.bind(this);
        inShop.setOnClickListener(this);
        inSend.setOnClickListener(this);
        inDiver.setOnClickListener(this);
        inBybycle.setOnClickListener(this);
        // Runtime permissions exist only from API 23 onward; older versions hold them from
        // install, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult;
            // The loop does not stop at the first denial. For example, with only CAMERA refused,
            // the other four pass, isPermissions becomes false, and the dialog appears once.
            for (int i = 0; i < permissions.length; i++) {
                permissionResult = ContextCompat.checkSelfPermission(this, permissions[i]);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    isPermissions = false;
                }
            }
            if (!isPermissions) {
                showDialogTipUserRequestPermission();
            }
        }
    }
    /**
     * Explains the need before the system prompt. The dialog cannot be dismissed by tapping
     * outside, so the user must pick a button, and cancel does nothing further.
     */
    private void showDialogTipUserRequestPermission() {

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name) + "需要获取一些权限")
                .setMessage("为了保障您正常使用我们的产品，需要向您获取部分手机权限，否则有些功能可能无法使用哦！")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,int arg1) {
                        startRequestPermission();
                    }
                }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }).setCancelable(false).show();

    }
    /**
     * Asks for the whole list under request code 12, including permissions already granted; the
     * system prompts only for those still missing.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 12);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled. Returning true consumes it, so the default back
        // handling does not close the activity without asking.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Dialog quitDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(getString(R.string.dialog_content_quit))
                    .setPositiveButton(R.string.button_title_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {
                                    // Finishes this screen first, then calls ExitApplication's
                                    // exit.
                                    MenuHomeActivity.this.finish();
                                    ExitApplication.getInstance().exit();
                                }
                            })
                    .setNegativeButton(R.string.button_title_cancel, null)
                    .create();
            // Non-cancelable, so only OK or Cancel closes it; Cancel has a null listener and just
            // dismisses.
            quitDialog.setCancelable(false);
            quitDialog.show();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id, which is one of the four bound TextViews, since only
        // they receive this listener.
        switch (view.getId()) {
            //外卖入口
            case R.id.in_shop:
                Intent intent = new Intent(MenuHomeActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            //快送入口
            case R.id.in_send:
                Intent intent2 = new Intent(MenuHomeActivity.this, DiverGoodsHomeActivity.class);
                startActivity(intent2);
                break;
            //司机入口
            case R.id.in_diver:
                //这里需要判断一下token是否存在，若是存在，则登陆，
                // 若不存在，则跳转到登陆页面
                if (AppUtils.IsValidAccessToken()) {
                    // The stored type is parsed as an integer, so it must be a numeric string. 1
                    // offers driver registration, 2 opens the driver home, and any other value,
                    // such as 3, is refused.
                    LoginBean2.DataBean dataBean = Preferences.getUserInfo();
                    int type = Integer.parseInt(dataBean.getType());
                    //表示普通用户，可以注册  司机身份
                    if (type == 1) {
                        ContactUrl contactUrl = new ContactUrl();
                        // With a uid of 42 this yields DiverRegister followed by ?uid=42, which
                        // WebViewActivity receives through the webUrl and webTitle extras.
                        String registerPage = contactUrl.DiverRegister + "?uid=" + dataBean.getUid();
                        Intent intent1 = new Intent(MenuHomeActivity.this, WebViewActivity.class);
                        intent1.putExtra("webUrl", registerPage);
                        intent1.putExtra("webTitle", "注册司机");
                        startActivity(intent1);
                    } else if (type == 2) {
                        Intent ddIntent = new Intent(MenuHomeActivity.this, JoinDiverHomeActivity.class);
                        // The driver and rider branches both open JoinDiverHomeActivity; this
                        // extra, car_tag here and qishou below, is what tells them apart.
                        ddIntent.putExtra("identity_type", "car_tag");
                        startActivity(ddIntent);
                    } else {
                        Toast.makeText(MenuHomeActivity.this, "您现在是骑手用户，不允许加入其他身份！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a valid token no user info is read, and the login screen opens
                    // instead.
                    Intent intent1 = new Intent(MenuHomeActivity.this, UserLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            //骑手入口
            case R.id.in_bybycle:
                //这里需要判断一下token是否存在，若是存在，则登陆，
                // 若不存在，则跳转到登陆页面
                if (AppUtils.IsValidAccessToken()) {
                    LoginBean2.DataBean dataBean = Preferences.getUserInfo();
                    // Mirrors the driver branch with rider values: type 1 registers as a rider, 3
                    // opens the rider home, and any other value, such as 2, gets the refusal
                    // toast.
                    int type = Integer.parseInt(dataBean.getType());
                    if (type == 1) {
                        Intent intent1 = new Intent(MenuHomeActivity.this, WebViewActivity.class);
                        ContactUrl contactUrl = new ContactUrl();
                        // Same uid query form as the driver page, but on the QishouRegister base.
                        String registerPage = contactUrl.QishouRegister + "?uid=" + dataBean.getUid();
                        intent1.putExtra("webUrl", registerPage);
                        intent1.putExtra("webTitle", "注册骑手");
                        startActivity(intent1);
                    } else if (type == 3) {
                        Intent ddIntent = new Intent(MenuHomeActivity.this, JoinDiverHomeActivity.class);
                        ddIntent.putExtra("identity_type", "qishou");
                        startActivity(ddIntent);
                    } else {
                        Toast.makeText(MenuHomeActivity.this, "您现在是司机用户，不允许加入其他身份！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent1 = new Intent(MenuHomeActivity.this, UserLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }
}
