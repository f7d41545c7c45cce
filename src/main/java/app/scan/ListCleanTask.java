/*
 * Gets package entries from PackageFilter, drops those listed in JunkCleaner's killed-package map,
 * and reports the rest as one item. run does all of this synchronously after the base setup, then
 * onFinished posts a ProgressEvent with mode 3.
 */
package app.scan;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import app.clean.JunkCleaner;
import app.clean.PackageFilter;
import app.event.ProgressEvent;
import app.model.CleanTask;
import app.model.FileInfo;

/**
 * Reports all filtered packages as one preselected CleanTask of type 4, whose size is the sum
 * of their sizes.
 */
public class ListCleanTask extends ScanTaskBase {

    public List files;

    public ListCleanTask(Context context) {
        super(context);
        mode = 3;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        EventBus.getDefault().post(new ProgressEvent(mode, taskId));
    }

    /**
     * Walks backward so that removing index i never shifts entries that have not been visited yet.
     */
    public final void removeExcluded() {
        Map map = JunkCleaner.getInstance(context).getKilledPackages();
        for (int i = files.size() - 1; i >= 0; i--) {
            FileInfo file = (FileInfo) files.get(i);
            if (map.containsKey(file.packageName)) {
                if (file.uid == ((FileInfo) files.get(i)).uid) {
                    files.remove(i);
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();

        files = PackageFilter.getInstance(context).listFilteredPackages(true, true);
        removeExcluded();

        CleanTask item = new CleanTask(4);
        item.fileInfos = files;
        item.size = 0;
        item.selected = true;
        // The package name comes from the first entry. With an empty list it stays unset, yet an
        // item of size 0 is still reported.
        if (files.size() > 0) {
            String packageName = ((FileInfo) files.get(0)).packageName;
            item.packageName = packageName;
        }

        // For example, entries of 100 and 250 bytes give an item size of 350.
        for (Object file2 : files) {
            long size = ((FileInfo) file2).size;
            item.size = item.size + size;
        }

        reportItem(item);
        onFinished();
    }

}
