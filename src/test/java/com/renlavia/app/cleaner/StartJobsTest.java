/*
 * Drives the app's screens in Robolectric as a user would, using the start, idle, click and
 * nextStarted helpers inherited from AppTest. Each test starts an activity, advances the main
 * looper by a given number of milliseconds where the screen acts on a delay, then reads the intent
 * the screen started and checks it with assertOpens. Device state is shared through process-wide
 * statics: the StatFs figures, the CleanStateManager instance, CleanPrefs and ShadowDialog. Each
 * of these is reset or set before a test relies on it. The last two tests check the date rules
 * behind the quit guide and the daily reminder counters.
 */
package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkManager;

import com.renlavia.app.cleaner.activity.AppsManagerActivity;
import com.renlavia.app.cleaner.activity.BatteryActivity;
import com.renlavia.app.cleaner.activity.CleanActivity;
import com.renlavia.app.cleaner.activity.ClipboardActivity;
import com.renlavia.app.cleaner.activity.EngineStartActivity;
import com.renlavia.app.cleaner.activity.LargeFileActivity;
import com.renlavia.app.cleaner.activity.MainActivity;
import com.renlavia.app.cleaner.activity.MoreActivity;
import com.renlavia.app.cleaner.activity.NotifiActionActivity;
import com.renlavia.app.cleaner.activity.NotificationCleanerActivity;
import com.renlavia.app.cleaner.activity.RecentPhotoActivity;
import com.renlavia.app.cleaner.activity.ResultActivity;
import com.renlavia.app.cleaner.activity.ScreenShotActivity;
import com.renlavia.app.cleaner.activity.SimilarPhotoActivity;
import com.renlavia.app.cleaner.activity.SpecializeActivity;
import com.renlavia.app.cleaner.activity.SplashActivity;
import com.renlavia.app.cleaner.activity.VirusCleanActivity;
import com.renlavia.app.cleaner.activity.WebViewActivity;
import com.renlavia.app.cleaner.fragments.CleanFragment;

import app.cleaner.util.CleanPrefs;
import app.constants.StringConstants;
import app.services.CleanStateManager;
import data.CleanStatistics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The start of the app, the home screen and the screens around it. */
public class StartJobsTest extends AppTest {

    @Before
    public void deviceState() {
        // A 4,096,000-byte data partition, a quarter of it free: the home ring shows 75%. The state
        // manager reads it when first used in the (new) process.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        // Nulling the shared instance makes the next use build a fresh one from the stats
        // registered above, instead of reusing one left by an earlier test.
        CleanStateManager.instance = null;
        // The user allows notifications when the home screen asks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void firstLaunchRunsEngineStartThenOpensHome() throws Exception {
        // The launcher intent comes from the package manager, so the splash is started exactly as
        // the home-screen icon would start it.
        SplashActivity splash = start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The test runs 8 s of looper time before it expects the splash to have handed off to the
        // next screen.
        idle(8000);
        Intent next = nextStarted(splash);
        assertOpens(EngineStartActivity.class, next, null);
        assertTrue(splash.isFinishing());
        // MyApp's start: its notification channels, and 5 s later the 20-minute state refresh.
        assertFalse(app.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
        // get() waits for the WorkManager future, and a non-empty list means work under that
        // unique name was enqueued during the app's start.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("RefreshStateWorker").get().isEmpty());

        EngineStartActivity engine = start(EngineStartActivity.class, next);
        // The start button is only expected to be visible after 6.5 s of looper time have passed.
        idle(6500);
        assertEquals(View.VISIBLE, engine.binding.startButton.getVisibility());
        click(engine, "start_button");
        next = nextStarted(engine);
        assertOpens(MainActivity.class, next, null);
        // Tapping through the engine screen is what clears the first-launch flag, so a later
        // launch skips that screen.
        assertFalse(CleanPrefs.isFirstLaunch());

        MainActivity home = start(MainActivity.class, next);
        assertEquals("75%", text(home, "storagePercent"));
        // With 4096-byte blocks, 750 used blocks are 3,072,000 bytes, which is about 2.93 binary
        // MB and shows as "2.9MB". The total of 4,096,000 bytes is about 3.91 MB and shows as
        // "3.9MB".
        assertEquals("2.9MB/3.9MB", text(home, "storageContent"));
    }

    @Test
    public void engineStartInDirectModeOpensHomeWithoutTheButton() {
        // In direct mode the engine screen moves on by itself, so the test never clicks the
        // button.
        CleanPrefs.setEngineStartDirect(true);
        EngineStartActivity engine = start(EngineStartActivity.class, new Intent());
        idle(7000);
        // The button is INVISIBLE rather than GONE, so it still keeps its place in the layout.
        assertEquals(View.INVISIBLE, engine.binding.startButton.getVisibility());
        assertOpens(MainActivity.class, nextStarted(engine), null);
        assertFalse(CleanPrefs.isFirstLaunch());
    }

    @Test
    public void laterLaunchOpensHomeWithTheNotificationsAction() {
        // Once the first launch is marked done, the splash goes straight to the home screen and
        // passes on the notification's toAction and from extras.
        CleanPrefs.markNotFirstLaunch();
        SplashActivity splash = start(SplashActivity.class, new Intent().putExtra("toAction", "largeFileClean")
                .putExtra("from", "notification").putExtra("notifyType", "largeFile"));
        idle(8000);
        Intent home = nextStarted(splash);
        assertOpens(MainActivity.class, home, "notification");
        assertEquals("largeFileClean", home.getStringExtra("toAction"));
        // The home screen then acts on the forwarded toAction and keeps "notification" as the from
        // value of the screen it opens.
        assertOpens(LargeFileActivity.class, nextStarted(start(MainActivity.class, home)), "notification");
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class, new Intent());
        click(home, "whatsLayout");
        // Without the WhatsApp package installed, the card starts nothing and shows a toast
        // instead.
        assertNull(nextStarted(home));
        assertEquals(app.getString(R.string.app_not_installed_str), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tikLayout).getVisibility());

