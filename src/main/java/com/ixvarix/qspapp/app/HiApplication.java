package com.ixvarix.qspapp.app;

import android.app.Application;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: one shared AppConfig, the main (shop) screen for tab jumps, and the
 * start-up of the image loader, preferences, the database and push.
 */
public class HiApplication extends Application {

    /**
     * Shared default options for the image loader: the default picture shows while loading, on
     * failure and for an empty URI, and images are cached in memory and on disk.
     */
    public static DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private AppConfig appConfig;
    private MainActivity main;
    // Tab asked for while no main screen was alive; handed over when one registers.
    private int pendingTab = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        appConfig = new AppConfig(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(option)
                .build());
        // Must come before anything reads Preferences, because its accessors all use the
        // SharedPreferences set here.
        Preferences.init(this);
        ActiveAndroid.initialize(this);
        JPushInterface.init(this);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * A tab that goHome asked for while no main screen was alive is handed over here and then
     * cleared, so it is applied only once.
     */
    public void setMain(MainActivity main) {
        this.main = main;
        if (pendingTab >= 0) {
            main.preChangeTabs(pendingTab);
            pendingTab = -1;
        }
    }

    /**
     * Shows the main screen at the given tab; MainActivity switches to it in onResume.
     */
    public void goHome(int page) {
        // A main screen that is finishing cannot take the tab, so the tab waits for the next
        // setMain.
        if (main != null && !main.isFinishing()) {
            main.preChangeTabs(page);
        } else {
            pendingTab = page;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is required when starting from the Application context. CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity and closes the screens above it instead of
        // creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
