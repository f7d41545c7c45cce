/*
 * Gathers storage usage for the apps the user installed and opens an app's system settings page.
 * listUserApps runs the pm list packages shell command, keeps non-system packages other than this
 * app, and wraps each one in an AppStorageBean. fillStorageStats then queries StorageStatsManager
 * for each bean's uid under a time limit and keeps only beans that have cached bytes.
 * sumCacheBytes totals the cache sizes of such a list, and openAppSettings starts the settings
 * screen for one package.
 */
package app.cleaner.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;

import com.renlavia.app.cleaner.beans.AppStorageBean;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class PackageUtils {

    public static int getAppUid(Context context, String str) {
        return readUid(context, str);
    }

    /**
     * Fills storage fields of each AppStorageBean in place on a separate thread and waits at most
     * timeoutSeconds. Afterwards only beans with positive cacheSize are returned, whether or not
     * every app was reached.
     */
    public static ArrayList fillStorageStats(Context context, final List list, final int timeoutSeconds) {
        // The scan runs on its own thread so the caller can stop waiting after timeoutSeconds,
        // even if a query blocks.
        Executor executor = Executors.newSingleThreadExecutor();
        final FutureTask futureTask = new FutureTask(new Callable() {
            public String call() {
                StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                List<StorageVolume> storageVolumes = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
                long currentTimeMillis = System.currentTimeMillis();
                Iterator<StorageVolume> volumeIterator = storageVolumes.iterator();
                // Only the first storage volume is queried.
                if (volumeIterator.hasNext()) {
                    String uuidString = volumeIterator.next().getUuid();
                    // getUuid returns null for the primary volume, which queryStatsForUid
                    // addresses as UUID_DEFAULT.
                    UUID volumeUuid = uuidString == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);
                    for (AppStorageBean appStorageBean : (List<AppStorageBean>) list) {
                        // The worker also checks its own elapsed time; for example, 30 seconds
                        // gives a 30000 ms budget. Once the budget is spent, the loop stops and
                        // the remaining beans keep the values they had.
                        if (System.currentTimeMillis() - currentTimeMillis >= ((long) (timeoutSeconds * 1000))) {
                            return "";
                        }
                        // Only IOException is skipped per app. Any other exception ends call() and
                        // surfaces as ExecutionException at get, leaving the beans after that
                        // point unfilled.
                        try {
                            StorageStats stats = storageStatsManager.queryStatsForUid(volumeUuid, getAppUid(context, appStorageBean.packageName));
                            appStorageBean.dataSize = stats.getDataBytes();
                            appStorageBean.appSize = stats.getAppBytes();
                            appStorageBean.cacheSize = stats.getCacheBytes();
                            appStorageBean.totalSize = appStorageBean.dataSize + appStorageBean.cacheSize + appStorageBean.appSize;
                        } catch (IOException ignored) {
                        }
                    }
                }
                return "";
            }
        });
        executor.execute(futureTask);
        try {
            // Blocks the caller for up to timeoutSeconds. On timeout or failure, the task is
            // cancelled with interruption and the beans filled so far are still used.
            futureTask.get((long) timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
            futureTask.cancel(true);
        }
        // Filtering reads the beans in the caller's list, so the returned list holds those same
        // objects, not copies.
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            AppStorageBean appStorageBean2 = (AppStorageBean) list.get(index);
            if (appStorageBean2.cacheSize > 0) {
                arrayList.add(appStorageBean2);
            }
        }
        return arrayList;
    }

    /**
     * withIcons is not passed on; getUserApps always loads icons.
     */
    public static ArrayList<AppStorageBean> getStorageInfoForApps(Context context, int scanTimeoutSeconds, boolean withIcons) {
        return fillStorageStats(context, getUserApps(context), scanTimeoutSeconds);
    }

    public static ArrayList<AppStorageBean> getAppStorageList(Context context, boolean withIcons) {
        // The whole storage scan is allowed at most 30 seconds.
        final int scanTimeoutSeconds = 30;
        ArrayList<AppStorageBean> storageInfoForApps = getStorageInfoForApps(context, scanTimeoutSeconds, withIcons);
        return storageInfoForApps;
    }

    /**
     * Adds up the cacheSize of every bean; an empty list gives 0.
     */
    public static long sumCacheBytes(List list) {
        Iterator it = list.iterator();
        long total = 0;
        while (it.hasNext()) {
            total += ((AppStorageBean) it.next()).cacheSize;
        }
        return total;
    }

    public static ArrayList getUserApps(Context context) {
        return listUserApps(context, true);
    }

    public static ArrayList<AppStorageBean> listUserApps(Context packageContext, boolean withIcons) {
        String packageName = packageContext.getPackageName();
        ArrayList<AppStorageBean> appStorageBeanArrayList = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec("pm list packages");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream(), "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                String trimmedLine = line.trim();
                // A line such as package:com.example.app is longer than the eight-character
                // prefix. The prefix is matched case-insensitively and then stripped to leave the
                // package name.
                if (trimmedLine.length() > 8 && trimmedLine.substring(0, 8).equalsIgnoreCase("package:")) {
                    String rest = trimmedLine.substring(8);
                    String pkgName = rest.trim();
                    if (!TextUtils.isEmpty(pkgName)) {
                        // getApplicationInfo throws for a package that is not found. The catch
                        // below then ends the whole loop and returns the apps collected so far.
                        ApplicationInfo pkgInfo = packageContext.getPackageManager().getApplicationInfo(pkgName, 0);
                        // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are skipped.
                        if ((pkgInfo.flags & 1) == 0) {
                            if (!pkgName.equals(packageName)) {
                                AppStorageBean appStorageBean = new AppStorageBean();
                                appStorageBean.packageName = pkgName;
                                // Concatenating with an empty string turns the CharSequence label
                                // into a String.
                                appStorageBean.appName = ""+pkgInfo.loadLabel(packageContext.getPackageManager());
                                if (withIcons) {
                                    appStorageBean.icon = pkgInfo.loadIcon(packageContext.getPackageManager());
                                }
                                appStorageBeanArrayList.add(appStorageBean);
                            }
                        }
                    }
                }
                line = bufferedReader.readLine();
            }

            bufferedReader.close();
            process.destroy();
        } catch (Throwable ignored) {
            System.out.println("getPkgList: ");
        }
        return appStorageBeanArrayList;
    }

    public static int readUid(Context packageContext, String packageName) {
        try {
            PackageManager packageManager = packageContext.getPackageManager();
            // Returns the uid of the installed package, or -1 when the package manager does not
            // know the name.
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void openAppSettings(final Context packageContext,final String packageName) {

        Intent intent1 = new Intent();
        // setFlags replaces any earlier flags, and the addFlags call below then adds NEW_TASK and
        // CLEAR_TASK, so all four apply. NEW_TASK is required when packageContext is not an
        // Activity.
        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:com.example.app, which the details screen reads to pick
        // the app.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent1.setData(uri);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityLogged(packageContext, intent1);
    }

    public static void startActivityLogged(Context context, Intent intent) {
        // Writes a fixed debug line before each start. A null intent is then ignored instead of
        // being passed to startActivity.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
            context.startActivity(intent);
    }
}
