/*
 * Runs under Robolectric with native graphics so the app can be driven and drawn: it starts
 * ShopServer as the proxy, launches the app through AppDriver and prints the first screen. It then
 * either saves start.png or hands each UTF-8 steps line to AppDriver.step in order, and stops the
 * server in the finally block even when a step throws.
 */
package com.ixvarix.qspapp.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

/** Not a test: AppStart runs it to host the app and carry out the steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void run() throws Exception {
        ShopServer server = ShopServer.start();
        server.useAsProxy();
        try {
            AppDriver driver = new AppDriver(System.out).launch();
            driver.print();
            // AppStart always sets this property, and an empty value means it got no argument.
            String steps = System.getProperty("steps", "");
            if (steps.isEmpty()) {
                driver.shot("start.png");
                return;
            }
            InputStream in = steps.equals("-") ? System.in : new FileInputStream(steps);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                driver.step(line);
            }
        } finally {
            server.stop();
        }
    }
}
