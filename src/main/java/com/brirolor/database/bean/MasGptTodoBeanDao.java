/*
 * Translates between MasGptTodoBean objects and rows of MAS_GPT_TODO_BEAN for greenDAO's
 * AbstractDao. createTable and dropTable issue the table statements that DaoMaster runs across the
 * schema. bindValues copies an entity into a prepared statement for insert and update, and the two
 * readEntity methods build or refill an entity from a cursor row. Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets share one column order. Bind indexes are one
 * higher than the others because SQL parameters start at 1. All four must change together when a
 * column is added or moved.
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
 * Maps MasGptTodoBean to MAS_GPT_TODO_BEAN, keyed by the Long id stored in _id.
 */
public class MasGptTodoBeanDao extends AbstractDao<MasGptTodoBean, Long> {

    public static final String TABLENAME = "MAS_GPT_TODO_BEAN";

    /**
     * Properties of entity MasGptTodoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 plus the key flag tie this property to the _id column, which readKey reads and
         * updateKeyAfterInsert fills.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public MasGptTodoBeanDao(DaoConfig config) {
        super(config);
    }

    public MasGptTodoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on a file that already holds the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the row with
        // the highest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_GPT_TODO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION\" TEXT," + // 1: question
                "\"ANSWER\" TEXT," + // 2: answer
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_GPT_TODO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasGptTodoBean entity) {
        // The statement is reused across entities, and a null field skips its bind below. Without
        // the clear, that parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so _id gets NULL and SQLite assigns the next row id. A
            // set id writes that exact row.
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android statement type; the two
     * bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MasGptTodoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 0 the key is
        // column 0, and a larger offset shifts every read by the same amount.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MasGptTodoBean readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read because getLong on a NULL column returns 0 rather
        // than null. Without the check, a missing id would come back as 0.
        MasGptTodoBean entity = new MasGptTodoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MasGptTodoBean entity, int offset) {
        // Refills an object the caller already holds, column by column, with the same null rules
        // as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MasGptTodoBean entity, long rowId) {
        // Copies the row id SQLite returned into the entity. For example, a first insert with row
        // id 1 leaves getId returning 1, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MasGptTodoBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasGptTodoBean entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
