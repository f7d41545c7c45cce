package com.trustlook.sdk.data;

/**
 * Stand-in for the TrustLook SDK's scan result of one app (its SDK is not served). Only the
 * stand-in CloudScanClient fills it: the APK's MD5 and, when that MD5 is on the known-bad list,
 * the list's score (0 to 10), virus name, category and summary ({zh, en}).
 */
public class AppInfo implements Comparable<AppInfo> {
    private final String packageName;
    private final String apkPath;
    private final String appName;
    private final String md5;
    private final int score;
    private final String virusName;
    private final String[] category;
    private final String[] summary;
    private final boolean fromStatic;

    public AppInfo(String packageName, String apkPath, String appName, String md5, int score,
                   String virusName, String[] category, String[] summary, boolean fromStatic) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.appName = appName;
        this.md5 = md5;
        this.score = score;
        this.virusName = virusName;
        this.category = category;
        this.summary = summary;
        this.fromStatic = fromStatic;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getMd5() {
        return md5;
    }

    public int getScore() {
        return score;
    }

    public String getVirusName() {
        return virusName;
    }

    public String[] getCategory() {
        return category;
    }

    public String[] getSummary() {
        return summary;
    }

    public boolean isFromStatic() {
        return fromStatic;
    }

    /** Highest score first, then by package name. */
    @Override
    public int compareTo(AppInfo other) {
        if (score != other.score) {
            return other.score - score;
        }
        return packageName.compareTo(other.packageName);
    }
}
