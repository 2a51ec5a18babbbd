package com.ixvarix.qspapp.jobs;

import android.widget.TextView;

import com.ixvarix.qspapp.start.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import shopserver.ShopServer;

/** The start shared by the account, address and user-centre job tests: the server, the shop, a login. */
public abstract class AccountJobsBase {
    /**
     * Static, so all tests of a subclass share one server.
     */
    protected static ShopServer server;
    protected AppDriver driver;
    /** What the driver printed (screens, toasts, intents started outside the app). */
    protected final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches the app, enters the shop and shows the user-centre tab. */
    protected AppDriver userCentre() throws Exception {
        // Output goes both to the console and to log, so tests can search what the driver printed.
        driver = new AppDriver(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                System.out.write(b);
                log.write(b);
            }
        }, true)).launch();
        // Steps run strictly in order; each "dialog negative" closes a dialog before the next
        // click.
        steps("dialog negative", "click in_shop", "dialog negative", "click index_nav_btn_04");
        return driver;
    }

    /** From the user-centre tab, logs in through the avatar as the given seed user. */
    protected void login(String user, String password) throws Exception {
        steps("click imgAvatar1", "text etUserName " + user, "text etPassWord " + password, "click btnLogin");
    }

    protected void steps(String... lines) throws Exception {
        for (String line : lines) {
            driver.step(line);
        }
    }

    protected String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    protected CharSequence error(String id) {
        return ((TextView) driver.find(id)).getError();
    }

    /** Clicks a view inside row n of a list whose adapter wires the row's own views. */
    protected void clickInRow(String listId, int row, String viewId) throws Exception {
        android.widget.ListView list = (android.widget.ListView) driver.find(listId);
        // getView with no convertView builds a new row, not the one on screen. Clicks work only if
        // the adapter wires them in getView.
        android.view.View v = list.getAdapter().getView(row, null, list);
        // viewId is a resource name looked up in the app's package.
        v.findViewById(driver.app().getResources().getIdentifier(viewId, "id", driver.app().getPackageName())).performClick();
        // Leaves 600 ms for the click's result.
        driver.step("wait 600");
    }

    protected String screen() {
        // The simple class name, compared by the tests with names such as "MainActivity".
        return driver.current().getClass().getSimpleName();
    }
}
