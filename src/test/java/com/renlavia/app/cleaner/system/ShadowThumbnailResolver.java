package com.renlavia.app.cleaner.system;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Size;

import java.io.FileNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test shadow for the media store's thumbnails. ContentResolver.loadThumbnail decodes the provider's file
 * with ImageDecoder on a file descriptor; on SDK 35 Robolectric's legacy graphics leave that native
 * (ImageDecoder.nCreate(FileDescriptor, long, ...)) empty, and closing the descriptor needs java.io opened to
 * reflection. This one decodes the row's file (its _data) and scales it to the size asked.
 */
@Implements(ContentResolver.class)
public class ShadowThumbnailResolver extends ShadowContentResolver {
    @RealObject
    private ContentResolver resolver;

    @Implementation
    protected Bitmap loadThumbnail(Uri uri, Size size, CancellationSignal signal) throws FileNotFoundException {
        try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            Bitmap bitmap = BitmapFactory.decodeFile(cursor.getString(0));
            return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        }
    }
}
