/*
 * Stores and reads lists of Province as Gson JSON strings in a private SharedPreferences file
 * named by the caller. The editor made in the constructor is replaced on each write.
 */
package com.ixvarix.qspapp.utils;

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

    public <T> void setDataList(String tag, ArrayList<Province> datalist) {
        this.editor = preferences.edit();
        // A null or empty list returns without writing, so any earlier value for the tag stays.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // clear() removes every key in this preference file, so after commit only this tag's value
        // remains.
        editor.clear();
        editor.putString(tag, strJson);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public <T> ArrayList<Province> getDataList(String tag) {
        ArrayList<Province> datalist = new ArrayList<Province>();
        String strJson = preferences.getString(tag, "");
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the full ArrayList<Province> type so Gson builds Province objects
        // rather than generic maps.
        datalist = gson.fromJson(strJson, new TypeToken<ArrayList<Province>>() {
        }.getType());

        return datalist;
    }

}
