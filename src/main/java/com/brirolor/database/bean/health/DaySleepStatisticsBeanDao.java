/*
 * Persists DaySleepStatisticsBean through greenDAO, storing each bean as one row of sixteen
 * columns. createTable and dropTable manage the table, the two bindValues overloads copy an entity
 * into a prepared statement, and the two readEntity methods copy a cursor row back into an entity.
 * After an insert, updateKeyAfterInsert writes the generated id into the entity. Every field is a
 * scalar or a String, so no converter is involved. Property ordinal n maps to bind index n+1 and
 * to cursor column offset+n.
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
 * Maps DaySleepStatisticsBean to DAY_SLEEP_STATISTICS_BEAN, keyed by the Long id stored in _id.
 */
public class DaySleepStatisticsBeanDao extends AbstractDao<DaySleepStatisticsBean, Long> {

    public static final String TABLENAME = "DAY_SLEEP_STATISTICS_BEAN";

    /**
     * Properties of entity DaySleepStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property SleepYear = new Property(4, int.class, "sleepYear", false, "SLEEP_YEAR");
        public final static Property SleepMonth = new Property(5, int.class, "sleepMonth", false, "SLEEP_MONTH");
        public final static Property SleepDay = new Property(6, int.class, "sleepDay", false, "SLEEP_DAY");
        /**
         * As an example of the ordinal rule, SleepDayTime has ordinal 7, so bindValues binds it at
         * index 8 and readEntity reads it from offset+7.
         */
        public final static Property SleepDayTime = new Property(7, long.class, "sleepDayTime", false, "SLEEP_DAY_TIME");
        public final static Property SleepDayStr = new Property(8, String.class, "sleepDayStr", false, "SLEEP_DAY_STR");
        public final static Property CountSleepTime = new Property(9, int.class, "countSleepTime", false, "COUNT_SLEEP_TIME");
        public final static Property CountDeepTime = new Property(10, int.class, "countDeepTime", false, "COUNT_DEEP_TIME");
        public final static Property CountLightTime = new Property(11, int.class, "countLightTime", false, "COUNT_LIGHT_TIME");
        public final static Property CountRemTime = new Property(12, int.class, "countRemTime", false, "COUNT_REM_TIME");
        public final static Property CountWakeupTime = new Property(13, int.class, "countWakeupTime", false, "COUNT_WAKEUP_TIME");
        /**
         * Declared as boolean, but the column stores it as INTEGER 0 or 1.
         */
        public final static Property IsUpdate = new Property(14, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(15, int.class, "storageType", false, "STORAGE_TYPE");
    }

