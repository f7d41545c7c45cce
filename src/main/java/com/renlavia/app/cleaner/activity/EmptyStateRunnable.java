/*
 * Carries a notification list to the main-thread handler and, when run, shows or hides the cleaner
 * screen's empty view according to whether that list is empty.
 */
package com.renlavia.app.cleaner.activity;

import java.util.List;

/**
 * Runnable that updates the empty view state from the notification list
 */
public class EmptyStateRunnable implements Runnable {
    public final NotificationServiceConnection connection;
    public final List notifications;
    
    public EmptyStateRunnable(NotificationServiceConnection connection, List notifications) {
        this.connection = connection;
        this.notifications = notifications;
    }
    
    @Override
    public void run() {
        NotificationCleanerActivity.updateEmptyState(connection.activity, notifications.isEmpty());
    }
}
