package app.settings;

import java.util.Arrays;
import java.util.List;

/**
 * The standard public folders. An empty folder whose path holds one of them is never listed.
 */
public abstract class DefaultNameList {

    public static List<String> defaultNames() {
        return Arrays.asList("DCIM", "Pictures", "Music", "Movies", "Download", "Documents", "Alarms",
                "Notifications", "Podcasts", "Ringtones");
    }
}
