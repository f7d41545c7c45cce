/*
 * Scans device storage for per-package junk according to rule maps that callers hand in through
 * the setters before run. run does the base setup, then processRules, then onFinished, which posts
 * a ProgressEvent carrying mode 2. processRules holds the configMap lock while it walks each
 * configured package. For each package it applies the level rules, then either the directory rules
 * (below Android R) or the file rules and path templates. Matches reach addFileItem, or go through
 * enqueueFile to reportItem. After the last package, postPending sends the collected
 * DetailsEvents.
 */
package app.scan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import app.clean.AppUtils;
import app.config.AppConfig;
import app.event.DetailsEvent;
import app.event.ProgressEvent;
import app.model.CleanTask;
import app.constants.StringConstants;
import app.util.DeviceUtils;
import app.util.ScanUtils;

public class FileCleanTask extends ScanTaskBase {

    /**
     * Per-package file rules. Kind 0 is a literal path checked under every root; any other kind
     * holds a "<<<" wildcard segment and goes to scanFileRule.
     */
    public Map<String, List<AppConfig.FileRule>> fileRules;
    /**
     * Read only below Android R. A package found here skips its file rules and templates for that
     * pass.
     */
    public Map<String, List<AppConfig.DirRule>> directRules;
    /**
     * Only the keys are read; each key that contains {pkg_name} is a path template.
     */
    public Map<String, ?> pkgTemplates;
    /**
     * The constructor leaves the three level maps and directRules null. processRules calls
     * containsKey on them, so every setter must run before run.
     */
    public Map<String, List<?>> firstLevelRules;
    public Map<String, List<?>> secondLevelRules;
    public Map<String, List<?>> thirdLevelRules;
    /**
     * Keyed by an integer; postPending posts each non-empty list as its own DetailsEvent.
     */
    public Map<Integer, List<?>> pendingEvents;

