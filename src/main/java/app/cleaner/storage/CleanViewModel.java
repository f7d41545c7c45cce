/*
 * Runs a junk scan and then a clean for one screen, keeping a list of section header items and
 * publishing sizes and states through LiveData. startClean starts a JunkScanManager scan and, when
 * usage-stats permission is granted, a CacheScanManager scan. While categories finish,
 * onCategoryDone fills in the section headers. onScanFinished and the cache callback both go
 * through startCleanIfReady, which calls startScan once neither scan is still running;
 * loadScanResults then builds every section's children and the totals on a background thread.
 * recalculateSelection re-sums the selection after toggles, and beginClean snapshots the sections,
 * runs a countdown animation and, 500 ms later, passes each selected node to JunkCleaner.
 */
package app.cleaner.storage;

import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.cleaner.util.AppInfoManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.MemoryUtils;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;
import app.cleaner.util.TaskExecutor;
import app.clean.JunkCleaner;
import app.clean.JunkScanManager;
import app.cleaner.model.CleanItem;
import app.constants.StringConstants;
import app.junk.JunkChildrenNode;
import app.junk.JunkNode;
import app.services.CacheScanManager;
import app.services.CleanStateManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.CleanTask;

import app.listener.CleanListener;

import app.scan.ScanListener;

public class CleanViewModel extends ViewModel implements ScanListener, CleanListener {
    /**
     * Section header items whose list index equals their rank: four entries, or five when the
     * system-cache section is built.
     */
    public final ArrayList sectionItems = new ArrayList<>();
    public boolean scanComplete;
    public boolean cleaning;
    /**
     * Sum of every category plus autoCleanSize and appCacheSize, set in loadScanResults;
     * selectedSize starts equal to it and is later re-summed from the selected children.
     */
    public long totalSize;
    public long selectedSize;
    public long remainingSize;
    /**
     * Countdown length computed in runCleanAnimation; dividing it by 100 gives the number of 100
     * ms display ticks.
     */
    public long progressSteps;
    public CacheScanManager scanTask;
    public CleanItem appCacheItem = null;
    public CleanItem memoryItem = null;
    /**
     * Filled only by the CacheScanManager callback, so it stays 0 when usage-stats permission is
     * missing.
     */
    public long appCacheSize;
    public long autoCleanSize;
    public long lastCleanTime;
    public boolean extraScanEnabled = false;
    public ArrayList scanResults;
    /**
     * Set when the junk scan finishes; startCleanIfReady reads it to decide whether results can be
     * loaded.
     */
    public AtomicBoolean pendingRefresh;
    public boolean paused = false;
    /**
     * Read once by initSections during construction, so it decides whether the fifth section
     * exists at all.
     */
    public boolean includeSystemCache = true;
    /**
     * Ends up holding the selection state of the last child in the rank-4 section after
     * recalculateSelection.
     */
    public boolean systemCacheSelected = true;
    public MutableLiveData totalSizeText = new MutableLiveData<>("0.0KB");
    public MutableLiveData sizeValueText = new MutableLiveData<>("0.0");
    public MutableLiveData sizeUnitText = new MutableLiveData<>("KB");
    public MutableLiveData message = new MutableLiveData<>("");
    public final MutableLiveData hasJunk = new MutableLiveData<>();
    /**
     * Starts at -1, meaning no section has finished; onCategoryDone sets it to the index of the
     * section just completed.
     */
    public final MutableLiveData<Integer> currentSection;
    public final MutableLiveData scanDone;
    public final MutableLiveData<Boolean> isCleaning;
    public final MutableLiveData<Boolean> cleanStarted;
    public final MutableLiveData<Boolean> resultReady;
    public final MutableLiveData sectionSelection;
    /**
     * Snapshot of sectionItems taken by beginClean and walked by cleanSelectedFiles.
     */
    public final ArrayList scannedItems = new ArrayList<>();

