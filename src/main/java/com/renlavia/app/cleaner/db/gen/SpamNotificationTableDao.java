/*
 * Maps AppItem objects to rows of SPAM_NOTIFICATION_TABLE for greenDAO, using nine columns in a
 * fixed order. Writes go through bindValues into bindSqliteValues or bindValuesWrapper, which fill
 * parameters 1 to 9. Reads go through readEntity, fillEntity and readKey, which take cursor
 * columns offset+0 to offset+8. The Bitmap icon is the one field not stored as it is:
 * iconConverter turns it into a String on write and back into a Bitmap on read.
 * updateKeyAfterInsert writes the new row id into the entity, after which hasKey returns true.
 * Column order, bind indexes, cursor offsets and Properties ordinals must change together.
 */
package com.renlavia.app.cleaner.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.AppItem;
import session.DaoSession;

public class SpamNotificationTableDao extends AbstractDao {

    /**
     * Converts objects of type {@link Bitmap} to objects of type {@link String} (and the other way around), which will
     * be used to persist the object in the database. Objects of type {@link String} are understood by the database.
     */
    public final AppItem.IconConverter iconConverter = new AppItem.IconConverter();

    public static final String TABLENAME = "SPAM_NOTIFICATION_TABLE";

    public SpamNotificationTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SPAM_NOTIFICATION_ID and SPAM_NOTIFICATION_SEND_TIME are NOT NULL and back the primitive
        // int and long fields. SPAM_NOTIFICATION_ID is also UNIQUE, so inserting a second row with
        // the same notification id fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"SPAM_NOTIFICATION_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPAM_NOTIFICATION_ID\" INTEGER NOT NULL UNIQUE ," + // 1: spamNotificationId
                "\"SPAM_NOTIFICATION_TITLE\" TEXT," + // 2: spamNotificationTitle
                "\"SPAM_NOTIFICATION_CONTENT\" TEXT," + // 3: spamNotificationContent
                "\"SPAM_NOTIFICATION_PACKAGE_NAME\" TEXT," + // 4: spamNotificationPackageName
                "\"SPAM_NOTIFICATION_FORMAT_TIME_STR\" TEXT," + // 5: spamNotificationFormatTimeStr
                "\"SPAM_NOTIFICATION_SEND_TIME\" INTEGER NOT NULL ," + // 6: spamNotificationSendTime
                "\"SPAM_NOTIFICATION_KEY\" TEXT," + // 7: spamNotificationKey
                "\"SPAM_NOTIFICATION_ICON\" TEXT);"); // 8: spamNotificationIcon
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillEntity(cursor, (AppItem) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((AppItem) entity, rowId);
    }

    public final void bindSqliteValues(SQLiteStatement stmt, AppItem entity) {
        // The bindings are cleared first so that each skipped null field goes in as SQL NULL,
        // rather than a value left over from the previous entity. A null id then lets
        // AUTOINCREMENT choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int notification id is widened to long for bindLong, so 42 binds as 42L. It is a
        // primitive with no null case, so it is bound unconditionally and always fills its NOT
        // NULL column.
        stmt.bindLong(2, entity.getSpamNotificationId());

        String spamNotificationTitle = entity.getSpamNotificationTitle();
        if (spamNotificationTitle != null) {
            stmt.bindString(3, spamNotificationTitle);
        }

        String spamNotificationContent = entity.getSpamNotificationContent();
        if (spamNotificationContent != null) {
            stmt.bindString(4, spamNotificationContent);
        }

        String spamNotificationPackageName = entity.getSpamNotificationPackageName();
        if (spamNotificationPackageName != null) {
            stmt.bindString(5, spamNotificationPackageName);
        }

        String spamNotificationFormatTimeStr = entity.getSpamNotificationFormatTimeStr();
        if (spamNotificationFormatTimeStr != null) {
            stmt.bindString(6, spamNotificationFormatTimeStr);
        }
        // Bound without a null check because the getter returns a primitive long, which keeps the
        // NOT NULL column filled.
        stmt.bindLong(7, entity.getSpamNotificationSendTime());

        String spamNotificationKey = entity.getSpamNotificationKey();
        if (spamNotificationKey != null) {
            stmt.bindString(8, spamNotificationKey);
        }

        // Only a non-null Bitmap is converted, so the converter never receives null on write. A
        // null icon stays unbound and is stored as NULL.
        Bitmap spamNotificationIcon = entity.getSpamNotificationIcon();
        if (spamNotificationIcon != null) {
            stmt.bindString(9, iconConverter.convertToDatabaseValue(spamNotificationIcon));
        }
    }

    /**
     * Mirrors bindSqliteValues for greenDAO's DatabaseStatement wrapper. Any change to an index or
     * to the icon conversion must be made in both methods.
     */
    public final void bindValuesWrapper(DatabaseStatement stmt, AppItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSpamNotificationId());

        String spamNotificationTitle = entity.getSpamNotificationTitle();
        if (spamNotificationTitle != null) {
            stmt.bindString(3, spamNotificationTitle);
        }

        String spamNotificationContent = entity.getSpamNotificationContent();
        if (spamNotificationContent != null) {
            stmt.bindString(4, spamNotificationContent);
        }

        String spamNotificationPackageName = entity.getSpamNotificationPackageName();
        if (spamNotificationPackageName != null) {
            stmt.bindString(5, spamNotificationPackageName);
        }

        String spamNotificationFormatTimeStr = entity.getSpamNotificationFormatTimeStr();
        if (spamNotificationFormatTimeStr != null) {
            stmt.bindString(6, spamNotificationFormatTimeStr);
        }
        stmt.bindLong(7, entity.getSpamNotificationSendTime());

        String spamNotificationKey = entity.getSpamNotificationKey();
        if (spamNotificationKey != null) {
            stmt.bindString(8, spamNotificationKey);
        }

        Bitmap spamNotificationIcon = entity.getSpamNotificationIcon();
        if (spamNotificationIcon != null) {
            stmt.bindString(9, iconConverter.convertToDatabaseValue(spamNotificationIcon));
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindSqliteValues(stmt, (AppItem) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        bindValuesWrapper(stmt, (AppItem) entity);
    }

    public Long keyOf(AppItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppItem readEntity(Cursor cursor, int offset) {
        // The arguments follow the AppItem constructor, in the same order as the columns. The two
        // primitive columns are read without an isNull check because NOT NULL guarantees them a
        // value. Every other column maps SQL NULL to Java null, and the icon text is decoded to a
        // Bitmap only when it is present.
        AppItem entity = new AppItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // spamNotificationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spamNotificationTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // spamNotificationContent
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // spamNotificationPackageName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // spamNotificationFormatTimeStr
                cursor.getLong(offset + 6), // spamNotificationSendTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spamNotificationKey
                cursor.isNull(offset + 8) ? null : iconConverter.convertToEntityProperty(cursor.getString(offset + 8)) // spamNotificationIcon
        );
        return entity;
    }

    /**
     * Refills an existing AppItem in place from the same columns as readEntity, so both methods
     * must use the same offsets and the same null handling. The icon is decoded again through the
     * converter on each call.
     */
    public void fillEntity(Cursor cursor, AppItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpamNotificationId(cursor.getInt(offset + 1));
        entity.setSpamNotificationTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpamNotificationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpamNotificationPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpamNotificationFormatTimeStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpamNotificationSendTime(cursor.getLong(offset + 6));
        entity.setSpamNotificationKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpamNotificationIcon(cursor.isNull(offset + 8) ? null : iconConverter.convertToEntityProperty(cursor.getString(offset + 8)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, so a key can be obtained without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The returned row id equals the new _id because _id is an INTEGER PRIMARY KEY. A rowId of 15,
     * for example, sets getId() to 15, and hasKey then returns true.
     */
    public final Long updateKey(AppItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        return keyOf((AppItem) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        // An entity counts as keyed only when getId is non-null, and updateKey is what sets it
        // after an insert.
        return ((AppItem) entity).getId() != null;
    }

    /**
     * Properties of entity AppItem, for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 equal the cursor offsets above. SpamNotificationIcon is declared with
         * String.class, the type its TEXT column holds after conversion, not the entity's Bitmap.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SpamNotificationId = new Property(1, int.class, "spamNotificationId", false, "SPAM_NOTIFICATION_ID");
        public final static Property SpamNotificationTitle = new Property(2, String.class, "spamNotificationTitle", false, "SPAM_NOTIFICATION_TITLE");
        public final static Property SpamNotificationContent = new Property(3, String.class, "spamNotificationContent", false, "SPAM_NOTIFICATION_CONTENT");
        public final static Property SpamNotificationPackageName = new Property(4, String.class, "spamNotificationPackageName", false, "SPAM_NOTIFICATION_PACKAGE_NAME");
        public final static Property SpamNotificationFormatTimeStr = new Property(5, String.class, "spamNotificationFormatTimeStr", false, "SPAM_NOTIFICATION_FORMAT_TIME_STR");
        public final static Property SpamNotificationSendTime = new Property(6, long.class, "spamNotificationSendTime", false, "SPAM_NOTIFICATION_SEND_TIME");
        public final static Property SpamNotificationKey = new Property(7, String.class, "spamNotificationKey", false, "SPAM_NOTIFICATION_KEY");
        public final static Property SpamNotificationIcon = new Property(8, String.class, "spamNotificationIcon", false, "SPAM_NOTIFICATION_ICON");
    }

}
