/*
 * Maps SportLinkageEntity objects to rows of the SPORT_LINKAGE_ENTITY table and back, for the
 * AbstractDao base class that drives inserts, updates and queries. createTable and dropTable
 * manage the schema. The two bindValues methods write an entity's fifteen fields into a prepared
 * statement in column order, and readKey and readEntity read them back from a cursor in the same
 * order. The startTime field is the row key, stored in the _id column, so a row inserted without a
 * startTime receives the row id SQLite assigns, which updateKeyAfterInsert writes back. Column
 * order in Properties, in the CREATE statement, in the bind positions and in the cursor offsets
 * must all stay aligned.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 实时运动联动 数据库模型
 */
public class SportLinkageEntityDao extends AbstractDao<SportLinkageEntity, Long> {

    /**
     * Table name used by the DAO framework and by raw queries; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "SPORT_LINKAGE_ENTITY";

    /**
     * Properties of entity SportLinkageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which readEntity adds to the
         * cursor offset and bindValues uses plus one, and its last argument is the SQL column
         * name. Only StartTime is flagged as the primary key, and it maps to _id rather than to a
         * column named after it.
         */
        public final static Property DataId = new Property(0, String.class, "dataId", false, "DATA_ID");
        public final static Property DateStr = new Property(1, String.class, "dateStr", false, "DATE_STR");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property StartTime = new Property(3, Long.class, "startTime", true, "_id");
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property Mode = new Property(5, int.class, "mode", false, "MODE");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Calorie = new Property(7, int.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(8, int.class, "distance", false, "DISTANCE");
        public final static Property Step = new Property(9, int.class, "step", false, "STEP");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property IsSupportHr = new Property(11, boolean.class, "isSupportHr", false, "IS_SUPPORT_HR");
        public final static Property IsSupportCalorie = new Property(12, boolean.class, "isSupportCalorie", false, "IS_SUPPORT_CALORIE");
        public final static Property IsSupportDistance = new Property(13, boolean.class, "isSupportDistance", false, "IS_SUPPORT_DISTANCE");
        public final static Property IsSupportStep = new Property(14, boolean.class, "isSupportStep", false, "IS_SUPPORT_STEP");
    }

    public SportLinkageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors pass the configuration straight to AbstractDao; this one also hands over
     * the owning DaoSession.
     */
    public SportLinkageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three text columns and _id may hold NULL; every numeric and boolean column is
        // NOT NULL because the matching entity fields are primitives and always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_LINKAGE_ENTITY\" (" + //
                "\"DATA_ID\" TEXT," + // 0: dataId
                "\"DATE_STR\" TEXT," + // 1: dateStr
                "\"USER_ID\" TEXT," + // 2: userId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 3: startTime
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"MODE\" INTEGER NOT NULL ," + // 5: mode
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"CALORIE\" INTEGER NOT NULL ," + // 7: calorie
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"STEP\" INTEGER NOT NULL ," +  // 9: step
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"IS_SUPPORT_HR\" INTEGER NOT NULL ," + // 11: isSupportHr
                "\"IS_SUPPORT_CALORIE\" INTEGER NOT NULL ," + // 12: isSupportCalorie
                "\"IS_SUPPORT_DISTANCE\" INTEGER NOT NULL ," + // 13: isSupportDistance
                "\"IS_SUPPORT_STEP\" INTEGER NOT NULL );"); // 14: isSupportStep
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; either
        // way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_LINKAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportLinkageEntity entity) {
        // Statements are reused across rows, so old bindings are cleared first; otherwise a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so column ordinal n is bound at n + 1; a null string is left
        // unbound, which stores NULL.
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(1, dataId);
        }
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(2, dateStr);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        // An unbound key inserts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns the
        // next row id, and updateKeyAfterInsert then stores that id in startTime.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getState());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getIsSupportHr() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSupportCalorie() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSupportDistance() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsSupportStep() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportLinkageEntity entity) {
        // Uses the same binding order as the DatabaseStatement variant above; change the two
        // together, or rows written through one path would read back with their fields shifted.
        stmt.clearBindings();
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(1, dataId);
        }
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(2, dateStr);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getIsSupportHr() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSupportCalorie() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSupportDistance() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsSupportStep() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 3, the _id column. offset is where this entity's columns start
        // in the cursor, for example 0 for a plain query on this table.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public SportLinkageEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column ordinals 0 to 14, each read at offset plus its
        // ordinal; the nullable columns are checked with isNull so that a NULL becomes a Java
        // null.
        SportLinkageEntity entity = new SportLinkageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateStr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.getInt(offset + 4), // duration
            cursor.getInt(offset + 5), // mode
            cursor.getInt(offset + 6), // heartRate
            cursor.getInt(offset + 7), // calorie
            cursor.getInt(offset + 8), // distance
            cursor.getInt(offset + 9), // step
            cursor.getInt(offset + 10), // state
            cursor.getShort(offset + 11) != 0, // isSupportHr
            cursor.getShort(offset + 12) != 0, // isSupportCalorie
            cursor.getShort(offset + 13) != 0, // isSupportDistance
            cursor.getShort(offset + 14) != 0 // isSupportStep
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportLinkageEntity entity, int offset) {
        // Refills an existing entity instead of creating one, using the same ordinals as the
        // constructor-based readEntity.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDateStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setCalorie(cursor.getInt(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setIsSupportHr(cursor.getShort(offset + 11) != 0);
        entity.setIsSupportCalorie(cursor.getShort(offset + 12) != 0);
        entity.setIsSupportDistance(cursor.getShort(offset + 13) != 0);
        entity.setIsSupportStep(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportLinkageEntity entity, long rowId) {
        // After an insert the row id reported by SQLite is written into startTime; for example,
        // the first insert into an empty table with no startTime set yields rowId 1, so startTime
        // becomes 1.
        entity.setStartTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportLinkageEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SportLinkageEntity entity) {
        // Whether a key is present is decided by startTime alone.
        return entity.getStartTime() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
