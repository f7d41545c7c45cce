package util;

import android.content.Context;
import android.text.format.DateUtils;

import com.renlavia.app.cleaner.R;

import java.util.Calendar;

/**
 * Time checks and time texts.
 */
public abstract class TimeUtils {

    /**
     * True when the time falls on the current local day.
     */
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the local time of day lies in [start, end), both given as "HH:mm". A start after
     * the end spans midnight, e.g. "22:00" to "08:00".
     */
    public static boolean isInTimeRange(String start, String end) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = toMinutes(start);
        int to = toMinutes(end);
        if (from <= to) {
            return current >= from && current < to;
        }
        return current >= from || current < to;
    }

    public static int toMinutes(String hourMinute) {
        String[] parts = hourMinute.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * Whole hours from start to end.
     */
    public static int getHoursBetween(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * A remaining time as text: under a minute, whole minutes up to ten, or over ten minutes.
     */
    public static String formatRemainTime(Context context, long remainMillis) {
        if (remainMillis < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.less_1_min);
        }
        if (remainMillis > 10 * DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.over_10_min);
        }
        return (remainMillis / DateUtils.MINUTE_IN_MILLIS) + " " + context.getString(R.string.text_minute_unit);
    }

    /**
     * A duration as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long durationMillis) {
        return DateUtils.formatElapsedTime(durationMillis / 1000);
    }
}
