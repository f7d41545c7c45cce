/*
 * Worker thread that takes directory scan jobs from a shared blocking queue, lists each
 * directory's children through the Storage Access Framework, and puts each sub-directory back on
 * the same queue as a new job, so several threads can walk one tree together. Before listing, the
 * directory path is checked against the job's rules to collect candidate junk paths. After
 * listing, package files are posted on the EventBus and sizes are summed, and totals go to the
 * JunkScanner callback. A job whose URI string is "work_stop" ends a thread's loop, so each
 * running thread needs its own marker.
 */
package app.junk.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.config.AppConfig;
import app.event.JunkItemEvent;
import app.event.ScanProgressEvent;
import app.model.CleanTask;
import app.constants.StringConstants;
import app.util.DeviceUtils;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JunkScanThread extends Thread {
    /**
     * These counters are static, so every scan thread shares one set.
     */
    public static final AtomicInteger fileCount = new AtomicInteger(0);
    public static final AtomicInteger dirCount = new AtomicInteger(0);
    public static final AtomicInteger skipCount = new AtomicInteger(0);
    public static final AtomicInteger matchCount = new AtomicInteger(0);
    public static final AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Jobs are taken from this queue and child-directory jobs are put back onto it, so the queue
     * is both source and sink for all threads using it.
     */
    public BlockingQueue queue;
    public JunkScanner callback;
    public ContentResolver resolver;
    /**
     * Holds candidate junk paths for the directory being scanned; scan clears it first, so it only
     * ever reflects the latest directory.
     */
    public List matches;
    public Context context;
    /**
     * Prefixed to every rule path and file path before reporting, turning relative paths such as
     * "/Android/data/..." into full ones.
     */
    public String basePath;
    public int taskType;

    public JunkScanThread(BlockingQueue blockingQueue, Context context2, String basePath, JunkScanner callback, int taskType) {
        this.queue = blockingQueue;
        this.context = context2;
        this.basePath = basePath;
        this.callback = callback;
        this.taskType = taskType;
        this.resolver = context2.getContentResolver();
        this.matches = new ArrayList();
    }

    public static void prepare() {
    }

    public static void release() {
    }

    /**
     * Compiles the pattern on every call and uses find, so a match anywhere in the input counts:
     * pattern "cache" is found in "/a/cache/b".
     */
    public final boolean regexMatch(String pattern, String inputStr) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(inputStr);
        boolean b = m.find();
        return b;
    }

    /**
     * Only names ending in the package file suffix are reported; any other file is ignored. With
     * storageBase "/storage/emulated/0", parentPath "/Download" and name "a" plus the suffix,
     * filePath becomes "/Download/a…" and docPath "/storage/emulated/0/Download/a…".
     */
    public final void reportFile(Uri docUri, String storageBase, long size, String name, String parentPath) {
        String filePath;
        String docPath;
        if (name.endsWith(StringConstants.packageFileSuffix)) {
            filePath = parentPath + "/" + name;
            docPath = storageBase + filePath;
            // The entry gets a fixed version 1 / "1.0.0" with the file name as label; only its two
            // version fields are copied onto the posted task.
            DeviceUtils.PackageEntry pkg = new DeviceUtils.PackageEntry();
            pkg.versionCode = 1;
            pkg.versionName = "1.0.0";
            pkg.packageName = name;
            pkg.label = name;
            CleanTask task = new CleanTask(name, name, size, true, filePath, docPath, null);
            task.versionCode = pkg.versionCode;
            task.versionName = pkg.versionName;
            EventBus.getDefault().post(new JunkItemEvent(task, this.taskType));
        }
    }

    /**
     * The prefix is split at its last "/" into a folder and a file name. A file counts if its
     * parent path equals that folder, ignoring case. Its name must also equal the file name, or,
     * when the file name starts with "(", that text is used as a regex that must be found in the
     * name.
     */
    public final void collectDetail(String storageBase, long size, String name, String parentPath, JunkListDetail detail, String prefix, int scanMode) {
        try {
            String folderPath = prefix.substring(0, prefix.lastIndexOf("/")).toLowerCase();
            String fileName = prefix.substring(prefix.lastIndexOf("/") + 1);
            boolean isSameDir = parentPath.toLowerCase().equalsIgnoreCase(folderPath);
            // Mode 1 keeps only files of at least 10,000 bytes, using integer division: 9,999 /
            // 1000 = 9 fails, 10,000 / 1000 = 10 passes. Other modes keep any size.
            boolean passSizeFilter = scanMode != 1 || (size / 1000) >= ((long) 10);
            if (isSameDir) {
                if (name.equalsIgnoreCase(fileName)) {
                    if (passSizeFilter) {
                        String relativePath = parentPath + "/" + name;
                        String fullPath = storageBase + relativePath;
                        detail.filePaths.add(fullPath);
                        detail.totalSize += size;

                    }
                } else if (fileName.startsWith("(")) {
                    if (Pattern.compile(fileName).matcher(name).find() && passSizeFilter) {
                        String relativePath2 = parentPath + "/" + name;
                        String fullPath2 = storageBase + relativePath2;
                        detail.filePaths.add(fullPath2);
                        detail.totalSize += size;

                    }
                }
            }
        } catch (Exception error) {
            // Any exception, such as from a prefix with no "/" or a pattern that does not compile,
            // is printed, and the file is left out of the detail.
            error.printStackTrace();
        }
    }

    public void postPath(String path) {
        // One progress event is posted per directory visited, tagged with this thread's task type.
        EventBus.getDefault().post(new ScanProgressEvent(path, this.taskType));
    }


    /**
     * Matches the directory against the job's rules, lists its children with up to three attempts,
     * and then reports the totals for this directory alone.
     */
    public final void scan(ScanTask work) {
        matches.clear();
        ScanTask task = work;
        int failCount = 0;
        // For example, "/tree/primary:Android/data/document/primary:Android/data/pkg/cache"
        // becomes "/Android/data/pkg/cache".
        String dirName = task.uri.getPath().replace("/tree/primary:Android/data/document/primary:", "/");
        // Rule paths are lowercased too, so all rule matching ignores case.
        String lowerDir = dirName.toLowerCase();
        postPath(dirName);
        JunkListDetail junkDetail = new JunkListDetail();

        String matched = null;
        String matchedFullPath = null;
        String matchedRegexName = null;
        boolean isRegexMatch = false;

        // Becomes 1 once any rule matches this directory; it raises the depth limit and decides
        // whether totals are reported.
        int singleListMatch = 0;
        if (task.mode >= 1 && task.mode <= 3) {
            List modeItems = task.mode == 1 ? task.modeOneItems : task.mode == 2 ? task.modeTwoItems : task.modeThreeItems;
            Iterator modeIter = modeItems.iterator();
            // Mode item lists are expected to be empty; any entry aborts the scan
            if (modeIter.hasNext()) {
                modeIter.next();
                return;
            }
        } else if (task.singleList) {
            Iterator mIter = task.items.iterator();
            while (mIter.hasNext()) {
                AppConfig.DirRule dir = (AppConfig.DirRule) mIter.next();
                String lowerRuleName = dir.path.toLowerCase();
                // A rule matches when its path appears anywhere in the directory path, so a rule
                // for a parent folder also matches every folder below it.
                if (lowerDir.contains(lowerRuleName)) {
                    matches.add(this.basePath + dir.path);
                    // Only the first rule whose path equals the directory exactly becomes the
                    // primary match carrying a category; other matches stay plain entries in
                    // matches.
                    if (matched == null && lowerDir.equals(lowerRuleName)) {
                        matched = dir.category;
                        matchedFullPath = this.basePath + dir.path;
                    }
                    singleListMatch = 1;
                } else if (dir.regex && regexMatch(dir.pattern, lowerDir)) {
                    Matcher matcher = Pattern.compile(dir.pattern).matcher(lowerDir);
                    if (matcher.find()) {
                        // The rule's pattern must have a capture group 1. Its text inside dir.path
                        // is replaced by the captured text to build the concrete path.
                        String group = matcher.group(1);
                        String replaced = dir.path.replace(dir.pattern, group);
                        String lowerReplaced = replaced.toLowerCase();
                        if (lowerDir.contains(lowerReplaced)) {
                            matches.add(this.basePath + replaced);
                            // A regex rule becomes the primary match when the directory starts
                            // with the built path, not only when it contains it, and it keeps the
                            // rule's name for reporting.
                            if (matched == null && lowerDir.startsWith(lowerReplaced)) {
                                matched = dir.category;
                                matchedFullPath = this.basePath + replaced;
                                isRegexMatch = true;
                                matchedRegexName = dir.name;
                            }
                            singleListMatch = 1;
                        }
                    }
                }
            }
        } else {
            // Both lists are matched by plain substring, and a hit in either one marks the
            // directory as matched.
            int dirOrFileMatchFlag = 0;
            Iterator jIter = task.fileItems.iterator();
            while (jIter.hasNext()) {
                PackagePath pkg = (PackagePath) jIter.next();
                if (lowerDir.contains(pkg.path.toLowerCase())) {
                    matches.add(this.basePath + pkg.path);
                    dirOrFileMatchFlag = 1;
                }
            }
            Iterator kIter = task.dirItems.iterator();
            while (kIter.hasNext()) {
                AppConfig.FileRule fileRule = (AppConfig.FileRule) kIter.next();
                if (lowerDir.contains(fileRule.path.toLowerCase())) {
                    matches.add(this.basePath + fileRule.path);
                    dirOrFileMatchFlag = 1;
                }
            }
            singleListMatch = dirOrFileMatchFlag;
        }
        long totalSize = 0;
        // Up to three listing attempts; each attempt restarts the listing from scratch.
        while (failCount < 3) {
            failCount++;
            Cursor cursor = null;
            boolean stop;
            try {
                try {
                    Uri docUri = task.uri;
                    String docId = DocumentsContract.getDocumentId(docUri);
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(docUri, docId);
                    // Columns are read by position, so the provider's default projection must put
                    // id, MIME type and name at 0–2 and size at 5.
                    cursor = this.resolver.query(childrenUri, null, null, null, null);
                    while (cursor.moveToNext()) {
                        String childId = cursor.getString(0);
                        String mimeType = cursor.getString(1);
                        String childName = cursor.getString(2);
                        long childSize = cursor.getLong(5);
                        // Folders past the depth limit are handled like files
                        int maxDepth = singleListMatch != 0 ? 19 : 9;
                        if ("vnd.android.document/directory".equals(mimeType) && task.depth < maxDepth) {
                            Uri childUri = DocumentsContract.buildDocumentUriUsingTree(task.uri, childId);
                            // Each child job keeps the parent's mode, rule lists and names and
                            // gets depth + 1, so it is matched and limited the same way.
                            if (task.mode == 1) {
                                ScanTask subTask = new ScanTask(childUri, childName, task.displayName, task.folderName, task.modeOneItems, 1);
                                subTask.depth = task.depth + 1;
                                this.queue.put(subTask);
                            } else if (task.mode == 2) {
                                ScanTask subTask2 = new ScanTask(childUri, childName, task.displayName, task.folderName, task.modeTwoItems, 2);
                                subTask2.depth = task.depth + 1;
                                this.queue.put(subTask2);
                            } else if (task.mode == 3) {
                                ScanTask subTask3 = new ScanTask(childUri, childName, task.displayName, task.folderName, task.modeThreeItems, 3);
                                subTask3.depth = task.depth + 1;
                                this.queue.put(subTask3);
                            } else if (task.singleList) {
                                ScanTask subTask4 = new ScanTask(childUri, childName, task.displayName, task.folderName, task.items);
                                subTask4.depth = task.depth + 1;
                                this.queue.put(subTask4);
                            } else {
                                ScanTask subTask5 = new ScanTask(childUri, childName, task.displayName, task.folderName, task.dirItems, task.fileItems);
                                subTask5.depth = task.depth + 1;
                                this.queue.put(subTask5);
                            }
                        } else if (task.mode < 1 || singleListMatch == 0) {
                            reportFile(docUri, this.basePath, childSize, childName, dirName);
                            totalSize += childSize;
                        } else {
                            collectDetail(this.basePath, childSize, childName, dirName, junkDetail, "", task.mode);
                        }
                    }
                    if (task.mode < 1) {
                        // Reports only when a rule matched and either bytes were summed or an
                        // exact primary match exists.
                        if (singleListMatch != 0 && (totalSize > 0 || matched != null)) {
                            if (matched != null) {
                                if (isRegexMatch) {
                                    this.callback.addPackageJunk(matchedFullPath, totalSize, task.displayName, matched, task.folderName, true, matchedRegexName);
                                } else {
                                    this.callback.addPackageJunk(matchedFullPath, totalSize, task.displayName, matched, task.folderName, false, null);
                                }
                                // Removing the primary path keeps the loop below from reporting it
                                // a second time without its category.
                                matches.remove(matchedFullPath);
                            }
                            // Each remaining candidate is reported with the same totalSize as the
                            // primary one.
                            for (String childMatchPath : (List<String>) matches) {
                                this.callback.addPackageJunk(childMatchPath, totalSize, task.displayName, null, task.folderName, false, null);
                            }
                        }
                    } else if (junkDetail.totalSize > 0) {
                        // For the other modes, the detail is passed on only when it holds at least
                        // one byte.
                        this.callback.addDetail(task.mode, junkDetail);
                    }
                    stop = true;
                } catch (Exception exception) {
                    // Only the "is not a descendant of" security error is retried
                    stop = !(exception instanceof SecurityException) || !exception.toString().contains("is not a descendant of");
                }
            } finally {
                // The cursor is closed after every attempt, failed or not, before a retry opens a
                // new one.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    } catch (Exception ignored) {
                    }
                }
            }
            if (stop) {
                break;
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // take blocks until a job is available, so idle threads wait here.
                ScanTask scanTask = (ScanTask) this.queue.take();
                // The stop marker is compared by its URI string and is not scanned.
                if (scanTask.uri.toString().equals("work_stop")) {
                    return;
                }
                scan(scanTask);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
