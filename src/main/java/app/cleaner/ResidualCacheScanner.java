package app.cleaner;

import app.config.AppConfig;
import app.util.ScanUtils;
import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Residual cache detection using regex patterns. For each leftover folder
 * name, checks its sub-patterns against all known entries; if no sub-pattern
 * matches any entry, the corresponding directory under each root path is
 * reported.
 */
public class ResidualCacheScanner extends ScannerBase {

	public ResidualCacheScanner() {
		super();
	}

	/**
	 * For each leftover folder name and each root, reports the directory root+name when it is
	 * non-empty, not skipped, and none of the name's sub-patterns matches any known entry key.
	 * Root and name are joined with no separator, so one of them must supply it.
	 */
	public void scan(final ScanSink ctx) {
		// Any exception ends the whole scan, and the remaining names and roots are not checked.
		try {
			Map leftoverFolders = AppConfig.getInstance().getLeftoverFolders();
			for (Iterator itL1 = leftoverFolders.keySet().iterator(); itL1
					.hasNext();) {
				String fName = (String) itL1.next();
				for (Iterator itRp = ctx.getRootPaths().iterator(); itRp
						.hasNext();) {
					String rootPath = (String) itRp.next();
					File f = new File(rootPath + fName);
					if (f.isDirectory()
							&& !ScanUtils.isEmptyDirectory(f.getAbsolutePath())
							&& !ctx.isSkipped(f.getAbsolutePath())) {
						Map fSubNames = (Map) leftoverFolders.get(fName);
						int matchedPatterns = 0;
						// After the loop this holds the label of the last sub-pattern visited, and
						// that label is what gets reported.
						String matchingNameLabel = null;
						for (Iterator subIt = fSubNames.keySet().iterator(); subIt
								.hasNext();) {
							String subPattern = (String) subIt.next();
							matchingNameLabel = (String) fSubNames.get(subPattern);
							for (Iterator regIt = ctx.getKnownEntries().keySet()
									.iterator(); regIt.hasNext();) {
								String key = (String) regIt.next();
								String regex = subPattern;
								if (ScanUtils.matchesRegex(regex, key))
									matchedPatterns++;
							}
						}
						// A single match from any sub-pattern against any key suppresses the
						// report for this root.
						if (matchedPatterns == 0) {
							ctx.markVisited(f.getAbsolutePath());
							ctx.reportFile(f, matchingNameLabel, matchingNameLabel,
									ScanUtils.getFileSize(f));
						}
					}
				}
			}
		} catch (Exception ignored) {
			/* don't care */}
	}
}
