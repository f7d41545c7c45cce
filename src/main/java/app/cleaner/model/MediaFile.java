/*
 * Record for one media file's title, path, size, thumbnail, date added and extension, all set by
 * the constructor, plus a content Uri and a selection flag that are set later.
 */
package app.cleaner.model;

import android.net.Uri;

public class MediaFile {
    public String title;
    public String path;
    public long size;
    public String thumbnail;
    public long dateAdded;
    public String extension;
    public Uri uri;
    public boolean selected;

    /**
     * uri stays null and selected stays false until they are set separately.
     */
    public MediaFile(String title, String path, long size, String thumbnail, long dateAdded, String extension) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.thumbnail = thumbnail;
        this.dateAdded = dateAdded;
        this.extension = extension;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
