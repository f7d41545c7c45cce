package app.listener;

/**
 * Receives the junk scan's progress on the main thread. cat is a category number 1..8.
 */
public interface CleanListener {
    void onScanReset(int scanId);

    void onScanStarted(int scanId);

    void onScanFinished(int scanId);

    void onProgress(int scanId, int cat);

    void onCategoryDone(int scanId, int cat);

    void onPathScanned(int scanId, String path);
}
