/*
 * Walks a directory tree with java.io.File, looking for writable files whose path ends with the
 * package-file suffix. For each match it reads package info and posts a CleanTask on EventBus as a
 * JunkItemEvent. run starts at the root at depth 0, scanDirectory recurses, indexFile builds the
 * task, and postResult drops it when its title matches an ignore keyword. The maxDepth field does
 * not bound the walk; it is only passed along in each event.
 */
package app.scan;

import android.content.Context;

import java.io.File;
import java.util.Iterator;

import app.clean.AppUtils;
import app.event.JunkItemEvent;
import app.model.CleanTask;
import app.settings.NameLists;
import app.constants.StringConstants;
import app.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class FileScanner implements Runnable {
    public Context context;
    public int maxDepth;
    public File root;
    public String storagePath;

    public FileScanner(File file, String str, int i, Context context) {
        this.root = file;
        this.storagePath = str;
        this.maxDepth = i;
        this.context = context;
    }

    /**
     * installedIsNewer compares the installed version code for the file's package with the file's
     * own code: installed 12 against a file at 10 gives true, as does 10 against 10. The size is
     * the file length on disk.
     */
    public void indexFile(File file, boolean unused) {
        DeviceUtils.PackageEntry readApkInfo = DeviceUtils.readApkInfo(context, file.getAbsolutePath());
        long length = file.length();
        int versionCode = AppUtils.getVersionCode(context, readApkInfo.packageName);
        String packageName = readApkInfo.packageName;
        String label = readApkInfo.label;
        boolean installedIsNewer = versionCode >= readApkInfo.versionCode;
        String path = file.getPath();
        CleanTask cleanTask = new CleanTask(packageName, label, length, installedIsNewer, path, file.getAbsolutePath(), null);
        cleanTask.versionCode = readApkInfo.versionCode;
        cleanTask.versionName = readApkInfo.versionName;
        postResult(cleanTask);
    }

    /**
     * Case-insensitive substring match against NameLists.singleNameList(): a keyword "Demo" hides
     * a title "mydemoapp". A null title is never ignored.
     */
    public boolean isIgnored(String name) {
        if (name == null) {
            return false;
        }
        Iterator it = NameLists.singleNameList().iterator();
        while (it.hasNext()) {
            if (name.toLowerCase().contains(((String) it.next()).toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any entry that is not a matching file is passed back in as a directory; listFiles returns
     * null for plain files, so those return at once. Recursion happens only while i is below 10,
     * so levels 0 to 10 are listed and nothing deeper.
     */
    public final void scanDirectory(File file, int i) {
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                if (file2.isFile() && file2.canWrite() && file2.getAbsolutePath().endsWith(StringConstants.PACKAGE_FILE_SUFFIX)) {
                    indexFile(file2, false);
                } else if (i < 10) {
                    scanDirectory(file2, i + 1);
                }
            }
        }
    }

    public void postResult(CleanTask cleanTask) {
        if (!isIgnored(cleanTask.title)) {
            EventBus.getDefault().post(new JunkItemEvent(cleanTask, this.maxDepth));
        }
    }

    /**
     * A missing root ends the task without posting anything.
     */
    @Override
    public void run() {
        File file = this.root;
        if (file == null || !file.exists()) {
            return;
        }
        scanDirectory(this.root, 0);
    }
}
