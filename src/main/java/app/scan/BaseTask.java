/*
 * Runnable base with an abort flag, whose register() passes the task itself to
 * ScanLauncher.runAsync.
 */
package app.scan;

import java.util.concurrent.atomic.AtomicBoolean;

import app.helper.ScanLauncher;

public abstract class BaseTask implements Runnable {
    public AtomicBoolean aborted = new AtomicBoolean(false);

    public final void register() {
        ScanLauncher.runAsync(this);
    }
}
