package app.helper;

import app.cleaner.util.TaskExecutor;

/**
 * Runs the engine's work on the app's TaskExecutor pool and its callbacks on the main thread.
 */
public class ScanLauncher {

    public static void runAsync(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        TaskExecutor.getInstance().runOnMainThread(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        TaskExecutor.getInstance().runOnMainThreadDelayed(runnable, delayMillis);
    }
}
