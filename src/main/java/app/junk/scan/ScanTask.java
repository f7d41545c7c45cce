/*
 * Describes one app folder to scan and its rules, in one of three shapes chosen by the
 * constructor: a single rule list, a mode-tagged list, or separate directory and file lists. The
 * singleList and mode fields tell a consumer which lists are filled; the others stay null.
 */
package app.junk.scan;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ScanTask {
    public Uri uri;
    public String packageName;
    public int itemCount;
    /**
     * True for the one-list constructor, false for the two-list one, and left false by the mode
     * constructor.
     */
    public boolean singleList;
    public String displayName;
    public String folderName;
    public List items;
    public List dirItems;
    public List fileItems;
    public List modeOneItems;
    public List modeTwoItems;
    public List modeThreeItems;
    /**
     * Stays 0 unless the mode constructor sets it; a mode other than 1, 2 or 3 leaves every mode
     * list null.
     */
    public int mode = 0;
    public int depth = 0;

    public ScanTask(Uri uri, String packageName, String displayName, String folderName, List items) {
        this.uri = uri;
        this.packageName = packageName;
        this.displayName = displayName;
        this.folderName = folderName;
        // A null list becomes an empty one, here and in the other constructors.
        this.items = items == null ? new ArrayList() : items;
        singleList = true;
    }

    public ScanTask(Uri uri, String packageName, String displayName, String folderName, List items, int mode) {
        this.uri = uri;
        this.packageName = packageName;
        this.displayName = displayName;
        this.folderName = folderName;
        if (mode == 1)
            this.modeOneItems = items == null ? new ArrayList() : items;
        if (mode == 2)
            this.modeTwoItems = items == null ? new ArrayList() : items;
        if (mode == 3)
            this.modeThreeItems = items == null ? new ArrayList() : items;
        this.mode = mode;
    }

    public ScanTask(Uri uri, String packageName, String displayName, String folderName, List dirItems, List fileItems) {
        this.uri = uri;
        this.packageName = packageName;
        this.displayName = displayName;
        this.folderName = folderName;
        this.dirItems = dirItems == null ? new ArrayList() : dirItems;
        this.fileItems = fileItems == null ? new ArrayList() : fileItems;
        singleList = false;
    }
}
