package app.junk.scan;

import java.util.List;

/**
 * Waits until the workers have run out of work: their shared queue is empty and every live worker
 * is waiting in take(), on two polls about 100 ms apart. The workers themselves keep running until
 * they take a stop task.
 */
public class WorkerJoiner implements Runnable {

    public List workers;

    public WorkerJoiner(List workers) {
        this.workers = workers;
    }

    public boolean isIdle() {
        for (Object worker : workers) {
            JunkScanThread thread = (JunkScanThread) worker;
            if (!thread.queue.isEmpty()) {
                return false;
            }
            if (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void run() {
        int idlePolls = 0;
        while (idlePolls < 2) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            idlePolls = isIdle() ? idlePolls + 1 : 0;
        }
    }
}
