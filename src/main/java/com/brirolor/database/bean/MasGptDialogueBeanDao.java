/*
 * Maps MasGptDialogueBean objects to rows of the MAS_GPT_DIALOGUE_BEAN table for greenDAO.
 * Properties fixes the column order, and createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement, and readKey and readEntity read rows back
 * at the same positions. After an insert, greenDAO calls updateKeyAfterInsert so the entity takes
 * the generated row id.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MasGptDialogueBeanDao extends AbstractDao<MasGptDialogueBean, Long> {
    public static final String TABLENAME = "MAS_GPT_DIALOGUE_BEAN";

    /**
     * Ordinals 0 to 3 are both the column order in createTable and the cursor offsets used in
     * readEntity. Statement bind indices are the ordinal plus one; for example, Content is ordinal
     * 2 and bind index 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property TodoRemind = new Property(3, Boolean.class, "todoRemind", false, "TODO_REMIND");
    }

    public MasGptDialogueBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MasGptDialogueBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true, the statement gains IF NOT EXISTS, so it can run on a database
     * that already has the table without raising an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_GPT_DIALOGUE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT," + // 2: content
                "\"TODO_REMIND\" INTEGER);"); // 3: todoRemind
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_GPT_DIALOGUE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasGptDialogueBean entity) {
        // Clearing first matters because statements are reused. Without it, a null field skipped
        // below would keep the previous entity's value instead of storing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY column and
        // assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Boolean todoRemind = entity.getTodoRemind();
        // Stored as 1 or 0; a null stays NULL, so all three states survive a round trip.
        if (todoRemind != null) {
            stmt.bindLong(4, todoRemind ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasGptDialogueBean entity) {
        // Same bindings as the DatabaseStatement overload above, but on the raw Android statement.
        // The two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Boolean todoRemind = entity.getTodoRemind();
        if (todoRemind != null) {
            stmt.bindLong(4, todoRemind ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MasGptDialogueBean readEntity(Cursor cursor, int offset) {
        MasGptDialogueBean entity = new MasGptDialogueBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // todoRemind
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasGptDialogueBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTodoRemind(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /**
     * Copies the row id SQLite assigned into the entity. For example, inserting a null-id entity
     * into an empty table yields rowId 1, which becomes its id.
     */
    @Override
    protected final Long updateKeyAfterInsert(MasGptDialogueBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasGptDialogueBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has not been stored yet. Unlike getKey, this method requires a
     * non-null entity.
     */
    @Override
    public boolean hasKey(MasGptDialogueBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update stored rows of this type and refresh existing objects
     * from the cursor.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