    /**
     * The per-package order is level rules, then directory rules or file rules, then templates.
     * Setting the stop flag returns at once and also skips postPending.
     */
    public void processRules() {
        // Iterating the key set while holding this lock keeps other code that synchronizes on
        // configMap from changing it mid-loop; postPending also runs under the lock.
        synchronized (configMap) {
            for (String packageName : (Set<String>) configMap.keySet()) {
                if (stopped.get())
                    return;
                if (TextUtils.isEmpty(packageName))
                    continue;

                // The trimmed name is used for the lookup. A key " com.a " is skipped unless a
                // separate key "com.a" also maps to a non-null value.
                packageName = packageName.trim();
                if (configMap.get(packageName) == null)
                    continue;

                if (firstLevelRules.containsKey(packageName))
                    dispatchRules(1, firstLevelRules.get(packageName));

                if (secondLevelRules.containsKey(packageName))
                    dispatchRules(2, secondLevelRules.get(packageName));

                if (thirdLevelRules.containsKey(packageName))
                    dispatchRules(3, thirdLevelRules.get(packageName));

                // Below Android R (API 30), the continue at the end of this block makes a package
                // with directory rules skip its file rules and templates.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && directRules.containsKey(packageName)) {
                    List<AppConfig.DirRule> rules = directRules.get(packageName);
                    for (AppConfig.DirRule rule : rules) {
                        // Each rule is tried under every root. Enabled rules expand a pattern
                        // through scanDirRule; disabled ones treat rule.path as a literal path.
                        for (String rootDir : rootDirs) {
                            if (rule.enabled) {
                                scanDirRule(rule, rootDir);
                            } else {
                                String currentPath = rule.path;

                                // Root and rule path are concatenated with no separator added, so
                                // the slash must come from one of them.
                                File file = new File(rootDir + currentPath);
                                reportScanning(currentPath);

                                if (file.exists()) {
                                    String appName = AppUtils.getAppLabel(context, rule.name);
                                    addFileItem(file, appName, rule.name, rule.category, false, true, 0);
                                }
                            }
                        }
                    }
                    continue;
                }

                if (fileRules.containsKey(packageName)) {
                    List<AppConfig.FileRule> rules = fileRules.get(packageName);
                    fileRuleLoop:
                    for (AppConfig.FileRule rule : rules) {
                        // On Android R and later, rules under Android/data are dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && rule.path.contains("Android/data"))
                            continue;

                        // If the path is excluded under any single root, the labeled continue
                        // drops the rule for every root.
                        for (String rootDir : rootDirs) {
                            if (isExcluded(rootDir + rule.path))
                                continue fileRuleLoop;
                        }

                        // In this branch kind is 0, so the "1 == rule.kind" argument below is
                        // always false.
                        if (rule.kind == 0) {
                            reportScanning(rule.path);
                            for (String rootDir : rootDirs) {
                                File file = new File(rootDir + rule.path);
                                if (file.exists()) {
                                    addFileItem(file,
                                            AppUtils.getAppLabel(context, rule.pkgName),
                                            rule.pkgName,
                                            rule.category,
                                            1 == rule.kind,
                                            1 == rule.recursive, 0);
                                }
                            }
                        } else {
                            // Wildcard rules are also checked against the package's own file rule
                            // list. Any exception from scanFileRule, including a bad regex, is
                            // printed and the loop moves on to the next rule.
                            for (String rootDir : rootDirs) {
                                if (isExcludedBy(rootDir + rule.path, fileRules.get(packageName)))
                                    continue fileRuleLoop;
                            }
                            try {
                                scanFileRule(rule);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Templates are expanded only below Android R. For example, key
                // "/x/{pkg_name}/cache" with package com.a becomes "/x/com.a/cache"; keys without
                // the placeholder are ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    for (Map.Entry<String, ?> entry : pkgTemplates.entrySet()) {
                        if (entry.getKey().contains("{pkg_name}")) {
                            String path = entry.getKey().replace("{pkg_name}", packageName);

                            reportScanning(path);
                            for (String rootDir : rootDirs) {
                                File file = new File(rootDir + path);
                                if (file.exists()) {
                                    String appName = AppUtils.getAppLabel(context, packageName);
                                    addFileItem(file, appName, packageName,
                                            StringConstants.TEMPLATE_CATEGORY, false, true, 0);
                                }
                            }
                        }
                    }
                }
            }

            // Runs once, after all packages, only when the loop was not stopped.
            postPending();
        }
    }

    /**
     * Builds a CleanTask for one matched path and reports it only when its measured size is
     * positive. A directory must also have at least one entry. The size comes from
     * ScanUtils.getFileSize, not from fileSize.
     */
    public final void enqueueFile(File file, String appName, String pkgName, String cat, String rulePath, boolean isDir, long fileSize) {
        // An empty label is looked up from the package name, falling back to the default name when
        // that lookup is empty too.
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtils.getAppLabel(context, pkgName);
            if (TextUtils.isEmpty(appName))
                appName = StringConstants.DEFAULT_APP_NAME;
        }

        // replaceAll("\\s*") strips all whitespace, so "My App" becomes "MyApp" in the
        // description.
        String desc = String.format(StringConstants.DESCRIPTION_FORMAT, DeviceUtils.sanitizeText(appName).replaceAll("\\s*", ""));
        CleanTask task = new CleanTask(
                2,
                null,
                fileSize,
                pkgName,
                isDir ? 2 : 1,
                isDir,
                cat,
                desc,
                file.getAbsolutePath(),
                null
        );
        task.level = 0;
        task.rulePath = rulePath;
        task.confirmed = true;

        long size = ScanUtils.getFileSize(file);
        task.size = size;
        boolean hasContent;
        if (file.isDirectory()) {
            try {
                // listFiles returns null on an I/O error, and an OutOfMemoryError while listing a
                // huge directory also counts as empty. Either way, nothing is reported.
                File[] files = file.listFiles();
                hasContent = files != null && files.length > 0;
            } catch (OutOfMemoryError e) {
                hasContent = false;
            }
            if (hasContent && size > 0) {
                reportItem(task);
            }
        } else if (size > 0) {
            reportItem(task);
        }
    }

    public final void dispatchRules(int level, List<?> rules) {
        Iterator iterator = rules.iterator();
        if (iterator.hasNext()) {
            // Entries are not handled: the list is skipped, so the scan goes on.
            return;
        }
    }

