/*
 * Portrait cell adapter. It only narrows the page parameter to PlatformPagePort and passes both
 * arguments on to PlatformPageAdapter.
 */
package com.ixvarix.qspapp.onekeyshare.themes.classic.port;

import com.ixvarix.qspapp.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * Cells of the portrait platform page.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> cells) {
        super(page, cells);
    }
}
