/*
 * Maps a notification type string to a fixed set of reminder settings: texts, icons, notification
 * id, hours after install before the type may first appear, minimum gap between posts and a daily
 * cap. It also answers whether that type may be posted now. Texts are read from the app's string
 * resources once, in the constructor, so they follow the locale in force when the config is built.
 * The scheduler reads the getters to build the notification and passes its stored counters into
 * isLimited, which keeps no state of its own between calls.
 */
package app.notify;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.constants.NotifyTypes;

import util.TimeUtils;
import app.cleaner.util.PackageHelper;

public class NotificationConfig {
    public int notifyId;
    public String type;
    /**
     * Screen key returned by getAction and sent on as the toAction extra; the button label lives
     * in action, which only toString reads.
     */
    public String targetAction;
    /**
     * Hours since install before this type turns on; -1 turns it off for good in isActiveHour.
     */
    public int turnOnHours;
    public String title;
    public String content;
    public String action;
    /**
     * Minimum gap in milliseconds since the last recorded post; 2 * 60 * 60 * 1000 is 7,200,000 ms
     * (two hours), and each product here fits in int before widening to long.
     */
    public long limitIntervalTime;
    /**
     * Most posts per calendar day; a value below 1 makes isLimited always true and isEnabled
     * always false.
     */
    public int limitCount;
    public int iconRes;
    public int bigIconRes;

    /**
     * A type matching no branch keeps every default: null texts, zero id and icons, and limitCount
     * 0, so isEnabled returns false and isLimited returns true for it.
     */
    public NotificationConfig(String type) {
        this.type = type;
        if (NotifyTypes.TYPE_CLEAN_OPEN.equals(type)){
            title = MyApp.instance.getString(R.string.notifi_msg_clean_open_title);
            content = MyApp.instance.getString(R.string.notifi_msg_clean_open_content);
            action = MyApp.instance.getString(R.string.clean_up_str);
            iconRes = R.mipmap.notify_clean;
            // TYPE_CLEAN_OPEN and TYPE_CLEAN share 1001, so posting one replaces the other if it
            // is still shown.
            notifyId = 1001;
            bigIconRes = R.mipmap.notify_clean_big;
            turnOnHours = 4;
            limitIntervalTime = 2 * 60 * 60 * 1000;
            limitCount = 1;
            targetAction = "junkClean";
        }else if (NotifyTypes.TYPE_CLEAN.equals(type)){
            title = MyApp.instance.getString(R.string.notifi_msg_clean_title);
            // For TYPE_CLEAN the content is a format pattern; the scheduler fills in the junk size
            // before posting and puts the pattern back afterwards.
            content = MyApp.instance.getString(R.string.notifi_msg_clean_content);
            action = MyApp.instance.getString(R.string.clean_up_str);
            iconRes = R.mipmap.notify_clean;
            notifyId = 1001;
            bigIconRes = R.mipmap.notify_clean_big;
            turnOnHours = 6;
            limitIntervalTime = 4 * 60 * 60 * 1000;
            limitCount = 1;
            targetAction = "junkClean";
        }else if (NotifyTypes.TYPE_NOTIFICATION_CLEAN.equals(type)){
            title = MyApp.instance.getString(R.string.notifi_msg_notification_clean_title);
            content = MyApp.instance.getString(R.string.notifi_msg_notification_clean_content);
            action = MyApp.instance.getString(R.string.notifi_msg_notification_clean_action);
            iconRes = R.mipmap.notify_notification;
            notifyId = 1005;
            bigIconRes = R.mipmap.notify_notification_big;
            turnOnHours = 6;
            limitIntervalTime = 2 * 60 * 60 * 1000;
            limitCount = 10;
            targetAction = "notificationClean";
        }else if (NotifyTypes.TYPE_APP_MANAGER.equals(type)){
            title = MyApp.instance.getString(R.string.notify_msg_appmanager_title);
            content = MyApp.instance.getString(R.string.notify_msg_appmanager_content);
            action = MyApp.instance.getString(R.string.notify_msg_appmanager_act);
            iconRes = R.mipmap.notify_appmanager;
            notifyId = 1008;
            bigIconRes = R.mipmap.notify_appmanager_big;
            turnOnHours = 8;
            limitIntervalTime = 8 * 60 * 60 * 1000;
            limitCount = 10;
            targetAction = "appManager";
        }else if (NotifyTypes.TYPE_CLIPBOARD.equals(type)){
            title = MyApp.instance.getString(R.string.notify_msg_clipboard_title);
            content = MyApp.instance.getString(R.string.notify_msg_clipboard_content);
            action = MyApp.instance.getString(R.string.notify_msg_clipboard_act);
            iconRes = R.mipmap.notify_cliboard;
            notifyId = 1009;
            bigIconRes = R.mipmap.notify_cliboard_big;
            turnOnHours = 2;
            limitIntervalTime = 4 * 60 * 60 * 1000;
            limitCount = 100;
            targetAction = "clipboardClean";
        }else if (NotifyTypes.TYPE_LARGE_FILE.equals(type)){
            title = MyApp.instance.getString(R.string.notify_msg_largefiles_title);
            content = MyApp.instance.getString(R.string.notify_msg_largefiles_content);
            action = MyApp.instance.getString(R.string.clean_up_str);
            iconRes = R.mipmap.notify_large_file;
            notifyId = 1011;
            bigIconRes = R.mipmap.notify_large_file_big;
            turnOnHours = 5;
            limitIntervalTime = 8 * 60 * 60 * 1000;
            limitCount = 1;
            targetAction = "largeFileClean";
        }else if("appAdded".equals(type)){
            title = MyApp.instance.getString(R.string.notify_msg_appmanager_title);
            content = MyApp.instance.getString(R.string.notify_msg_appmanager_content);
            action = MyApp.instance.getString(R.string.notify_msg_appmanager_act);
            iconRes = R.mipmap.notify_appmanager;
            notifyId = 1012;
            bigIconRes = R.mipmap.notify_appmanager_big;
            turnOnHours = 8;
            limitIntervalTime = 2 * 60 * 60 * 1000;
            limitCount = 10;
            targetAction = "appManager";
        }else if("appRemoved".equals(type)){
            title = MyApp.instance.getString(R.string.notifi_msg_clean_title);
            content = MyApp.instance.getString(R.string.uninstall_residual_section_str);
            action = MyApp.instance.getString(R.string.clean_up_str);
            iconRes = R.mipmap.notify_app_removed;
            notifyId = 1013;
            bigIconRes = R.mipmap.notify_app_removed_big;
            turnOnHours = 4;
            limitIntervalTime = 2 * 60 * 60 * 1000;
            limitCount = 10;
            targetAction = "junkClean";
        }
    }

