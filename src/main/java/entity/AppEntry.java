/*
 * Holds one row of the chosen-apps table: its database id, the app's package name and the app's
 * label, each with a plain getter and setter.
 */
package entity;

/**
 * Row of SPAM_NOTIFICATION_APP_TABLE: one app whose notifications the cleaner takes.
 */
public class AppEntry {
    /**
     * A Long rather than a long, so a row that is not yet stored can leave it null.
     */
    public Long id;
    public String appPackageName;
    public String appName;

    public AppEntry() {
    }

    public AppEntry(Long id, String appPackageName, String appName) {
        this.id = id;
        this.appPackageName = appPackageName;
        this.appName = appName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
