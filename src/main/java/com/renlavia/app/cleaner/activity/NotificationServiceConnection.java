package com.renlavia.app.cleaner.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavia.app.cleaner.service.NotificationListenerInterceptService;

import java.util.List;

import app.ads.BackNavigator;

/**
 * Connection to the notification listener service
 */
public class NotificationServiceConnection implements ServiceConnection {
    public final NotificationCleanerActivity activity;
    
    public NotificationServiceConnection(NotificationCleanerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // When the service connects, set up an observer for notification changes
        NotificationListenerInterceptService.LocalBinder localBinder = 
                (NotificationListenerInterceptService.LocalBinder) binder;
        // The cast requires the service's LocalBinder, meaning the service runs in this process.
        NotificationCleanerActivity.setService(activity, localBinder.getService());
        
        // Observe notification changes
        NotificationCleanerActivity.getService(activity).getNotifications().observe(
                activity, this::onNotificationsUpdated);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
    
    /**
     * Called when notifications are updated
     * @param notifications Updated notification list
     */
    public final void onNotificationsUpdated(List notifications) {
        // preload is called only when at least one notification is present.
        if (notifications.size() > 0) {
            BackNavigator.preload();
        }
        // Update adapter and UI
        NotificationCleanerActivity.getAdapter(activity).setItems(notifications, NotificationCleanerActivity.getService(activity));
        NotificationCleanerActivity.getAdapter(activity).notifyDataSetChanged();
        
        // Update empty state view
        activity.handler.post(new EmptyStateRunnable(this, notifications));
    }
}
