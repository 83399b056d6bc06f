/*
 * Moves SportStatisticsBean objects in and out of one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table. bindValues copies a bean's 58 fields into statement
 * parameters 1 to 58 for inserts and updates, and readEntity and readKey read them back from
 * cursor columns offset+0 to offset+57. updateKeyAfterInsert, getKey and hasKey let the base class
 * track the Long primary key. Every one of these relies on one fixed column order, which
 * Properties also records, so column, parameter and field order must always change together.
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
 * Maps SportStatisticsBean to SPORT_STATISTICS_BEAN, keyed by the Long id stored in _id.
 */
public class SportStatisticsBeanDao extends AbstractDao<SportStatisticsBean, Long> {

    /**
     * Table name constant. createTable and dropTable write the same name inside their SQL literals
     * rather than using this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SPORT_STATISTICS_BEAN";

    /**
     * Properties of entity SportStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, primary-key flag and
         * column name. Only Id is flagged as the key, and it maps to _id rather than ID. Ordinals
         * run from 0 to 57 and are the same numbers readEntity adds to its cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is an ordinary column. The table declares no UNIQUE constraint on it, so several
         * rows may carry the same user id.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * int and long fields use primitive classes here, matching the NOT NULL columns in
         * createTable.
         */
        public final static Property SportTimes = new Property(2, int.class, "sportTimes", false, "SPORT_TIMES");
        public final static Property Calorie = new Property(3, int.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(4, double.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property FarthestDistance = new Property(6, double.class, "farthestDistance", false, "FARTHEST_DISTANCE");
        public final static Property FarthestDistanceDate = new Property(7, String.class, "farthestDistanceDate", false, "FARTHEST_DISTANCE_DATE");
        public final static Property LongestDuration = new Property(8, long.class, "longestDuration", false, "LONGEST_DURATION");
        public final static Property LongestDurationDate = new Property(9, String.class, "longestDurationDate", false, "LONGEST_DURATION_DATE");
        public final static Property FastestSpeed = new Property(10, double.class, "fastestSpeed", false, "FASTEST_SPEED");
        public final static Property FastestSpeedDate = new Property(11, String.class, "fastestSpeedDate", false, "FASTEST_SPEED_DATE");
        public final static Property FastestPace = new Property(12, double.class, "fastestPace", false, "FASTEST_PACE");
        public final static Property FastestPaceDate = new Property(13, String.class, "fastestPaceDate", false, "FASTEST_PACE_DATE");
        /**
         * Column names split camelCase only at capital letters, so fastest5Km becomes FASTEST5_KM,
         * with the digit left on FASTEST. Query code should take names from these constants, for
         * example Properties.Fastest5Km.columnName, rather than retyping them.
         */
        public final static Property Fastest5Km = new Property(14, long.class, "fastest5Km", false, "FASTEST5_KM");
        public final static Property Fastest5KmDate = new Property(15, String.class, "fastest5KmDate", false, "FASTEST5_KM_DATE");
        public final static Property Fastest10Km = new Property(16, long.class, "fastest10Km", false, "FASTEST10_KM");
        public final static Property Fastest10KmDate = new Property(17, String.class, "fastest10KmDate", false, "FASTEST10_KM_DATE");
        public final static Property Fastest21Km = new Property(18, long.class, "fastest21Km", false, "FASTEST21_KM");
        public final static Property Fastest21KmDate = new Property(19, String.class, "fastest21KmDate", false, "FASTEST21_KM_DATE");
        public final static Property Fastest42Km = new Property(20, long.class, "fastest42Km", false, "FASTEST42_KM");
        public final static Property Fastest42KmDate = new Property(21, String.class, "fastest42KmDate", false, "FASTEST42_KM_DATE");
        /**
         * WalkingDistance, ordinal 22, starts the first activity group. Each group has nine
         * properties, so run starts at 31, indoor at 40 and cycling at 49.
         */
        public final static Property WalkingDistance = new Property(22, double.class, "walkingDistance", false, "WALKING_DISTANCE");
        public final static Property WalkingFarthestDistance = new Property(23, double.class, "walkingFarthestDistance", false, "WALKING_FARTHEST_DISTANCE");
        public final static Property WalkingFarthestDistanceDate = new Property(24, String.class, "walkingFarthestDistanceDate", false, "WALKING_FARTHEST_DISTANCE_DATE");
        public final static Property WalkingLongestDuration = new Property(25, long.class, "walkingLongestDuration", false, "WALKING_LONGEST_DURATION");
        public final static Property WalkingLongestDurationDate = new Property(26, String.class, "walkingLongestDurationDate", false, "WALKING_LONGEST_DURATION_DATE");
        public final static Property WalkingFastestSpeed = new Property(27, double.class, "walkingFastestSpeed", false, "WALKING_FASTEST_SPEED");
        public final static Property WalkingFastestSpeedDate = new Property(28, String.class, "walkingFastestSpeedDate", false, "WALKING_FASTEST_SPEED_DATE");
        public final static Property WalkingFastestPace = new Property(29, double.class, "walkingFastestPace", false, "WALKING_FASTEST_PACE");
        public final static Property WalkingFastestPaceDate = new Property(30, String.class, "walkingFastestPaceDate", false, "WALKING_FASTEST_PACE_DATE");
        public final static Property RunDistance = new Property(31, double.class, "runDistance", false, "RUN_DISTANCE");
        public final static Property RunFarthestDistance = new Property(32, double.class, "runFarthestDistance", false, "RUN_FARTHEST_DISTANCE");
        public final static Property RunFarthestDistanceDate = new Property(33, String.class, "runFarthestDistanceDate", false, "RUN_FARTHEST_DISTANCE_DATE");
        public final static Property RunLongestDuration = new Property(34, long.class, "runLongestDuration", false, "RUN_LONGEST_DURATION");
        public final static Property RunLongestDurationDate = new Property(35, String.class, "runLongestDurationDate", false, "RUN_LONGEST_DURATION_DATE");
        public final static Property RunFastestSpeed = new Property(36, double.class, "runFastestSpeed", false, "RUN_FASTEST_SPEED");
        public final static Property RunFastestSpeedDate = new Property(37, String.class, "runFastestSpeedDate", false, "RUN_FASTEST_SPEED_DATE");
        public final static Property RunFastestPace = new Property(38, double.class, "runFastestPace", false, "RUN_FASTEST_PACE");
        public final static Property RunFastestPaceDate = new Property(39, String.class, "runFastestPaceDate", false, "RUN_FASTEST_PACE_DATE");
        /**
         * Indoor group begins; same nine-property pattern, ordinals 40 to 48.
         */
        public final static Property IndoorDistance = new Property(40, double.class, "indoorDistance", false, "INDOOR_DISTANCE");
        public final static Property IndoorFarthestDistance = new Property(41, double.class, "indoorFarthestDistance", false, "INDOOR_FARTHEST_DISTANCE");
        public final static Property IndoorFarthestDistanceDate = new Property(42, String.class, "indoorFarthestDistanceDate", false, "INDOOR_FARTHEST_DISTANCE_DATE");
        public final static Property IndoorLongestDuration = new Property(43, long.class, "indoorLongestDuration", false, "INDOOR_LONGEST_DURATION");
        public final static Property IndoorLongestDurationDate = new Property(44, String.class, "indoorLongestDurationDate", false, "INDOOR_LONGEST_DURATION_DATE");
        public final static Property IndoorFastestSpeed = new Property(45, double.class, "indoorFastestSpeed", false, "INDOOR_FASTEST_SPEED");
        public final static Property IndoorFastestSpeedDate = new Property(46, String.class, "indoorFastestSpeedDate", false, "INDOOR_FASTEST_SPEED_DATE");
        public final static Property IndoorFastestPace = new Property(47, double.class, "indoorFastestPace", false, "INDOOR_FASTEST_PACE");
        public final static Property IndoorFastestPaceDate = new Property(48, String.class, "indoorFastestPaceDate", false, "INDOOR_FASTEST_PACE_DATE");
        /**
         * Cycling group begins; ordinals 49 to 57.
         */
        public final static Property CyclingDistance = new Property(49, double.class, "cyclingDistance", false, "CYCLING_DISTANCE");
        public final static Property CyclingFarthestDistance = new Property(50, double.class, "cyclingFarthestDistance", false, "CYCLING_FARTHEST_DISTANCE");
        public final static Property CyclingFarthestDistanceDate = new Property(51, String.class, "cyclingFarthestDistanceDate", false, "CYCLING_FARTHEST_DISTANCE_DATE");
        public final static Property CyclingLongestDuration = new Property(52, long.class, "cyclingLongestDuration", false, "CYCLING_LONGEST_DURATION");
        public final static Property CyclingLongestDurationDate = new Property(53, String.class, "cyclingLongestDurationDate", false, "CYCLING_LONGEST_DURATION_DATE");
        public final static Property CyclingFastestSpeed = new Property(54, double.class, "cyclingFastestSpeed", false, "CYCLING_FASTEST_SPEED");
        public final static Property CyclingFastestSpeedDate = new Property(55, String.class, "cyclingFastestSpeedDate", false, "CYCLING_FASTEST_SPEED_DATE");
        public final static Property CyclingFastestPace = new Property(56, double.class, "cyclingFastestPace", false, "CYCLING_FASTEST_PACE");
        /**
         * Last property, ordinal 57, which gives 58 columns in all.
         */
        public final static Property CyclingFastestPaceDate = new Property(57, String.class, "cyclingFastestPaceDate", false, "CYCLING_FASTEST_PACE_DATE");
    }

    /**
     * Forwards the configuration to AbstractDao without a session.
     */
    public SportStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also passes a DaoSession through to the base class.
     */
    public SportStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SPORT_STATISTICS_BEAN" (, so running it on an existing table has no effect. With false,
        // an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Long id becomes INTEGER PRIMARY KEY AUTOINCREMENT; int and long fields become INTEGER
        // NOT NULL; double fields become REAL NOT NULL; String fields become nullable TEXT.
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Column order here must
        // match the Property ordinals and the bind positions.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_STATISTICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SPORT_TIMES\" INTEGER NOT NULL," + // 2: sportTimes
                "\"CALORIE\" INTEGER NOT NULL," + // 3: calorie
                "\"DISTANCE\" REAL NOT NULL," + // 4: distance
                "\"DURATION\" INTEGER NOT NULL," + // 5: duration
                "\"FARTHEST_DISTANCE\" REAL NOT NULL," + // 6: farthestDistance
                "\"FARTHEST_DISTANCE_DATE\" TEXT," + // 7: farthestDistanceDate
                "\"LONGEST_DURATION\" INTEGER NOT NULL," + // 8: longestDuration
                "\"LONGEST_DURATION_DATE\" TEXT," + // 9: longestDurationDate
                "\"FASTEST_SPEED\" REAL NOT NULL," + // 10: fastestSpeed
                "\"FASTEST_SPEED_DATE\" TEXT," + // 11: fastestSpeedDate
                "\"FASTEST_PACE\" REAL NOT NULL," + // 12: fastestPace
                "\"FASTEST_PACE_DATE\" TEXT," + // 13: fastestPaceDate
                "\"FASTEST5_KM\" INTEGER NOT NULL," + // 14: fastest5Km
                "\"FASTEST5_KM_DATE\" TEXT," + // 15: fastest5KmDate
                "\"FASTEST10_KM\" INTEGER NOT NULL," + // 16: fastest10Km
                "\"FASTEST10_KM_DATE\" TEXT," + // 17: fastest10KmDate
                "\"FASTEST21_KM\" INTEGER NOT NULL," + // 18: fastest21Km
                "\"FASTEST21_KM_DATE\" TEXT," + // 19: fastest21KmDate
                "\"FASTEST42_KM\" INTEGER NOT NULL," + // 20: fastest42Km
                "\"FASTEST42_KM_DATE\" TEXT," + // 21: fastest42KmDate
                "\"WALKING_DISTANCE\" REAL NOT NULL," + // 22: walkingDistance
                "\"WALKING_FARTHEST_DISTANCE\" REAL NOT NULL," + // 23: walkingFarthestDistance
                "\"WALKING_FARTHEST_DISTANCE_DATE\" TEXT," + // 24: walkingFarthestDistanceDate
                "\"WALKING_LONGEST_DURATION\" INTEGER NOT NULL," + // 25: walkingLongestDuration
                "\"WALKING_LONGEST_DURATION_DATE\" TEXT," + // 26: walkingLongestDurationDate
                "\"WALKING_FASTEST_SPEED\" REAL NOT NULL," + // 27: walkingFastestSpeed
                "\"WALKING_FASTEST_SPEED_DATE\" TEXT," + // 28: walkingFastestSpeedDate
                "\"WALKING_FASTEST_PACE\" REAL NOT NULL," + // 29: walkingFastestPace
                "\"WALKING_FASTEST_PACE_DATE\" TEXT," + // 30: walkingFastestPaceDate
                "\"RUN_DISTANCE\" REAL NOT NULL," + // 31: runDistance
                "\"RUN_FARTHEST_DISTANCE\" REAL NOT NULL," + // 32: runFarthestDistance
                "\"RUN_FARTHEST_DISTANCE_DATE\" TEXT," + // 33: runFarthestDistanceDate
                "\"RUN_LONGEST_DURATION\" INTEGER NOT NULL," + // 34: runLongestDuration
                "\"RUN_LONGEST_DURATION_DATE\" TEXT," + // 35: runLongestDurationDate
                "\"RUN_FASTEST_SPEED\" REAL NOT NULL," + // 36: runFastestSpeed
                "\"RUN_FASTEST_SPEED_DATE\" TEXT," + // 37: runFastestSpeedDate
                "\"RUN_FASTEST_PACE\" REAL NOT NULL," + // 38: runFastestPace
                "\"RUN_FASTEST_PACE_DATE\" TEXT," + // 39: runFastestPaceDate
                "\"INDOOR_DISTANCE\" REAL NOT NULL," + // 40: indoorDistance
                "\"INDOOR_FARTHEST_DISTANCE\" REAL NOT NULL," + // 41: indoorFarthestDistance
                "\"INDOOR_FARTHEST_DISTANCE_DATE\" TEXT," + // 42: indoorFarthestDistanceDate
                "\"INDOOR_LONGEST_DURATION\" INTEGER NOT NULL," + // 43: indoorLongestDuration
                "\"INDOOR_LONGEST_DURATION_DATE\" TEXT," + // 44: indoorLongestDurationDate
                "\"INDOOR_FASTEST_SPEED\" REAL NOT NULL," + // 45: indoorFastestSpeed
                "\"INDOOR_FASTEST_SPEED_DATE\" TEXT," + // 46: indoorFastestSpeedDate
                "\"INDOOR_FASTEST_PACE\" REAL NOT NULL," + // 47: indoorFastestPace
                "\"INDOOR_FASTEST_PACE_DATE\" TEXT," + // 48: indoorFastestPaceDate
                "\"CYCLING_DISTANCE\" REAL NOT NULL," + // 49: cyclingDistance
                "\"CYCLING_FARTHEST_DISTANCE\" REAL NOT NULL," + // 50: cyclingFarthestDistance
                "\"CYCLING_FARTHEST_DISTANCE_DATE\" TEXT," + // 51: cyclingFarthestDistanceDate
                "\"CYCLING_LONGEST_DURATION\" INTEGER NOT NULL," + // 52: cyclingLongestDuration
                "\"CYCLING_LONGEST_DURATION_DATE\" TEXT," + // 53: cyclingLongestDurationDate
                "\"CYCLING_FASTEST_SPEED\" REAL NOT NULL," + // 54: cyclingFastestSpeed
                "\"CYCLING_FASTEST_SPEED_DATE\" TEXT," + // 55: cyclingFastestSpeedDate
                "\"CYCLING_FASTEST_PACE\" REAL NOT NULL," + // 56: cyclingFastestPace
                "\"CYCLING_FASTEST_PACE_DATE\" TEXT);"); // 57: cyclingFastestPaceDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table is not an error. Either way
        // every stored statistics row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the bean, using greenDAO's DatabaseStatement
     * wrapper. Parameter positions are 1-based, one above each Property ordinal: id at 1, userId
     * at 2, and so on up to cyclingFastestPaceDate at 58. The overload below does the same for a
     * raw SQLiteStatement, and the two bodies must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportStatisticsBean entity) {
        // A statement may be reused for several entities. Null strings are skipped rather than
        // bound, so without this reset they would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL. For an INTEGER PRIMARY KEY column, SQLite then
        // assigns the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null userId is skipped and so stored as NULL, which the nullable USER_ID column
        // accepts.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are always bound. int values widen for bindLong, so a sportTimes of 12
        // is bound as 12L.
        stmt.bindLong(3, entity.getSportTimes());
        stmt.bindLong(4, entity.getCalorie());
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindDouble(7, entity.getFarthestDistance());

        // Each date string sits one position after its record value; for example, farthestDistance
        // is at 7 and farthestDistanceDate at 8.
        String farthestDistanceDate = entity.getFarthestDistanceDate();
        if (farthestDistanceDate != null) {
            stmt.bindString(8, farthestDistanceDate);
        }
        stmt.bindLong(9, entity.getLongestDuration());

        String longestDurationDate = entity.getLongestDurationDate();
        if (longestDurationDate != null) {
            stmt.bindString(10, longestDurationDate);
        }
        // Overall speed and pace records use bindDouble at 11 and 13, with their dates at 12 and
        // 14.
        stmt.bindDouble(11, entity.getFastestSpeed());

        String fastestSpeedDate = entity.getFastestSpeedDate();
        if (fastestSpeedDate != null) {
            stmt.bindString(12, fastestSpeedDate);
        }
        stmt.bindDouble(13, entity.getFastestPace());

        String fastestPaceDate = entity.getFastestPaceDate();
        if (fastestPaceDate != null) {
            stmt.bindString(14, fastestPaceDate);
        }
        // The distance-split records are long values bound with bindLong at 15, 17, 19 and 21.
        // Their dates fill the even positions 16 to 22.
        stmt.bindLong(15, entity.getFastest5Km());

        String fastest5KmDate = entity.getFastest5KmDate();
        if (fastest5KmDate != null) {
            stmt.bindString(16, fastest5KmDate);
        }
        stmt.bindLong(17, entity.getFastest10Km());

        String fastest10KmDate = entity.getFastest10KmDate();
        if (fastest10KmDate != null) {
            stmt.bindString(18, fastest10KmDate);
        }
        stmt.bindLong(19, entity.getFastest21Km());

        String fastest21KmDate = entity.getFastest21KmDate();
        if (fastest21KmDate != null) {
            stmt.bindString(20, fastest21KmDate);
        }
        stmt.bindLong(21, entity.getFastest42Km());

        String fastest42KmDate = entity.getFastest42KmDate();
        if (fastest42KmDate != null) {
            stmt.bindString(22, fastest42KmDate);
        }
        // Walking fills positions 23 to 31, run 32 to 40, indoor 41 to 49 and cycling 50 to 58.
        // Within each group the order is total, farthest, its date, longest, its date, speed, its
        // date, pace, its date.
        stmt.bindDouble(23, entity.getWalkingDistance());
        stmt.bindDouble(24, entity.getWalkingFarthestDistance());

        String walkingFarthestDistanceDate = entity.getWalkingFarthestDistanceDate();
        if (walkingFarthestDistanceDate != null) {
            stmt.bindString(25, walkingFarthestDistanceDate);
        }
        stmt.bindLong(26, entity.getWalkingLongestDuration());

        String walkingLongestDurationDate = entity.getWalkingLongestDurationDate();
        if (walkingLongestDurationDate != null) {
            stmt.bindString(27, walkingLongestDurationDate);
        }
        stmt.bindDouble(28, entity.getWalkingFastestSpeed());

        String walkingFastestSpeedDate = entity.getWalkingFastestSpeedDate();
        if (walkingFastestSpeedDate != null) {
            stmt.bindString(29, walkingFastestSpeedDate);
        }
        stmt.bindDouble(30, entity.getWalkingFastestPace());

        String walkingFastestPaceDate = entity.getWalkingFastestPaceDate();
        if (walkingFastestPaceDate != null) {
            stmt.bindString(31, walkingFastestPaceDate);
        }
        // Run group starts at position 32, nine after walking's 23.
        stmt.bindDouble(32, entity.getRunDistance());
        stmt.bindDouble(33, entity.getRunFarthestDistance());

        String runFarthestDistanceDate = entity.getRunFarthestDistanceDate();
        if (runFarthestDistanceDate != null) {
            stmt.bindString(34, runFarthestDistanceDate);
        }
        stmt.bindLong(35, entity.getRunLongestDuration());

        String runLongestDurationDate = entity.getRunLongestDurationDate();
        if (runLongestDurationDate != null) {
            stmt.bindString(36, runLongestDurationDate);
        }
        stmt.bindDouble(37, entity.getRunFastestSpeed());

        String runFastestSpeedDate = entity.getRunFastestSpeedDate();
        if (runFastestSpeedDate != null) {
            stmt.bindString(38, runFastestSpeedDate);
        }
        stmt.bindDouble(39, entity.getRunFastestPace());

        String runFastestPaceDate = entity.getRunFastestPaceDate();
        if (runFastestPaceDate != null) {
            stmt.bindString(40, runFastestPaceDate);
        }
        // Indoor group starts at position 41.
        stmt.bindDouble(41, entity.getIndoorDistance());
        stmt.bindDouble(42, entity.getIndoorFarthestDistance());

        String indoorFarthestDistanceDate = entity.getIndoorFarthestDistanceDate();
        if (indoorFarthestDistanceDate != null) {
            stmt.bindString(43, indoorFarthestDistanceDate);
        }
        stmt.bindLong(44, entity.getIndoorLongestDuration());

        String indoorLongestDurationDate = entity.getIndoorLongestDurationDate();
        if (indoorLongestDurationDate != null) {
            stmt.bindString(45, indoorLongestDurationDate);
        }
        stmt.bindDouble(46, entity.getIndoorFastestSpeed());

        String indoorFastestSpeedDate = entity.getIndoorFastestSpeedDate();
        if (indoorFastestSpeedDate != null) {
            stmt.bindString(47, indoorFastestSpeedDate);
        }
        stmt.bindDouble(48, entity.getIndoorFastestPace());

        String indoorFastestPaceDate = entity.getIndoorFastestPaceDate();
        if (indoorFastestPaceDate != null) {
            stmt.bindString(49, indoorFastestPaceDate);
        }
        // Cycling group starts at position 50.
        stmt.bindDouble(50, entity.getCyclingDistance());
        stmt.bindDouble(51, entity.getCyclingFarthestDistance());

        String cyclingFarthestDistanceDate = entity.getCyclingFarthestDistanceDate();
        if (cyclingFarthestDistanceDate != null) {
            stmt.bindString(52, cyclingFarthestDistanceDate);
        }
        stmt.bindLong(53, entity.getCyclingLongestDuration());

        String cyclingLongestDurationDate = entity.getCyclingLongestDurationDate();
        if (cyclingLongestDurationDate != null) {
            stmt.bindString(54, cyclingLongestDurationDate);
        }
        stmt.bindDouble(55, entity.getCyclingFastestSpeed());

        String cyclingFastestSpeedDate = entity.getCyclingFastestSpeedDate();
        if (cyclingFastestSpeedDate != null) {
            stmt.bindString(56, cyclingFastestSpeedDate);
        }
        stmt.bindDouble(57, entity.getCyclingFastestPace());

        // Final parameter. After this, each of the 58 positions has either been bound or left NULL
        // by the earlier clearBindings.
        String cyclingFastestPaceDate = entity.getCyclingFastestPaceDate();
        if (cyclingFastestPaceDate != null) {
            stmt.bindString(58, cyclingFastestPaceDate);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, but on Android's SQLiteStatement. Any field
     * added or moved must be added here at the same position too, or the two write paths will
     * store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportStatisticsBean entity) {
        // Reset for the same reason as in the other overload: skipped null strings must end up
        // NULL, not left over from an earlier entity.
        stmt.clearBindings();

        // id is bound only when present; otherwise SQLite chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields 3 to 7 are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getSportTimes());
        stmt.bindLong(4, entity.getCalorie());
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindDouble(7, entity.getFarthestDistance());

        String farthestDistanceDate = entity.getFarthestDistanceDate();
        if (farthestDistanceDate != null) {
            stmt.bindString(8, farthestDistanceDate);
        }
        stmt.bindLong(9, entity.getLongestDuration());

        String longestDurationDate = entity.getLongestDurationDate();
        if (longestDurationDate != null) {
            stmt.bindString(10, longestDurationDate);
        }
        stmt.bindDouble(11, entity.getFastestSpeed());

        String fastestSpeedDate = entity.getFastestSpeedDate();
        if (fastestSpeedDate != null) {
            stmt.bindString(12, fastestSpeedDate);
        }
        stmt.bindDouble(13, entity.getFastestPace());

        String fastestPaceDate = entity.getFastestPaceDate();
        if (fastestPaceDate != null) {
            stmt.bindString(14, fastestPaceDate);
        }
        // Distance splits again at odd positions 15 to 21, with dates at 16 to 22.
        stmt.bindLong(15, entity.getFastest5Km());

        String fastest5KmDate = entity.getFastest5KmDate();
        if (fastest5KmDate != null) {
            stmt.bindString(16, fastest5KmDate);
        }
        stmt.bindLong(17, entity.getFastest10Km());

        String fastest10KmDate = entity.getFastest10KmDate();
        if (fastest10KmDate != null) {
            stmt.bindString(18, fastest10KmDate);
        }
        stmt.bindLong(19, entity.getFastest21Km());

        String fastest21KmDate = entity.getFastest21KmDate();
        if (fastest21KmDate != null) {
            stmt.bindString(20, fastest21KmDate);
        }
        stmt.bindLong(21, entity.getFastest42Km());

        String fastest42KmDate = entity.getFastest42KmDate();
        if (fastest42KmDate != null) {
            stmt.bindString(22, fastest42KmDate);
        }
        // Group positions as in the other overload: walking from 23, run from 32, indoor from 41,
        // cycling from 50.
        stmt.bindDouble(23, entity.getWalkingDistance());
        stmt.bindDouble(24, entity.getWalkingFarthestDistance());

        String walkingFarthestDistanceDate = entity.getWalkingFarthestDistanceDate();
        if (walkingFarthestDistanceDate != null) {
            stmt.bindString(25, walkingFarthestDistanceDate);
        }
        stmt.bindLong(26, entity.getWalkingLongestDuration());

        String walkingLongestDurationDate = entity.getWalkingLongestDurationDate();
        if (walkingLongestDurationDate != null) {
            stmt.bindString(27, walkingLongestDurationDate);
        }
        stmt.bindDouble(28, entity.getWalkingFastestSpeed());

        String walkingFastestSpeedDate = entity.getWalkingFastestSpeedDate();
        if (walkingFastestSpeedDate != null) {
            stmt.bindString(29, walkingFastestSpeedDate);
        }
        stmt.bindDouble(30, entity.getWalkingFastestPace());

        String walkingFastestPaceDate = entity.getWalkingFastestPaceDate();
        if (walkingFastestPaceDate != null) {
            stmt.bindString(31, walkingFastestPaceDate);
        }
        stmt.bindDouble(32, entity.getRunDistance());
        stmt.bindDouble(33, entity.getRunFarthestDistance());

        String runFarthestDistanceDate = entity.getRunFarthestDistanceDate();
        if (runFarthestDistanceDate != null) {
            stmt.bindString(34, runFarthestDistanceDate);
        }
        stmt.bindLong(35, entity.getRunLongestDuration());

        String runLongestDurationDate = entity.getRunLongestDurationDate();
        if (runLongestDurationDate != null) {
            stmt.bindString(36, runLongestDurationDate);
        }
        stmt.bindDouble(37, entity.getRunFastestSpeed());

        String runFastestSpeedDate = entity.getRunFastestSpeedDate();
        if (runFastestSpeedDate != null) {
            stmt.bindString(38, runFastestSpeedDate);
        }
        stmt.bindDouble(39, entity.getRunFastestPace());

        String runFastestPaceDate = entity.getRunFastestPaceDate();
        if (runFastestPaceDate != null) {
            stmt.bindString(40, runFastestPaceDate);
        }
        stmt.bindDouble(41, entity.getIndoorDistance());
        stmt.bindDouble(42, entity.getIndoorFarthestDistance());

        String indoorFarthestDistanceDate = entity.getIndoorFarthestDistanceDate();
        if (indoorFarthestDistanceDate != null) {
            stmt.bindString(43, indoorFarthestDistanceDate);
        }
        stmt.bindLong(44, entity.getIndoorLongestDuration());

        String indoorLongestDurationDate = entity.getIndoorLongestDurationDate();
        if (indoorLongestDurationDate != null) {
            stmt.bindString(45, indoorLongestDurationDate);
        }
        stmt.bindDouble(46, entity.getIndoorFastestSpeed());

        String indoorFastestSpeedDate = entity.getIndoorFastestSpeedDate();
        if (indoorFastestSpeedDate != null) {
            stmt.bindString(47, indoorFastestSpeedDate);
        }
        stmt.bindDouble(48, entity.getIndoorFastestPace());

        String indoorFastestPaceDate = entity.getIndoorFastestPaceDate();
        if (indoorFastestPaceDate != null) {
            stmt.bindString(49, indoorFastestPaceDate);
        }
        stmt.bindDouble(50, entity.getCyclingDistance());
        stmt.bindDouble(51, entity.getCyclingFarthestDistance());

        String cyclingFarthestDistanceDate = entity.getCyclingFarthestDistanceDate();
        if (cyclingFarthestDistanceDate != null) {
            stmt.bindString(52, cyclingFarthestDistanceDate);
        }
        stmt.bindLong(53, entity.getCyclingLongestDuration());

        String cyclingLongestDurationDate = entity.getCyclingLongestDurationDate();
        if (cyclingLongestDurationDate != null) {
            stmt.bindString(54, cyclingLongestDurationDate);
        }
        stmt.bindDouble(55, entity.getCyclingFastestSpeed());

        String cyclingFastestSpeedDate = entity.getCyclingFastestSpeedDate();
        if (cyclingFastestSpeedDate != null) {
            stmt.bindString(56, cyclingFastestSpeedDate);
        }
        // Position 57, followed by the last parameter, 58, for the pace date.
        stmt.bindDouble(57, entity.getCyclingFastestPace());

        String cyclingFastestPaceDate = entity.getCyclingFastestPaceDate();
        if (cyclingFastestPaceDate != null) {
            stmt.bindString(58, cyclingFastestPaceDate);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns begin in the cursor: 0 for
     * a plain query on this table, non-zero when other columns come first in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than 0, so "no key" stays distinct from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new bean from one cursor row by passing columns offset+0 to offset+57 to the
     * 58-argument constructor in field order. Nullable columns (id and every String) are checked
     * with isNull first, so NULL becomes Java null. Primitive columns, all declared NOT NULL, are
     * read directly. With offset 0, for example, fastest5Km comes from column 14 and its date from
     * column 15.
     */
    @Override
    public SportStatisticsBean readEntity(Cursor cursor, int offset) {
        // Argument position is the only link between column and field here. Because many
        // neighbouring arguments share a type, a shifted column still compiles but loads values
        // into the wrong fields.
        SportStatisticsBean entity = new SportStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // sportTimes
            cursor.getInt(offset + 3), // calorie
            cursor.getDouble(offset + 4), // distance
            cursor.getLong(offset + 5), // duration
            cursor.getDouble(offset + 6), // farthestDistance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // farthestDistanceDate
            cursor.getLong(offset + 8), // longestDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longestDurationDate
            cursor.getDouble(offset + 10), // fastestSpeed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fastestSpeedDate
            cursor.getDouble(offset + 12), // fastestPace
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fastestPaceDate
            cursor.getLong(offset + 14), // fastest5Km
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fastest5KmDate
            cursor.getLong(offset + 16), // fastest10Km
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fastest10KmDate
            cursor.getLong(offset + 18), // fastest21Km
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fastest21KmDate
            cursor.getLong(offset + 20), // fastest42Km
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fastest42KmDate
            cursor.getDouble(offset + 22), // walkingDistance
            cursor.getDouble(offset + 23), // walkingFarthestDistance
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // walkingFarthestDistanceDate
            cursor.getLong(offset + 25), // walkingLongestDuration
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // walkingLongestDurationDate
            cursor.getDouble(offset + 27), // walkingFastestSpeed
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // walkingFastestSpeedDate
            cursor.getDouble(offset + 29), // walkingFastestPace
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // walkingFastestPaceDate
            cursor.getDouble(offset + 31), // runDistance
            cursor.getDouble(offset + 32), // runFarthestDistance
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // runFarthestDistanceDate
            cursor.getLong(offset + 34), // runLongestDuration
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // runLongestDurationDate
            cursor.getDouble(offset + 36), // runFastestSpeed
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // runFastestSpeedDate
            cursor.getDouble(offset + 38), // runFastestPace
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // runFastestPaceDate
            cursor.getDouble(offset + 40), // indoorDistance
            cursor.getDouble(offset + 41), // indoorFarthestDistance
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // indoorFarthestDistanceDate
            cursor.getLong(offset + 43), // indoorLongestDuration
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // indoorLongestDurationDate
            cursor.getDouble(offset + 45), // indoorFastestSpeed
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // indoorFastestSpeedDate
            cursor.getDouble(offset + 47), // indoorFastestPace
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // indoorFastestPaceDate
            cursor.getDouble(offset + 49), // cyclingDistance
            cursor.getDouble(offset + 50), // cyclingFarthestDistance
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // cyclingFarthestDistanceDate
            cursor.getLong(offset + 52), // cyclingLongestDuration
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // cyclingLongestDurationDate
            cursor.getDouble(offset + 54), // cyclingFastestSpeed
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // cyclingFastestSpeedDate
            cursor.getDouble(offset + 56), // cyclingFastestPace
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57) // cyclingFastestPaceDate
        );
        // Returns a fresh object on each call; this method keeps no reference to it.
        return entity;
    }

    /**
     * Overwrites every field of an existing bean from the row, including id, with the same offsets
     * and null checks as the constructor form. The base class uses this form to refresh an
     * instance it already holds.
     */
    @Override
    public void readEntity(Cursor cursor, SportStatisticsBean entity, int offset) {
        // id is refreshed too, so after this call the bean's key matches the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportTimes(cursor.getInt(offset + 2));
        entity.setCalorie(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getDouble(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setFarthestDistance(cursor.getDouble(offset + 6));
        entity.setFarthestDistanceDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongestDuration(cursor.getLong(offset + 8));
        entity.setLongestDurationDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFastestSpeed(cursor.getDouble(offset + 10));
        entity.setFastestSpeedDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFastestPace(cursor.getDouble(offset + 12));
        entity.setFastestPaceDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Distance splits are read with getLong from the even offsets 14 to 20, with their dates
        // at the odd offsets 15 to 21.
        entity.setFastest5Km(cursor.getLong(offset + 14));
        entity.setFastest5KmDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFastest10Km(cursor.getLong(offset + 16));
        entity.setFastest10KmDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFastest21Km(cursor.getLong(offset + 18));
        entity.setFastest21KmDate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFastest42Km(cursor.getLong(offset + 20));
        entity.setFastest42KmDate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Group offsets match the constructor form: walking 22 to 30, run 31 to 39, indoor 40 to
        // 48, cycling 49 to 57.
        entity.setWalkingDistance(cursor.getDouble(offset + 22));
        entity.setWalkingFarthestDistance(cursor.getDouble(offset + 23));
        entity.setWalkingFarthestDistanceDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWalkingLongestDuration(cursor.getLong(offset + 25));
        entity.setWalkingLongestDurationDate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWalkingFastestSpeed(cursor.getDouble(offset + 27));
        entity.setWalkingFastestSpeedDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setWalkingFastestPace(cursor.getDouble(offset + 29));
        entity.setWalkingFastestPaceDate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRunDistance(cursor.getDouble(offset + 31));
        entity.setRunFarthestDistance(cursor.getDouble(offset + 32));
        entity.setRunFarthestDistanceDate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRunLongestDuration(cursor.getLong(offset + 34));
        entity.setRunLongestDurationDate(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRunFastestSpeed(cursor.getDouble(offset + 36));
        entity.setRunFastestSpeedDate(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setRunFastestPace(cursor.getDouble(offset + 38));
        entity.setRunFastestPaceDate(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIndoorDistance(cursor.getDouble(offset + 40));
        entity.setIndoorFarthestDistance(cursor.getDouble(offset + 41));
        entity.setIndoorFarthestDistanceDate(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setIndoorLongestDuration(cursor.getLong(offset + 43));
        entity.setIndoorLongestDurationDate(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIndoorFastestSpeed(cursor.getDouble(offset + 45));
        entity.setIndoorFastestSpeedDate(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setIndoorFastestPace(cursor.getDouble(offset + 47));
        entity.setIndoorFastestPaceDate(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setCyclingDistance(cursor.getDouble(offset + 49));
        entity.setCyclingFarthestDistance(cursor.getDouble(offset + 50));
        entity.setCyclingFarthestDistanceDate(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setCyclingLongestDuration(cursor.getLong(offset + 52));
        entity.setCyclingLongestDurationDate(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setCyclingFastestSpeed(cursor.getDouble(offset + 54));
        entity.setCyclingFastestSpeedDate(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCyclingFastestPace(cursor.getDouble(offset + 56));
        // Last column, offset+57. A NULL here becomes a null date.
        entity.setCyclingFastestPaceDate(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
    }

    /**
     * Receives the row id SQLite reported for the insert. Because _id is an INTEGER PRIMARY KEY,
     * that row id is the _id value itself. Storing it in the bean lets later key-based updates and
     * deletes find the row, and it is returned boxed as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportStatisticsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts null: a null entity gives null instead of throwing, and so does a bean that has
     * never been stored.
     */
    @Override
    public Long getKey(SportStatisticsBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, since it reads the id without a null check.
     */
    @Override
    public boolean hasKey(SportStatisticsBean entity) {
        // Becomes true once id is set, either by a load or by updateKeyAfterInsert, so the base
        // class treats the bean as an existing row.
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base class to run UPDATE statements for this entity. Those updates
     * find the row through the id returned by getKey.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
