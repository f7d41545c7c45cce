/*
 * Watches posted status bar notifications. For each clearable one whose package is in the list
 * from CleanStatistics.getWhiteList(), it cancels it from the status bar, saves a model of it,
 * stores its content PendingIntent, and keeps a newest-first list in a LiveData for observers. New
 * posts are handled on a TaskExecutor thread by handlePosted. refreshNotifications, scheduled on
 * bind and on white list changes, sweeps all active notifications and then rebuilds the list from
 * CleanStatistics' saved items. Both hold the same lock and pass the list to NotificationHelper on
 * a worker. Nothing is intercepted while CleanPrefs reports the feature disabled.
 */
package com.renlavia.app.cleaner.service;

import data.CleanStatistics;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import androidx.lifecycle.MutableLiveData;

import model.AppItem;

import events.ClearAllNotificationsEvent;
import events.LanguageChangedEvent;
import event.WhitelistChangedEvent;

import org.greenrobot.eventbus.Subscribe;

import app.cleaner.util.DrawableUtils;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.TaskExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import app.notify.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

public class NotificationListenerInterceptService extends NotificationListenerService {

    public final String tag = NotificationListenerInterceptService.this.getClass().getSimpleName();

    /**
     * Held by refreshNotifications and handlePosted, which both run on executor threads, so their
     * sweeps and list edits do not interleave.
     */
    public final Object lock = new Object();
    //通知项目集合
    public final MutableLiveData<List<AppItem>> notifications = new MutableLiveData<>(new ArrayList<>());

    /**
     * Keyed by notification id, not by key, so two apps posting the same id (say 1) leave only the
     * later PendingIntent stored.
     */
    public final HashMap<Integer, PendingIntent> pendingIntents = new HashMap<>();

    /**
     * Returns the live map itself, so callers see later puts and clears.
     */
    public HashMap<Integer, PendingIntent> getPendingIntents() {
        return pendingIntents;
    }

    /**
     * Returns the live LiveData whose list is edited in place; observers are told of changes
     * through postValue.
     */
    public MutableLiveData<List<AppItem>> getNotifications() {
        return notifications;
    }

    /**
     * Returned from onBind for any intent whose action is not the listener interface, so
     * in-process clients can call getService and read the list directly.
     */
    public class LocalBinder extends Binder {

