/*
 * Maps AppEntry objects to rows of SPAM_NOTIFICATION_APP_TABLE for greenDAO, using an
 * auto-incremented _id key and two nullable text columns. Writes go through bindValues, which
 * hands off to bindSqliteValues or bindValuesWrapper to fill statement parameters 1 to 3 in column
 * order. Reads go through readEntity, fillEntity and readKey, which take cursor columns offset+0
 * to offset+2 in that same order. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity, so hasKey and getKey can then report it. The column order in createTable, the bind
 * indexes, the cursor offsets and the Properties ordinals must change together.
 */
package com.renlavia.app.cleaner.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.AppEntry;
import session.DaoSession;

public class SpamNotificationAppTableDao extends AbstractDao {

    public static final String TABLENAME = "SPAM_NOTIFICATION_APP_TABLE";

    public SpamNotificationAppTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // APP_PACKAGE_NAME is UNIQUE, so a second row with the same non-null package name fails
        // with a constraint error. SQLite still allows several rows whose package name is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPAM_NOTIFICATION_APP_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_PACKAGE_NAME\" TEXT UNIQUE ," + // 1: appPackageName
                "\"APP_NAME\" TEXT);"); // 2: appName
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
        fillEntity(cursor, (AppEntry) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((AppEntry) entity, rowId);
    }

    public final void bindSqliteValues(SQLiteStatement stmt, AppEntry entity) {
        // The statement is reused, so its bindings are cleared first. A null field is then simply
        // left unbound and goes in as SQL NULL, rather than keeping the previous entity's value. A
        // null id therefore lets AUTOINCREMENT pick the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appPackageName = entity.getAppPackageName();
        if (appPackageName != null) {
            stmt.bindString(2, appPackageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
    }

    /**
     * Makes the same bindings as bindSqliteValues, but through greenDAO's DatabaseStatement
     * wrapper, so the two methods must stay identical.
     */
    public final void bindValuesWrapper(DatabaseStatement stmt, AppEntry entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appPackageName = entity.getAppPackageName();
        if (appPackageName != null) {
            stmt.bindString(2, appPackageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindSqliteValues(stmt, (AppEntry) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        bindValuesWrapper(stmt, (AppEntry) entity);
    }

    public Long keyOf(AppEntry entity) {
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
    public AppEntry readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong and getString cannot report a
        // NULL as Java null on their own.
        AppEntry entity = new AppEntry( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appPackageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // appName
        );
        return entity;
    }

    public void fillEntity(Cursor cursor, AppEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Stores the SQLite row id as the entity's key. For an INTEGER PRIMARY KEY the row id is the
     * _id value, so a rowId of 7 makes getId() return 7.
     */
    public final Long updateKey(AppEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        return keyOf((AppEntry) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return ((AppEntry) entity).getId() != null;
    }

    /**
     * Properties of entity AppEntry, for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the cursor offsets used above, and only Id is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppPackageName = new Property(1, String.class, "appPackageName", false, "APP_PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
    }

}
