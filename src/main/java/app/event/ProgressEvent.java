package app.event;

/**
 * Posted by a scan job when it is done; jobId is the job's mode.
 */
public class ProgressEvent {
    public int jobId;
    public int scanId;

    public ProgressEvent(int jobId, int scanId) {
        this.jobId = jobId;
        this.scanId = scanId;
    }
}
