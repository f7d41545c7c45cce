/*
 * Runs posted Runnables one at a time, in posting order, on a single background thread that blocks
 * on an unbounded queue while idle.
 */
package app.cleaner.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialTaskThread extends Thread {
    public final BlockingQueue taskQueue = new LinkedBlockingQueue();

    public SerialTaskThread() {
    }

    public SerialTaskThread(String threadName) {
        this();
        setName(threadName);
    }

    public void post(Runnable runnable) {
        taskQueue.add(runnable);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Interrupts are swallowed, so the loop keeps waiting. A non-Runnable element ends
                // the thread, and a task that throws also ends run().
                Object obj = taskQueue.take();
                if (obj instanceof Runnable) {
                    ((Runnable) obj).run();
                } else {
                    return;
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
