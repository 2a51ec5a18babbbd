/*
 * Robolectric tests of start-up, run against a local shop server that is started once per class
 * and used as the app's proxy. One test drives the app from launch to the menu and checks that
 * back asks to quit. Another checks that leaving the splash early starts nothing later. A third
 * checks that splash image setup copes with an unusable files directory.
 */
package com.ixvarix.qspapp;

import android.content.ContextWrapper;

import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.MenuHomeActivity;
import com.ixvarix.qspapp.ui.activities.SplashActivity;
import com.ixvarix.qspapp.utils.utils.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void splashReachesTheMenuAndBackAsksToQuit() throws Exception {
        AppDriver driver = new AppDriver(System.out).launch();
        driver.print();
        assertEquals(MenuHomeActivity.class, driver.current().getClass());
        String screen = driver.screenText();
        for (String entry : new String[]{"外卖", "快送", "司机", "骑手"}) {
            assertTrue(entry + " in " + screen, screen.contains(entry));
        }
        // A dialog may or may not be open at start. If one is, it is dismissed with its negative
        // button before pressing back.
        if (driver.openDialog() != null) {
            driver.step("dialog negative");
        }
        driver.step("back");
        assertTrue(driver.dialogText(), driver.dialogText().contains(driver.app().getString(R.string.dialog_content_quit)));
    }

    @Test
    public void backDuringTheSplashOpensNoMenuLater() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Sleeps 2.6 s so any start the splash had scheduled would have run. No activity may have
        // been started.
        Thread.sleep(2600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSplashCopyThatCannotBeOpenedDoesNotThrow() {
        // Points the files directory at a child that was never created. The test passes if nothing
        // is thrown.
        AppUtils.initSplashImage(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing");
            }
        });
    }
}
