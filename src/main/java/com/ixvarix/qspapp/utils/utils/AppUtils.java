/*
 * Static helpers for the app. They read the screen size and version name, parse a version as a
 * float, check the stored access token, and copy the bundled splash image into internal storage
 * once. They also report whether the device has a connected active network. The methods share no
 * state except the two constants.
 */
package com.ixvarix.qspapp.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    public static String DEFAULT_ACCESS_TOKEN = "";
    /**
     * Starts with a slash because it is appended directly to the files directory path.
     */
    public static final String WELCOME_FILENAME = "/splashc.pngg";

    /**
     * Read screen width and height
     */
    public static Point getScreenSize(Activity act) {

        DisplayMetrics metric = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return new Point(metric.widthPixels, metric.heightPixels);
    }


    /**
     * Gets package version name
     */
    public static String GetVersion(Context context) {
        // Returned unchanged if the package manager cannot find this app's own package.
        String version = "Unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    /**
     * Converts string version to float
     */
    public static float ConvertVerToFloat(String version) {
        // "1.2" gives 1.2f, but "1.2.3" or "Unknown" throws NumberFormatException, so callers must
        // pass a simple decimal.
        return Float.parseFloat(version);
    }

    /**
     * Gets access token validation
     */
    public static boolean IsValidAccessToken() {
        String token = Preferences.getAccessToken();
        // The token must differ from DEFAULT_ACCESS_TOKEN regardless of case and be non-empty. A
        // null token would throw a NullPointerException at equalsIgnoreCase.
        return !token.equalsIgnoreCase(DEFAULT_ACCESS_TOKEN) && token.length() > 0;
    }

    /**
     * Copies the raw splash image into the app files directory if it is not there yet
     */
    public static void initSplashImage(Context context) {
        String dir = context.getFilesDir().getPath();

        String outFileName = dir + WELCOME_FILENAME;

        InputStream is = null;
        OutputStream fos = null;

        File f = new File(outFileName);

        // The existence check makes the copy happen only once. Later calls do nothing while the
        // file is present.
        if (!f.exists()) {
            try {
                try {
                    is = context.getResources().openRawResource(R.raw.splash);
                    fos = new FileOutputStream(outFileName);
                    byte[] buffer = new byte[2048];
                    int len;
                    // read returns -1 at end of stream, which ends the loop. Each pass writes only
                    // the len bytes actually read into the 2048-byte buffer.
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes a partly written file so the existence check lets the next call
                    // retry the copy.
                    f.delete();
                }
            } finally {
                try {
                    // fos or is stays null if opening failed.
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * Determines whether there is a network connection
     *
     * @param context Interface to global information about an application environment
     * @return whether the active network is connected
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }
}
