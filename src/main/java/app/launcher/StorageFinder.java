/*
 * Asks StorageManager for every storage volume and keeps, in the order returned, only those whose
 * state equals MEDIA_MOUNTED. Read-only and unmounted volumes are therefore left out.
 */
package app.launcher;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storage volumes.
 */
public class StorageFinder {

    public Context context;

    public StorageFinder(Context context) {
        this.context = context;
    }

    public List<StorageVolume> find() {
        List<StorageVolume> volumes = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getStorageVolumes needs API 24 or later.
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                volumes.add(volume);
            }
        }
        return volumes;
    }
}
