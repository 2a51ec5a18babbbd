package com.ixvarix.qspapp.onekeyshare.themes.classic;

import java.util.ArrayList;

/**
 * Cells of a platform page.
 */
public abstract class PlatformPageAdapter {
    /**
     * Neither page nor cells is kept, and the constructor does nothing.
     */
    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
    }
}
