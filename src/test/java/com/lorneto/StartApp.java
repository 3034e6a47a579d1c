/*
 * Runs under Robolectric: launches the app via AppRun, waits through AppRun.idleUntil until
 * texts() is non-empty, then prints the class name of what follow() returns and each text,
 * indented.
 */
package com.lorneto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start command: starts the app from its launcher and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRun run = AppRun.launch();
        AppRun.idleUntil(() -> !run.texts().isEmpty());
        System.out.println("Screen: " + run.follow().getClass().getName());
        for (String text : run.texts()) {
            System.out.println("  " + text);
        }
    }
}
