package app.cleaner.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures.
 */
public abstract class DisplayUtils {

    /**
     * Converts dp to pixels with the system display density.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A screen whose smallest width is 600 dp or more counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
