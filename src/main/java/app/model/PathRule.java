package app.model;

import java.util.Collection;

/**
 * A cache rule for an absolute path: every file, or only files with the given extensions, below it.
 */
public class PathRule {
    public String path;
    public boolean allFiles;
    public Collection<String> extensions;
    public boolean topLevelOnly;
    public boolean keepDir;
}
