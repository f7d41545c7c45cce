/*
 * Holds the app's cleaning state as a lazily created singleton: the junk size and its display text
 * as LiveData, storage totals with a usage percentage, a notification text, and whether a clean
 * should be suggested. Junk scans, screen-off events and a periodic WorkManager job feed into it.
 * Scan results pass through updateJunkSizeField, and refresh requests are merged through
 * pendingUpdate and the main-thread handler into sendPendingUpdate. That method recomputes
 * needsClean, posts a CleanChangedEvent and hands the result to NotifyScheduler. register must be
 * called to schedule the job and subscribe to screen-off events.
 */
package app.services;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.Html;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.clean.JunkScanManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.DateHelper;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;
import app.notify.NotifyScheduler;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.work.RefreshStateWorker;

import app.events.CleanChangedEvent;
import app.events.NotificationCountEvent;
import app.events.ScreenOffEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listener.CleanListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class CleanStateManager {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * taking the lock.
     */
    public static volatile CleanStateManager instance;
    /**
     * MutableLiveData.setValue must run on the main thread, so methods that update these fields
     * need main-thread callers.
     */
    public final MutableLiveData<Long> junkSize = new MutableLiveData<>(0L);
    public final MutableLiveData<Boolean> needsClean = new MutableLiveData<>(false);
    public final MutableLiveData<String> junkSizeText = new MutableLiveData<>();
    public final MutableLiveData<String> junkUnitText =new MutableLiveData<>();;
    /**
     * Reads a string resource during construction, so MyApp.instance must already be set when
     * getInstance is first called.
     */
    public final ObservableField<String> notificationText = new ObservableField<>(MyApp.instance.getString(R.string.home_notification_clean_content_1_str));
    public long usedSpace = 0;
    public long totalSpace = 0;
    public String usedSpaceText = "0GB";
    public String totalSpaceText = "0GB";
    public String usagePercent = "0";
    public int clipboardCount = 0;
    /**
     * Set before every handler message; the first handleMessage clears it, so several requests
     * queued close together produce a single refresh.
     */
    public boolean pendingUpdate;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message code is ignored; any message triggers the pending check.
            sendPendingUpdate();
        }
    };

    public CleanStateManager() {
        initState();
    }

    public static CleanStateManager getInstance() {
        if (instance == null) {
            synchronized (CleanStateManager.class) {
                if (instance == null) {
                    instance = new CleanStateManager();
                }
            }
        }
        return instance;
    }


    public static long getAvailableSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Bytes available on the data partition, computed as free blocks times block size.
        return availableBlocks * blockSize; // 返回可用存储空间（字节）
    }

    public static long getTotalSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // 获取每个Block中Byte的大小
        long blockSize = stat.getBlockSizeLong();

        // 获取一共有多少个Block
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize; // 返回总存储空间（字节）
    }

    public final void schedulePeriodicWork() {
        // 20分钟间隔
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(RefreshStateWorker.class, 20L, TimeUnit.MINUTES);
        // 设置初始延迟时间为1分钟
        builder.setInitialDelay(1L, TimeUnit.MINUTES);
        // Unique work is keyed by the worker's simple class name. KEEP means repeated register
        // calls leave an already scheduled job untouched instead of restarting its 20-minute
        // cycle.
        WorkManager.getInstance(MyApp.instance).enqueueUniquePeriodicWork(RefreshStateWorker.class.getSimpleName(), ExistingPeriodicWorkPolicy.KEEP, builder.build());
    }

    public final void scanJunk() {
        // Without full storage access no scan runs, but a refresh is still queued, because
        // shouldClean counts missing access as a reason to clean once a scan is due.
        if (!PermissionUtils.hasFullStorageAccess()) {
            pendingUpdate = true;
            handler.sendEmptyMessage(1);
            return;
        }

        JunkScanManager.getInstance(MyApp.instance).
                startScan(29, new CleanListener() {

                    @Override
                    public void onScanFinished(int type) {
                        // The total comes from the scan manager rather than the callback argument.
                        long size = JunkScanManager.getInstance(MyApp.instance).getTotalSize();
                        updateJunkSizeField(size);
                        pendingUpdate = true;
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onProgress(int p, int p_) {

                    }

                    @Override
                    public void onScanReset(int type) {

                    }

                    @Override
                    public void onScanStarted(int type) {
                        // A refresh is also queued when a scan starts, so the state is recomputed
                        // before results arrive.
                        pendingUpdate = true;
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onPathScanned(int type, String text) {

                    }

                    @Override
                    public void onCategoryDone(int p, int p_) {

                    }
                });

    }

    public final void sendPendingUpdate() {
        // The flag makes repeated messages after one refresh do nothing.
        if (pendingUpdate) {
            pendingUpdate = false;
            boolean state = refreshCleanState();
            EventBus.getDefault().post(new CleanChangedEvent());
            NotifyScheduler.getInstance().checkAndNotify(state);
        }
    }

    public CleanStateManager register() {
        schedulePeriodicWork();
        // The guard prevents a second EventBus registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Returns this so the call can be chained after getInstance().
        return this;
    }

    public final void initState() {
        refreshStorageInfo(false);
    }

    public boolean isScanDue() {
        // Counts from the later of the last clean and the last incomplete clean. For example, a
        // clean 3 hours ago gives 10,800,000 ms, which is more than 7,200,000 ms (2 hours), so a
        // scan is due.
        long lastScanInteval = System.currentTimeMillis() - Math.max(CleanPrefs.getJunkCleanTime(), CleanPrefs.getIncompleteJunkCleanTime());
        return lastScanInteval > 7200000;
    }

    public boolean isCheckDue() {
        // Due once more than 3,600,000 ms (one hour) have passed since the last junk clean.
        long lastCheckInteval = System.currentTimeMillis() - CleanPrefs.getJunkCleanTime();
        return lastCheckInteval > 3600000;
    }

    public boolean shouldClean() {
        // A clean is suggested only when a scan is due and either junk was found or storage access
        // is missing. The size is unboxed, which relies on junkSize never holding null; it starts
        // at 0L and is only set from a primitive long.
        return isScanDue() && (junkSize.getValue() > 0 || !PermissionUtils.hasFullStorageAccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScreenOff(ScreenOffEvent event) {
        // Remote config is fetched when today's formatted date differs from the stored sync date.
        String date = DateHelper.formatDate(System.currentTimeMillis());
        if (!date.equals(CleanPrefs.getLastSyncAdidsDate())){
            RemoteConfigManager.getInstance().fetchAndApply();
        }
        long interval = System.currentTimeMillis() - CleanPrefs.getRefreshWorkerTime();
        // Scans are limited to one per 1,200,000 ms (20 minutes). The time is stored before
        // scanning, so a scan that fails still resets the wait.
        if (interval > 1200000){
            CleanPrefs.setRefreshWorkerTime(System.currentTimeMillis());
            scanAndNotify();
        }
    }

    public final void refreshStorageInfo(boolean canclean) {
        totalSpace = getTotalSpace();
        usedSpace = totalSpace - getAvailableSpace();
        totalSpaceText = SizeFormatter.formatSize(totalSpace, 1);
        usedSpaceText = SizeFormatter.formatSize(usedSpace, 1);
        // Float math truncated by the int cast. For example, 48 GB used of 64 GB gives 0.75 * 100
        // = 75, so usagePercent is "75".
        usagePercent = String.valueOf((int) (usedSpace * 1.0f / totalSpace * 100));
    }

    public void updateJunkSize(long size) {
        updateJunkSizeField(size);
        // needsClean is captured before the refresh so that a CleanChangedEvent is posted only
        // when the flag actually flips. Unlike sendPendingUpdate, this path does not call
        // NotifyScheduler.
        boolean cleanState = needsClean.getValue();
        refreshCleanState();
        if (cleanState != needsClean.getValue()) {
            EventBus.getDefault().post(new CleanChangedEvent());
        }
    }

    public boolean refreshCleanState() {
        // Storage figures are refreshed on both branches, so they are current whenever needsClean
        // changes.
        if (shouldClean()) {
            refreshStorageInfo(true);
            needsClean.setValue(true);
            return true;
        }
        refreshStorageInfo(false);
        needsClean.setValue(false);
        return false;
    }

    public void setNotificationCount(int size) {
        if (size == 0){
            notificationText.set(MyApp.instance.getString(R.string.home_notification_clean_content_1_str));
        }else {
            // The resource is formatted with the count, parsed as HTML and flattened back to plain
            // text, which removes any markup from the displayed string.
            notificationText.set(Html.fromHtml(MyApp.instance.getString(R.string.home_notification_clean_content_2_str, size)).toString());
        }
        // Posted for both branches, including a count of zero.
        EventBus.getDefault().post(new NotificationCountEvent());
    }

    public void scanAndNotify() {
        // Notification is not sent here directly; it happens when the scan callbacks trigger
        // sendPendingUpdate.
        scanJunk();
    }

    public boolean hasClipboardContent() {
        ClipboardManager clipboard = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The count is reset on each call, so it always reflects only the current clip.
        clipboardCount = 0;
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            for (int i = 0; i < clipboard.getPrimaryClip().getItemCount(); i++) {
                CharSequence text = clipboard.getPrimaryClip().getItemAt(i).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    // Only items with text that is not blank after trimming are counted; non-text
                    // items are skipped.
                    clipboardCount ++;
                }
            }
        }
        return clipboardCount > 0;
    }

    /**
     * 更新垃圾大小字段，将垃圾大小显示，并保存扫描到的垃圾大小
     * （利用LiveData机制完成UI的更新）
     *
     * @param size 要显示的垃圾大小
     */
    public final void updateJunkSizeField(long size) {
        // 保存扫描到的垃圾大小到全局设置中
        CleanPrefs.setLastScanJunks(size);
        junkSize.setValue(size);
        // Zero or negative sizes clear both texts to null instead of formatting them. Otherwise
        // splitSize's first element is used as the number and its second as the unit.
        if (size > 0) {
            String[] sizeAry = SizeFormatter.splitSize(junkSize.getValue());
            junkSizeText.setValue(sizeAry[0]);
            junkUnitText.setValue(sizeAry[1]);
        } else {
            junkSizeText.setValue(null);
            junkUnitText.setValue(null);
        }
    }

}
