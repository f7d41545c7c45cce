/*
 * Keeps a LifecycleService in the foreground with NotificationHelper's toolbar notification. It
 * asks to be restarted after being killed through START_STICKY, and rebuilds that notification
 * when a RefreshNotificationBarEvent arrives over EventBus. startInForeground is the static entry
 * point. onCreate promotes the service, registers with EventBus, and observes WorkManager info for
 * the RefreshStateWorker tag, bound to the service's lifecycle.
 */
package com.renlavia.app.cleaner.service;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.renlavia.app.cleaner.work.RefreshStateWorker;

import events.RefreshNotificationBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.notify.NotificationHelper;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SuperFastService extends LifecycleService {

    /**
     * Every call uses id 1, so repeated calls replace the single foreground notification with a
     * freshly built one; any failure is swallowed.
     */
    public final void promoteToForeground() {
        try {
            startForeground(1, NotificationHelper.buildToolbarNotification());
        } catch (Exception ignored) {
        }
    }

    private static void onWorkStatusChanged(List<WorkInfo> workInfos) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Calling super lets LifecycleService dispatch its start event; returning null means
        // clients cannot bind.
        super.onBind(intent);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // startForeground runs first in onCreate because a service started through
            // startForegroundService must enter the foreground soon after starting.
            startForeground(1, NotificationHelper.buildToolbarNotification());
            promoteToForeground();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Observing with this service as owner removes the observer automatically when the
            // service is destroyed.
            WorkManager
                    .getInstance(getApplicationContext())
                    .getWorkInfosByTagLiveData(RefreshStateWorker.class.getSimpleName())
                    .observe(this, SuperFastService::onWorkStatusChanged);

        } catch (
                Exception
                        ignored) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNotificationBarEvent(
            RefreshNotificationBarEvent event) {
        promoteToForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Starts the service through startForegroundService, so onCreate must promote it in time. A
     * failure is only printed, and the service is then not running.
     */
    public static void startInForeground(Application app) {

        Intent intent = new Intent(app, SuperFastService.class);
        try {
            app.startForegroundService(intent);
        } catch (Exception e) {
            System.out.println("startService exception: " + e.getMessage());
        }

    }
}
