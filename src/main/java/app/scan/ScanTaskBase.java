/*
 * Holds the state every scan task shares (context, storage roots, excluded paths, a package map
 * read from PrefsHelper, mode and task id) and turns findings into EventBus events. The cleaner
 * scanners reach it through listener, whose callbacks map onto reportItem, reportScanning,
 * isExcludedBy and addFileItem. reportItem and reportScanning post only while stopped is false,
 * and reportItem also drops items whose path contains a protected name. run only waits on the
 * AppConfig lock, and JunkScanner calls it before its own work.
 */
package app.scan;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import app.cleaner.ScanSink;
import app.clean.AppUtils;
import app.config.AppConfig;
import app.config.PrefsHelper;
import app.event.JunkItemEvent;
import app.event.ScanProgressEvent;
import app.model.CleanTask;
import app.model.FileTarget;
import app.settings.NameLists;
import app.constants.StringConstants;
import app.util.DeviceUtils;
import app.util.ScanUtils;

public abstract class ScanTaskBase extends
BaseTask {
    public Context context;
    /**
     * Read only by reportScanning and reportItem; once true, no event is posted, though the walks
     * themselves carry on.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public List<String> rootDirs = new ArrayList();
    /**
     * Exact paths; isExcluded matches by equality, not by prefix.
     */
    public Set<String> excludedPaths = new HashSet();
    /**
     * Read once in the constructor; its keys are the package names that isKnownPackage looks up.
     */
    public final Map configMap;
    public int mode;
    public int taskId;

    public ScanTaskBase(Context context) {
        this.context = context;
        this.mode = 0;
        this.configMap = PrefsHelper.getInstance(context).getPackageMap();
    }

    /**
     * Adapter the cleaner scanners report through. reportFile posts a CleanTask built with first
     * argument 5 for a single file, and isSkipped checks excludedPaths by exact path.
     */
    public ScanSink listener = new ScanSink() {
        @Override
        public Map getKnownEntries() {
            return ScanTaskBase.this.configMap;
        }

        @Override
        public boolean isSkipped(String path) {
            return excludedBy(path, null);
        }

        @Override
        public void reportFile(File file, String filename, String parentDir, long fileLength) {
            CleanTask cleanTask = new CleanTask(5, null, fileLength, filename, 2, true, parentDir, parentDir, file.getPath(), null);
            ScanTaskBase.this.reportItem(cleanTask);
        }

        @Override
        public void markVisited(String path) {
            ScanTaskBase scanTaskBase = ScanTaskBase.this;
            scanTaskBase.reportScanning(path);
        }

        public boolean excludedBy(String path, List<AppConfig.FileRule> patterns) {
            return ScanTaskBase.this.isExcludedBy(path, patterns);
        }

        @Override
        public List<String> getRootPaths() {
            return ScanTaskBase.this.rootDirs;
        }

        @Override
        public void reportMatch(File file, String title, String path, String desc, boolean extractable, boolean isEmpty, long fileSize) {
            ScanTaskBase.this.addFileItem(file, title, path, desc, extractable, isEmpty, fileSize);
        }
    };

    /**
     * Falls back from the given title to the app label for path, then to the default name, and
     * strips all whitespace before formatting, so My App becomes MyApp. The fileSize argument only
     * reaches the constructor, and size is then taken from getFileSize. The item is posted only
     * when that size is positive and, for a folder, when its listing is not empty.
     */
    public void addFileItem(File file, String title, String path, String desc, boolean extractable, boolean isEmpty, long fileSize) {
        String appName = title;
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtils.getAppLabel(this.context, path);
            if (TextUtils.isEmpty(appName)) {
                appName = StringConstants.DEFAULT_APP_NAME;
            }
        }
        String format = String.format(StringConstants.APP_ITEM_TITLE_FORMAT, new Object[]{DeviceUtils.sanitizeText(appName).replaceAll("\\s*", "")});
        CleanTask cleanTask = new CleanTask(2, null, fileSize, path, isEmpty ? 2 : 1, isEmpty, desc, format, file.getAbsolutePath(), null);
        cleanTask.category = 0;
        cleanTask.size = ScanUtils.getFileSize(file);
        boolean success = false;
        if (file.isDirectory()) {
            try {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0 && cleanTask.size > 0) {
                    success = true;
                }
            } catch (OutOfMemoryError ignored) {
            }
        } else if (cleanTask.size > 0) {
            success = true;
        }
        if (success) {
            reportItem(cleanTask);
        }
    }

    /**
     * Posts a directory item only when its measured size is positive. The set is stored by
     * reference, so the caller must not reuse it for another item.
     */
    public void addDirItem(Set<String> set, File file, FileTarget fileTarget) {
        CleanTask cleanTask = new CleanTask(10, null, 0, null, fileTarget.deletable ? 2 : 1, true, null, fileTarget.label, file.getAbsolutePath(), null);
        cleanTask.category = 4;
        cleanTask.paths = set;
        cleanTask.size = ScanUtils.getFileSize(file);
        cleanTask.scope = 2;
        if (cleanTask.size > 0) {
            reportItem(cleanTask);
        }
    }

    public int getTaskId() {
        return this.taskId;
    }

    /**
     * A name containing + is split and is known if any trimmed part is a configMap key, so a.b+c.d
     * checks a.b and c.d. Empty names are never known.
     */
    public boolean isKnownPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || pkgName.indexOf("+") == -1) {
            if (!TextUtils.isEmpty(pkgName) && this.configMap.containsKey(pkgName)) {
                return true;
            }
            return false;
        }
        String[] split = pkgName.split("\\+");
        if (split == null) {
            return false;
        }
        for (String target : split) {
            if (!TextUtils.isEmpty(target) && this.configMap.containsKey(target.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean isHashedDataDir(String name) {
        return ScanUtils.matchesRegex("com.[0-9a-f]{32}", name);
    }

    /**
     * Case-insensitive substring test against NameLists.singleNameList; a null path is never
     * protected.
     */
    public boolean isProtectedPath(String path) {
        if (path == null) {
            return false;
        }
        for (String keyword : (List<String>) NameLists.singleNameList()) {
            if (path.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExcluded(String path) {
        return isExcludedBy(path, null);
    }

    /**
     * With null rules, only exact membership in excludedPaths counts. Otherwise the path is made
     * relative to the roots, and a marked rule excludes it only if its pattern also finds a match
     * in some excluded path; unmarked rules are ignored. Any exception, such as a bad pattern,
     * yields false, meaning not excluded.
     */
    public boolean isExcludedBy(String path, List<AppConfig.FileRule> rules) {
        try {
            if (rules == null) {
                return this.excludedPaths != null && this.excludedPaths.contains(path);
            } else if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                String relativePath = AppUtils.stripPrefix(this.rootDirs, path);
                for (AppConfig.FileRule rule : rules) {
                    // only rules marked with "<<<" are matched as regular expressions
                    if (!TextUtils.isEmpty(rule.pattern) && rule.pattern.indexOf("<<<") >= 0) {
                        Pattern compile = Pattern.compile(rule.pattern.replace("<<<", ""));
                        if (compile.matcher(relativePath).find()) {
                            for (String excluded : this.excludedPaths) {
                                if (compile.matcher(excluded).find()) {
                                    return true;
                                }
                            }
                            continue;
                        } else {
                            continue;
                        }
                    }
                }
                return false;
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Does nothing here; JunkScanner overrides it to post its progress event.
     */
    public void onFinished() {
    }

    public void reportScanning(String path) {
        if (!this.stopped.get()) {
            EventBus.getDefault().post(new ScanProgressEvent(path, this.taskId));
        }
    }

    /**
     * Drops the item when stopped is set or when its path contains a protected name; otherwise
     * posts it tagged with taskId.
     */
    public void reportItem(CleanTask cleanTask) {
        if (!this.stopped.get() && !isProtectedPath(cleanTask.path)) {
            EventBus.getDefault().post(new JunkItemEvent(cleanTask, this.taskId));
        }
    }

    public void setExcludedPaths(Set<String> set) {
        this.excludedPaths = set;
    }

    public void setRootDirs(List<String> list) {
        this.rootDirs = list;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Takes and releases the AppConfig lock at once, so it returns only when no other thread holds
     * that lock.
     */
    @Override
    public void run() {
        synchronized (AppConfig.getInstance().getLock()) {
        }
    }
}