    // 安装后经过的小时数达到 turnOnHours 才开启
    public final boolean isActiveHour(int turnOnHours){
        // The threshold comes from the parameter, not the field; isEnabled passes the field.
        // Example: installed 3 hours ago with turnOnHours 4 gives 3 < 4, so false; from 4 hours on
        // it is true.
        int id = TimeUtils.getHoursBetween(PackageHelper.getInstallTime(MyApp.instance.getPackageName()), System.currentTimeMillis());
        if (turnOnHours != -1 && id >= turnOnHours){
            return true;
        }
        return false;
    }

    public boolean isEnabled(){
        // Needs both a positive daily cap and the install-age threshold; it ignores the counters,
        // which isLimited checks separately.
        if (limitCount > 0 && isActiveHour(turnOnHours)){
            return true;
        }
        return false;
    }

    public int getBigIconRes() {
        return bigIconRes;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }

    public int getNotifyId(){
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns targetAction, not the action label.
     */
    public String getAction() {
        return targetAction;
    }

    /**
     * Works from the caller's stored count and the time of the last post. It is limited when the
     * cap is below 1, or when less than limitIntervalTime has passed in either direction (abs also
     * catches a record in the future), or when today's count has already reached limitCount.
     */
    public boolean isLimited(int limitCountRecord, long limitIntervalTimeRecord){
        if (limitCount<1){
            return true;
        }
        if (Math.abs(System.currentTimeMillis() - limitIntervalTimeRecord) < limitIntervalTime){
            return true;
        }
        // 上次记录不在今天，计数从零开始
        if (!TimeUtils.isToday(limitIntervalTimeRecord)){
            // Only the local parameter is reset; nothing is written back.
            limitCountRecord = 0;
        }
        // Example for TYPE_CLEAN (4 h gap, cap 1): a post today 5 h ago with count 1 passes the
        // gap check, but 1 < 1 fails, so it is limited. If that post was yesterday, the count
        // becomes 0 and it is not limited.
        if (limitCountRecord < limitCount){
            return false;
        }
        return true;
    }

    /**
     * Lets the scheduler swap in formatted text for a single post.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString(){
        return "NotificationConfig{" +
                "notifyId=" + notifyId +
                ", notifiType='" + type + '\'' +
                ", turnOnHours='"+  turnOnHours + '\'' +
                ", titleTxt='" + title + '\'' +
                ", contentTxt='" + content + '\'' +
                ", actionTxt='" + action + '\'' +
                ", limitIntervalTime=" + limitIntervalTime +
                ", limitCount=" + limitCount +
                ", localIconRes=" + iconRes +
                '}';
    }
}
