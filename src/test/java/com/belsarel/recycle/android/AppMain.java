package com.belsarel.recycle.android;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: mvn -q test-compile exec:exec@start [-Dactivity=...] [-Dextras=...] [-Dcity=...]
 * Robolectric's sandbox only exists inside its JUnit runner, so this hands {@link LaunchApp} to
 * JUnitCore. args[0]: the screenshot's path.
 */
public class AppMain {
    public static void main(String[] args) {
        System.setProperty("start.screenshot", args.length > 0 ? args[0] : "target/screenshot.png");
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println("FAILED: " + f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "App started OK" : "App start FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
