package app.model;

/**
 * A folder the scan reports as one item. A deletable target gets its own row; leavesOnly keeps only
 * the leaf files of the folder.
 */
public class FileTarget {
    public String path;
    public String label;
    public boolean deletable;
    public boolean leavesOnly;

    public FileTarget(String path, String label) {
        this.path = path;
        this.label = label;
        this.deletable = true;
    }
}
