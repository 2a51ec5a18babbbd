package com.ixvarix.qspapp;

import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.MenuHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        if (driver.openDialog() != null) {
            driver.step("dialog negative");
        }
        driver.step("back");
        assertTrue(driver.dialogText(), driver.dialogText().contains(driver.app().getString(R.string.dialog_content_quit)));
    }
}
