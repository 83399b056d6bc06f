/*
 * Moves StepDataBean objects to and from the nine-column STEP_DATA_BEAN table through greenDAO's
 * AbstractDao. Writes go through bindValues, which puts each getter's value at its 1-based
 * statement index. Reads go through readEntity, which takes the same columns from a cursor
 * starting at a given offset. The hour list is the one transformed field: hourDataConverter turns
 * it into JSON text on write and back into a list on read. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity, and getKey and hasKey then report it, so the column order
 * in Properties, createTable, both bindValues and both readEntity must agree.
 */
package com.brirolor.database.bean.health;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.converter.JsonListConverter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StepDataBean to STEP_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class StepDataBeanDao extends AbstractDao<StepDataBean, Long> {

    /**
     * MigrationHelper reads this through DaoConfig.tablename; during a migration the old rows sit
     * briefly in this name plus _MIGRATION_TEMP.
     */
    public static final String TABLENAME = "STEP_DATA_BEAN";

    /**
     * Properties of entity StepDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal gives the cursor column directly and, plus one, the bind index. For example,
         * IsUpload has ordinal 7, so it is read at offset + 7 and bound at index 8.
         * MigrationHelper copies old rows by these column names, so renaming one drops that
         * column's data, or sets it to 0 for a primitive field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Typed String because the column holds the list's JSON text, so any query condition on it
         * compares that text.
         */
        public final static Property HourData = new Property(5, String.class, "hourData", false, "HOUR_DATA");
        public final static Property IsUpdate = new Property(6, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsUpload = new Property(7, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property StorageType = new Property(8, int.class, "storageType", false, "STORAGE_TYPE");
    }

    /**
     * The anonymous TypeToken subclass keeps the full List<StepHourData> type that erasure would
     * otherwise drop, so the elements read back as StepHourData.
     */
    private final JsonListConverter<StepHourData> hourDataConverter = new JsonListConverter<>(new TypeToken<List<StepHourData>>() {
    }.getType());

    public StepDataBeanDao(DaoConfig config) {
        super(config);
    }

    public StepDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // MigrationHelper finds createTable by reflection with exactly (Database, boolean) and
        // calls it with false. Renaming it or changing its parameters makes every migration of
        // this table throw IllegalStateException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Binding nothing to _id leaves it NULL, so SQLite picks the next row id; AUTOINCREMENT
        // keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"HOUR_DATA\" TEXT," + // 5: hourData
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 6: isUpdate
                "\"IS_UPLOAD\" INTEGER NOT NULL," + // 7: isUpload
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 8: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepDataBean entity) {
        // Without this, a field skipped for being null would keep the value the previous entity
        // bound at that index instead of becoming NULL.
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

        List<StepHourData> hourData = entity.getHourData();
        if (hourData != null) {
            // Index 6 is left unbound for a null list, which stores NULL; a non-null list is
            // stored as the converter's JSON string.
            stmt.bindString(6, hourDataConverter.convertToDatabaseValue(hourData));
        }
        // Booleans go in as 1 or 0, and readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(9, entity.getStorageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepDataBean entity) {
        // Must stay identical to the DatabaseStatement overload above, since which one runs
        // depends on the statement type the caller holds.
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

        List<StepHourData> hourData = entity.getHourData();
        if (hourData != null) {
            stmt.bindString(6, hourDataConverter.convertToDatabaseValue(hourData));
        }
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(9, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepDataBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so the same code reads a row
        // alone or inside a wider result. The primitive columns skip the isNull check because
        // createTable declares them NOT NULL.
        StepDataBean entity = new StepDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : hourDataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // hourData
            cursor.getShort(offset + 6) != 0, // isUpdate
            cursor.getShort(offset + 7) != 0, // isUpload
            cursor.getInt(offset + 8) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StepDataBean entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHourData(cursor.isNull(offset + 5) ? null : hourDataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setIsUpdate(cursor.getShort(offset + 6) != 0);
        entity.setIsUpload(cursor.getShort(offset + 7) != 0);
        entity.setStorageType(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepDataBean entity, long rowId) {
        // Writing the assigned row id back makes hasKey true, so the object now refers to the
        // stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepDataBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
