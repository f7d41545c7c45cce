/*
 * Runs one app-storage scan on a new background thread and reports the list and its summed cache
 * bytes through the callback. The scanning flag stops a second startScan while one is running.
 * scanDone turns true only after the results are ready, just before the callback fires.
 */
package app.services;

import android.util.Log;

import com.renlavia.app.cleaner.MyApp;

import app.cleaner.util.PackageUtils;
import app.cleaner.util.SizeFormatter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 系统缓存扫描管理器
 */
public class CacheScanManager {

    public interface ScanCallback {
        void onScanComplete(ArrayList results, long totalCacheSize);
    }

    public ScanCallback callback;
    public AtomicBoolean scanning = new AtomicBoolean(false);
    public AtomicBoolean scanDone = new AtomicBoolean(false);

    public CacheScanManager( ScanCallback callback) {
        this.callback = callback;
    }

    public boolean isDone() {
        return scanDone.get();
    }

    /**
     * Returns at once while a scan is running; otherwise it clears scanDone so isDone reads false
     * until this run finishes.
     */
    public void startScan() {
        if (scanning.get()) {
            return;
        }
        scanning.set(true);
        scanDone.set(false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList results = PackageUtils.getAppStorageList(MyApp.instance, false);
                long totalCacheSize = PackageUtils.sumCacheBytes(results);

                Log.e("Avery", "SysCacheScanManager - 获取完成：size=" + SizeFormatter.formatSize(totalCacheSize, 2));

                // The flags are updated before the callback, so a rescan started from inside it is
                // accepted; the callback runs on this worker thread, not the main thread.
                scanning.set(false);
                scanDone.set(true);
                if (callback != null) {
                    callback.onScanComplete(results, totalCacheSize);
                }
            }
        });
        thread.start();
    }
}
