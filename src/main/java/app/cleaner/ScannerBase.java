package app.cleaner;

import app.util.ScanUtils;
import java.io.File;

/**
 * Abstract base class for all scanner implementations providing shared directory scanning utilities.
 */
public abstract class ScannerBase {

	/**
	 * Reports dirPath only if it is an existing, non-empty directory that is not skipped. It is
	 * marked visited before it is reported.
	 */
	public void reportDirectory(ScanSink ctx, String dirPath,
                                       String matchingName, String folderName) {
		File d = new File(dirPath);
		if (d.exists() && d.isDirectory()
				&& !ScanUtils.isEmptyDirectory(d.getAbsolutePath())
				&& !ctx.isSkipped(d.getAbsolutePath())) {
			ctx.markVisited(d.getAbsolutePath());
			ctx.reportFile(d, matchingName, folderName,
					ScanUtils.getFileSize(d));
		}
	}
}
