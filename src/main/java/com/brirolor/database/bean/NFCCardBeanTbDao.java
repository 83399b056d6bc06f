/*
 * Translates between NFCCardBeanTb objects and rows of NFCCARD_BEAN_TB for greenDAO's AbstractDao.
 * bindValues writes an entity into an insert or update statement, and the readEntity pair rebuild
 * or refill one from a cursor row. Along the way, areaDataConverter turns the NFCAreaData object
 * into text and back. Primitive fields map to NOT NULL columns and are bound and read without null
 * checks; object fields are nullable and skipped when null. Properties, the CREATE TABLE text, the
 * bind indexes (one higher, starting at 1) and the cursor offsets share one column order, so all
 * four must change together.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.converter.NFCConverter;
import com.brirolor.database.converter.bean.NFCAreaData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NFCCardBeanTb to NFCCARD_BEAN_TB, keyed by the Long id stored in _id.
 */
public class NFCCardBeanTbDao extends AbstractDao<NFCCardBeanTb, Long> {

    public static final String TABLENAME = "NFCCARD_BEAN_TB";

    /**
     * Properties of entity NFCCardBeanTb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        /**
         * int.class marks a primitive field, matching the NOT NULL INTEGER column and the
         * unconditional binds and reads below.
         */
        public final static Property Nid = new Property(4, int.class, "nid", false, "NID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Style = new Property(7, String.class, "style", false, "STYLE");
        /**
         * Both boolean properties map to INTEGER columns holding 1 or 0.
         */
        public final static Property IsDefault = new Property(8, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property DefualtCard = new Property(9, boolean.class, "defualtCard", false, "DEFUALT_CARD");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Declared as String.class rather than NFCAreaData because the column holds the
         * converter's string form, so queries on it compare against that text.
         */
        public final static Property AreaData = new Property(11, String.class, "areaData", false, "AREA_DATA");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods, so the
     * text written and the text read go through the same class.
     */
    private final NFCConverter areaDataConverter = new NFCConverter();

    public NFCCardBeanTbDao(DaoConfig config) {
        super(config);
    }

    public NFCCardBeanTbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns. Object fields, including the converted AREA_DATA,
        // are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NFCCARD_BEAN_TB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"UID\" TEXT," + // 3: uid
                "\"NID\" INTEGER NOT NULL," + // 4: nid
                "\"NAME\" TEXT," + // 5: name
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"STYLE\" TEXT," + // 7: style
                "\"IS_DEFAULT\" INTEGER NOT NULL," + // 8: isDefault
                "\"DEFUALT_CARD\" INTEGER NOT NULL," + // 9: defualtCard
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 10: createTime
                "\"AREA_DATA\" TEXT);"); // 11: areaData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NFCCARD_BEAN_TB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NFCCardBeanTb entity) {
        // Clearing first keeps a skipped null field from inheriting the previous entity's value in
        // this reused statement.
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

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        // Primitive fields are bound without a null check because they always hold a value; a nid
        // that was never set binds 0.
        stmt.bindLong(5, entity.getNid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getType());

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(8, style);
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(9, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(10, entity.isDefualtCard() ? 1L: 0L);
        stmt.bindLong(11, entity.getCreateTime());

        // A null areaData leaves parameter 12 unbound, so the column stays NULL; otherwise the
        // converter's string is stored.
        NFCAreaData areaData = entity.getAreaData();
        if (areaData != null) {
            stmt.bindString(12, areaDataConverter.convertToDatabaseValue(areaData));
        }
    }

    /**
     * Same bindings as the overload above, for SQLiteStatement; a change to one must be made to
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NFCCardBeanTb entity) {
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

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getNid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getType());

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(8, style);
        }
        stmt.bindLong(9, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(10, entity.isDefualtCard() ? 1L: 0L);
        stmt.bindLong(11, entity.getCreateTime());

        NFCAreaData areaData = entity.getAreaData();
        if (areaData != null) {
            stmt.bindString(12, areaDataConverter.convertToDatabaseValue(areaData));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NFCCardBeanTb readEntity(Cursor cursor, int offset) {
        // Positions follow Properties: offset+4 is nid, offset+8 and offset+9 are the two flags,
        // and offset+11 is the area text. Primitive columns skip isNull because the table declares
        // them NOT NULL.
        NFCCardBeanTb entity = new NFCCardBeanTb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // nid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // style
            cursor.getShort(offset + 8) != 0, // isDefault
            cursor.getShort(offset + 9) != 0, // defualtCard
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : areaDataConverter.convertToEntityProperty(cursor.getString(offset + 11)) // areaData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NFCCardBeanTb entity, int offset) {
        // Refills an existing instance using the same column rules as the constructor path,
        // including converting AREA_DATA back through the converter.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNid(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setStyle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDefault(cursor.getShort(offset + 8) != 0);
        entity.setDefualtCard(cursor.getShort(offset + 9) != 0);
        entity.setCreateTime(cursor.getLong(offset + 10));
        // The converter only ever sees non-NULL text; a NULL column sets areaData to null without
        // calling it.
        entity.setAreaData(cursor.isNull(offset + 11) ? null : areaDataConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(NFCCardBeanTb entity, long rowId) {
        // Writes the new row id back. For example, an insert that receives row id 3 leaves the
        // card with id 3, so hasKey becomes true and later updates reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NFCCardBeanTb entity) {
        // Returns null both for a null entity and for a card not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NFCCardBeanTb entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
