/*
 * Stores the access token, a count, the user, member info, the default address and goods objects
 * in one private SharedPreferences file, turning objects into Gson JSON through putObject and back
 * through getObject. Preferences.init must run first, as HiApplication.onCreate does, because
 * every accessor uses the static sp that it sets.
 */
package com.ixvarix.qspapp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.entities.ReciveGoodsBean;
import com.ixvarix.qspapp.entities.SendGoodsBean;
import com.ixvarix.qspapp.entities.UserInfoVo;

/**
 * App settings and the logged-in user, kept in SharedPreferences (objects as Gson JSON).
 */
public class Preferences {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_CERT_COUNT = "cert_count";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_DEFAULT_ADDRESS = "default_address";
    private static final String KEY_MEMBER_INFO = "memberinfo";
    private static final String KEY_SEND_GOODS = "send_goods";
    private static final String KEY_RECEIVE_GOODS = "receive_goods";

    private static final Gson gson = new Gson();
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is taken so the static field does not hold on to an Activity.
        sp = context.getApplicationContext().getSharedPreferences("qspapp", Context.MODE_PRIVATE);
    }

    private static void putObject(String key, Object value) {
        // Writing null removes the key, so a later getObject returns null; apply updates memory at
        // once and disk later.
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    /**
     * Returns null when the key was never written or was cleared. If the class's fields change,
     * stored JSON is still read, with unknown keys ignored and absent ones left at their default
     * values.
     */
    private static <T> T getObject(String key, Class<T> type) {
        String json = sp.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public static String getAccessToken() {
        // Never null: with no token stored it returns the empty string.
        return sp.getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String token) {
        sp.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static int getCertCount() {
        return sp.getInt(KEY_CERT_COUNT, 0);
    }

    public static void setCertCount(int count) {
        sp.edit().putInt(KEY_CERT_COUNT, count).apply();
    }

    public static LoginBean2.DataBean getUserInfo() {
        return getObject(KEY_USER_INFO, LoginBean2.DataBean.class);
    }

    public static void setUserInfo(LoginBean2.DataBean user) {
        putObject(KEY_USER_INFO, user);
    }

    public static String getPhotoUrl() {
        LoginBean2.DataBean user = getUserInfo();
        // Null when no user is stored or the stored user has no info part.
        return user == null || user.getInfo() == null ? null : user.getInfo().getPhoto();
    }

    public static AddressManagerBean.DataBean getDefaultAddress() {
        return getObject(KEY_DEFAULT_ADDRESS, AddressManagerBean.DataBean.class);
    }

    public static void setDefaultAddress(AddressManagerBean.DataBean address) {
        putObject(KEY_DEFAULT_ADDRESS, address);
    }

    public static UserInfoVo getMemberinfo() {
        return getObject(KEY_MEMBER_INFO, UserInfoVo.class);
    }

    public static void setMemberinfo(UserInfoVo member) {
        putObject(KEY_MEMBER_INFO, member);
    }

    public static void setSendGoodsBean(SendGoodsBean bean) {
        putObject(KEY_SEND_GOODS, bean);
    }

    public static void setReceiveGoodsBean(ReciveGoodsBean bean) {
        putObject(KEY_RECEIVE_GOODS, bean);
    }
}
