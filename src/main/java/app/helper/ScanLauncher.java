package app.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the engine's work on a cached pool and its callbacks on the main thread. The pool grows as
 * needed, since a job may wait for another job it started.
 */
public class ScanLauncher {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
