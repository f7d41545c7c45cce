package com.renlavia.app.cleaner.system;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;

import org.robolectric.Robolectric;

/**
 * Stand-in for the system's external-storage documents provider (com.android.externalstorage.documents),
 * which Robolectric lacks. Document ids "primary:<path>" name the real files under
 * Environment.getExternalStorageDirectory(); an id that carries that directory's absolute path names the
 * same file (on a phone the directory is /storage/emulated/0, which the code strips). As the system does,
 * it answers a tree's documents only with a persisted grant on that tree and only inside it; it lists,
 * measures and deletes (recursively) the files.
 */
public class ExternalStorageDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    /** Installs the provider in its system package and lists it as a documents provider, as the system image has it. */
    public static void install(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = "com.android.externalstorage";
        info.name = ExternalStorageDocuments.class.getName();
        info.exported = true;
        info.grantUriPermissions = true;
        PackageInfo system = new PackageInfo();
        system.packageName = info.packageName;
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = info.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo = system.applicationInfo;
        Robolectric.buildContentProvider(ExternalStorageDocuments.class).create(info);
        shadowOf(context.getPackageManager()).installPackage(system);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    private static File file(String documentId) {
        String root = Environment.getExternalStorageDirectory().getPath();
        String path = documentId.substring(documentId.indexOf(':') + 1);
        return new File(path.equals(root) || path.startsWith(root + "/") ? path : root + "/" + path).toPath().normalize().toFile();
    }

    /** The file the uri names, once the caller holds a grant on its tree and the file lies in that tree. */
    private File checked(Uri uri) {
        File file = file(DocumentsContract.getDocumentId(uri));
        if (DocumentsContract.isTreeUri(uri)) {
            String tree = DocumentsContract.getTreeDocumentId(uri);
            Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, tree);
            boolean granted = false;
            for (UriPermission permission : getContext().getContentResolver().getPersistedUriPermissions()) {
                granted |= permission.getUri().equals(treeUri);
            }
            if (!granted || !file.toPath().startsWith(file(tree).toPath())) {
                throw new SecurityException("No access to " + uri);
            }
        }
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = checked(uri);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        boolean children = uri.getPath().endsWith("/children");
        File[] files = children ? file.listFiles() : file.exists() ? new File[] {file} : null;
        if (files == null) {
            return null; // the system's answer for a missing document
        }
        for (File f : files) {
            String id = DocumentsContract.getDocumentId(uri) + (children ? "/" + f.getName() : "");
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id)
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_DISPLAY_NAME, f.getName()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE)
                    .add(Document.COLUMN_SIZE, f.length());
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("android:deleteDocument".equals(method)) {
            File file = checked(extras.getParcelable("uri"));
            if (!delete(file) && file.exists()) {
                throw new IllegalStateException("Failed to delete " + file);
            }
        }
        return null;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
