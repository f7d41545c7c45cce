package app.cleaner.storage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cleaner.model.AppInfo2;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.PackageHelper;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;

import com.renlavia.app.cleaner.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the state of an installed-apps screen: it lists user-installed, non-preinstalled packages,
 * sorts them by label or size, fills in per-app storage sizes and uninstalls the checked ones.
 * loadApps does its work on a background thread guarded by running and cancelled and publishes
 * with postValue. The sort, count and uninstall methods use setValue on the main thread and work
 * on the same list object that appList holds. sortMode selects the order, 1 for name and 0 for
 * size, and loadApps reads it again after sizes are filled in.
 */
public class AppManagerViewModel extends ViewModel {

    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>(0);

    public MutableLiveData<Integer> sortMode = new MutableLiveData<>(1);
    public MutableLiveData<List<AppInfo2>> appList = new MutableLiveData<>(new ArrayList<>());
    // uninstall
    public MutableLiveData<Integer> uninstallState = new MutableLiveData<>(-1);

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> hasUsageAccess = new MutableLiveData<>();

    /**
     * The loading thread checks this after the package scan, after sorting and before its final
     * size re-sort, so a cancel takes effect only at the next of those points.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Makes loadApps single-entry: a second call while a load is in progress returns at once, and
     * the thread clears it on each of its returns.
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Uses setValue, so it must run on the main thread; loadApps unboxes hasUsageAccess, so this
     * needs to have run before a load reaches its size step.
     */
    public boolean refreshUsageAccess() {
        if (PermissionUtils.hasUsageStatsPermission()) {
            hasUsageAccess.setValue(true);
            return true;
        } else {
            hasUsageAccess.setValue(false);
            return false;
        }
    }

    /**
     * 取消加载
     */
    public void cancelLoading() {
        cancelled.set(true);
    }

