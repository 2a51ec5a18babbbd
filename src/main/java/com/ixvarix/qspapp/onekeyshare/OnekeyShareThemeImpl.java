/*
 * Builds one ACTION_SEND text intent from the map's title, text and url, falling back to titleUrl
 * when url is absent, and opens it through the system chooser.
 */
package com.ixvarix.qspapp.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * The share page's look and action: the title, the text and the link go to the system share
 * chooser (ACTION_SEND).
 */
public class OnekeyShareThemeImpl {
    /**
     * Held by reference, not copied, so entries the caller adds before show() runs are seen.
     */
    protected final HashMap<String, String> shareParamsMap;

    public OnekeyShareThemeImpl(HashMap<String, String> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void show(Context context) {
        String title = shareParamsMap.get("title");
        String text = shareParamsMap.get("text");
        String url = shareParamsMap.get("url");
        if (url == null) {
            url = shareParamsMap.get("titleUrl");
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Text and link are joined by a newline when both exist; otherwise whichever is set is
        // sent, and if both are null the extra is null. Example: text "hi" and url "u" give
        // "hi\nu".
        send.putExtra(Intent.EXTRA_TEXT, text == null ? url : url == null ? text : text + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
