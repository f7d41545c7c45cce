/*
 * Reports the temp subfolder under each root only when no known-entry key, lowercased, starts with
 * tempPrefix; null keys are passed over rather than failing.
 */
package app.cleaner;

import app.constants.StringConstants;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports a single folder when no known entry starts with its prefix.
 */
public class TempFolderScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		boolean found = false;
		for (Iterator<String> nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = nf.next();
			// Only the key is lowercased, so tempPrefix is compared exactly as stored.
			if (fName != null
					&& fName.toLowerCase().startsWith(StringConstants.tempPrefix))
				found = true;
		}
		if (found == false) {
			for (Iterator h = ctx.getRootPaths().iterator(); h.hasNext();) {
				String hPath = (String) h.next() + File.separator
						+ StringConstants.tempSubPath;
				reportDirectory(ctx, hPath, StringConstants.tempLabel,
						StringConstants.tempLabel);
			}
		}
	}
}
