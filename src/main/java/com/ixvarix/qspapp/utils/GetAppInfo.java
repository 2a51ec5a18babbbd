package com.ixvarix.qspapp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.List;

public class GetAppInfo {
    /** Name of the process this code runs in, or null if it is not listed. */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Matching on pid picks this process when the app runs in several processes.
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }

    /** MD5 (hex) of the package's first signing certificate, or null if it has none. */
    public static String getAppSignature(Context context, String packageName) {
        try {
            Signature[] sigs = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed; any other signers are ignored.
            if (sigs == null || sigs.length == 0) return null;
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sigs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // b & 0xff makes each byte non-negative, so (byte)-1 prints as "ff" and the 16-byte
            // digest becomes 32 characters.
            for (byte b : md5) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package name, gives null.
            return null;
        }
    }
}
