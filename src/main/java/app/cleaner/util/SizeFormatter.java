package app.cleaner.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Byte counts as text, in steps of 1024: B, KB, MB, GB, TB.
 */
public abstract class SizeFormatter {

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The unit index for a byte count: 0 for B up to 4 for TB.
     */
    public static int unitIndex(long bytes) {
        int index = 0;
        double value = bytes;
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /**
     * E.g. formatSize(1536, 1) gives "1.5KB" and formatSize(0, 1) gives "0.0B".
     */
    public static String formatSize(long bytes, int decimals) {
        return formatSize(bytes, decimals, false);
    }

    /**
     * With spaced true a space separates the value and the unit, e.g. "1.50 KB".
     */
    public static String formatSize(long bytes, int decimals, boolean spaced) {
        int index = unitIndex(bytes);
        double value = bytes / Math.pow(1024, index);
        return String.format(Locale.US, "%." + decimals + "f", value) + (spaced ? " " : "") + UNITS[index];
    }

    /**
     * The value, with at most two decimals and no trailing zeros, and its unit: 1536 gives
     * {"1.5", "KB"}.
     */
    public static String[] splitSize(long bytes) {
        int index = unitIndex(bytes);
        double value = bytes / Math.pow(1024, index);
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return new String[]{format.format(value), UNITS[index]};
    }
}
