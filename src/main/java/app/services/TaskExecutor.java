/*
 * Runs tasks on a bounded thread pool and offers a shutdown that waits up to a minute before
 * forcing it, posting TaskTimeoutEvent when the wait runs out.
 */
package app.services;

import org.greenrobot.eventbus.EventBus;
import app.events.TaskTimeoutEvent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public final ThreadPoolExecutor executor;

    public TaskExecutor(int maxQueueSize) {
        // Threads beyond the eight core ones start only after the queue of maxQueueSize fills;
        // with sixteen threads busy and the queue full, a submit throws. maxQueueSize must be
        // positive.
        executor = new ThreadPoolExecutor(
                8,
                16,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(maxQueueSize)
        );
    }

    public void execute(Runnable task) {
        // submit wraps the task in a Future that is discarded, so an exception the task throws
        // stays inside it and is not reported.
        executor.submit(task);
    }

    public void awaitShutdown() {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(60L, TimeUnit.SECONDS)) {
                executor.shutdownNow();
                EventBus.getDefault().post(new TaskTimeoutEvent());
            }
        } catch (InterruptedException e) {
            // An interruption forces the shutdown without posting the timeout event.
            executor.shutdownNow();
        }
    }

    public boolean isTerminated() {
        return executor.isTerminated();
    }
}
