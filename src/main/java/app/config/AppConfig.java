package app.config;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The scan rules shared by the scan jobs. The repo ships no rule data, so every map and set stays
 * empty and the jobs run on their built-in folder checks alone.
 */
public class AppConfig {

    public static AppConfig instance;

    public final Object lock = new Object();

    /**
     * Android/data templates holding "{pkg_name}".
     */
    public Map cacheRules = new HashMap();
    /**
     * Root-relative path to FileTarget.
     */
    public Map pathRules = new HashMap();
    /**
     * Package to List of FileRule.
     */
    public Map fileRules = new HashMap();
    /**
     * Package to List of DirRule.
     */
    public Map folderRules = new HashMap();
    /**
     * Package to its level 1, 2 and 3 (cache, obb, data) rule lists.
     */
    public Map packageRules = new HashMap();
    public Map keepRules = new HashMap();
    public Map extraRules = new HashMap();
    /**
     * Root-relative path to List of RuleEntry.
     */
    public Map apkRules = new HashMap();
    /**
     * Root-relative folders that hold APK files.
     */
    public Set<String> apkDirs = new HashSet<>();
    /**
     * Folder name to a map of package pattern to label.
     */
    public Map leftoverFolders = new HashMap();

    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
        }
        return instance;
    }

    public Object getLock() {
        return lock;
    }

    public void loadRules(Context context) {
    }

    public void loadPathRules(Context context) {
    }

    public Map getCacheRules() {
        return cacheRules;
    }

    public Map getPathRules() {
        return pathRules;
    }

    public Map getFileRules() {
        return fileRules;
    }

    public Map getFolderRules() {
        return folderRules;
    }

    public Map getPackageRules() {
        return packageRules;
    }

    public Map getKeepRules() {
        return keepRules;
    }

    public Map getExtraRules() {
        return extraRules;
    }

    public Map getApkRules() {
        return apkRules;
    }

    public Set<String> getApkDirs() {
        return apkDirs;
    }

    public Map getLeftoverFolders() {
        return leftoverFolders;
    }

    /**
     * A file rule of a package. kind 0 is a literal path; other kinds hold a "<<<" segment.
     */
    public static class FileRule {
        public String path;
        public String pattern;
        public String pkgName;
        public String name;
        public String category;
        public int kind;
        public int recursive;
    }

    /**
     * A folder rule of a package. An enabled rule expands its "<<<" pattern segment.
     */
    public static class DirRule {
        public String path;
        public String pattern;
        public String name;
        public String category;
        public boolean enabled;
        public boolean regex;
    }

    /**
     * A package name and its label for an APK folder rule.
     */
    public static class RuleEntry {
        public String packageName;
        public String value;
    }
}
