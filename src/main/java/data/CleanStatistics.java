package data;

import android.text.format.DateFormat;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.db.gen.SpamNotificationAppTableDao;
import com.renlavia.app.cleaner.db.gen.SpamNotificationTableDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import entity.AppEntry;
import model.AppItem;
import session.DaoMaster;
import session.DaoSession;

/**
 * The notification cleaner's store: intercepted notifications (SPAM_NOTIFICATION_TABLE) and the
 * chosen apps (SPAM_NOTIFICATION_APP_TABLE). The database opens on first use.
 */
public abstract class CleanStatistics {

    /** Id of the guide item. */
    public static final int DEFAULT_ITEM_ID = -12138;

    public static DaoSession daoSession;

    public static synchronized DaoSession getSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(MyApp.instance, "notification_clean.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Saved notifications, in table order.
     */
    public static List<AppItem> getSavedNotifications() {
        List<AppItem> items = new ArrayList<>();
        for (entity.AppItem row : (List<entity.AppItem>) getSession().getSpamNotificationTableDao().loadAll()) {
            AppItem item = new AppItem();
            item.setId(row.getSpamNotificationId());
            item.setTitle(row.getSpamNotificationTitle());
            item.setContent(row.getSpamNotificationContent());
            item.setPackageName(row.getSpamNotificationPackageName());
            item.setTimeText(row.getSpamNotificationFormatTimeStr());
            item.setPostTime(row.getSpamNotificationSendTime());
            item.setKey(row.getSpamNotificationKey());
            item.setIcon(row.getSpamNotificationIcon());
            items.add(item);
        }
        return items;
    }

    /**
     * A row with the same notification id is replaced (the column is UNIQUE).
     */
    public static void saveNotification(AppItem item) {
        getSession().getSpamNotificationTableDao().insertOrReplace(new entity.AppItem(null, item.getId(), item.getTitle(),
                item.getContent(), item.getPackageName(), item.getTimeText(), item.getPostTime(), item.getKey(), item.getIcon()));
    }

    /**
     * Deletes every saved notification; the chosen apps stay.
     */
    public static void reset() {
        getSession().getSpamNotificationTableDao().deleteAll();
    }

    /**
     * Deletes the saved row of one notification (its id is the table's unique key); the package's
     * other saved notifications stay.
     */
    public static void recordRemoval(int notificationId) {
        getSession().getSpamNotificationTableDao().queryBuilder()
                .where(SpamNotificationTableDao.Properties.SpamNotificationId.eq(notificationId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Package names of the chosen apps.
     */
    public static List<String> getWhiteList() {
        List<String> packages = new ArrayList<>();
        for (AppEntry entry : (List<AppEntry>) getSession().getSpamNotificationAppTableDao().loadAll()) {
            packages.add(entry.getAppPackageName());
        }
        return packages;
    }

    /**
     * A row with the same package name is replaced (the column is UNIQUE).
     */
    public static void addEntry(AppEntry entry) {
        getSession().getSpamNotificationAppTableDao().insertOrReplace(entry);
    }

    public static void addEntries(List<AppEntry> entries) {
        getSession().getSpamNotificationAppTableDao().insertOrReplaceInTx(entries);
    }

    public static void removePackage(String packageName) {
        getSession().getSpamNotificationAppTableDao().queryBuilder()
                .where(SpamNotificationAppTableDao.Properties.AppPackageName.eq(packageName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The guide item: this app's package, posted now.
     */
    public static AppItem getDefaultItem() {
        long now = System.currentTimeMillis();
        AppItem item = new AppItem();
        item.setId(DEFAULT_ITEM_ID);
        item.setPackageName(MyApp.instance.getPackageName());
        item.setPostTime(now);
        item.setTimeText(DateFormat.format("HH:mm", new Date(now)).toString());
        return item;
    }

    /**
     * Sets the guide texts in the current language and writes them to the saved guide row.
     */
    public static void updateDefaultItem(AppItem item) {
        item.setTitle(MyApp.instance.getString(R.string.notification_tips_title_str));
        item.setContent(MyApp.instance.getString(R.string.notification_tips_content_str));
        List<entity.AppItem> rows = getSession().getSpamNotificationTableDao().queryBuilder()
                .where(SpamNotificationTableDao.Properties.SpamNotificationId.eq(item.getId())).list();
        for (entity.AppItem row : rows) {
            row.setSpamNotificationTitle(item.getTitle());
            row.setSpamNotificationContent(item.getContent());
        }
        getSession().getSpamNotificationTableDao().updateInTx(rows);
    }
}
