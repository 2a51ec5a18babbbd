package com.ixvarix.qspapp.onekeyshare.themes.classic;

import java.util.ArrayList;

/**
 * Cells of a platform page.
 */
public abstract class PlatformPageAdapter {
    protected final PlatformPage page;
    protected final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }
}
