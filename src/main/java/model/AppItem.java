/*
 * Plain mutable holder: every field has a getter and setter that read or assign it with no checks,
 * so nulls and any number are stored as given.
 */
package model;

import android.graphics.Bitmap;

/**
 * One intercepted notification as the list and the clean notification show it. Id -12138 marks
 * the guide item.
 */
public class AppItem {
    public int id;
    public String packageName;
    public String title;
    public String content;
    public String key;
    public String timeText;
    /**
     * Stored apart from timeText; nothing here keeps the two in step.
     */
    public long postTime;
    /**
     * setIcon keeps the given Bitmap object itself, so the item and the caller share it.
     */
    public Bitmap icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
