/*
 * Filled field by field after the no-argument constructor. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, or unparceled values shift into the
 * wrong fields.
 */
package com.renlavia.app.cleaner.beans;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed app with its storage sizes in bytes. It travels to SystemCacheActivity as the
 * "paramList" extra, so the icon is left out of the parcel. The natural order puts the larger
 * cache first.
 */
public class AppStorageBean implements Parcelable, Comparable<AppStorageBean> {
    public String packageName;
    public String appName;
    /**
     * transient does not affect parceling. The icon is lost because writeToParcel never writes it,
     * so it is null after unparceling.
     */
    public transient Drawable icon;
    public long appSize;
    public long dataSize;
    public long cacheSize;
    public long totalSize;
    public boolean expanded;

    public AppStorageBean() {
    }

    protected AppStorageBean(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        appSize = in.readLong();
        dataSize = in.readLong();
        cacheSize = in.readLong();
        totalSize = in.readLong();
        expanded = in.readByte() != 0;
    }

    public static final Creator<AppStorageBean> CREATOR = new Creator<AppStorageBean>() {
        @Override
        public AppStorageBean createFromParcel(Parcel in) {
            return new AppStorageBean(in);
        }

        @Override
        public AppStorageBean[] newArray(int size) {
            return new AppStorageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeLong(appSize);
        dest.writeLong(dataSize);
        dest.writeLong(cacheSize);
        dest.writeLong(totalSize);
        // Written as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (expanded ? 1 : 0));
    }

    @Override
    public int compareTo(AppStorageBean other) {
        // The arguments are swapped from the usual order. Example: caches of 5 and 9 bytes give
        // compare(9, 5) = 1, so the 9-byte entry sorts first. Long.compare avoids the overflow a
        // subtraction could hit.
        return Long.compare(other.cacheSize, cacheSize);
    }
}
