/*
 * The six type values all differ, so any one of them names exactly one reminder kind. The abstract
 * class holds only these static string constants.
 */
package app.constants;

/**
 * Reminder types (NotificationConfig, NotifyScheduler) and the notification-id extra.
 */
public abstract class NotifyTypes {
    public static final String TYPE_CLEAN_OPEN = "cleanOpen";
    public static final String TYPE_CLEAN = "clean";
    public static final String TYPE_NOTIFICATION_CLEAN = "notificationClean";
    public static final String TYPE_APP_MANAGER = "appManager";
    public static final String TYPE_LARGE_FILE = "largeFile";
    public static final String TYPE_CLIPBOARD = "clipboard";
    public static final String EXTRA_NOTIFY_ID = "notifyId";
}
