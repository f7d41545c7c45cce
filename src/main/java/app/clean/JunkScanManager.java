/*
 * Runs a cleaning scan as a process-wide singleton and feeds its results into the JunkManager
 * groups. startScan hands off to runScan, which on a background thread loads rule maps, builds one
 * scan job per bit set in mode, resets state through beginScan and registers the jobs under
 * jobLock. Jobs report back over EventBus: item events reach the on*Item handlers, batch events
 * reach the *Finish handlers, and each ProgressEvent removes its job until none remain and
 * onScanFinished is posted. Item, batch and job events whose scanId differs from the current one
 * are dropped, so late events from an earlier scan cannot touch the new groups.
 */
package app.clean;

import android.content.Context;

import app.event.DetailsEvent;
import app.event.JunkItemEvent;
import app.event.ProgressEvent;
import app.event.ScanProgressEvent;
import app.config.AppConfig;
import app.helper.ScanLauncher;
import app.junk.JunkTreeMerger;
import app.listener.CleanListener;
import app.model.CleanTask;
import app.scan.FileCleanTask;
import app.scan.JunkScanner;
import app.scan.JunkScanner2;
import app.scan.ListCleanTask;
import app.scan.ScanTaskBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkScanManager extends JunkManager {

    public static JunkScanManager instance;

    /**
     * 应用context
     */
    public static Context appContext;

    /**
     * Registers with EventBus before seeding the category keys. The isRegistered guard avoids the
     * exception EventBus throws on a second registration.
     */
    public JunkScanManager() {
        super();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resetAll();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Double-checked creation. Only the first caller's context is stored, and contexts passed
     * later are ignored.
     */
    public static JunkScanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JunkScanManager.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new JunkScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false while a scan is running. Otherwise the work starts asynchronously, and true
     * only means it was scheduled.
     */
    public boolean startScan(int mode, CleanListener callback) {
        if (scanning.get()) {
            return false;
        }
        runScan(mode, callback);
        return true;
    }

    /**
     * The counter is bumped first so that events from the previous scan are rejected from here on.
     * Then totals, groups and done-flags are cleared for the new scan.
     */
    public void beginScan() {
        scanId++;
        totalSize = 0;
        resetGroupSizes();
        reinitGroups();
        resetPendingFlags();
        if (callback != null) {
            callback.onScanReset(scanId);
        }
    }

    /**
     * mode is a bit set: bit 1 adds JunkScanner, 4 adds FileCleanTask, 8 adds JunkScanner2 and
     * 0x10 adds ListCleanTask. For example, mode 5 yields the first two jobs. All jobs share
     * rootDirs and the skippedPaths set created here.
     */
    public void runScan(final int mode, final CleanListener callback) {
        scanning.set(true);
        ScanLauncher.runAsync(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().loadRules(getAppContext());
                AppConfig.getInstance().loadPathRules(getAppContext());
                List rootDirs = AppUtils.getCleanableDirs(getAppContext());
                Map cacheRules = AppConfig.getInstance().getCacheRules();
                HashSet resultPaths = new HashSet();
                HashSet skippedPaths = new HashSet();
                Map packageRules = AppConfig.getInstance().getPackageRules();
                Map apkRules = AppConfig.getInstance().getApkRules();
                Map pathRules = AppConfig.getInstance().getPathRules();
                Map folderRules = AppConfig.getInstance().getFolderRules();
                Map fileRules = AppConfig.getInstance().getFileRules();
                Map keepRules = AppConfig.getInstance().getKeepRules();
                Map extraRules = AppConfig.getInstance().getExtraRules();
                List jobs = new ArrayList();
                if ((mode & 1) > 0) {
                    JunkScanner junkScanner = new JunkScanner(getAppContext());
                    junkScanner.setExtraPaths(resultPaths);
                    junkScanner.setRootDirs(rootDirs);
                    junkScanner.setRuleMap(cacheRules);
                    junkScanner.setPathRules(pathRules);
                    junkScanner.setExcludedPaths(skippedPaths);
                    junkScanner.setIconMap(packageRules);
                    junkScanner.setNameMap(folderRules);
                    junkScanner.setOwnerMap(fileRules);
                    junkScanner.setLabelMap(keepRules);
                    junkScanner.setDetailMap(extraRules);
                    jobs.add(junkScanner);
                }
                if ((mode & 4) > 0) {
                    FileCleanTask residualScanner = new FileCleanTask(getAppContext());
                    residualScanner.setRootDirs(rootDirs);
                    residualScanner.setExcludedPaths(skippedPaths);
                    residualScanner.setFirstLevelRules(packageRules);
                    residualScanner.setPkgTemplates(pathRules);
                    residualScanner.setDirectRules(folderRules);
                    residualScanner.setFileRules(fileRules);
                    residualScanner.setSecondLevelRules(keepRules);
                    residualScanner.setThirdLevelRules(extraRules);
                    jobs.add(residualScanner);
                }
                if ((mode & 8) > 0) {
                    JunkScanner2 apkScanner = new JunkScanner2(getAppContext());
                    apkScanner.setRootDirs(rootDirs);
                    apkScanner.setExcludedPaths(skippedPaths);
                    apkScanner.setFileRules(fileRules);
                    apkScanner.setDirectoryRules(apkRules);
                    jobs.add(apkScanner);
                }
                if ((mode & 0x10) > 0) {
                    jobs.add(new ListCleanTask(getAppContext()));
                }
                // onScanJobFinish needs jobLock, so holding it here means no job can be removed
                // before every job is in scanJobs. Each job receives the new scanId before
                // register() is called.
                synchronized (jobLock) {
                    beginScan();
                    JunkScanManager.this.callback = callback;
                    scanJobs.clear();
                    for (ScanTaskBase job : (List<ScanTaskBase>) jobs) {
                        scanJobs.put(job.getMode(), job);
                        job.setTaskId(scanId);
                        job.register();
                    }
                    notifyFinished();
                }
            }
        });
    }

    public Set getPackageSet() {
        return packageSet;
    }

    public int getScanId() {
        return scanId;
    }

    /**
     * Returns a copy made under groupLock, so callers can iterate it while scan threads keep
     * adding. The array of nulls gives the copy the source's size, which Collections.copy
     * requires.
     */
    public List getGroupItems(int groupType) {
        synchronized (groupLock) {
            if (junkGroups == null) {
                return new ArrayList();
            }
            ArrayList cloneList;
            List itemList = ((JunkTreeMerger) junkGroups.get(toPageIndex(groupType))).items;
            cloneList = new ArrayList(Arrays.asList(new Object[itemList.size()]));
            Collections.copy(cloneList, itemList);
            return cloneList;
        }
    }

    /**
     * A category with no entry reads as 0.
     */
    public long getGroupSize(int groupType) {
        if (groupSizes.get(groupType) != null) {
            return ((Long) groupSizes.get(groupType)).longValue();
        }
        return 0;
    }

    /**
     * Posts onScanStarted with the current scanId to the UI thread; runScan calls it after all
     * jobs are registered.
     */
    public void notifyFinished() {
        if (callback != null) {
            ScanLauncher.runOnUi(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(scanId);
                }
            });
        }
    }

    public void publishAll() {
        synchronized (jobLock) {
            publishJobs();
        }
    }

    @Override
    public void finalize() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adds the delta to the stored category size; a missing category starts from 0. Item events
     * arrive on several threads at once, hence synchronized.
     */
    @Override
    public synchronized void onGroupSizeChanged(int groupType, long diff) {
        setGroupSize(groupType, getGroupSize(groupType) + diff);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onScanJobFinish(ProgressEvent event) {
        if (event.scanId != scanId) {
            return;
        }
        synchronized (jobLock) {
            if (scanJobs.get(event.jobId) == null) {
                return;
            }
            scanJobs.remove(event.jobId);
            startJobs();

            if (scanJobs.size() == 0 && callback != null) {
                final int snapshot = scanId;
                ScanLauncher.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onScanFinished(scanId);
                        }
                        if (snapshot == scanId) {
                            callback = null;
                            scanning.set(false);
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSucScanOneItem(JunkItemEvent event) {
        if (event.scanId != scanId) {
            return;
        }
        CleanTask cleanTask = event.getItem();
        switch (cleanTask.type) {
            case 1:
                onApkItem(cleanTask);
                return;
            case 2:
                onMemoryItem(cleanTask);
                return;
            case 3:
                return;
            case 4:
                onBigItem(cleanTask);
                return;
            case 5:
                if (event.getItem().path != null &&
                        isKeptCachePath(appContext, event.getItem().path)) {
                    return;
                } else {
                    onAdItem(cleanTask);
                    return;
                }
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                return;
            case 10:
                onSystemItem(cleanTask);
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onAppDataScanFinish(DetailsEvent event) {
        if (event.scanId != scanId) {
            return;
        }

        List itemsList = event.getItems();
        switch (event.getType()) {
            case 1:
                onInternetCacheFinish(itemsList);
                return;
            case 2:
                onAppDataFinish(itemsList);
                return;
            case 3:
                onBigFilesFinish(itemsList);
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSucScanOnePath(ScanProgressEvent event) {
        this.scannedPaths.add(event.path);
        CleanListener listener = callback;
        if (listener != null) {
            listener.onPathScanned(scanId, event.path);
        }
    }

}
