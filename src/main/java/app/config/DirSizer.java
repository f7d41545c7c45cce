package app.config;

import java.io.File;

/**
 * Sums the lengths of all files below a folder.
 */
public class DirSizer {

    public static DirSizer instance;

    public static DirSizer getInstance() {
        synchronized (DirSizer.class) {
            if (instance == null) {
                instance = new DirSizer();
            }
        }
        return instance;
    }

    /**
     * A plain file gives its length; a missing or unreadable path gives 0.
     */
    public long getDirSize(String path) {
        return sum(new File(path));
    }

    private long sum(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sum(child);
            }
        }
        return size;
    }
}
