// Stand-in for ActiveAndroid, which no registry serves: its logging helper, passing through to android.util.Log.
package com.activeandroid.util;

public final class Log {
    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
