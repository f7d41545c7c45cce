/*
 * Builds and posts the app's notifications on three channels made by createChannels: a pinned
 * toolbar with four shortcut buttons, a one-off reminder drawn from a NotificationConfig, and an
 * ongoing notification-clean summary with up to five app icon slots. Each tap opens SplashActivity
 * with a toAction extra naming the target screen and, except for the toolbar body, a from extra
 * naming the source. Layouts switch to _v31 variants and the small icon changes at Android 12 (S).
 * createChannels has to run before any post, because on Android 8 and later a notification on a
 * channel that does not exist is not shown.
 */
package app.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.activity.SplashActivity;

import app.cleaner.util.DrawableUtils;
import app.cleaner.util.AppInfoManager;

import app.constants.NotifyTypes;

import model.AppItem;

import java.util.List;

public abstract class NotificationHelper {

    /**
     * Returns the toolbar notification without posting it. Below S the same layout serves the
     * collapsed and expanded states; from S on, a separate v31 layout is used for the collapsed
     * view.
     */
    public static Notification buildToolbarNotification() {
        RemoteViews bigView = buildToolbarRemoteViews(false);
        int SDK_INT = Build.VERSION.SDK_INT;
        RemoteViews smallView = SDK_INT < Build.VERSION_CODES.S ? bigView : buildToolbarRemoteViews(true);

        Intent intent = new Intent(MyApp.instance, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // Request code 0 and a launcher-style MAIN intent make a tap on the body open the app as
        // from the home screen; the shortcut buttons carry their own intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.instance, 0, intent,PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.instance, "superfast_notify_id_toolbar")
                .setCustomContentView(smallView)
                .setCustomBigContentView(bigView)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setGroup("superfast_notify_id_toolbar")
                .setSmallIcon(SDK_INT < Build.VERSION_CODES.S ? R.mipmap.transparent_bg : R.mipmap.small_logo)
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    public static RemoteViews buildToolbarRemoteViews(boolean isV31) {
        RemoteViews views = new RemoteViews(MyApp.instance.getPackageName(), isV31 ? R.layout.layout_notifi_toolbar_v31 : R.layout.layout_notifi_toolbar);
        // Each button gets its own request code, 11 to 14. PendingIntents whose intents differ
        // only in extras count as the same, so a shared code would make all four buttons carry the
        // last toAction.
        setClickIntent(views, R.id.toolbar_clean_rl, "junkClean", 11);
        setClickIntent(views, R.id.toolbar_large_file_rl, "largeFileClean", 12);
        setClickIntent(views, R.id.toolbar_clipboard_rl, "clipboardClean", 13);
        setClickIntent(views, R.id.toolbar_app_manager_rl, "appManager", 14);
        return views;
    }

    public static RemoteViews buildCleanRemoteViews(List<AppItem> apps, Spanned content){
        RemoteViews views = new RemoteViews(MyApp.instance.getPackageName(), Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? R.layout.notification_clean_notification_layout : R.layout.notification_clean_notification_layout_v31);
        views.setTextViewText(R.id.tv_notification_notify_clean_content, content);
        // Order matters: setAppIcons re-shows slots that hideExtraIcons hid, so hiding must come
        // first.
        hideExtraIcons(apps, views);
        setAppIcons(apps, views);

        return views;
    }

    /**
     * Cases fall through. 2 apps hides slots 3 and 4, 3 apps hides slot 4, and 4 apps hides none.
     * Any other size (0, 1, or 5 and more) hides slots 2 to 4, and slot 5 is hidden in every case.
     * Hidden slots also get a null bitmap.
     */
    public static void hideExtraIcons(List<AppItem> notifyAppList, RemoteViews views) {
        switch (notifyAppList.size()) {
            case 2:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_3, null);
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_3, View.GONE);
            case 3:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_4, null);
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_4, View.GONE);
            case 4:
                break;
            default:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_2, null);
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_2, View.GONE);
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_3, null);
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_3, View.GONE);
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_4, null);
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_4, View.GONE);
                break;
        }
        views.setViewVisibility(R.id.iv_notify_clean_app_icon_5, View.GONE);
    }

    /**
     * FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with the same request
     * code, so rebuilding the toolbar updates the targets rather than keeping old ones.
     */
    public static void setClickIntent(final RemoteViews views, final int viewId, final String jumpTo, final int requestCode) {
        Intent intent = new Intent(MyApp.instance, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("toAction", jumpTo);
        intent.putExtra("from", "toolBar");
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.instance, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(viewId, pendingIntent);
    }

    /**
     * With 6 apps, the default branch shows slot 5 (visibility only; its image comes from the
     * layout), then slots 4, 3 and 2 take items 3, 2 and 1, and slot 1 takes item 0. With 1 app
     * only slot 1 is set. An empty list leaves every slot as hideExtraIcons left it.
     */
    public static void setAppIcons(List<AppItem> notifyAppList, RemoteViews views) {
        if (notifyAppList.size() == 0) {
            return;
        }
        // 从最后一个图标开始依次向前填充
        switch (notifyAppList.size()) {
            case 1:
                break;
            // default sits before case 4, so five or more apps also fill the four real icon slots
            // after slot 5 is turned on.
            default:
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_5, View.VISIBLE);
            case 4:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_4, loadIconBitmap(notifyAppList.get(3)));
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_4, View.VISIBLE);
            case 3:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_3, loadIconBitmap(notifyAppList.get(2)));
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_3, View.VISIBLE);
            case 2:
                views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_2, loadIconBitmap(notifyAppList.get(1)));
                views.setViewVisibility(R.id.iv_notify_clean_app_icon_2, View.VISIBLE);
        }
        views.setImageViewBitmap(R.id.iv_notify_clean_app_icon_1, loadIconBitmap(notifyAppList.get(0)));
        views.setViewVisibility(R.id.iv_notify_clean_app_icon_1, View.VISIBLE);
    }

    /**
     * requestCode only travels as the EXTRA_NOTIFY_ID extra, holding the notification id. The
     * PendingIntent's own request code is the current time cast to int, so each reminder gets a
     * fresh PendingIntent instead of updating another one, and FLAG_ONE_SHOT lets it fire once.
     */
    public static PendingIntent createPendingIntent(String toAction, int requestCode, String tag) {
        Intent intent = new Intent(MyApp.instance, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NotifyTypes.EXTRA_NOTIFY_ID, requestCode);
        intent.putExtra("toAction", toAction);
        intent.putExtra("notifyType", tag);
        intent.putExtra("from", "notification");
        return PendingIntent.getActivity(MyApp.instance, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * After the sentinel check, it uses the item's own bitmap, or else looks the icon up by
     * package name through AppInfoManager.
     */
    public static Bitmap loadIconBitmap(AppItem notifyAppInfo) {
        // -12138 标记引导提示项，使用固定图标
        if (notifyAppInfo.getId() == -12138) {
            return DrawableUtils.drawableToBitmap(ResourcesCompat.getDrawable(MyApp.instance.getResources(),
                    R.mipmap.notification_clean_guide_tips_icon,  null));
        } else if (notifyAppInfo.getIcon() != null) {
            return notifyAppInfo.getIcon();
        } else {
            return AppInfoManager.getInstance().getIcon(notifyAppInfo.getPackageName());
        }
    }

    /**
     * The three local ints are importance levels, not ids: 4 is IMPORTANCE_HIGH, 3
     * IMPORTANCE_DEFAULT and 2 IMPORTANCE_LOW. Channel ids must match the ones the builders use.
     * Android keeps an existing channel's importance and sound after it is first created, so edits
     * here do not reach devices where the channel already exists.
     */
    public static void createChannels(Application application) {
        int NORMAL_NOTIFY_ID = 4;
        int CLEAN_NOTIFY_ID = 3;
        int TOOL_BAR_NOTIFY_ID = 2;
        NotificationChannel normalNotifyChannel = new NotificationChannel("superfast_notify_id_nomal", application.getPackageName(), NORMAL_NOTIFY_ID);
        normalNotifyChannel.setShowBadge(true);
        normalNotifyChannel.enableLights(true);
        normalNotifyChannel.enableVibration(true);
        normalNotifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationChannel cleanNotifyChannel = new NotificationChannel("superfast_notify_id_clean", application.getPackageName(), CLEAN_NOTIFY_ID);
        cleanNotifyChannel.setShowBadge(true);
        cleanNotifyChannel.enableLights(true);
        // The clean channel is silent; the normal channel keeps the default sound and adds
        // vibration.
        cleanNotifyChannel.setSound(null, null);
        cleanNotifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationChannel toolbarNotifyChannel = new NotificationChannel("superfast_notify_id_toolbar", application.getPackageName(), TOOL_BAR_NOTIFY_ID);
        toolbarNotifyChannel.setShowBadge(false);
        toolbarNotifyChannel.enableLights(false);
        toolbarNotifyChannel.setSound(null, null);
        // The toolbar channel is low importance, silent, without badge or lights, and hidden on
        // the lock screen.
        toolbarNotifyChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(normalNotifyChannel);
            manager.createNotificationChannel(cleanNotifyChannel);
            manager.createNotificationChannel(toolbarNotifyChannel);
        }
    }

    public static void cancelCleanNotification() {
        NotificationManager notificationManager = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // 3 is the fixed id that showCleanNotification posts under.
            notificationManager.cancel(3);
        }
    }

    public static void showNotification(NotificationConfig config) {
        // Offset by 2, so notifyId 1005 posts as 1007; the same id goes into the tap intent as
        // EXTRA_NOTIFY_ID.
        int id = config.getNotifyId() + 2;
        PendingIntent pendingIntent = createPendingIntent(config.getAction(), id, config.getType());
        // Content is parsed as HTML, so markup in the string resource becomes styling.
        Spanned contentText = Html.fromHtml(config.getContent());
        String title = config.getTitle();
        // The big icon fills the expanded picture and the small one is the large icon while
        // expanded; from S on, the picture also shows when collapsed.
        Bitmap bigN1Bitmap = BitmapFactory.decodeResource(MyApp.instance.getResources(), config.getBigIconRes());
        Bitmap bigN2Bitmap = BitmapFactory.decodeResource(MyApp.instance.getResources(), config.getIconRes());
        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(bigN1Bitmap)
                .bigLargeIcon(bigN2Bitmap);
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.S) {
            pictureStyle.showBigPictureWhenCollapsed(true);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.instance, "superfast_notify_id_nomal")
                .setSmallIcon(SDK_INT < Build.VERSION_CODES.S ? R.mipmap.transparent_bg : R.mipmap.small_logo)
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(pictureStyle)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setGroup("superfast_notify_id_nomal")
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Assignment replaces every flag the builder set, leaving FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            // Posting again under the same id replaces the earlier notification of that type.
            notificationManager.notify(id, notification);
        }
    }

    public static void showCleanNotification(List<AppItem> appItems) {
        // The string resource takes the app count as its format argument.
        Spanned contentText = Html.fromHtml(MyApp.instance.getString(R.string.notifications_str, appItems.size()));
        Intent intent = new Intent(MyApp.instance, SplashActivity.class);
        intent.putExtra("toAction", "notificationClean");
        intent.putExtra("from", "notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A distinct action keeps this intent from matching the other SplashActivity intents, and
        // the time-based request code gives each post its own PendingIntent.
        intent.setAction("superfast_notify_clean_button_click");
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.instance, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews views = buildCleanRemoteViews(appItems, contentText);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.instance, "superfast_notify_id_clean")
                .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? R.mipmap.transparent_bg : R.mipmap.small_logo)
                .setCustomContentView(views)
                .setCustomBigContentView(views)
                .setContentTitle("")
                .setContentText(contentText)
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setDefaults(8)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        Notification notification = builder.build();
        // Assignment drops the flags the builder set, so the notification carries only
        // FLAG_NO_CLEAR, which keeps clear-all from removing it.
        notification.flags = Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Fixed id 3, so each call replaces the previous summary and cancelCleanNotification
            // removes it.
            notificationManager.notify(3, notification);
        }
    }
}
