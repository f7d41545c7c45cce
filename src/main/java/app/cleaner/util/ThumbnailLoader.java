/*
 * Loads a small thumbnail bitmap for a media file, returning null when none can be made.
 */
package app.cleaner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import app.cleaner.model.FileEntry;

public abstract class ThumbnailLoader {

    public static Bitmap loadThumbnail2(Context context,final FileEntry fileEntry){
        Bitmap mediaBitmap = null;
        // From Android Q on, the content resolver scales the entry's uri to about 96 by 96 pixels,
        // and any failure is logged. Earlier versions read the micro thumbnail by the entry's
        // MediaStore image id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                mediaBitmap = context.getContentResolver().loadThumbnail(fileEntry.uri, new Size(96, 96), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mediaBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), fileEntry.id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
        return mediaBitmap;
    }
}
