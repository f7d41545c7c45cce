/*
 * Lists the candidate apps for cleaning after removing duplicates and ignored packages, and
 * optionally packages that lack stored info or a label.
 */
package app.clean;

import android.content.Context;
import android.text.TextUtils;

import app.config.PrefsHelper;
import app.model.FileInfo;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageFilter {

    public static PackageFilter instance;
    public Context context;

    public PackageFilter(Context context) {
        this.context = context;
        init();
    }

    public static PackageFilter getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageFilter.class) {
                if (instance == null) {
                    instance = new PackageFilter(context);
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Walks backwards so that removing by index never skips an element. A name with a colon is cut
     * to its first part. With [x, x:svc], index 1 becomes x and is kept, then index 0 is a
     * duplicate and is removed, so the last occurrence wins.
     */
    public ArrayList listFilteredPackages(boolean removeNonData, boolean removeSystem) {
        ArrayList<FileInfo> appList = DeviceUtils.collectCandidateApps(context, removeSystem, true);
        List<String> ignoredApps = PrefsHelper.getInstance(context).getIgnoredPackages();

        Set<String> unwantedSet = new HashSet<String>();
        for (int i = appList.size() - 1; i >= 0; i--) {
            FileInfo app = (FileInfo) appList.get(i);
            String pkgName = app.packageName;
            if (pkgName.contains(":")) {
                pkgName = pkgName.split(":")[0];
                app.packageName = pkgName;
            }
            if (unwantedSet.contains(pkgName)
                    || ignoredApps.contains(pkgName)
                    || (removeNonData && !isInstalledWithData(pkgName))) {
                appList.remove(i);
            } else {
                unwantedSet.add(pkgName);
            }
        }
        return appList;
    }

    /**
     * True only when stored package info exists and a non-empty label is returned.
     */
    public boolean isInstalledWithData(String pkgName) {
        return PrefsHelper.getInstance(context).getPackageInfo(pkgName) != null &&
                !TextUtils.isEmpty(AppUtils.getAppLabelOrDefault(context, pkgName, false));
    }
}
