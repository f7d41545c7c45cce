/*
 * Keeps the app's saved counters, flags, timestamps and date strings in one private
 * SharedPreferences file. Each value has its own key constant and static getter and setter. Every
 * accessor passes MyApp.instance to getPreferences, which calls getSharedPreferences on it, so
 * that instance must exist before any accessor runs. Writes use apply, which updates the in-memory
 * copy at once and saves to disk later, so a read straight after a write already sees the new
 * value. The record* methods keep a per-day count next to the time of the latest event, and the
 * save*Date methods store the current time as text from DateHelper.formatDate.
 */
package app.cleaner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renlavia.app.cleaner.MyApp;

import util.TimeUtils;

public abstract class CleanPrefs {
    /**
     * Every key below lives in this one file, so two key constants with equal text would overwrite
     * each other's values.
     */
    private static final String FILE_NAME = "local_stat_preferences";
    /**
     * Opens the file in private mode, which only this app can read; the platform caches the
     * instance per file name, so calling this for every read or write does not reopen the file.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (CleanPrefs.class) {
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static final String KEY_FIRST_LAUNCH = "is_first_launch";

    /**
     * Defaults to true, so a fresh install reads as a first launch until markNotFirstLaunch stores
     * false.
     */
    public static boolean isFirstLaunch() {
        return getPreferences(MyApp.instance).getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void markNotFirstLaunch() {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    /**
     * Read, add one, write: a missing value reads as 0, so the first call stores 1. The key
     * constant is declared further down, which Java allows for a static field used inside a method
     * body.
     */
    public static void incrementCleanRequestAndroidDirCount() {
        int count = getCleanRequestAndroidDirCount();
        count++;
        getPreferences(MyApp.instance).edit().putInt(KEY_CLEAN_REQUEST_ANDROID_DIR_COUNT, count).apply();
    }

    public static int getCleanRequestAndroidDirCount() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_CLEAN_REQUEST_ANDROID_DIR_COUNT, 0);
    }

    private static final String KEY_CLEAN_REQUEST_ANDROID_DIR_COUNT = "clean_request_android_dir_count";

    /**
     * Defaults to false when absent; the app-usage flag below works the same way under its own
     * key.
     */
    private static final String KEY_IS_CLEAN_REQUEST_ANDROID_DATA_NOT_TIPS = "is_clean_request_android_data_not_tips";