        //返回当前服务的实例
        public NotificationListenerInterceptService getService() {
            return NotificationListenerInterceptService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind, including the system's, schedules a sweep 500 ms later, so notifications
        // already showing at bind time are collected once.
        scheduleRefresh(500);

        // The system binds with SERVICE_INTERFACE and must receive the listener binder from super;
        // any other action gets a LocalBinder instead.
        if (android.service.notification.NotificationListenerService.SERVICE_INTERFACE
                .equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //订阅eventbus推过来的消息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Because the subscription is sticky, a clear event posted before registration is still
     * delivered. Removing it at once means it is handled a single time and not replayed to later
     * registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onClearAllNotifications(ClearAllNotificationsEvent item) {
        EventBus.getDefault().removeStickyEvent(item);
        notifications.getValue().clear();
        pendingIntents.clear();
        // The same, now empty, list instance is posted so observers learn about the in-place
        // clear.
        notifications.postValue(notifications.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyCleanAppSelected(WhitelistChangedEvent event) {
        // A zero delay sweeps right away, so active notifications from packages just added to the
        // list are collected without waiting for a new post.
        scheduleRefresh(0);
    }

    /**
     * Runs refreshNotifications on TaskExecutor after delay milliseconds: 500 from onBind and 0
     * from a white list change.
     */
    public final void scheduleRefresh(long delay) {
        TaskExecutor.getInstance().schedule(
                this::refreshNotifications,
                delay,
                TimeUnit.MILLISECONDS
        );
    }

    public final void refreshNotifications() {
        synchronized (lock) {
            if (!CleanPrefs.isNotifyCleanEnabled()) {
                return;
            }

            // Active notifications are cancelled and saved first, so the saved list read next
            // already includes them. The list is null while the system has not bound the listener.
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                collectAndCancel(active);
            }

            // The in-memory list is replaced, not merged, with
            // CleanStatistics.getSavedNotifications(), which now includes anything collected by
            // the sweep just above.
            notifications.getValue().clear();
            notifications.getValue().addAll(CleanStatistics.getSavedNotifications());
            // The comparator puts item2 before item1, giving newest first; post times 100 and 200
            // come out as 200, 100.
            Collections.sort(notifications.getValue(),
                    (item1, item2) -> Long.compare(item2.getPostTime(), item1.getPostTime()));
            notifications.postValue(notifications.getValue());
            // NotificationHelper is only called when at least one item exists; an empty list
            // leaves it untouched.
            if (!notifications.getValue().isEmpty()) {
                TaskExecutor.getInstance().runOnWorker(
                        this::saveAllNotifications
                );
            }
        }
    }

    /**
     * Passes the same list instance, not a copy, to NotificationHelper.showCleanNotification. It
     * runs on a worker after the caller's lock has been released.
     */
    public final void saveAllNotifications() {
        NotificationHelper.showCleanNotification(notifications.getValue());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedEvent event) {
        // With nothing collected there is nothing to relabel, so the default item is not even
        // fetched.
        if (notifications.getValue().isEmpty()) {
            return;
        }

        // The default item is read from CleanStatistics and handed back to updateDefaultItem. Its
        // title and content are then copied onto each list entry with the same id before the
        // notification is shown again.
        AppItem bean = CleanStatistics.getDefaultItem();
        CleanStatistics.updateDefaultItem(bean);

        for (AppItem notifyItem : notifications.getValue()) {
            if (bean.getId() == notifyItem.getId()) {
                notifyItem.setTitle(bean.getTitle());
                notifyItem.setContent(bean.getContent());
            }
        }

        NotificationHelper.showCleanNotification(notifications.getValue());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The check runs on the listener callback before queuing, so a disabled feature creates no
        // executor task.
        if (!CleanPrefs.isNotifyCleanEnabled()) {
            return;
        }

        // The work is moved off the listener callback thread; handlePosted then takes the lock.
        TaskExecutor.getInstance().execute(() -> handlePosted(sbn));

    }

    /**
     * Removals are ignored. The list changes only through posts, refreshes and the clear event.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn,
                                      RankingMap rankingMap, int reason) {
    }

    public final void handlePosted(StatusBarNotification sbn) {
        synchronized (lock) {

            // Notifications posted under this app's own package are never intercepted.
            if (TextUtils.equals(
                    sbn.getPackageName(),
                    NotificationListenerInterceptService.this.getPackageName()
            )) {
                return;
            }

            // A single notification goes through the varargs call, so cancelItems holds zero or
            // one model.
            List<AppItem> cancelItems = collectAndCancel(sbn);

            if (cancelItems.isEmpty()) {
                return;
            }

            //先移除相同的旧通知，再重新添加
            //防止连续多条消息重复到达

            AppItem model = cancelItems.get(0);
            // Any existing entry with the same id, compared as decimal strings, is replaced rather
            // than duplicated. A second post with id 7 therefore leaves one entry for id 7, the
            // newest. If several match, only the last one found is removed.
            AppItem sameOld = null;
            for (AppItem notifyItem : notifications.getValue()) {
                if (TextUtils.equals("" + notifyItem.getId(), "" + model.getId())) {
                    sameOld = notifyItem;
                }
            }

            if (sameOld != null) {
                notifications.getValue().remove(sameOld);
            }

            notifications.getValue().add(model);
            // The list is re-sorted newest first after the add, which keeps the same order
            // refreshNotifications produces.
            Collections.sort(notifications.getValue(),
                    (item1, item2) -> Long.compare(item2.getPostTime(), item1.getPostTime()));
            notifications.postValue(notifications.getValue());
            TaskExecutor.getInstance().runOnWorker(
                    this::saveAllNotifications
            );
        }
    }

    /**
     * Skips notifications from the "android" package (any case), non-clearable ones, ones with an
     * empty package name, and ones whose package is not in the white list. A match whose
     * buildModel returns null is skipped as well and stays on the status bar. Each kept match is
     * cancelled by key, saved, and has its contentIntent stored under its id. Models are returned
     * in input order.
     */
    public final List<AppItem> collectAndCancel(
            StatusBarNotification... statusBarNotifications) {

        // The white list is fetched once per call, not once per notification.
        final List<String> whiteList = CleanStatistics.getWhiteList();

        final List<AppItem> tempList = new ArrayList<>();

        for (StatusBarNotification barNotification : statusBarNotifications) {

            if ("android".equalsIgnoreCase(barNotification.getPackageName())) {
                continue;
            }

            if (!barNotification.isClearable()) {
                continue;
            }

            String packageName = barNotification.getPackageName();

            if (TextUtils.isEmpty(packageName)) {
                continue;
            }

            if (whiteList.contains(packageName)) {

                AppItem model = buildModel(barNotification);

                if (model != null) {

                    tempList.add(model);

                    cancelNotification(barNotification.getKey());
                    CleanStatistics.saveNotification(model);

                    pendingIntents.put(barNotification.getId(),
                            barNotification.getNotification().contentIntent);
                }
            }
        }

        return tempList;
    }

    public final AppItem buildModel(StatusBarNotification barNotification) {
        Notification notification = barNotification.getNotification();

        // Bundle.getString falls back to "..." when the key is missing, the value is null, or the
        // value is not a String (for example a styled CharSequence). "..." therefore marks a field
        // that could not be read.
        String title = notification.extras.getString("android.title",
                "...");
        String content = notification.extras.getString("android.text",
                "...");

        // The fallback runs only when both fields failed. extractTexts sorts by length ascending,
        // so the shortest text becomes the title and the longest becomes the content: ["Hi",
        // "Alice: see you soon"] gives title "Hi". A single text fills both fields. This is the
        // only path that returns null.
        if (TextUtils.equals(title, "...")
                && TextUtils.equals(content, "...")) {
            List<String> contents = extractTexts(notification);

            if (contents == null || contents.isEmpty()) {
                return null;
            }

            if (TextUtils.equals(title, "...")) {
                title = contents.get(0);
            }

            if (TextUtils.equals(content, "...")) {
                content = contents.get(contents.size() - 1);
            }
        }

        AppItem bean = new AppItem();
        bean.setId(barNotification.getId());
        bean.setPackageName(barNotification.getPackageName());
        bean.setTitle(title);
        bean.setContent(content);
        bean.setKey(barNotification.getKey());
        bean.setPostTime(barNotification.getPostTime());
        // The time uses the 24-hour "HH:mm" pattern in the device time zone, so a post at 2:05 pm
        // reads "14:05".
        bean.setTimeText(DateFormat
                .format("HH:mm", new Date(
                        barNotification.getPostTime()))
                .toString()
        );

        // Icon priority is the legacy largeIcon bitmap, then the large Icon, then the small icon;
        // both Icon cases are drawn into a bitmap through DrawableUtils with 48 as the size
        // argument. With none of these, no icon is set.
        if (barNotification.getNotification().largeIcon != null) {
            bean.setIcon(barNotification.getNotification().largeIcon);
        } else if (barNotification.getNotification().getLargeIcon() != null) {
            Drawable drawable =
                    barNotification.getNotification().getLargeIcon()
                            .loadDrawable(this);

            bean.setIcon(DrawableUtils.drawableToBitmap(drawable, 48));
        } else if (barNotification.getNotification().getSmallIcon() != null) {
            Drawable drawable =
                    barNotification.getNotification().getSmallIcon()
                            .loadDrawable(this);

            bean.setIcon(DrawableUtils.drawableToBitmap(drawable, 48));
        }

        return bean;
    }

    /**
     * Reads the private mActions list of the notification's contentView through reflection and
     * writes each action into a Parcel. An action is used only when the leading int equals 2 and
     * the string read after one skipped int is "setText"; one more int is then skipped and a
     * CharSequence is read and trimmed. The result is null when there is no contentView or when
     * any step throws.
     */
    public static List<String> extractTexts(Notification n) {
        RemoteViews remoteViews = n.contentView;

        if (remoteViews == null) {
            return null;
        }

        List<String> textList = new ArrayList<>();

        try {
            Field mActionsField = remoteViews.getClass().getDeclaredField("mActions");
            mActionsField.setAccessible(true);

            List<Parcelable> actionsList = (ArrayList<Parcelable>) mActionsField.get(remoteViews);

            for (Parcelable p : actionsList) {
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);

                parcel.setDataPosition(0);

                int tag = parcel.readInt();

                if (tag != 2) {
                    continue;
                }

                parcel.readInt();

                String methodName = parcel.readString();

                if (methodName == null) {
                    continue;
                } else if (methodName.equals("setText")) {
                    parcel.readInt();

                    String text = TextUtils.CHAR_SEQUENCE_CREATOR
                            .createFromParcel(parcel).toString().trim();

                    textList.add(text);
                }

                parcel.recycle();
            }

            // Sorting by ascending length puts the shortest text first and the longest last;
            // Collections.sort is stable, so equal lengths keep their action order.
            Collections.sort(textList, (s1, s2) -> s1.length() - s2.length());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return textList;
    }
}
