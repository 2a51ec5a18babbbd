/*
 * Static Android helpers: screen size, app version name, a parse of a version string to a float,
 * an access-token check against Preferences, a one-time copy of the splash image from raw
 * resources into internal storage, and a network connectivity check.
 */
package com.ixvarix.qspapp.utils;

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
    /**
     * Joined directly to the app files directory path, so it carries its own leading slash.
     */
    public static final String WELCOME_FILENAME = "/splashc.pngg";
    public static String DEFAULT_ACCESS_TOKEN = "";

    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        return new Point(metric.widthPixels, metric.heightPixels);
    }

    /**
     * Returns "Unknown" when the package manager cannot find this app's own package.
     */
    public static String GetVersion(Context context) {
        String version = "Unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return version;

    }

    /**
     * Float.parseFloat throws NumberFormatException for text that is not a single number, such as
     * "1.2.3" or "Unknown"; "1.5" gives 1.5f.
     */
    public static float ConvertVerToFloat(String str) {

        return Float.parseFloat(str);
    }

    /**
     * A token counts as valid only if it has at least one character and differs from
     * DEFAULT_ACCESS_TOKEN, ignoring case.
     */
    public static boolean IsValidAccessToken() {
        String tkn = Preferences.getAccessToken();

        return (false == tkn.equalsIgnoreCase(DEFAULT_ACCESS_TOKEN) && tkn.length() > 0);
    }

    /**
     * Copies the raw splash resource only when the target file is missing, so later calls do
     * nothing once a copy exists.
     */
    public static void initSplashImage(Context context) {
        String welcome_path = context.getFilesDir().getPath();
        String outFileName = welcome_path + WELCOME_FILENAME;
        File outFile = new File(outFileName);
        if (!outFile.exists()) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = context.getResources().openRawResource(R.raw.splash);
                outputStream = new FileOutputStream(outFileName);
                byte[] buffer = new byte[2048];
                int len = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partial copy would pass the exists() check on every later launch.
                outFile.delete();
            } finally {
                // Each stream is closed in its own try so a failure closing one still closes the
                // other.
                if (null != outputStream) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo net = conn.getActiveNetworkInfo();
        // True only when there is an active network and it reports connected.
        return (null != net && net.isConnected());
    }
}
