/*
 * Translates BloodFatDataBean objects to and from rows of BLOOD_FAT_DATA_BEAN for greenDAO's
 * AbstractDao, which owns the SQL and calls these hooks. On writes, bindValues copies the 14
 * fields into statement parameters 1 to 14. On reads, readEntity copies cursor columns offset+0 to
 * offset+13 into a new or existing bean. After an insert, updateKeyAfterInsert stores the
 * generated row id in the bean. Properties, createTable, both bindValues overloads and both
 * readEntity methods share one column order, so a field added or moved must change in all of them
 * together.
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
 * Maps BloodFatDataBean to BLOOD_FAT_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class BloodFatDataBeanDao extends AbstractDao<BloodFatDataBean, Long> {

    public static final String TABLENAME = "BLOOD_FAT_DATA_BEAN";

    /**
     * Properties of entity BloodFatDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column ordinal. bindValues uses ordinal + 1 as the
         * parameter index and readEntity uses offset + ordinal, so Id is parameter 1 and cursor
         * column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Year = new Property(5, String.class, "year", false, "YEAR");
        public final static Property TimeSeconds = new Property(6, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property Period = new Property(7, int.class, "period", false, "PERIOD");
        public final static Property Tchol = new Property(8, double.class, "tchol", false, "TCHOL");
        public final static Property Trig = new Property(9, double.class, "trig", false, "TRIG");
        public final static Property Hdl = new Property(10, double.class, "hdl", false, "HDL");
        public final static Property Ldl = new Property(11, double.class, "ldl", false, "LDL");
        public final static Property IsUpdate = new Property(12, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(13, int.class, "storageType", false, "STORAGE_TYPE");
    }

    /**
     * Both constructors only pass the configuration, and optionally the session, to AbstractDao;
     * this class keeps no state of its own.
     */
    public BloodFatDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BloodFatDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table. With false, SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because of AUTOINCREMENT, SQLite assigns a fresh _id when it is bound as NULL and never
        // reuses ids of deleted rows. The primitive fields can be NOT NULL because bindValues
        // always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_FAT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"YEAR\" TEXT," + // 5: year
                "\"TIME_SECONDS\" INTEGER NOT NULL," + // 6: timeSeconds
                "\"PERIOD\" INTEGER NOT NULL," + // 7: period
                "\"TCHOL\" REAL NOT NULL," + // 8: tchol
                "\"TRIG\" REAL NOT NULL," + // 9: trig
                "\"HDL\" REAL NOT NULL," + // 10: hdl
                "\"LDL\" REAL NOT NULL," + // 11: ldl
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 12: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 13: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_FAT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodFatDataBean entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a null userId would keep the previous entity's value instead of storing
        // NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, letting the AUTOINCREMENT column choose the id on
        // insert.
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

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        // The primitives are bound unconditionally: period widens to long and the four doubles
        // bind as REAL.
        stmt.bindLong(7, entity.getTimeSeconds());
        stmt.bindLong(8, entity.getPeriod());
        stmt.bindDouble(9, entity.getTchol());
        stmt.bindDouble(10, entity.getTrig());
        stmt.bindDouble(11, entity.getHdl());
        stmt.bindDouble(12, entity.getLdl());
        // readEntity maps any non-zero value back to true.
        stmt.bindLong(13, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(14, entity.getStorageType());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does. greenDAO calls this one when the raw
     * database is the platform SQLiteDatabase, so the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodFatDataBean entity) {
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

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        stmt.bindLong(7, entity.getTimeSeconds());
        stmt.bindLong(8, entity.getPeriod());
        stmt.bindDouble(9, entity.getTchol());
        stmt.bindDouble(10, entity.getTrig());
        stmt.bindDouble(11, entity.getHdl());
        stmt.bindDouble(12, entity.getLdl());
        stmt.bindLong(13, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(14, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodFatDataBean readEntity(Cursor cursor, int offset) {
        // offset shifts all 14 column indexes. For example, with offset 3 the id comes from column
        // 3 and storageType from column 16. Nullable columns are checked with isNull, so SQL NULL
        // becomes null rather than a default value.
        BloodFatDataBean entity = new BloodFatDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // year
            cursor.getLong(offset + 6), // timeSeconds
            cursor.getInt(offset + 7), // period
            cursor.getDouble(offset + 8), // tchol
            cursor.getDouble(offset + 9), // trig
            cursor.getDouble(offset + 10), // hdl
            cursor.getDouble(offset + 11), // ldl
            cursor.getShort(offset + 12) != 0, // isUpdate
            cursor.getInt(offset + 13) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodFatDataBean entity, int offset) {
        // Refills an existing bean in place with the same column mapping as the constructor form,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeSeconds(cursor.getLong(offset + 6));
        entity.setPeriod(cursor.getInt(offset + 7));
        entity.setTchol(cursor.getDouble(offset + 8));
        entity.setTrig(cursor.getDouble(offset + 9));
        entity.setHdl(cursor.getDouble(offset + 10));
        entity.setLdl(cursor.getDouble(offset + 11));
        entity.setIsUpdate(cursor.getShort(offset + 12) != 0);
        entity.setStorageType(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodFatDataBean entity, long rowId) {
        // Called with the new row id after an insert; for a row id of 42, the bean's id becomes 42
        // and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodFatDataBean entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodFatDataBean entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null bean. A bean that has
        // not been inserted yet returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the key can be set on an existing bean, which is what updateKeyAfterInsert
        // does.
        return true;
    }

}
