/*
 * Calls register on the CleanStateManager singleton; MyApp.onCreate posts it to the main looper,
 * so it runs on the main thread about 5 s after start-up.
 */
package com.renlavia.app.cleaner;

import app.services.CleanStateManager;

public class ForegroundCheckTask implements Runnable {
    public final MyApp app;

    public ForegroundCheckTask(MyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        CleanStateManager.getInstance().register();
    }
}
