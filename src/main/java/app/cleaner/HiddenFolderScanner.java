/*
 * Checks the known entries for a hidden match and a cache match. It reports the cache subfolder
 * when no cache entry matched and the hidden subfolders when no hidden entry matched. Whether the
 * alternate hidden subfolder is also checked depends on whether hiddenKnownKey is present. All
 * reports go through reportDirectory, so missing, empty or skipped folders are not reported.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports folders depending on a known key and on which known
 * entries match its patterns.
 */
public class HiddenFolderScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		// The mere presence of this exact key, not a pattern match, decides whether the alternate
		// subpath is also checked.
		boolean containsKnownKey = ctx.getKnownEntries().containsKey(
				StringConstants.hiddenKnownKey);
		boolean foundCache = false;
		boolean foundHidden = false;
		for (Iterator nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = (String) nf.next();
			if (ScanUtils.matchesRegex(StringConstants.hiddenPattern, fName))
				foundHidden = true;
			// Either cache pattern alone is enough to suppress the cache report.
			if (ScanUtils.matchesRegex(StringConstants.hiddenCachePattern, fName)
					|| ScanUtils.matchesRegex(StringConstants.hiddenCacheAltPattern, fName)) {
				foundCache = true;
			}
		}
		if (foundCache == false) {
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.hiddenCacheSubPath;
				reportDirectory(ctx, hPath, StringConstants.hiddenCacheLabel,
						StringConstants.hiddenCacheLabel);
			}
		}
		// without the known key both folders are checked, with it only the first
		if (containsKnownKey == false && foundHidden == false) {
			// Both subpaths are built from the same root string, so each root can yield up to two
			// reports under the same hidden label.
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String root = (String) h.next();
				String hPath = root + File.separator
						+ StringConstants.hiddenSubPath;
				reportDirectory(ctx, hPath, StringConstants.hiddenLabel,
						StringConstants.hiddenLabel);
				hPath = root + File.separator
						+ StringConstants.hiddenAltSubPath;
				reportDirectory(ctx, hPath, StringConstants.hiddenLabel,
						StringConstants.hiddenLabel);
			}
		} else if (containsKnownKey == true && foundHidden == false) {
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.hiddenSubPath;
				reportDirectory(ctx, hPath, StringConstants.hiddenLabel,
						StringConstants.hiddenLabel);
			}
		}
	}
}
