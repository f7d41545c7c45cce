/*
 * Scans one app's directory under Android/data through the Storage Access Framework and posts
 * CleanTask results and progress events on EventBus. run first keeps the app's FileRules whose
 * path lies under Android/data in dataDirs. It also expands every pathTemplates key that contains
 * {pkg_name} with the directory name into packageDirs. scanTree then lists children recursively
 * and sums their sizes. Package files go out through emitDocument, and each directory that matches
 * packageDirs or a dataDirs rule path goes out through emitDirectory and buildEntry with its
 * summed size. Each instance handles one pool task, so its lists are not shared.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.clean.AppUtils;
import app.config.AppConfig;
import app.event.JunkItemEvent;
import app.event.ScanProgressEvent;
import app.model.CleanTask;
import app.settings.NameLists;
import app.constants.StringConstants;
import app.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class SafTreeScanner implements Runnable {
    public static final AtomicInteger scannedCount = new AtomicInteger(0);
    public static final AtomicInteger foundCount = new AtomicInteger(0);
    public static final AtomicInteger errorCount = new AtomicInteger(0);
    public static final AtomicInteger skippedCount = new AtomicInteger(0);
    public int maxDepth;
    public Map packageEntries;
    public Map pathTemplates;
    public ContentResolver resolver;
    public String storageRoot;
    public Context context;
    public DocumentRef target;
    /**
     * Rules for this app whose path contains "Android/data"; filled by run before scanTree reads
     * them.
     */
    public List dataDirs = new ArrayList();
    /**
     * Relative directory paths expanded from the templates for this app; compared by exact string
     * equality in scanTree.
     */
    public List packageDirs = new ArrayList();
    public Map extraPaths;

    /**
     * map is read as a map from directory name to a list of FileRule, and map2 is used only for
     * its keys.
     */
    public SafTreeScanner(DocumentRef documentRef, ContentResolver contentResolver, String str, Context context, Map map, Map map2, Map map3, int i) {
        target = documentRef;
        resolver = contentResolver;
        storageRoot = str;
        maxDepth = i;
        this.context = context;
        packageEntries = map;
        pathTemplates = map2;
        extraPaths = map3;
    }

    /**
     * Empty hook, called by AndroidDataScanner after the SAF pool has drained.
     */
    public static void traceEnd() {
    }

    public static void traceStart() {
    }

    /**
     * Uri.getPath returns the decoded path, so the tree prefix is matched with ':' rather than
     * "%3A". For example, "/tree/primary:Android/data/document/primary:Android/data/p/f" becomes
     * "/Android/data/p/f", and with the root "/storage/emulated/0" the full path is
     * "/storage/emulated/0/Android/data/p/f". The size comes from the provider row, not from a
     * file stat.
     */
    public final void emitDocument(Uri uri, String root, long size, String name) {
        String relativePath = uri.getPath().replace("/tree/primary:Android/data/document/primary:", "/");
        String fullPath = root + relativePath;
        DeviceUtils.PackageEntry readApkInfo = DeviceUtils.readApkInfo(context, fullPath);
        boolean installedIsNewer = AppUtils.getVersionCode(context, readApkInfo.packageName) >= readApkInfo.versionCode;
        CleanTask cleanTask = new CleanTask(readApkInfo.packageName, readApkInfo.label, size, installedIsNewer, relativePath, fullPath, null);
        cleanTask.versionCode = readApkInfo.versionCode;
        cleanTask.versionName = readApkInfo.versionName;
        postEntry(cleanTask);
    }

    /**
     * Reports a whole matched directory: the label comes from the installed app for packageName,
     * and the size is the total summed by scanTree.
     */
    public final void emitDirectory(Uri uri, String packageName, long size) {
        String relativePath = uri.getPath().replace("/tree/primary:Android/data/document/primary:", "/");
        String label = AppUtils.getAppLabel(context, packageName);
        buildEntry(new File(storageRoot + relativePath), label, packageName, StringConstants.APP_DATA_TYPE, false, true, size);
    }

    /**
     * The label comes from appLabel if it is non-empty, otherwise from the installed app label for
     * packageName, otherwise from the default label.
     */
    public final void buildEntry(File file, String appLabel, String packageName, String description, boolean isDirRoot, boolean isFile, long totalSize) {
        String label;
        if (TextUtils.isEmpty(appLabel)) {
            label = AppUtils.getAppLabel(context, packageName);
            if (TextUtils.isEmpty(label)) {
                label = StringConstants.DEFAULT_APP_LABEL;
            }
        } else {
            label = appLabel;
        }
        // Whitespace is stripped before formatting, so a label "My App" is inserted into the
        // format as "MyApp".
        String sanitized = DeviceUtils.sanitizeText(label);
        String name = String.format(StringConstants.ENTRY_NAME_FORMAT, sanitized.replaceAll("\\s*", ""));
        CleanTask cleanTask = new CleanTask(2, null, totalSize, packageName, isFile ? 2 : 1, isFile, description, name, file.getAbsolutePath(), null);
        cleanTask.status = 0;
        cleanTask.size = totalSize;
        postEntry(cleanTask);
    }

    /**
     * Applies the same case-insensitive keyword match as FileScanner; null titles pass.
     */
    public boolean isIgnored(String name) {
        if (name == null) {
            return false;
        }
        for (String keyword : (List<String>) NameLists.singleNameList()) {
            if (name.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts one progress event per directory visited, carrying its relative path.
     */
    public void reportPath(String path) {
        EventBus.getDefault().post(new ScanProgressEvent(path, maxDepth));
    }

    /**
     * Returns the bytes beneath uri. A child directory adds its own recursive total while the
     * depth stays below 10; a file, or a directory at that limit, adds the provider's size column.
     * Starting from run at 0, the app directory's children are at depth 1, and directories at
     * depth 10 are not entered.
     */
    public final long scanTree(Uri uri, int nDepth) {
        String path = uri.getPath().replace("/tree/primary:Android/data/document/primary:", "/");
        reportPath(path);
        long nTxBytes = 0;

        // a listing rejected as "not a descendant" is tried again, at most 3 attempts in all
        int maxRetries = 3;
        int retries = 0;
        while (retries < maxRetries) {
            retries++;
            boolean shouldRetry = false;
            Cursor query = null;
            try {
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
                query = resolver.query(childrenUri, null, null, null, null);
                // The relative path is tested first against the expanded templates and then
                // against the exact rule paths; a match on either makes this directory be reported
                // after its children are summed.
                boolean currentDirMatch = false;
                Iterator it = packageDirs.iterator();
                while (it.hasNext()) {
                    currentDirMatch = ((String) it.next()).equals(path);
                    if (currentDirMatch) break;
                }
                boolean extraNeeded = currentDirMatch;
                if (!currentDirMatch) {
                    Iterator ruleIt = dataDirs.iterator();
                    while (ruleIt.hasNext()) {
                        if (path.equals(((AppConfig.FileRule) ruleIt.next()).path)) {
                            extraNeeded = true;
                            break;
                        }
                    }
                }
                nDepth++;
                while (query.moveToNext()) {
                    String docId = query.getString(0);
                    boolean isDir = "vnd.android.document/directory".equals(query.getString(1));
                    String name = query.getString(2);
                    query.getLong(3);
                    query.getInt(4);
                    long storeSize = query.getLong(5);
                    Uri docUri = DocumentsContract.buildDocumentUriUsingTree(uri, docId);
                    long childSize = (isDir && nDepth < 10)
                            ? scanTree(docUri, nDepth)
                            : storeSize;
                    nTxBytes += childSize;
                    // The package-file test looks only at the display name, and the provider size
                    // is passed whether or not the child was recursed into.
                    if (name.endsWith(StringConstants.PACKAGE_FILE_SUFFIX)) {
                        emitDocument(docUri, storageRoot, storeSize, name);
                    }
                }
                // The directory entry is posted after the loop, because only then does nTxBytes
                // hold the full total of its children.
                if (extraNeeded) {
                    emitDirectory(uri, target.name, nTxBytes);
                }
                break;
            } catch (Exception e) {
                // Only a SecurityException whose text says the document is not a descendant of the
                // tree leads to another attempt; any other error stops the loop, and the method
                // returns whatever was summed before the failure.
                shouldRetry = e instanceof SecurityException
                        && e.toString().contains("is not a descendant of");
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            if (!shouldRetry) break;
        }
        return nTxBytes;
    }

    public void postEntry(CleanTask cleanTask) {
        if (!isIgnored(cleanTask.title)) {
            EventBus.getDefault().post(new JunkItemEvent(cleanTask, maxDepth));
        }
    }

    @Override
    public void run() {
        // A target without a URI or name cannot be listed or matched, so the task ends without
        // posting anything.
        if (target == null || target.uri == null || target.name == null) {
            return;
        }
        if (packageEntries != null && packageEntries.get(target.name) != null) {
            for (AppConfig.FileRule fileRule : (List<AppConfig.FileRule>) packageEntries.get(target.name)) {
                if (fileRule.path.contains("Android/data")) {
                    dataDirs.add(fileRule);
                }
            }
        }
        // A key such as "/Android/data/{pkg_name}/cache" with target name "com.x" becomes
        // "/Android/data/com.x/cache", the same relative form that scanTree builds from document
        // URIs.
        for (Map.Entry entry : (Set<Map.Entry>) pathTemplates.entrySet()) {
            if (((String) entry.getKey()).contains("{pkg_name}")) {
                packageDirs.add(((String) entry.getKey()).replace("{pkg_name}", target.name));
            }
        }
        scanTree(target.uri, 0);
    }
}
