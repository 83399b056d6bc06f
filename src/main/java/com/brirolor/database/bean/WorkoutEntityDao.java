/*
 * Maps WorkoutEntity objects to rows of the WORKOUT_ENTITY table and back, for AbstractDao, which
 * calls these methods during inserts, updates and queries. bindValues writes ten fields into a
 * prepared statement by column position. readKey and both readEntity methods read them from a
 * cursor at the same positions, and createTable and dropTable manage the schema. As in the sport
 * linkage table, startTime is the _id primary key, filled from the SQLite row id by
 * updateKeyAfterInsert when an entity is inserted without one. Unlike that table, heartRate here
 * is nullable text, so it is bound and read with null checks.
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
 * 单次运动 数据库模型
*/
public class WorkoutEntityDao extends AbstractDao<WorkoutEntity, Long> {

    /**
     * Must equal the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "WORKOUT_ENTITY";

    /**
     * Properties of entity WorkoutEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give each field's cursor position after offset and, plus one, its
         * statement bind position.
         */
        public final static Property DataId = new Property(0, String.class, "dataId", false, "DATA_ID");
        public final static Property DateStr = new Property(1, String.class, "dateStr", false, "DATE_STR");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property StartTime = new Property(3, Long.class, "startTime", true, "_id");
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property Mode = new Property(5, int.class, "mode", false, "MODE");
        /**
         * heartRate is mapped as a String, so its column is TEXT and may hold NULL.
         */
        public final static Property HeartRate = new Property(6, String.class, "heartRate", false, "HEART_RATE");
        public final static Property Calorie = new Property(7, int.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(8, int.class, "distance", false, "DISTANCE");
        public final static Property Step = new Property(9, int.class, "step", false, "STEP");
    }

    public WorkoutEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkoutEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, so a call without it fails on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes ordinals 0 to 9 for every bind and read below; a column
        // inserted in the middle would shift all the later positions.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKOUT_ENTITY\" (" + //
                "\"DATA_ID\" TEXT," + // 0: dataId
                "\"DATE_STR\" TEXT," + // 1: dateStr
                "\"USER_ID\" TEXT," + // 2: userId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 3: startTime
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"MODE\" INTEGER NOT NULL ," + // 5: mode
                "\"HEART_RATE\" TEXT," + // 6: heartRate
                "\"CALORIE\" INTEGER NOT NULL ," + // 7: calorie
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"STEP\" INTEGER NOT NULL );"); // 9: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKOUT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkoutEntity entity) {
        // Clearing first makes a null string field bind as NULL instead of carrying over the prior
        // row's value in a reused statement.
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
 
        // Leaving position 4 unbound when startTime is null inserts NULL into _id, so SQLite picks
        // the row id.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getMode());
 
        // heartRate is the only nullable column after the key; when it is null, position 7 stays
        // unbound and stores NULL.
        String heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindString(7, heartRate);
        }
        stmt.bindLong(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkoutEntity entity) {
        // Mirrors the DatabaseStatement variant position for position, so the two must change
        // together.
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
 
        String heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindString(7, heartRate);
        }
        stmt.bindLong(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at ordinal 3 past offset; a NULL there becomes a null key.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public WorkoutEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 9. The string columns and startTime are null-checked,
        // while the int columns are read directly because they are NOT NULL.
        WorkoutEntity entity = new WorkoutEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateStr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.getInt(offset + 4), // duration
            cursor.getInt(offset + 5), // mode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // heartRate
            cursor.getInt(offset + 7), // calorie
            cursor.getInt(offset + 8), // distance
            cursor.getInt(offset + 9) // step
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkoutEntity entity, int offset) {
        // Overwrites every field of the given entity from the same ordinals, so no stale value
        // survives a reload.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDateStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCalorie(cursor.getInt(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkoutEntity entity, long rowId) {
        // Stores the assigned row id as startTime and returns it as the new key; for example,
        // rowId 42 makes startTime 42.
        entity.setStartTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkoutEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WorkoutEntity entity) {
        // The key counts as present only when startTime is non-null.
        return entity.getStartTime() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to treat these entities as updatable.
        return true;
    }
    
}
