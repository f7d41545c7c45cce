/*
 * Collects every known-entry key that matches the marker pattern. If any exist, the marker
 * subfolder under each root is reported through reportMatch once per collected key; otherwise the
 * fallback subfolder is reported through reportDirectory.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scanner that reports a marker folder for each matching known entry, or a
 * fallback folder when no known entry matches.
 */
public class MarkerFolderScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		List<String> kb = new ArrayList<String>();
		for (Iterator<String> nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = nf.next();
			if (ScanUtils.matchesRegex(StringConstants.markerEntryPattern, fName))
				kb.add(fName);
		}
		if (kb.size() > 0) {
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.markerSubPath;
				File fHidden = new File(hPath);
				// This check runs once per root, before the per-key loop, so an empty or skipped
				// folder yields no report for any key.
				if (fHidden.exists() && fHidden.isDirectory()
						&& !ScanUtils.isEmptyDirectory(fHidden.getAbsolutePath())
						&& !ctx.isSkipped(fHidden.getAbsolutePath())) {
					for (Iterator nf = kb.iterator(); nf.hasNext();) {
						String kbName = (String) nf.next();
						// Address is an empty string, existingPath false, excluded true and size
						// 0, so no size is computed here.
						ctx.reportMatch(fHidden, "", kbName, StringConstants.markerFolderName,
								false, true, 0);
					}
				}
			}
		} else {
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.markerFallbackSubPath;
				reportDirectory(ctx, hPath, StringConstants.markerFallbackLabel,
						StringConstants.markerFallbackLabel);
			}
		}
	}
}
