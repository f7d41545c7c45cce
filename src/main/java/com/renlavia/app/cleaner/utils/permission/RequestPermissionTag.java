/*
 * Names the feature a permission request serves; RequestPermissionTipsDialog picks its rows and
 * action from it.
 */
package com.renlavia.app.cleaner.utils.permission;

public enum RequestPermissionTag {
    APP_MANAGER,
    NOTIFICATION_CLEAN,
    JUNK_CLEAN,
    LARGE_FILE,
    ALBUM,
    SPECIALIZE,
    SPECIALIZE_DATA,
    CLEAN_ANDROID_DATA_DIR,
    CLEAN_USAGE,
    TIKTOK_ANDROID_DATA
}
