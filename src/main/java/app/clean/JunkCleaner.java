/*
 * Deletes the files behind junk-scan result nodes and reports progress to a ScanListener. clean is
 * the entry point: shouldRunAsync decides whether it posts the work to ScanLauncher or runs
 * dispatchClean inline, and clean then schedules onStepDone. dispatchClean picks one branch by
 * node type or category and passes each path to cleanPath. cleanPath can run a shell rm first,
 * then walks the tree with java.io.File, or, on Android 11 and later for paths under Android/data,
 * through a storage-access DocumentFile tree. A single AtomicInteger per clean call counts
 * deletions across all these methods and paces progress callbacks at about every tenth deletion,
 * each preceded by a 20 ms sleep.
 */
package app.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import app.junk.JunkChildrenNode;
import app.junk.JunkDetailNode;
import app.junk.JunkNode;
import app.config.PrefsHelper;
import app.helper.ScanLauncher;
import app.model.CleanTask;
import app.model.FileInfo;
import app.scan.ScanListener;
import app.constants.StringConstants;
import app.util.DeviceUtils;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class JunkCleaner {
    /**
     * Set only by the first getInstance call; the type-4 branch uses it to reach ActivityManager,
     * and contexts from later calls are ignored.
     */
    public static Context appContext;
    /**
     * Created by getInstance while holding the lock on the class.
     */
    public static JunkCleaner instance;
    /**
     * When true, cleanPath skips the shell rm step.
     */
    public AtomicBoolean quickMode = new AtomicBoolean(false);
    // when set, paths are first removed with a shell "rm -r"
    public static boolean enabled;
    /**
     * Keyed by FileInfo.packageName. Entries accumulate and are never cleared here, and
     * the live map is returned.
     */
    public Map killedPackages = new HashMap();

    /**
     * Static bridge that lets the Runnable posted in clean call dispatchClean on the given
     * instance.
     */
    public static void doClean(JunkCleaner junkCleaner, AtomicInteger deleteCount, int scanId, JunkNode junkNode, boolean reportProgress, ScanListener scanListener) {
        junkCleaner.dispatchClean(deleteCount, scanId, junkNode, reportProgress, scanListener);
    }

    // Maps a path under Android/data to its SAF tree document
    public static DocumentFile toDocumentFile(Context context, String path) {
        // For example, /storage/emulated/0/Android/data/com.x/cache/ loses its trailing slash and
        // the /storage/emulated/0/ prefix, and its slashes are encoded, giving
        // Android%2Fdata%2Fcom.x%2Fcache.
        String replace = (path.endsWith("/") ? path.substring(0, path.length() - 1) : path).replace("/storage/emulated/0/", "").replace("/", "%2F");
        // The tree root is primary:Android/data and the document id is primary: followed by the
        // encoded relative path. A path outside /storage/emulated/0/ keeps its full text inside
        // the id.
        return DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + replace));
    }

    /**
     * Returns the shared instance; only the first call's context is kept in appContext.
     */
    public static JunkCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (JunkCleaner.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new JunkCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map itself, so the caller sees entries added later and any change the
     * caller makes reaches this instance.
     */
    public Map getKilledPackages() {
        return this.killedPackages;
    }

    /**
     * Type 4 and the async category always go async. Otherwise a node goes async only when the
     * path list selected by its type or category holds more than 8 entries. These checks mirror
     * the branches of dispatchClean.
     */
    public final boolean shouldRunAsync(JunkNode junkNode) {
        if (((CleanTask) junkNode.getData()).type == 4 || (junkNode.getData() != null && ((CleanTask) junkNode.getData()).description != null && ((CleanTask) junkNode.getData()).description.equals(StringConstants.asyncCategory))) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).type == 5) {
            // For type 5 the count comes from the node's child list, not from the task's paths: 9
            // children run async, 8 stay synchronous.
            List<String> children = ((JunkChildrenNode) junkNode).getChildren();
            if (children != null && children.size() > 8) {
                return true;
            }
        }
        // Categories 2, 4, 41, 5, 7 and 6 follow one rule, more than 8 paths; for example 9 paths
        // run async. A JunkDetailNode has no test of its own here, so the size of its child list
        // is never considered.
        if (((CleanTask) junkNode.getData()).category == 2 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).category == 4 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).category == 41 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).category == 5 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).category == 7 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        if (((CleanTask) junkNode.getData()).category == 6 && ((CleanTask) junkNode.getData()).paths != null && ((CleanTask) junkNode.getData()).paths.size() > 8) {
            return true;
        }
        return false;
    }

    /**
     * Exactly one branch runs, tested in this order: type 4, detail node, type 5, category 2, 4,
     * 41, 5, 7, 6, then path. Every category reads the task's paths.
     */
    public final void dispatchClean(AtomicInteger deleteCount, final int scanId, JunkNode junkNode, final boolean reportProgress, final ScanListener scanListener) {
        Set<String> set;
        if (((CleanTask) junkNode.getData()).type == 4) {
            // Each selected entry's package is restarted. It is recorded in killedPackages even
            // when the restart call throws.
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (FileInfo fileInfo : ((CleanTask) junkNode.getData()).fileInfos) {
                if (fileInfo.selected) {
                    try {
                        activityManager.restartPackage(fileInfo.packageName);
                    } catch (Exception unused) {
                    }
                    this.killedPackages.put(fileInfo.packageName, fileInfo);
                }
            }
        } else if (junkNode instanceof JunkDetailNode) {
            // The children are JunkListDetail entries; null and unselected entries are skipped.
            for (JunkListDetail junkListDetail : (List<JunkListDetail>) ((JunkDetailNode) junkNode).getChildren()) {
                if (junkListDetail != null && junkListDetail.selected) {
                    // Multi-path entries are cleaned without progress; a single path follows reportProgress.
                    if (junkListDetail.multi) {
                        for (String path : junkListDetail.paths) {
                            cleanPath(deleteCount, scanId, new File(path), false, scanListener);
                        }
                    } else if (junkListDetail.path != null) {
                        cleanPath(deleteCount, scanId, new File(junkListDetail.path), reportProgress, scanListener);
                    }
                }
            }
        } else if (((CleanTask) junkNode.getData()).type == 5) {
            // Empty strings in the child list are skipped; every other entry is cleaned as a file
            // or a directory tree.
            for (String path : (List<String>) ((JunkChildrenNode) junkNode).getChildren()) {
                if (!path.equals("")) {
                    // With reportProgress set, each top-level path is reported before its deletion, independent
                    // of the every-tenth cadence.
                    if (reportProgress) {
                        notifyProgress(scanId, path, scanListener);
                    }
                    cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
                }
            }
        } else if (((CleanTask) junkNode.getData()).category == 2 && (set = ((CleanTask) junkNode.getData()).paths) != null) {
            for (String path : set) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (((CleanTask) junkNode.getData()).category == 4 && ((CleanTask) junkNode.getData()).paths != null) {
            for (String path : ((CleanTask) junkNode.getData()).paths) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (((CleanTask) junkNode.getData()).category == 41 && ((CleanTask) junkNode.getData()).paths != null) {
            for (String path : ((CleanTask) junkNode.getData()).paths) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (((CleanTask) junkNode.getData()).category == 5 && ((CleanTask) junkNode.getData()).paths != null) {
            for (String path : ((CleanTask) junkNode.getData()).paths) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (((CleanTask) junkNode.getData()).category == 7 && ((CleanTask) junkNode.getData()).paths != null) {
            for (String path : ((CleanTask) junkNode.getData()).paths) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (((CleanTask) junkNode.getData()).category == 6 && ((CleanTask) junkNode.getData()).paths != null) {
            for (String path : ((CleanTask) junkNode.getData()).paths) {
                if (reportProgress) {
                    notifyProgress(scanId, path, scanListener);
                }
                cleanPath(deleteCount, scanId, new File(path), reportProgress, scanListener);
            }
        } else if (junkNode.getData() != null && ((CleanTask) junkNode.getData()).path != null) {
            if (reportProgress) {
                notifyProgress(scanId, ((CleanTask) junkNode.getData()).path, scanListener);
            }
            // cleanPath always gets true here, so deletions report progress even when reportProgress is false.
            cleanPath(deleteCount, scanId, new File(((CleanTask) junkNode.getData()).path), true, scanListener);
        }
    }

    /**
     * Runs rm -r through DeviceUtils.runShellCommand when the path is non-empty, is not "/" after
     * trimming, and exists. The count rises by one per command, however much rm removed. Progress
     * goes out when the count is 1 or a multiple of 10, as at counts 1, 10 and 20. Exceptions are
     * swallowed, so cleanPath's walk still runs afterwards.
     */
    public final void deleteCommand(AtomicInteger deleteCount, final int scanId, String path, final boolean reportProgress, final ScanListener scanListener) {
        try {
            if (!TextUtils.isEmpty(path) && !path.trim().equals("/") && new File(path).exists()) {
                // the path is single-quoted so the shell sees it as one literal argument
                String quoted = shellQuote(path);
                DeviceUtils.runShellCommand("rm -r " + quoted);
                deleteCount.getAndIncrement();
                if (reportProgress && (deleteCount.get() % 10 == 0 || deleteCount.get() <= 1)) {
                    SystemClock.sleep(20L);
                    notifyProgress(scanId, path, scanListener);
                }
            }
        }
        catch (Exception unused) {
        }
    }

    /**
     * Wraps the path in single quotes and replaces each embedded quote with a closing quote, an
     * escaped quote and a reopening quote, so it's becomes 'it'\''s'.
     */
    private static String shellQuote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /**
     * Counts the attempt before deleting, so a failed delete still advances the count. Progress
     * goes out only after a successful delete whose count is a multiple of 10.
     */
    public final void deleteFile(AtomicInteger deleteCount, int scanId, File file, boolean reportProgress, ScanListener scanListener) {
        deleteCount.getAndIncrement();
        // the result of this check is not used
        if (this.quickMode.get() && file.length() > 512000 && file.getPath().contains(StringConstants.largeFilePathMarker)) {
        }
        if (file.delete() && reportProgress && deleteCount.get() % 10 == 0) {
            SystemClock.sleep(20L);
            notifyProgress(scanId, file.getPath(), scanListener);
        }
    }

    /**
     * When enabled is set and quickMode is off, both the shell step and the walk run. The walk
     * first checks that the target exists, so it is skipped once rm has removed it. On API 30 and
     * later, a path containing Android/data goes only through the DocumentFile walk, using
     * PrefsHelper's context rather than appContext; every other path uses the File walk. A missing
     * target does nothing, and all exceptions are swallowed.
     */
    public final void cleanPath(AtomicInteger deleteCount, int scanId, File file, boolean reportProgress, ScanListener scanListener) {
        if (!this.quickMode.get() && enabled) {
            try {
                deleteCommand(deleteCount, scanId, file.getAbsolutePath(), reportProgress, scanListener);
            }
            catch (Exception unused) {
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && file.getAbsolutePath().contains("Android/data")) {
                DocumentFile documentFile = toDocumentFile(PrefsHelper.getInstance((Context) null).getContext(), file.getAbsolutePath());
                if (documentFile != null && documentFile.exists()) {
                    deleteDocumentDirectory(deleteCount, scanId, documentFile, reportProgress, scanListener);
                }
            } else if (file != null) {
                if (file.exists()) {
                    deleteDirectory(deleteCount, scanId, file, reportProgress, scanListener);
                }
            }
        }
        catch (Exception unused2) {
        }
    }

    /**
     * Walks the tree breadth-first without recursion. Files are deleted as they are found, and
     * each directory is queued in linkedList and recorded in linkedList2 when it is dequeued. A
     * directory is always recorded after its parent, so reading linkedList2 backwards deletes
     * children before parents. For root/a/b, a is recorded before b, so b goes first, then a, then
     * root. A null listing treats the target as a plain file. An OutOfMemoryError while listing
     * the root abandons the walk, while one on a subdirectory only skips that subdirectory's
     * contents.
     */
    public final void deleteDirectory(AtomicInteger deleteCount, int scanId, File file, boolean reportProgress, ScanListener scanListener) {
        LinkedList<File> linkedList = new LinkedList<>();
        File[] listFiles;
        try {
            listFiles = file.listFiles();
        }
        catch (OutOfMemoryError e) {
            return;
        }
        if (listFiles != null) {
            for (int i2 = 0; i2 < listFiles.length; i2++) {
                if (listFiles[i2].isDirectory()) {
                    linkedList.add(listFiles[i2]);
                } else {
                    deleteFile(deleteCount, scanId, listFiles[i2], reportProgress, scanListener);
                }
            }
            LinkedList linkedList2 = new LinkedList();
            while (!linkedList.isEmpty()) {
                File remove = linkedList.removeFirst();
                if (remove.isDirectory()) {
                    linkedList2.add(remove);
                    File[] listFiles2;
                    try {
                        listFiles2 = remove.listFiles();
                    }
                    catch (OutOfMemoryError e) {
                        listFiles2 = null;
                    }
                    if (listFiles2 != null) {
                        for (int i4 = 0; i4 < listFiles2.length; i4++) {
                            if (listFiles2[i4].isDirectory()) {
                                linkedList.add(listFiles2[i4]);
                            } else {
                                deleteFile(deleteCount, scanId, listFiles2[i4], reportProgress, scanListener);
                            }
                        }
                    }
                } else {
                    deleteFile(deleteCount, scanId, remove, reportProgress, scanListener);
                }
            }
            // directories are removed deepest first
            for (int size = linkedList2.size(); size > 0; size--) {
                // Each directory removal counts as one deletion, and its progress check does not
                // depend on whether delete succeeded.
                deleteCount.getAndIncrement();
                ((File) linkedList2.get(size - 1)).delete();
                if (reportProgress && deleteCount.get() % 10 == 0) {
                    SystemClock.sleep(20L);
                    notifyProgress(scanId, ((File) linkedList2.get(size - 1)).getPath(), scanListener);
                }
            }
            linkedList.clear();
            linkedList2.clear();
            // The root goes last and is neither counted nor reported.
            file.delete();
            return;
        }
        deleteFile(deleteCount, scanId, file, reportProgress, scanListener);
    }

    /**
     * Runs the same deepest-first walk as deleteDirectory over DocumentFile entries. Reported
     * paths drop the tree prefix from the URI path, so the listener sees a path such as
     * Android/data/com.x/cache instead of the document URI.
     */
    public final void deleteDocumentDirectory(AtomicInteger deleteCount, int scanId, DocumentFile documentFile, boolean reportProgress, ScanListener scanListener) {
        LinkedList<DocumentFile> linkedList = new LinkedList<>();
        DocumentFile[] listFiles;
        try {
            listFiles = documentFile.listFiles();
        }
        catch (OutOfMemoryError e) {
            return;
        }
        if (listFiles != null) {
            for (int i3 = 0; i3 < listFiles.length; i3++) {
                if (listFiles[i3].isDirectory()) {
                    linkedList.add(listFiles[i3]);
                } else {
                    deleteDocument(deleteCount, scanId, listFiles[i3], reportProgress, scanListener);
                }
            }
            LinkedList linkedList2 = new LinkedList();
            while (!linkedList.isEmpty()) {
                DocumentFile remove = linkedList.removeFirst();
                if (remove.isDirectory()) {
                    linkedList2.add(remove);
                    DocumentFile[] listFiles2;
                    try {
                        listFiles2 = remove.listFiles();
                    }
                    catch (OutOfMemoryError e) {
                        listFiles2 = null;
                    }
                    if (listFiles2 != null) {
                        for (int i4 = 0; i4 < listFiles2.length; i4++) {
                            if (listFiles2[i4].isDirectory()) {
                                linkedList.add(listFiles2[i4]);
                            } else {
                                deleteDocument(deleteCount, scanId, listFiles2[i4], reportProgress, scanListener);
                            }
                        }
                    }
                } else {
                    deleteDocument(deleteCount, scanId, remove, reportProgress, scanListener);
                }
            }
            // directories are removed deepest first
            for (int size = linkedList2.size(); size > 0; size--) {
                deleteCount.getAndIncrement();
                ((DocumentFile) linkedList2.get(size - 1)).delete();
                if (reportProgress && deleteCount.get() % 10 == 0) {
                    SystemClock.sleep(20L);
                    notifyProgress(scanId, ((DocumentFile) linkedList2.get(size - 1)).getUri().getPath().replace("/tree/primary:Android/data/document/primary:", ""), scanListener);
                }
            }
            linkedList.clear();
            linkedList2.clear();
            documentFile.delete();
            return;
        }
        deleteDocument(deleteCount, scanId, documentFile, reportProgress, scanListener);
    }

    /**
     * Mirrors deleteFile: the attempt is counted before deleting and reported only after a
     * successful delete whose count is a multiple of 10.
     */
    public final void deleteDocument(AtomicInteger deleteCount, int scanId, DocumentFile documentFile, boolean reportProgress, ScanListener scanListener) {
        deleteCount.getAndIncrement();
        // the result of this check is not used
        if (this.quickMode.get() && documentFile.length() > 512000 && documentFile.getUri().getPath().contains(StringConstants.largeFilePathMarker)) {
        }
        if (documentFile.delete() && reportProgress && deleteCount.get() % 10 == 0) {
            SystemClock.sleep(20L);
            notifyProgress(scanId, documentFile.getUri().getPath().replace("/tree/primary:Android/data/document/primary:", ""), scanListener);
        }
    }

    /**
     * Nodes chosen by shouldRunAsync are posted to ScanLauncher; others are cleaned on the calling
     * thread before this returns. onStepDone follows after stepDoneDelay ms: 0 when synchronous or type 4,
     * otherwise a random 300 to 499 ms. It is scheduled by delay alone, not by the end of the
     * posted cleaning.
     */
    public void clean(final JunkNode junkNode, final int scanId, final boolean reportProgress, final ScanListener scanListener) {
        // Each call gets a new counter, so the every-tenth pacing restarts for every node; the
        // posted task shares this same counter.
        final AtomicInteger deleteCount = new AtomicInteger(0);
        long stepDoneDelay = 0;
        if (shouldRunAsync(junkNode)) {
            ScanLauncher.runAsync(new Runnable() {
                @Override
                public final void run() {
                    JunkCleaner.doClean(JunkCleaner.this, deleteCount, scanId, junkNode, reportProgress, scanListener);
                }
            });
            if (((CleanTask) junkNode.getData()).type != 4) {
                // For example, Math.random() returning 0.5 gives 0.5 * 200 + 300 = 400 ms.
                stepDoneDelay = (long) ((Math.random() * 200.0d) + 300.0d);
            }
        } else {
            dispatchClean(deleteCount, scanId, junkNode, reportProgress, scanListener);
        }
        // Without reportProgress or a listener no step-done callback is sent; cleaning still happens.
        if (!reportProgress || scanListener == null) {
            return;
        }
        ScanLauncher.postDelayed(stepDoneDelay, new Runnable() {
            @Override
            public final void run() {
                scanListener.onStepDone(scanId);
            }
        });
    }

    /**
     * Nothing is sent for a null listener; the callback runs through ScanLauncher.runOnUi.
     */
    public final synchronized void notifyProgress(final int scanId, final String path, final ScanListener scanListener) {
        // The method only posts a Runnable, so the instance lock is held just while posting and
        // not while the listener runs.
        if (scanListener != null) {
            ScanLauncher.runOnUi(new Runnable() {
                @Override
                public final void run() {
                    scanListener.onProgress(scanId, path);
                }
            });
        }
    }
}
