/*
 * Runs the notification cleaner, its settings screen and the app's own notifications end to end
 * under Robolectric. startListener plays a new process: it resets the process start time, the
 * database session and the EventBus-registered state and scan managers, registers this test to
 * count CleanChangedEvents, enables notification access and creates the listener service; stop
 * restores the time zone and stops the task threads. Tests post notifications as other apps
 * through the listener's shadow, wait for the app's notification 3 to report the count, then drive
 * the cleaner screen, the settings switch, the refresh worker, broadcasts and the reminder
 * scheduler. Helpers shift the local clock through the default time zone and replay the pending
 * intents the app built.
 */
package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.renlavia.app.cleaner.activity.AppsManagerActivity;
import com.renlavia.app.cleaner.activity.CleanActivity;
import com.renlavia.app.cleaner.activity.MainActivity;
import com.renlavia.app.cleaner.activity.NotificationCleanSettingActivity;
import com.renlavia.app.cleaner.activity.NotificationCleanerActivity;
import com.renlavia.app.cleaner.activity.ResultActivity;
import com.renlavia.app.cleaner.activity.SplashActivity;
import com.renlavia.app.cleaner.service.NotificationListenerInterceptService;
import com.renlavia.app.cleaner.service.SuperFastService;
import com.renlavia.app.cleaner.work.RefreshStateWorker;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.clean.JunkScanManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.SizeFormatter;
import app.cleaner.util.TaskExecutor;
import app.events.CleanChangedEvent;
import app.notify.NotificationConfig;
import app.notify.NotifyScheduler;
import app.services.CleanStateManager;
import data.CleanStatistics;
import entity.AppEntry;

/** The notification cleaner, its settings, and the app's own notifications. */
public class NotificationJobsTest extends AppTest {
    /**
     * One hour in milliseconds, used for reminder spacing and for time-zone offsets.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Replaced whenever a test plays a process restart; post() and openCleaner() use the current
     * instance.
     */
    private NotificationListenerInterceptService listener;
    private NotificationManager manager;
    /**
     * The default zone, captured when the test instance is created and restored in stop(), since
     * localTime() replaces it for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Counts CleanChangedEvents; tests compare it before and after a rescan.
     */
    private int cleanChanged;

    /**
     * EventBus's default POSTING mode runs this on whichever thread posts the event, so the count
     * is read only after the waits.
     */
    @Subscribe
    public void onCleanChanged(CleanChangedEvent event) {
        cleanChanged++;
    }

    @Before
    public void startListener() throws Exception {
        // A new process: its start time, its database and its state manager.
        processStartedAgo(0);
        CleanStatistics.daoSession = null;
        // The old manager is unregistered before being cleared; otherwise the static default bus
        // would keep delivering to it.
        if (CleanStateManager.instance != null) {
            EventBus.getDefault().unregister(CleanStateManager.instance);
            CleanStateManager.instance = null;
        }
        if (JunkScanManager.instance != null) {
            EventBus.getDefault().unregister(JunkScanManager.instance);
            JunkScanManager.instance = null;
        }
        manager = app.getSystemService(NotificationManager.class);
        // Registers onCleanChanged; stop() unregisters it, so later tests' events do not reach
        // this instance.
        EventBus.getDefault().register(this);
        // The user granted notification access: the system runs the listener.
        ComponentName name = new ComponentName(app, NotificationListenerInterceptService.class);
        // The secure setting holds the flattened component names of the allowed listeners; here
        // only this app's listener is allowed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", name.flattenToString());
        // setupService creates the service and runs onCreate; it is bound only when onBind is
        // called.
        listener = Robolectric.setupService(NotificationListenerInterceptService.class);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        TimeZone.setDefault(zone);
        // The process ends: its task threads stop before the next test's app starts (its serial
        // thread would otherwise run this test's tasks after the app is gone, and die of it).
        TaskExecutor.instance.executor.shutdownNow();
        TaskExecutor.instance.workerThread.taskQueue.add(new Object());
        // Set to null so the next test does not reuse the stopped executor.
        TaskExecutor.instance = null;
    }

    // ---- The notification cleaner

