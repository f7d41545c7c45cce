/*
 * Collects readable root directories once, when getInstance first creates the singleton, and hands
 * them out. loadPaths adds, in order, external storage when it is mounted, the data directory and
 * the download cache directory, skipping any that toValidPath rejects.
 */
package app.clean;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {

    public List paths = new ArrayList();

    public static StoragePaths instance;

    public StoragePaths() {
        loadPaths();
    }

    public final List getPaths() {
        List list;
        synchronized (paths) {
            list = paths;
        }
        return list;
    }

    public static StoragePaths getInstance() {
        StoragePaths storagePaths;
        synchronized (StoragePaths.class) {
            if (instance == null) {
                instance = new StoragePaths();
            }
            storagePaths = instance;
        }
        return storagePaths;
    }

    /**
     * Returns null when external storage is not mounted or the state query throws.
     */
    public static File getExternalDir() {
        try {
            String state = Environment.getExternalStorageState();
            if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
                return Environment.getExternalStorageDirectory();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns null for a missing, non-directory or unreadable file, and loadPaths skips null
     * through its isEmpty check.
     */
    public final String toValidPath(File file) {
        if (file == null || !file.exists() || !file.isDirectory() || !file.canRead()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Clears the list before filling it, so a reload replaces the entries instead of appending to
     * them. An exception stops the remaining additions but keeps the entries already added.
     */
    public final void loadPaths() {
        synchronized (paths) {
            paths.clear();
            try {
                String extPath = toValidPath(getExternalDir());
                if (!TextUtils.isEmpty(extPath)) {
                    paths.add(extPath);
                }

                String dataPath = toValidPath(Environment.getDataDirectory());
                if (!TextUtils.isEmpty(dataPath)) {
                    paths.add(dataPath);
                }
                String downloadPath = toValidPath(Environment.getDownloadCacheDirectory());
                if (!TextUtils.isEmpty(downloadPath)) {
                    paths.add(downloadPath);
                }
            } catch (Exception e) {
            }
        }
    }
}
