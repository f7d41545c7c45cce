/*
 * Offers one shared place to run work. A pool of 20 scheduled threads handles parallel and delayed
 * tasks, a SerialTaskThread handles ordered background tasks, and a Handler posts to the main
 * thread. Repeating tasks are recorded in scheduledTasks under their runnable's hashCode so that
 * cancelScheduled can find and stop them, and lock guards that map.
 */
package app.cleaner.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static TaskExecutor instance;

    public ScheduledExecutorService executor;

    public final SerialTaskThread workerThread;

    public final Handler mainHandler;

    public final Map scheduledTasks = new HashMap();

    public final Object lock = new Object();

    /**
     * Creates the instance lazily on the first call. The synchronized block with a second null
     * check keeps two racing first calls from each building one.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public TaskExecutor() {
        int corePoolSize = 20;
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(corePoolSize);
        }
        workerThread = new SerialTaskThread(TaskExecutor.class.getName());
        workerThread.start();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        executor.schedule(runnable, delay, timeUnit);
    }

    public void runOnWorker(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        workerThread.post(runnable);
    }

    public boolean cancelScheduled(Runnable runnable) {
        if (runnable == null) {
            return false;
        }
        synchronized (lock) {
            // Cancels with interruption and forgets the entry. Tasks started through execute or
            // schedule are not recorded here, so this returns false for them.
            if (scheduledTasks.containsKey(Integer.valueOf(runnable.hashCode()))) {
                ((ScheduledFuture) scheduledTasks.get(Integer.valueOf(runnable.hashCode()))).cancel(true);
                scheduledTasks.remove(Integer.valueOf(runnable.hashCode()));
                return true;
            }
            return false;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void scheduleRepeating(long initialDelay, long period, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        synchronized (lock) {
            // A runnable whose hashCode is already recorded is ignored, so a second call does not
            // start a second schedule. Times are in milliseconds; for example, (0, 1000, r) runs r
            // at once and then every second.
            if (!scheduledTasks.containsKey(Integer.valueOf(runnable.hashCode()))) {
                scheduledTasks.put(Integer.valueOf(runnable.hashCode()), executor.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS));
            }
        }
    }
}
