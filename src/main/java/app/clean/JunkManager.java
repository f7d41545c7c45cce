/*
 * Collects scan results into eight fixed display groups and keeps a byte total for each category
 * of a cleaning screen. Each CleanTask that is found is wrapped in a node and sent by groupIndexOf
 * to a JunkTreeMerger group in junkGroups. Its size is added to totalSize and passed to the
 * abstract onGroupSizeChanged, keyed by the category code that mapGroupType returns. Listener
 * calls are posted to the UI thread through ScanLauncher.runOnUi, and pendingFlags limits
 * onCategoryDone to one call per category until the flags are reset. initGroups must run before
 * items arrive, since no node is stored while junkGroups is null; groupLock guards the list,
 * sizeLock the size map and jobLock the job map.
 */
package app.clean;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.renlavia.app.cleanmodule.R;
import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import app.event.ProgressEvent;
import app.config.PrefsHelper;
import app.helper.ScanLauncher;
import app.junk.JunkChildrenNode;
import app.junk.JunkDetailNode;
import app.junk.JunkItemNode;
import app.junk.JunkNode;
import app.junk.JunkTreeMerger;
import app.listener.CleanListener;
import app.model.CleanTask;
import app.model.JunkTotals;
import app.scan.ScanTaskBase;
import app.constants.StringConstants;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class JunkManager {

    public static final String TAG = JunkScanManager.class.getSimpleName();

    /**
     * Static, so it is shared by every instance. JunkScanManager.beginScan increments it once per
     * scan, and the listener calls and event handlers compare against it to match work to the scan
     * that produced it.
     */
    public static int scanId = 0;
    public long scannedSize = 0;

    /**
     * Holds eight JunkTreeMerger groups, built by initGroups and indexed by the slots that
     * groupIndexOf and toPageIndex return. It stays null until the first initGroups call.
     */
    public List junkGroups = null;
    public final Object groupLock = new Object();

    /**
     * Per-category flags cleared by resetStepFlags, keyed by the same codes 1 to 8 as groupSizes.
     */
    public SparseBooleanArray stepDone = new SparseBooleanArray();
    /**
     * Byte totals keyed by the category codes that mapGroupType returns. Values are stored as Long
     * and read back by getGroupSize.
     */
    public SparseArray groupSizes = new SparseArray();
    public final Object sizeLock = new Object();

    public long totalSize = 0;

    /**
     * Running scan jobs keyed by each job's getMode value. An entry is removed when its job
     * reports completion, and startJobs decides from the keys still present.
     */
    public SparseArray scanJobs = new SparseArray();
    public final Object jobLock = new Object();

    /**
     * Category codes whose onCategoryDone has already been sent in the current scan.
     */
    public SparseBooleanArray pendingFlags = new SparseBooleanArray();

    /**
     * Set in runScan and cleared only after the last job of that scan has reported.
     */
    public AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Listener for the current scan. Each posted Runnable reads it again, because it can be
     * cleared between posting and running.
     */
    public CleanListener callback;
    public Set packageSet;

    /**
     * Every path reported by a ScanProgressEvent is appended here.
     */
    public List scannedPaths = new ArrayList();

    /**
     * Routes the node to the group chosen from its task type. Returns false when the groups are
     * not built yet, the index is out of range, or add rejects the node. A detail node always
     * returns true once its group exists, because mergeDetail returns nothing.
     */
    public boolean addItem(JunkNode junkNode) {
        int typeIndex;

        // Computed before taking the lock, since it only reads the node's own task.
        typeIndex = groupIndexOf(junkNode);

        synchronized (groupLock) {
            if (junkGroups != null && junkGroups.size() > typeIndex) {
                // Exact class match, so a subclass of JunkDetailNode takes the add path
                // instead.
                if (junkNode.getClass() == JunkDetailNode.class) {
                    ((JunkTreeMerger) junkGroups.get(typeIndex)).mergeDetail((JunkDetailNode) junkNode);
                } else if (!((JunkTreeMerger) junkGroups.get(typeIndex)).add(junkNode)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Places the node at a given position in its group instead of appending it. The result of
     * addAt is ignored, so true only means the group existed.
     */
    public boolean insertItem(JunkNode junkNode, int position) {
        int typeIndex;

        typeIndex = groupIndexOf(junkNode);

        synchronized (groupLock) {
            if (junkGroups != null && junkGroups.size() > typeIndex) {
                ((JunkTreeMerger) junkGroups.get(typeIndex)).addAt(junkNode, position);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the whole batch straight to the group's items list without going through add or
     * mergeDetail. Returns false when the groups are missing or groupIndex is past the end.
     */
    public boolean addItemsToGroup(int groupIndex, List items) {
        synchronized (groupLock) {
            if (junkGroups == null || junkGroups.size() <= groupIndex) {
                return false;
            }
            ((JunkTreeMerger) junkGroups.get(groupIndex)).items.addAll(items);
        }
        return true;
    }

    /**
     * Maps a task type to its slot in junkGroups, and any unlisted type falls into slot 0 like
     * type 2. For every type listed here, toPageIndex(mapGroupType(t)) equals groupIndexOf(t); for
     * example, type 4 gives code 5, which gives slot 4.
     */
    public int groupIndexOf(JunkNode junkNode) {
        int typeIndex;
        switch (((CleanTask) junkNode.getData()).type) {
            case 1:
                typeIndex = 1;
                break;
            case 2:
                typeIndex = 0;
                break;
            case 4:
                typeIndex = 4;
                break;
            case 5:
                typeIndex = 2;
                break;
            case 10:
                typeIndex = 3;
                break;
            case 31:
                typeIndex = 5;
                break;
            case 32:
                typeIndex = 6;
                break;
            case 33:
                typeIndex = 7;
                break;
            default:
                typeIndex = 0;
        }
        return typeIndex;
    }

    /**
     * Converts a task type to the category code used as the key of groupSizes and pendingFlags and
     * sent to the listener; unlisted types give 0. For example, type 10 gives 4, the same key
     * onItemFoundCache uses when it reports size.
     */
    public int mapGroupType(int groupType) {
        switch (groupType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 5;
            case 5:
                return 3;
            case 10:
                return 4;
            case 31:
                return 6;
            case 32:
                return 7;
            case 33:
                return 8;
            default:
                break;
        }
        return 0;
    }

    /**
     * Turns a category code back into a junkGroups slot. Codes 0 and 2 both land in slot 0, and
     * any code outside 0 to 8 also gives 0.
     */
    public int toPageIndex(int groupType) {
        switch (groupType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Builds and fills a new list while holding groupLock, so addItem, insertItem and
     * getGroupItems cannot see a partly filled list. Slot order must stay in step with
     * groupIndexOf and toPageIndex. Slots 0 to 4 start selected and 5 to 7 unselected, and only
     * slots 0 to 3 start expanded.
     */
    public void initGroups() {
        synchronized (groupLock) {
            junkGroups = new ArrayList();

            JunkTreeMerger n0 = new JunkTreeMerger();
            JunkTotals group = new JunkTotals();
            group.titleRes = R.string.cm_cache_junk;
            group.totalSize = 0;
            n0.setData(group);
            n0.setSelected(true);
            n0.expand();
            junkGroups.add(0, n0);

            JunkTreeMerger n1 = new JunkTreeMerger();
            JunkTotals lv = new JunkTotals();
            lv.titleRes = R.string.cm_unuseless_apks;
            lv.totalSize = 0;
            n1.setData(lv);
            n1.setSelected(true);
            n1.expand();
            junkGroups.add(1, n1);

            JunkTreeMerger n2 = new JunkTreeMerger();
            JunkTotals detail = new JunkTotals();
            detail.titleRes = R.string.cm_redisual_junk;
            detail.totalSize = 0;
            n2.setData(detail);
            n2.setSelected(true);
            n2.expand();
            junkGroups.add(2, n2);

            JunkTreeMerger n3 = new JunkTreeMerger();
            JunkTotals summary = new JunkTotals();
            summary.titleRes = R.string.cm_ad_cache;
            summary.totalSize = 0;
            n3.setData(summary);
            n3.setSelected(true);
            n3.expand();
            junkGroups.add(3, n3);

            JunkTreeMerger n4 = new JunkTreeMerger();
            JunkTotals title = new JunkTotals();
            title.titleRes = R.string.cm_memory;
            title.totalSize = 0;
            n4.setData(title);
            n4.setSelected(true);
            n4.collapse();
            junkGroups.add(4, n4);

            JunkTreeMerger n5 = new JunkTreeMerger();
            JunkTotals rubbish = new JunkTotals();
            rubbish.titleRes = R.string.cm_big_file;
            rubbish.totalSize = 0;
            n5.setData(rubbish);
            n5.setSelected(false);
            n5.collapse();
            junkGroups.add(5, n5);

            JunkTreeMerger n6 = new JunkTreeMerger();
            JunkTotals internet = new JunkTotals();
            internet.titleRes = R.string.cm_internet_cache;
            internet.totalSize = 0;
            n6.setData(internet);
            n6.setSelected(false);
            n6.collapse();
            junkGroups.add(6, n6);

            JunkTreeMerger n7 = new JunkTreeMerger();
            JunkTotals appData = new JunkTotals();
            appData.titleRes = R.string.cm_app_data;
            appData.totalSize = 0;
            n7.setData(appData);
            n7.setSelected(false);
            n7.collapse();
            junkGroups.add(7, n7);
        }
    }

    public void reinitGroups() {
        initGroups();
    }

    /**
     * True when the path lies under "<root>/<packageDirName>" and the next path
     * segment is a key in the stored package map. Any exception is swallowed and the method
     * answers false.
     */
    public boolean isKeptCachePath(Context context, String filePath) {
        // pkgInstall is never cleared inside the loop, so once one root matches, the answer stays
        // true for the remaining roots. Example: when filePath is startPath followed by
        // "com.a/cache", the key checked is "com.a"; when the suffix has no slash, the whole
        // suffix is the key.
        List<String> applist;
        boolean trigPkg = false;
        boolean pkgInstall = false;
        try {
            applist = AppUtils.getCleanableDirs(context);
            for (String caches: applist) {
                String startPath = caches + File.separator + StringConstants.packageDirName;
                // The length check excludes a path exactly equal to startPath, which would leave
                // an empty key.
                if (filePath.startsWith(startPath) && filePath.length() > startPath.length()) {
                    String pathSuff = filePath.substring(startPath.length());
                    if (pathSuff.indexOf("/") == -1) {
                        if (PrefsHelper.getInstance(context).getPackageMap().containsKey(pathSuff)) {
                            pkgInstall = true;
                        }
                    } else {
                        String packageName = pathSuff.substring(0, pathSuff.indexOf("/"));
                        if (PrefsHelper.getInstance(context).getPackageMap().containsKey(packageName)) {
                            pkgInstall = true;
                        }
                    }
                    if (pkgInstall) {
                        trigPkg = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return trigPkg;
    }

    /**
     * Each on*Item wrapper stores the task first and then posts progress with the task's type, all
     * on the calling thread.
     */
    public void onSystemItem(CleanTask fileInfo) {
        onItemFoundCache(fileInfo);
        notifyProgress(fileInfo.type);
    }

    public void onApkItem(CleanTask fileInfo) {
        onItemFoundApk(fileInfo);
        notifyProgress(fileInfo.type);
    }

    public void onMemoryItem(CleanTask fileInfo) {
        onItemFoundMemory(fileInfo);
        notifyProgress(fileInfo.type);
    }

    public void onBigItem(CleanTask fileInfo) {
        onItemFoundDuplicate(fileInfo);
        notifyProgress(fileInfo.type);
    }

    public void onAdItem(CleanTask fileInfo) {
        onItemFoundGeneric(fileInfo);
        notifyProgress(fileInfo.type);
    }

    /**
     * Posts onProgress to the UI thread with the current scanId and the category code. Nothing is
     * posted while no listener is set.
     */
    public void notifyProgress(final int groupType) {
        final int viewType = mapGroupType(groupType);
        if (callback != null) {
            ScanLauncher.runOnUi(new Runnable() {
                @Override
                public void run() {
                    CleanListener listener = JunkManager.this.callback;
                    if (listener != null) {
                        listener.onProgress(JunkManager.scanId, viewType);
                    }
                }
            });
        }
    }

    /**
     * The flag is set even when no listener is attached, so a listener added later in the same
     * scan never hears about this category. Further calls for a flagged category are dropped until
     * resetPendingFlags or resetDoneFlags runs.
     */
    public void notifyStepOnce(final int groupType) {
        if (!pendingFlags.get(groupType)) {
            if (callback != null) {
                ScanLauncher.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        CleanListener listener = JunkManager.this.callback;
                        if (listener != null) {
                            listener.onCategoryDone(JunkManager.scanId, groupType);
                        }
                    }
                });
            }
            pendingFlags.put(groupType, true);
        }
    }

    /**
     * Sets every known key to false without removing it, so the keys seeded by resetDoneFlags stay
     * present.
     */
    public void resetPendingFlags() {
        synchronized (pendingFlags) {
            for (int i = 0; i < pendingFlags.size(); i++) {
                int type = pendingFlags.keyAt(i);
                pendingFlags.put(type, false);
            }
        }
    }

    /**
     * Zeroes every existing key. Keys never stored stay absent, and getGroupSize reports 0 for
     * them.
     */
    public void resetGroupSizes() {
        synchronized (sizeLock) {
            for (int i = 0; i < groupSizes.size(); i++) {
                int key = groupSizes.keyAt(i);
                groupSizes.put(key, (long) 0);
            }
        }
    }

    public void setGroupSize(int groupType, long size) {
        synchronized (sizeLock) {
            groupSizes.put(groupType, size);
        }
    }

    /**
     * Posts one ProgressEvent per still-registered job, built from its key and task id.
     * JunkScanManager subscribes to this event type in onScanJobFinish. This method takes no lock
     * itself; publishAll wraps it in jobLock.
     */
    public void publishJobs() {
        for (int i = 0; i < scanJobs.size(); i++) {
            int key = scanJobs.keyAt(i);
            EventBus.getDefault().post(new ProgressEvent(key, ((ScanTaskBase) scanJobs.valueAt(i)).getTaskId()));
        }
    }

    /**
     * Runs after a job has left scanJobs and announces each category whose listed job keys are all
     * absent. For example, once key 3 is gone category 5 is announced, while category 2 waits
     * until keys 1, 2 and 4 are all gone. notifyStepOnce makes repeated calls harmless.
     */
    public void startJobs() {
        synchronized (jobLock) {

            if (scanJobs.get(1) == null) {
                notifyStepOnce(1);
                notifyStepOnce(6);
                notifyStepOnce(7);
                notifyStepOnce(8);
            }

            if (scanJobs.get(3) == null) {
                notifyStepOnce(5);
            }

            if (scanJobs.get(1) == null && scanJobs.get(4) == null) {
                notifyStepOnce(3);
                notifyStepOnce(4);
            }

            if (scanJobs.get(1) == null && scanJobs.get(2) == null && scanJobs.get(4) == null) {
                notifyStepOnce(2);
            }
        }
    }

    /**
     * Only selected tasks count. A node is built only for nodeKind 2, but the size is added to
     * totalSize and to category 4 for every selected task, whether or not addItem accepted the
     * node.
     */
    public void onItemFoundCache(CleanTask cacheInfo) {
        JunkNode entryNode;
        if (cacheInfo.selected) {
            if (cacheInfo.nodeKind == 2) {
                entryNode = new JunkItemNode();
                entryNode.setData(cacheInfo);
                entryNode.setSelected(true);
                addItem(entryNode);
            }

            totalSize += cacheInfo.size;
            onGroupSizeChanged(4, cacheInfo.size);
        }
    }

    /**
     * The node keeps the task's own selection state. The size counts only when addItem accepted
     * the node, so a task that arrives before initGroups adds nothing.
     */
    public void onItemFoundApk(CleanTask apkInfo) {
        JunkNode detailNode = new JunkItemNode();
        detailNode.setData(apkInfo);
        detailNode.setSelected(apkInfo.selected);
        if (addItem(detailNode)) {
            totalSize += apkInfo.size;
            onGroupSizeChanged(1, apkInfo.size);
        }
    }

    /**
     * Rows of nodeKind 2 with category 1 or 7 always go to the head. A category 41 row goes just
     * after a leading 1/7 row, or to the head otherwise. For example, with group 0 holding
     * [category 7 row, X], a 41 row lands at index 1. Group 0 is read directly because groupIndexOf
     * sends type 2, the type the subclass routes here, to group 0.
     */
    public void onItemFoundMemory(CleanTask memoryInfo) {
        JunkNode treeNode;
        if (memoryInfo.selected) {
            if (memoryInfo.nodeKind == 2) {
                treeNode = new JunkItemNode();
                treeNode.setData(memoryInfo);
                treeNode.setSelected(true);
                if (junkGroups != null && junkGroups.size() > 0) {
                    if (memoryInfo.category == 1 || memoryInfo.category == 7) {
                        // Category 1 and 7 rows get a fixed label as both packageName and title
                        // before insertion.
                        memoryInfo.packageName = "\u7cfb\u7edf\u7f13\u5b58";
                        memoryInfo.title = "\u7cfb\u7edf\u7f13\u5b58";
                        insertItem(treeNode, 0);
                    } else if (memoryInfo.category == 41) {
                        // If slot 0 is still empty, the row goes through addItem instead of a
                        // positional insert.
                        if (((JunkTreeMerger) junkGroups.get(0)).items.size() == 0) {
                            memoryInfo.packageName = StringConstants.cacheItemLabel;
                            memoryInfo.title = StringConstants.cacheItemLabel;
                            addItem(treeNode);
                        } else if (((CleanTask) ((JunkNode) ((JunkTreeMerger) junkGroups.get(0)).items.get(0)).getData()).category == 1 || ((CleanTask) ((JunkNode) ((JunkTreeMerger) junkGroups.get(0)).items.get(0)).getData()).category == 7) {
                            memoryInfo.packageName = StringConstants.cacheItemLabel;
                            memoryInfo.title = StringConstants.cacheItemLabel;
                            insertItem(treeNode, 1);
                        } else {
                            memoryInfo.packageName = StringConstants.cacheItemLabel;
                            memoryInfo.title = StringConstants.cacheItemLabel;
                            insertItem(treeNode, 0);
                        }
                    } else {
                        addItem(treeNode);
                    }
                }
            } else {
                // Any nodeKind other than 2 becomes a detail node. Because its class is exactly
                // JunkDetailNode, addItem merges it through mergeDetail instead of adding it.
                treeNode = new JunkDetailNode();
                if (memoryInfo.category == 1) {
                    memoryInfo.packageName = "\u7cfb\u7edf\u7f13\u5b58";
                    memoryInfo.title = "\u7cfb\u7edf\u7f13\u5b58";
                    // one detail row per entry of the task
                    for (Object detailEntry: memoryInfo.details) {
                        JunkListDetail junkListDetail = createDetail(null);
                        ((JunkDetailNode) treeNode).addDetail(junkListDetail);
                    }
                }
                treeNode.setData(memoryInfo);
                treeNode.setSelected(true);
                addItem(treeNode);
            }
            // The size is counted for every selected task, including rows not stored because
            // junkGroups was missing.
            totalSize += memoryInfo.size;
            onGroupSizeChanged(2, memoryInfo.size);
        }
    }

    /**
     * Rows in slot 4 are unique per packageName. Every existing child with the same name has its
     * size raised in place and the group total grows, instead of a second row being added. A new
     * package goes to the head when pinned and is appended otherwise. Nothing happens before slot
     * 4 exists, and totalSize is not changed here.
     */
    public void onItemFoundDuplicate(CleanTask duplicateInfo) {
        List<JunkNode> items;
        if (duplicateInfo.selected) {
            JunkNode duplicateNode = new JunkItemNode();
            duplicateNode.setData(duplicateInfo);
            duplicateNode.setSelected(true);
            boolean found = false;
            if (junkGroups != null && junkGroups.size() > 4) {
                items = (List<JunkNode>) ((JunkTreeMerger) junkGroups.get(4)).children;
                for (JunkNode item: items) {
                    if (((CleanTask) item.getData()).packageName.equals(duplicateInfo.packageName)) {
                        ((CleanTask) item.getData()).size += duplicateInfo.size;
                        found = true;
                    }
                }
                if (!found) {
                    if (((CleanTask) duplicateNode.getData()).pinned) {
                        insertItem(duplicateNode, 0);
                    } else {
                        addItem(duplicateNode);
                    }
                } else {
                    JunkTotals junkTotals = (JunkTotals) ((JunkTreeMerger) junkGroups.get(4)).getData();
                    junkTotals.totalSize += duplicateInfo.size;
                }
                onGroupSizeChanged(5, duplicateInfo.size);
            }
        }
    }

    /**
     * Builds a row whose single child is the task's path. Its size counts toward category 3 only
     * when addItem accepted the row.
     */
    public void onItemFoundGeneric(CleanTask cacheInfo) {
        JunkChildrenNode detailNode = new JunkChildrenNode();
        detailNode.setData(cacheInfo);
        detailNode.setSelected(true);
        detailNode.getChildren().add(cacheInfo.path);
        if (addItem(detailNode)) {
            totalSize += cacheInfo.size;
            onGroupSizeChanged(3, cacheInfo.size);
        }
    }

    /**
     * Clears the step flags for the eight category codes 1 to 8.
     */
    public void resetStepFlags() {
        stepDone.put(1, false);
        stepDone.put(2, false);
        stepDone.put(5, false);
        stepDone.put(3, false);
        stepDone.put(4, false);
        stepDone.put(6, false);
        stepDone.put(7, false);
        stepDone.put(8, false);
    }

    /**
     * Every list element must be a JunkDetailNode carrying a CleanTask, or the cast throws. The
     * batch sum goes to totalSize and category 6 even when addItemsToGroup returned false; for two
     * items of size 100 and 50, both grow by 150. Type 31 maps to code 6, matching the size key.
     */
    public void onInternetCacheFinish(List list) {
        addItemsToGroup(5, list);
        long batchSize = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            batchSize += ((CleanTask) ((JunkNode) ((JunkDetailNode) it.next())).getData()).size;
        }
        totalSize += batchSize;
        onGroupSizeChanged(6, batchSize);
        notifyProgress(31);
    }

    /**
     * Same pattern as the batch above, into slot 6 and category 7; type 32 maps to code 7.
     */
    public void onAppDataFinish(List list) {
        addItemsToGroup(6, list);
        long batchSize = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            batchSize += ((CleanTask) ((JunkNode) ((JunkDetailNode) it.next())).getData()).size;
        }
        totalSize += batchSize;
        onGroupSizeChanged(7, batchSize);
        notifyProgress(32);
    }

    /**
     * Same pattern into slot 7 and category 8; type 33 maps to code 8.
     */
    public void onBigFilesFinish(List list) {
        addItemsToGroup(7, list);
        long batchSize = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            batchSize += ((CleanTask) ((JunkNode) ((JunkDetailNode) it.next())).getData()).size;
        }
        totalSize += batchSize;
        onGroupSizeChanged(8, batchSize);
        notifyProgress(33);
    }

    /**
     * Seeds all eight category keys with false or zero. resetPendingFlags and resetGroupSizes only
     * walk keys that already exist, so they rely on this seeding.
     */
    public void resetAll() {
        resetStepFlags();
        resetGroupSizeMap();
        resetDoneFlags();
    }

    public void resetGroupSizeMap() {
        synchronized (sizeLock) {
            groupSizes.put(1, (long) 0L);
            groupSizes.put(2, (long) 0L);
            groupSizes.put(5, (long) 0L);
            groupSizes.put(3, (long) 0L);
            groupSizes.put(4, (long) 0L);
            groupSizes.put(6, (long) 0L);
            groupSizes.put(7, (long) 0L);
            groupSizes.put(8, (long) 0L);
        }
    }

    public void resetDoneFlags() {
        synchronized (pendingFlags) {
            pendingFlags.put(1, false);
            pendingFlags.put(2, false);
            pendingFlags.put(5, false);
            pendingFlags.put(3, false);
            pendingFlags.put(4, false);
            pendingFlags.put(6, false);
            pendingFlags.put(7, false);
            pendingFlags.put(8, false);
        }
    }

    /**
     * Receives a category code from mapGroupType and the size to add to it; the subclass decides
     * how the new total is stored.
     */
    public abstract void onGroupSizeChanged(int groupType, long diff);

    public JunkListDetail createDetail(Object detailBean) {

        JunkListDetail detail = new JunkListDetail();
        detail.selected = true;
        throw null;
    }
}
