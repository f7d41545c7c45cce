package app.cleaner.util;

/**
 * File sizes as short text with one decimal, e.g. "2.5MB".
 */
public abstract class FileSizeFormatter {

    public static String formatFileSize(long bytes) {
        return SizeFormatter.formatSize(bytes, 1);
    }
}
