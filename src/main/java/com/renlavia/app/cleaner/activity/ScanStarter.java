/*
 * Runs once on the main handler to start the scan: it sets the activity's scanStarted flag, then
 * starts the view model scan and the scan animations.
 */
package com.renlavia.app.cleaner.activity;

public class ScanStarter implements Runnable {
    private final LargeFileActivity activity;
    public ScanStarter(LargeFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.scanStarted) {
            activity.scanStarted = true;
            activity.viewModel.startScan();
            activity.startScanAnimations();
        }
    }
}
