/*
 * Portrait variant of the classic share platform page: it asks for portrait orientation before the
 * base page builds itself, and supplies the portrait adapter that lays out the platform cells.
 */
package com.ixvarix.qspapp.onekeyshare.themes.classic.port;

import com.ixvarix.qspapp.onekeyshare.OnekeyShareThemeImpl;
import com.ixvarix.qspapp.onekeyshare.themes.classic.PlatformPage;
import com.ixvarix.qspapp.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}

}
