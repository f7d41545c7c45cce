package app.cleaner.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.renlavia.app.cleaner.MyApp;

import java.io.File;
import java.util.Locale;

import app.constants.StringConstants;

/**
 * Package facts and package actions.
 */
public abstract class PackageHelper {

    /**
     * Folders of read-only partitions, where apps that ship with the device live.
     */
    public static final String[] PREINSTALLED_DIRS = {"/system/", "/vendor/", "/product/", "/system_ext/", "/odm/", "/oem/", "/preload/"};

    /**
     * 0 when the package is not installed.
     */
    public static long getVersionCode(String packageName) {
        try {
            return PackageInfoCompat.getLongVersionCode(MyApp.instance.getPackageManager().getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The first install time; 0 when the package is not installed.
     */
    public static long getInstallTime(String packageName) {
        try {
            return MyApp.instance.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isUserApp(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * An app shipped with the device but not flagged as a system app: its code lies on a read-only
     * partition rather than under /data/app.
     */
    public static boolean isPreinstalled(PackageInfo packageInfo) {
        String sourceDir = packageInfo.applicationInfo.sourceDir;
        if (sourceDir == null) {
            return false;
        }
        for (String dir : PREINSTALLED_DIRS) {
            if (sourceDir.startsWith(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's uninstall screen for the package.
     */
    public static void uninstall(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.instance.startActivity(intent);
    }

    /**
     * The installed TikTok package, the first one when both are installed; the main package when
     * neither is.
     */
    public static String getTiktokPackageName() {
        if (AppInfoManager.isPackageInstalled(MyApp.instance, StringConstants.TIK_PACKAGE)) {
            return StringConstants.TIK_PACKAGE;
        }
        if (AppInfoManager.isPackageInstalled(MyApp.instance, StringConstants.TIK_SECOND_PACKAGE)) {
            return StringConstants.TIK_SECOND_PACKAGE;
        }
        return StringConstants.TIK_PACKAGE;
    }

    /**
     * Opens the file in an app that can view its type, through this app's FileProvider.
     */
    public static void openFile(String path, Context context) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("PackageHelper", "No app opens " + path, e);
        }
    }
}
