/*
 * Shows the signed-in user's profile as either car-driver or rider details, opens web pages and a
 * chat link from menu rows, and checks a server for a newer app version. onCreateView binds the
 * views, reads identity_type from the arguments, and fills the labels from cached user info. It
 * then creates the UpdateManager and the HTTP helper, and at once fires request 2002 to decide
 * whether the upupup badge shows. Tapping the version row fires request 2000, whose response goes
 * through offerUpdate to the UpdateManager. Both responses write the shared fields
 * latestVersionCode, apk_address and version_msg, which checkUpdate compares with the installed
 * versionCode.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.app.UpdateManager;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.VersonBean;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;

import java.io.IOException;

/**
 * 用户个人中心
 */
public class JoinDiverTabUserCenterFragMent extends BaseFragMent implements View.OnClickListener {
    @Bind(R.id.user_photo)
    RoundedImageView userPhoto;
    @Bind(R.id.diver_name)
    TextView diverName;
    @Bind(R.id.diver_age)
    TextView diverAge;
    @Bind(R.id.license_type)
    TextView licenseType;
    @Bind(R.id.car_type)
    TextView carType;
    @Bind(R.id.plate_number)
    TextView plateNumber;
    @Bind(R.id.my_wallet)
    RelativeLayout myWallet;
    @Bind(R.id.diver_rules)
    RelativeLayout diverRules;
    @Bind(R.id.charges_rules)
    RelativeLayout chargesRules;
    @Bind(R.id.customer_service_center)
    RelativeLayout customerServiceCenter;
    /**
     * Compared in onCreateView against "car_tag" and "qishou"; any other value leaves the profile
     * labels at their layout defaults.
     */
    String identity_type;
    @Bind(R.id.version_up)
    RelativeLayout versionUp;
    @Bind(R.id.upupup)
    ImageView upupup;
    private UpdateManager update;
    private OkhttpUtils okhttpUtils;
    /**
     * Stays 0 until a response with code 200 arrives, and checkUpdate treats 0 as "no update".
     */
    private int latestVersionCode;
    private String version_msg;
    private String apk_address;

    /**
     * The framework needs a no-argument constructor to recreate the fragment, and then
     * identity_type can come only from the arguments bundle.
     */
    public JoinDiverTabUserCenterFragMent() {
    }

    /**
     * Writing the type into the arguments lets it survive recreation, because onCreateView rereads
     * it from there and overwrites the field.
     */
    public JoinDiverTabUserCenterFragMent(String identity_type) {
        this.identity_type = identity_type;
        Bundle arguments = new Bundle();
        arguments.putString("identity_type", identity_type);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.grabsing_joindiver, null);
        ButterKnife.bind(this, view);
        // Requires arguments carrying an "identity_type" key, which only the one-argument
        // constructor sets here.
        identity_type = getArguments().getString("identity_type");
        final LoginBean2.DataBean userInfo = Preferences.getUserInfo();

        final LoginBean2.DataBean.CarInfoBean car_info = userInfo.getCar_info();
        final LoginBean2.DataBean.BikingInfoBean biking_info = userInfo.getBiking_info();


        diverRules.setOnClickListener(this);
        chargesRules.setOnClickListener(this);
        customerServiceCenter.setOnClickListener(this);
        versionUp.setOnClickListener(this);


        // The update manager must exist before the version row can be tapped, because offerUpdate
        // calls methods on it.
        setUpUpdateManager();

