/*
 * Saves and loads a list of Province objects as JSON in a private SharedPreferences file chosen by
 * name. Gson turns the list into one string stored under a tag.
 */
package com.ixvarix.qspapp.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvarix.qspapp.entities.Province;

import java.util.ArrayList;

public class SpUtils {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpUtils(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * A null or empty list returns before anything is written, so the stored data stays. clear()
     * removes every key in this preference file, not only tag. commit writes at once, on the
     * calling thread.
     */
    public <T> void setDataList(String tag, ArrayList<Province> datalist) {
        editor = preferences.edit();
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    public <T> ArrayList<Province> getDataList(String tag) {
        ArrayList<Province> datalist = new ArrayList<Province>();
        String strJson = preferences.getString(tag, "");
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the Province element type. Using ArrayList.class alone would give
        // elements that Gson builds as maps.
        datalist = gson.fromJson(strJson, new TypeToken<ArrayList<Province>>() {
        }.getType());

        return datalist;

    }
}
