/*
 * Holds one detail row of a junk scan result and lets it travel in a Parcel. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in exactly that order. A
 * field added to one side must therefore be added at the same place on the other. groupPaths stays
 * null until initGroupPaths() gives it an empty set. A null set comes back as null, and any other
 * set comes back as a new HashSet.
 */
package com.renlavia.app.cleanmodule.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One detail row of a junk entry: a path (or several, when multi is set) with its size. A grouped
 * row counts each path of its group once, through groupPaths.
 */
public class JunkListDetail implements Parcelable {

    public int id;
    public boolean selected;
    public boolean multi;
    public boolean grouped;
    public boolean isRegex;
    public String path;
    public String title;
    public String packageName;
    public String name;
    public String appName;
    public String groupKey;
    public String extra;
    public String description;
    public String regexString;
    public long size;
    public long totalSize;
    public List<String> paths = new ArrayList<>();
    public List<String> filePaths = new ArrayList<>();
    public Set<String> groupPaths;

    public JunkListDetail() {
    }

    protected JunkListDetail(Parcel in) {
        id = in.readInt();
        // Each boolean travels as one byte, 1 for true, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
        multi = in.readByte() != 0;
        grouped = in.readByte() != 0;
        isRegex = in.readByte() != 0;
        path = in.readString();
        title = in.readString();
        packageName = in.readString();
        name = in.readString();
        appName = in.readString();
        groupKey = in.readString();
        extra = in.readString();
        description = in.readString();
        regexString = in.readString();
        size = in.readLong();
        totalSize = in.readLong();
        // createStringArrayList returns null for a list that was written as null, so paths and
        // filePaths can come back null even though they start as empty lists.
        paths = in.createStringArrayList();
        filePaths = in.createStringArrayList();
        ArrayList<String> group = in.createStringArrayList();
        groupPaths = group == null ? null : new HashSet<>(group);
    }

    public void initGroupPaths() {
        groupPaths = new HashSet<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (multi ? 1 : 0));
        dest.writeByte((byte) (grouped ? 1 : 0));
        dest.writeByte((byte) (isRegex ? 1 : 0));
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeString(appName);
        dest.writeString(groupKey);
        dest.writeString(extra);
        dest.writeString(description);
        dest.writeString(regexString);
        dest.writeLong(size);
        dest.writeLong(totalSize);
        dest.writeStringList(paths);
        dest.writeStringList(filePaths);
        // The set is copied into a list because Parcel has no method for sets; the list takes the
        // set's iteration order, so that order is not preserved across the trip.
        dest.writeStringList(groupPaths == null ? null : new ArrayList<>(groupPaths));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JunkListDetail> CREATOR = new Creator<JunkListDetail>() {
        @Override
        public JunkListDetail createFromParcel(Parcel in) {
            return new JunkListDetail(in);
        }

        @Override
        public JunkListDetail[] newArray(int size) {
            return new JunkListDetail[size];
        }
    };
}
