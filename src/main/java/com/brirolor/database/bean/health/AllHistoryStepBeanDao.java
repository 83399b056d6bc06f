/*
 * Converts AllHistoryStepBean objects to and from table rows for greenDAO's AbstractDao, which
 * calls the overrides here. On write, the bindValues overloads put the four fields into statement
 * slots 1 to 4 in column order. On read, readEntity takes the same columns from a cursor, starting
 * at a caller-given offset. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, so getKey and hasKey can find the row for later updates and deletes. The Properties
 * indexes, the CREATE TABLE column order and the binding slots must all stay in step.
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
 * Maps AllHistoryStepBean to ALL_HISTORY_STEP_BEAN, keyed by the Long id stored in _id.
 */
public class AllHistoryStepBeanDao extends AbstractDao<AllHistoryStepBean, Long> {

    public static final String TABLENAME = "ALL_HISTORY_STEP_BEAN";

    /**
     * Properties of entity AllHistoryStepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity reads at offset plus that
         * index. The last is the SQL column name, and true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Steps = new Property(2, int.class, "steps", false, "STEPS");
        public final static Property LevelName = new Property(3, String.class, "levelName", false, "LEVEL_NAME");
    }

    public AllHistoryStepBeanDao(DaoConfig config) {
        super(config);
    }

    public AllHistoryStepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite choose _id when none is bound. STEPS is NOT NULL because the
        // bean holds it as an int, while the text columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_HISTORY_STEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"STEPS\" INTEGER NOT NULL," + // 2: steps
                "\"LEVEL_NAME\" TEXT);"); // 3: levelName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_HISTORY_STEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllHistoryStepBean entity) {
        // Statements are reused across entities, so old bindings must be cleared. Without this, a
        // null field would keep the previous entity's value instead of binding SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unset id leaves slot 1 NULL, so an insert gets a fresh _id from SQLite; three new
        // beans would receive 1, 2 and 3 on an empty table.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Always bound, since an int cannot be null, so an unset count is stored as 0.
        stmt.bindLong(3, entity.getSteps());

        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(4, levelName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllHistoryStepBean entity) {
        // Same bindings as the DatabaseStatement overload but for a raw Android statement, so any
        // column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSteps());

        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(4, levelName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice at offset, so offset 0 reads _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AllHistoryStepBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The offset lets a row that holds other columns first be
        // read; offset 4 reads _id at position 4 and LEVEL_NAME at 7.
        AllHistoryStepBean entity = new AllHistoryStepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // steps
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // levelName
        );
        return entity;
    }

    /**
     * Refills an existing bean in place instead of allocating one, overwriting all four fields.
     */
    @Override
    public void readEntity(Cursor cursor, AllHistoryStepBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check here, because the column is NOT NULL.
        entity.setSteps(cursor.getInt(offset + 2));
        entity.setLevelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AllHistoryStepBean entity, long rowId) {
        // Writes the SQLite row id back into the bean, so hasKey becomes true and a later update
        // targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AllHistoryStepBean entity) {
        // A null entity yields a null key rather than an exception, while hasKey below needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllHistoryStepBean entity) {
        // An entity counts as stored only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements against these rows.
        return true;
    }

}
