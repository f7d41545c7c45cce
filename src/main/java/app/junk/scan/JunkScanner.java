/*
 * Scans the Android/data folder of each storage root through the Storage Access Framework and
 * gathers the junk found under app folders. For each root, run lists the app directories and turns
 * each into one or more ScanTask objects on the shared queue. It then starts 25 JunkScanThread
 * workers for that root and passes itself to each one. After waiting on a WorkerJoiner through a
 * single-thread executor, it posts totals and details over EventBus tagged with scanId, queues
 * stop tasks and sets the shared finished flag.
 */
package app.junk.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import app.clean.AppUtils;
import app.event.DetailsEvent;
import app.event.JunkItemEvent;
import app.junk.JunkDetailNode;
import app.config.AppConfig;
import app.model.CleanTask;
import app.settings.NameLists;
import app.constants.StringConstants;
import app.util.DeviceUtils;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫描各存储根目录下 Android/data 中的应用目录，通过 DocumentsContract 访问
 */
public class JunkScanner extends Thread {
    /**
     * Shared with the caller, and set to true only as the last step of run.
     */
    public AtomicBoolean finished;
    /**
     * Work queue read by every worker started in run; scanChildDirs fills it, and the stop tasks
     * at the end of run go on it too.
     */
    public BlockingQueue queue = new LinkedBlockingQueue();
    /**
     * Holds every worker thread started across all roots, so its size ends at 25 times the number
     * of roots.
     */
    public List workers;
    public WorkerJoiner resultCollector;
    public Context context;
    public List rootPaths;
    /**
     * Maps a package name to a list of AppConfig.FileRule; only rules whose path contains
     * Android/data are passed on to tasks.
     */
    public Map pathRules;
    /**
     * Keys are path templates; those containing {pkg_name} become PackagePath entries for each app
     * folder. This map must be non-null whenever an app has no junk rule, because it is iterated
     * without a check.
     */
    public Map dataPathRules;
    public int scanId;
    /**
     * Maps a package name to its accumulated CleanTask, filled by addPackageJunk and posted at the
     * end of run.
     */
    public Map junkItems;
    /**
     * Maps a package name to a list of AppConfig.DirRule; having an entry here selects the
     * single-list task instead of the path-based one.
     */
    public Map junkRules;
    public ExecutorService executor;

    /**
     * This map and the next two are keyed by package name, and each hit adds an extra task in mode
     * 1, 2 or 3 respectively.
     */
    public Map cacheRules;
    public Map obbRules;
    public Map dataRules;

    /**
     * Maps a detail type to the per-package nodes built by addDetail; only non-empty lists are
     * posted in run.
     */
    public Map<Integer, List<JunkDetailNode>> detailsByType;

    public JunkScanner(Context context, List rootPaths, Map pathRules, Map dataPathRules, Map junkRules, Map cacheRules, Map obbRules, Map dataRules, int scanId, AtomicBoolean finished) {
        this.workers = new ArrayList();
        // Used only to run the WorkerJoiner, so that run can block on its Future.
        this.executor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.rootPaths = rootPaths;
        this.pathRules = pathRules;
        this.dataPathRules = dataPathRules;
        this.scanId = scanId;
        this.junkRules = junkRules;
        this.junkItems = new HashMap();
        this.finished = finished;
        this.cacheRules = cacheRules;
        this.obbRules = obbRules;
        this.dataRules = dataRules;
        this.detailsByType = new HashMap<>();
    }

    /**
     * Groups details first by type and then by package. It creates the list and the package node
     * on first use, and adds each new item's size to the node's CleanTask total. Synchronized on
     * the scanner, so calls from several threads are serialized.
     */
    public synchronized void addDetail(int type, JunkListDetail item) {
        JunkDetailNode node = null;
        List<JunkDetailNode> ls = detailsByType.get(type);
        if (ls != null) {
            for (JunkDetailNode n : ls) {
                // The package match ignores case, and a node with null data never matches.
                if (n.getData() != null && ((CleanTask) n.getData()).packageName.equalsIgnoreCase(item.packageName)) {
                    node = n;
                    break;
                }
            }
        }
        if (ls == null) {
            ls = new ArrayList<>();
            detailsByType.put(type, ls);
        }
        if (node == null) {
            node = new JunkDetailNode();
            CleanTask cleantask = new CleanTask(type, item.packageName, item.title, 0L, false, item.appName, item.path, null);
            node.setData(cleantask);
            node.setSelected(false);
            ls.add(node);
        }
        List<JunkListDetail> children = node.getChildren();
        boolean b = false;
        boolean isInsert = false;
        JunkListDetail target_detail = null;
        // The first child that matches either the path or the name decides the outcome, because
        // both checks break out of the loop.
        for (JunkListDetail d : children) {
            if (item.path.equalsIgnoreCase(d.path)) {
                b = true;
                break;
            }
            if (item.name.equalsIgnoreCase(d.name)) {
                isInsert = true;
                target_detail = d;
                break;
            }
        }
        // Example: children hold {name "cache", path "/a"}. An item {name "cache", path "/b", size
        // 10} adds 10 to that child and 10 to the node. An item with path "/a" changes nothing.
        if (!b) {
            if (isInsert) {
                target_detail.size += item.size;
            } else {
                children.add(item);
            }
            ((CleanTask) node.getData()).size += item.size;
        }
    }

