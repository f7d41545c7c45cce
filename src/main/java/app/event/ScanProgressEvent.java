package app.event;

/**
 * Posted for each path a scan job looks at.
 */
public class ScanProgressEvent {
    public String path;
    public int scanId;

    public ScanProgressEvent(String path, int scanId) {
        this.path = path;
        this.scanId = scanId;
    }
}
