package com.ixvarix.qspapp.jobs;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarix.qspapp.start.AppDriver;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its start for the delivery (快送) tests, with the server replacement behind the proxy. */
public abstract class DeliveryTestBase {
    /**
     * Shared by every test in a class; a test may replace it, and the class-end stop uses whatever
     * it holds then.
     */
    static ShopServer server;
    AppDriver driver;
    /**
     * Filled by the driver's output; out() reads it, and each test instance gets a new one.
     */
    final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
        // Routes the app's HTTP through the replacement server.
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches the app and opens the delivery screen, granting the location permission it asks for. */
    AppDriver home(boolean login) throws Exception {
        // Autoflush and UTF-8, so out() sees each line as soon as it is printed.
        driver = new AppDriver(new PrintStream(log, true, "UTF-8")).launch();
        // The first two dialogs are turned down, and "grant" answers the location permission
        // request.
        steps("dialog negative", "click in_send", "dialog negative", "grant");
        if (login) {
            steps("click photo_login", "text etUserName 13800000001", "text etPassWord 123456", "click btnLogin");
            assertEquals("已登录", text("go_login"));
        }
        return driver;
    }

    void steps(String... lines) throws Exception {
        for (String line : lines) {
            driver.step(line);
        }
    }

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Lets time pass until the text shows up on the screen (AMap's answers come on other threads). */
    void waitFor(String shown) {
        // Up to 50 waits of 100 ms, about 5 s, then fails with the screen text.
        for (int i = 0; i < 50 && !driver.screenText().contains(shown); i++) {
            driver.settle(100);
        }
        assertTrue(shown + " in " + driver.screenText(), driver.screenText().contains(shown));
    }

    /** The titles the map screen's search list holds, each followed by ";". */
    String rows() {
        ListView list = (ListView) driver.find("sercah_list");
        StringBuilder b = new StringBuilder();
        // The adapter is null before the first search, which gives an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row view is itself the TextView holding the title.
            b.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(';');
        }
        return b.toString();
    }

    /** Lets time pass until the search list holds these rows. */
    void waitRows(String expected) {
        for (int i = 0; i < 50 && !rows().equals(expected); i++) {
            driver.settle(100);
        }
        assertEquals(expected, rows());
    }

    /** Picks a point on the map screen by keyword search: the first row, whose title is the keyword. */
    void pick(String destination, String keyword) throws Exception {
        steps("click " + destination, "text serach_et " + keyword);
        // Does not fail on a timeout; picking row 0 and the screen check below catch it.
        for (int i = 0; i < 50 && !rows().startsWith(keyword + ";"); i++) {
            driver.settle(100);
        }
        steps("item sercah_list 0");
        assertEquals(DiverGoodsHomeActivity.class, driver.current().getClass());
    }

    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws on an HTTP error status, so a failing request fails the test.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end; with a non-empty buffer it never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    String out() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    String loadedUrl() {
        // The URL last loaded by the first WebView in the current screen.
        return shadowOf(AppDriver.first(driver.current().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }
}