    @Test
    public void cleanerTakesChosenAppsNotificationsListsThemAndCleansAll() {
        // The switch is turned on before posting, so the chosen app's notification is taken.
        CleanPrefs.setNotifyCleanEnabled(true);
        CleanStatistics.addEntry(new AppEntry(null, "com.chat", "Chat"));
        post("com.chat", 7, note("Hello", "World"));
        // Taken means cancelled from the status bar and saved with its text; summary notification
        // 3 then reads "1 ...".
        intercepted(1);
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals("World", CleanStatistics.getSavedNotifications().get(0).getContent());

        NotificationCleanerActivity cleaner = openCleaner();
        RecyclerView list = cleaner.findViewById(R.id.n_cleaner_rcy);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", text(list.getChildAt(0), R.id.notification_clean_title_tv));
        // The empty-state layout is hidden while there are rows.
        assertEquals(View.GONE, cleaner.findViewById(R.id.noCleanlayout).getVisibility());

        click(cleaner, "n_cleaner_clean_btn");
        Intent result = nextStarted(cleaner);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // A type 5 result whose key_value of 1 is the number of notifications cleaned.
        assertEquals(5, result.getIntExtra("key_type", 0));
        assertEquals(1L, result.getLongExtra("key_value", 0));
        assertTrue(cleaner.isFinishing());
        // The summary notification 3 is removed once everything is cleaned.
        assertNull(shown(3));
        assertTrue(CleanStatistics.getSavedNotifications().isEmpty());
    }

    @Test
    public void cleanerLeavesOtherNotificationsAndAllWhileSwitchedOff() {
        // Five posts and none taken: id 1 came before the switch was on, 2 is from an unchosen
        // app, 3 is from this app even though it is chosen, 4 has no title or text, and 5 is
        // ongoing.
        CleanStatistics.addEntry(new AppEntry(null, "com.chat", "Chat"));
        CleanStatistics.addEntry(new AppEntry(null, app.getPackageName(), "Self")); // even if chosen
        post("com.chat", 1, note("Off", "switched off"));
        CleanPrefs.setNotifyCleanEnabled(true);
        post("com.unchosen", 2, note("Hi", "unchosen"));
        post(app.getPackageName(), 3, note("Own", "this app"));
        post("com.chat", 4, note(null, null));
        Notification ongoing = note("Call", "ongoing");
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        post("com.chat", 5, ongoing);
        // All five stay active, while the listener's list and the database stay empty.
        assertEquals(5, listener.getActiveNotifications().length);
        assertTrue(listener.getNotifications().getValue().isEmpty());
        assertTrue(CleanStatistics.getSavedNotifications().isEmpty());
    }

    @Test
    public void cleanerOpensOneThroughItsIntentAndKeepsTheAppsOthers() {
        CleanPrefs.setNotifyCleanEnabled(true);
        CleanStatistics.addEntry(new AppEntry(null, "com.chat", "Chat"));
        post("com.chat", 8, note("Dan", "Hi"));
        post("com.chat", 9, note("Eve", "Hey"));
        intercepted(2);
        NotificationCleanerActivity cleaner = openCleaner();
        RecyclerView list = cleaner.findViewById(R.id.n_cleaner_rcy);
        View row = list.getChildAt(0);
        // Row order is not fixed, so the test reads which notification came first and expects the
        // other one to remain.
        boolean dan = "Dan".equals(text(row, R.id.notification_clean_title_tv));
        String other = dan ? "Eve" : "Dan";

        row.performClick();
        idle(500);
        // The row sends the saved PendingIntent, which starts the posting app's own activity; its
        // id extra shows which notification was opened.
        assertEquals(dan ? 8 : 9, shadowOf(app).getNextStartedActivity().getIntExtra("id", 0)); // its own intent
        assertEquals(1, list.getAdapter().getItemCount());
        // The summary now counts 1.
        intercepted(1);
        // A new process: the listener rebinds and lists what the database kept.
        CleanStatistics.daoSession = null;
        listener = Robolectric.setupService(NotificationListenerInterceptService.class);
        list = openCleaner().findViewById(R.id.n_cleaner_rcy);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(other, text(list.getChildAt(0), R.id.notification_clean_title_tv));
    }