    public final void computeStorageStats(Context context, AppInfo2 appInfo) {
        try {
            StorageStatsManager sm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            for (int i = 0; i < storageVolumes.size(); i++) {
                StorageVolume storageVolume = storageVolumes.get(i);
                String uuidStr = storageVolume.getUuid();
                UUID uuid = null;
                // A volume without a UUID is treated as primary storage via UUID_DEFAULT, and a
                // UUID string that does not parse skips that volume.
                if (uuidStr == null) {
                    uuid = StorageManager.UUID_DEFAULT;
                } else {
                    try {
                        uuid = UUID.fromString(uuidStr);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                }
                // Stats are queried for the app's uid on each volume, and sizeBytes and the posted
                // text are overwritten each time, so the last volume that returns stats decides
                // the result.
                StorageStats stats = sm.queryStatsForUid(uuid, context.getPackageManager().getApplicationInfo(appInfo.getPackageInfo().packageName, PackageManager.GET_META_DATA).uid);
                if (stats != null) {
                    // The total is app bytes plus data bytes, with cache formatted on its own; 12
                    // MB of code and 3 MB of data give a total of 15 MB.
                    long totalSize = stats.getAppBytes() + stats.getDataBytes();
                    appInfo.sizeBytes = totalSize;
                    appInfo.postInfo(
                            SizeFormatter.formatSize(stats.getAppBytes(), 1),
                            SizeFormatter.formatSize(stats.getDataBytes(), 1),
                            SizeFormatter.formatSize(stats.getCacheBytes(), 1),
                            SizeFormatter.formatSize(totalSize, 1));
                    appInfo.selected.postValue(false);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, for example a package lookup error, falls back to the APK file length
            // at publicSourceDir, with zero for the three detailed figures.
            appInfo.sizeBytes = new File(appInfo.getPackageInfo().applicationInfo.publicSourceDir).length();
            appInfo.postInfo(
                    SizeFormatter.formatSize(0L, 1),
                    SizeFormatter.formatSize(0L, 1),
                    SizeFormatter.formatSize(0L, 1),
                    SizeFormatter.formatSize(appInfo.sizeBytes, 1));
            appInfo.selected.postValue(false);

        }

    }


    public void sortByName() {
        // If the list is already in name order nothing is re-sorted; otherwise the list held by
        // appList is sorted in place and set again so observers are notified.
        if (sortMode.getValue() == 1) {
            return;
        }
        List<AppInfo2> list = appList.getValue();
        sortMode.setValue(1);

        Collections.sort(list, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 o1, AppInfo2 o2) {
                return compareByName(o1, o2);
            }

            private int compareByName(AppInfo2 o1, AppInfo2 o2) {
                // Empty labels go to the end. Otherwise only first characters are compared by code
                // value, so "Zoo" comes before "apple" (90 − 97 < 0), and labels sharing a first
                // letter keep their earlier order because Collections.sort is stable.
                if (o1.label.length() == 0) {
                    return 1;
                }
                if (o2.label.length() == 0) {
                    return -1;
                }
                int result = o1.label.charAt(0) - o2.label.charAt(0);
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        appList.setValue(list);
    }

    /**
     * Counts the apps whose checkedLive is true and publishes the count with setValue, so it may
     * only be called on the main thread.
     */
    public int countSelected() {
        List<AppInfo2> list = appList.getValue();
        int cnt = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).checkedLive.getValue()) {
                cnt++;
            }
        }
        selectedCount.setValue(cnt);
        return cnt;
    }

    /**
     * Loads on a new thread. The running flag is set before that thread starts.
     */
    public void loadApps() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        cancelled.set(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list already held by appList is cleared and refilled in place rather than
                // replaced, so appList's value is this same object throughout the load.
                List<AppInfo2> list = appList.getValue();
                list.clear();
                List<PackageInfo> packageInfoList = new ArrayList<>();
                try {
                    packageInfoList = MyApp.instance.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    // Clearing the flag on this early exit lets a later loadApps call run again.
                    running.set(false);
                    return;
                }

                for (int i = 0; i < packageInfoList.size(); i++) {
                    // Only user apps that are not preinstalled are kept, and their icons and
                    // labels load here on the background thread.
                    if (!PackageHelper.isUserApp(packageInfoList.get(i))) {
                        continue;
                    }
                    // 是否内置应用
                    if (PackageHelper.isPreinstalled(packageInfoList.get(i))) {
                        continue;
                    }

                    list.add(new AppInfo2(packageInfoList.get(i)).loadIconAndLabel(MyApp.instance));


                }

                if (cancelled.get()) {
                    // 被取消，直接返回
                    running.set(false);
                    return;
                }

                if (sortMode.getValue() == 1) {
                    // 根据名称排序
                    Collections.sort(list, new Comparator<AppInfo2>() {
                        @Override
                        public int compare(AppInfo2 o1, AppInfo2 o2) {
                            return compareByName(o1, o2);
                        }

                        private int compareByName(AppInfo2 o1, AppInfo2 o2) {
                            if (o1.label.length() == 0) {
                                return 1;
                            }
                            if (o2.label.length() == 0) {
                                return -1;
                            }
                            int result = o1.label.charAt(0) - o2.label.charAt(0);
                            if (result > 0) {
                                return 1;
                            } else if (result < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                } else {
                    // In size mode this sort runs before any sizes are filled in, so the re-sort
                    // at the end produces the real order.
                    Collections.sort(list, new Comparator<AppInfo2>() {
                        @Override
                        public int compare(AppInfo2 o1, AppInfo2 o2) {
                            return compareBySize(o1, o2);
                        }


                        private int compareBySize(AppInfo2 o1, AppInfo2 o2) {
                            // Larger sizes come first: for 10 and 20 bytes the difference is -10,
                            // which returns 1 and puts the 20-byte app ahead.
                            long result = o1.sizeBytes - o2.sizeBytes;
                            if (result < 0) {
                                return 1;
                            } else if (result > 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                if (cancelled.get()) {
                    // 被取消，直接返回
                    running.set(false);
                    return;
                }

                totalCount.postValue(list.size());

                // selectedCount is posted as the full list size here; countSelected later
                // recomputes it from checkedLive.
                selectedCount.postValue(list.size());

                appList.postValue(list);

                // loading is cleared before sizes are known, so rows appear first and their sizes
                // arrive afterwards through postInfo.
                loading.postValue(false);

                // Without usage access only the APK file length is available, so the detailed
                // figures are posted as zero; with access each app goes through
                // computeStorageStats.
                if (!hasUsageAccess.getValue()) {

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).sizeBytes = new File(list.get(i).getPackageInfo().applicationInfo.publicSourceDir).length();
                        list.get(i).postInfo(
                                SizeFormatter.formatSize(0L, 1),
                                SizeFormatter.formatSize(0L, 1),
                                SizeFormatter.formatSize(0L, 1),
                                SizeFormatter.formatSize(list.get(i).sizeBytes, 1));
                        list.get(i).selected.postValue(false);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        loadAppSize(AppManagerViewModel.this, MyApp.instance, list.get(i));
                    }
                }

                // Once real sizes are in place, size mode posts a copy sorted in descending order.
                // Name mode needs no second pass because labels were known at the first sort.
                if (sortMode.getValue() == 0 && !cancelled.get()) {
                    List<AppInfo2> sorted = new ArrayList<>(list);
                    Collections.sort(sorted, (o1, o2) -> Long.compare(o2.sizeBytes, o1.sizeBytes));
                    appList.postValue(sorted);
                }

                running.set(false);
            }
        }).start();

    }

    public void sortBySize() {
        if (sortMode.getValue() == 0) {
            return;
        }
        sortMode.setValue(0);
        List<AppInfo2> list = appList.getValue();


        // Uses the same descending size order as loadApps and sorts the list held by appList in
        // place.
        Collections.sort(list, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 o1, AppInfo2 o2) {
                return compareBySize(o1, o2);
            }

            private int compareBySize(AppInfo2 o1, AppInfo2 o2) {
                long result = o1.sizeBytes - o2.sizeBytes;
                if (result < 0) {
                    return 1;
                } else if (result > 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        appList.setValue(list);
    }

    public void startUninstall() {
        uninstallSelected();
    }

    public void onTitleTextClick() {
        uninstallState.setValue(1);
    }

    /**
     * Walks the current list and starts an uninstall for each app whose checkedLive is true; the
     * event is logged once per call, even when nothing is checked.
     */
    public void uninstallSelected() {
        AnalyticsLogger.getInstance().logEvent("AppManagerActivity_uninstallApp",null);
        for (int i = 0; i < appList.getValue().size(); i++) {
            AppInfo2 appInfo = appList.getValue().get(i);
            if (appInfo.checkedLive.getValue()) {

                PackageHelper.uninstall(appInfo.getPackageInfo().packageName);

            }
        }
    }

    /**
     * Static wrapper that only delegates to computeStorageStats on the given view model.
     */
    public static void loadAppSize(final AppManagerViewModel vm, Context context, AppInfo2 app) {
        vm.computeStorageStats(context, app);
    }
}
