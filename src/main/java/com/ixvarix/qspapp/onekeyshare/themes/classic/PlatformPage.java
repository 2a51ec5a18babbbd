package com.ixvarix.qspapp.onekeyshare.themes.classic;

import com.ixvarix.qspapp.onekeyshare.OnekeyShareThemeImpl;

/**
 * The classic theme's platform page; the share itself goes through OnekeyShareThemeImpl, so the page keeps no state.
 */
public abstract class PlatformPage {
    /**
     * impl is not kept, so subclasses get nothing from this constructor.
     */
    public PlatformPage(OnekeyShareThemeImpl impl) {
    }

    /**
     * Does nothing, and onCreate does nothing as well.
     */
    protected void requestPortraitOrientation() {
    }

    public void onCreate() {
    }
}
