package com.ixvarix.qspapp.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/**
 * One-call sharing: collects the share fields, then show() hands them to the share page.
 */
public class OnekeyShare {
    /**
     * Only title, titleUrl, text and url reach this map.
     */
    private final HashMap<String, String> params = new HashMap<>();

    /** The system share sheet has no single-sign-on step, so there is nothing to switch off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    /**
     * Keeps nothing, so the share never carries an image URL. setComment, setSite and setSiteUrl
     * are no-ops as well.
     */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * Hands over the map itself, so values set before an earlier show() remain for the next one.
     */
    public void show(Context context) {
        new OnekeyShareThemeImpl(params).show(context);
    }
}
