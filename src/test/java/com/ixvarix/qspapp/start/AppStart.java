package com.ixvarix.qspapp.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric, its host here, with the server replacement behind the JVM's proxy
 * settings. Argument: a steps file, "-" for standard input, or nothing to show the first screen after the splash.
 */
public class AppStart {
    public static void main(String[] args) {
        // An empty value means no steps file, so StartRun saves only the first screen.
        System.setProperty("steps", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure f : result.getFailures()) {
            System.out.println("failed: " + f.getTrace());
        }
        // Exit status 1 on any failure lets a calling script detect it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
