/*
 * Lazily creates one shared instance under a class-wide lock. getDirSize wraps the path in a File
 * and returns whatever FileUtils.calculateFileSize gives for it.
 */
package app.config;

import app.cleaner.util.FileUtils;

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

    public long getDirSize(String path) {
        return FileUtils.calculateFileSize(new File(path));
    }
}
