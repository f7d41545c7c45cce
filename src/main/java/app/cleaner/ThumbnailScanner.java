/*
 * Reports the thumbnail subfolder under each root only when no known-entry key matches the
 * thumbnail pattern; one match suppresses it for every root.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports a single folder when no known entry matches its pattern.
 */
public class ThumbnailScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		boolean found = false;
		for (Iterator nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = (String) nf.next();
			if (ScanUtils.matchesRegex(StringConstants.thumbnailPattern, fName))
				found = true;
		}
		// With no roots nothing is reported; reportDirectory also drops missing, empty or skipped
		// folders.
		if (found == false)
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				String path = (String) p.next() + File.separator
						+ StringConstants.thumbnailSubPath;
				reportDirectory(ctx, path, StringConstants.thumbnailLabel,
						StringConstants.thumbnailLabel);
			}
	}
}
