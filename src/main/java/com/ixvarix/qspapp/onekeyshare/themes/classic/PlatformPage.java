package com.ixvarix.qspapp.onekeyshare.themes.classic;

import com.ixvarix.qspapp.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * The classic theme's platform page: holds the share theme and the adapter over its cells; the
 * orientation-specific subclass supplies the adapter.
 */
public abstract class PlatformPage {
    protected final OnekeyShareThemeImpl impl;
    protected boolean portrait;
    protected PlatformPageAdapter adapter;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    protected void requestPortraitOrientation() {
        portrait = true;
    }

    public void onCreate() {
        adapter = newAdapter(new ArrayList<Object>());
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
