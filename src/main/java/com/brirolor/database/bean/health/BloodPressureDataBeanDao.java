/*
 * Persists BloodPressureDataBean rows through greenDAO. createTable and dropTable manage the
 * table, the bindValues overloads copy an entity into a prepared statement, and the readEntity
 * methods rebuild an entity from a cursor row. The list of readings is the only field that is not
 * a scalar; bpDataListConverter turns it into text on write and back into a list on read. Property
 * ordinal n is bound at index n+1 and read from cursor column offset+n.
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
 * Maps BloodPressureDataBean to BLOOD_PRESSURE_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class BloodPressureDataBeanDao extends AbstractDao<BloodPressureDataBean, Long> {

    public static final String TABLENAME = "BLOOD_PRESSURE_DATA_BEAN";

    /**
     * Properties of entity BloodPressureDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Declared as String.class because the column holds the converter's text, so query
         * conditions on this property compare against that text, not against individual readings.
         */
        public final static Property BpDataList = new Property(5, String.class, "bpDataList", false, "BP_DATA_LIST");
        public final static Property IsUpdate = new Property(6, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(7, int.class, "storageType", false, "STORAGE_TYPE");
    }

    /**
     * The anonymous TypeToken subclass keeps the element type List<BloodPressureData>, which a
     * plain List.class would lose. One converter instance serves every bind and read in this DAO.
     */
    private final JsonListConverter<BloodPressureData> bpDataListConverter = new JsonListConverter<>(new TypeToken<List<BloodPressureData>>() {
    }.getType());

    public BloodPressureDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BloodPressureDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gains IF NOT EXISTS, so a repeat call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive-backed columns are NOT NULL because those fields always hold a value, while
        // object-backed columns are plain TEXT and accept NULL. AUTOINCREMENT stops SQLite from
        // reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESSURE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"BP_DATA_LIST\" TEXT," + // 5: bpDataList
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 6: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 7: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_PRESSURE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureDataBean entity) {
        // greenDAO reuses statements, so clearing first makes each null field that is skipped
        // below end up NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, so on insert SQLite assigns the next row id.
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

        List<BloodPressureData> bpDataList = entity.getBpDataList();
        if (bpDataList != null) {
            // An empty list is still passed to the converter; only a null list leaves the column
            // NULL.
            stmt.bindString(6, bpDataListConverter.convertToDatabaseValue(bpDataList));
        }
        // Stores true as 1 and false as 0, and both readEntity methods load any nonzero value as
        // true.
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(8, entity.getStorageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureDataBean entity) {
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

        List<BloodPressureData> bpDataList = entity.getBpDataList();
        if (bpDataList != null) {
            stmt.bindString(6, bpDataListConverter.convertToDatabaseValue(bpDataList));
        }
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(8, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; a NULL _id returns
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodPressureDataBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+7 in Property order; with offset 2, for example,
        // id comes from column 2 and storageType from column 9. NOT NULL columns are read without
        // an isNull check.
        BloodPressureDataBean entity = new BloodPressureDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : bpDataListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // bpDataList
            cursor.getShort(offset + 6) != 0, // isUpdate
            cursor.getInt(offset + 7) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureDataBean entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the readEntity
        // above, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBpDataList(cursor.isNull(offset + 5) ? null : bpDataListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setIsUpdate(cursor.getShort(offset + 6) != 0);
        entity.setStorageType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureDataBean entity, long rowId) {
        // Writes the row id that SQLite assigned into the entity and returns it as the key, so
        // later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureDataBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressureDataBean entity) {
        // This method reads entity directly, so entity must not be null. A null id means the bean
        // has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO set keys on entities after insert through
        // updateKeyAfterInsert.
        return true;
    }

}
