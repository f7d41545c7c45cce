package app.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Deleting and measuring folder trees, as plain files or through the Android/data document tree.
 */
public abstract class FileUtils {

    /**
     * Told once for every entry visited while deleting.
     */
    public interface FileVisitListener {
        void onVisit();
    }

    /**
     * Maps an absolute path on primary storage to its document under the Android/data tree, or
     * under one package's folder when only that folder was granted. Never null; a path under
     * Android/data outside the granted tree gives a document that does not exist. A path outside
     * Android/data lies in no such tree: all-files access reaches it as a plain file.
     */
    public static DocumentFile getDataDocumentFile(Context context, String absPath) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String path = absPath.endsWith("/") ? absPath.substring(0, absPath.length() - 1) : absPath;
        String relative = path.startsWith(root) ? path.substring(root.length()) : path;
        if (!relative.startsWith("Android/data/")) {
            return DocumentFile.fromFile(new File(path));
        }
        String[] parts = relative.split("/");
        String pkg = parts.length >= 3 && PermissionUtils.hasPersistedUriPermission(context, parts[2]) ? parts[2] : null;
        return DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(
                PermissionUtils.getDataTreeUri(pkg), "primary:" + relative));
    }

    /**
     * Depth first: children before their folder.
     */
    public static void deleteDocumentTree(DocumentFile file, FileVisitListener listener) {
        if (file.isDirectory()) {
            for (DocumentFile child : file.listFiles()) {
                deleteDocumentTree(child, listener);
            }
        }
        listener.onVisit();
        file.delete();
    }

    public static void deleteFileTree(File file, FileVisitListener listener) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileTree(child, listener);
            }
        }
        listener.onVisit();
        file.delete();
    }

    public static long calculateDocumentSize(DocumentFile file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (DocumentFile child : file.listFiles()) {
            size += calculateDocumentSize(child);
        }
        return size;
    }

    public static long calculateFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += calculateFileSize(child);
        }
        return size;
    }
}
