/*
 * Runs two independent checks over the known entries. When no key matches either leftover pattern,
 * it reports the leftover subfolder of each root and every child folder of the leftover parent
 * whose prefixed name is not a known key. When no key matches the orphan-name pattern, it reports
 * the child folders of the orphan parent whose own names match that pattern. Any exception ends
 * the whole scan, including roots not yet visited, but reports already made stay.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Orphan directory scanner reporting leftover folders with no known-entry match.
 */
public class OrphanDirScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		try {
			boolean found64lp = false;
			boolean found32lp = false;
			for (Iterator nf = ctx.getKnownEntries().keySet().iterator(); nf
					.hasNext();) {
				String fName = (String) nf.next();
				if (ScanUtils.matchesRegex(StringConstants.leftoverPattern, fName)
						|| ScanUtils.matchesRegex(StringConstants.leftoverAltPattern,
								fName))
					found64lp = true;
				// This is not an else branch, so one key can set both flags.
				if (ScanUtils.matchesRegex(StringConstants.orphanNamePattern, fName))
					found32lp = true;
			}
			if (found64lp == false) {
				for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
					String root = (String) h.next();
					String hPath = root + File.separator
							+ StringConstants.leftoverSubPath;
					reportDirectory(ctx, hPath, StringConstants.leftoverLabel,
							StringConstants.leftoverLabel);
					File cp = new File(root + File.separator
							+ StringConstants.leftoverParentSubPath);
					if (cp.exists() && cp.isDirectory()) {
						File[] datafiles = cp.listFiles();
						if (datafiles != null) {
							for (int ii = 0; ii < datafiles.length; ii++) {
								if (datafiles[ii] != null
										&& datafiles[ii].isDirectory()) {
									// The lookup key is leftoverKeyPrefix followed by the bare
									// child name, so a child named "abc" is looked up as that
									// prefix plus "abc".
									final String tmpName = StringConstants.leftoverKeyPrefix
											+ datafiles[ii].getName();
									if (ctx.getKnownEntries().containsKey(tmpName) == false
											&& !ScanUtils.isEmptyDirectory(
													datafiles[ii].getAbsolutePath())
											&& !ctx.isSkipped(
													datafiles[ii].getAbsolutePath())) {
										ctx.markVisited(datafiles[ii].getAbsolutePath());
										long fCount = ScanUtils.getFileSize(datafiles[ii]);
										ctx.reportFile(datafiles[ii],
												StringConstants.leftoverLabel,
												StringConstants.leftoverLabel, fCount);
									}
								}
							}
						}
					}
				}
			}
			if (found32lp == false) {
				for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
					String hPath = (String) h.next() + File.separator
							+ StringConstants.orphanParentSubPath;
					File cp = new File(hPath);
					// The parent must be non-empty and not skipped before its children are listed;
					// each child is then tested again on its own.
					if (cp.exists() && cp.isDirectory()
							&& !ScanUtils.isEmptyDirectory(cp.getAbsolutePath())
							&& !ctx.isSkipped(cp.getAbsolutePath())) {
						File[] datafiles = cp.listFiles();
						if (datafiles != null && datafiles.length > 0) {
							for (int ii = 0; ii < datafiles.length; ii++) {
								if (datafiles[ii] != null && datafiles[ii].exists()
										&& datafiles[ii].isDirectory()
										&& !ScanUtils.isEmptyDirectory(
												datafiles[ii].getAbsolutePath())
										&& !ctx.isSkipped(
												datafiles[ii].getAbsolutePath())) {
									// Here the child's own name is matched against the same
									// pattern used on known-entry keys, rather than looked up with
									// a prefix.
									if (ScanUtils.matchesRegex(
											StringConstants.orphanNamePattern,
											datafiles[ii].getName())) {
										ctx.markVisited(datafiles[ii].getAbsolutePath());
										long fCount = ScanUtils.getFileSize(datafiles[ii]);
										ctx.reportFile(datafiles[ii],
												StringConstants.orphanLabel,
												StringConstants.orphanLabel, fCount);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// don't care
		}
	}
}
