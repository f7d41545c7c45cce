/*
 * Reports each non-empty subdirectory under subPath of every root whose name, with prefix
 * prepended, is not a key in the known entries. Each reported folder is marked visited before its
 * size is computed and passed to reportFile.
 */
package app.cleaner;

import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports child folders whose prefixed name is not a known entry.
 */
public class ChildFolderScanner extends ScannerBase {

	public final String prefix;
	public final String subPath;
	public final String label;

	public ChildFolderScanner(final String prefix, final String subPath,
			final String label) {
		this.prefix = prefix;
		this.subPath = subPath;
		this.label = label;
	}

	public void scan(final ScanSink ctx) {
		for (Iterator i = ctx.getRootPaths().iterator(); i.hasNext();) {
			String jPath = (String) i.next() + File.separator + subPath;
			File jobTrackOrphanPath = new File(jPath);
			// A missing or non-directory path is passed over silently; an exception while listing
			// or sizing ends only the walk of this root, since the catch sits inside the root
			// loop.
			if (jobTrackOrphanPath.exists() && jobTrackOrphanPath.isDirectory()) {
				try {
					File[] datafiles = jobTrackOrphanPath.listFiles();
					if (datafiles != null) {
						for (int ii = 0; ii < datafiles.length; ii++) {
							if (datafiles[ii] != null && datafiles[ii].exists()
									&& datafiles[ii].isDirectory()) {
								// The lookup key is prefix plus the bare folder name, e.g. prefix
								// "x_" and folder "abc" give "x_abc".
								String tmpName = prefix + datafiles[ii].getName();
								if (!ctx.getKnownEntries().containsKey(tmpName)
										&& !ScanUtils.isEmptyDirectory(
												datafiles[ii].getAbsolutePath())
										&& !ctx.isSkipped(
												datafiles[ii].getAbsolutePath())) {
									ctx.markVisited(datafiles[ii].getAbsolutePath());
									long fCount = ScanUtils.getFileSize(datafiles[ii]);
									ctx.reportFile(datafiles[ii], label, label,
											fCount);
								}
							}
						}
					}
				} catch (Exception e) {
					/* don't care */}
			}
		}
	}
}
