/*
 * Binds SettingActivity's settings list. The item count comes from setcontentList, and each row
 * takes its title and content from the two lists at the same index. Fixed positions get special
 * treatment: 0 shows the avatar, 2 and 6 show a divider, and 5 to 7 are recoloured. Tapping a row
 * switches on its position to open profile editing or address management, to clear app data and
 * have the activity reload the list, to show a hotline dialog, or to show the logout dialog.
 * Confirming logout clears the stored token, member info, WebView cookies and cert count, posts a
 * LoginStatusChangedEvent and moves to the login screen.
 */
package com.ixvarix.qspapp.adapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.events.LoginStatusChangedEvent;
import com.ixvarix.qspapp.ui.activities.SettingActivity;
import com.ixvarix.qspapp.ui.activities.user.AdressManagerActivity;
import com.ixvarix.qspapp.ui.activities.user.UpUserInfoActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.DataCleanManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected HiApplication app;
    protected EventBus eventBus;
    private List<String> settitleList;
    private List<String> setcontentList;
    private MySetHolder setHolder;
    private SettingActivity settingActivity;

    private final DisplayImageOptions option;//加载参数设置
    private final ImageLoader imgageLoader;//图片加载器

    /**
     * Records the most recently bound position. The click listeners use the method's own final
     * position parameter, which shadows this field inside onBindViewHolder.
     */
    private int position;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The dialogs are kept in fields so their own button callbacks can dismiss them.
     */
    private AlertDialog callPhoneDialog;
    private AlertDialog logoutDialog;


    public SettingRvAdapter(List<String> settitleList, List<String> setcontentList, SettingActivity settingActivity) {
        this.settitleList = settitleList;
        this.setcontentList = setcontentList;
        this.settingActivity = settingActivity;

        this.eventBus = EventBus.getDefault();
        this.app = (HiApplication) settingActivity.getApplication();

        imgageLoader = ImageLoader.getInstance();
        option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 100 builds a MySetHolder on mymall_setting_item2, and type 200 builds a
        // MyExitHolder on mymall_setting_exit_item1.
        if (viewType == 100) {
            holder = new MySetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mymall_setting_item2, parent, false));
        } else if (viewType == 200) {
            holder = new MyExitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mymall_setting_exit_item1, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 100, so every row is a MySetHolder; the unchecked casts in
        // onBindViewHolder depend on this.
        return 100;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The divider view_heng is visible under rows 2 and 6 and hidden on every other row, which
        // also resets it when a holder is reused.
        if (position == 2 || position == 6) {
            ((MySetHolder) holder).view_heng.setVisibility(View.VISIBLE);
        } else {
            ((MySetHolder) holder).view_heng.setVisibility(View.GONE);
        }
        // Row 0 is the avatar row: its content text is blanked and hidden, and the circular icon
        // shows the stored photo path prefixed by pic_index_url.
        if (position == 0) {//小头像
            ((MySetHolder) holder).set_content.setText("");
            ((MySetHolder) holder).set_content.setVisibility(View.INVISIBLE);
            ((MySetHolder) holder).set_icon.setVisibility(View.VISIBLE);
            String photoUrl = Preferences.getPhotoUrl();

            Log.e("", "photoUrlphotoUrl" + photoUrl);
            imgageLoader.displayImage(new AppConfig(settingActivity).pic_index_url + photoUrl, ((MySetHolder) holder).set_icon, option);

        } else if (position != 10) {
            ((MySetHolder) holder).set_content.setVisibility(View.VISIBLE);
            ((MySetHolder) holder).set_icon.setVisibility(View.INVISIBLE);
        }

        // Rows 5, 6 and 7 show their content in yellow; row 7's title is also set to blue below.
        if (position == 5 || position == 6 || position == 7) {
            ((MySetHolder) holder).set_content.setTextColor(Color.parseColor("#FFCC25"));
        }
        // Both lists are indexed by adapter position, and the item count is setcontentList's size,
        // so settitleList needs at least as many entries. Position 10 skips text binding.
        if (position != 10) {
            ((MySetHolder) holder).set_title.setText(settitleList.get(position));
            ((MySetHolder) holder).set_content.setText(setcontentList.get(position));
        }
        // Row 0's content is cleared a second time because the line above has just filled it from
        // setcontentList.get(0).
        if (position == 0) {
            ((MySetHolder) holder).set_content.setText("");
        }
        if (position == 7) {
            ((MySetHolder) holder).set_title.setTextColor(Color.parseColor("#24AADC"));
        }

        this.position = position;
        if (position != 10) {
            // When the first content entry is anything other than "0", the stored photo is loaded
            // into this row's icon as well. Rows other than 0 keep that icon INVISIBLE, so only
            // row 0 displays it.
            if (!"0".equals(setcontentList.get(0))) {
                String photoUrl = Preferences.getPhotoUrl();
                Log.e("", "photoUrlphotoUrl" + photoUrl);
                imgageLoader.displayImage(new AppConfig(settingActivity).pic_index_url + photoUrl, ((MySetHolder) holder).set_icon, option);
            }
            ((MySetHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions 3, 4, 5 and anything above 7 have no case, so tapping those rows
                    // does nothing.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(settingActivity, UpUserInfoActivity.class);
                            settingActivity.startActivity(intent);
                            break;
                        case 1:
                            settingActivity.startActivity(new Intent(settingActivity, AdressManagerActivity.class));
                            break;
                        case 2:
                            //清除缓存
                            DataCleanManager dataCleanManager = new DataCleanManager();
                            // App data is cleared first; then the activity rebuilds its data and
                            // refreshes the adapter so the list shows the values after cleaning.
                            dataCleanManager.cleanApplicationData(settingActivity);
                            settingActivity.initData();
                            settingActivity.refreAdapter();
                            break;
                        case 6:
                            //弹出拨打电话
                            showCallPhoneDialog("10086");
                            break;
                        case 7:
                            logout();
                    }

                }
            });
        }

        if (holder instanceof MyExitHolder) {
            ((MyExitHolder) holder).exit_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logout();
                }
            });

        }
    }

    //弹出是否退出登录
    private void logout() {
        // The custom layout is inflated with no parent; its logout and close TextViews serve as
        // the dialog's buttons.
        View view = View.inflate(settingActivity, R.layout.logout_dialog, null);
        TextView logout = (TextView) view.findViewById(R.id.logout);
        TextView close = (TextView) view.findViewById(R.id.close);

        AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
        builder.setView(view);
        // show() builds, displays and returns the dialog, so logoutDialog is set before either
        // TextView can be tapped.
        logoutDialog = builder.show();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                // Teardown order: dismiss, reset the token to AppUtils.DEFAULT_ACCESS_TOKEN, drop
                // the member info, clear cookies, set the cert count to zero, then broadcast the
                // logged-out state.
                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);

                Preferences.setMemberinfo(null);

                // CookieSyncManager.createInstance must run before getInstance, which throws
                // otherwise. removeSessionCookie and removeAllCookie empty the WebView cookie
                // store, and sync() flushes it.
                CookieSyncManager.createInstance(settingActivity.getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookie();     //移除
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();

                Preferences.setCertCount(0);
                // Subscribers on the default EventBus receive false, meaning logged out.
                eventBus.post(new LoginStatusChangedEvent(false));


                settingActivity.finish();//先finish，然后再去登录
                Intent intent = new Intent(settingActivity, UserLoginActivity.class);
                // Request code 107 tags the login screen's result.
                settingActivity.startActivityForResult(intent, 107);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
    }

    //拨打电话
    private void showCallPhoneDialog(final String phoneNum) {
        // The positive button is labelled 取消 and only dismisses; the negative button is labelled
        // 拨打 and starts dialling.
        AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
        builder.setTitle("客服热线")
                .setMessage("遇到不满或紧急事项均可拨打此电话，" + phoneNum)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callPhoneDialog.dismiss();
                    }
                });
        builder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with tel:<number> filled in but does not place
                    // the call. If starting it throws, for example because no app handles the
                    // intent, the exception is caught and the tap does nothing.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    settingActivity.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Assigned as soon as show() returns; the cancel callback reads this field when clicked,
        // by which point it is set.
        callPhoneDialog = builder.show();
    }

    @Override
    public int getItemCount() {
        // The row count follows setcontentList alone.
        return setcontentList.size();
    }

    /**
     * Holds one settings row. view is the whole item view and serves as the row's click target.
     */
    class MySetHolder extends RecyclerView.ViewHolder {
        private final TextView set_title;
        private final TextView set_content;
        private final CircleImageView set_icon;
        private final View view_heng;
        private final View view;

        public MySetHolder(View itemView) {
            super(itemView);
            set_title = (TextView) itemView.findViewById(R.id.set_title);
            set_content = (TextView) itemView.findViewById(R.id.set_content);
            set_icon = (CircleImageView) itemView.findViewById(R.id.set_icon);
            view_heng = itemView.findViewById(R.id.view_heng);
            view = itemView;
        }
    }

    class MyExitHolder extends RecyclerView.ViewHolder {
        private final TextView exit_login;

        public MyExitHolder(View itemView) {
            super(itemView);
            exit_login = (TextView) itemView.findViewById(R.id.exit_login);
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button: 立即开启 goes on to
     * goToAppSetting, and 取消 just closes it.
     */
    private void showDialogTipUserGoToAppSettting() {
        new android.app.AlertDialog.Builder(settingActivity)
                .setTitle("权限不可用")
                .setMessage("请在-应用设置-权限-中，允许支付宝使用存储权限来保存用户数据")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package:<this app's package name> URI opens this app's own details page in system
        // settings, and the result comes back with request code 123.
        Uri uri = Uri.fromParts("package", settingActivity.getPackageName(), null);
        intent.setData(uri);
        settingActivity.startActivityForResult(intent, 123);
    }
}