    /**
     * Field initializers, including includeSystemCache, run before this body, so initSections sees
     * the flag's initial value.
     */
    public CleanViewModel() {
        this.currentSection = new MutableLiveData<>(Integer.valueOf(-1));
        this.scanDone = new MutableLiveData<>();
        this.isCleaning = new MutableLiveData<>(Boolean.FALSE);
        this.cleanStarted = new MutableLiveData<>();
        this.resultReady = new MutableLiveData<>();
        this.sectionSelection = new MutableLiveData<>(-1);
        this.pendingRefresh = new AtomicBoolean(false);
        // Builds the sections before the first size display, which shows 0.
        this.initSections();
        this.updateSizeDisplay(0L);
    }

    /**
     * Builds a single selected rank-2 item of the given size, appended to the residual section by
     * loadScanResults when extraScanEnabled is on.
     */
    public static CleanItem createResidualItem(long bytes) {
        JunkChildrenNode node = new JunkChildrenNode();
        CleanTask task = new CleanTask(5);
        task.size = bytes;
        node.setData(task);
        node.setSelected(true);
        // The task's path becomes the node's only child entry.
        node.getChildren().add(task.path);
        CleanItem item = new CleanItem();
        item.setRank(2);
        item.setSelectedCount(1);
        item.setSummary(StringConstants.RESIDUAL_TAG);
        item.setSubtitle(MyApp.instance.getString(R.string.uninstall_residual_section_str));
        item.setDescription(SizeFormatter.formatSize(bytes, 2));
        item.setTotalBytes(bytes);
        item.setPosition(R.mipmap.select_all_icon);
        item.setDetail(node);
        return item;
    }

    /**
     * Returns false, and posts resultReady so the UI can move straight to its result state, when
     * extra scanning is off and CleanStateManager reports no check is due.
     */
    public boolean hasScanPermission() {
        if (!extraScanEnabled && !CleanStateManager.getInstance().isCheckDue()) {
            resultReady.postValue(true);
            return false;
        }
        return true;
    }


    /**
     * Returns 0 until more than one hour has passed since the stored clean time. After that, a
     * fixed count of 2 gives memory in use once a full day has passed and releasable memory before
     * that. A count of 1 gives releasable memory, and any other count gives memory in use.
     * Example: 2 hours elapsed with count 2 returns getRandomReleasableMemory().
     */
    public static long getAutoCleanSize() {
        long elapsed = System.currentTimeMillis() - CleanPrefs.getAddRamCacheJunkCleanTime();
        if (elapsed > 60 * 60 * 1000) {
            int fixed = CleanPrefs.getFixedCount();
            if (fixed == 2) {
                // 24 * 60 * 60 * 1000 is 86,400,000, which still fits in an int.
                if (elapsed > 24 * 60 * 60 * 1000) {
                    return MemoryUtils.getMemoryInUse();
                }
                return MemoryUtils.getRandomReleasableMemory();
            } else if (fixed == 1) {
                return MemoryUtils.getRandomReleasableMemory();
            }
            return MemoryUtils.getMemoryInUse();
        }
        return 0;
    }


    /**
     * Section order sets each rank equal to its list index, which onCategoryDone and
     * loadScanResults rely on. The fifth section exists only if includeSystemCache is true at
     * construction; changing it later does not add or remove it.
     */
    public final void initSections() {
        CleanItem cacheSection = new CleanItem();
        cacheSection.setPath(MyApp.instance.getString(R.string.cache_junk_str));
        sectionItems.add(cacheSection);

        CleanItem apkSection = new CleanItem();
        apkSection.setPath(MyApp.instance.getString(R.string.apk_file_str));
        sectionItems.add(apkSection);

        CleanItem residualSection = new CleanItem();
        residualSection.setPath(MyApp.instance.getString(R.string.residual_junk_files));
        sectionItems.add(residualSection);

        CleanItem generalSection = new CleanItem();
        generalSection.setPath(MyApp.instance.getString(R.string.common_junk_str));
        sectionItems.add(generalSection);

        if (includeSystemCache) {
            CleanItem systemCacheSection = new CleanItem();
            systemCacheSection.setPath(MyApp.instance.getString(R.string.system_cache_str));
            sectionItems.add(systemCacheSection);

            CleanItem[] sections = {cacheSection, apkSection, residualSection, generalSection, systemCacheSection};
            // Besides assigning ranks, this gives every section a spinning progress icon for the
            // scan phase.
            this.initScanAnimations(sections);
        } else {
            CleanItem[] sections = {cacheSection, apkSection, residualSection, generalSection};
            this.initScanAnimations(sections);
        }
    }