    /**
     * Keeps one CleanTask per package: the first call creates it with the given size, and later
     * calls only add to its size. Synchronized for the same reason as addDetail.
     */
    public synchronized void addPackageJunk(String pkgName, long size, String path, String appName, String xmlPkgName, boolean clean, String constCleanTips) {
        CleanTask cleanTask = (CleanTask) this.junkItems.get(pkgName);
        if (cleanTask == null) {
            // Only the first call sets the app name, the cleanable flag and the tips; a null
            // appName falls back to a constant.
            cleanTask = new CleanTask(2, null, size, xmlPkgName, 2, true, appName == null ? StringConstants.fallbackAppName : appName, path, pkgName, null);
            cleanTask.cleanable = clean;
            cleanTask.cleanTips = constCleanTips;
            this.junkItems.put(pkgName, cleanTask);
        } else {
            cleanTask.size += size;
        }
    }

    public final Uri getDocumentUri(String str) {
        return getDocumentFile(this.context, str).getUri();
    }

    public final DocumentFile getDocumentFile(Context context, String str) {
        if (str.endsWith("/"))
            str = str.substring(0, str.length() - 1);
        // Example: "/storage/emulated/0/Android/data/com.x/" loses its trailing slash and its
        // prefix, becoming "Android/data/com.x", and then "primary%3AAndroid%2Fdata%2Fcom.x" after
        // the document segment.
        final String s1 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/" + ("primary%3A" + str.replace("/storage/emulated/0/", "").replace("/", "%2F"));
        final Uri uri1 = Uri.parse(s1);
        final DocumentFile dfile = DocumentFile.fromTreeUri(context, uri1);
        return dfile;
    }

    /**
     * Returns true when the name contains any entry of NameLists.singleNameList(), ignoring case;
     * a null name returns false.
     */
    public boolean isSkipped(String fileName) {
        if (fileName == null) return false;
        for (String dataString : (List<String>) NameLists.singleNameList()) {
            if (fileName.toLowerCase().contains(dataString.toLowerCase()))
                return true;
        }
        return false;
    }

