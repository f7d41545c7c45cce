package app.model;

/**
 * Data of one result group: its title and the size of everything added to it.
 */
public class JunkTotals {
    public int titleRes;
    public long totalSize;
}