    // A "<<<" segment in the rule path is matched against the entries of its parent directory.
    public void scanFileRule(AppConfig.FileRule rule) {
        File[] dirs;

        if (stopped.get())
            return;

        // A path with no "/<<<" segment has nothing to expand, so the rule yields no results.
        if (rule.path.indexOf("/<<<") == -1) {
            return;
        }

        String path = rule.path;
        int posFlag = path.indexOf("/<<<");
        path = path.substring(0, posFlag);
        // A leading "/" yields an empty first segment; the isEmpty checks below skip it.
        String[] segs = rule.path.split("/");
        if (segs == null)
            return;

        for (String rootDir : rootDirs) {
            if (stopped.get())
                return;

            String currentPath = rootDir + path;

            File dir = new File(currentPath);
            if (dir.exists()) {
                try {
                    dirs = dir.listFiles();
                } catch (OutOfMemoryError e) {
                    continue;
                }
                if (dirs == null || dirs.length == 0)
                    continue;
                for (File entry : dirs) {
                    if (this.stopped.get())
                        return;
                    if (entry == null || !entry.exists())
                        continue;

                    int i;
                    // The entry's path with its root prefix removed, so it can be compared with
                    // the root-relative rule path.
                    String strippedPath = AppUtils.stripPrefix(rootDirs, entry.getAbsolutePath());
                    StringBuilder regexBuilder = new StringBuilder();
                    for (i = 0; i < segs.length; ++i) {
                        if (this.stopped.get())
                            return;
                        if (!TextUtils.isEmpty(segs[i]))
                            regexBuilder.append("/" + segs[i]);

                        if (segs[i].startsWith("<<<"))
                            break;
                    }
                    String regex = regexBuilder.toString();
                    regex = regex.replace("<<<", "");
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(strippedPath);
                    // find is unanchored, so a match anywhere in the stripped path counts.
                    // "/a/b/tmp123" matches "/a/b/tmp.*".
                    boolean success = matcher.find();
                    if (success) {
                        StringBuilder builder = new StringBuilder();
                        String[] newSegs = new String[segs.length];
                        // Each "<<<" segment is replaced with the entry's name, and every such
                        // segment gets the same name. The example rebuilds as "/a/b/tmp123/c".
                        for (i = 0; i < segs.length; ++i) {
                            if (this.stopped.get())
                                return;
                            if (!TextUtils.isEmpty(segs[i])) {
                                if (segs[i].startsWith("<<<")) {
                                    newSegs[i] = entry.getName();
                                    continue;
                                }
                            }
                            newSegs[i] = segs[i];
                        }

                        for (String seg : newSegs) {
                            if (!TextUtils.isEmpty(seg))
                                builder.append("/" + seg);
                        }
                        File newDir = new File(rootDir + builder.toString());
                        // The rebuilt path is reported only if it exists under this root.
                        if (newDir.exists()) {
                            long fileSize = 0;
                            // recursive == 1 marks the result as a directory. The size 0 passed
                            // here does not set the size, which enqueueFile measures.
                            enqueueFile(newDir, rule.name, rule.pkgName, rule.category, rule.path, 1 == rule.recursive, fileSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the directory before the first "<<<" and substitutes each child whose name
     * rule.pattern finds. With path "/d/<<<cache\d+/x", pattern "cache\d+" and child "cache12",
     * the result is "/d/cache12/x". rule.path must contain "<<<"; otherwise indexOf returns -1 and
     * substring throws.
     */
    public final void scanDirRule(AppConfig.DirRule rule, String rootDir) {
        int first = rule.path.indexOf("<<<");
        String path = rule.path;
        String current = path.substring(0, first);
        File file = new File(rootDir + current);

        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    Pattern pattern = Pattern.compile(rule.pattern);
                    Matcher matcher = pattern.matcher(f.getName());
                    boolean matches = matcher.find();
                    if (matches) {
                        // The substitution works only when the path holds "<<<" followed by the
                        // exact pattern text; otherwise path2 stays equal to rule.path.
                        String path2 = rule.path.replace("<<<" + rule.pattern, f.getName());

                        File file2 = new File(rootDir + path2);
                        reportScanning(path2);

                        if (file2.exists()) {
                            String appName = AppUtils.getAppLabel(context, rule.name);
                            long fileSize = 0;
                            addFileItem(file2, appName, rule.name, rule.category, false, true, fileSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty lists are skipped, so each integer key posts at most one event.
     */
    public final void postPending() {
        for (Map.Entry<Integer, List<?>> entry : pendingEvents.entrySet()) {
            if (entry.getValue().size() > 0) {
                EventBus.getDefault().post(new DetailsEvent(entry.getKey(), entry.getValue(), taskId));
            }
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // The ProgressEvent is posted after the base finish logic has run.
        EventBus.getDefault().post(new ProgressEvent(mode, taskId));
    }

    public void setDirectRules(Map<String, List<AppConfig.DirRule>> directRules) {
        this.directRules = directRules;
    }

    public void setFileRules(Map<String, List<AppConfig.FileRule>> fileRules) {
        this.fileRules = fileRules;
    }

    public void setPkgTemplates(Map<String, ?> pkgTemplates) {
        this.pkgTemplates = pkgTemplates;
    }

    public void setFirstLevelRules(Map<String, List<?>> firstLevelRules) {
        this.firstLevelRules = firstLevelRules;
    }

    public void setSecondLevelRules(Map<String, List<?>> secondLevelRules) {
        this.secondLevelRules = secondLevelRules;
    }

    public void setThirdLevelRules(Map<String, List<?>> thirdLevelRules) {
        this.thirdLevelRules = thirdLevelRules;
    }

    public FileCleanTask(Context context) {
        super(context);
        this.fileRules = new HashMap<>();
        this.pkgTemplates = new ArrayMap<>();
        this.pendingEvents = new HashMap<>();
        // Mode 2 identifies this scan in the ProgressEvent posted by onFinished.
        mode = 2;
    }

    @Override
    public void run() {
        // Base setup must come first; processRules then runs synchronously on this thread, and
        // onFinished follows even after a stop.
        super.run();
        processRules();
        onFinished();
    }
}