    public static boolean isCleanRequestAndroidDataNotTips() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_CLEAN_REQUEST_ANDROID_DATA_NOT_TIPS, false);
    }

    public static void setCleanRequestAndroidDataNotTips(boolean val) {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_CLEAN_REQUEST_ANDROID_DATA_NOT_TIPS, val).apply();
    }

    private static final String KEY_IS_CLEAN_REQUEST_APP_USAGE_NOT_TIPS = "is_clean_request_app_usage_not_tips";

    public static boolean isCleanRequestAppUsageNotTips() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_CLEAN_REQUEST_APP_USAGE_NOT_TIPS, false);
    }

    public static void setCleanRequestAppUsageNotTips(boolean val) {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_CLEAN_REQUEST_APP_USAGE_NOT_TIPS, val).apply();
    }

    private static final String KEY_IS_FIRST_CLEAN_REQUEST_PMS = "is_first_clean_request_pms";

    /**
     * Defaults to true until markFirstCleanRequestPmsDone writes false; no method in this class
     * writes true back.
     */
    public static boolean isFirstCleanRequestPms() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_FIRST_CLEAN_REQUEST_PMS, true);
    }

    public static void markFirstCleanRequestPmsDone() {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_FIRST_CLEAN_REQUEST_PMS, false).apply();
    }

    private static final String KEY_APPS_MANAGER_ENTER_TIMES = "apps_manager_enter_times";

    public static int getAppsManagerEnterTimes() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_APPS_MANAGER_ENTER_TIMES, 0);
    }

    /**
     * Same increment as the Android-dir count: an absent value reads as 0, so the first call
     * stores 1, the next 2, and so on.
     */
    public static void incrementAppsManagerEnterTimes() {
        getPreferences(MyApp.instance).edit().putInt(KEY_APPS_MANAGER_ENTER_TIMES, getAppsManagerEnterTimes() + 1).apply();
    }

    private static final String KEY_REFRESH_WORKER_TIME = "refresh_worker_time";

    /**
     * Stores the caller's value unchanged; getRefreshWorkerTime returns 0 when nothing has been
     * stored.
     */
    public static void setRefreshWorkerTime(long val) {
        getPreferences(MyApp.instance).edit().putLong(KEY_REFRESH_WORKER_TIME, val).apply();
    }

    public static long getRefreshWorkerTime() {
        return getPreferences(MyApp.instance).getLong(KEY_REFRESH_WORKER_TIME, 0L);
    }

    /**
     * Returns the constant 2 without reading the preferences file.
     */
    public static int getFixedCount() {
        return 2;
    }

    private static final String KEY_AD_IDS = "ad_ids";

    /**
     * Saving the ids also stamps today's date under the last-sync key, so getLastSyncAdidsDate
     * changes on every call here as well as on direct calls to saveLastSyncAdidsDate.
     */
    public static void setAdIds(String val) {
        getPreferences(MyApp.instance).edit().putString(KEY_AD_IDS, val).apply();
        saveLastSyncAdidsDate();
    }

    /**
     * A missing, empty or whitespace-only value gives a new empty JsonObject. Any other text goes
     * to Gson unchanged, so malformed JSON reaches the caller as a Gson exception because nothing
     * here catches it.
     */
    public static JsonObject getAdIds() {
        String json = getPreferences(MyApp.instance).getString(KEY_AD_IDS, null);
        if (json == null || json.trim().length() == 0) {
            return new JsonObject();
        } else {
            return new Gson().fromJson(json, JsonObject.class);
        }
    }

    private static final String KEY_CAN_REQUEST_AD = "can_request_ad";

    public static void setCanRequestAd(boolean val) {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_CAN_REQUEST_AD, val).apply();
    }

    private static final String KEY_TAICHI_TROAS_CACHE = "TaichiTroasCache";

    public static void setTaichiTroasCache(float val) {
        getPreferences(MyApp.instance).edit().putFloat(KEY_TAICHI_TROAS_CACHE, val).apply();
    }

    public static float getTaichiTroasCache() {
        return getPreferences(MyApp.instance).getFloat(KEY_TAICHI_TROAS_CACHE, 0f);
    }

    private static final String KEY_FB_AD_COUNT = "fb_ad_count";

    /**
     * The count is stored as a float. resetFbAdCount writes 0, and the getter also returns 0 when
     * nothing is stored, so a reset count and a never-set count read the same.
     */
    public static void setFbAdCount(float val) {
        getPreferences(MyApp.instance).edit().putFloat(KEY_FB_AD_COUNT, val).apply();
    }

    public static void resetFbAdCount() {
        getPreferences(MyApp.instance).edit().putFloat(KEY_FB_AD_COUNT, 0).apply();
    }

    public static float getFbAdCount() {
        return getPreferences(MyApp.instance).getFloat(KEY_FB_AD_COUNT, 0f);
    }

    private static final String KEY_AD_TYPE_SETTING = "ad_type_setting";

    public static void setAdTypeSetting(String val) {
        getPreferences(MyApp.instance).edit().putString(KEY_AD_TYPE_SETTING, val).apply();
    }

    public static String getAdTypeSetting() {
        return getPreferences(MyApp.instance).getString(KEY_AD_TYPE_SETTING, null);
    }

    private static final String KEY_IS_ENGINE_START_DIRECT = "engine_start_direct";

    public static boolean isEngineStartDirect() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_ENGINE_START_DIRECT, false);
    }

    public static void setEngineStartDirect(boolean val) {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_ENGINE_START_DIRECT, val).apply();
    }

    private static final String KEY_IS_FIRST_OPENAD_SHOWED = "first_openad_showed";

    /**
     * Defaults to true, and resetFirstOpenAdShowed writes false, so after a reset this reads
     * false; no method in this class writes true.
     */
    public static boolean isFirstOpenAdShowed() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_FIRST_OPENAD_SHOWED, true);
    }

    public static void resetFirstOpenAdShowed() {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_FIRST_OPENAD_SHOWED, false).apply();
    }

    private static final String KEY_LAST_CLEAN_DATE = "last_clean_date";

    /**
     * Stores the current time as formatted date text, not as milliseconds, and getLastCleanDate
     * returns an empty string until the first save. The other save*Date methods below follow this
     * pattern under their own keys.
     */
    public static void saveLastCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getLastCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_CLEAN_DATE, "");
    }

    private static final String KEY_LAST_APP_MANAGER_DATE = "last_app_manager_date";

    public static void saveLastAppManagerDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_APP_MANAGER_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getLastAppManagerDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_APP_MANAGER_DATE, "");
    }

    private static final String KEY_LAST_CLIPBOARD_CLEAN_DATE = "last_clipboard_clean_date";
    private static final String KEY_LAST_PHOTO_CLEAN_DATE = "last_photo_clean_date";


    public static void saveLastClipboardCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_CLIPBOARD_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getLastClipboardCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_CLIPBOARD_CLEAN_DATE, "");
    }

    public static void saveLastPhotoCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_PHOTO_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getLastPhotoCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_PHOTO_CLEAN_DATE, "");
    }

    private static final String KEY_JUNK_CLEAN_TIME = "junk_clean_time";

    /**
     * Unlike the date strings above, this keeps the raw millisecond time; 0 means it was never
     * recorded.
     */
    public static void setJunkCleanTimeNow() {
        getPreferences(MyApp.instance).edit().putLong(KEY_JUNK_CLEAN_TIME, System.currentTimeMillis()).apply();
    }

    public static long getJunkCleanTime() {
        return getPreferences(MyApp.instance).getLong(KEY_JUNK_CLEAN_TIME, 0L);
    }

    private static final String KEY_INCOMPLETE_JUNK_CLEAN_TIME = "incomplete_junk_clean_time";

    /**
     * This setter and the RAM-cache one below take the time from the caller instead of reading the
     * clock.
     */
    public static void setIncompleteJunkCleanTime(long val) {
        getPreferences(MyApp.instance).edit().putLong(KEY_INCOMPLETE_JUNK_CLEAN_TIME, val).apply();
    }

    public static long getIncompleteJunkCleanTime() {
        return getPreferences(MyApp.instance).getLong(KEY_INCOMPLETE_JUNK_CLEAN_TIME, 0L);
    }

    private static final String KEY_ADD_RAM_CACHE_JUNK_CLEAN_TIME = "add_ram_cache_junk_clean_time";

    public static void setAddRamCacheJunkCleanTime(long val) {
        getPreferences(MyApp.instance).edit().putLong(KEY_ADD_RAM_CACHE_JUNK_CLEAN_TIME, val).apply();
    }

    public static long getAddRamCacheJunkCleanTime() {
        return getPreferences(MyApp.instance).getLong(KEY_ADD_RAM_CACHE_JUNK_CLEAN_TIME, 0L);
    }


    /**
     * Returns the string "1" when nothing is stored; the key constant it reads is declared just
     * below.
     */
    public static String getScanSetting() {
        return getPreferences(MyApp.instance).getString(KEY_SCAN_SETTING, "1");
    }

    private static final String KEY_SCAN_SETTING = "scan_setting";

    public static void setScanSetting(String val) {
        getPreferences(MyApp.instance).edit().putString(KEY_SCAN_SETTING, val).apply();
    }

    private static final String KEY_IS_AGREE_QUERY_ALL_PACKAGE_PERMISSION = "agree_query_all_package_permission";

    /**
     * Defaults to true; resetAgreeQueryAllPackagePermission stores false, and no method here
     * stores true again.
     */
    public static boolean isAgreeQueryAllPackagePermission() {
        return getPreferences(MyApp.instance).getBoolean(KEY_IS_AGREE_QUERY_ALL_PACKAGE_PERMISSION, true);
    }

    public static void resetAgreeQueryAllPackagePermission() {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_IS_AGREE_QUERY_ALL_PACKAGE_PERMISSION, false).apply();
    }

    private static final String KEY_LAST_LARGE_FILE_CLEAN_DATE = "last_large_file_clean_date";
    private static final String KEY_LAST_NOTIFY_SEND_TIME = "last_notify_send_time";

    public static void saveLastLargeFileCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_LARGE_FILE_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    /**
     * Unlike the date savers around it, this keeps the exact millisecond time, which
     * getLastNotifySendTime reads back with 0 when unset.
     */
    public static void saveLastNotifySendTime() {
        getPreferences(MyApp.instance).edit().putLong(KEY_LAST_NOTIFY_SEND_TIME, System.currentTimeMillis()).apply();
    }

    public static String getLastLargeFileCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_LARGE_FILE_CLEAN_DATE, "");
    }

    public static long getLastNotifySendTime() {
        return getPreferences(MyApp.instance).getLong(KEY_LAST_NOTIFY_SEND_TIME, 0);
    }

    private static final String KEY_LAST_SYNC_ADIDS_DATE = "last_sync_adids_date";

    public static void saveLastSyncAdidsDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_LAST_SYNC_ADIDS_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getLastSyncAdidsDate() {
        return getPreferences(MyApp.instance).getString(KEY_LAST_SYNC_ADIDS_DATE, "");
    }

    /**
     * Keeps one JSON object in a single string that maps each dialog name to the formatted date it
     * was last recorded. Recording a name again replaces only its own date. For example, recording
     * "a", then "b", then "a" leaves two keys, with "a" holding the latest date.
     */
    public static void recordQuiteDialog(String whichDialog) {
        String recordStr = getQuiteDialogRecord();
        JSONObject jsonObject;
        // A missing record starts a new object. An existing one is parsed with fastjson, so stored
        // text that is not a JSON object fails here before anything is written.
        if (recordStr != null) {
            jsonObject = JSON.parseObject(recordStr);
        } else {
            jsonObject = new JSONObject();
        }
        jsonObject.put(whichDialog, DateHelper.formatDate(System.currentTimeMillis()));
        getPreferences(MyApp.instance).edit().putString(KEY_QUITE_DIALOG_RECORD, jsonObject.toJSONString()).apply();
    }

    private static final String KEY_QUITE_DIALOG_RECORD = "quite_dialog_record";

    public static String getQuiteDialogRecord() {
        return getPreferences(MyApp.instance).getString(KEY_QUITE_DIALOG_RECORD, null);
    }

    private static final String KEY_LAST_CLEAN_NOTIFY_TIME = "last_clean_notify_time";
    private static final String KEY_LAST_CLEAN_NOTIFY_COUNT = "last_clean_notify_count";


    public static long getLastCleanNotifyTime() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getLong(KEY_LAST_CLEAN_NOTIFY_TIME, 0);
    }

    public static int getLastCleanNotifyCount() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_LAST_CLEAN_NOTIFY_COUNT, 0);
    }

    /**
     * Counts events within the current day. If the stored time is today, the count rises by one;
     * otherwise it restarts at 1. For example, count 2 with an earlier time today becomes 3, while
     * a stored time from yesterday gives 1.
     */
    public static void recordLastCleanNotify(long current) {
        long last = getLastCleanNotifyTime();
        if (TimeUtils.isToday(last)) {
            getPreferences(MyApp.instance).edit().putInt(KEY_LAST_CLEAN_NOTIFY_COUNT, getLastCleanNotifyCount() + 1).apply();
        } else {
            getPreferences(MyApp.instance).edit().putInt(KEY_LAST_CLEAN_NOTIFY_COUNT, 1).apply();
        }
        // The new time is written only after the count, because the today check above must see the
        // previous event's time; writing the time first would make every call look like a same-day
        // event.
        getPreferences(MyApp.instance).edit().putLong(KEY_LAST_CLEAN_NOTIFY_TIME, current).apply();
    }

    private static final String KEY_NOTIFY_NOTIFICATION_CLEAN_TIME = "notify_notification_clean_time";
    private static final String KEY_NOTIFY_NOTIFICATION_CLEAN_COUNT = "notify_notification_clean_count";


    public static long getNotificationCleanTime() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getLong(KEY_NOTIFY_NOTIFICATION_CLEAN_TIME, 0);
    }

    public static int getNotificationCleanCount() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_NOTIFY_NOTIFICATION_CLEAN_COUNT, 0);
    }

    /**
     * Same per-day counting as recordLastCleanNotify, using its own count and time keys, with the
     * time written last for the same reason.
     */
    public static void recordNotifyNotificationClean(long current) {
        long last = getNotificationCleanTime();
        if (TimeUtils.isToday(last)) {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_NOTIFICATION_CLEAN_COUNT, getNotificationCleanCount() + 1).apply();
        } else {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_NOTIFICATION_CLEAN_COUNT, 1).apply();
        }
        getPreferences(MyApp.instance).edit().putLong(KEY_NOTIFY_NOTIFICATION_CLEAN_TIME, current).apply();
    }

    private static final String KEY_NOTIFY_LARGE_FILE_CLEAN_COUNT = "notify_large_file_clean_count";
    private static final String KEY_NOTIFY_LARGE_FILE_CLEAN_TIME = "notify_large_file_clean_time";


    public static int getNotifyLargeFileCleanCount() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_NOTIFY_LARGE_FILE_CLEAN_COUNT, 0);
    }

    /**
     * The previous time comes from getLastLargeFileCleanDate2, which reads the millisecond time
     * this method writes at its end, not the date string that saveLastLargeFileCleanDate stores.
     */
    public static void recordNotifyLargeFileClean(long current) {
        long last = getLastLargeFileCleanDate2();

        if (TimeUtils.isToday(last)) {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_LARGE_FILE_CLEAN_COUNT, getNotifyLargeFileCleanCount() + 1).apply();
        } else {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_LARGE_FILE_CLEAN_COUNT, 1).apply();
        }
        getPreferences(MyApp.instance).edit().putLong(KEY_NOTIFY_LARGE_FILE_CLEAN_TIME, current).apply();
    }

    /**
     * Returns the millisecond time stored by recordNotifyLargeFileClean, or 0 when none has been
     * stored.
     */
    public static long getLastLargeFileCleanDate2() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getLong(KEY_NOTIFY_LARGE_FILE_CLEAN_TIME, 0);
    }

    private static final String KEY_WHATSAPP_CLEAN_DATE = "whatsapp_clean_date";

    public static void saveWhatsappCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_WHATSAPP_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getWhatsappCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_WHATSAPP_CLEAN_DATE, "");
    }

    private static final String KEY_TIKTOK_CLEAN_DATE = "tiktok_clean_date";

    public static void saveTiktokCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_TIKTOK_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    private static final String KEY_SIMILAR_PHOTO_CLEAN_DATE = "similar_photo_clean_date";

    public static void saveSimilarPhotoCleanDate() {
        getPreferences(MyApp.instance).edit().putString(KEY_SIMILAR_PHOTO_CLEAN_DATE, DateHelper.formatDate(System.currentTimeMillis())).apply();
    }

    public static String getSimilarPhotoCleanDate() {
        return getPreferences(MyApp.instance).getString(KEY_SIMILAR_PHOTO_CLEAN_DATE, "");
    }

    private static final String KEY_ENABLE_NOTIFY_CLEAN = "enable_notify_clean";

    /**
     * Reads false until setNotifyCleanEnabled(true) has been stored.
     */
    public static boolean isNotifyCleanEnabled() {
        return getPreferences(MyApp.instance).getBoolean(KEY_ENABLE_NOTIFY_CLEAN, false);
    }

    /**
     * Returns true without reading any stored value.
     */
    public static boolean alwaysTrue() {
        return true;
    }

    public static void setNotifyCleanEnabled(boolean enable) {
        getPreferences(MyApp.instance).edit().putBoolean(KEY_ENABLE_NOTIFY_CLEAN, enable).apply();
    }

    private static final String KEY_NOTIFY_CLIPBOARD_CLEAN_TIME = "notify_clipboard_clean_time";
    private static final String KEY_NOTIFY_CLIPBOARD_CLEAN_COUNT = "notify_clipboard_clean_count";


    public static long getNotifyClipboardCleanTime() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getLong(KEY_NOTIFY_CLIPBOARD_CLEAN_TIME, 0);
    }

    public static int getNotifyClipboardCleanCount() {
        SharedPreferences sharedPreferences = getPreferences(MyApp.instance);
        return sharedPreferences.getInt(KEY_NOTIFY_CLIPBOARD_CLEAN_COUNT, 0);
    }

    /**
     * Same per-day counting for the clipboard keys: the count becomes the previous count plus one
     * on the same day, or 1 otherwise, and then current overwrites the stored time.
     */
    public static void recordNotifyClipboardClean(long current) {
        long last = getNotifyClipboardCleanTime();
        if (TimeUtils.isToday(last)) {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_CLIPBOARD_CLEAN_COUNT, getNotifyClipboardCleanCount() + 1).apply();
        } else {
            getPreferences(MyApp.instance).edit().putInt(KEY_NOTIFY_CLIPBOARD_CLEAN_COUNT, 1).apply();
        }
        getPreferences(MyApp.instance).edit().putLong(KEY_NOTIFY_CLIPBOARD_CLEAN_TIME, current).apply();
    }

    private static final String KEY_LAST_SCAN_JUNKS = "last_scan_junks";

    public static void setLastScanJunks(long val) {
        getPreferences(MyApp.instance).edit().putLong(KEY_LAST_SCAN_JUNKS, val).apply();
    }

    private static final String KEY_LAST_JUNK_CLEAN_SIZE = "last_junk_clean_size";

    public static void setLastJunkCleanSize(long val) {
        getPreferences(MyApp.instance).edit().putLong(KEY_LAST_JUNK_CLEAN_SIZE, val).apply();
    }
}
