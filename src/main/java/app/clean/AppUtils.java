/*
 * Static helpers for the cleaning module. They test whether a directory accepts a new file, read
 * app labels and version codes through PackageManager, and build the list of storage roots to
 * clean. getCleanableDirs drives the storage part: it takes roots from StorageFinder, drops any
 * listed by getExcludedDirs, and keeps non-empty roots that pass isWritable. When none remain it
 * falls back to the external storage directory. The lookup helpers do not depend on each other and
 * turn a failed lookup into null, -1, a default string or the file name.
 */
package app.clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import app.launcher.StorageFinder;
import app.constants.StringConstants;
import app.util.PathUtils;

import com.renlavia.app.cleanmodule.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AppUtils {
    /**
     * Creates and then removes a file named by StringConstants.probeFileName inside the directory.
     * Only an exception gives false, for example from a missing directory or a refused create; a
     * false result from createNewFile still leads to true. A probe file that already exists is
     * deleted without being created.
     */
    public static boolean isWritable(String path) {
        try {
            File file = new File(path);
            File file2 = new File(file, StringConstants.probeFileName);
            if (!file2.exists()) {
                file2.createNewFile();
            }
            file2.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the label from the APK archive at path str. sourceDir and publicSourceDir are set to
     * the archive path so that loadLabel can read the archive's own resources. A null archive
     * info, a failed load or an empty label all fall back to the file name, so /sdcard/x/game.apk
     * gives game.apk.
     */
    public static String getApkLabel(Context context, String str) {
        String charSequence;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(str, 1);
        if (packageArchiveInfo != null) {
            packageArchiveInfo.applicationInfo.sourceDir = str;
            packageArchiveInfo.applicationInfo.publicSourceDir = str;
            try {
                charSequence = packageArchiveInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                charSequence = "";
            }
        } else {
            charSequence = "";
        }
        return charSequence.equals("") ? new File(str).getName() : charSequence;
    }

    /**
     * Finds the first list entry that occurs anywhere in str and cuts that many characters from
     * the front of str. For example, entry /storage/emulated/0 with /storage/emulated/0/DCIM gives
     * /DCIM. When nothing matches, or when an exception such as a null list is caught, str comes
     * back unchanged.
     */
    public static String stripPrefix(List<String> list, String str) {
        try {
            for (String next : list) {
                if (str.indexOf(next) != -1) {
                    return str.substring(next.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Gives -1 for a null or empty package name, an unknown package or a null PackageInfo, and
     * otherwise the installed versionCode.
     */
    public static int getVersionCode(Context context, String str) {
        int i;
        if (!TextUtils.isEmpty(str)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 16384);
                if (packageInfo == null) {
                    return -1;
                }
                i = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
            return i;
        }
        return -1;
    }

    /**
     * Gives null for an empty name or a failed lookup, because every Throwable from the lookup is
     * swallowed.
     */
    public static String getAppLabel(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String charSequence = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 8192);
            if (applicationInfo != null) {
                charSequence = applicationInfo.loadLabel(packageManager).toString();
            }
        } catch (Throwable th) {
        }
        return charSequence;
    }

    /**
     * Unlike getAppLabel, an Exception from the lookup yields the cm_uninstalled_app string when
     * usDefault is set, and null otherwise. Any other Throwable yields null.
     */
    public static String getAppLabelOrDefault(Context context, String str, boolean usDefault) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String str2 = null;
        try {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 8192);
                if (applicationInfo != null) {
                    str2 = applicationInfo.loadLabel(packageManager).toString();
                }
                return str2;
            } catch (Exception unused2) {
                if (usDefault) {
                    str2 = context.getResources().getString(R.string.cm_uninstalled_app);
                }
                return str2;
            }
        } catch (Throwable th) {
            return str2;
        }
    }

    /**
     * A root whose listing is null or empty is skipped, so an unreadable or empty volume is never
     * returned. An Exception or OutOfMemoryError ends the loop but keeps the paths already added.
     */
    public static List<String> getCleanableDirs(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            for (Object obj : new StorageFinder(context).find()) {
                String path = PathUtils.toPath(obj);
                if (!getExcludedDirs().contains(path)) {
                    File file = new File(path);
                    if (file.listFiles() != null && file.listFiles().length > 0 && isWritable(path)) {
                        arrayList.add(path);
                    }
                }
            }
        }
        catch (Exception | OutOfMemoryError unused) {
        }
        try {
            // The fallback runs only when no root qualified, and only if the directory lists
            // files. It is not tested with isWritable or compared with the excluded list, so the
            // result can still be empty.
            if (arrayList.size() == 0) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {
                    arrayList.add(externalStorageDirectory.getPath());
                }
            }
        }
        catch (Exception | OutOfMemoryError unused2) {
        }
        return arrayList;
    }

    /**
     * Builds a new list on every call. getCleanableDirs calls it once per root and matches by
     * exact string equality.
     */
    public static List<String> getExcludedDirs() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(StringConstants.firstExcludedDir);
        arrayList.add(StringConstants.secondExcludedDir);
        arrayList.add(StringConstants.thirdExcludedDir);
        arrayList.add(StringConstants.fourthExcludedDir);
        arrayList.add(StringConstants.fifthExcludedDir);
        return arrayList;
    }
}
