package app.cleaner;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Callback interface used during scanning to report detected files and query shared scanner state.
 */
public interface ScanSink {
	public void reportMatch(File file, String address, String matchingName, String folderName,
                                   boolean existingPath, boolean excluded, long calculatedSize);
	public void reportFile(File file, String matchingName, String address, long calculatedSize);

	/**
	 * Scanners join each root with a separator or a sub-path to build the directories they check.
	 */
	public List getRootPaths();
	public boolean isSkipped(String absolutePath);
	public void markVisited(String absolutePath);
	/**
	 * Scanners only read the keys of this map, either as exact lookups or against name patterns.
	 */
	public Map getKnownEntries();
}
