/*
 * Finds reclaimable storage items for one scan task and posts each one as a CleanTask through
 * reportItem. run() works in a fixed order. It starts one of two helper scanners, then checks APK
 * files in explicit paths, configured folders, the roots and package folders. It then asks
 * ItemQuery for recent files, walks the path-rule folders, the rule list, a series of folder
 * scanners and hashed-name folders, and finally checks a DCIM cache folder. Two bits in flags
 * record that the recent-file callback and run's own passes are done, and onFinished posts a
 * ProgressEvent only when both are set. foundPaths is scratch state that each directory item gets
 * afresh, and visitedPaths keeps one APK from being reported twice.
 */
package app.scan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.clean.AppUtils;
import app.clean.JunkScanManager;
import app.clean.RuleLoader;
import app.cleaner.BackupFolderScanner;
import app.cleaner.ChildFolderScanner;
import app.cleaner.HiddenFolderScanner;
import app.cleaner.LogFolderScanner;
import app.cleaner.MarkerFolderScanner;
import app.cleaner.OrphanDirScanner;
import app.cleaner.PrefixFolderScanner;
import app.cleaner.ResidualCacheScanner;
import app.cleaner.SystemFolderScanner;
import app.cleaner.TempFolderScanner;
import app.cleaner.ThumbnailScanner;
import app.config.AppConfig;
import app.config.ItemQuery;
import app.event.ProgressEvent;
import app.model.CleanTask;
import app.model.FileTarget;
import app.model.PathRule;
import app.model.QueryRecord;
import app.constants.StringConstants;
import app.util.DeviceUtils;
import app.util.ScanUtils;

import org.greenrobot.eventbus.EventBus;