    public DaySleepStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    public DaySleepStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gains IF NOT EXISTS, so calling it again on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every int, long and boolean field gets an INTEGER NOT NULL column because those fields
        // always hold a value. Apart from _id, which SQLite fills in, only the four String columns
        // USER_ID, MAC, DEVICE_NAME and SLEEP_DAY_STR accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_SLEEP_STATISTICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"SLEEP_YEAR\" INTEGER NOT NULL," + // 4: sleepYear
                "\"SLEEP_MONTH\" INTEGER NOT NULL," + // 5: sleepMonth
                "\"SLEEP_DAY\" INTEGER NOT NULL," + // 6: sleepDay
                "\"SLEEP_DAY_TIME\" INTEGER NOT NULL," + // 7: sleepDayTime
                "\"SLEEP_DAY_STR\" TEXT," + // 8: sleepDayStr
                "\"COUNT_SLEEP_TIME\" INTEGER NOT NULL," + // 9: countSleepTime
                "\"COUNT_DEEP_TIME\" INTEGER NOT NULL," + // 10: countDeepTime
                "\"COUNT_LIGHT_TIME\" INTEGER NOT NULL," + // 11: countLightTime
                "\"COUNT_REM_TIME\" INTEGER NOT NULL," + // 12: countRemTime
                "\"COUNT_WAKEUP_TIME\" INTEGER NOT NULL," + // 13: countWakeupTime
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 14: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 15: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_SLEEP_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaySleepStatisticsBean entity) {
        // greenDAO reuses statements, so clearing first makes each field skipped for being null
        // end up NULL, rather than holding the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, so on insert SQLite takes the next id from its AUTOINCREMENT
        // sequence.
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
        // Primitive fields are bound unconditionally, and int values widen to long for bindLong
        // without loss.
        stmt.bindLong(5, entity.getSleepYear());
        stmt.bindLong(6, entity.getSleepMonth());
        stmt.bindLong(7, entity.getSleepDay());
        stmt.bindLong(8, entity.getSleepDayTime());

        String sleepDayStr = entity.getSleepDayStr();
        if (sleepDayStr != null) {
            stmt.bindString(9, sleepDayStr);
        }
        stmt.bindLong(10, entity.getCountSleepTime());
        stmt.bindLong(11, entity.getCountDeepTime());
        stmt.bindLong(12, entity.getCountLightTime());
        stmt.bindLong(13, entity.getCountRemTime());
        stmt.bindLong(14, entity.getCountWakeupTime());
        // Stores true as 1 and false as 0.
        stmt.bindLong(15, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(16, entity.getStorageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaySleepStatisticsBean entity) {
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
        stmt.bindLong(5, entity.getSleepYear());
        stmt.bindLong(6, entity.getSleepMonth());
        stmt.bindLong(7, entity.getSleepDay());
        stmt.bindLong(8, entity.getSleepDayTime());

        String sleepDayStr = entity.getSleepDayStr();
        if (sleepDayStr != null) {
            stmt.bindString(9, sleepDayStr);
        }
        stmt.bindLong(10, entity.getCountSleepTime());
        stmt.bindLong(11, entity.getCountDeepTime());
        stmt.bindLong(12, entity.getCountLightTime());
        stmt.bindLong(13, entity.getCountRemTime());
        stmt.bindLong(14, entity.getCountWakeupTime());
        stmt.bindLong(15, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(16, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, and a NULL value gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaySleepStatisticsBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from columns offset through offset+15; with offset 0, for example,
        // COUNT_REM_TIME comes from column 12. The id and String columns go through isNull so that
        // NULL becomes null, while NOT NULL columns are read directly.
        DaySleepStatisticsBean entity = new DaySleepStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.getInt(offset + 4), // sleepYear
            cursor.getInt(offset + 5), // sleepMonth
            cursor.getInt(offset + 6), // sleepDay
            cursor.getLong(offset + 7), // sleepDayTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sleepDayStr
            cursor.getInt(offset + 9), // countSleepTime
            cursor.getInt(offset + 10), // countDeepTime
            cursor.getInt(offset + 11), // countLightTime
            cursor.getInt(offset + 12), // countRemTime
            cursor.getInt(offset + 13), // countWakeupTime
            cursor.getShort(offset + 14) != 0, // isUpdate
            cursor.getInt(offset + 15) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaySleepStatisticsBean entity, int offset) {
        // Uses the same column mapping as the readEntity above but writes into an existing bean,
        // so both methods must change together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSleepYear(cursor.getInt(offset + 4));
        entity.setSleepMonth(cursor.getInt(offset + 5));
        entity.setSleepDay(cursor.getInt(offset + 6));
        entity.setSleepDayTime(cursor.getLong(offset + 7));
        entity.setSleepDayStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountSleepTime(cursor.getInt(offset + 9));
        entity.setCountDeepTime(cursor.getInt(offset + 10));
        entity.setCountLightTime(cursor.getInt(offset + 11));
        entity.setCountRemTime(cursor.getInt(offset + 12));
        entity.setCountWakeupTime(cursor.getInt(offset + 13));
        // Any nonzero value loads as true, so a stored 2 would also come back as true.
        entity.setIsUpdate(cursor.getShort(offset + 14) != 0);
        entity.setStorageType(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(DaySleepStatisticsBean entity, long rowId) {
        // rowId is the id SQLite has just assigned. Storing it on the bean makes hasKey return
        // true and lets later updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaySleepStatisticsBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaySleepStatisticsBean entity) {
        // This method dereferences entity, so entity must not be null; a false result means the
        // bean has no stored row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new key into each inserted entity through
        // updateKeyAfterInsert.
        return true;
    }

}
