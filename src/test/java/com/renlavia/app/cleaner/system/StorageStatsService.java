package com.renlavia.app.cleaner.system;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageStatsManager;

/**
 * Stand-in for the storage-stats service's per-uid query (StorageStatsManager.queryStatsForUid), which
 * Robolectric lacks (register with @Config(shadows = StorageStatsService.class)). It measures the real
 * files of the uid's packages on external storage: data = Android/data/<pkg>, cache = its cache folder,
 * app = the package's APK file if any.
 */
@Implements(StorageStatsManager.class)
public class StorageStatsService extends ShadowStorageStatsManager {

    @Implementation
    protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
        StorageStats stats = new StorageStats();
        for (PackageInfo info : RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && info.applicationInfo.uid == uid) {
                File data = new File(Environment.getExternalStorageDirectory(), "Android/data/" + info.packageName);
                stats.dataBytes += size(data);
                stats.cacheBytes += size(new File(data, "cache"));
                stats.codeBytes += info.applicationInfo.sourceDir == null ? 0 : new File(info.applicationInfo.sourceDir).length();
            }
        }
        return stats;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        long size = children == null ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }
}
