/*
 * Scans the known entries once to see which of five folder kinds (recent, cookies, favorites,
 * history, gh) already has a matching key. For each kind with no match, it reports that kind's
 * subfolder under every root through reportDirectory. The gh kind checks two subpaths per root,
 * both reported under ghLabel.
 */
package app.cleaner;

import app.constants.StringConstants;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;

/**
 * Scanner that reports several folders, each only when no known entry matches
 * its pattern.
 */
public class SystemFolderScanner extends ScannerBase {

	public void scan(final ScanSink ctx) {
		// All five flags start false, so when the known-entry map is empty every folder kind is
		// checked.
		boolean foundRecent = false;
		boolean foundCookies = false;
		boolean foundFavorit = false;
		boolean foundHistory = false;
		boolean foundGH = false;
		for (Iterator nf = ctx.getKnownEntries().keySet().iterator(); nf
				.hasNext();) {
			String fName = (String) nf.next();
			// The else-if chain lets each key set at most one flag, tested in order; a key
			// matching both the recent and cookies patterns sets only foundRecent, so cookies can
			// still be reported.
			if (ScanUtils.matchesRegex(StringConstants.recentPattern, fName)
					|| ScanUtils.matchesRegex(StringConstants.recentAltPattern, fName))
				foundRecent = true;
			else if (ScanUtils.matchesRegex(StringConstants.cookiesPattern, fName))
				foundCookies = true;
			else if (ScanUtils.matchesRegex(StringConstants.favoritesPattern, fName))
				foundFavorit = true;
			else if (ScanUtils.matchesRegex(StringConstants.historyPattern, fName))
				foundHistory = true;
			else if (ScanUtils.matchesRegex(StringConstants.ghPattern, fName))
				foundGH = true;
		}
		// Each block is independent; a kind with a matching key is skipped without affecting the
		// others.
		if (foundRecent == false) {
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				String path = (String) p.next() + File.separator
						+ StringConstants.recentSubPath;
				reportDirectory(ctx, path, StringConstants.recentLabel,
						StringConstants.recentLabel);
			}
		}
		if (foundCookies == false) {
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				String path = (String) p.next() + File.separator
						+ StringConstants.cookiesSubPath;
				reportDirectory(ctx, path, StringConstants.cookiesLabel,
						StringConstants.cookiesLabel);
			}
		}
		if (foundFavorit == false) {
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				String path = (String) p.next() + File.separator
						+ StringConstants.favoritesSubPath;
				reportDirectory(ctx, path, StringConstants.favoritesLabel,
						StringConstants.favoritesLabel);
			}
		}
		if (foundHistory == false) {
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				String path = (String) p.next() + File.separator
						+ StringConstants.historySubPath;
				reportDirectory(ctx, path, StringConstants.historyLabel,
						StringConstants.historyLabel);
			}
		}
		if (foundGH == false) {
			for (Iterator p = ctx.getRootPaths().iterator(); p.hasNext();) {
				// The root is held in a variable so both gh subpaths are built from the same root
				// element.
				String root = (String) p.next();
				String path = root + File.separator
						+ StringConstants.ghSubPath;
				reportDirectory(ctx, path, StringConstants.ghLabel,
						StringConstants.ghLabel);
				path = root + File.separator
						+ StringConstants.ghAltSubPath;
				reportDirectory(ctx, path, StringConstants.ghLabel,
						StringConstants.ghLabel);
			}
		}
	}
}
