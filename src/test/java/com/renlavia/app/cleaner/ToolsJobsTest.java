/*
 * Robolectric tests drive the clipboard, battery, apps manager, virus scan, virus result and virus
 * demo screens. Each test seeds system state (a primary clip, a sticky battery broadcast, packages
 * installed through the package manager shadow with temp-file APKs, a hash list in the files dir),
 * starts the screen, advances the main looper and checks the views and the next started intent.
 * The shared helpers at the end build the installed apps and write the list lines that the scans
 * match against the MD5 of each APK.
 */
package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.activity.AppsManagerActivity;
import com.renlavia.app.cleaner.activity.BatteryActivity;
import com.renlavia.app.cleaner.activity.ClipboardActivity;
import com.renlavia.app.cleaner.activity.ClipboardViewActivity;
import com.renlavia.app.cleaner.activity.MainActivity;
import com.renlavia.app.cleaner.activity.ResultActivity;
import com.renlavia.app.cleaner.activity.VirusCleanActivity;
import com.renlavia.app.cleaner.activity.VirusDemoActivity;
import com.renlavia.app.cleaner.activity.VirusResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.cleaner.model.AppInfo2;
import app.cleaner.util.CleanPrefs;

/** Clipboard, battery, apps manager, virus scan and result, virus demo. */
public class ToolsJobsTest extends AppTest {
    /**
     * Fetched before each test, so every clipboard test sets its own primary clip before starting
     * the screen.
     */
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    // ---- Clipboard ----

    @Test
    public void clipboardListsViewsAndClears() {
        // Two non-blank items, so the list shows two rows and the title is formatted with 2.
        ClipData clip = ClipData.newPlainText("", "first text");
        clip.addItem(new ClipData.Item("second"));
        clipboard.setPrimaryClip(clip);
        ClipboardActivity a = start(ClipboardActivity.class, new Intent().putExtra("from", "Main"));
        RecyclerView rows = a.findViewById(R.id.clipboard_rcy);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(app.getString(R.string.clipboard_title_tv_str, 2), text(a, R.id.clipboard_title_tv));

        // Clicking row 0 yields the viewer intent, which is started directly to check that it
        // previews the first item's text.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = nextStarted(a);
        assertEquals(ClipboardViewActivity.class.getName(), view.getComponent().getClassName());
        ClipboardViewActivity viewer = start(ClipboardViewActivity.class, view);
        assertEquals("first text", text(viewer, R.id.clipboard_msg_preview_tv));

        // Clearing leaves item 0 of the clip empty, and the result carries the number of items
        // cleared, 2.
        click(a, "clipboard_delete_tv");
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertResult(a, 2L);
    }

    /** Blank items are dropped; a clip with nothing else goes straight to the result with 0. */
    @Test
    public void clipboardWithOnlyBlankItemsGoesStraightToResult() {
        // Both items are whitespace only ("  " and a newline), so nothing is left to list.
        ClipData clip = ClipData.newPlainText("", "  ");
        clip.addItem(new ClipData.Item("\n"));
        clipboard.setPrimaryClip(clip);
        assertResult(start(ClipboardActivity.class, new Intent()), 0L);
    }