    @Test
    public void cleanerOpensTheAppWhenTheNotificationsIntentWentWithARestart() {
        // com.chat gets a launcher activity, com.chat.Main, so a launch intent can be resolved for
        // it.
        install("com.chat", true, 0);
        CleanPrefs.setNotifyCleanEnabled(true);
        CleanStatistics.addEntry(new AppEntry(null, "com.chat", "Chat"));
        post("com.chat", 7, note("Hello", "World"));
        intercepted(1);
        listener = Robolectric.setupService(NotificationListenerInterceptService.class); // a new process
        NotificationCleanerActivity cleaner = openCleaner();
        ((RecyclerView) cleaner.findViewById(R.id.n_cleaner_rcy)).getChildAt(0).performClick();
        // After the restart the tap opens the app through its launch activity, com.chat.Main, and
        // the saved entry is deleted.
        assertEquals("com.chat.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CleanStatistics.getSavedNotifications().isEmpty());
    }

    @Test
    public void cleanNotificationCountsAndShowsAnIconPerAppUpToFourThenMore() {
        CleanPrefs.setNotifyCleanEnabled(true);
        // Five icon slots per step. Each new app lights one more slot, up to four; the fifth app
        // lights slot 5, and a sixth changes nothing.
        String[] icons = {"10000", "11000", "11100", "11110", "11111", "11111"};
        for (int i = 0; i < icons.length; i++) {
            CleanStatistics.addEntry(new AppEntry(null, "com.p" + i, "P" + i));
            post("com.p" + i, i, note("T" + i, "text"));
            intercepted(i + 1);
            // RemoteViews.apply inflates the notification's custom layout so the slot visibilities
            // can be read.
            View view = shown(3).contentView.apply(app, new FrameLayout(app));
            StringBuilder visible = new StringBuilder();
            for (int slot = 1; slot <= 5; slot++) {
                // Slot ids are looked up by name, iv_notify_clean_app_icon_1 to _5.
                int id = app.getResources().getIdentifier("iv_notify_clean_app_icon_" + slot, "id", app.getPackageName());
                visible.append(view.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
            }
            assertEquals(icons[i], visible.toString());
        }
    }

    // ---- The cleaner's settings

    @Test
    public void settingsChooseAppsAndTheSwitchTakesTheirNotifications() {
        install("com.a", true, 0);
        install("com.b", true, 0);
        listener.onBind(new Intent()); // the running listener, with a notification of each app showing
        shadowOf(listener).addActiveNotification("com.a", 1, note("A", "from a"));
        shadowOf(listener).addActiveNotification("com.b", 2, note("B", "from b"));
        NotificationCleanSettingActivity settings = start(NotificationCleanSettingActivity.class, new Intent());
        RecyclerView chosen = settings.findViewById(R.id.n_cleaner_setting_affected_rcy);
        // Waits for both rows to be laid out before checking the adapter and the white list.
        waitFor(() -> chosen.getChildCount() == 2);
        assertEquals(2, chosen.getAdapter().getItemCount()); // first visit: every app chosen
        assertEquals(2, CleanStatistics.getWhiteList().size());

        // Unchecking one app removes it from the white list, leaving one chosen app.
        chosen.getChildAt(0).findViewById(R.id.n_cleaner_setting_item_cb).performClick();
        List<String> kept = CleanStatistics.getWhiteList();
        assertEquals(1, kept.size());

        View toggle = settings.findViewById(R.id.n_cleaner_setting_enable_switch);
        // The switch is pressed before the click, as it would be under a finger.
        toggle.setPressed(true);
        toggle.performClick();
        // Turning the switch on takes only the chosen app's showing notification: it is saved, and
        // the other app's notification stays active.
        waitFor(() -> !CleanStatistics.getSavedNotifications().isEmpty());
        assertTrue(CleanPrefs.isNotifyCleanEnabled());
        assertEquals(kept.get(0), CleanStatistics.getSavedNotifications().get(0).getPackageName());
        assertEquals(1, listener.getActiveNotifications().length);
        assertFalse(kept.contains(listener.getActiveNotifications()[0].getPackageName()));
    }

    @Test
    public void settingsListLaunchableUserAppsOnceAfterRecreate() {
        // A launchable user app, a launchable system app and a user app with no launcher, plus a
        // chosen entry for a package that is not installed.
        install("com.a", true, 0);
        install("com.sys", true, ApplicationInfo.FLAG_SYSTEM);
        install("com.service", false, 0);
        CleanStatistics.addEntry(new AppEntry(null, "com.gone", "Gone"));
        ActivityController<NotificationCleanSettingActivity> controller =
                Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup();
        idle(1000);
        controller.recreate(); // the view model stays and loads again
        idle(3000);
        NotificationCleanSettingActivity settings = controller.get();
        // After two loads the chosen list is empty (com.gone is not shown) and only com.a is
        // listed in the other list, once.
        assertEquals(0, ((RecyclerView) settings.findViewById(R.id.n_cleaner_setting_affected_rcy)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) settings.findViewById(R.id.n_cleaner_setting_other_rcy)).getAdapter().getItemCount());
    }

    // ---- The app's own notifications

    @Test
    public void toolbarButtonOpensItsFeature() {
        // startInForeground asks the system to start the service; the test takes that intent and
        // builds the service with it.
        SuperFastService.startInForeground(app);
        Intent service = shadowOf(app).getNextStartedService();
        SuperFastService toolbar = Robolectric.buildService(SuperFastService.class, service).create().startCommand(0, 1).get();
        // Foreground id 1 on the toolbar channel, with the ongoing flag so the user cannot swipe
        // it away.
        assertEquals(1, shadowOf(toolbar).getLastForegroundNotificationId());
        Notification n = shadowOf(toolbar).getLastForegroundNotification();
        assertEquals("superfast_notify_id_toolbar", n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // bigContentView holds the toolbar's buttons; applying it makes their pending intents
        // clickable.
        View bar = n.bigContentView.apply(app, new FrameLayout(app));
        bar.findViewById(R.id.toolbar_large_file_rl).performClick();
        assertEquals("largeFileClean", shadowOf(app).getNextStartedActivity().getStringExtra("toAction"));
        bar.findViewById(R.id.toolbar_clean_rl).performClick();
        // land() follows Splash and Main to the screen that is finally opened.
        assertEquals(CleanActivity.class.getName(), land(shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void appAddedReminderOpensAppsManager() {
        // The package-added broadcast leads to reminder 1014. Its tap goes through SplashActivity
        // with from and notifyType extras and ends in the apps manager.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.x")));
        idle(100);
        Intent tapped = tap(1014);
        assertEquals("notification", tapped.getStringExtra("from"));
        assertEquals("appAdded", tapped.getStringExtra("notifyType"));
        assertEquals(AppsManagerActivity.class.getName(), land(tapped).getComponent().getClassName());
    }

    @Test
    public void refreshWorkerRescansAndRemindsOncePerTwentyMinutes() throws Exception {
        // Opens the reminder gates first, so the rescan can post a reminder.
        remindersOpen();
        // register() enqueues the unique work, which must be ENQUEUED and not yet running.
        CleanStateManager.getInstance().register();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RefreshStateWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // First run: records the refresh time, rescans, sends change events and posts reminder
        // 1007.
        assertEquals(ListenableWorker.Result.success(), runWorker(work.get(0).getId()));
        long refreshed = CleanPrefs.getRefreshWorkerTime();
        assertTrue(System.currentTimeMillis() - refreshed < 5000);
        scanned();
        int changes = cleanChanged;
        assertTrue(changes > 0);
        assertEquals("notificationClean", tap(1007).getStringExtra("toAction"));

        // An immediate second run falls inside twenty minutes: the time stays the same, there are
        // no new events and no reminder.
        manager.cancelAll();
        assertEquals(ListenableWorker.Result.success(), runWorker(work.get(0).getId()));
        // 3000 ms gives any scan or reminder the time to show up if the gate let them through.
        idle(3000);
        assertEquals(refreshed, CleanPrefs.getRefreshWorkerTime());
        assertEquals(changes, cleanChanged);
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void screenOffRescansAtMostOncePerTwentyMinutes() {
        CleanStateManager.getInstance().register();
        // 21 minutes ago is just past the twenty-minute gate.
        CleanPrefs.setRefreshWorkerTime(System.currentTimeMillis() - 21 * 60_000L);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        long refreshed = CleanPrefs.getRefreshWorkerTime();
        assertTrue(System.currentTimeMillis() - refreshed < 5000);
        scanned();
        assertTrue(cleanChanged > 0);
        // A second screen-off right away falls inside the gate.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertEquals(refreshed, CleanPrefs.getRefreshWorkerTime());
    }

    @Test
    public void remindersOnlyFromEightToTenAMinuteAfterStartAndTwoHoursApart() throws Exception {
        NotifyScheduler scheduler = NotifyScheduler.getInstance();
        // Noon local time, but setUp reset the start time to now, so the one-minute gate is still
        // shut.
        localTime(12, 0);
        assertFalse(scheduler.canShowNotification()); // the app started less than a minute ago
        remindersOpen();
        assertTrue(scheduler.canShowNotification());
        // 7:50 and 22:10 fall outside the allowed window.
        localTime(7, 50);
        assertFalse(scheduler.canShowNotification());
        localTime(22, 10);
        assertFalse(scheduler.canShowNotification());
        localTime(12, 0);
        // A reminder sent just now blocks the next one for two hours.
        CleanPrefs.saveLastNotifySendTime();
        assertFalse(scheduler.canShowNotification());
        // Two hours and one second ago: reminders are allowed again.
        prefs().putLong("last_notify_send_time", System.currentTimeMillis() - 2 * HOUR - 1000).commit();
        assertTrue(scheduler.canShowNotification());
    }

    @Test
    public void reminderTypesKeepTheirIntervalDailyCountAndHoursSinceInstall() {
        NotificationConfig clean = new NotificationConfig("clean"); // 1 a day, 4 h apart, 6 h after install
        long now = System.currentTimeMillis();
        localTime(20, 0);
        // The arguments are the count sent today and the time last sent; 3 h ago is inside the 4 h
        // gap.
        assertTrue(clean.isLimited(0, now - 3 * HOUR));
        // One already sent today hits the daily limit, even 5 h later.
        assertTrue(clean.isLimited(1, now - 5 * HOUR));
        // None sent today and the last one 5 h ago passes both limits.
        assertFalse(clean.isLimited(0, now - 5 * HOUR));
        // At 20:00 local time, 24 h earlier falls on the previous day, so that count no longer
        // limits.
        assertFalse(clean.isLimited(1, now - 24 * HOUR)); // yesterday's count is over
        assertTrue(new NotificationConfig("unknown").isLimited(0, 0));
        // Installed 5 h ago: short of clean's 6 hours, while largeFile is enabled at the same age.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = now - 5 * HOUR;
        assertFalse(clean.isEnabled());
        assertTrue(new NotificationConfig("largeFile").isEnabled());
    }

    @Test
    public void remindersTakeTheFirstTypeDueInOrder() throws Exception {
        remindersOpen();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("clip", "copied"));
        // Each round clears the shown notifications and the two-hour gap, then expects the next
        // type in this order; null means none is left.
        String[] order = {"cleanOpen", "notificationClean", "appManager", "largeFile", "clipboard", null};
        for (String type : order) {
            manager.cancelAll();
            prefs().putLong("last_notify_send_time", 0).commit(); // two hours went by
            NotifyScheduler.getInstance().checkAndNotify(true);
            StatusBarNotification[] shown = manager.getActiveNotifications();
            assertEquals(type == null ? 0 : 1, shown.length);
            if (type != null) {
                // The type is read from the Intent saved behind the notification's contentIntent.
                assertEquals(type, shadowOf(shown[0].getNotification().contentIntent).getSavedIntent().getStringExtra("notifyType"));
            }
            if ("appManager".equals(type)) {
                CleanPrefs.incrementAppsManagerEnterTimes(); // the user opened it
            }
        }
    }

    @Test
    public void cleanReminderShowsTheCurrentJunkSizeEachTime() throws Exception {
        remindersOpen();
        long[] sizes = {3_000_000L, 7_000_000L};
        for (long size : sizes) {
            // junkSize feeds the reminder text, which must start with that size formatted.
            CleanStateManager.getInstance().junkSize.setValue(size);
            NotifyScheduler.getInstance().checkAndNotify(true);
            Notification n = shown(1003);
            assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(SizeFormatter.formatSize(size, 2, true)));
            // Both the general and the clean-specific last-sent times are reset so the second
            // round can post again.
            prefs().putLong("last_notify_send_time", 0).putLong("last_clean_notify_time", 0).commit();
        }
        assertEquals("junkClean", tap(1003).getStringExtra("toAction"));
    }

    // ---- the system's part and shared steps

    private Notification note(String title, String text) {
        // Channel "c" with the app's icon; a null title gives a notification with neither title
        // nor text.
        Notification.Builder builder = new Notification.Builder(app, "c").setSmallIcon(R.mipmap.notify_clean);
        if (title != null) {
            builder.setContentTitle(title).setContentText(text);
        }
        return builder.build();
    }

    /** Another app posts a notification: the system shows it and tells the listener. */
    private void post(String pkg, int id, Notification notification) {
        // An immutable activity intent to pkg.Main carrying the id. Using the id as the request
        // code keeps the PendingIntents of different ids distinct.
        notification.contentIntent = PendingIntent.getActivity(app, id,
                new Intent().setClassName(pkg, pkg + ".Main").putExtra("id", id), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(listener).addActiveNotification(pkg, id, notification);
        // The shadow's StatusBarNotification is found by id and package and handed to
        // onNotificationPosted, as the system would do.
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getId() == id && sbn.getPackageName().equals(pkg)) {
                listener.onNotificationPosted(sbn);
            }
        }
        idle(300);
    }

    /** Waits for the listener's threads: the app's notification 3 tells this many notifications. */
    private void intercepted(int count) {
        // The text starts with the count and a space, for example "2 ..."; the space keeps 1 from
        // matching 10.
        waitFor(() -> shown(3) != null && shown(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(count + " "));
    }

    /** Waits for the junk scan that a rescan started. */
    private static void scanned() {
        // 100 ms for the rescan to mark the scan as started before the test waits for it to end.
        idle(100);
        waitFor(() -> !JunkScanManager.getInstance(RuntimeEnvironment.getApplication()).scanning.get());
    }

    private NotificationCleanerActivity openCleaner() {
        // Binds the cleaner screen to the current listener, which may have been recreated.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationListenerInterceptService.class), listener.onBind(new Intent()));
        NotificationCleanerActivity cleaner = start(NotificationCleanerActivity.class, new Intent().putExtra("from", "main"));
        // Waits until rows are laid out, not merely counted.
        waitFor(() -> ((RecyclerView) cleaner.findViewById(R.id.n_cleaner_rcy)).getChildCount() > 0);
        return cleaner;
    }

    /**
     * flags can mark a package as a system app. Launchable packages also get a launcher
     * ResolveInfo for pkg.Main, so launcher queries for that package find it.
     */
    private void install(String pkg, boolean launchable, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            launcher.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        }
    }

    /** The user taps the app's notification: the system sends its intent, which opens SplashActivity. */
    private Intent tap(int id) {
        try {
            // Sending the PendingIntent replays the Intent the app built; Robolectric records it
            // as the next started activity.
            shown(id).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        return tapped;
    }

    /** Follows a tap through SplashActivity and MainActivity; returns the feature MainActivity opens. */
    private Intent land(Intent tapped) {
        CleanPrefs.markNotFirstLaunch();
        SplashActivity splash = start(SplashActivity.class, tapped);
        // 9000 ms covers the splash's wait before it moves on.
        idle(9000);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity, started with Splash's intent, forwards to the feature; that feature's
        // intent is returned.
        return nextStarted(start(MainActivity.class, main));
    }

    /** Runs the worker as WorkManager does when its job comes due. */
    private ListenableWorker.Result runWorker(UUID id) throws Exception {
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // Parameters are built by hand from WorkManager's own executors and factory, with no input
        // data, no tags and the first run attempt.
        WorkerParameters parameters = new WorkerParameters(id, Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, work.getConfiguration().getExecutor(),
                work.getWorkTaskExecutor(), work.getConfiguration().getWorkerFactory(), null, null);
        // The default factory creates the worker from its class name, and get() blocks until its
        // result is ready.
        return WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, RefreshStateWorker.class.getName(), parameters).startWork().get();
    }

    /** Reminder gates open: midday, the app started two minutes ago, no reminder sent yet. */
    private void remindersOpen() throws Exception {
        localTime(12, 0);
        processStartedAgo(120_000L);
    }

    /** MyApp.startTime: set once when the process loads the class. */
    private static void processStartedAgo(long millis) throws Exception {
        // Unsafe writes the long straight into the class's static storage at the field's offset,
        // bypassing the access checks that Field.set applies.
        Field field = MyApp.class.getField("startTime");
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        // Stored as now minus millis, so 0 means the process has just started.
        unsafe.putLong(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), System.currentTimeMillis() - millis);
    }

    /** The device's clock shows about this local time now (its time zone is chosen to match). */
    private static void localTime(int hour, int minute) {
        long day = 24 * HOUR;
        // Offset = (target time of day − current UTC time) mod one day. Example: at 09:30 UTC with
        // a 12:00 target, the offset is +2.5 h.
        long offset = Math.floorMod(hour * HOUR + minute * 60_000L - System.currentTimeMillis(), day);
        // Offsets over 12 h are folded to negative ones. Example: at 09:00 UTC with a 01:00
        // target, the mod gives 16 h, which becomes −8 h. Seconds of the current time carry over,
        // so the result is only about the target.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private Notification shown(int id) {
        // Null when the app is not showing that id.
        return shadowOf(manager).getNotification(id);
    }

    private android.content.SharedPreferences.Editor prefs() {
        // An editor on the app's preferences; callers chain puts and then commit() synchronously.
        return CleanPrefs.getPreferences(app).edit();
    }
}