    public final void scanChildDirs(Uri uri, ContentResolver resolver) {
        Cursor query = null;
        try {
            // Lists the direct children of the tree document. Any exception, including one from a
            // queue put, ends the listing early and is only printed.
            query = resolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri)), null, null, null, null);
            while (query.moveToNext()) {
                // Column 0 is read as the document id, column 1 as the MIME type and column 2 as
                // the name, which is used as the package name.
                String documentId = query.getString(0);
                boolean isDirectory = "vnd.android.document/directory".equals(query.getString(1));
                String pkgName = query.getString(2);
                if (isDirectory) {
                    String label;
                    Uri childUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
                    String appLabel = AppUtils.getAppLabel(this.context, pkgName);
                    if (TextUtils.isEmpty(appLabel)) {
                        label = StringConstants.fallbackLabel;
                    } else {
                        label = appLabel;
                    }
                    // The label is sanitized and stripped of all whitespace before formatting, so
                    // "My App" becomes "MyApp".
                    String displayName = String.format(StringConstants.displayNameFormat, DeviceUtils.sanitizeText(label).replaceAll("\\s*", ""));
                    // Each rule list is copied, so every task holds its own list.
                    if (this.cacheRules != null && this.cacheRules.get(pkgName) != null) {
                        List ls = (List) this.cacheRules.get(pkgName);
                        List rules = new ArrayList();
                        Iterator iterator = ls.iterator();
                        // 将规则列表中的每个元素复制到 rules
                        while (iterator.hasNext()) {
                            rules.add(iterator.next());
                        }
                        this.queue.put(new ScanTask(childUri, pkgName, displayName, pkgName, rules, 1));
                    }
                    if (this.obbRules != null && this.obbRules.get(pkgName) != null) {
                        List ls = (List) this.obbRules.get(pkgName);
                        List rules = new ArrayList();
                        Iterator iterator = ls.iterator();
                        while (iterator.hasNext()) {
                            rules.add(iterator.next());
                        }
                        this.queue.put(new ScanTask(childUri, pkgName, displayName, pkgName, rules, 2));
                    }
                    if (this.dataRules != null && this.dataRules.get(pkgName) != null) {
                        List ls = (List) this.dataRules.get(pkgName);
                        List rules = new ArrayList();
                        Iterator iterator = ls.iterator();
                        while (iterator.hasNext()) {
                            rules.add(iterator.next());
                        }
                        this.queue.put(new ScanTask(childUri, pkgName, displayName, pkgName, rules, 3));
                    }
                    // With no junk rule, the task gets the Android/data file rules and the
                    // expanded path templates through the two-list constructor.
                    if (this.junkRules == null || this.junkRules.get(pkgName) == null) {
                        List packagePaths = new ArrayList();
                        for (Map.Entry entry : (Set<Map.Entry>) this.dataPathRules.entrySet()) {
                            // Example: the key "Android/data/{pkg_name}/cache" with pkgName com.x
                            // yields "Android/data/com.x/cache".
                            if (((String) entry.getKey()).contains("{pkg_name}")) {
                                packagePaths.add(new PackagePath(pkgName, ((String) entry.getKey()).replace("{pkg_name}", pkgName)));
                            }
                        }
                        List fileRules = new ArrayList();
                        if (!(this.pathRules == null || this.pathRules.get(pkgName) == null)) {
                            for (AppConfig.FileRule fileRule : (List<AppConfig.FileRule>) this.pathRules.get(pkgName)) {
                                if (fileRule.path.contains("Android/data"))
                                    fileRules.add(fileRule);
                            }
                        }
                        this.queue.put(new ScanTask(childUri, pkgName, displayName, pkgName, fileRules, packagePaths));
                    } else {
                        List ls = (List) this.junkRules.get(pkgName);

                        for (AppConfig.DirRule dirRule : (List<AppConfig.DirRule>) ls) {
                            // Edits the shared rule objects in place; repeating it is harmless,
                            // because the marker is already gone.
                            dirRule.pattern = dirRule.pattern.replace("<<<", "");
                        }
                        this.queue.put(new ScanTask(childUri, pkgName, displayName, pkgName, ls));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public final void postDetails(int type, List details) {
        DetailsEvent detailsEvent = new DetailsEvent(type, details, this.scanId);
        EventBus.getDefault().post(detailsEvent);
    }

    public void postJunkItem(CleanTask junkItem) {
        // Items whose title matches the skip list are never posted.
        if (!isSkipped(junkItem.title)) {
            JunkItemEvent junkItemEvent = new JunkItemEvent(junkItem, this.scanId);
            EventBus.getDefault().post(junkItemEvent);
        }
    }

    @Override
    public void run() {
        ContentResolver content = this.context.getContentResolver();
        JunkScanThread.release();
        for (String pathString : (List<String>) this.rootPaths) {
            // Each root is listed before its workers start, so its tasks are already queued when
            // they begin.
            scanChildDirs(getDocumentUri(pathString + "/Android/data"), content);
            int i = 0;
            // Starts 25 workers for every root, each given that root's path and this scanner.
            while (i < 25) {
                Thread worker = new JunkScanThread(this.queue, this.context, pathString, this, this.scanId);
                this.workers.add(worker);
                worker.start();
                i++;
            }
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        this.resultCollector = new WorkerJoiner(this.workers);
        // The Boolean true is only the Future's result, and get blocks until the joiner finishes
        // or fails.
        Future submit = this.executor.submit(this.resultCollector, new Boolean(true));
        try {
            submit.get();
        } catch (ExecutionException e3) {
            e3.printStackTrace();
        } catch (InterruptedException e4) {
            e4.printStackTrace();
        } finally {
            // Because this is in finally, results are posted even if waiting failed or was
            // interrupted; only packages with a total above zero are sent.
            for (Map.Entry entry : (Set<Map.Entry>) this.junkItems.entrySet()) {
                if (((CleanTask) entry.getValue()).size > 0L) {
                    postJunkItem((CleanTask) entry.getValue());
                }
            }
            for (Map.Entry<Integer, List<JunkDetailNode>> value : this.detailsByType.entrySet()) {
                if (value.getValue().size() > 0) {
                    postDetails(value.getKey(), value.getValue());
                }
            }
            int i = 0;
            while (i < this.workers.size()) {
                // Queues one stop task per worker created, marked by the "work_stop" URI and null
                // fields.
                this.queue.add(new ScanTask(Uri.parse("work_stop"), null, null, null, (List) null));
                i++;
            }
        }
        JunkScanThread.prepare();
        // Set after prepare, as the final step.
        this.finished.set(true);
    }
}
