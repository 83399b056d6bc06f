/*
 * Translates between SleepResultDataBean objects and rows of SLEEP_RESULT_DATA_BEAN for greenDAO's
 * AbstractDao, which drives these methods during insert, update, load and key lookups. Thirteen
 * columns are kept in a single order across createTable, Properties, bindValues and readEntity.
 * The position of each field in that order fixes its Properties ordinal i, its bind index i + 1
 * and its cursor column offset + i. Nullable text columns are bound only when set, integers are
 * always bound, and the id comes back from SQLite after an insert.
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
 * Maps SleepResultDataBean to SLEEP_RESULT_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class SleepResultDataBeanDao extends AbstractDao<SleepResultDataBean, Long> {

    /**
     * Must be the same name that createTable and dropTable quote.
     */
    public static final String TABLENAME = "SLEEP_RESULT_DATA_BEAN";

    /**
     * Properties of entity SleepResultDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 12 and double as the cursor position relative to offset, so they
         * must stay in table order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Ordinal 5 means startTime is bound at index 6 and read from offset + 5.
         */
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, int.class, "endTime", false, "END_TIME");
        public final static Property SleepTime = new Property(7, int.class, "sleepTime", false, "SLEEP_TIME");
        public final static Property DeepTime = new Property(8, int.class, "deepTime", false, "DEEP_TIME");
        public final static Property LightTime = new Property(9, int.class, "lightTime", false, "LIGHT_TIME");
        public final static Property AwakeTime = new Property(10, int.class, "awakeTime", false, "AWAKE_TIME");
        /**
         * Declared as boolean, though the column stores it as an INTEGER 0 or 1.
         */
        public final static Property IsUpdate = new Property(11, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(12, int.class, "storageType", false, "STORAGE_TYPE");
    }

    public SleepResultDataBeanDao(DaoConfig config) {
        super(config);
    }

    public SleepResultDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Eight of the thirteen columns are INTEGER NOT NULL, matching the primitive fields, and
        // _id is filled by AUTOINCREMENT when it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_RESULT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"START_TIME\" INTEGER NOT NULL," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 6: endTime
                "\"SLEEP_TIME\" INTEGER NOT NULL," + // 7: sleepTime
                "\"DEEP_TIME\" INTEGER NOT NULL," + // 8: deepTime
                "\"LIGHT_TIME\" INTEGER NOT NULL," + // 9: lightTime
                "\"AWAKE_TIME\" INTEGER NOT NULL," + // 10: awakeTime
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 11: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 12: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_RESULT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepResultDataBean entity) {
        // Clearing first matters because greenDAO reuses the compiled statement, so a field
        // skipped for being null must not inherit the value bound for the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bound only when present, so a new bean with id null gets its key from AUTOINCREMENT.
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
        // From here the primitives are bound unconditionally, because they cannot be null and
        // their columns reject NULL.
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getSleepTime());
        stmt.bindLong(9, entity.getDeepTime());
        stmt.bindLong(10, entity.getLightTime());
        stmt.bindLong(11, entity.getAwakeTime());
        // true becomes 1 and false becomes 0.
        stmt.bindLong(12, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(13, entity.getStorageType());
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw Android SQLiteStatement, and any change
     * in one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepResultDataBean entity) {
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
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getSleepTime());
        stmt.bindLong(9, entity.getDeepTime());
        stmt.bindLong(10, entity.getLightTime());
        stmt.bindLong(11, entity.getAwakeTime());
        stmt.bindLong(12, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(13, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the entity holds _id, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepResultDataBean readEntity(Cursor cursor, int offset) {
        // Builds the bean from columns offset + 0 to offset + 12 in constructor order. The five
        // nullable columns go through isNull, while the integer columns are read with getInt, so
        // any value outside int range would not survive the read.
        SleepResultDataBean entity = new SleepResultDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // startTime
            cursor.getInt(offset + 6), // endTime
            cursor.getInt(offset + 7), // sleepTime
            cursor.getInt(offset + 8), // deepTime
            cursor.getInt(offset + 9), // lightTime
            cursor.getInt(offset + 10), // awakeTime
            cursor.getShort(offset + 11) != 0, // isUpdate
            cursor.getInt(offset + 12) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepResultDataBean entity, int offset) {
        // Same column mapping as the constructor-based readEntity, applied through setters to an
        // existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setEndTime(cursor.getInt(offset + 6));
        entity.setSleepTime(cursor.getInt(offset + 7));
        entity.setDeepTime(cursor.getInt(offset + 8));
        entity.setLightTime(cursor.getInt(offset + 9));
        entity.setAwakeTime(cursor.getInt(offset + 10));
        // Any nonzero stored value reads back as true.
        entity.setIsUpdate(cursor.getShort(offset + 11) != 0);
        entity.setStorageType(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepResultDataBean entity, long rowId) {
        // The rowId from the insert becomes the bean's id, so hasKey turns true right after a
        // successful insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepResultDataBean entity) {
        // Tolerates a null entity by returning a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepResultDataBean entity) {
        // True only for beans that already carry an id, which in practice means ones that were
        // inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update a live instance from a row through the three-argument readEntity.
        return true;
    }

}