    // Counts the displayed size down to zero, taking longer for larger selections.
    public final void runCleanAnimation() {
        try {
            // Memory and app-cache portions are subtracted when their items are selected, so only
            // file sizes lengthen the countdown.
            long effectiveSize = selectedSize;
            if (memoryItem != null && memoryItem.getDetail().isSelected()) {
               effectiveSize -= autoCleanSize;
            }
            if (appCacheItem != null && appCacheItem.getDetail().isSelected()) {
               effectiveSize -= appCacheSize;
            }
            // Adds one step per 256 KB on top of a 2500 base. Example: 512 MB is 536,870,912 /
            // 262,144 = 2048, giving 4548 steps and so 45 ticks; the result is capped at 8000.
            progressSteps = 2500 + effectiveSize / (256 * 1024);
            if (progressSteps > 8000) progressSteps = 8000;
            cleanStarted.postValue(true);

            long step = progressSteps / 100;
            while (step > 0) {
                // The divisor equals the starting step, so the first tick shows the full
                // selectedSize and each later tick lowers it by an equal share.
                updateSizeDisplay(selectedSize * step / (progressSteps / 100));
                Thread.sleep(100);
                step--;
            }
            updateSizeDisplay(0L);
            Thread.sleep(300);
            // On an exception, including an interrupt during sleep, the trace is printed and
            // neither cleaning nor resultReady is updated.
            cleaning = false;
            resultReady.postValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visits sections in rank order and stops at the rank-4 section, so the memory item is never
     * passed to JunkCleaner. Every selected child node, including the app-cache item, is cleaned
     * with the current scan id, and this object receives the clean callbacks.
     */
    public final void cleanSelectedFiles() {
        for (int i = 0; i < scannedItems.size(); i++) {
            CleanItem item = (CleanItem) scannedItems.get(i);
            if (item.getRank() == 4) {
                break;
            }
            for (int j = 0; j < item.getChildren().size(); j++) {
                CleanItem child = (CleanItem) item.getChildren().get(j);
                JunkNode node = child.getDetail();
                if (node.isSelected()) {
                    JunkCleaner.getInstance(MyApp.instance).clean(node, JunkScanManager.getInstance(MyApp.instance).getScanId(), true, this);
                }
            }
        }
    }

    /**
     * Stores the selected byte count in CleanStateManager; loadScanResults posts this call to the
     * main thread.
     */
    public final void persistSelectedSize() {
        CleanStateManager.getInstance().updateJunkSize(selectedSize);
    }

    /**
     * JunkScanManager group ids map to sections as follows: group 2 to rank 0 (cache), group 1 to
     * rank 1 (APK), group 3 to rank 2 (residual) and group 4 to rank 3 (general).
     */
    public final void loadScanResults() {
        try {
            long systemCacheSize = JunkScanManager.getInstance(MyApp.instance).getGroupSize(2);
            long apkSize = JunkScanManager.getInstance(MyApp.instance).getGroupSize(1);
            long residualSize = JunkScanManager.getInstance(MyApp.instance).getGroupSize(3);
            long generalSize = JunkScanManager.getInstance(MyApp.instance).getGroupSize(4);

            if (includeSystemCache) {
                this.autoCleanSize = getAutoCleanSize();
            } else {
                this.autoCleanSize = 0L;
            }

            CleanItem section;
            // With extraScanEnabled, the releasable-memory figure is added to the residual total,
            // and case 2 below adds a matching child item.
            if (extraScanEnabled && MemoryUtils.getRandomReleasableMemory() > 0) {
                residualSize += MemoryUtils.getRandomReleasableMemory();
            }

            totalSize = systemCacheSize + apkSize + residualSize + generalSize + autoCleanSize + appCacheSize;
            updateSizeDisplay(totalSize);
            // Every child built below is marked selected, so the whole total starts selected.
            selectedSize = totalSize;

            List systemCacheItems = JunkScanManager.getInstance(MyApp.instance).getGroupItems(2);
            List apkItems = JunkScanManager.getInstance(MyApp.instance).getGroupItems(1);
            List residualItems = JunkScanManager.getInstance(MyApp.instance).getGroupItems(3);
            List generalItems = JunkScanManager.getInstance(MyApp.instance).getGroupItems(4);

            for (int i = 0; i < sectionItems.size(); i++) {
                section = (CleanItem) sectionItems.get(i);
                // Replaces the scan spinner icon with the select-all icon now that results exist.
                section.setPosition(R.mipmap.select_all_icon);
                switch (section.getRank()) {
                    case 0:
                        ArrayList cacheChildren = buildItems(systemCacheItems, 0);
                        // With usage-stats permission the app-cache item is inserted first and its
                        // size is counted in the cache header.
                        if (PermissionUtils.hasUsageStatsPermission()) {
                            section.setTitle(SizeFormatter.formatSize(systemCacheSize + appCacheSize, 2));
                            appCacheItem = createAppCacheItem(appCacheSize, 0);
                            cacheChildren.add(0, appCacheItem);
                        } else {
                            section.setTitle(SizeFormatter.formatSize(systemCacheSize, 2));
                        }
                        section.setChildren(cacheChildren);
                        break;
                    case 1:
                        section.setTitle(SizeFormatter.formatSize(apkSize, 2));
                        ArrayList apkChildren = buildItems(apkItems, 1);
                        section.setChildren(apkChildren);
                        break;
                    case 2:
                        section.setTitle(SizeFormatter.formatSize(residualSize, 2));
                        ArrayList residualChildren = buildItems(residualItems, 2);
                        section.setChildren(residualChildren);
                        if (extraScanEnabled && MemoryUtils.getRandomReleasableMemory() > 0) {
                            section.getChildren().add(createResidualItem(MemoryUtils.getRandomReleasableMemory()));
                        }
                        break;
                    case 3:
                        section.setTitle(SizeFormatter.formatSize(generalSize, 2));
                        ArrayList generalChildren = buildItems(generalItems, 3);
                        section.setChildren(generalChildren);
                        break;
                    case 4:
                        section.setTitle(SizeFormatter.formatSize(autoCleanSize, 2));
                        ArrayList memChildren = createMemoryItemList(autoCleanSize);
                        section.setChildren(memChildren);
                        break;
                }
            }

            // From here on, onCategoryDone and onScanFinished ignore late callbacks.
            scanComplete = true;
            TaskExecutor.getInstance().runOnMainThread(() -> persistSelectedSize());
            scanDone.postValue(true);
            // hasJunk is posted only when something was found; on an empty scan it keeps its
            // previous value.
            if (totalSize > 0) {
                totalSizeText.postValue(SizeFormatter.formatSize(selectedSize, 2));
                hasJunk.postValue(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection flag on all sections before loading results on a worker thread.
     */
    public final void startScan() {
        JunkScanManager.getInstance(MyApp.instance).publishAll();
        for (int i = 0; i < sectionItems.size(); i++) {
            CleanItem item = (CleanItem) sectionItems.get(i);
            item.setSelected(false);
        }
        TaskExecutor.getInstance().execute(() -> loadScanResults());
    }

    /**
     * Sums CleanTask.size over the selected children of every section, including the app-cache and
     * memory items. Example: a 10 MB selected child and a 5 MB unselected child give 10 MB.
     */
    public void recalculateSelection() {
        long selected = 0L;
        for (int i = 0; i < sectionItems.size(); i++) {
            CleanItem section = (CleanItem) sectionItems.get(i);
            for (int j = 0; j < section.getChildren().size(); j++) {
                CleanItem child = (CleanItem) section.getChildren().get(j);
                if (child.getDetail().isSelected()) {
                    selected += ((CleanTask) child.getDetail().getData()).size;
                }
            }
            // The rank-4 section built by createMemoryItemList has one child, so the flag mirrors
            // that item's selection.
            if (section.getRank() == 4) {
                for (int j = 0; j < section.getChildren().size(); j++) {
                    CleanItem child = (CleanItem) section.getChildren().get(j);
                    systemCacheSelected = child.getDetail().isSelected();
                }
            }
        }
        selectedSize = selected;
        totalSizeText.postValue(SizeFormatter.formatSize(selected, 2));
        hasJunk.postValue(selectedSize != 0);
    }

    /**
     * Assigns ranks 0, 1, 2 and so on in argument order and gives each section a self-centred
     * rotation (pivot 0.5, 0.5 relative to self) lasting 600 ms, restarting and repeating forever.
     */
    public final void initScanAnimations(CleanItem... sections) {
        for (int i = 0; i < sections.length; i++) {
            CleanItem section = sections[i];
            section.setRank(i);
            section.setSelectedCount(0);
            section.setChecked(false);
            section.setPosition(R.mipmap.scan_pb_icon);
            RotateAnimation rotate = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
            rotate.setDuration(600L);
            rotate.setRepeatMode(1);
            rotate.setRepeatCount(-1);
            rotate.setInterpolator(new LinearInterpolator());
            section.setAnimation(rotate);
        }
    }

    /**
     * Returns at once if a run is already marked active; it uses setValue, so it must be called on
     * the main thread.
     */
    public void startClean() {
        if ((Boolean) isCleaning.getValue()) {
            return;
        }
        lastCleanTime = System.currentTimeMillis();
        // The cache scanner must exist before startCleanIfReady checks whether it is done.
        ensureScanTask();
        if (scanTask != null) {
            scanTask.startScan();
        }
        // Registers this object as the ScanListener, so the onX callbacks below receive progress.
        JunkScanManager.getInstance(MyApp.instance).runScan(29, this);
        for (int i = 0; i < sectionItems.size(); i++) {
            CleanItem section = (CleanItem) sectionItems.get(i);
            section.setSelected(true);
        }
        isCleaning.setValue(true);
    }

    /**
     * splitSize yields a number and a unit; postValue lets this run from worker threads such as
     * runCleanAnimation.
     */
    public final void updateSizeDisplay(long bytes) {
        String[] parts = SizeFormatter.splitSize(bytes);
        sizeValueText.postValue(parts[0]);
        sizeUnitText.postValue(parts[1]);
    }

    /**
     * Marks a section as finished: it records the byte total via setModifiedTime, swaps to the
     * expand and complete icons, and clears selection.
     */
    public final void setSectionSize(long totalBytes, CleanItem section) {
        section.setCount(R.mipmap.expand_n_icon);
        section.setTitle(SizeFormatter.formatSize(totalBytes, 2));
        section.setModifiedTime(totalBytes);
        section.setPosition(R.mipmap.scan_complete_icon);
        section.setSelected(false);
    }

    @Override
    public void onProgress(int rank, String path) {
    }

    @Override
    public void onPathScanned(int rank, String msg) {
        message.postValue(msg);
    }

    @Override
    public void onScanStarted(int rank) {
    }

    /**
     * The category number from the scanner is mapped to its section index (1 to 1, 2 to 0, 3 to 2,
     * 4 to 3). Category 4 also completes the system-cache section using whatever autoCleanSize is
     * currently held, which loadScanResults sets.
     */
    @Override
    public void onCategoryDone(int rank, int section) {
        if (scanComplete) return;
        switch (section) {
            case 1:
                CleanItem apkSection = (CleanItem) sectionItems.get(1);
                setSectionSize(JunkScanManager.getInstance(MyApp.instance).getGroupSize(1), apkSection);
                currentSection.setValue(1);
                break;
            case 2:
                CleanItem cacheSection = (CleanItem) sectionItems.get(0);
                setSectionSize(JunkScanManager.getInstance(MyApp.instance).getGroupSize(2), cacheSection);
                currentSection.setValue(0);
                break;
            case 3:
                CleanItem residualSection = (CleanItem) sectionItems.get(2);
                setSectionSize(JunkScanManager.getInstance(MyApp.instance).getGroupSize(3), residualSection);
                currentSection.setValue(2);
                break;
            case 4:
                CleanItem generalSection = (CleanItem) sectionItems.get(3);
                setSectionSize(JunkScanManager.getInstance(MyApp.instance).getGroupSize(4), generalSection);
                currentSection.setValue(3);
                if (includeSystemCache) {
                    CleanItem systemCacheSection = (CleanItem) sectionItems.get(4);
                    setSectionSize(autoCleanSize, systemCacheSection);
                    currentSection.setValue(4);
                }
                break;
        }
    }

    @Override
    public void onScanReset(int rank) {
    }

    @Override
    public void onStepDone(int rank) {
    }

    /**
     * If the cache scan is still running, nothing starts now; its callback calls startCleanIfReady
     * again later.
     */
    @Override
    public void onScanFinished(int rank) {
        if (scanComplete) return;
        pendingRefresh.set(true);
        startCleanIfReady();
    }

    /**
     * Shows a running total of the four file groups plus app cache; autoCleanSize is not included
     * during scanning.
     */
    @Override
    public void onProgress(int type, int count) {
        updateSizeDisplay(JunkScanManager.getInstance(MyApp.instance).getGroupSize(2) + appCacheSize + JunkScanManager.getInstance(MyApp.instance).getGroupSize(1)
                + JunkScanManager.getInstance(MyApp.instance).getGroupSize(3) + JunkScanManager.getInstance(MyApp.instance).getGroupSize(4));
    }

    public void clearScanCache() {
        JunkScanManager.getInstance(MyApp.instance).publishAll();
    }

    /**
     * Marks each node selected and wraps it in an item carrying the given rank. The summary comes
     * from resolveLabel, while subtitle, description and byte total come from the node's
     * CleanTask.
     */
    public final ArrayList buildItems(List junkNodes, int rank) {
        ArrayList items = new ArrayList();

        for (int i = 0; i < junkNodes.size(); i++) {
            JunkNode node = (JunkNode) junkNodes.get(i);
            node.setSelected(true);
            CleanItem item = new CleanItem();
            item.setRank(rank);
            item.setSelectedCount(1);
            item.setSummary(resolveLabel(rank, ((CleanTask) node.getData()).packageName));
            item.setSubtitle(((CleanTask) node.getData()).title);
            item.setDescription(SizeFormatter.formatSize(((CleanTask) node.getData()).size, 2));

            item.setTotalBytes(((CleanTask) node.getData()).size);
            item.setPosition(R.mipmap.select_all_icon);
            item.setDetail(node);
            items.add(item);
            AppInfoManager.getInstance().getIcon(((CleanTask) node.getData()).packageName);
        }
        return items;
    }

    /**
     * Calls startScan only after the junk scan has finished and the cache scanner is absent or
     * done, so whichever of the two finishes last triggers the load.
     */
    public final void startCleanIfReady() {
        if (pendingRefresh.get()) {
            if (scanTask == null || scanTask.isDone()) {
                startScan();
            }
        }
    }

    /**
     * Creates the cache scanner at most once; without usage-stats permission it stays null, and
     * startCleanIfReady then does not wait for it.
     */
    public final void ensureScanTask() {
        if (scanTask != null) {
            return;
        }
        if (PermissionUtils.hasUsageStatsPermission()) {
            scanTask = new CacheScanManager(new CacheScanManager.ScanCallback() {
                @Override
                public void onScanComplete(ArrayList list, long cacheSize) {
                    // Results are stored before hopping to the main thread, so loadScanResults
                    // reads the updated appCacheSize.
                    CleanViewModel.this.scanResults = list;
                    CleanViewModel.this.appCacheSize = cacheSize;
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            CleanViewModel.this.startCleanIfReady();
                        }
                    });
                }
            });
        }
    }

    /**
     * remainingSize is the unselected part: for example, a 100 MB total with 70 MB selected leaves
     * 30 MB. Deletion is scheduled 500 ms after the countdown thread starts.
     */
    public void beginClean() {
        hasJunk.postValue(false);
        cleaning = true;
        remainingSize = totalSize - selectedSize;
        scannedItems.addAll(sectionItems);
        TaskExecutor.getInstance().execute(() -> {
            runCleanAnimation();
        });
        TaskExecutor.getInstance().schedule(() -> {
            cleanSelectedFiles();
        }, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Wraps memoryBytes in one selected rank-4 item and keeps a reference in memoryItem, which
     * runCleanAnimation checks.
     */
    public final ArrayList createMemoryItemList(long memoryBytes) {
        JunkNode memoryNode = new JunkNode();
        memoryNode.setData(new CleanTask("", "", memoryBytes, true, "", "", null));
        memoryNode.setSelected(true);

        ArrayList children = new ArrayList();
        CleanItem memoryItem = new CleanItem();
        memoryItem.setRank(4);
        memoryItem.setSelectedCount(1);
        memoryItem.setSummary(StringConstants.RESIDUAL_TAG);
        memoryItem.setSubtitle(MyApp.instance.getString(R.string.memory_footprint_str));
        memoryItem.setDescription(SizeFormatter.formatSize(memoryBytes, 2));
        memoryItem.setTotalBytes(memoryBytes);
        memoryItem.setPosition(R.mipmap.select_all_icon);
        memoryItem.setDetail(memoryNode);
        children.add(memoryItem);

        this.memoryItem = memoryItem;
        return children;
    }

    /**
     * Builds a selected item for the app-cache total with category 7, type 2 and an empty path
     * set; loadScanResults passes rank 0.
     */
    public final CleanItem createAppCacheItem(long size, int rank) {
        CleanTask task = new CleanTask(2, null, 0L, null, 2, true, null, null, null, null);
        task.category = 7;
        task.paths = new HashSet<>();
        task.title = "APP Cache";
        task.size = size;
        task.type = 2;
        task.packageName = "APP Cache";
        JunkNode node = new JunkNode();
        node.setSelected(true);
        node.setData(task);

        CleanItem item = new CleanItem();
        item.setRank(rank);
        item.setSelectedCount(1);
        item.setSummary("APP Cache");
        item.setSubtitle("APP Cache");
        item.setDescription(SizeFormatter.formatSize(size, 2));
        item.setTotalBytes(size);
        item.setPosition(R.mipmap.select_all_icon);
        item.setDetail(node);

        ((CleanTask) node.getData()).size = size;
        return item;
    }


    /**
     * Returns the list delivered by the CacheScanManager callback, or null before that callback
     * fires.
     */
    public ArrayList getScanResults() {
        return scanResults;
    }

    /**
     * Rank 0 replaces one fixed literal with SYSTEM_CACHE_TAG and otherwise keeps the text. Ranks
     * 2 and 3 always use their fixed tags, and rank 1 or any other rank returns the text
     * unchanged.
     */
    public final String resolveLabel(int rank, String rawText) {
        switch (rank) {
            case 0:
                return TextUtils.equals(rawText, "系统缓存") ? StringConstants.SYSTEM_CACHE_TAG : rawText;
            case 1:
            default:
                return rawText;
            case 2:
                return StringConstants.RESIDUAL_TAG;
            case 3:
                return StringConstants.COMMON_TAG;
        }
    }
}
