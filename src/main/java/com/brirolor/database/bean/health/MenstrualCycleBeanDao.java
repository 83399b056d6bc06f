/*
 * Persists MenstrualCycleBean in the MENSTRUAL_CYCLE_BEAN table through greenDAO. createTable and
 * dropTable manage the schema. The paired bindValues methods write an entity into a statement, and
 * the readEntity pair builds or refills one from a cursor row. Every method uses the same
 * sixteen-column order: Property ordinal n is cursor column offset + n and statement parameter n +
 * 1. The id and six strings are nullable, the eight ints are NOT NULL, and the day list travels as
 * one text value through dayBeanListConverter.
 */
package com.brirolor.database.bean.health;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.converter.MenstrualDayListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MenstrualCycleBean to MENSTRUAL_CYCLE_BEAN, keyed by the Long id stored in _id.
 */
public class MenstrualCycleBeanDao extends AbstractDao<MenstrualCycleBean, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table needs all
     * three changed.
     */
    public static final String TABLENAME = "MENSTRUAL_CYCLE_BEAN";

    /**
     * Properties of entity MenstrualCycleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property StartDate = new Property(4, String.class, "startDate", false, "START_DATE");
        /**
         * MenstrualCycle and MenstrualDays are TEXT columns, so conditions and ordering on them
         * are textual; for example "9" sorts after "28".
         */
        public final static Property MenstrualCycle = new Property(5, String.class, "menstrualCycle", false, "MENSTRUAL_CYCLE");
        public final static Property MenstrualDays = new Property(6, String.class, "menstrualDays", false, "MENSTRUAL_DAYS");
        /**
         * Ordinals 7 to 14 are the eight int settings, each mapped to an INTEGER NOT NULL column.
         */
        public final static Property MenstrualSwitch = new Property(7, int.class, "menstrualSwitch", false, "MENSTRUAL_SWITCH");
        public final static Property MenstrualAdvanceDays = new Property(8, int.class, "menstrualAdvanceDays", false, "MENSTRUAL_ADVANCE_DAYS");
        public final static Property MenstrualReminderHour = new Property(9, int.class, "menstrualReminderHour", false, "MENSTRUAL_REMINDER_HOUR");
        public final static Property MenstrualReminderMin = new Property(10, int.class, "menstrualReminderMin", false, "MENSTRUAL_REMINDER_MIN");
        public final static Property OvulateSwitch = new Property(11, int.class, "ovulateSwitch", false, "OVULATE_SWITCH");
        public final static Property OvulateAdvanceDays = new Property(12, int.class, "ovulateAdvanceDays", false, "OVULATE_ADVANCE_DAYS");
        public final static Property OvulateReminderHour = new Property(13, int.class, "ovulateReminderHour", false, "OVULATE_REMINDER_HOUR");
        public final static Property OvulateReminderMin = new Property(14, int.class, "ovulateReminderMin", false, "OVULATE_REMINDER_MIN");
        /**
         * Typed String because the column holds the converter's text form of the
         * List<MenstrualDayBean>.
         */
        public final static Property DayBeanList = new Property(15, String.class, "dayBeanList", false, "DAY_BEAN_LIST");
    }

    /**
     * One converter per DAO, used both ways: list to text in bindValues and text to list in
     * readEntity.
     */
    private final MenstrualDayListConverter dayBeanListConverter = new MenstrualDayListConverter();

    public MenstrualCycleBeanDao(DaoConfig config) {
        super(config);
    }

    public MenstrualCycleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it, a second call fails because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order is the contract for every other method. It runs _id first as the
        // INTEGER PRIMARY KEY rowid alias, then six nullable strings, then eight NOT NULL
        // integers, with DAY_BEAN_LIST last.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_CYCLE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"START_DATE\" TEXT," + // 4: startDate
                "\"MENSTRUAL_CYCLE\" TEXT," + // 5: menstrualCycle
                "\"MENSTRUAL_DAYS\" TEXT," + // 6: menstrualDays
                "\"MENSTRUAL_SWITCH\" INTEGER NOT NULL," + // 7: menstrualSwitch
                "\"MENSTRUAL_ADVANCE_DAYS\" INTEGER NOT NULL," + // 8: menstrualAdvanceDays
                "\"MENSTRUAL_REMINDER_HOUR\" INTEGER NOT NULL," + // 9: menstrualReminderHour
                "\"MENSTRUAL_REMINDER_MIN\" INTEGER NOT NULL," + // 10: menstrualReminderMin
                "\"OVULATE_SWITCH\" INTEGER NOT NULL," + // 11: ovulateSwitch
                "\"OVULATE_ADVANCE_DAYS\" INTEGER NOT NULL," + // 12: ovulateAdvanceDays
                "\"OVULATE_REMINDER_HOUR\" INTEGER NOT NULL," + // 13: ovulateReminderHour
                "\"OVULATE_REMINDER_MIN\" INTEGER NOT NULL," + // 14: ovulateReminderMin
                "\"DAY_BEAN_LIST\" TEXT);"); // 15: dayBeanList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_CYCLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstrualCycleBean entity) {
        // Clearing resets all parameters to NULL. Each nullable field skipped below is then stored
        // as NULL, instead of inheriting a value bound for an earlier entity on the same cached
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the id NULL on insert makes SQLite pick the next AUTOINCREMENT value.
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

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(5, startDate);
        }

        String menstrualCycle = entity.getMenstrualCycle();
        if (menstrualCycle != null) {
            stmt.bindString(6, menstrualCycle);
        }

        String menstrualDays = entity.getMenstrualDays();
        if (menstrualDays != null) {
            stmt.bindString(7, menstrualDays);
        }
        // The ints are bound unconditionally, so an unset setting is stored as 0, never NULL.
        stmt.bindLong(8, entity.getMenstrualSwitch());
        stmt.bindLong(9, entity.getMenstrualAdvanceDays());
        stmt.bindLong(10, entity.getMenstrualReminderHour());
        stmt.bindLong(11, entity.getMenstrualReminderMin());
        stmt.bindLong(12, entity.getOvulateSwitch());
        stmt.bindLong(13, entity.getOvulateAdvanceDays());
        stmt.bindLong(14, entity.getOvulateReminderHour());
        stmt.bindLong(15, entity.getOvulateReminderMin());

        List<MenstrualDayBean> dayBeanList = entity.getDayBeanList();
        if (dayBeanList != null) {
            // Parameter 16 holds the converted list. A null list leaves it NULL, while an empty
            // list is still converted and stored as the converter's output.
            stmt.bindString(16, dayBeanListConverter.convertToDatabaseValue(dayBeanList));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's statement type. The base DAO can use
     * either, so any change in binding order or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstrualCycleBean entity) {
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

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(5, startDate);
        }

        String menstrualCycle = entity.getMenstrualCycle();
        if (menstrualCycle != null) {
            stmt.bindString(6, menstrualCycle);
        }

        String menstrualDays = entity.getMenstrualDays();
        if (menstrualDays != null) {
            stmt.bindString(7, menstrualDays);
        }
        stmt.bindLong(8, entity.getMenstrualSwitch());
        stmt.bindLong(9, entity.getMenstrualAdvanceDays());
        stmt.bindLong(10, entity.getMenstrualReminderHour());
        stmt.bindLong(11, entity.getMenstrualReminderMin());
        stmt.bindLong(12, entity.getOvulateSwitch());
        stmt.bindLong(13, entity.getOvulateAdvanceDays());
        stmt.bindLong(14, entity.getOvulateReminderHour());
        stmt.bindLong(15, entity.getOvulateReminderMin());

        List<MenstrualDayBean> dayBeanList = entity.getDayBeanList();
        if (dayBeanList != null) {
            stmt.bindString(16, dayBeanListConverter.convertToDatabaseValue(dayBeanList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them. A NULL _id returns null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenstrualCycleBean readEntity(Cursor cursor, int offset) {
        // Values go by position into the sixteen-argument constructor; with offset 0, column 7
        // becomes menstrualSwitch and column 14 ovulateReminderMin. A change to constructor order,
        // column order or Properties ordinals must therefore be made in all three.
        MenstrualCycleBean entity = new MenstrualCycleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // menstrualCycle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // menstrualDays
            cursor.getInt(offset + 7), // menstrualSwitch
            cursor.getInt(offset + 8), // menstrualAdvanceDays
            cursor.getInt(offset + 9), // menstrualReminderHour
            cursor.getInt(offset + 10), // menstrualReminderMin
            cursor.getInt(offset + 11), // ovulateSwitch
            cursor.getInt(offset + 12), // ovulateAdvanceDays
            cursor.getInt(offset + 13), // ovulateReminderHour
            cursor.getInt(offset + 14), // ovulateReminderMin
            cursor.isNull(offset + 15) ? null : dayBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15)) // dayBeanList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenstrualCycleBean entity, int offset) {
        // Refills every field of an existing instance using the same column mapping as the
        // constructing readEntity; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenstrualCycle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMenstrualDays(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Integer columns are read without a NULL check, relying on their NOT NULL schema.
        entity.setMenstrualSwitch(cursor.getInt(offset + 7));
        entity.setMenstrualAdvanceDays(cursor.getInt(offset + 8));
        entity.setMenstrualReminderHour(cursor.getInt(offset + 9));
        entity.setMenstrualReminderMin(cursor.getInt(offset + 10));
        entity.setOvulateSwitch(cursor.getInt(offset + 11));
        entity.setOvulateAdvanceDays(cursor.getInt(offset + 12));
        entity.setOvulateReminderHour(cursor.getInt(offset + 13));
        entity.setOvulateReminderMin(cursor.getInt(offset + 14));
        // The list is decoded only when the column is non-NULL; NULL restores a null list, not an
        // empty one.
        entity.setDayBeanList(cursor.isNull(offset + 15) ? null : dayBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MenstrualCycleBean entity, long rowId) {
        // Writes SQLite's new rowid into the entity. Because _id aliases the rowid, an insert
        // returning rowId 7 leaves getId() at 7 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenstrualCycleBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstrualCycleBean entity) {
        // True as soon as id is non-null, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as mutable, which lets the base DAO write the new key back after insert
        // and refill instances in place.
        return true;
    }

}
