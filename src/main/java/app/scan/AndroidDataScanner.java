/*
 * Scans the Android/data folder of each storage root for app files on a background thread. On
 * Android 11 (API R) and later it goes through the Storage Access Framework: listChildren collects
 * each app directory into appDirs, and one SafTreeScanner per directory is submitted to a
 * 20-thread pool. Below that level, one FileScanner per root walks the folder with java.io.File.
 * Both paths then shut the pool down, wait for it to drain, and set the shared finished flag.
 * Results are posted by the workers and are not returned from here.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.ArrayMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.PrefsHelper;
import app.helper.ScanLauncher;

public class AndroidDataScanner implements Runnable {
    /**
     * Cleared at the start of run and set to true only after every submitted worker has
     * terminated; the caller passes this instance in, so it can poll it to learn when the scan is
     * done.
     */
    public AtomicBoolean finished;
    public int maxDepth;
    public Map packageEntries;
    public Map extraPaths;
    public Context context;
    public Set skipNames = new HashSet();
    public Set skipPaths = new HashSet();
    public List storageRoots = new ArrayList();
    public List appDirs = new ArrayList();
    /**
     * One fixed pool of 20 threads is used for all roots and is shut down at the end of a scan, so
     * an instance serves a single run; later submits would be rejected.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(20);
    public Map pathTemplates = new ArrayMap();

    /**
     * Argument order differs from field order: set becomes skipNames, set2 skipPaths, list
     * storageRoots, map packageEntries, map2 pathTemplates and map3 extraPaths.
     */
    public AndroidDataScanner(Context context, Set set, Set set2, List list, Map map, Map map2, Map map3, int depth, AtomicBoolean finished) {
        new ArrayMap<String, String>();
        this.storageRoots = list;
        this.skipPaths = set2;
        this.skipNames = set;
        this.context = context;
        this.maxDepth = depth;
        this.packageEntries = map;
        this.pathTemplates = map2;
        this.extraPaths = map3;
        this.finished = finished;
    }

    /**
     * Builds a document URI inside the tree granted for primary Android/data. For example,
     * "/storage/emulated/0/Android/data/" loses its trailing slash and the "/storage/emulated/0/"
     * prefix, giving "Android/data", and its slashes are encoded to "Android%2Fdata". A root other
     * than that emulated prefix keeps its whole path in the document id.
     */
    public static DocumentFile toDocumentFile(Context context, String str) {
        if (str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }
        return DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + str.replace("/storage/emulated/0/", "").replace("/", "%2F")));
    }

    /**
     * Appends to appDirs, without clearing it, one DocumentRef per child whose MIME type is the
     * SAF directory type. Column 0 is read as the document id and column 2 as the display name.
     * Any failure is printed and swallowed, which leaves only the directories added before the
     * error.
     */
    public final void listChildren(Uri uri, ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri)), null, null, null, null);
            while (cursor.moveToNext()) {
                String string = cursor.getString(0);
                boolean equals = "vnd.android.document/directory".equals(cursor.getString(1));
                String string2 = cursor.getString(2);
                cursor.getLong(3);
                cursor.getInt(4);
                cursor.getLong(5);
                if (equals) {
                    appDirs.add(new DocumentRef(DocumentsContract.buildDocumentUriUsingTree(uri, string), string2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void start() {
        ScanLauncher.runAsync(this);
    }

    public final void scanSafTree() {
        SafTreeScanner.traceStart();
        for (String root : (List<String>) storageRoots) {
            DocumentFile treeRoot = toDocumentFile(PrefsHelper.getInstance(null).getContext(), root + "/Android/data");
            // Cleared per root because listChildren only appends; each root's directories are
            // submitted before the next root refills the list.
            appDirs.clear();
            listChildren(treeRoot.getUri(), context.getContentResolver());
            for (int i = 0; i < appDirs.size(); i++) {
                executor.submit(new SafTreeScanner((DocumentRef) appDirs.get(i), context.getContentResolver(), root, context, packageEntries, pathTemplates, extraPaths, maxDepth));
            }
        }
        // After shutdown, the tasks already submitted keep running but no new ones are accepted,
        // so the polling loop below ends once they all finish.
        executor.shutdown();
        while (!executor.isTerminated()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is printed and polling goes on, so this thread still waits for
                // every worker before marking the scan finished.
                e.printStackTrace();
            }
        }
        finished.set(true);
        SafTreeScanner.traceEnd();
    }

    public final void scanLegacy() {
        for (String root : (List<String>) storageRoots) {
            File dir = new File(root + "/Android/data");
            if (dir.exists()) {
                executor.submit(new FileScanner(dir, root, maxDepth, context));
            } else {
                // A root without Android/data is passed over.
                continue;
            }
        }
        executor.shutdown();
        while (!executor.isTerminated()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        finished.set(true);
    }

    @Override
    public void run() {
        // Reset first so that a caller polling the flag sees the scan as in progress until one of
        // the two paths completes.
        finished.set(false);
        // API R is Android 11, where this code uses the document tree instead of direct File
        // access to Android/data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            scanSafTree();
        } else {
            scanLegacy();
        }
    }
}
