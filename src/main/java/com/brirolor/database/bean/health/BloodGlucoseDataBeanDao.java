/*
 * Maps BloodGlucoseDataBean objects to rows of BLOOD_GLUCOSE_DATA_BEAN and back, supplying the
 * hooks greenDAO's AbstractDao calls around its own SQL. Writes go through bindValues, which fills
 * parameters 1 to 10 in column order. Reads go through readEntity, which takes columns offset+0 to
 * offset+9. An insert ends in updateKeyAfterInsert putting the new row id into the bean.
 * Properties, createTable, both bindValues overloads and both readEntity methods rely on one
 * column order and have to be edited together.
 */
package com.brirolor.database.bean.health;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BloodGlucoseDataBean to BLOOD_GLUCOSE_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class BloodGlucoseDataBeanDao extends AbstractDao<BloodGlucoseDataBean, Long> {

    public static final String TABLENAME = "BLOOD_GLUCOSE_DATA_BEAN";

    /**
     * Properties of entity BloodGlucoseDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property TimeSeconds = new Property(5, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        /**
         * Declared float to match the bean field, while the column created for it is REAL,
         * SQLite's 8-byte floating type.
         */
        public final static Property GluValues = new Property(7, float.class, "gluValues", false, "GLU_VALUES");
        public final static Property IsUpdate = new Property(8, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(9, int.class, "storageType", false, "STORAGE_TYPE");
    }

    public BloodGlucoseDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BloodGlucoseDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Of the ten columns, only the four Strings are nullable, since every primitive field is
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_GLUCOSE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"TIME_SECONDS\" INTEGER NOT NULL," + // 5: timeSeconds
                "\"STATUS\" INTEGER NOT NULL," + // 6: status
                "\"GLU_VALUES\" REAL NOT NULL," + // 7: gluValues
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 8: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 9: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_GLUCOSE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodGlucoseDataBean entity) {
        // Clears values left by the previous entity on this reused statement, so each null field
        // skipped below is written as NULL.
        stmt.clearBindings();

        // Left unbound when null, so SQLite chooses the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        // status widens from int to long. All remaining fields are bound whatever their value.
        stmt.bindLong(6, entity.getTimeSeconds());
        stmt.bindLong(7, entity.getStatus());
        // The float widens to double: 5.6f binds as 5.599999904632568, and readEntity narrows it
        // back to exactly 5.6f with getFloat.
        stmt.bindDouble(8, entity.getGluValues());
        stmt.bindLong(9, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getStorageType());
    }

    /**
     * Mirrors the DatabaseStatement overload line for line. greenDAO picks this overload when the
     * raw database is the platform SQLiteDatabase, so a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodGlucoseDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getTimeSeconds());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindDouble(8, entity.getGluValues());
        stmt.bindLong(9, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just _id at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodGlucoseDataBean readEntity(Cursor cursor, int offset) {
        // Constructs the bean by position from columns offset+0 to offset+9. For example, with
        // offset 2, date comes from column 6 and storageType from column 11.
        BloodGlucoseDataBean entity = new BloodGlucoseDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getLong(offset + 5), // timeSeconds
            cursor.getInt(offset + 6), // status
            cursor.getFloat(offset + 7), // gluValues
            cursor.getShort(offset + 8) != 0, // isUpdate
            cursor.getInt(offset + 9) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodGlucoseDataBean entity, int offset) {
        // Overwrites every field of an existing bean, id included, using the same column positions
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeSeconds(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setGluValues(cursor.getFloat(offset + 7));
        // Any non-zero value, such as 1 or 2, reads back as true; only 0 reads as false.
        entity.setIsUpdate(cursor.getShort(offset + 8) != 0);
        entity.setStorageType(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodGlucoseDataBean entity, long rowId) {
        // Stores the row id returned by the insert, for example 7, in the bean and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodGlucoseDataBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodGlucoseDataBean entity) {
        // Needs a non-null entity. It returns false while the bean has no id, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True since the bean's id can be assigned after construction through setId.
        return true;
    }

}
