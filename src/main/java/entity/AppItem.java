/*
 * Holds one stored notification row for greenDAO. CleanStatistics copies the model AppItem into
 * this row on save and back out on load. The icon Bitmap goes through the nested IconConverter,
 * which stores it as a Base64 string of PNG bytes and rebuilds it on load.
 */
package entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.ByteArrayOutputStream;

/**
 * Row of SPAM_NOTIFICATION_TABLE: one intercepted notification. The icon is stored as Base64 PNG
 * text through IconConverter.
 */
public class AppItem {
    /**
     * Database row id; CleanStatistics saves with null here and finds rows to delete or update by
     * spamNotificationId instead.
     */
    public Long id;
    public int spamNotificationId;
    public String spamNotificationTitle;
    public String spamNotificationContent;
    public String spamNotificationPackageName;
    /**
     * Display text of the time, kept beside spamNotificationSendTime, which getDefaultItem in
     * CleanStatistics fills from System.currentTimeMillis.
     */
    public String spamNotificationFormatTimeStr;
    public long spamNotificationSendTime;
    public String spamNotificationKey;
    /**
     * Stored as text through IconConverter, so a large bitmap becomes a long Base64 string in the
     * row.
     */
    public Bitmap spamNotificationIcon;

    public AppItem() {
    }

    /**
     * The argument order matches the call in CleanStatistics.saveNotification, which passes null
     * for id.
     */
    public AppItem(Long id, int spamNotificationId, String spamNotificationTitle, String spamNotificationContent,
                   String spamNotificationPackageName, String spamNotificationFormatTimeStr, long spamNotificationSendTime,
                   String spamNotificationKey, Bitmap spamNotificationIcon) {
        this.id = id;
        this.spamNotificationId = spamNotificationId;
        this.spamNotificationTitle = spamNotificationTitle;
        this.spamNotificationContent = spamNotificationContent;
        this.spamNotificationPackageName = spamNotificationPackageName;
        this.spamNotificationFormatTimeStr = spamNotificationFormatTimeStr;
        this.spamNotificationSendTime = spamNotificationSendTime;
        this.spamNotificationKey = spamNotificationKey;
        this.spamNotificationIcon = spamNotificationIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSpamNotificationId() {
        return spamNotificationId;
    }

    public void setSpamNotificationId(int spamNotificationId) {
        this.spamNotificationId = spamNotificationId;
    }

    public String getSpamNotificationTitle() {
        return spamNotificationTitle;
    }

    public void setSpamNotificationTitle(String spamNotificationTitle) {
        this.spamNotificationTitle = spamNotificationTitle;
    }

    public String getSpamNotificationContent() {
        return spamNotificationContent;
    }

    public void setSpamNotificationContent(String spamNotificationContent) {
        this.spamNotificationContent = spamNotificationContent;
    }

    public String getSpamNotificationPackageName() {
        return spamNotificationPackageName;
    }

    public void setSpamNotificationPackageName(String spamNotificationPackageName) {
        this.spamNotificationPackageName = spamNotificationPackageName;
    }

    public String getSpamNotificationFormatTimeStr() {
        return spamNotificationFormatTimeStr;
    }

    public void setSpamNotificationFormatTimeStr(String spamNotificationFormatTimeStr) {
        this.spamNotificationFormatTimeStr = spamNotificationFormatTimeStr;
    }

    public long getSpamNotificationSendTime() {
        return spamNotificationSendTime;
    }

    public void setSpamNotificationSendTime(long spamNotificationSendTime) {
        this.spamNotificationSendTime = spamNotificationSendTime;
    }

    public String getSpamNotificationKey() {
        return spamNotificationKey;
    }

    public void setSpamNotificationKey(String spamNotificationKey) {
        this.spamNotificationKey = spamNotificationKey;
    }

    public Bitmap getSpamNotificationIcon() {
        return spamNotificationIcon;
    }

    public void setSpamNotificationIcon(Bitmap spamNotificationIcon) {
        this.spamNotificationIcon = spamNotificationIcon;
    }

    /**
     * Bitmap to Base64-encoded PNG text and back.
     */
    public static class IconConverter implements PropertyConverter<Bitmap, String> {
        @Override
        public Bitmap convertToEntityProperty(String databaseValue) {
            // Reverses convertToDatabaseValue: the text is decoded back into PNG bytes, which
            // BitmapFactory turns into a Bitmap, or into null if they do not form an image.
            byte[] bytes = Base64.decode(databaseValue, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        @Override
        public String convertToDatabaseValue(Bitmap entityProperty) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect and the bitmap comes
            // back pixel for pixel, alpha included.
            entityProperty.compress(Bitmap.CompressFormat.PNG, 100, out);
            // DEFAULT inserts a line break every 76 characters, which decoding with DEFAULT
            // accepts.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        }
    }
}
