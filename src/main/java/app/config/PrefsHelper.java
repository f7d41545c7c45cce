/*
 * Singleton facade over the static ScanCallback that the host sets. Each getter reads that
 * callback at call time, so results reflect whatever is registered at the moment of the call. The
 * map and list getters return a new empty collection when no callback is set or the callback
 * returns null, so edits to that fallback are never kept. getPackageInfo searches the
 * installed-package list linearly.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.callback.ScanCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's view of the host app, fed by the ScanCallback the app registers at start.
 */
public class PrefsHelper {

    public static PrefsHelper instance;
    /**
     * Static, so setScanCallback on any instance replaces it for every instance and for the static
     * getContext.
     */
    public static ScanCallback scanCallback;
    public boolean enabled = false;

    /**
     * The context is not kept, so null is accepted.
     */
    public static PrefsHelper getInstance(Context context) {
        synchronized (PrefsHelper.class) {
            if (instance == null) {
                instance = new PrefsHelper();
            }
        }
        return instance;
    }

    /**
     * The host's Application, or null before a callback is registered.
     */
    public static Context getContext() {
        ScanCallback callback = scanCallback;
        return callback == null ? null : callback.getApplication();
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Installed package name to app label.
     */
    public Map getPackageMap() {
        Map map = scanCallback == null ? null : scanCallback.getAppLabels();
        return map == null ? new HashMap() : map;
    }

    public List<String> getIgnoredPackages() {
        List list = scanCallback == null ? null : scanCallback.getExtraItems();
        return list == null ? new ArrayList<String>() : list;
    }

    public List<PackageInfo> getInstalledPackages() {
        List list = scanCallback == null ? null : scanCallback.getInstalledPackages();
        return list == null ? new ArrayList<PackageInfo>() : list;
    }

    public PackageInfo getPackageInfo(String packageName) {
        for (PackageInfo packageInfo : getInstalledPackages()) {
            // Skips null entries and entries with a null package name. When several entries match,
            // the first in list order wins.
            if (packageInfo != null && packageInfo.packageName != null && packageInfo.packageName.equals(packageName)) {
                return packageInfo;
            }
        }
        return null;
    }

    public SharedPreferences getPreferences() {
        // getContext is null until a callback is registered, so calling this method earlier throws
        // NullPointerException.
        return getContext().getSharedPreferences("clean_module", Context.MODE_PRIVATE);
    }
}
