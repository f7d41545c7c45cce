package app.model;

/**
 * One running package of the process job, with the memory share given to it.
 */
public class FileInfo {
    public String packageName;
    public long size;
    public int uid;
    public boolean selected;
}