        // With a photo base B and a photo path P, the image URL is B immediately followed by P; no
        // separator is added.
        if ("car_tag".equals(identity_type) && car_info != null) {

            diverName.setText("司机姓名：" + car_info.getName());
            diverAge.setText("驾龄：" + car_info.getNum());
            licenseType.setText("驾本类型：" + car_info.getType());
            carType.setText("汽车类型：" + car_info.getCar_type());
            plateNumber.setText("汽车牌照：" + car_info.getCar_number());
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (userInfo.getInfo() != null) {
                String url = new AppConfig(getActivity()).pic_index_url + userInfo.getInfo().getPhoto();

                imageLoader.displayImage(url, userPhoto);
            }
        }
        // Rider profiles hide the age, licence and car-type rows and reuse plateNumber for the
        // vehicle number. Since identity_type cannot equal both strings, at most one of these two
        // branches fills the labels.
        if ("qishou".equals(identity_type) && biking_info != null) {
            diverName.setText("骑手姓名：" + biking_info.getName());
            diverAge.setVisibility(View.GONE);
            licenseType.setVisibility(View.GONE);
            carType.setVisibility(View.GONE);
            plateNumber.setText("车牌号码：" + biking_info.getCar_number());
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (userInfo.getInfo() != null) {
                String url = new AppConfig(getActivity()).pic_index_url + userInfo.getInfo().getPhoto();
                imageLoader.displayImage(url, userPhoto);
            }
        }
        myWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // With uid 42, the page opened is ContactUrl.MyWallet followed by "?uid=42".
                intent.putExtra("webUrl", ContactUrl.MyWallet + "?uid=" + userInfo.getUid());
                intent.putExtra("webTitle", "我的钱包");
                startActivity(intent);
            }
        });

        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", ContactUrl.PersonInfo + "?uid=" + userInfo.getUid() + "&type=" + userInfo.getType());
                intent.putExtra("webTitle", "个人信息");
                startActivity(intent);
                String personInfoUrl = ContactUrl.PersonInfo + "?uid=" + userInfo.getUid() + "&type=" + userInfo.getType();
                Log.e("", "个人信息个人信息" + personInfoUrl);

            }
        });

        /**
         * 数据接受
         */
        okhttpUtils = new OkhttpUtils(getActivity(), 100, new OkListener() {
            // The request code selects the handling: 2000 comes from tapping the version row and
            // may start an update, while 2002 is the check made at view creation and only toggles
            // the badge.
            @Override
            public void onSuccess(int requestCode, String result) {
                {
                    try {
                        if (requestCode == 2000) {
                            Gson gson = new Gson();
                            Log.e("", "版本号" + result);
                            // A malformed body throws inside the try, and the catch only prints
                            // the stack trace, so the fields keep their earlier values.
                            VersonBean versonBean = gson.fromJson(result, VersonBean.class);
                            if (versonBean.getCode() == 200) {
                                latestVersionCode = versonBean.getMing();
                                // The download address is the photo base URL with the response's
                                // data path appended.
                                apk_address = app.getAppConfig().pic_index_url + versonBean.getData();
                                version_msg = versonBean.getMsg();
                                offerUpdate();
                            }
                        }

                        if (requestCode == 2002) {
                            Gson gson = new Gson();
                            Log.e("", "版本号" + result);
                            VersonBean versonBean = gson.fromJson(result, VersonBean.class);
                            if (versonBean.getCode() == 200) {
                                latestVersionCode = versonBean.getMing();
                                apk_address = app.getAppConfig().pic_index_url + versonBean.getData();
                                version_msg = versonBean.getMsg();
                                // The badge appears only when the server's code is greater than
                                // the installed versionCode.
                                if (!checkUpdate()) {
                                  upupup.setVisibility(View.GONE);
                                } else {
                                    upupup.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


            // Failed requests give no feedback, and the badge and version fields stay as they
            // were.
            @Override
            public void onError(int requestCode, IOException e) {

            }
        });
        // Must run after okhttpUtils is assigned above, because the request goes through it.
        fetchVersionForBadge();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The wallet row and the photo have their own listeners, so only these four ids arrive
        // here.
        switch (v.getId()) {
            case R.id.diver_rules:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", "http://app.example/index.php/neirs/notice/index");
                intent.putExtra("webTitle", "司机守则");
                getActivity().startActivity(intent);

                break;
            case R.id.charges_rules:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("webUrl", "http://app.example/index.php/neirs/notices/index");
                intent2.putExtra("webTitle", "收费标准");
                getActivity().startActivity(intent2);

                break;
            case R.id.customer_service_center:

                // If no installed app handles this URI scheme, startActivity throws
                // ActivityNotFoundException, and the catch turns that into a toast.
                try{
                String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (Exception e){
                    Toast.makeText(app, "没有安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.version_up:
                fetchVersionToUpdate();
                break;
        }
    }

    /**
     * Only a network error, "no new version" and a successful download give feedback. A successful
     * download also finishes the host activity.
     */
    private void setUpUpdateManager() {
        update = new UpdateManager(getActivity());
        update.setOnUpdateResult(new UpdateManager.OnUpdateResult() {
            @Override
            public void onUpdateCancel() {

            }

            @Override
            public void onTeminate() {

            }

            @Override
            public void onNetworkError() {
                Toast.makeText(app, "更新失败，网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLateUpdate() {
                Toast.makeText(app, "暂无新版本", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownSuccess() {

                getActivity().finish();
                Toast.makeText(app, "更新成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * When the server version is newer, this configures the manager with the download URL and the
     * message and marks the update as forced before starting it. Any exception thrown while doing
     * so is discarded.
     */
    private void offerUpdate() {

        try {
            if (!checkUpdate()) {
                Toast.makeText(app, "暂无新版本", Toast.LENGTH_SHORT).show();
            } else {

                Log.e("", "下载地址" + apk_address);
                update.setApkUrl(apk_address);
                update.setTitleMsg(getString(R.string.dialog_content_update) + version_msg);
                update.setUpdateMsg("修复bug，优化体验！");
                update.setNeedFocusUpdate(true);
                update.checkUpdate();
            }
        } catch (Exception e) {

        }
    }

    /**
     * With installed 5 and server 7 this returns true; with server 5, or server 0 (nothing
     * received yet), it returns false.
     */
    private boolean checkUpdate() {
        int ver = GetVersion(getActivity());
        return (latestVersionCode != 0 && latestVersionCode > ver);

    }

    /**
     * Returns 0 when the package lookup fails, so any positive server code would then count as
     * newer.
     */
    public static int GetVersion(Context context) {
        int verCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }


    /**
     * Same endpoint as fetchVersionForBadge; only request code 2000 differs, and it routes the
     * reply to offerUpdate.
     */
    public void fetchVersionToUpdate() {
        String url1 = app.getAppConfig().RestfulServer_new + "Version/index";
        okhttpUtils.get(2000, url1);
        Log.e("", "获取更新地址" + url1);

    }

    /**
     * Request code 2002 routes the reply to the badge toggle in onSuccess.
     */
    public void fetchVersionForBadge() {
        String url1 = app.getAppConfig().RestfulServer_new + "Version/index";
        okhttpUtils.get(2002, url1);
        Log.e("", "获取更新地址" + url1);

    }
}