    /**
     * Expects ResultActivity with key_type 7 and key_value equal to the count, and expects the
     * clipboard screen to be finishing.
     */
    private void assertResult(Activity a, long count) {
        Intent result = nextStarted(a);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("key_type", -1));
        assertEquals(count, result.getLongExtra("key_value", -1));
        assertTrue(a.isFinishing());
    }

    // ---- Battery (the framework's power profile in Robolectric gives a 1000 mAh battery) ----

    @Test
    public void batteryShowsTheStickyBatteryState() {
        // Worked values: level 37 of scale 100 on a 1000 mAh battery gives 370mAh, temperature 305
        // tenths of a degree shows as 30°C, and 4123 mV shows as 4.1V.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        BatteryActivity a = start(BatteryActivity.class, new Intent().putExtra("from", "Main"));
        // Row order is health, temperature, capacity, remaining charge, voltage, technology.
        assertEquals(Arrays.asList(app.getString(R.string.battery_health_status_good), "30\u00b0C", "1000mAh", "370mAh",
                "4.1V", "Li-ion"), batteryValues(a));
        click(a, "title_back_img");
        assertTrue(a.isFinishing());
    }

    /** A broadcast with only the level: scale 100, no temperature (N/A), unknown health. */
    @Test
    public void batteryDefaultsMissingExtras() {
        // Level 50 with the default scale of 100 gives 500mAh of 1000.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        List<String> values = batteryValues(start(BatteryActivity.class, new Intent()));
        // Only the first four rows are compared; the voltage and technology defaults are not
        // checked.
        assertEquals(Arrays.asList(app.getString(R.string.battery_health_status_unknown), "N/A", "1000mAh", "500mAh"),
                values.subList(0, 4));
    }

    private static List<String> batteryValues(BatteryActivity a) {
        // Lets the list fill, then builds every row afresh through getView with no recycled view.
        idle(100);
        ListView list = a.findViewById(R.id.info_center_list);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            values.add(text(list.getAdapter().getView(i, null, list), R.id.device_item_desc));
        }
        return values;
    }

    // ---- Apps manager ----

    @Test
    public void appsManagerListsSortsUninstallsAndFollowsRemoval() throws IOException {
        // Usage access is refused in the AppOps shadow before the screen starts.
        usageAccess(AppOpsManager.MODE_IGNORED);
        // Beta is 9216 bytes and Alpha 3072, so the size sort puts Beta ahead of Alpha, and both
        // behind the app's own APK of over 1 MB.
        install("com.beta", "Beta", 9 * 1024, 1);
        install("com.alpha", "Alpha", 3 * 1024, 2);
        AppsManagerActivity a = start(AppsManagerActivity.class, new Intent().putExtra("from", "Main"));
        // Accepts the consent dialog so that the load can run.
        clickIn(a, "QUERY_ALL_PACKAGES_PERMISSION", R.id.agree_btn);
        clickIn(a, AppsManagerActivity.class.getSimpleName(), R.id.close_btn);
        // Three items are the two installed apps plus the app itself; the running flag must also
        // have dropped.
        waitFor(() -> a.adapter.getItemCount() == 3 && !a.viewModel.running.get());
        idle(100);
        // The app itself ("Cleaner", its APK of over 1 MB) is a user app too.
        assertEquals(Arrays.asList("Alpha", "Beta", "Cleaner"), labels(a));

        click(a, "app_m_size_sort");
        idle(100);
        assertEquals(Arrays.asList("Cleaner", "Beta", "Alpha"), labels(a));
        // After the size sort, position 2 is Alpha, so selecting it gives a count of 1 and a
        // selected clean button.
        a.binding.appList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, (int) a.viewModel.selectedCount.getValue());
        assertTrue(a.binding.cleanButton.isSelected());

        // Exactly one uninstall intent is expected, for the selected package only.
        click(a, "app_m_btn");
        Intent uninstall = nextStarted(a);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.alpha", uninstall.getDataString());
        assertNull(nextStarted(a));

        // Simulates the system's removal broadcast; the list drops Alpha, the total falls to 2 and
        // the clean button is no longer selected.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.alpha")));
        idle(100);
        assertEquals(Arrays.asList("Cleaner", "Beta"), labels(a));
        assertEquals(2, (int) a.viewModel.totalCount.getValue());
        assertFalse(a.binding.cleanButton.isSelected());
    }

    @Test
    public void appsManagerLaterOnTheConsentClosesTheScreen() {
        AppsManagerActivity a = start(AppsManagerActivity.class, new Intent());
        clickIn(a, "QUERY_ALL_PACKAGES_PERMISSION", R.id.later_btn);
        assertTrue(a.isFinishing());
    }

    /** The list loads again after a rotation (which cancels the load), on an install, and after the usage-access banner. */
    @Test
    public void appsManagerLoadsAgain() throws IOException {
        CleanPrefs.resetAgreeQueryAllPackagePermission();
        install("com.alpha", "Alpha", 100, 1);
        ActivityController<AppsManagerActivity> controller = Robolectric.buildActivity(AppsManagerActivity.class).setup();
        // Two apps: Alpha plus the app itself.
        waitFor(() -> controller.get().viewModel.totalCount.getValue() == 2 && !controller.get().viewModel.running.get());

        install("com.beta", "Beta", 100, 2);
        // Recreating rebuilds the activity, and the new instance loads again and now counts Beta,
        // giving 3.
        controller.recreate();
        waitFor(() -> controller.get().viewModel.totalCount.getValue() == 3 && !controller.get().viewModel.running.get());

        install("com.gamma", "Gamma", 100, 3);
        // The package-added broadcast alone triggers a reload, giving 4.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.gamma")));
        waitFor(() -> controller.get().viewModel.totalCount.getValue() == 4 && !controller.get().viewModel.running.get());

        // The controller is not recreated again, so this instance stays current for the rest of
        // the test.
        AppsManagerActivity a = controller.get();
        install("com.delta", "Delta", 100, 4);
        idle(500); // past the tips' 400 ms close that each resume with usage access posts
        // Opens the usage-access flow and closes its dialog; the reload that follows picks up
        // Delta, giving 5.
        click(a, "app_manager_pm_btn");
        clickIn(a, AppsManagerActivity.class.getSimpleName(), R.id.close_btn);
        waitFor(() -> a.viewModel.totalCount.getValue() == 5);
    }

    /**
     * Sets the usage-stats op mode for this app's uid and package in the AppOpsManager shadow.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Labels in the adapter's current order, which is the display order the sort assertions check.
     */
    private static List<String> labels(AppsManagerActivity a) {
        List<String> labels = new ArrayList<>();
        for (AppInfo2 item : a.adapter.items) {
            labels.add(item.label);
        }
        return labels;
    }

    /** Clicks a view of the dialog fragment shown under the tag. */
    private static void clickIn(AppsManagerActivity a, String tag, int id) {
        // Idling first lets the dialog fragment attach; idling after lets the click's effects run.
        idle(100);
        dialog(a, tag).findViewById(id).performClick();
        idle(100);
    }

    // ---- Virus scan and result ----

    @Test
    public void virusScanListsRiskyAppsAndOpensTheResult() throws Exception {
        // The line gives Bad's APK hash, score 8, a name and pipe-separated pairs; the row shows
        // each pair's second half with a leading "-". Good's hash is not listed, so only one app
        // is found.
        knownBad(md5(install("com.bad", "Bad", 3000, 1)) + ",8,Trojan.Test,\u6728\u9a6c|Trojan,\u7a83\u53d6|Steals data");
        install("com.good", "Good", 9000, 2);
        VirusCleanActivity a = scanned();
        assertEquals(app.getString(R.string.virus_found, 1), a.binding.virusFoundDesc.getText().toString());
        View row = row(a.binding.virusLv, 0);
        assertEquals("Bad", text(row, R.id.appName));
        assertEquals("-Trojan", text(row, R.id.category));
        assertEquals("-Steals data", text(row, R.id.summary));

        // Ignoring the only row empties the list, which makes the scan screen open the result with
        // a count of 1.
        row.findViewById(R.id.ignoreButn).performClick();
        VirusResultActivity result = start(VirusResultActivity.class, virusResult(a, 1));
        idle(3200);
        assertEquals(app.getString(R.string.virus_result_desc, 1), result.binding.descText.getText().toString());
        assertEquals(View.VISIBLE, result.binding.junkCard.getVisibility());
        // The clipboard card opens ClipboardActivity with "VirusResult" as its source and finishes
        // the result screen.
        result.binding.clipboardCard.performClick();
        Intent next = nextStarted(result);
        assertEquals(ClipboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VirusResult", next.getStringExtra("from"));
        assertTrue(result.isFinishing());
    }

    /** Apps scoring 6 and up are listed; clean-all asks to uninstall each, and each removal of a listed app counts. */
    @Test
    public void virusCleanAllCountsEveryRemovedApp() throws Exception {
        // Scores 8, 6 and 5: only Bad and Risky reach 6, so two rows are listed.
        knownBad(md5(install("com.bad", "Bad", 100, 1)) + ",8,Trojan.A",
                md5(install("com.risky", "Risky", 100, 2)) + ",6,Adware.B",
                md5(install("com.mild", "Mild", 100, 3)) + ",5,Tracker.C");
        ActivityController<VirusCleanActivity> screen = Robolectric.buildActivity(VirusCleanActivity.class).setup();
        VirusCleanActivity a = screen.get();
        waitFor(() -> a.binding.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, a.binding.virusLv.getAdapter().getCount());

        // Clean-all starts one ACTION_DELETE per listed app in no fixed order, so the two intents
        // are compared as a set.
        click(a, "cleanAllBtn");
        assertEquals(new HashSet<>(Arrays.asList("package:com.bad", "package:com.risky")),
                new HashSet<>(Arrays.asList(nextStarted(a).getDataString(), nextStarted(a).getDataString())));
        screen.pause(); // under the system's uninstall dialogs
        // Mild's removal is sent too but is not listed, so only Bad and Risky count towards the
        // resolved total of 2.
        for (String removed : new String[]{"com.mild", "com.bad", "com.risky"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + removed)));
            idle(100);
        }
        screen.resume();
        virusResult(a, 2);
        assertNull(nextStarted(a)); // one result screen
    }

    /** Back on the scan screen: the scan's later end opens nothing, with or without the remote scan. */
    @Test
    public void virusScanLeftEarlyOpensNothing() throws Exception {
        install("com.good", "Good", 100, 1);
        // The same check runs with the remote scan setting on ("1") and then off ("0").
        for (String setting : new String[]{"1", "0"}) {
            CleanPrefs.setScanSetting(setting);
            ActivityController<VirusCleanActivity> screen = Robolectric.buildActivity(VirusCleanActivity.class).setup();
            click(screen.get(), "scanBack");
            // Tears the screen down fully before the looper advances past the scan's end.
            screen.pause().stop().destroy();
            idle(17000); // past the 8 s the scan is padded to, counted from its end
            assertNull(setting, nextStarted(screen.get()));
        }
    }

    /** With the remote scan setting off, no app is scanned: the timed animation ends clean. */
    @Test
    public void virusScanSettingOffShowsACleanResult() throws Exception {
        // Bad's hash is listed, yet with the setting "0" the scan still ends with nothing found.
        CleanPrefs.setScanSetting("0");
        knownBad(md5(install("com.bad", "Bad", 100, 1)) + ",8,Trojan.A");
        assertEndsClean(scanned());
    }

    /** A scan error (the known-bad list can't be read) ends the scan instead of spinning on. */
    @Test
    public void virusScanErrorEndsTheScan() throws Exception {
        install("com.bad", "Bad", 100, 1);
        // A directory at the list's path makes reading it fail.
        knownBadList().mkdirs();
        assertEndsClean(scanned());
    }

    /**
     * A clean end means an empty list, the empty layout shown, and a result screen opened with 0.
     */
    private void assertEndsClean(VirusCleanActivity a) {
        assertTrue(a.virusList.isEmpty());
        assertEquals(View.VISIBLE, a.binding.emptyLayout.getVisibility());
        virusResult(a, 0);
    }

    /** No threats; a card only for each task not done today (here the clipboard); back goes home. */
    @Test
    public void virusResultOffersOnlyTasksNotDoneToday() {
        // Marks five tasks as done today; the clipboard is not marked, so of the cards only its
        // card stays visible, along with the recommend title.
        CleanPrefs.saveLastCleanDate();
        CleanPrefs.saveSimilarPhotoCleanDate();
        CleanPrefs.saveLastPhotoCleanDate();
        CleanPrefs.saveLastLargeFileCleanDate();
        CleanPrefs.saveLastAppManagerDate();
        VirusResultActivity a = start(VirusResultActivity.class, new Intent());
        idle(3200);
        assertEquals(app.getString(R.string.no_virus_found), a.binding.descText.getText().toString());
        View[] cards = {a.binding.junkCard, a.binding.similarPhotoCard, a.binding.recentPhotoCard, a.binding.largeFileCard,
                a.binding.appManagerCard, a.binding.recommendTitle};
        for (View card : cards) {
            assertEquals(card == a.binding.recommendTitle ? View.VISIBLE : View.GONE, card.getVisibility());
        }
        assertEquals(View.VISIBLE, a.binding.clipboardCard.getVisibility());

        // Back opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        a.binding.backButton.performClick();
        Intent home = nextStarted(a);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Returns once the content layout is shown, which these tests take as the end of the scan.
     */
    private VirusCleanActivity scanned() {
        VirusCleanActivity a = start(VirusCleanActivity.class, new Intent());
        waitFor(() -> a.binding.contentLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    /** The result screen the scan screen opens 500 ms after its list empties, with the resolved count. */
    private Intent virusResult(VirusCleanActivity a, int resolved) {
        idle(500);
        Intent result = nextStarted(a);
        assertEquals(VirusResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(resolved, result.getIntExtra("virusSize", -1));
        assertTrue(a.isFinishing());
        return result;
    }

    // ---- Virus demo ----

    @Test
    public void virusDemoCountsResultsByScoreBand() throws Exception {
        // Scores 8 and 7; Good is unlisted, and the app's own APK makes four scanned apps.
        knownBad(md5(install("com.bad", "Bad", 100, 1)) + ",8,Trojan.A",
                md5(install("com.risky", "Risky", 100, 2)) + ",7,Adware.B");
        install("com.good", "Good", 100, 3);
        VirusDemoActivity a = start(VirusDemoActivity.class, new Intent());
        click(a, "scanLayout");
        waitFor(() -> a.binding.contentView.getVisibility() == View.VISIBLE);
        // The app's own APK is scanned too.
        assertEquals(app.getString(R.string.scan_process, 4, 4), a.binding.scanProcess.getText().toString());
        // Expected counts: 4 total, 0 invalid, 1 malware (Bad, score 8), 1 PUA (Risky, score 7)
        // and 2 benign (Good and the app itself).
        assertEquals(Arrays.asList("4", "0", "1", "1", "2"), Arrays.asList(a.totalCountView.getText().toString(),
                a.invalidCountView.getText().toString(), a.malwareCountView.getText().toString(),
                a.puaCountView.getText().toString(), a.benignCountView.getText().toString()));
        ListView list = a.binding.contentView;
        // Five rows for four apps; rows 1 and 3 are expected to hold com.bad and com.good.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("com.bad", text(row(list, 1), R.id.tv_pkg_name));
        assertEquals("com.good", text(row(list, 3), R.id.tv_pkg_name));
    }

    /** Back is blocked while the scan runs; an error shows its text and frees back again. */
    @Test
    public void virusDemoErrorEndsTheScan() throws Exception {
        install("com.good", "Good", 100, 1);
        knownBadList().mkdirs();
        VirusDemoActivity a = start(VirusDemoActivity.class, new Intent());
        click(a, "scanLayout");
        // The first back press is ignored because the scan is still running.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        waitFor(() -> !a.scanning);
        // The list cannot be read, so the scan stops with this error text, and back works again.
        assertEquals("Error 5: IO_EXCEPTION", a.binding.pathTv.getText().toString());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---- shared ----

    /** Installs a user app whose APK is a temp file of the given size, filled with one byte value. */
    private File install(String packageName, String label, int size, int fill) throws IOException {
        // Size and fill byte differ per app, so every APK gets its own MD5.
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) fill);
        File apk = File.createTempFile(packageName, ".apk", app.getCacheDir());
        Files.write(apk.toPath(), data);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        // sourceDir and publicSourceDir point at the temp file, so the scans read and hash these
        // bytes.
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    private static String md5(File file) throws Exception {
        // "%032x" zero-pads the positive digest to 32 hex digits, keeping leading zeros so the
        // string matches the list entry.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    /** The known-bad list the scan reads, in the app's files dir (README, "Stand-ins"). */
    private File knownBadList() {
        return new File(app.getFilesDir(), "known_bad_hashes.txt");
    }

    private void knownBad(String... lines) throws IOException {
        // Overwrites any earlier list; lines are joined with newlines and written as UTF-8, which
        // keeps the non-ASCII text intact.
        try (FileOutputStream out = new FileOutputStream(knownBadList())) {
            out.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds a fresh row view for the position, with no recycled view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the text of a TextView found in the activity by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
