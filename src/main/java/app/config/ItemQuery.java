/*
 * Runs a synchronous content resolver query on the calling thread, closes the cursor, and then
 * calls the callback on that same thread. For kind 0 it selects the DATA column of external files
 * whose path ends with the APK suffix, and wraps each row in a QueryRecord. Any other kind passes
 * null.
 */
package app.config;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.constants.StringConstants;
import app.model.QueryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks files up in the media store. Kind 0 lists the APK files. The callback always runs, with
 * null when the store cannot be read.
 */
public class ItemQuery {

    public interface Callback {
        void onResult(List list);
    }

    public Context context;

    public ItemQuery(Context context) {
        this.context = context;
    }

    public static ItemQuery of(Context context) {
        return new ItemQuery(context);
    }

    public void query(int kind, Callback callback) {
        List list = null;
        Cursor cursor = null;
        try {
            if (kind == 0) {
                cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns.DATA},
                        MediaStore.Files.FileColumns.DATA + " LIKE ?",
                        new String[]{"%" + StringConstants.APK_SUFFIX}, null);
                if (cursor != null) {
                    list = new ArrayList();
                    // A cursor with no rows leaves an empty list, which differs from the null
                    // passed when the query fails or returns no cursor.
                    while (cursor.moveToNext()) {
                        list.add(new QueryRecord(cursor.getString(0)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This call sits outside the try, so an exception thrown by the callback itself reaches
        // the caller.
        callback.onResult(list);
    }
}
