/*
 * A content provider answers media queries from an in-memory SQLite table of files under external
 * storage. Every query first deletes rows whose files no longer exist, then rescans the storage
 * tree, so results follow the current files on disk. It then filters by the media type that the
 * uri's second path segment names, and by a trailing numeric id. delete, getType and openFile all
 * go through query, so they see the same refreshed rows; delete removes each matching file along
 * with its row.
 */
package com.renlavia.app.cleaner.system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the system's media store (authority "media"), which Robolectric lacks. Like the media
 * scanner it indexes the real files on external storage (the files table, with the images, audio and video
 * views by extension) under MediaStore's column names; a delete removes the rows and their files, and a
 * row's file opens for reading.
 */
public class MediaStoreProvider extends ContentProvider {
    /** By media_type: 1 image, 2 audio, 3 video, as the path segment after "external" names them. */
    private static final List<String> TABLES = Arrays.asList("file", "images", "audio", "video");
    /**
     * Indexed by media_type; the spaces around each extension make a lookup of " ext " match whole
     * tokens only.
     */
    private static final String[] EXTENSIONS = {"", " jpg jpeg png gif bmp webp heic ",
            " mp3 m4a wav ogg aac flac amr ", " mp4 3gp mkv webm avi mov "};
    /**
     * The type prefix of each media kind; the extension is appended to it, and index 0 is used as
     * is.
     */
    private static final String[] MIME = {"application/octet-stream", "image/", "audio/", "video/"};
    /** The index of the last store made: a new one (the next test's process) closes it. */
    private static SQLiteDatabase db;

    /**
     * Each new provider closes the previous database and starts a fresh index, so no rows are
     * carried over.
     */
    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        // A null path gives a database held only in memory.
        db = SQLiteDatabase.create(null);
        // _data is UNIQUE, so there is at most one row per file path.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER)");
        return true;
    }

    /** Indexes the new and changed files under dir. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String name = file.getName();
            // With no dot, lastIndexOf returns -1, so the whole lower-cased name is taken as the
            // extension.
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            int type = 3;
            // Walks down from video to type 0. For example, "a.JPG" gives "jpg", type 1 and
            // "image/jpeg", while "x.txt" matches no list and ends at type 0 with the octet-stream
            // type.
            while (type > 0 && !EXTENSIONS[type].contains(" " + ext + " ")) {
                type--;
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("_size", file.length());
            row.put("mime_type", type == 0 ? MIME[0] : MIME[type] + (ext.equals("jpg") ? "jpeg" : ext));
            row.put("media_type", type);
            // date_added and date_modified are stored in seconds; datetaken keeps milliseconds.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            // Updates the row with the same path first and inserts only when none exists, so
            // repeated scans never duplicate rows.
            if (db.update("files", row, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert("files", null, row);
            }
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Prunes rows for files deleted outside the provider before the rescan.
        for (String data : column(db.query("files", new String[]{"_data"}, null, null, null, null, null))) {
            if (!new File(data).exists()) {
                db.delete("files", "_data=?", new String[]{data});
            }
        }
        scan(Environment.getExternalStorageDirectory());
        List<String> path = uri.getPathSegments();
        int type = TABLES.indexOf(path.get(1));
        String where = type > 0 ? "media_type=" + type : "1";
        List<String> values = new ArrayList<>();
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            where += " AND _id=?";
            values.add(uri.getLastPathSegment());
        }
        // The id value is added before the caller's arguments, matching the order of the
        // placeholders in the built clause.
        if (args != null) {
            values.addAll(Arrays.asList(args));
        }
        return db.query("files", projection, selection == null ? where : where + " AND (" + selection + ")",
                values.toArray(new String[0]), null, null, order);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        // Uses query, so the same type, id and selection filters decide which files are deleted.
        for (String data : column(query(uri, new String[]{"_data"}, selection, args, null))) {
            new File(data).delete();
            count += db.delete("files", "_data=?", new String[]{data});
        }
        return count;
    }

    /**
     * Collects the first column of every row, then closes the cursor.
     */
    private static List<String> column(Cursor cursor) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    @Override
    public String getType(Uri uri) {
        // The type of the first matching row, or null when nothing matches.
        List<String> types = column(query(uri, new String[]{"mime_type"}, null, null, null));
        return types.isEmpty() ? null : types.get(0);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> paths = column(query(uri, new String[]{"_data"}, null, null, null));
        if (paths.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        // Opens the file read-only whatever mode is requested.
        return ParcelFileDescriptor.open(new File(paths.get(0)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
