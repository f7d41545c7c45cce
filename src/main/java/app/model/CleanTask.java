package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One junk entry found by the scan jobs. type picks its result group (1 APK, 2 cache, 4 process,
 * 5 residual, 10 general), category the row kind inside it, and nodeKind 2 marks an entry that
 * gets its own row.
 */
public class CleanTask {

    public int type;
    public int category;
    public int nodeKind;
    public boolean selected;
    public long size;
    public String packageName;
    public String title;
    public String description;
    /**
     * An empty path is skipped by the cleaner.
     */
    public String path = "";
    public Set<String> paths;
    public List<FileInfo> fileInfos;
    public int versionCode;
    public String versionName;

    public boolean pinned;
    public boolean grouped;
    public String key;
    public String extra;
    public String groupKey;
    public int id;
    public List details = new ArrayList();

    public int scope;
    public int priority;
    public int status;
    public int level;
    public String rulePath;
    public String cleanTips;
    public boolean confirmed;
    public boolean cleanable;

    public CleanTask(int type) {
        this.type = type;
    }

    public CleanTask(int type, Object unused, long size, String packageName, int nodeKind, boolean selected,
                     String description, String title, String path, Object unused2) {
        this.type = type;
        this.size = size;
        this.packageName = packageName;
        this.nodeKind = nodeKind;
        this.selected = selected;
        this.description = description;
        this.title = title;
        this.path = path;
    }

    /**
     * An APK entry (type 1); relPath is the path as the scanner saw it and is not kept.
     */
    public CleanTask(String packageName, String title, long size, boolean selected, String relPath, String path,
                     Object unused) {
        this(1, null, size, packageName, 0, selected, null, title, path, null);
    }

    /**
     * A package row of a detail group; appName is not kept.
     */
    public CleanTask(int type, String packageName, String title, long size, boolean selected, String appName,
                     String path, Object unused) {
        this(type, null, size, packageName, 0, selected, null, title, path, null);
    }

    /**
     * Detail rows of the same app share a node: same type and package name.
     */
    public boolean matches(CleanTask other) {
        return other != null && type == other.type && Objects.equals(packageName, other.packageName);
    }
}
