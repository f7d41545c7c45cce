package app.cleaner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renlavia.app.cleaner.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Installed apps: their labels, icons and package info, with the list and the icons cached.
 */
public class AppInfoManager {

    public static AppInfoManager instance;

    public final Map<String, Bitmap> iconCache = new HashMap<>();
    public List<PackageInfo> installedPackages;

    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PackageManager getPackageManager() {
        return MyApp.instance.getPackageManager();
    }

    /**
     * The app's label, or the package name when it is not installed.
     */
    public String getAppLabel(String packageName) {
        PackageInfo packageInfo = getPackageInfo2(packageName);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return packageName;
        }
        return packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
    }

    /**
     * Package name to label, for every installed package.
     */
    public Map<String, String> getInstalledAppLabels() {
        Map<String, String> labels = new HashMap<>();
        for (PackageInfo packageInfo : getInstalledPackages(false)) {
            if (packageInfo.applicationInfo != null) {
                labels.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
            }
        }
        return labels;
    }

    /**
     * The app's icon as a bitmap, cached; null when it is not installed.
     */
    public Bitmap getIcon(String packageName) {
        synchronized (iconCache) {
            if (iconCache.containsKey(packageName)) {
                return iconCache.get(packageName);
            }
        }
        Bitmap icon;
        try {
            icon = DrawableUtils.drawableToBitmap(getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        synchronized (iconCache) {
            iconCache.put(packageName, icon);
        }
        return icon;
    }

    /**
     * The installed packages, read once and then cached; forceRefresh reads them again.
     */
    public synchronized List<PackageInfo> getInstalledPackages(boolean forceRefresh) {
        if (installedPackages == null || forceRefresh) {
            installedPackages = getPackageManager().getInstalledPackages(0);
        }
        return new ArrayList<>(installedPackages);
    }

    /**
     * null when the package is not installed.
     */
    public PackageInfo getPackageInfo2(String packageName) {
        try {
            return getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Loads the icon on a worker thread and sets it on the main thread.
     */
    public void loadIconInto(String packageName, ImageView imageView) {
        TaskExecutor.getInstance().execute(() -> {
            Bitmap icon = getIcon(packageName);
            if (icon != null) {
                TaskExecutor.getInstance().runOnMainThread(() -> imageView.setImageBitmap(icon));
            }
        });
    }

    /**
     * Opens the app's launch screen, when it has one.
     */
    public void launchApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.instance.startActivity(intent);
        }
    }
}