public class JunkScanner extends
ScanTaskBase {
    /**
     * Checked by every walk here except scanDepth; once true, loops return early and items already
     * posted stay posted.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Exact file paths that scanFileEntries checks for the APK suffix; the same set is also handed
     * to AndroidDataScanner.
     */
    public Set extraPaths = new HashSet();
    /**
     * Keys are paths appended directly to each root in scanAll; each value is cast to FileTarget,
     * whose leavesOnly picks the collection mode.
     */
    public Map pathRules = new HashMap();
    public Map ruleMap = new ArrayMap();
    /**
     * Scratch set filled by collectAll, collectLeaves and collectFiles. Callers assign a new set
     * before each item instead of clearing it, because addDirItem and reportSummary store this
     * very set in the CleanTask.
     */
    public Set foundPaths = new HashSet();
    /**
     * Keys are lower-cased absolute paths, so addFile treats /A.apk and /a.apk as one file; it is
     * written both from run and from the ItemQuery callback.
     */
    public ConcurrentHashMap visitedPaths = new ConcurrentHashMap();
    // bit 1: recent file query done, bit 2: storage pass done
    public volatile int flags = 0;
    /**
     * Guards the read-modify-write on flags; plain reads elsewhere rely on flags being volatile.
     */
    private final Object flagsLock = new Object();
    public Map ownerMap = new HashMap();
    public AndroidDataScanner pathCollector;
    /**
     * Passed to both helper scanners; the wait loop in run only ends once this is true.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    public Map nameMap;
    public Map iconMap;
    public Map labelMap;
    public Map detailMap;
    /**
     * Started instead of pathCollector on Android R and later; both helpers get the same roots,
     * maps, task id and finished flag.
     */
    public app.junk.scan.JunkScanner sizeCalculator;
    /**
     * Reset by scanCachedFiles and summed by scanTasks over every existing rule path.
     */
    public long totalSize = 0;

    public JunkScanner(Context context) {
        super(context);
        // Replaces the base mode 0; the mode travels with the ProgressEvent posted by onFinished.
        this.mode = 1;
    }

    /**
     * These setters replace the collections that run hands to the helper scanners, so they take
     * effect only if called before run.
     */
    public void setDetailMap(Map map) {
        this.detailMap = map;
    }

    public void setIconMap(Map map) {
        this.iconMap = map;
    }

    public void setOwnerMap(Map map) {
        this.ownerMap = map;
    }

    public void setNameMap(Map nameMap) {
        this.nameMap = nameMap;
    }

    public void setRuleMap(Map map) {
        this.ruleMap = map;
    }

    public void setPathRules(Map pathRules) {
        this.pathRules = pathRules;
    }

    public void setLabelMap(Map labelMap) {
        this.labelMap = labelMap;
    }

    public void setExtraPaths(Set extraPaths) {
        this.extraPaths = extraPaths;
    }

    /**
     * Walks one rule directory. A file is added when the rule has allFiles, or when its extension
     * from getExtension is in the rule's extensions. A subdirectory is added and descended into
     * only when topLevelOnly is false, so with topLevelOnly the walk stays at this level. Example:
     * a rule with extensions {log} over a.log, b.txt and sub/ adds a.log and sub, then walks sub.
     */
    public final void collectFiles(String path, PathRule pathRule, boolean topLevelOnly) {
        if (!this.cancelled.get()) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles;
                try {
                    listFiles = file.listFiles();
                } catch (OutOfMemoryError ignored) {
                    return;
                } catch (StackOverflowError ignored) {
                    return;
                }
                if (listFiles != null && listFiles.length > 0) {
                    for (File child : listFiles) {
                        if (this.cancelled.get()) {
                            return;
                        }
                        if (child != null && child.exists()) {
                            if (!child.isDirectory()) {
                                if (pathRule.allFiles) {
                                    this.foundPaths.add(child.getAbsolutePath());
                                } else if (pathRule.extensions != null && pathRule.extensions.size() > 0 && pathRule.extensions.contains(getExtension(child))) {
                                    this.foundPaths.add(child.getAbsolutePath());
                                }
                            } else if (!topLevelOnly) {
                                this.foundPaths.add(child.getAbsolutePath());
                                collectFiles(child.getAbsolutePath(), pathRule, topLevelOnly);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinished() {
        // Both bits must be set. run calls this after waiting for them; the recent-file callback
        // may also call it, and the bit test makes that call do nothing while run's passes are
        // still going.
        if ((this.flags & 2) > 0 && (this.flags & 1) > 0) {
            EventBus.getDefault().post(new ProgressEvent(this.mode, this.taskId));
        }
    }

    @Override
    public void run() {
        // The base run waits for the AppConfig lock, which scanStorage then takes for its own
        // pass.
        super.run();
        // The helpers are built here rather than in the constructor, so they see the roots,
        // exclusions and maps set through the setters.
        this.pathCollector = new AndroidDataScanner(this.context, this.extraPaths, this.excludedPaths, this.rootDirs, this.ownerMap, this.ruleMap, this.configMap, this.taskId, this.finished);
        this.sizeCalculator = new app.junk.scan.JunkScanner(this.context, this.rootDirs, this.ownerMap, this.ruleMap, this.nameMap, this.iconMap, this.labelMap, this.detailMap, this.taskId, this.finished);
        scanStorage();
        // Only issues the query; the callback sets bit 1, so run does not depend on the result
        // having arrived when this returns.
        scanRecentFiles();
        scanAll();
        ResidualCacheScanner residualCacheScanner = new ResidualCacheScanner();
        residualCacheScanner.scan(this.listener);
        scanDcim();
        // Marks run's passes done, so a recent-file callback arriving after this can post through
        // onFinished.
        synchronized (this.flagsLock) {
            this.flags |= 2;
        }
        // Polls every 100 ms until bit 1 is set and finished is true; an interrupt is printed and
        // the wait goes on.
        while ((this.flags & 1) == 0 || !this.finished.get()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Both bits are set by now, so this posts the ProgressEvent.
        onFinished();
    }

    /**
     * Runs under the AppConfig lock for the whole pass. One helper is started: sizeCalculator on
     * API 30 and later, pathCollector below that. APKs are then looked for in extraPaths, in the
     * configured and extra APK folders, up to four levels under each root, and in the package
     * set's folders, in that order. visitedPaths drops any file an earlier step already reported.
     */
    public void scanStorage() {
        synchronized (AppConfig.getInstance().getLock()) {
            List<String> list = rootDirs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                sizeCalculator.start();
            } else {
                pathCollector.start();
            }
            Set packageSet = JunkScanManager.getInstance(this.context).getPackageSet();
            HashSet apkDirs = new HashSet(AppConfig.getInstance().getApkDirs());
            // One list goes to every isWhitelisted call in this pass.
            List whitelistNames = new ArrayList();
            scanFileEntries(this.extraPaths, whitelistNames);
            apkDirs.addAll(ScanUtils.getExtraApkDirs());
            scanAppDirs(apkDirs, whitelistNames);
            // Root walks report APKs with preselect false, unlike the other APK steps.
            for (String root : list) {
                scanDepth(new File(root), 0);
            }
            scanCollected(packageSet, whitelistNames);
        }
    }

    public void scanRecentFiles() {
        // Asks ItemQuery for records with argument 0; a null list still reaches the bit-1 update
        // below.
        ItemQuery.of(this.context).query(0, new ItemQuery.Callback() {
            @Override
            public void onResult(List list) {
                if (list != null) {
                    List whitelistNames = new ArrayList();
                    for (QueryRecord recordInfo : (List<QueryRecord>) list) {
                        File file = new File(recordInfo.getPath());
                        if (file.exists()) {
                            boolean containsKeyword = ScanUtils.containsKeyword(file.getParentFile().getAbsolutePath());
                            // A keyword in the parent path forces preselect to false, since
                            // !containsKeyword is then false; otherwise the file is preselected
                            // unless isWhitelisted returns true.
                            if (containsKeyword) {
                                addFile(file, !containsKeyword);
                            } else {
                                addFile(file, !ScanUtils.isWhitelisted(context, file.getParentFile().getAbsolutePath(), whitelistNames, true));
                            }
                        }
                    }
                }
                // Sets bit 1 only once. If finished is already true, onFinished is tried at once,
                // and it posts only if run has also set bit 2.
                if ((JunkScanner.this.flags & 1) == 0) {
                    synchronized (JunkScanner.this.flagsLock) {
                        JunkScanner.this.flags |= 1;
                    }
                    if (JunkScanner.this.finished.get()) {
                        JunkScanner.this.onFinished();
                    }
                }
            }
        });
    }

    /**
     * Looks for APK files directly inside each configured folder under each root, skipping
     * templates that hold both {pkg_name} and Android/data. The folder path is root + dir with no
     * separator added, so dir must begin with one. Each non-directory child ending in the APK
     * suffix whose parent is not excluded is reported. Children of keyword folders are never
     * preselected; the others are unless whitelisted.
     */
    public final void scanAppDirs(Set set, List list) {
        for (String dir : (Set<String>) set) {
            for (String root : rootDirs) {
                if (!dir.contains("{pkg_name}") || !dir.contains("Android/data")) {
                    File file = new File(root + dir);
                    File[] listFiles;
                    try {
                        listFiles = file.listFiles();
                    } catch (OutOfMemoryError ignored) {
                        continue;
                    }
                    if (listFiles != null && listFiles.length > 0) {
                        for (File child : listFiles) {
                            // Per-child exceptions are dropped so one bad entry does not end the
                            // folder; cancellation returns from the whole method.
                            try {
                                if (!cancelled.get()) {
                                    if (child == null || !child.exists() || !child.getAbsolutePath().endsWith(StringConstants.APK_SUFFIX) || child.isDirectory() || isExcluded(child.getParentFile().getAbsolutePath())) {
                                        continue;
                                    } else {
                                        reportScanning(child.getPath());
                                        boolean containsKeyword = ScanUtils.containsKeyword(child.getParentFile().getAbsolutePath());
                                        if (containsKeyword) {
                                            addFile(child, !containsKeyword);
                                        } else {
                                            addFile(child, !ScanUtils.isWhitelisted(this.context, child.getParentFile().getAbsolutePath(), list, true));
                                        }
                                    }
                                } else {
                                    return;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks each explicit path, which must exist, end with the APK suffix and have a parent that
     * is not excluded. The whitelist call here passes false as its last argument, unlike
     * scanAppDirs and scanRecentFiles, and there is no keyword step.
     */
    public final void scanFileEntries(Set set, List list) {
        for (String path : (Set<String>) set) {
            File file = new File(path);
            try {
                if (!cancelled.get()) {
                    if (file.exists() && path.endsWith(StringConstants.APK_SUFFIX) && !isExcluded(file.getParentFile().getAbsolutePath())) {
                        reportScanning(file.getPath());
                        addFile(file, !ScanUtils.isWhitelisted(this.context, file.getParentFile().getAbsolutePath(), list, false));
                    }
                } else {
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same child test as scanAppDirs, but each set entry is an absolute folder with no root
     * prepended, and there is no keyword step; a null or empty set does nothing.
     */
    public final void scanCollected(Set set, List list) {
        if (set != null) {
            if (!set.isEmpty()) {
                for (String dir : (Set<String>) set) {
                    File file = new File(dir);
                    File[] listFiles;
                    try {
                        listFiles = file.listFiles();
                    } catch (OutOfMemoryError ignored) {
                        continue;
                    }
                    if (listFiles != null && listFiles.length > 0) {
                        for (File child : listFiles) {
                            try {
                                if (!cancelled.get()) {
                                    if (child == null || !child.exists() || !child.getAbsolutePath().endsWith(StringConstants.APK_SUFFIX) || child.isDirectory() || isExcluded(child.getParentFile().getAbsolutePath())) {
                                        continue;
                                    } else {
                                        reportScanning(child.getPath());
                                        addFile(child, !ScanUtils.isWhitelisted(this.context, child.getParentFile().getAbsolutePath(), list, false));
                                    }
                                } else {
                                    return;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the DCIM cache folder as a single item only if it exists and has at least one entry.
     */
    public final void scanDcim() {
        HashSet<String> hashSet = new HashSet();
        hashSet.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringConstants.DCIM_CACHE_DIR);
        for (String path : hashSet) {
            if (!cancelled.get()) {
                File file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    try {
                        File[] listFiles = file.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            reportScanning(path);
                            addCacheDir(file);
                            return;
                        }
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Runs three passes in turn. First, each pathRules key under each root becomes one directory
     * item. Second come the rule list via scanCachedFiles and the folder scanners, which report
     * through listener. Third come hashed-name folders under two parent folders of each root.
     * Cancellation returns from the whole method and skips every later pass.
     */
    public final void scanAll() {
        List<String> list = rootDirs;
        for (String key : (Set<String>) pathRules.keySet()) {
            if (this.cancelled.get()) {
                return;
            }
            for (String root : list) {
                StringBuilder sb = new StringBuilder();
                sb.append(root);
                sb.append(key);
                String path = sb.toString();
                if (!isExcluded(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // A fresh set per item, since addDirItem stores this set in the CleanTask.
                        this.foundPaths = new HashSet();
                        reportScanning(path);
                        // leavesOnly folders contribute only suffix-matched files and empty
                        // folders; other folders contribute every file and folder.
                        if (!((FileTarget) pathRules.get(key)).leavesOnly) {
                            collectAll(file);
                        } else {
                            collectLeaves(file);
                        }
                        addDirItem(this.foundPaths, file, (FileTarget) pathRules.get(key));
                    }
                }
            }
        }
        // A failure in the rule-list pass is dropped so the folder scanners still run.
        try {
            scanCachedFiles();
        } catch (Exception ignored) {
        }
        // One try covers all the scanners, so an exception in one skips every scanner after it.
        try {
            new LogFolderScanner().scan(this.listener);
            new MarkerFolderScanner().scan(this.listener);
            new SystemFolderScanner().scan(this.listener);
            new TempFolderScanner().scan(this.listener);
            new ThumbnailScanner().scan(this.listener);
            new BackupFolderScanner().scan(this.listener);
            new ChildFolderScanner(StringConstants.CHILD_FOLDER_ROOT, StringConstants.CHILD_FOLDER_NAME, StringConstants.CHILD_FOLDER_LABEL).scan(this.listener);
            new HiddenFolderScanner().scan(this.listener);
            new PrefixFolderScanner(StringConstants.PREFIX_FOLDER_ROOT, StringConstants.PREFIX_FOLDER_PREFIX, StringConstants.PREFIX_FOLDER_LABEL, false).scan(this.listener);
            new PrefixFolderScanner(StringConstants.SECOND_PREFIX_FOLDER_ROOT, StringConstants.SECOND_PREFIX_FOLDER_PREFIX, StringConstants.SECOND_PREFIX_FOLDER_LABEL, false).scan(this.listener);
            new OrphanDirScanner().scan(this.listener);
        } catch (Exception ignored) {
        }
        // A folder becomes one item, with all its contents collected, when its name matches
        // com.[0-9a-f]{32}, no part of the name is a configMap key, and it is neither excluded nor
        // empty.
        try {
            List<String> roots = rootDirs;
            for (String root : roots) {
                String hashedParent = root + File.separator + StringConstants.HASHED_DIR_PARENT;
                File parentDir = new File(hashedParent);
                File[] listFiles = null;
                if (parentDir.exists()) {
                    try {
                        listFiles = parentDir.listFiles();
                    } catch (OutOfMemoryError ignored) {
                    }
                }
                // A missing or unlistable first parent becomes an empty array, so the loop does
                // nothing and the second parent is still checked.
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                for (File child : listFiles) {
                    if (this.cancelled.get()) {
                        return;
                    }
                    if (child != null && child.exists()) {
                        String name = child.getName();
                        if (!TextUtils.isEmpty(name) && isHashedDataDir(name) && !isKnownPackage(name)) {
                            File dataDir = new File(hashedParent + File.separator + name);
                            if (dataDir.exists() && !isExcluded(dataDir.getAbsolutePath()) && !ScanUtils.isEmptyDirectory(dataDir.getAbsolutePath())) {
                                this.foundPaths = new HashSet();
                                reportScanning(name);
                                collectAll(dataDir);
                                addDirItem(this.foundPaths, dataDir, new FileTarget(dataDir.getAbsolutePath(), StringConstants.HASHED_DIR_LABEL));
                            }
                        }
                    }
                }
                String altParent = root + File.separator + StringConstants.HASHED_DIR_PARENT_ALT;
                File altParentDir = new File(altParent);
                // A missing, unlistable or empty second parent moves on to the next root.
                if (!altParentDir.exists()) {
                    continue;
                }
                File[] altFiles;
                try {
                    altFiles = altParentDir.listFiles();
                } catch (OutOfMemoryError ignored) {
                    continue;
                }
                if (altFiles == null || altFiles.length <= 0) {
                    continue;
                }
                for (File child : altFiles) {
                    if (this.cancelled.get()) {
                        return;
                    }
                    if (child != null && child.exists()) {
                        String name = child.getName();
                        if (!TextUtils.isEmpty(name) && isHashedDataDir(name) && !isKnownPackage(name)) {
                            File dataDir = new File(altParent + File.separator + name);
                            if (dataDir.exists() && !isExcluded(dataDir.getAbsolutePath()) && !ScanUtils.isEmptyDirectory(dataDir.getAbsolutePath())) {
                                this.foundPaths = new HashSet();
                                reportScanning(name);
                                collectAll(dataDir);
                                addDirItem(this.foundPaths, dataDir, new FileTarget(dataDir.getAbsolutePath(), StringConstants.HASHED_DIR_LABEL));
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets totalSize before scanTasks sums it; an empty rule list posts nothing.
     */
    public final void scanCachedFiles() {
        totalSize = 0;
        ArrayList arrayList = RuleLoader.loadRules(this.context);
        if (arrayList.size() > 0) {
            scanTasks(arrayList);
        }
    }

    /**
     * All rules share one foundPaths set, so the whole list yields at most one summary item. For
     * each existing rule path, the full size of that path is added to totalSize, whatever
     * collectFiles keeps. A directory is walked and is added itself only with keepDir; a file is
     * added directly. Cancellation returns before the summary, so a cancelled pass posts none.
     */
    public final void scanTasks(ArrayList<PathRule> rules) {
        this.foundPaths = new HashSet();
        for (PathRule pathRule : rules) {
            if (!this.cancelled.get()) {
                if (pathRule != null && !TextUtils.isEmpty(pathRule.path)) {
                    File file = new File(pathRule.path);
                    if (file.exists()) {
                        this.totalSize += ScanUtils.getFileSize(file);
                        if (file.isDirectory()) {
                            collectFiles(pathRule.path, pathRule, pathRule.topLevelOnly);
                            if (pathRule.keepDir) {
                                this.foundPaths.add(pathRule.path);
                            }
                        } else {
                            this.foundPaths.add(pathRule.path);
                        }
                    }
                }
            } else {
                return;
            }
        }
        if (this.foundPaths.size() > 0) {
            reportSummary(this.foundPaths, this.totalSize);
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the last dot
     * is the first character. Examples: a.tar.gz gives gz, while .nomedia and README give an empty
     * string.
     */
    public final String getExtension(File file) {
        String name = file.getName();
        return (name.lastIndexOf(".") == -1 || name.lastIndexOf(".") == 0) ? "" : name.substring(name.lastIndexOf(".") + 1);
    }

    /**
     * Bundles the rule-pass paths into one item with category 41 and scope 2, using the summed
     * size rather than a measured folder size.
     */
    public final void reportSummary(Set<String> set, long size) {
        CleanTask cleanTask = new CleanTask(2, null, 0, null, 2, true, null, "", "", null);
        cleanTask.category = 41;
        cleanTask.paths = set;
        cleanTask.size = size;
        cleanTask.scope = 2;
        reportItem(cleanTask);
    }

    /**
     * Post-order walk: children first, then the folder itself, so every file and folder below is
     * recorded, empty folders included. Running out of memory while listing skips that folder's
     * own entry.
     */
    public final void collectAll(File file) {
        if (!this.cancelled.get()) {
            if (file.exists()) {
                if (file.isFile()) {
                    this.foundPaths.add(file.getAbsolutePath());
                    return;
                }
                try {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        for (File child : listFiles) {
                            collectAll(child);
                        }
                    }
                    this.foundPaths.add(file.getAbsolutePath());
                } catch (OutOfMemoryError ignored) {
                }
            }
        }
    }

    /**
     * Adds files ending in the leaf suffix, and folders whose listing is null or empty; folders
     * with entries are only descended into. Example: a/ holding a suffixed file x and an empty b/
     * adds x and b but not a.
     */
    public final void collectLeaves(File file) {
        if (!this.cancelled.get()) {
            if (file.exists()) {
                if (file.isFile()) {
                    if (!TextUtils.isEmpty(file.getAbsolutePath()) && file.getAbsolutePath().endsWith(StringConstants.LEAF_FILE_SUFFIX)) {
                        this.foundPaths.add(file.getAbsolutePath());
                    }
                    return;
                }
                try {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        for (File child : listFiles) {
                            collectLeaves(child);
                        }
                        return;
                    }
                    this.foundPaths.add(file.getAbsolutePath());
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Looks for writable APK files under a root, skipping any path that contains /Android/data.
     * Calls run at depths 0 to 3 and each lists its folder, so files up to four levels below the
     * root are seen. Any entry that is not a writable APK is passed down while depth is below 3;
     * for plain files listFiles gives null, so that call ends at once. Unlike the other walks,
     * this one does not check cancelled.
     */
    public final void scanDepth(File file, int depth) {
        if (!file.getAbsolutePath().contains("/Android/data")) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (!child.isFile() || !child.canWrite() || !child.getAbsolutePath().endsWith(StringConstants.APK_SUFFIX)) {
                        if (depth < 3) {
                            scanDepth(child, depth + 1);
                        }
                    } else if (!isExcluded(child.getParentFile().getAbsolutePath())) {
                        // Progress shows the folder being listed, not the APK itself.
                        reportScanning(file.getPath());
                        addFile(child, false);
                    }
                }
            }
        }
    }

    /**
     * The size from getFileSize replaces the file.length() given to the constructor; the item gets
     * category 3 and scope 2.
     */
    public final void addCacheDir(File file) {
        CleanTask cleanTask = new CleanTask(10, null, file.length(), StringConstants.DCIM_CACHE_LABEL, 2, true, file.getPath(), StringConstants.DCIM_CACHE_LABEL, file.getAbsolutePath(), null);
        cleanTask.category = 3;
        cleanTask.size = ScanUtils.getFileSize(file);
        cleanTask.scope = 2;
        reportItem(cleanTask);
    }

    public void addFile(File file, boolean preselect) {
        // Records the lower-cased path before reading the APK, so a later call for the same file
        // in any letter case is skipped even if this one throws.
        if (!this.visitedPaths.containsKey(file.getAbsolutePath().toLowerCase())) {
            this.visitedPaths.put(file.getAbsolutePath().toLowerCase(), 1);
            DeviceUtils.PackageEntry createEntry = DeviceUtils.readApkInfo(this.context, file.getAbsolutePath());
            boolean installed = false;
            // Compares the installed version code with the APK's. An installed 120 against an APK
            // of 110 or 120 sets installed; against 130 it stays false.
            if (AppUtils.getVersionCode(this.context, createEntry.packageName) >= createEntry.versionCode) {
                installed = true;
            }
            // Preselected only when installed and not whitelisted by the caller (preselect).
            CleanTask cleanTask = new CleanTask(createEntry.packageName, createEntry.label, file.length(), installed && preselect, file.getPath(), file.getAbsolutePath(), null);
            cleanTask.versionCode = createEntry.versionCode;
            cleanTask.versionName = createEntry.versionName;
            reportItem(cleanTask);
        }
    }
}
