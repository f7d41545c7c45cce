/*
 * Reports the log subfolder under each root path only when no known-entry key matches the log
 * pattern; a single matching key suppresses it for all roots.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports a single folder when no known entry matches its pattern.
 */
public class LogFolderScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		boolean found = false;
		for (Iterator nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = (String) nf.next();
			if (ScanUtils.matchesRegex(StringConstants.logPattern, fName))
				found = true;
		}
		if (found == false)
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.logSubPath;
				// reportDirectory drops folders that are missing, empty or skipped.
				reportDirectory(ctx, hPath, StringConstants.logLabel,
						StringConstants.logLabel);
			}
	}
}
