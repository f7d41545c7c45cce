/*
 * Pairs a directory's document URI with its display name.
 */
package app.scan;

import android.net.Uri;

public class DocumentRef {
    public String name;
    public Uri uri;

    public DocumentRef(Uri uri, String str) {
        this.uri = uri;
        this.name = str;
    }
}