        // Installing a PackageInfo under the WhatsApp package name is enough for the same card to
        // open SpecializeActivity in the loop below.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = StringConstants.WHATSAPP_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        Object[][] cards = {{"moreImg", MoreActivity.class}, {"cleanNowBtn", CleanActivity.class},
                {"bigfileLayout", LargeFileActivity.class}, {"screenshotLayout", ScreenShotActivity.class},
                {"clipboardLayout", ClipboardActivity.class}, {"whatsLayout", SpecializeActivity.class},
                {"notify_layout", NotificationCleanerActivity.class}, {"appManagerLayout", AppsManagerActivity.class},
                {"batteryLayout", BatteryActivity.class}, {"similarPhotoLayout", SimilarPhotoActivity.class},
                {"recentPhotoLayout", RecentPhotoActivity.class}, {"virusLayout", VirusCleanActivity.class}};
        for (Object[] card : cards) {
            click(home, (String) card[0]);
            Intent next = nextStarted(home);
            assertOpens((Class<?>) card[1], next, "MainPage");
            if (card[1] == SpecializeActivity.class) {
                // The default of 0 makes the test fail when the extra is missing, not only when it
                // holds another value.
                assertEquals(2, next.getIntExtra("specialize_intent_key", 0));
            }
        }
    }

    @Test
    public void homeTipCountsTheNotificationsTheCleanerKeeps() {
        CleanStatistics.daoSession = null;
        CleanPrefs.setNotifyCleanEnabled(true);
        // Two items with distinct ids for one package are saved, which is where the expected count
        // of 2 comes from.
        for (int id = 1; id <= 2; id++) {
            model.AppItem kept = new model.AppItem();
            kept.setId(id);
            kept.setPackageName("com.example.chat");
            CleanStatistics.saveNotification(kept);
        }
        MainActivity home = start(MainActivity.class, new Intent());
        // The listener service, bound by the home screen, refreshes its list half a second after the bind.
        idle(8000);
        assertEquals("2 notifications blocked", text(home, "notify_content"));
    }

    @Test
    public void homeMenuOpensTheAdInspector() {
        MainActivity home = start(MainActivity.class, new Intent());
        // The popup anchors on the action bar's item view (a missing anchor would throw).
        shadowOf(home).clickMenuItem(R.id.action_more);
        // The popup item handler is called directly with a fake menu item. A true return means the
        // home screen handled the ad-inspector entry.
        assertTrue(home.onPopupItemSelected(new RoboMenuItem(R.id.ad_inspector)));
        assertEquals("The ad inspector is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        Object[][] links = {{"junkClean", CleanActivity.class}, {"largeFileClean", LargeFileActivity.class},
                {"clipboardClean", ClipboardActivity.class}, {"appManager", AppsManagerActivity.class},
                {"notificationClean", NotificationCleanerActivity.class}, {"residualClean", CleanActivity.class}};
        // The controller is null only for the first link. After that, the same home activity
        // receives each new intent.
        ActivityController<MainActivity> home = null;
        for (Object[] link : links) {
            Intent intent = new Intent(app, MainActivity.class).putExtra("toAction", (String) link[0]).putExtra("from", "toolBar");
            // The first link starts the home screen; the others bring it back (singleTask) with a new intent.
            home = home == null ? Robolectric.buildActivity(MainActivity.class, intent).setup() : home.pause().newIntent(intent).resume();
            Intent next = nextStarted(home.get());
            assertOpens((Class<?>) link[1], next, "toolBar");
            // The message names the link that failed. Only residualClean must set the scan flag,
            // and every other link must leave it at its false default.
            assertEquals((String) link[0], "residualClean".equals(link[0]), next.getBooleanExtra(StringConstants.KEY_EXTRA_SCAN, false));
        }
        // A plain pause and resume with no new intent must not open a screen again, so the last
        // toAction is not acted on twice.
        home.pause().resume();
        assertNull(nextStarted(home.get()));
    }

    @Test
    public void backShowsTheQuitGuideOnceThenDoubleBackExits() {
        MainActivity home = backOnNewHome();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Nothing has been cleaned today, so the first guide offers junk cleaning. Compare this
        // with the quit-guide test, which marks a clean done first.
        assertEquals(app.getString(R.string.clean_activity_title_str), ((TextView) guide.findViewById(R.id.titleTv)).getText().toString());
        guide.findViewById(R.id.agreeBtn).performClick();
        // Agreeing opens the clean screen with "QuiteGuide" as its source and dismisses the
        // dialog.
        assertOpens(CleanActivity.class, nextStarted(home), "QuiteGuide");
        assertFalse(guide.isShowing());

        home.onBackPressed();
        // The second back press shows no second dialog, only the quit hint toast. The third press
        // finishes the home screen.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreShowsTheVersionAndOpensPolicyAndTerms() {
        MoreActivity more = start(MoreActivity.class, new Intent().putExtra("from", "MainPage"));
        assertEquals("1.0.0", text(more, "versionName"));
        // Each row holds the layout to click, the expected type extra and the end of the loaded
        // URL, where "%20" is an encoded space.
        String[][] pages = {{"policyLayout", "privacy", "superfastgp.policy.html"}, {"termsLayout", "terms", "Terms%20of%20Service.html"}};
        for (String[] page : pages) {
            click(more, page[0]);
            Intent next = nextStarted(more);
            assertOpens(WebViewActivity.class, next, null);
            assertEquals(page[1], next.getStringExtra("type"));
            WebViewActivity web = start(WebViewActivity.class, next);
            // Only the end of the URL is checked, so the host part of the address does not matter
            // to this test.
            assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith(page[2]));
        }
        click(more, "closeBtn");
        assertTrue(more.isFinishing());
    }

    @Test
    public void resultShowsEachTypeAndItsCardsOpenFeatures() {
        // Marking a clean as done today is what hides the junk card checked after the loop.
        CleanPrefs.saveLastCleanDate();
        String optimal = app.getString(R.string.optimal);
        // key_type, key_value, key_desc; the value, unit and page title shown (null: not set by the type)
        Object[][] cases = {
                {1, 1572864L, null, "1.5", "MB", R.string.clean_activity_title_str},
                {1, 0L, null, optimal, null, R.string.clean_activity_title_str},
                {5, 3L, null, "3", app.getString(R.string.notification_clean_suffix_str), R.string.notification_clean_str},
                {7, 2L, null, "2", app.getString(R.string.clipboard_result_title_1_suffix_str), R.string.clipboard_str},
                {7, 0L, null, app.getString(R.string.clipboard_result_title_2_str), null, R.string.clipboard_str},
                {8, 5242880L, null, "5", "MB", R.string.large_file_str},
                {10, 2048L, null, "2", "KB", R.string.specialize_what_title_str},
                {13, 0L, "4 screenshots", "4 screenshots", null, null}};
        ResultActivity first = null;
        ResultActivity result = null;
        for (Object[] c : cases) {
            // Each case starts its own result screen. The first screen started (type 1) is kept
            // for the back-press check, and the last one (type 13) is used for the checks after
            // the loop.
            result = start(ResultActivity.class, new Intent().putExtra("key_type", (int) c[0])
                    .putExtra("key_value", (long) c[1]).putExtra("key_desc", (String) c[2]).putExtra("from", "Clean"));
            first = first == null ? result : first;
            String type = "type " + c[0];
            assertEquals(type, c[3], result.binding.tvTitle.getText().toString());
            if (c[4] != null) {
                assertEquals(type, c[4], result.binding.tvTitleSuffix.getText().toString());
            }
            if (c[5] != null) {
                assertEquals(type, app.getString((int) c[5]), result.binding.pageTitle.getText().toString());
            }
        }
        // The 4 s of looper time let the last screen swap its completion animation for the title
        // and recommendation cards.
        idle(4000);
        assertEquals(View.VISIBLE, result.binding.titleLayout.getVisibility());
        assertEquals(View.GONE, result.binding.completionAnimView.getRoot().getVisibility());
        // Junk was cleaned today: no card for it; the large-file card opens that feature.
        assertEquals(View.GONE, result.binding.cleanLayout.getVisibility());
        assertEquals(View.VISIBLE, result.binding.recommendLayout.getVisibility());
        click(result, "largeFileLayout");
        assertOpens(LargeFileActivity.class, nextStarted(result), "Result");
        // Opening a feature from a recommendation card also finishes the result screen.
        assertTrue(result.isFinishing());

        first.onBackPressed();
        Intent home = nextStarted(first);
        assertOpens(MainActivity.class, home, "CleanResultPage");
        // Going back from a result returns to the home screen with CLEAR_TOP set, so the home
        // screen is brought forward and the screens above it are cleared instead of a second home
        // screen being stacked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cleanFragmentShowsStorageAndOpensShortcuts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CleanFragment()).commitNow();
        assertEquals("75%", text(host, "storagePercent"));
        assertEquals(75, ((com.google.android.material.progressindicator.CircularProgressIndicator)
                host.findViewById(R.id.storageProgress)).getProgress());
        assertEquals(0, ((android.view.ViewGroup) host.findViewById(R.id.adLayout)).getChildCount());
        Object[][] shortcuts = {{"moreImg", MoreActivity.class}, {"cleanNowBtn", CleanActivity.class},
                {"bigfileLayout", LargeFileActivity.class}, {"clipboardLayout", ClipboardActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(host, (String) shortcut[0]);
            assertOpens((Class<?>) shortcut[1], nextStarted(host), "MainPage");
        }
    }

    @Test
    public void notifiActionActivityOpensAndCloses() {
        ActivityController<NotifiActionActivity> action = Robolectric.buildActivity(NotifiActionActivity.class, new Intent()).setup();
        assertFalse(action.get().isFinishing());
        // The screen has to go through its whole lifecycle down to destroy without throwing.
        action.pause().stop().destroy();
        assertTrue(action.get().isDestroyed());
    }

    // The rules the jobs rest on.

    @Test
    public void quitGuideOffersEachTypeOncePerDay() {
        // Junk was cleaned today, so the guide skips that type and offers photos. Choosing quit
        // finishes the home screen.
        CleanPrefs.saveLastCleanDate();
        MainActivity home = backOnNewHome();
        assertEquals(app.getString(R.string.photo_guide_title), guideTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.quiteBtn).performClick();
        assertTrue(home.isFinishing());

        backOnNewHome();
        // Photos have already been offered today, so a new home screen offers large files next.
        assertEquals(app.getString(R.string.large_file_guide_title), guideTitle());

        CleanPrefs.saveLastAppManagerDate();
        CleanPrefs.saveLastClipboardCleanDate();
        // With app manager and clipboard also marked done today, no guide type is left, and back
        // falls through to the quit hint.
        backOnNewHome();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyCountersKeepTheirOwnDay() {
        long now = System.currentTimeMillis();
        // The first large-file record is dated two days back, which sets that counter's day away
        // from today's.
        CleanPrefs.recordNotifyLargeFileClean(now - 2 * DateUtils.DAY_IN_MILLIS);
        CleanPrefs.recordNotifyNotificationClean(now);
        // The large-file reminder was last counted two days ago, so today's count restarts at 1.
        CleanPrefs.recordNotifyLargeFileClean(now);
        assertEquals(1, CleanPrefs.getNotifyLargeFileCleanCount());
        CleanPrefs.recordNotifyLargeFileClean(now);
        CleanPrefs.recordNotifyNotificationClean(now);
        // After 1, the second record on the same day gives 2. The notification counter has kept
        // its own day since its first record, so two same-day records also give 2.
        assertEquals(2, CleanPrefs.getNotifyLargeFileCleanCount());
        assertEquals(2, CleanPrefs.getNotificationCleanCount());
    }

    /**
     * Resetting ShadowDialog first means getLatestDialog only reports a dialog shown by this back
     * press, or null if none was shown.
     */
    private MainActivity backOnNewHome() {
        ShadowDialog.reset();
        MainActivity home = start(MainActivity.class, new Intent());
        home.onBackPressed();
        return home;
    }

    private static String guideTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTv)).getText().toString();
    }

    /**
     * The view id is looked up by name at run time. An unknown name gives id 0, the lookup returns
     * no view, and the test then fails with an exception instead of an assertion message.
     */
    private static String text(Activity activity, String idName) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())))
                .getText().toString();
    }

    /**
     * A null intent fails the test with an exception. A null from skips the source check, for
     * screens that are opened without one.
     */
    private static void assertOpens(Class<?> screen, Intent intent, String from) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (from != null) {
            assertEquals(from, intent.getStringExtra("from"));
        }
    }
}
