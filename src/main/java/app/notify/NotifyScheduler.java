/*
 * Decides when to post reminder notifications and posts at most one per check. One shared instance
 * holds the configs, one per type in getNotifyTypes order, and registers on the default EventBus
 * when built. checkAndNotify first applies global gates (daytime window, startup grace, two hours
 * since the last send). It then walks the configs in order and posts the first whose own
 * conditions and counters pass, recording per-type and global send times in CleanPrefs. init must
 * run before checkAndNotify, since the list starts empty; app install and removal events post at
 * once, outside these gates.
 */
package app.notify;

import com.renlavia.app.cleaner.MyApp;

import app.events.AppAddedEvent;
import app.events.AppRemovedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.services.CleanStateManager;

import app.constants.NotifyTypes;

import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;
import util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NotifyScheduler {

    public static NotifyScheduler instance;

    /**
     * Guarded by its own lock in reloadConfigs and checkAndNotify; list order is posting priority.
     */
    public final List<NotificationConfig> items = new ArrayList<>();


    public NotifyScheduler() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static NotifyScheduler getInstance() {
        // Locking on the class keeps two threads from building two instances, which would also
        // register twice with EventBus.
        synchronized (NotifyScheduler.class) {
            if (instance == null) {
                instance = new NotifyScheduler();
            }
            return instance;
        }
    }

    public final boolean canShowNotification() {
        if (!TimeUtils.isInTimeRange("08:00", "22:00")){
            return false;
        }
        // No post within 60 s of MyApp.startTime.
        if (Math.abs(System.currentTimeMillis() - MyApp.startTime) < 60_000) {
            return false;
        }
        // Example: last send at 10:00 and now 11:30 gives 5,400,000 ms, under 7,200,000, so false.
        return Math.abs(System.currentTimeMillis() - CleanPrefs.getLastNotifySendTime()) >= 2 * 60 * 60 * 1000;
    }

    /**
     * 按顺序检查各类通知，只发送第一条满足条件的通知
     *
     * @param useAppTotalSize 是否允许发送垃圾大小通知
     */
    public void checkAndNotify(boolean useAppTotalSize) {
        if (!canShowNotification()) return;

        synchronized (items){
            for (NotificationConfig config : items){
                if (NotifyTypes.TYPE_CLEAN_OPEN.equals(config.getType())){
                    // TYPE_CLEAN_OPEN applies only without full storage access. It and TYPE_CLEAN
                    // share the clean count and time, so a post of either holds back both.
                    if (!PermissionUtils.hasFullStorageAccess() && config.isEnabled() && !config.isLimited(CleanPrefs.getLastCleanNotifyCount(), CleanPrefs.getLastCleanNotifyTime())){
                        NotificationHelper.showNotification(config);
                        CleanPrefs.recordLastCleanNotify(System.currentTimeMillis());
                    }else {
                        continue;
                    }
                }else if (NotifyTypes.TYPE_CLEAN.equals(config.getType())){
                    if (useAppTotalSize && CleanStateManager.getInstance().junkSize.getValue() > 0 && config.isEnabled() && !config.isLimited(CleanPrefs.getLastCleanNotifyCount(), CleanPrefs.getLastCleanNotifyTime())){
                        String pattern = config.getContent();
                        // The pattern receives the current junk size as formatted text.
                        String replace = String.format(pattern, SizeFormatter.formatSize(CleanStateManager.getInstance().junkSize.getValue(), 2, true));
                        config.setContent(replace);
                        NotificationHelper.showNotification(config);
                        // The pattern goes back, so the next clean reminder formats the size anew.
                        config.setContent(pattern);
                        CleanPrefs.recordLastCleanNotify(System.currentTimeMillis());
                    }else {
                        continue;
                    }
                }else if (NotifyTypes.TYPE_NOTIFICATION_CLEAN.equals(config.getType())){
                    if (config.isEnabled() && !config.isLimited(CleanPrefs.getNotificationCleanCount(), CleanPrefs.getNotificationCleanTime())){
                        NotificationHelper.showNotification(config);
                        CleanPrefs.recordNotifyNotificationClean(System.currentTimeMillis());
                    }else {
                        continue;
                    }
                }else if (NotifyTypes.TYPE_CLIPBOARD.equals(config.getType())){
                    if (config.isEnabled() && !config.isLimited(CleanPrefs.getNotifyClipboardCleanCount(), CleanPrefs.getNotifyClipboardCleanTime()) && CleanStateManager.getInstance().hasClipboardContent()){
                        NotificationHelper.showNotification(config);
                        CleanPrefs.recordNotifyClipboardClean(System.currentTimeMillis());
                    }else {
                        continue;
                    }
                }else if (NotifyTypes.TYPE_APP_MANAGER.equals(config.getType())){
                    // The app manager type has no count or interval check. It posts while
                    // getAppsManagerEnterTimes is 0, held back only by the global gates, and
                    // records no per-type counter.
                    if (CleanPrefs.getAppsManagerEnterTimes() == 0 && config.isEnabled()){
                        NotificationHelper.showNotification(config);
                    }else {
                        continue;
                    }
                }else if (NotifyTypes.TYPE_LARGE_FILE.equals(config.getType())){
                    // Large files take their last time from getLastLargeFileCleanDate2 and record
                    // through recordNotifyLargeFileClean.
                    if (config.isEnabled() && !config.isLimited(CleanPrefs.getNotifyLargeFileCleanCount(), CleanPrefs.getLastLargeFileCleanDate2())){
                        NotificationHelper.showNotification(config);
                        CleanPrefs.recordNotifyLargeFileClean(System.currentTimeMillis());
                    }else {
                        continue;
                    }
                }else {
                    continue;
                }
                // Reached only after a post. The global send time feeds the two-hour gate in
                // canShowNotification, and break keeps it to one post per call.
                CleanPrefs.saveLastNotifySendTime();//更新通知发送时间
                break;
            }
        }

    }



    /**
     * This order is the priority in checkAndNotify: app manager is tried before large files and
     * clipboard.
     */
    public final List<String> getNotifyTypes() {
        List<String> types = new ArrayList<>();
        types.add(NotifyTypes.TYPE_CLEAN_OPEN);
        types.add(NotifyTypes.TYPE_CLEAN);
        types.add(NotifyTypes.TYPE_NOTIFICATION_CLEAN);
        types.add(NotifyTypes.TYPE_APP_MANAGER);
        types.add(NotifyTypes.TYPE_LARGE_FILE);
        types.add(NotifyTypes.TYPE_CLIPBOARD);
        return types;
    }

    public void init() {
        reloadConfigs();
    }

    public void reloadConfigs() {
        synchronized (items) {
            // Clearing and refilling under the lock keeps checkAndNotify from walking a half-built
            // list; it also re-reads the string resources.
            items.clear();
            for (String type : getNotifyTypes()) {
                NotificationConfig e = new NotificationConfig(type);
                items.add(e);
            }
        }
    }

    /**
     * Runs on the main thread and posts at once, with no canShowNotification or limit check. Each
     * event builds a new config that posts as id 1014, so a later install replaces the earlier
     * notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppAdded(AppAddedEvent event) {
        NotificationConfig config = new NotificationConfig("appAdded");
        NotificationHelper.showNotification(config);
    }

    /**
     * Same for removals, posting as id 1015.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppRemoved(AppRemovedEvent event) {
        NotificationConfig config = new NotificationConfig("appRemoved");
        NotificationHelper.showNotification(config);
    }
}
