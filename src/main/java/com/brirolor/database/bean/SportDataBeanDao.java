/*
 * Persists SportDataBean workout records in the SQLite table SPORT_DATA_BEAN through greenDAO's
 * AbstractDao, which calls the methods here to turn rows into objects and objects into statement
 * bindings. createTable defines 37 columns, and their order is the contract shared by Properties,
 * both bindValues overloads and both readEntity overloads: column i is Property ordinal i, cursor
 * offset + i and bind index i + 1. Scalar fields map straight to INTEGER, REAL or TEXT columns,
 * and booleans become 1 or 0. The six list fields are stored as TEXT through per-field
 * JsonListConverter instances built from Gson TypeTokens. After an insert, the database row id is
 * copied back into the entity's id.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.converter.JsonListConverter;
import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SportDataBean to SPORT_DATA_BEAN, keyed by the Long id stored in _id.
 */
public class SportDataBeanDao extends AbstractDao<SportDataBean, Long> {

    /**
     * This name must match the quoted table name in createTable and dropTable, which spell it out
     * literally instead of using this constant.
     */
    public static final String TABLENAME = "SPORT_DATA_BEAN";

    /**
     * Properties of entity SportDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is both the column's position in createTable and its distance from the
         * start column in readEntity, so reordering one without the others shifts every read and
         * write. Id is the only property flagged as primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Properties with primitive Java types map to NOT NULL columns, while the String and Long
         * ones allow NULL.
         */
        public final static Property SportMode = new Property(4, int.class, "sportMode", false, "SPORT_MODE");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property Distance = new Property(8, double.class, "distance", false, "DISTANCE");
        public final static Property Step = new Property(9, int.class, "step", false, "STEP");
        public final static Property Calorie = new Property(10, int.class, "calorie", false, "CALORIE");
        public final static Property Climb = new Property(11, double.class, "climb", false, "CLIMB");
        public final static Property Speed = new Property(12, double.class, "speed", false, "SPEED");
        public final static Property Pace = new Property(13, double.class, "pace", false, "PACE");
        public final static Property PaceFastest = new Property(14, double.class, "paceFastest", false, "PACE_FASTEST");
        public final static Property PaceSlowest = new Property(15, double.class, "paceSlowest", false, "PACE_SLOWEST");
        public final static Property FastestSpeed = new Property(16, double.class, "fastestSpeed", false, "FASTEST_SPEED");
        public final static Property AverageCadence = new Property(17, int.class, "averageCadence", false, "AVERAGE_CADENCE");
        public final static Property AverageStride = new Property(18, int.class, "averageStride", false, "AVERAGE_STRIDE");
        public final static Property Duration5Km = new Property(19, long.class, "duration5Km", false, "DURATION5_KM");
        public final static Property Duration10Km = new Property(20, long.class, "duration10Km", false, "DURATION10_KM");
        public final static Property Duration21Km = new Property(21, long.class, "duration21Km", false, "DURATION21_KM");
        public final static Property Duration42Km = new Property(22, long.class, "duration42Km", false, "DURATION42_KM");
        public final static Property StartPoint = new Property(23, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(24, String.class, "endPoint", false, "END_POINT");
        public final static Property NortheastLat = new Property(25, double.class, "northeastLat", false, "NORTHEAST_LAT");
        public final static Property NortheastLng = new Property(26, double.class, "northeastLng", false, "NORTHEAST_LNG");
        public final static Property SouthwestLat = new Property(27, double.class, "southwestLat", false, "SOUTHWEST_LAT");
        public final static Property SouthwestLng = new Property(28, double.class, "southwestLng", false, "SOUTHWEST_LNG");
        /**
         * IsEnd and IsAdd are Java booleans kept in INTEGER columns as 1 or 0.
         */
        public final static Property IsEnd = new Property(29, boolean.class, "isEnd", false, "IS_END");
        public final static Property IsAdd = new Property(30, boolean.class, "isAdd", false, "IS_ADD");
        /**
         * The six list properties are declared as String because the column holds the converter's
         * text form, not the Java list type.
         */
        public final static Property PathLinePointList = new Property(31, String.class, "pathLinePointList", false, "PATH_LINE_POINT_LIST");
        public final static Property CadenceList = new Property(32, String.class, "cadenceList", false, "CADENCE_LIST");
        public final static Property StrideList = new Property(33, String.class, "strideList", false, "STRIDE_LIST");
        public final static Property ClimbList = new Property(34, String.class, "climbList", false, "CLIMB_LIST");
        public final static Property PaceList = new Property(35, String.class, "paceList", false, "PACE_LIST");
        public final static Property SpeedList = new Property(36, String.class, "speedList", false, "SPEED_LIST");
    }

