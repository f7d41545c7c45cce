package app.cleaner.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.renlavia.app.cleaner.MyApp;

import app.services.PermissionTipDialog;

/**
 * Checks and requests of the special permissions: usage access, all-files access, notification
 * access and the Android/data document tree.
 */
public abstract class PermissionUtils {

    public static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public static boolean hasUsageStatsPermission() {
        Context context = MyApp.instance;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * All-files access from Android 11 (R) on; below that, the storage permissions.
     */
    public static boolean hasFullStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The same check as the no-argument form, made on primary storage.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The document tree of Android/data, or of Android/data/<pkg> when pkg is not empty.
     */
    public static Uri getDataTreeUri(String pkg) {
        String path = "Android/data" + (pkg == null || pkg.isEmpty() ? "" : "/" + pkg);
        return DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "primary:" + path);
    }

    /**
     * True when a persisted read and write grant exists on that tree.
     */
    public static boolean hasPersistedUriPermission(Context context, String pkg) {
        Uri tree = getDataTreeUri(pkg);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(tree) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system folder picker on that tree; the answer arrives in onActivityResult with
     * requestCode.
     */
    public static void requestDocumentTree(Activity activity, int requestCode, String pkg) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        String path = "Android/data" + (pkg == null || pkg.isEmpty() ? "" : "/" + pkg);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "primary:" + path));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the picked tree's grant and returns its uri; null when nothing was picked.
     */
    public static Uri handleDocumentTreeResult(Activity activity, Intent data, int resultCode) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        activity.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return uri;
    }

    /**
     * The all-files access screen from Android 11 (R) on; below that, the storage permission
     * request.
     */
    public static void requestAllFilesAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Opens the usage access screen, with the guide tip over it when overlays are allowed.
     */
    public static void requestUsageAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        showTip(activity, 2038);
    }

    /**
     * Opens the notification access screen, with the guide tip over it when overlays are allowed.
     */
    public static void requestNotificationAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        showTip(activity, 0);
    }

    /**
     * 2038 gives the tip the app-manager title; any other type the notification-clean title.
     */
    public static void showTip(Activity activity, int type) {
        if (Settings.canDrawOverlays(activity)) {
            PermissionTipDialog tip = new PermissionTipDialog();
            tip.setTitleForType(type);
            tip.show();
        }
    }

    public static boolean isNotificationListenerEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(MyApp.instance).contains(MyApp.instance.getPackageName());
    }

    /**
     * Called when a screen resumes after a permission step: dismisses the guide tip.
     */
    public static void finishCurrentStep() {
        PermissionTipDialog.sendDismissBroadcast(MyApp.instance);
    }
}
