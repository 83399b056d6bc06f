/*
 * Persists MenstrualDayBean in MENSTRUAL_DAY_BEAN through greenDAO, mapping every field straight
 * to one column with no converter. createTable and dropTable manage the table. bindValues writes
 * fields to statement parameters 1 to 7, and readEntity reads them back from cursor columns offset
 * to offset + 6. Only _id and DATE may be NULL.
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
 * Maps MenstrualDayBean to MENSTRUAL_DAY_BEAN, keyed by the Long id stored in _id.
 */
public class MenstrualDayBeanDao extends AbstractDao<MenstrualDayBean, Long> {

    public static final String TABLENAME = "MENSTRUAL_DAY_BEAN";

    /**
     * Properties of entity MenstrualDayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DateId and TimeSeconds are Java longs bound with bindLong into INTEGER columns, so their
         * full 64-bit range is kept.
         */
        public final static Property DateId = new Property(1, long.class, "dateId", false, "DATE_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property TimeSeconds = new Property(3, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property BloodLevel = new Property(4, int.class, "bloodLevel", false, "BLOOD_LEVEL");
        public final static Property PainLevel = new Property(5, int.class, "painLevel", false, "PAIN_LEVEL");
        public final static Property MoodLevel = new Property(6, int.class, "moodLevel", false, "MOOD_LEVEL");
    }

    public MenstrualDayBeanDao(DaoConfig config) {
        super(config);
    }

    public MenstrualDayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the rowid alias _id means SQLite does not reuse the ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_DAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_ID\" INTEGER NOT NULL," + // 1: dateId
                "\"DATE\" TEXT," + // 2: date
                "\"TIME_SECONDS\" INTEGER NOT NULL," + // 3: timeSeconds
                "\"BLOOD_LEVEL\" INTEGER NOT NULL," + // 4: bloodLevel
                "\"PAIN_LEVEL\" INTEGER NOT NULL," + // 5: painLevel
                "\"MOOD_LEVEL\" INTEGER NOT NULL);"); // 6: moodLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_DAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstrualDayBean entity) {
        // Clearing sets all parameters to NULL first. A null date below is then stored as NULL,
        // not as the previous entity's date on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so an insert gets the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
        // Primitive fields bind unconditionally; an unset dateId is stored as 0.
        stmt.bindLong(2, entity.getDateId());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getTimeSeconds());
        stmt.bindLong(5, entity.getBloodLevel());
        stmt.bindLong(6, entity.getPainLevel());
        stmt.bindLong(7, entity.getMoodLevel());
    }

    /**
     * Same bindings for Android's SQLiteStatement. Keep both overloads identical, since either may
     * be used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstrualDayBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDateId());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getTimeSeconds());
        stmt.bindLong(5, entity.getBloodLevel());
        stmt.bindLong(6, entity.getPainLevel());
        stmt.bindLong(7, entity.getMoodLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; a NULL _id gives null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenstrualDayBean readEntity(Cursor cursor, int offset) {
        // Arguments go by position into the seven-argument constructor. With offset 0, column 1 is
        // dateId and column 3 is timeSeconds, both long, so swapping them here would compile
        // unnoticed.
        MenstrualDayBean entity = new MenstrualDayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // timeSeconds
            cursor.getInt(offset + 4), // bloodLevel
            cursor.getInt(offset + 5), // painLevel
            cursor.getInt(offset + 6) // moodLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenstrualDayBean entity, int offset) {
        // Applies the same column mapping as the constructing readEntity to an existing instance,
        // so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeSeconds(cursor.getLong(offset + 3));
        entity.setBloodLevel(cursor.getInt(offset + 4));
        entity.setPainLevel(cursor.getInt(offset + 5));
        entity.setMoodLevel(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MenstrualDayBean entity, long rowId) {
        // Copies the insert's rowid into the entity, which equals _id since _id is the rowid
        // alias.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenstrualDayBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstrualDayBean entity) {
        // True once id has been set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write keys back after insert and refill instances in place.
        return true;
    }

}