    /**
     * Each converter gets a Gson Type captured by an anonymous TypeToken subclass, because erased
     * generics would otherwise lose the element type needed to read the text back. Here the
     * element type is itself a list, so this column holds a list of lists of path points.
     */
    private final JsonListConverter<List<SportPathLineBean>> pathLinePointListConverter = new JsonListConverter<>(new TypeToken<List<List<SportPathLineBean>>>() {
    }.getType());
    private final JsonListConverter<SportChartBean> cadenceListConverter = new JsonListConverter<>(new TypeToken<List<SportChartBean>>() {
    }.getType());
    /**
     * Stride, climb and speed share the SportDoubleChartBean element type, but each column has its
     * own converter instance.
     */
    private final JsonListConverter<SportDoubleChartBean> strideListConverter = new JsonListConverter<>(new TypeToken<List<SportDoubleChartBean>>() {
    }.getType());
    private final JsonListConverter<SportDoubleChartBean> climbListConverter = new JsonListConverter<>(new TypeToken<List<SportDoubleChartBean>>() {
    }.getType());
    private final JsonListConverter<SportPaceBean> paceListConverter = new JsonListConverter<>(new TypeToken<List<SportPaceBean>>() {
    }.getType());
    private final JsonListConverter<SportDoubleChartBean> speedListConverter = new JsonListConverter<>(new TypeToken<List<SportDoubleChartBean>>() {
    }.getType());

