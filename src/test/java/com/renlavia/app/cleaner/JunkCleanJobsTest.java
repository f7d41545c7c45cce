/*
 * Drives the junk-cleaning screens through Robolectric: each test writes real files under the
 * external storage root, installs fake packages, grants or refuses app-op permissions and
 * Android/data tree grants, then starts a screen and checks what it deletes, what it keeps and the
 * ResultActivity intent it starts. setUp installs three packages and drops the engine singletons
 * so each test's scan manager, cleaner and app-info manager are built against that test's
 * application. The helpers write files, persist tree grants and click dialog buttons by id name.
 * scan() runs the engine without any screen and collects its groups for the category and size
 * rules.
 */
package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renlavia.app.cleaner.activity.CleanActivity;
import com.renlavia.app.cleaner.activity.JunkDetailTmpListActivity;
import com.renlavia.app.cleaner.activity.RequestAndroidDataPermissionActivity;
import com.renlavia.app.cleaner.activity.ResultActivity;
import com.renlavia.app.cleaner.activity.SpecializeActivity;
import com.renlavia.app.cleaner.activity.SystemCacheActivity;
import com.renlavia.app.cleaner.system.ExternalStorageDocuments;
import com.renlavia.app.cleaner.system.PackageList;
import com.renlavia.app.cleaner.system.StorageStatsService;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import app.clean.JunkCleaner;
import app.clean.JunkScanManager;
import app.cleaner.binding.CacheCleanBinding;
import app.cleaner.adapter.JunkListAdapter;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.CleanPrefs;
import app.constants.StringConstants;
import app.junk.JunkNode;
import app.listener.CleanListener;
import app.model.CleanTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Junk scan and clean, junk detail, app cache, TikTok/WhatsApp clean, Android/data grant, and their rules. */
@Config(shadows = StorageStatsService.class)
public class JunkCleanJobsTest extends AppTest {
    private File root;
    /**
     * Used by deny() and by the all-files test to switch this app's own app-op checks off and back
     * on.
     */
    private AppOpsManager ops;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Three packages, each with its own uid; their labels come from the last name segment, so
        // com.installed.app is listed as "app".
        install("com.installed.app", 10001);
        install(StringConstants.TIK_PACKAGE, 10002);
        install(StringConstants.WHATSAPP_PACKAGE, 10003);
        PackageList.write(app);
        // The engine's singletons hold the application of the test that made them.
        if (JunkScanManager.instance != null) {
            // EventBus.getDefault() is a static instance that survives between tests, so the old
            // manager is unregistered before its field is cleared; otherwise it would still
            // receive this test's events.
            EventBus.getDefault().unregister(JunkScanManager.instance);
        }
        // Cleared so the next getInstance call builds fresh objects for this test's application.
        JunkScanManager.instance = null;
        JunkCleaner.instance = null;
        AppInfoManager.instance = null;
    }

    /**
     * Registers a minimal package with the shadow package manager. The label is the text after the
     * last dot: "com.installed.app" becomes "app", which the app-cache test reads back from its
     * row.
     */
    private void install(String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Creates a file of the given size, filled with zero bytes, under the storage root, and
     * returns it so a test can check afterwards whether a clean deleted it.
     */
    private File write(String path, int bytes) throws Exception {
        File file = new File(root, path);
        // The result of mkdirs is ignored because it returns false when the folders already exist,
        // as happens when two files share a folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** The grant the system's folder picker gives when the user allows the tree. */
    private void grantTree(String path) {
        // The document id is the volume prefix plus the relative path, for example
        // "primary:Android/data". The picker tests expect this same URI to be persisted.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:" + path);
        // Persisting the permission puts the tree among getPersistedUriPermissions(), just as the
        // user's choice in the picker would.
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private void deny(String op) {
        // MODE_ERRORED for this app's own uid and package makes checks of that op fail, as if the
        // user had refused it.
        ops.setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /** The next activity started of the given class, skipping others (settings screens, ...). */
    private Intent started(Activity activity, Class<?> type) {
        // Drains the started-activity queues through nextStarted (the activity's queue first, then
        // the application's) until a match turns up. Intents of other classes are consumed and
        // lost, so call this only after every expected start has happened.
        for (Intent next = nextStarted(activity); next != null; next = nextStarted(activity)) {
            // Implicit intents, such as settings actions, have no component and are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    private static void clickIn(DialogFragment dialog, String idName) {
        // The id is looked up by name inside the Dialog's own window, because a DialogFragment's
        // buttons are not part of the activity's view tree.
        View view = dialog.getDialog().findViewById(dialog.getResources().getIdentifier(idName, "id", dialog.requireContext().getPackageName()));
        // performClick returns true only if a click listener ran. The id name is used as the
        // failure message.
        assertTrue(idName, view.performClick());
    }

    /**
     * Starts the clean screen as the main page would, accepts the package-query consent dialog it
     * shows first, then idles 700 ms for what follows the consent to run.
     */
    private CleanActivity startClean(boolean firstRequest) {
        CleanActivity activity = start(CleanActivity.class, new Intent().putExtra("from", "MainPage")
                .putExtra(StringConstants.KEY_FIRST_REQUEST, firstRequest));
        // If the consent dialog is not showing, the cast lets null through and clickIn fails on
        // it.
        clickIn((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QUERY_ALL_PACKAGES_PERMISSION"), "agree_btn");
        idle(700);
        return activity;
    }

    // Scan, list, clean the selected junk (files deleted, an unselected section kept), ResultActivity
    // type 1 with the bytes freed.
    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the list shows below the result panel
    public void junkCleanDeletesSelectedJunkAndReportsBytesFreed() throws Exception {
        // Granted before the screen starts, so the tree is already persisted when the screen looks
        // for it.
        grantTree("Android/data");
        // The files to be deleted are 4000 + 2000 bytes. The kept files are a 3000-byte log and a
        // 1000-byte file of an uninstalled package, both in the residual group, plus a 500-byte
        // non-cache file of the installed app.
        List<File> junk = List.of(write("Download/game.apk", 4000), write("Android/data/com.installed.app/files/cache/c.bin", 2000));
        List<File> kept = List.of(write("log/app.txt", 3000), write("Android/data/com.gone.app/files/d.bin", 1000),
                write("Android/data/com.installed.app/files/keep.bin", 500));
        CleanActivity activity = startClean(true);
        // waitFor keeps the main looper and the scan threads moving until the LiveData value is
        // TRUE; a null value keeps it waiting.
        waitFor(() -> Boolean.TRUE.equals(activity.viewModel.scanDone.getValue()));
        // The preselected total at the end of the scan; later checks are relative to this value.
        long found = activity.viewModel.selectedSize;
        // Lets the result panel settle and the list bind its rows, so a view holder exists at
        // adapter position 2 for the cast below.
        idle(1300);
        // The residual section (row 2) unselected.
        ((JunkListAdapter.GroupViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(2)).binding.trailingIcon.performClick();
        // Unselecting the residual group removes exactly 3000 (log/app.txt) + 1000 (com.gone.app's
        // d.bin) = 4000 bytes.
        assertEquals(found - 4000, activity.viewModel.selectedSize);
        // Clicking the percent text starts the clean; the screen finishes when it is done.
        activity.binding.percentText.performClick();
        waitFor(() -> activity.isFinishing());
        Intent result = started(activity, ResultActivity.class);
        // Type 1 is the junk-clean result, and key_value holds the freed bytes: the found total
        // minus the 4000 that were unselected.
        assertEquals(1, result.getIntExtra("key_type", 0));
        assertEquals(found - 4000, result.getLongExtra("key_value", 0));
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        // The unselected residual files and the non-cache keep.bin must survive the clean.
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
    }

    // The details of one junk entry.
    @Test
    public void junkDetailListsEntries() {
        // Two entries of 1024 and 2048 bytes with one path each; the 5000 passed to createIntent
        // is a separate size argument.
        ArrayList<JunkListDetail> details = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            JunkListDetail detail = new JunkListDetail();
            detail.packageName = "com.installed.app";
            detail.size = 1024 * i;
            detail.paths.add("/cache/" + i);
            details.add(detail);
        }
        JunkDetailTmpListActivity activity = start(JunkDetailTmpListActivity.class, JunkDetailTmpListActivity.createIntent(app,
                "Installed", "com.installed.app", "/Android/data/com.installed.app", "cache", 5000, details));
        String info = activity.binding.emptyText.getText().toString();
        // The info text is matched by substrings only, so other fields in it can change without
        // breaking the test.
        assertTrue(info, info.contains("#appName=Installed") && info.contains("#listAllSize=3"));
        // The list shows one row per JunkListDetail passed in.
        assertEquals(2, activity.binding.itemList.getAdapter().getItemCount());
        activity.binding.backIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    // Apps with cache sizes (pm, storage stats); a row opens the guide, whose OK opens the app's settings.
    @Test
    public void appCacheListsAppsWithCacheAndOpensTheirSettings() throws Exception {
        // Registers the external directory as the primary, mounted volume owned by user 0.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary", root,
                "Internal", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // Two 3000-byte files, but only one row is expected: com.installed.app, whose file sits in
        // a cache folder. WhatsApp's file is under files/.
        write("Android/data/com.installed.app/cache/c.bin", 3000);
        write("Android/data/" + StringConstants.WHATSAPP_PACKAGE + "/files/f.bin", 3000);
        SystemCacheActivity activity = start(SystemCacheActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.lv_app_storage);
        // The list fills asynchronously, so the test waits for the first row before checking the
        // exact count.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds a row straight from the adapter, so it can be read and clicked without a
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("app", ((TextView) row.findViewById(R.id.tv_app_storage_name)).getText().toString());
        row.performClick();
        // The row's click shows a guide dialog; its OK button leads to the system's app-details
        // screen for that package.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.ok_button).performClick();
        Intent settings = nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.installed.app", settings.getDataString());
    }

    @Test
    public void appCacheWithoutUsageAccessOpensUsageSettings() {
        // With usage access refused, the screen opens the usage-access settings right away; the
        // check runs immediately after start.
        deny(AppOpsManager.OPSTR_GET_USAGE_STATS);
        SystemCacheActivity activity = start(SystemCacheActivity.class, new Intent());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(activity).getAction());
    }

    /**
     * The shared flow for the TikTok and WhatsApp cleans: open the screen for the given key, wait
     * for loading to end, compare the found total with the files' lengths, clean, then check the
     * result type, the freed total and that every file is gone.
     */
    private void specializeClean(int key, int resultType, List<File> files) {
        SpecializeActivity activity = start(SpecializeActivity.class, new Intent().putExtra("specialize_intent_key", key));
        // Only an explicit FALSE ends the wait; a value that is still null keeps it waiting.
        waitFor(() -> Boolean.FALSE.equals(activity.viewModel.loading.getValue()));
        long total = 0;
        for (File file : files) {
            // Lengths are summed before the clean, because a deleted file reports length 0.
            total += file.length();
        }
        assertEquals(total, activity.viewModel.totalSize);
        activity.binding.actionText.performClick();
        waitFor(() -> activity.isFinishing());
        Intent result = started(activity, ResultActivity.class);
        assertEquals(resultType, result.getIntExtra("key_type", 0));
        assertEquals(total, result.getLongExtra("key_value", 0));
        for (File file : files) {
            assertFalse(file.getPath(), file.exists());
        }
    }

    // TikTok's groups (Android/data/<package>, through the granted tree), cleaned, ResultActivity 9.
    @Test
    public void tiktokCleanDeletesItsCacheFolders() throws Exception {
        String data = "Android/data/" + StringConstants.TIK_PACKAGE;
        // Only TikTok's own Android/data folder is granted. Its two files, 6000 + 2000 = 8000
        // bytes, must be found and deleted, with result type 9.
        grantTree(data);
        specializeClean(1, 9, List.of(write(data + StringConstants.TIK_TEMP_PATH_1 + "/a.bin", 6000),
                write(data + StringConstants.TIK_USELESS_PATH + "/b.log", 2000)));
    }

    // One item unchecked, then its group checked again: each item counts once.
    @Test
    public void specializeGroupBoxCountsEachItemOnce() throws Exception {
        String data = "Android/data/" + StringConstants.TIK_PACKAGE;
        grantTree(data);
        write(data + StringConstants.TIK_TEMP_PATH_1 + "/a.bin", 6000);
        write(data + StringConstants.TIK_USELESS_PATH + "/b.log", 2000);
        SpecializeActivity activity = start(SpecializeActivity.class, new Intent().putExtra("specialize_intent_key", 1));
        waitFor(() -> Boolean.FALSE.equals(activity.viewModel.loading.getValue()));
        // includedContent is declared with a general type; on the TikTok screen it is a
        // CacheCleanBinding.
        CacheCleanBinding binding = (CacheCleanBinding) activity.binding.includedContent;
        // The short idles let each click's effect be applied before the next click.
        idle(100);
        binding.thumbBox.performClick(); // the group's first item
        idle(100);
        binding.cacheBox.performClick(); // the group
        // 8000 = 6000 + 2000. Rechecking the group after unchecking its first item counts that
        // item once, not twice.
        assertEquals(8000, activity.viewModel.selectedSize);
    }

    // WhatsApp: its media folders lie outside Android/data.
    @Test
    public void whatsAppCleanDeletesItsMediaFolders() throws Exception {
        // No tree grant is needed because these paths are outside Android/data: 5000 + 1000 = 6000
        // bytes, result type 10.
        specializeClean(2, 10, List.of(write(StringConstants.WHAT_MEDIA_DRAFT_PATH_1 + "/a.jpg", 5000),
                write(StringConstants.WHAT_MEDIA_DRAFT_PATH_3 + "/b.webp", 1000)));
    }

    // The Android/data/<package> tree asked of the folder picker and kept.
    @Test
    public void androidDataGrantIsRequestedAndKept() {
        RequestAndroidDataPermissionActivity activity = start(RequestAndroidDataPermissionActivity.class,
                new Intent().putExtra("packageName", StringConstants.TIK_PACKAGE));
        Intent picker = nextStarted(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:Android/data/" + StringConstants.TIK_PACKAGE);
        // Feeds the picker's result back as the system would, carrying the tree URI the user
        // chose.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The chosen tree must be the first persisted grant, and the screen then finishes.
        assertEquals(tree, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the engine directly with scan id 29 and a listener that only records completion. It
     * then reads categories 1 to 4 as CleanTasks, copying each node's selection onto its task.
     */
    private Map<Integer, List<CleanTask>> scan() {
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals yet must flip the flag.
        boolean[] finished = {false};
        JunkScanManager.getInstance(app).runScan(29, new CleanListener() {
            public void onScanReset(int id) { }
            public void onScanStarted(int id) { }
            public void onScanFinished(int id) { finished[0] = true; }
            public void onProgress(int id, int category) { }
            public void onCategoryDone(int id, int category) { }
            public void onPathScanned(int id, String path) { }
        });
        waitFor(() -> finished[0]);
        idle(2000); // item events are handled on their own threads, some after the last job ends
        Map<Integer, List<CleanTask>> found = new HashMap<>();
        for (int category = 1; category <= 4; category++) {
            List<CleanTask> tasks = new ArrayList<>();
            for (Object node : JunkScanManager.getInstance(app).getGroupItems(category)) {
                CleanTask task = (CleanTask) ((JunkNode) node).getData();
                // Selection is held on the tree node, not on the task, so it is copied over for
                // the assertions.
                task.selected = ((JunkNode) node).isSelected();
                tasks.add(task);
            }
            found.put(category, tasks);
        }
        return found;
    }

    /**
     * Returns the first task whose path ends with the suffix, or null; tasks without a path are
     * skipped.
     */
    private static CleanTask find(List<CleanTask> tasks, String pathEnd) {
        for (CleanTask task : tasks) {
            if (task.path != null && task.path.endsWith(pathEnd)) {
                return task;
            }
        }
        return null;
    }

    // Junk per category with its sizes; a folder of an installed package is no residual, one of an
    // uninstalled package is; an APK in a folder named by the whitelist keyword is not preselected.
    @Test
    public void scanSortsJunkIntoCategoriesWithSizes() throws Exception {
        write("Download/game.apk", 1000);
        write("Download/" + StringConstants.WHITELIST_KEYWORD + "/old.apk", 1100);
        write("log/x.log", 1200);
        for (String folder : List.of("tmp", "Recent", "backups/.tmp", "Android/obb/com.gone2.app", "Android/obb/com.gone3.app")) {
            write(folder + "/x.bin", 100);
        }
        write("Android/data/com.installed.app/files/cache/c.bin", 1300);
        write("Android/data/com.installed.app/files/x.bin", 1400);
        write("Android/data/com.gone.app/files/x.bin", 1500);
        Map<Integer, List<CleanTask>> found = scan();
        JunkScanManager manager = JunkScanManager.getInstance(app);
        // Category 1 holds both APKs: 1000 + 1100 = 2100. The whitelisted one is counted but not
        // preselected.
        assertEquals(2100, manager.getGroupSize(1));
        assertTrue(find(found.get(1), "game.apk").selected);
        assertFalse(find(found.get(1), "old.apk").selected);
        // Category 2 holds only the installed app's cache folder (1300); its files/x.bin (1400)
        // appears in no asserted total.
        assertEquals(1300, manager.getGroupSize(2));
        assertEquals(1300, find(found.get(2), "com.installed.app/files/cache").size);
        // Category 3 = 1200 (the log) + 5 × 100 (tmp, Recent, backups/.tmp and two obb folders of
        // uninstalled packages) + 1500 (com.gone.app) = 3200.
        assertEquals(1200 + 5 * 100 + 1500, manager.getGroupSize(3));
        assertNotNull(find(found.get(3), "Android/data/com.gone.app"));
        assertEquals(null, find(found.get(3), "Android/data/com.installed.app"));
        // 3300 counts files that already appear in categories 1 and 3.
        assertEquals(1000 + 1100 + 1200, manager.getGroupSize(4)); // the APK files and the *.log files
    }

    // Permission chain: all-files access refused -> its dialog; confirm -> the settings screen; granted -> relaunch.
    @Test
    public void allFilesAccessGrantedRelaunchesTheScreen() {
        // With all-files access refused, the first permission dialog is tagged JUNK_CLEAN.
        deny(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE);
        CleanActivity activity = startClean(true);
        assertEquals(RequestPermissionTag.JUNK_CLEAN, activity.permissionTipsDialog.getRequestTag());
        clickIn(activity.permissionTipsDialog, "request_pm_enable_btn");
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, nextStarted(activity).getAction());
        // The grant arrives after the settings screen has opened. The screen's poller must notice
        // it, relaunch the screen and then toast.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // An array slot so the lambda can keep the intent it found.
        Intent[] relaunch = {null};
        // started() consumes intents while it polls; the settings intent was already taken above.
        waitFor(() -> (relaunch[0] = started(activity, CleanActivity.class)) != null);
        waitFor(() -> ShadowToast.getLatestToast() != null); // the poller posts it right after
        // CLEAR_TOP is checked by masking, because the relaunch intent may carry other flags too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("MainPage", relaunch[0].getStringExtra("from")); // the screen's own intent
        assertEquals(app.getString(R.string.permission_open_success_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allFilesAccessDialogClosedFinishes() {
        deny(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE);
        CleanActivity activity = startClean(true);
        // Closing the dialog instead of confirming it ends the screen.
        clickIn(activity.permissionTipsDialog, "close_btn");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usageAccessDialogClosedStillScans() {
        // Usage access is optional: once its dialog is closed, the clean still starts, shown by
        // isCleaning being TRUE after 600 ms.
        deny(AppOpsManager.OPSTR_GET_USAGE_STATS);
        CleanActivity activity = startClean(true);
        assertEquals(RequestPermissionTag.CLEAN_USAGE, activity.permissionTipsDialog.getRequestTag());
        clickIn(activity.permissionTipsDialog, "close_btn");
        idle(600);
        assertEquals(Boolean.TRUE, activity.viewModel.isCleaning.getValue());
    }

    // A later clean without the Android/data grant asks for it; the picker's answer is kept and the scan starts.
    @Test
    public void androidDataDialogAsksTheTreeAndScans() {
        // With firstRequest false and no tree granted, the dialog asks for Android/data.
        CleanActivity activity = startClean(false);
        assertEquals(RequestPermissionTag.CLEAN_ANDROID_DATA_DIR, activity.permissionTipsDialog.getRequestTag());
        clickIn(activity.permissionTipsDialog, "request_pm_enable_btn");
        Intent picker = nextStarted(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:Android/data");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // Allows 600 ms for the result to be handled and the scan to start.
        idle(600);
        assertEquals(tree, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(Boolean.TRUE, activity.viewModel.isCleaning.getValue());
    }

    /** Back during the start delay, or while the panel settles with nothing found: nothing more runs. */
    @Test
    public void junkCleanLeftMidwayScansAndOpensNothing() {
        // Only the first-request flag is set; there is no "from" extra.
        Intent intent = new Intent().putExtra(StringConstants.KEY_FIRST_REQUEST, true);
        ActivityController<CleanActivity> screen = Robolectric.buildActivity(CleanActivity.class, intent).setup();
        CleanActivity activity = screen.get();
        clickIn((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QUERY_ALL_PACKAGES_PERMISSION"), "agree_btn");
        // Back is pressed during the start delay, then the whole lifecycle is torn down before the
        // 700 ms idle runs what was pending.
        activity.onBackPressed();
        screen.pause().stop().destroy();
        idle(700);
        // isCleaning must be FALSE after the screen was left.
        assertEquals(Boolean.FALSE, activity.viewModel.isCleaning.getValue());

        // A fresh screen on the same intent; this time it is left only once the scan has finished.
        screen = Robolectric.buildActivity(CleanActivity.class, intent).setup();
        CleanActivity second = screen.get();
        // Back as soon as the scan is done, while the panel settles.
        second.viewModel.scanDone.observeForever(done -> {
            if (Boolean.TRUE.equals(done)) {
                second.onBackPressed();
            }
        });
        waitFor(second::isFinishing);
        assertEquals(0, second.viewModel.selectedSize);
        screen.pause().stop().destroy();
        // 1500 ms covers whatever the panel would have done next; no ResultActivity may appear.
        idle(1500);
        assertNull(started(second, ResultActivity.class));
    }

    @Test
    public void queryPackagesRefusedFinishes() {
        // A plain intent still shows the consent dialog first; later_btn refuses it.
        CleanActivity activity = start(CleanActivity.class, new Intent());
        clickIn((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QUERY_ALL_PACKAGES_PERMISSION"), "later_btn");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentFullCleanGoesStraightToResult() {
        // A full clean recorded just now sends the screen straight to ResultActivity. The -1
        // default shows the extra is present and set to 0, not missing.
        CleanPrefs.setJunkCleanTimeNow();
        CleanActivity activity = start(CleanActivity.class, new Intent());
        Intent result = started(activity, ResultActivity.class);
        assertEquals(0, result.getLongExtra("key_value", -1));
        assertTrue(activity.isFinishing());
    }
}
