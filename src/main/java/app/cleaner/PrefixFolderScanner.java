/*
 * Reports folders under subPath of each root unless some known-entry key matches prefix used as a
 * regex. In recursive mode it reports each non-empty, unskipped child directory whose lowercased
 * name starts with prefix; otherwise it reports the subPath folder itself. Each report is preceded
 * by markVisited and carries the folder's computed size under label.
 */
package app.cleaner;

import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner for a folder or, optionally, its prefix-matched subdirectories.
 */
public class PrefixFolderScanner extends ScannerBase {

	public final String prefix;
	public final String subPath;
	public final String label;
	/**
	 * When true, only the direct children from one listFiles call are examined; no deeper levels
	 * are walked.
	 */
	public final boolean recursive;

	public PrefixFolderScanner(final String prefix, final String subPath,
			final String label, final boolean recursive) {
		this.prefix = prefix;
		this.subPath = subPath;
		this.label = label;
		this.recursive = recursive;
	}

	public void scan(final ScanSink ctx) {
		boolean hasKnown = false;
		for (Iterator<String> nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = nf.next();
			if (ScanUtils.matchesRegex(prefix, fName))
				hasKnown = true;
		}
		if (hasKnown == false)
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator + subPath;
				File fHidden = new File(hPath);
				if (fHidden.exists() && fHidden.isDirectory()) {
					// An exception skips the rest of this root only; the loop moves on to the next
					// root.
					try {
						if (recursive) {
							File[] datafiles = fHidden.listFiles();
							if (datafiles != null) {
								for (int ii = 0; ii < datafiles.length; ii++) {
									if (datafiles[ii] != null && datafiles[ii].exists()
											&& datafiles[ii].isDirectory()) {
										// Only the child name is lowercased, so prefix is compared
										// as given; e.g. folder "LogA" becomes "loga" and matches
										// prefix "log".
										String tmpName = datafiles[ii].getName().toLowerCase();
										if (tmpName.startsWith(prefix)
												&& !ScanUtils.isEmptyDirectory(datafiles[ii]
														.getAbsolutePath())
												&& !ctx.isSkipped(
														datafiles[ii].getAbsolutePath())) {
											ctx.markVisited(datafiles[ii].getAbsolutePath());
											long fCount2 = ScanUtils.getFileSize(datafiles[ii]);
											ctx.reportFile(datafiles[ii], label, label, fCount2);
										}
									}
								}
							}
						} else {
							if (!ScanUtils.isEmptyDirectory(fHidden.getAbsolutePath())
									&& !ctx.isSkipped(fHidden.getAbsolutePath())) {
								ctx.markVisited(fHidden.getAbsolutePath());
								long fCount = ScanUtils.getFileSize(fHidden);
								ctx.reportFile(fHidden, label, label, fCount);
							}
						}
					} catch (Exception e) {
						/* don't care */}
				}
			}
	}
}
