/*
 * Finds groups of similar photos in the background and reports them over EventBus. startScan loads
 * image groups on a single-thread executor, splits them into partitions and submits one phase task
 * per partition to a TaskExecutor. Start and completion arrive as PhotoScanStartEvent and
 * PhotoScanDoneEvent and are counted on the main thread; when every partition has reported,
 * finishScan sorts the groups newest first and posts a ScanEndEvent. Results stay cached for a
 * day. A call during a scan only posts progress, and a call with a fresh, non-empty cache reposts
 * the cached groups.
 */
package app.services;

import android.os.Handler;
import android.text.format.DateUtils;

import com.renlavia.app.cleaner.MyApp;

import app.cleaner.event.PhotoScanDoneEvent;
import app.events.SimilarGroupProgressEvent;
import app.cleaner.event.PhotoScanStartEvent;
import app.events.TaskTimeoutEvent;
import events.ScanEndEvent;

import app.cleaner.model.PhotoGroup;
import app.cleaner.util.ImageScanner;
import app.cleaner.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

public class SimilarGroupManager {

    /**
     * Not synchronized. After the first call, the app argument to getInstance is ignored.
     */
    public static SimilarGroupManager instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MyApp app;
    public List groups = new ArrayList();
    /**
     * expectedCount is the number of partitions submitted, receivedCount the completion events,
     * and startedCount the start events. maxTime is the longest durationMs reported so far.
     */
    public int expectedCount = 0;
    public int receivedCount = 0;
    public int startedCount = 0;
    public long maxTime = 0;
    public boolean isProcessing = false;
    /**
     * Cleared while a scan runs, so startScan does not serve a half-built list.
     */
    public boolean cacheValid = true;
    public long lastUpdateTime = 0;
    public long scanStartTime = 0;
    public TaskExecutor taskQueue;

    public static SimilarGroupManager getInstance(MyApp app) {
        if (instance != null) {
            return instance;
        }
        return instance = new SimilarGroupManager(app);
    }

    public SimilarGroupManager(MyApp app) {
        this.app = app;
        EventBus.getDefault().register(this);
    }

    public final boolean isCacheExpired() {
        long expirationDuration = DateUtils.DAY_IN_MILLIS;
        // lastUpdateTime starts at 0, so the cache counts as expired until the first scan
        // finishes, and again 24 hours after each one.
        return (System.currentTimeMillis() - lastUpdateTime) > expirationDuration;
    }

    public void startScan() {
        if (!PermissionUtils.hasFullStorageAccess()) {
            return;
        }
        if (!cacheValid || isCacheExpired() || groups.isEmpty()) {
            if (isProcessing) {
                SimilarGroupProgressEvent event = new SimilarGroupProgressEvent();
                // Example: 3 of 12 received gives 25. With maxTime 2000 the remaining estimate is
                // 2000 * 9 / 5 = 3600, in the units of durationMs.
                event.percent = expectedCount != 0 ? receivedCount * 100 / expectedCount : 100;
                event.remainingTime = maxTime * (expectedCount - receivedCount) / 5;
                EventBus.getDefault().post(event);
                return;
            }
            // State is reset before the task is queued, so a second call arriving while it runs
            // takes the progress-only branch above.
            isProcessing = true;
            cacheValid = false;
            receivedCount = 0;
            startedCount = 0;
            groups = new ArrayList();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    scanStartTime = System.currentTimeMillis();
                    // This local list hides the field of the same name. The field, reset to empty
                    // above, fills only through receiveSimilarGroup.
                    List groups = ImageScanner.loadImageGroups(app);
                    List groups2 = new ArrayList();
                    for (PhotoGroup g : (List<PhotoGroup>) groups) {
                        groups2.addAll(g.partition());
                    }
                    // Written on the executor thread and read by the main-thread event handlers.
                    expectedCount = groups2.size();
                    if (expectedCount == 0) {
                        // With no partitions the scan ends at once with an empty result, posted
                        // from the executor thread.
                        finishScan();
                        return;
                    }
                    // The queue is created before any task is submitted; receiveSimilarGroup reads
                    // it through the field to check whether it has terminated.
                    taskQueue = new TaskExecutor(expectedCount);
                    for (PhotoGroup g : (List<PhotoGroup>) groups2) {
                        taskQueue.execute(g.createPhaseTask());
                    }
                    taskQueue.awaitShutdown();
                }
            });
            return;
        }
        notifyGroups();
    }

    public final void notifyGroups() {
        ScanEndEvent event = new ScanEndEvent();
        event.results = groups;
        EventBus.getDefault().post(event);
    }

    public final void finishScan() {
        // May run more than once for one scan, through the count check and through the timeout
        // path, and each run posts its own ScanEndEvent.
        isProcessing = false;
        app.setPendingFlag(false);
        cacheValid = true;
        lastUpdateTime = System.currentTimeMillis();
        // Sorted by timeStamp descending; for example, timestamps 100, 300 and 200 come out as
        // 300, 200, 100.
        Collections.sort(groups, new Comparator<PhotoGroup>() {
            public int compare(PhotoGroup o1, PhotoGroup o2) {
                return Long.compare(o2.timeStamp, o1.timeStamp);
            }
        });
        ScanEndEvent event = new ScanEndEvent();
        event.results = groups;
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSimilarGroup(PhotoScanDoneEvent event) {
        receivedCount++;
        if(!event.groups.isEmpty()){
            groups.addAll(event.groups);
        }
        maxTime = Math.max(maxTime, event.durationMs);
        // Normally the scan ends when every partition has reported.
        if (receivedCount == expectedCount) {
            finishScan();
        }
        else if(taskQueue.isTerminated() && startedCount == receivedCount){
            // The scan also ends once the queue has terminated and every task that started has
            // reported. For example, with 10 expected, 7 started and 7 received, it finishes
            // without waiting for the other 3.
            finishScan();
        }
        SimilarGroupProgressEvent progressEvent = new SimilarGroupProgressEvent();
        // Progress is posted even after finishing; for example, 10 of 10 gives 100 percent and a
        // remaining time of 0.
        progressEvent.percent = receivedCount * 100 / expectedCount;
        progressEvent.remainingTime = maxTime * (expectedCount - receivedCount) / 5;
        EventBus.getDefault().post(progressEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSimilarGroupOverTimeStop(TaskTimeoutEvent event) {
        // The Handler uses the main looper because the subscriber runs on the main thread. After
        // 10,000 ms the scan is closed with whatever groups have arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishScan();
            }
        }, 10000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSimilarGroupTaskStart(PhotoScanStartEvent event) {
        // Counted so the termination check in receiveSimilarGroup waits only for tasks that
        // actually began.
        startedCount++;
    }

}
