/*
 * Writes debug strings at error level under two fixed tags, one for URLs and one for callbacks.
 */
package com.ixvarix.qspapp.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Public and not final, so any caller can change the tags for all later logs.
     */
    public static String APP_URL_TAG = "=======URL=======";
    public static String APP_CALLBACK_TAG = "=======CALLBACK=======";

    public static void urlLog(String str) {
        Log.e(APP_URL_TAG, str);
    }

    public static void callBackLog(String str) {
        Log.e(APP_CALLBACK_TAG, str);
    }

}
