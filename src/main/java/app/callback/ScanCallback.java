package app.callback;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

/**
 * What the host app gives the clean engine: its packages, labels, icons and threads.
 */
public interface ScanCallback {
    List getExtraItems();

    Map getAppLabels();

    Bitmap loadIcon(String appName);

    List getInstalledPackages();

    Application getApplication();

    void postToMain(Runnable task);

    void postToWorker(Runnable task);

    void postDelayed(long delayMills, Runnable task);
}
