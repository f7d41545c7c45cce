/*
 * Lists permission announcements; its single constant is QUERY_ALL_PACKAGES.
 */
package com.renlavia.app.cleaner.utils.permission;

public enum RequestPermissionAnnounce {
    QUERY_ALL_PACKAGES
}
