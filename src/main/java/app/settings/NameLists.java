package app.settings;

import java.util.Arrays;
import java.util.List;

/**
 * Name lists the scanners check paths, titles and package names against.
 */
public abstract class NameLists {

    /**
     * Keywords of paths and titles that are never reported: this app's own files.
     */
    public static List<String> singleNameList() {
        return Arrays.asList("com.renlavia.app.cleaner");
    }

    /**
     * Packages whose system cache folder is not pooled into the system cache item.
     */
    public static List<String> extendedNameList() {
        return Arrays.asList("com.google.android.gms", "com.android.vending");
    }

    /**
     * Package patterns whose known-pattern cache folder is checked.
     */
    public static List<String> firstNameGroup() {
        return Arrays.asList("^com\\.tencent\\.");
    }

    /**
     * Package patterns whose suspicious sub-folder is checked.
     */
    public static List<String> categoryNames() {
        return Arrays.asList("^com\\.ss\\.android\\.", "^com\\.zhiliaoapp\\.");
    }
}
