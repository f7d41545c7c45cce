package app.scan;

/**
 * Receives the cleaner's progress: deleted paths, then the end of a node's step.
 */
public interface ScanListener {
    void onProgress(int scanId, String path);

    void onStepDone(int scanId);
}