    /**
     * Builds the DAO without a session.
     */
    public SportDataBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is handed to AbstractDao along with the config.
     */
    public SportDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a fresh row id when the id
        // is left NULL on insert. The NOT NULL columns match the fields that bindValues binds
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"DATE\" TEXT," + // 3: date
                "\"SPORT_MODE\" INTEGER NOT NULL," + // 4: sportMode
                "\"START_TIME\" INTEGER NOT NULL," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 6: endTime
                "\"DURATION\" INTEGER NOT NULL," + // 7: duration
                "\"DISTANCE\" REAL NOT NULL," + // 8: distance
                "\"STEP\" INTEGER NOT NULL," + // 9: step
                "\"CALORIE\" INTEGER NOT NULL," + // 10: calorie
                "\"CLIMB\" REAL NOT NULL," + // 11: climb
                "\"SPEED\" REAL NOT NULL," + // 12: speed
                "\"PACE\" REAL NOT NULL," + // 13: pace
                "\"PACE_FASTEST\" REAL NOT NULL," + // 14: paceFastest
                "\"PACE_SLOWEST\" REAL NOT NULL," + // 15: paceSlowest
                "\"FASTEST_SPEED\" REAL NOT NULL," + // 16: fastestSpeed
                "\"AVERAGE_CADENCE\" INTEGER NOT NULL," + // 17: averageCadence
                "\"AVERAGE_STRIDE\" INTEGER NOT NULL," + // 18: averageStride
                "\"DURATION5_KM\" INTEGER NOT NULL," + // 19: duration5Km
                "\"DURATION10_KM\" INTEGER NOT NULL," + // 20: duration10Km
                "\"DURATION21_KM\" INTEGER NOT NULL," + // 21: duration21Km
                "\"DURATION42_KM\" INTEGER NOT NULL," + // 22: duration42Km
                "\"START_POINT\" TEXT," + // 23: startPoint
                "\"END_POINT\" TEXT," + // 24: endPoint
                "\"NORTHEAST_LAT\" REAL NOT NULL," + // 25: northeastLat
                "\"NORTHEAST_LNG\" REAL NOT NULL," + // 26: northeastLng
                "\"SOUTHWEST_LAT\" REAL NOT NULL," + // 27: southwestLat
                "\"SOUTHWEST_LNG\" REAL NOT NULL," + // 28: southwestLng
                "\"IS_END\" INTEGER NOT NULL," + // 29: isEnd
                "\"IS_ADD\" INTEGER NOT NULL," + // 30: isAdd
                "\"PATH_LINE_POINT_LIST\" TEXT," + // 31: pathLinePointList
                "\"CADENCE_LIST\" TEXT," + // 32: cadenceList
                "\"STRIDE_LIST\" TEXT," + // 33: strideList
                "\"CLIMB_LIST\" TEXT," + // 34: climbList
                "\"PACE_LIST\" TEXT," + // 35: paceList
                "\"SPEED_LIST\" TEXT);"); // 36: speedList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, which makes the drop a no-op instead of an SQL error when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. The bind index is the Property ordinal
     * plus one because SQLite parameters start at 1; for example, speedList (ordinal 36) goes to
     * index 37. The SQLiteStatement overload below has the same body, so any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDataBean entity) {
        // Clearing first sets every parameter to NULL, so a nullable field skipped below stays
        // NULL instead of keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        // A null id is left unbound, so the insert writes NULL into _id and SQLite picks the next
        // row id.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // Primitive fields are bound without a null check; int values such as sportMode widen to
        // long for bindLong.
        stmt.bindLong(5, entity.getSportMode());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getCalorie());
        stmt.bindDouble(12, entity.getClimb());
        stmt.bindDouble(13, entity.getSpeed());
        stmt.bindDouble(14, entity.getPace());
        stmt.bindDouble(15, entity.getPaceFastest());
        stmt.bindDouble(16, entity.getPaceSlowest());
        stmt.bindDouble(17, entity.getFastestSpeed());
        stmt.bindLong(18, entity.getAverageCadence());
        stmt.bindLong(19, entity.getAverageStride());
        stmt.bindLong(20, entity.getDuration5Km());
        stmt.bindLong(21, entity.getDuration10Km());
        stmt.bindLong(22, entity.getDuration21Km());
        stmt.bindLong(23, entity.getDuration42Km());

        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(24, startPoint);
        }

        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(25, endPoint);
        }
        stmt.bindDouble(26, entity.getNortheastLat());
        stmt.bindDouble(27, entity.getNortheastLng());
        stmt.bindDouble(28, entity.getSouthwestLat());
        stmt.bindDouble(29, entity.getSouthwestLng());
        // true becomes 1 and false 0, the form readEntity decodes with a non-zero test.
        stmt.bindLong(30, entity.getIsEnd() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsAdd() ? 1L: 0L);

        // Each list is stored as the text returned by its converter. A null list is skipped and
        // its column stays NULL, while an empty list still goes through the converter.
        List<List<SportPathLineBean>> pathLinePointList = entity.getPathLinePointList();
        if (pathLinePointList != null) {
            stmt.bindString(32, pathLinePointListConverter.convertToDatabaseValue(pathLinePointList));
        }

        List<SportChartBean> cadenceList = entity.getCadenceList();
        if (cadenceList != null) {
            stmt.bindString(33, cadenceListConverter.convertToDatabaseValue(cadenceList));
        }

        List<SportDoubleChartBean> strideList = entity.getStrideList();
        if (strideList != null) {
            stmt.bindString(34, strideListConverter.convertToDatabaseValue(strideList));
        }

        List<SportDoubleChartBean> climbList = entity.getClimbList();
        if (climbList != null) {
            stmt.bindString(35, climbListConverter.convertToDatabaseValue(climbList));
        }

        List<SportPaceBean> paceList = entity.getPaceList();
        if (paceList != null) {
            stmt.bindString(36, paceListConverter.convertToDatabaseValue(paceList));
        }

        List<SportDoubleChartBean> speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(37, speedListConverter.convertToDatabaseValue(speedList));
        }
    }

    /**
     * Applies the same mapping as the DatabaseStatement overload, for the Android SQLiteStatement
     * type that AbstractDao can also pass in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDataBean entity) {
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getSportMode());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getCalorie());
        stmt.bindDouble(12, entity.getClimb());
        stmt.bindDouble(13, entity.getSpeed());
        stmt.bindDouble(14, entity.getPace());
        stmt.bindDouble(15, entity.getPaceFastest());
        stmt.bindDouble(16, entity.getPaceSlowest());
        stmt.bindDouble(17, entity.getFastestSpeed());
        stmt.bindLong(18, entity.getAverageCadence());
        stmt.bindLong(19, entity.getAverageStride());
        stmt.bindLong(20, entity.getDuration5Km());
        stmt.bindLong(21, entity.getDuration10Km());
        stmt.bindLong(22, entity.getDuration21Km());
        stmt.bindLong(23, entity.getDuration42Km());

        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(24, startPoint);
        }

        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(25, endPoint);
        }
        stmt.bindDouble(26, entity.getNortheastLat());
        stmt.bindDouble(27, entity.getNortheastLng());
        stmt.bindDouble(28, entity.getSouthwestLat());
        stmt.bindDouble(29, entity.getSouthwestLng());
        stmt.bindLong(30, entity.getIsEnd() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsAdd() ? 1L: 0L);

        List<List<SportPathLineBean>> pathLinePointList = entity.getPathLinePointList();
        if (pathLinePointList != null) {
            stmt.bindString(32, pathLinePointListConverter.convertToDatabaseValue(pathLinePointList));
        }

        List<SportChartBean> cadenceList = entity.getCadenceList();
        if (cadenceList != null) {
            stmt.bindString(33, cadenceListConverter.convertToDatabaseValue(cadenceList));
        }

        List<SportDoubleChartBean> strideList = entity.getStrideList();
        if (strideList != null) {
            stmt.bindString(34, strideListConverter.convertToDatabaseValue(strideList));
        }

        List<SportDoubleChartBean> climbList = entity.getClimbList();
        if (climbList != null) {
            stmt.bindString(35, climbListConverter.convertToDatabaseValue(climbList));
        }

        List<SportPaceBean> paceList = entity.getPaceList();
        if (paceList != null) {
            stmt.bindString(36, paceListConverter.convertToDatabaseValue(paceList));
        }

        List<SportDoubleChartBean> speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(37, speedListConverter.convertToDatabaseValue(speedList));
        }
    }

    /**
     * Reads only the primary key from the column at offset, returning null for a NULL _id so
     * callers can tell a missing key from id 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row whose _id sits at column offset. Each field is read at
     * offset plus its Property ordinal, so with offset 0 speedList comes from column 36, and with
     * offset 5 from column 41. Nullable columns are tested with isNull first and yield null; list
     * columns pass through their converter only when not NULL.
     */
    @Override
    public SportDataBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the SportDataBean constructor by position in column order. isEnd and
        // isAdd are read as short, and any non-zero value counts as true, matching the 1/0 written
        // by bindValues.
        SportDataBean entity = new SportDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // sportMode
            cursor.getLong(offset + 5), // startTime
            cursor.getLong(offset + 6), // endTime
            cursor.getLong(offset + 7), // duration
            cursor.getDouble(offset + 8), // distance
            cursor.getInt(offset + 9), // step
            cursor.getInt(offset + 10), // calorie
            cursor.getDouble(offset + 11), // climb
            cursor.getDouble(offset + 12), // speed
            cursor.getDouble(offset + 13), // pace
            cursor.getDouble(offset + 14), // paceFastest
            cursor.getDouble(offset + 15), // paceSlowest
            cursor.getDouble(offset + 16), // fastestSpeed
            cursor.getInt(offset + 17), // averageCadence
            cursor.getInt(offset + 18), // averageStride
            cursor.getLong(offset + 19), // duration5Km
            cursor.getLong(offset + 20), // duration10Km
            cursor.getLong(offset + 21), // duration21Km
            cursor.getLong(offset + 22), // duration42Km
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // startPoint
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // endPoint
            cursor.getDouble(offset + 25), // northeastLat
            cursor.getDouble(offset + 26), // northeastLng
            cursor.getDouble(offset + 27), // southwestLat
            cursor.getDouble(offset + 28), // southwestLng
            cursor.getShort(offset + 29) != 0, // isEnd
            cursor.getShort(offset + 30) != 0, // isAdd
            cursor.isNull(offset + 31) ? null : pathLinePointListConverter.convertToEntityProperty(cursor.getString(offset + 31)), // pathLinePointList
            cursor.isNull(offset + 32) ? null : cadenceListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // cadenceList
            cursor.isNull(offset + 33) ? null : strideListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // strideList
            cursor.isNull(offset + 34) ? null : climbListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // climbList
            cursor.isNull(offset + 35) ? null : paceListConverter.convertToEntityProperty(cursor.getString(offset + 35)), // paceList
            cursor.isNull(offset + 36) ? null : speedListConverter.convertToEntityProperty(cursor.getString(offset + 36)) // speedList
        );
        return entity;
    }

    /**
     * Refreshes an existing instance with the same column mapping as the method above, overwriting
     * every field. A NULL string or list column sets that field to null, discarding whatever the
     * instance held.
     */
    @Override
    public void readEntity(Cursor cursor, SportDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportMode(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setDistance(cursor.getDouble(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setCalorie(cursor.getInt(offset + 10));
        entity.setClimb(cursor.getDouble(offset + 11));
        entity.setSpeed(cursor.getDouble(offset + 12));
        entity.setPace(cursor.getDouble(offset + 13));
        entity.setPaceFastest(cursor.getDouble(offset + 14));
        entity.setPaceSlowest(cursor.getDouble(offset + 15));
        entity.setFastestSpeed(cursor.getDouble(offset + 16));
        entity.setAverageCadence(cursor.getInt(offset + 17));
        entity.setAverageStride(cursor.getInt(offset + 18));
        entity.setDuration5Km(cursor.getLong(offset + 19));
        entity.setDuration10Km(cursor.getLong(offset + 20));
        entity.setDuration21Km(cursor.getLong(offset + 21));
        entity.setDuration42Km(cursor.getLong(offset + 22));
        entity.setStartPoint(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEndPoint(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNortheastLat(cursor.getDouble(offset + 25));
        entity.setNortheastLng(cursor.getDouble(offset + 26));
        entity.setSouthwestLat(cursor.getDouble(offset + 27));
        entity.setSouthwestLng(cursor.getDouble(offset + 28));
        entity.setIsEnd(cursor.getShort(offset + 29) != 0);
        entity.setIsAdd(cursor.getShort(offset + 30) != 0);
        // Each list column is decoded by the same converter that bindValues used to encode it, so
        // changing a converter's Type changes how rows already stored are read.
        entity.setPathLinePointList(cursor.isNull(offset + 31) ? null : pathLinePointListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setCadenceList(cursor.isNull(offset + 32) ? null : cadenceListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setStrideList(cursor.isNull(offset + 33) ? null : strideListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setClimbList(cursor.isNull(offset + 34) ? null : climbListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setPaceList(cursor.isNull(offset + 35) ? null : paceListConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setSpeedList(cursor.isNull(offset + 36) ? null : speedListConverter.convertToEntityProperty(cursor.getString(offset + 36)));
    }

    /**
     * Called after an insert with the new row id. Because _id is INTEGER PRIMARY KEY, that row id
     * is the _id value, and it is written back so the entity carries its database key. For
     * example, inserting an entity with a null id into a table whose highest id ever used is 41
     * returns 42 and sets id to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportDataBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, since neither has an id.
     */
    @Override
    public Long getKey(SportDataBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SportDataBean entity) {
        return entity.getId() != null;
    }

    /**
     * Always true, so the base class treats SportDataBean as an entity whose instances may be
     * updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
