/*
 * Home screen of the cleaner: it shows storage usage, a notification summary and a similar-photo
 * summary, and opens a feature screen when a tile is tapped. onCreate wires the click handlers,
 * registers on the default EventBus, binds the notification listener service, requests ad consent
 * and starts the foreground service, and onDestroy undoes the binding and the registration.
 * onResume refreshes the storage figures, starts a similar-photo scan whose ScanEndEvent later
 * feeds updatePhotoSummary, and launches any screen named by the toAction extra. Back presses
 * either show a quit guide dialog picked by shouldShowQuitDialog or need a second press within two
 * seconds to exit.
 */
package com.renlavia.app.cleaner.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.FormError;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.service.NotificationListenerInterceptService;
import com.renlavia.app.cleaner.service.SuperFastService;
import com.safedk.android.utils.Logger;

import app.ads.BackNavigator;
import app.ads.ConsentManager;
import app.constants.StringConstants;
import app.cleaner.binding.MainActivityBinding;
import app.cleaner.guide.QuiteGuideDialog;
import events.ScanEndEvent;
import app.events.NotificationCountEvent;
import app.services.CleanStateManager;
import app.services.SimilarGroupManager;
import app.cleaner.model.PhotoGroup;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.DateHelper;
import app.cleaner.util.FileSizeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no hint has
     * been shown yet.
     */
    public long lastBackPressTime = 0;
    /**
     * Window for the second back press: hint at t=10000, a press at t=11500 gives 1500, which is
     * not over 2000, so the activity exits; a press at t=12500 gives 2500 and only shows the hint
     * again.
     */
    public final long backPressIntervalMs = 2000;



    public MainActivityBinding binding;
    /**
     * Kept so onDestroy can unbind the same connection that bindInterceptService created.
     */
    public ServiceConnection serviceConnection;
    public NotificationListenerInterceptService interceptService;
    public ConsentManager consentInfo;
    /**
     * Raw list from the last ScanEndEvent; updatePhotoSummary casts every element to PhotoGroup.
     */
    public List scanResults;
    /**
     * Screen to open on the next resume, read from the launching intent; openPendingAction clears
     * it once used.
     */
    public String toAction;
    /**
     * Type key picked by shouldShowQuitDialog and passed to the dialog, the prefs record and the
     * analytics event.
     */
    public String quitDialogType;

    /**
     * Set once the quit dialog has been shown and never cleared here, so later back presses in
     * this instance go straight to the two-press exit.
     */
    public boolean quitDialogShowing = false;

    // Logs the call before starting the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

                binding = MainActivityBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());

        setupClickListeners();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bindInterceptService();

        // from is read here and in onNewIntent so openPendingAction can pass the original source
        // on to the screen it opens.
        from = getIntent().getStringExtra("from");
        toAction = getIntent().getStringExtra("toAction");

        MainActivity self = this;
        consentInfo = ConsentManager.getInstance(getApplicationContext());
        // The consent callback routes through handleConsentUpdate, which stores whether ads may be
        // requested.
        consentInfo.requestConsent(
                this,
                (@Nullable com.google.android.ump.FormError formError) -> {
                    self.handleConsentUpdate(formError);
                });

        BackNavigator.preload();

        // Runs last so the permission request, if any, comes after the layout and consent request
        // are set up.
        startCleanerService();
    }

    /**
     * Each tile logs its own analytics event and opens its screen with from set to MainPage, so
     * the target screens can tell where they were opened from.
     */
    private void setupClickListeners() {
        binding.moreImg.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_more", null);
            Intent intent = new Intent(MainActivity.this, MoreActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.cleanNowBtn.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_clean", null);
            Intent intent = new Intent(MainActivity.this, CleanActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.bigfileLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_largeFile", null);
            Intent intent = new Intent(MainActivity.this, LargeFileActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.screenshotLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_screenshot", null);
            Intent intent = new Intent(MainActivity.this, ScreenShotActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.clipboardLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_clipboard", null);
            Intent intent = new Intent(MainActivity.this, ClipboardActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.tikLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_tiktok", null);
            // Either of the two package names counts as installed; if neither is, a toast is shown
            // and nothing opens.
            boolean tikTokInstalled = AppInfoManager.isPackageInstalled(this, StringConstants.TIK_PACKAGE) ||
                                      AppInfoManager.isPackageInstalled(this, StringConstants.TIK_SECOND_PACKAGE);
            if (!tikTokInstalled) {
                Toast.makeText(this, R.string.app_not_installed_str, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, SpecializeActivity.class);
            // SpecializeActivity gets 1 for the tik tile and 2 for the whats tile below.
            intent.putExtra("specialize_intent_key", 1);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.whatsLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_whatsapp", null);
            boolean whatsappInstalled = AppInfoManager.isPackageInstalled(this, StringConstants.WHATSAPP_PACKAGE);
            if (!whatsappInstalled) {
                Toast.makeText(this, R.string.app_not_installed_str, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, SpecializeActivity.class);
            intent.putExtra("specialize_intent_key", 2);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // INVISIBLE rather than GONE keeps the tile's space in the layout, so the other tiles
            // do not shift.
            binding.tikLayout.setVisibility(View.INVISIBLE);
        }

        String notificationText = CleanStateManager.getInstance().notificationText.get();
        // An empty text leaves the layout's default wording in place, unlike refreshTipsText,
        // which always overwrites it.
        if (!TextUtils.isEmpty(notificationText)) {
            binding.notifyContent.setText(notificationText);
        }

        binding.notifyLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_notifyClean", null);
            Intent intent = new Intent(MainActivity.this, NotificationCleanerActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.appManagerLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_appManager", null);
            Intent intent = new Intent(MainActivity.this, AppsManagerActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.batteryLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_batteryInfo", null);
            Intent intent = new Intent(MainActivity.this, BatteryActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.similarPhotoLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_similarPhoto", null);
            Intent intent = new Intent(MainActivity.this, SimilarPhotoActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.recentPhotoLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_recentPhoto", null);
            Intent intent = new Intent(MainActivity.this, RecentPhotoActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });

        binding.virusLayout.setOnClickListener(v -> {
            AnalyticsLogger.getInstance().logEvent("MainPage_virus", null);
            Intent intent = new Intent(MainActivity.this, VirusCleanActivity.class);
            intent.putExtra("from", "MainPage");
            safeStartActivity(MainActivity.this, intent);
        });
    }

    /**
     * Called on each NotificationCountEvent to show the current text held by CleanStateManager.
     */
    public void refreshTipsText() {
        binding.notifyContent.setText(CleanStateManager.getInstance().notificationText.get());
    }

    /**
     * Shows the found-photos line only when a finished scan holds at least one photo; while the
     * app's pending flag is set, with no results, or with a total of zero, the plain description
     * is shown instead. Example: groups of 3 and 2 photos give a count of 5 and their summed sizes
     * formatted by FileSizeFormatter.
     */
    public final void updatePhotoSummary() {
        if (MyApp.instance.isPendingFlag()) {
            binding.similarCleanedText.setVisibility(View.GONE);
            binding.similarDescText.setVisibility(View.VISIBLE);
            return;
        }
        if (scanResults == null || scanResults.isEmpty()) {
            binding.similarCleanedText.setVisibility(View.GONE);
            binding.similarDescText.setVisibility(View.VISIBLE);
            return;
        }
        long totalSize = 0;
        int totalCount = 0;
        for (Object obj : scanResults) {
            PhotoGroup group = (PhotoGroup) obj;
            totalCount += group.photos.size();
            totalSize += group.getTotalSize();
        }
        if (totalCount > 0) {
            binding.similarCleanedText.setVisibility(View.VISIBLE);
            binding.similarCleanedText.setText(getString(R.string.similar_found_photo_desc, totalCount, FileSizeFormatter.formatFileSize(totalSize)));
            binding.similarDescText.setVisibility(View.GONE);
        } else {
            binding.similarCleanedText.setVisibility(View.GONE);
            binding.similarDescText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the dialog has been shown, back falls into the same two-press rule as the last
        // branch.
        if (quitDialogShowing) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > backPressIntervalMs) {
                lastBackPressTime = now;
                Toast.makeText(this, R.string.quithint, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        } else if (shouldShowQuitDialog()) {
            quitDialogShowing = true;
            // The choice is recorded before showing, and shouldShowQuitDialog checks the stored
            // record against today's date for each type.
            CleanPrefs.recordQuiteDialog(quitDialogType);
            QuiteGuideDialog dialog = new QuiteGuideDialog(
                    this,
                    quitDialogType,
                    () -> finish());
            // Not cancelable, so the dialog closes only through its own controls; its callback
            // finishes the activity.
            dialog.setCancelable(false);
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("quite_dialog_type", quitDialogType);
            AnalyticsLogger.getInstance().logEvent("quiteDialogShow", map);
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > backPressIntervalMs) {
                lastBackPressTime = now;
                Toast.makeText(this, R.string.quithint, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws if the connection was never bound, hence the empty catch; the
            // EventBus check likewise avoids unregistering twice.
            unbindService(serviceConnection);
            serviceConnection = null;
        } catch (Exception e) {
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new extras replace the old ones; since onResume runs after this, openPendingAction
        // then acts on the new toAction.
        super.onNewIntent(intent);
        from = intent.getStringExtra("from");
        toAction = intent.getStringExtra("toAction");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyTipsRefresh(NotificationCountEvent tipsRefreshEvent) {
        refreshTipsText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The popup is anchored on the view that has the menu item's id.
        View menuItemView = findViewById(item.getItemId());
        PopupMenu popup = new PopupMenu(this, menuItemView);
        // Inflate the popup_menu.xml file.
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        // Make the "Privacy settings" menu item visible if required.
        popup.getMenu()
                .findItem(R.id.privacy_settings)
                .setVisible(consentInfo.isPrivacyOptionsRequired());
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> onPopupItemSelected(menuItem));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 999 matches the request code used in startCleanerService; 0 is PERMISSION_GRANTED, so
        // the service starts only when the notification permission was granted, and nothing
        // happens on denial.
        if (i == 999 && iArr.length > 0 && iArr[0] == 0) {
            SuperFastService.startInForeground(MyApp.instance);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Storage figures are read from CleanStateManager on each resume, so they reflect whatever
        // it last computed.
        binding.storageProgress.setProgress(Integer.valueOf(CleanStateManager.getInstance().usagePercent));
        binding.storagePercent.setText((CharSequence)(CleanStateManager.getInstance().usagePercent + "%"));
        binding.storageContent.setText(CleanStateManager.getInstance().usedSpaceText + "/" + CleanStateManager.getInstance().totalSpaceText);
        // The scan runs on every resume; its result arrives later through onScanEndEvent on the
        // main thread.
        SimilarGroupManager.getInstance(MyApp.instance).startScan();
        openPendingAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEndEvent(ScanEndEvent scanEndEvent) {
        // Stores the results first because updatePhotoSummary reads the field, not the event.
        scanResults = scanEndEvent.results;
        updatePhotoSummary();
    }

    /**
     * Below API 33 the foreground service starts at once; on API 33 and above it starts at once
     * only if the permission is already granted, otherwise onRequestPermissionsResult starts it
     * after a grant.
     */
    public final void startCleanerService() {
        // The notification permission only exists from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           if(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
               ActivityCompat.requestPermissions(
                       MainActivity.this,
                       new String[]{Manifest.permission.POST_NOTIFICATIONS},
                       999);
           } else {
               SuperFastService.startInForeground(MyApp.instance);
           }
        } else {
            SuperFastService.startInForeground(MyApp.instance);
        }
    }

    public final void bindInterceptService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                interceptService = ((NotificationListenerInterceptService.LocalBinder) iBinder).getService();
                // Observing with the activity as lifecycle owner stops updates once the activity
                // is destroyed; a null list is counted as 0 notifications.
                interceptService.getNotifications().observe(MainActivity.this, new Observer<List>() {
                    @Override
                    public void onChanged(List list) {
                        updateNotificationCount(list);
                    }

                    private void updateNotificationCount(List list) {
                        CleanStateManager.getInstance().setNotificationCount(list == null ? 0 : list.size());
                    }
                });
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected fires
        // asynchronously, so interceptService stays null until then.
        bindService(new Intent(this, NotificationListenerInterceptService.class),
                serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Checks the types in a fixed order: clean, photo, largeFile, appManager, clipboard. The first
     * type neither done today nor already recorded for today becomes quitDialogType and the method
     * returns true; if all five are covered, it returns false. Dates are compared as strings from
     * DateHelper.formatDate.
     */
    public final boolean shouldShowQuitDialog() {
        JSONObject record = JSON.parseObject(CleanPrefs.getQuiteDialogRecord());
        // With no parsed record, an empty object makes every getString lookup return null, so only
        // the last-done dates can rule a type out.
        if (record == null) {
            record = new JSONObject();
        }
        String today = DateHelper.formatDate(System.currentTimeMillis());

        String cleanToday = CleanPrefs.getLastCleanDate();
        if (today.equals(cleanToday) || today.equals(record.getString("clean"))) {
            // already cleaned or dialog shown today
        } else {
            quitDialogType = "clean";
            return true;
        }

        String photoToday = CleanPrefs.getLastPhotoCleanDate();
        if (today.equals(photoToday) || today.equals(record.getString("photo"))) {
            // already cleaned or dialog shown today
        } else {
            quitDialogType = "photo";
            return true;
        }

        String bigFileToday = CleanPrefs.getLastLargeFileCleanDate();
        if (today.equals(bigFileToday) || today.equals(record.getString("largeFile"))) {
            // already cleaned or dialog shown today
        } else {
            quitDialogType = "largeFile";
            return true;
        }
        String appManagerToday = CleanPrefs.getLastAppManagerDate();
        if (today.equals(appManagerToday) || today.equals(record.getString("appManager"))) {
            // already cleaned or dialog shown today
        } else {
            quitDialogType = "appManager";
            return true;
        }
        String clipboardToday = CleanPrefs.getLastClipboardCleanDate();
        if (today.equals(clipboardToday) || today.equals(record.getString("clipboard"))) {
            // already cleaned or dialog shown today
        } else {
            quitDialogType = "clipboard";
            return true;
        }

        return false;
    }

    /**
     * Only the first matching action is used, and toAction is cleared before starting so a later
     * resume does not open it again; an unknown or null action opens nothing.
     */
    public final void openPendingAction() {
        Intent intent = null;
        if ("junkClean".equalsIgnoreCase(toAction)) {
            intent = new Intent(this, CleanActivity.class);
        } else if ("largeFileClean".equalsIgnoreCase(toAction)) {
            intent = new Intent(this, LargeFileActivity.class);
        } else if ("clipboardClean".equalsIgnoreCase(toAction)) {
            intent = new Intent(this, ClipboardActivity.class);
        } else if ("appManager".equalsIgnoreCase(toAction)) {
            intent = new Intent(this, AppsManagerActivity.class);
        } else if ("notificationClean".equalsIgnoreCase(toAction)) {
            intent = new Intent(this, NotificationCleanerActivity.class);
        } else if ("residualClean".equals(toAction)) {
            intent = new Intent(this, CleanActivity.class);
            intent.putExtra(StringConstants.KEY_EXTRA_SCAN, true);
        }
        if (intent != null) {
            intent.putExtra("from", from);
            toAction = null;
            safeStartActivity(this, intent);
        }
    }

    /**
     * Stores the ad flag from canRequestAds; when privacy options are not required the flag ends
     * up true regardless, e.g. canRequestAds false and options not required still stores true.
     * When options are required, the options menu is rebuilt. The form error argument is not read.
     */
    public final void handleConsentUpdate(@Nullable FormError formError) {
        if (consentInfo.canRequestAds()) {
            CleanPrefs.setCanRequestAd(true);
        } else {
            CleanPrefs.setCanRequestAd(false);
        }
        if (consentInfo.isPrivacyOptionsRequired()) {
            invalidateOptionsMenu();
        } else {
            CleanPrefs.setCanRequestAd(true);
        }
    }

    /**
     * A null error means the form finished without error, so no toast is shown.
     */
    public final void showFormError(@Nullable FormError formError) {
        if (formError != null) {
            Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showAdInspectorError(@Nullable AdInspectorError adInspectorError) {
        if (adInspectorError != null) {
            Toast.makeText(this, adInspectorError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for the two handled entries, privacy settings and the ad inspector, whose
     * errors are shown as toasts; any other entry returns false.
     */
    public final boolean onPopupItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy_settings) {
            MainActivity self = MainActivity.this;
            consentInfo.showPrivacyOptionsForm(MainActivity.this, (@Nullable com.google.android.ump.FormError formError) -> {
                self.showFormError(formError);
            });
            return true;
        }
        else if (item.getItemId() == R.id.ad_inspector) {
            MainActivity self = MainActivity.this;
            MobileAds.openAdInspector(MainActivity.this, (adInspectorError) -> {
                self.showAdInspectorError(adInspectorError);
            });
            return true;
        }

        return false;
    }
}
