// Stand-in for the JPush client SDK, which no registry serves: a per-install registration id and locally kept alias/tags; no push connection.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * In this stub init only creates the local registration id, while JPush's init also starts its
     * push service.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (alias != null) e.putString("alias", alias);
        if (tags != null) e.putStringSet("tags", tags);
        e.commit();
        // The callback here runs at once with code 0, whereas the JPush SDK reports the server's
        // answer later.
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
