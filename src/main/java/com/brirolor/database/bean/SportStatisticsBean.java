/*
 * Holds one row of accumulated exercise statistics: overall totals, overall records each paired
 * with the date string it was set on, and the same record set repeated for four activity groups
 * (walking, run, indoor, cycling). The class only stores values and checks nothing.
 * SportStatisticsBeanDao copies every field into a database row through the getters, and reads
 * rows back either through the full constructor or through the setters. Field order, constructor
 * parameter order and the DAO's column indices all line up, so a field added or moved here must be
 * added or moved in the DAO at the same point.
 */
package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * 手机运动累计统计。Table SPORT_STATISTICS_BEAN, one column per field in this order; see
 * SportStatisticsBeanDao.
 */
public class SportStatisticsBean implements Serializable {
    /**
     * Boxed so that null can mean "not stored yet". The DAO binds _id only when this is non-null,
     * reports no key while it is null, and writes the new row id back here after an insert.
     */
    private Long id;
    /**
     * Stored as nullable TEXT. A null user id is written as SQL NULL and read back as null, not as
     * an empty string.
     */
    private String userId;
    /**
     * sportTimes and calorie are int and go to INTEGER NOT NULL columns, read back with
     * Cursor.getInt. As primitives they default to 0, so a bean from the no-argument constructor
     * persists zeros, never NULL.
     */
    private int sportTimes;
    private int calorie;
    /**
     * Distance values here and below are double and map to REAL NOT NULL columns. Duration values
     * are long and map to INTEGER NOT NULL. The class attaches no unit to any of them.
     */
    private double distance;
    private long duration;
    /**
     * Each record value is followed by a String date field that is a separate column. Nothing here
     * ties the two, so changing a record without its date leaves the old date stored beside the
     * new value.
     */
    private double farthestDistance;
    /**
     * Date fields are plain strings with no parsing or format check. Any text, or null, is stored
     * as given.
     */
    private String farthestDistanceDate;
    private long longestDuration;
    private String longestDurationDate;
    private double fastestSpeed;
    private String fastestSpeedDate;
    private double fastestPace;
    private String fastestPaceDate;
    /**
     * fastest5Km through fastest42Km are long values, each with its own date string. They exist
     * only in the overall group; the four activity groups below have no such distance-split
     * records.
     */
    private long fastest5Km;
    private String fastest5KmDate;
    private long fastest10Km;
    private String fastest10KmDate;
    private long fastest21Km;
    private String fastest21KmDate;
    private long fastest42Km;
    private String fastest42KmDate;
    /**
     * Walking group: a running total and then four records (farthest distance, longest duration,
     * fastest speed, fastest pace), each with its date. Run, indoor and cycling repeat this
     * nine-field layout, which is why their DAO column indices start nine apart: 22, 31, 40 and
     * 49.
     */
    private double walkingDistance;
    private double walkingFarthestDistance;
    private String walkingFarthestDistanceDate;
    private long walkingLongestDuration;
    private String walkingLongestDurationDate;
    private double walkingFastestSpeed;
    private String walkingFastestSpeedDate;
    private double walkingFastestPace;
    private String walkingFastestPaceDate;
    /**
     * Run group, same nine-field layout as walking; its columns start at DAO index 31.
     */
    private double runDistance;
    private double runFarthestDistance;
    private String runFarthestDistanceDate;
    private long runLongestDuration;
    private String runLongestDurationDate;
    private double runFastestSpeed;
    private String runFastestSpeedDate;
    private double runFastestPace;
    private String runFastestPaceDate;
    /**
     * Indoor group; its columns start at DAO index 40.
     */
    private double indoorDistance;
    private double indoorFarthestDistance;
    private String indoorFarthestDistanceDate;
    private long indoorLongestDuration;
    private String indoorLongestDurationDate;
    private double indoorFastestSpeed;
    private String indoorFastestSpeedDate;
    private double indoorFastestPace;
    private String indoorFastestPaceDate;
    /**
     * Cycling group, last in the layout. Its final field, cyclingFastestPaceDate, is column index
     * 57, the last of the 58 columns.
     */
    private double cyclingDistance;
    private double cyclingFarthestDistance;
    private String cyclingFarthestDistanceDate;
    private long cyclingLongestDuration;
    private String cyclingLongestDurationDate;
    private double cyclingFastestSpeed;
    private String cyclingFastestSpeedDate;
    private double cyclingFastestPace;
    private String cyclingFastestPaceDate;

    /**
     * Leaves every reference field null and every primitive at 0. Because id stays null, the DAO
     * treats the bean as new and the database assigns its key on insert.
     */
    public SportStatisticsBean() {
    }

    /**
     * Takes all 58 values in column order. SportStatisticsBeanDao.readEntity calls it with cursor
     * columns offset+0 to offset+57 in this exact sequence. Many neighbouring parameters share a
     * type (double after double, String after String), so swapped arguments still compile; keep
     * the order identical to the field list.
     */
    public SportStatisticsBean(Long id, String userId, int sportTimes, int calorie, double distance,
            long duration, double farthestDistance, String farthestDistanceDate,
            long longestDuration, String longestDurationDate, double fastestSpeed,
            String fastestSpeedDate, double fastestPace, String fastestPaceDate, long fastest5Km,
            String fastest5KmDate, long fastest10Km, String fastest10KmDate, long fastest21Km,
            String fastest21KmDate, long fastest42Km, String fastest42KmDate,
            double walkingDistance, double walkingFarthestDistance,
            String walkingFarthestDistanceDate, long walkingLongestDuration,
            String walkingLongestDurationDate, double walkingFastestSpeed,
            String walkingFastestSpeedDate, double walkingFastestPace,
            String walkingFastestPaceDate, double runDistance, double runFarthestDistance,
            String runFarthestDistanceDate, long runLongestDuration, String runLongestDurationDate,
            double runFastestSpeed, String runFastestSpeedDate, double runFastestPace,
            String runFastestPaceDate, double indoorDistance, double indoorFarthestDistance,
            String indoorFarthestDistanceDate, long indoorLongestDuration,
            String indoorLongestDurationDate, double indoorFastestSpeed,
            String indoorFastestSpeedDate, double indoorFastestPace, String indoorFastestPaceDate,
            double cyclingDistance, double cyclingFarthestDistance,
            String cyclingFarthestDistanceDate, long cyclingLongestDuration,
            String cyclingLongestDurationDate, double cyclingFastestSpeed,
            String cyclingFastestSpeedDate, double cyclingFastestPace,
            String cyclingFastestPaceDate) {
        // Plain assignment with no validation or null check. Negative numbers, zeros and null
        // dates are all stored as given.
        this.id = id;
        this.userId = userId;
        this.sportTimes = sportTimes;
        this.calorie = calorie;
        this.distance = distance;
        this.duration = duration;
        this.farthestDistance = farthestDistance;
        this.farthestDistanceDate = farthestDistanceDate;
        this.longestDuration = longestDuration;
        this.longestDurationDate = longestDurationDate;
        this.fastestSpeed = fastestSpeed;
        this.fastestSpeedDate = fastestSpeedDate;
        this.fastestPace = fastestPace;
        this.fastestPaceDate = fastestPaceDate;
        this.fastest5Km = fastest5Km;
        this.fastest5KmDate = fastest5KmDate;
        this.fastest10Km = fastest10Km;
        this.fastest10KmDate = fastest10KmDate;
        this.fastest21Km = fastest21Km;
        this.fastest21KmDate = fastest21KmDate;
        this.fastest42Km = fastest42Km;
        this.fastest42KmDate = fastest42KmDate;
        // Per-group values begin here, in the same walking, run, indoor, cycling order as the
        // field declarations.
        this.walkingDistance = walkingDistance;
        this.walkingFarthestDistance = walkingFarthestDistance;
        this.walkingFarthestDistanceDate = walkingFarthestDistanceDate;
        this.walkingLongestDuration = walkingLongestDuration;
        this.walkingLongestDurationDate = walkingLongestDurationDate;
        this.walkingFastestSpeed = walkingFastestSpeed;
        this.walkingFastestSpeedDate = walkingFastestSpeedDate;
        this.walkingFastestPace = walkingFastestPace;
        this.walkingFastestPaceDate = walkingFastestPaceDate;
        this.runDistance = runDistance;
        this.runFarthestDistance = runFarthestDistance;
        this.runFarthestDistanceDate = runFarthestDistanceDate;
        this.runLongestDuration = runLongestDuration;
        this.runLongestDurationDate = runLongestDurationDate;
        this.runFastestSpeed = runFastestSpeed;
        this.runFastestSpeedDate = runFastestSpeedDate;
        this.runFastestPace = runFastestPace;
        this.runFastestPaceDate = runFastestPaceDate;
        this.indoorDistance = indoorDistance;
        this.indoorFarthestDistance = indoorFarthestDistance;
        this.indoorFarthestDistanceDate = indoorFarthestDistanceDate;
        this.indoorLongestDuration = indoorLongestDuration;
        this.indoorLongestDurationDate = indoorLongestDurationDate;
        this.indoorFastestSpeed = indoorFastestSpeed;
        this.indoorFastestSpeedDate = indoorFastestSpeedDate;
        this.indoorFastestPace = indoorFastestPace;
        this.indoorFastestPaceDate = indoorFastestPaceDate;
        this.cyclingDistance = cyclingDistance;
        this.cyclingFarthestDistance = cyclingFarthestDistance;
        this.cyclingFarthestDistanceDate = cyclingFarthestDistanceDate;
        this.cyclingLongestDuration = cyclingLongestDuration;
        this.cyclingLongestDurationDate = cyclingLongestDurationDate;
        this.cyclingFastestSpeed = cyclingFastestSpeed;
        this.cyclingFastestSpeedDate = cyclingFastestSpeedDate;
        this.cyclingFastestPace = cyclingFastestPace;
        this.cyclingFastestPaceDate = cyclingFastestPaceDate;
    }

    /**
     * Read by the DAO's getKey and hasKey. A non-null result makes the base DAO treat the bean as
     * a row that already exists.
     */
    public Long getId() {
        return id;
    }

    /**
     * Called by the DAO after an insert, with the new row id, and when a row is loaded into an
     * existing bean. Changing it by hand points later key-based updates or deletes at whatever row
     * has that id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * No check is made; null is accepted and persists as SQL NULL in USER_ID.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSportTimes() {
        return sportTimes;
    }

    public void setSportTimes(int sportTimes) {
        this.sportTimes = sportTimes;
    }

    public int getCalorie() {
        return calorie;
    }

    /**
     * int range only. The DAO widens the value with bindLong on write and narrows it with getInt
     * on read.
     */
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * Each getter is read exactly once by the DAO's bindValues, so the value returned here is
     * exactly what lands in the column.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * long, stored in INTEGER NOT NULL; bound with bindLong and read with getLong, so the full
     * long range round-trips.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getFarthestDistance() {
        return farthestDistance;
    }

    public void setFarthestDistance(double farthestDistance) {
        this.farthestDistance = farthestDistance;
    }

    /**
     * May return null. The DAO then skips binding this parameter, and it stays NULL because
     * bindValues clears all bindings first.
     */
    public String getFarthestDistanceDate() {
        return farthestDistanceDate;
    }

    public void setFarthestDistanceDate(String farthestDistanceDate) {
        this.farthestDistanceDate = farthestDistanceDate;
    }

    public long getLongestDuration() {
        return longestDuration;
    }

    public void setLongestDuration(long longestDuration) {
        this.longestDuration = longestDuration;
    }

    public String getLongestDurationDate() {
        return longestDurationDate;
    }

    public void setLongestDurationDate(String longestDurationDate) {
        this.longestDurationDate = longestDurationDate;
    }

    /**
     * Speed and pace are both double and stored separately.
     */
    public double getFastestSpeed() {
        return fastestSpeed;
    }

    public void setFastestSpeed(double fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public String getFastestSpeedDate() {
        return fastestSpeedDate;
    }

    public void setFastestSpeedDate(String fastestSpeedDate) {
        this.fastestSpeedDate = fastestSpeedDate;
    }

    /**
     * Nothing here derives pace from speed or the reverse, so fastestPace and fastestSpeed can
     * disagree if they are set independently.
     */
    public double getFastestPace() {
        return fastestPace;
    }

    public void setFastestPace(double fastestPace) {
        this.fastestPace = fastestPace;
    }

    public String getFastestPaceDate() {
        return fastestPaceDate;
    }

    public void setFastestPaceDate(String fastestPaceDate) {
        this.fastestPaceDate = fastestPaceDate;
    }

    /**
     * A long stored in INTEGER, unlike the double speed and pace records. The DAO binds it at
     * parameter 15 and reads it from cursor column offset+14.
     */
    public long getFastest5Km() {
        return fastest5Km;
    }

    public void setFastest5Km(long fastest5Km) {
        this.fastest5Km = fastest5Km;
    }

    public String getFastest5KmDate() {
        return fastest5KmDate;
    }

    public void setFastest5KmDate(String fastest5KmDate) {
        this.fastest5KmDate = fastest5KmDate;
    }

    /**
     * Same shape as fastest5Km: bound at parameter 17, read from offset+16, with its date one
     * position later.
     */
    public long getFastest10Km() {
        return fastest10Km;
    }

    public void setFastest10Km(long fastest10Km) {
        this.fastest10Km = fastest10Km;
    }

    public String getFastest10KmDate() {
        return fastest10KmDate;
    }

    public void setFastest10KmDate(String fastest10KmDate) {
        this.fastest10KmDate = fastest10KmDate;
    }

    public long getFastest21Km() {
        return fastest21Km;
    }

    public void setFastest21Km(long fastest21Km) {
        this.fastest21Km = fastest21Km;
    }

    public String getFastest21KmDate() {
        return fastest21KmDate;
    }

    public void setFastest21KmDate(String fastest21KmDate) {
        this.fastest21KmDate = fastest21KmDate;
    }

    /**
     * Last of the distance-split records: bound at parameter 21, read from offset+20; its date
     * follows at 22 and offset+21.
     */
    public long getFastest42Km() {
        return fastest42Km;
    }

    public void setFastest42Km(long fastest42Km) {
        this.fastest42Km = fastest42Km;
    }

    public String getFastest42KmDate() {
        return fastest42KmDate;
    }

    public void setFastest42KmDate(String fastest42KmDate) {
        this.fastest42KmDate = fastest42KmDate;
    }

    /**
     * Independent of distance. Nothing here adds group totals into the overall total, so any such
     * sum has to be kept up by callers.
     */
    public double getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(double walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public double getWalkingFarthestDistance() {
        return walkingFarthestDistance;
    }

    public void setWalkingFarthestDistance(double walkingFarthestDistance) {
        this.walkingFarthestDistance = walkingFarthestDistance;
    }

    public String getWalkingFarthestDistanceDate() {
        return walkingFarthestDistanceDate;
    }

    public void setWalkingFarthestDistanceDate(String walkingFarthestDistanceDate) {
        this.walkingFarthestDistanceDate = walkingFarthestDistanceDate;
    }

    /**
     * Walking's longest duration is a long, like the overall longestDuration, and is bound at
     * parameter 26.
     */
    public long getWalkingLongestDuration() {
        return walkingLongestDuration;
    }

    public void setWalkingLongestDuration(long walkingLongestDuration) {
        this.walkingLongestDuration = walkingLongestDuration;
    }

    public String getWalkingLongestDurationDate() {
        return walkingLongestDurationDate;
    }

    public void setWalkingLongestDurationDate(String walkingLongestDurationDate) {
        this.walkingLongestDurationDate = walkingLongestDurationDate;
    }

    public double getWalkingFastestSpeed() {
        return walkingFastestSpeed;
    }

    public void setWalkingFastestSpeed(double walkingFastestSpeed) {
        this.walkingFastestSpeed = walkingFastestSpeed;
    }

    public String getWalkingFastestSpeedDate() {
        return walkingFastestSpeedDate;
    }

    public void setWalkingFastestSpeedDate(String walkingFastestSpeedDate) {
        this.walkingFastestSpeedDate = walkingFastestSpeedDate;
    }

    public double getWalkingFastestPace() {
        return walkingFastestPace;
    }

    public void setWalkingFastestPace(double walkingFastestPace) {
        this.walkingFastestPace = walkingFastestPace;
    }

    public String getWalkingFastestPaceDate() {
        return walkingFastestPaceDate;
    }

    public void setWalkingFastestPaceDate(String walkingFastestPaceDate) {
        this.walkingFastestPaceDate = walkingFastestPaceDate;
    }

    /**
     * Run totals and records work the same way as the walking accessors, shifted nine columns
     * later.
     */
    public double getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }

    public double getRunFarthestDistance() {
        return runFarthestDistance;
    }

    public void setRunFarthestDistance(double runFarthestDistance) {
        this.runFarthestDistance = runFarthestDistance;
    }

    public String getRunFarthestDistanceDate() {
        return runFarthestDistanceDate;
    }

    public void setRunFarthestDistanceDate(String runFarthestDistanceDate) {
        this.runFarthestDistanceDate = runFarthestDistanceDate;
    }

    public long getRunLongestDuration() {
        return runLongestDuration;
    }

    public void setRunLongestDuration(long runLongestDuration) {
        this.runLongestDuration = runLongestDuration;
    }

    public String getRunLongestDurationDate() {
        return runLongestDurationDate;
    }

    public void setRunLongestDurationDate(String runLongestDurationDate) {
        this.runLongestDurationDate = runLongestDurationDate;
    }

    public double getRunFastestSpeed() {
        return runFastestSpeed;
    }

    public void setRunFastestSpeed(double runFastestSpeed) {
        this.runFastestSpeed = runFastestSpeed;
    }

    public String getRunFastestSpeedDate() {
        return runFastestSpeedDate;
    }

    public void setRunFastestSpeedDate(String runFastestSpeedDate) {
        this.runFastestSpeedDate = runFastestSpeedDate;
    }

    /**
     * As with the overall record, this run pace is not derived from runFastestSpeed.
     */
    public double getRunFastestPace() {
        return runFastestPace;
    }

    public void setRunFastestPace(double runFastestPace) {
        this.runFastestPace = runFastestPace;
    }

    public String getRunFastestPaceDate() {
        return runFastestPaceDate;
    }

    public void setRunFastestPaceDate(String runFastestPaceDate) {
        this.runFastestPaceDate = runFastestPaceDate;
    }

    /**
     * Indoor accessors mirror walking and run; the total is bound at parameter 41 and read from
     * offset+40.
     */
    public double getIndoorDistance() {
        return indoorDistance;
    }

    public void setIndoorDistance(double indoorDistance) {
        this.indoorDistance = indoorDistance;
    }

    public double getIndoorFarthestDistance() {
        return indoorFarthestDistance;
    }

    public void setIndoorFarthestDistance(double indoorFarthestDistance) {
        this.indoorFarthestDistance = indoorFarthestDistance;
    }

    public String getIndoorFarthestDistanceDate() {
        return indoorFarthestDistanceDate;
    }

    public void setIndoorFarthestDistanceDate(String indoorFarthestDistanceDate) {
        this.indoorFarthestDistanceDate = indoorFarthestDistanceDate;
    }

    public long getIndoorLongestDuration() {
        return indoorLongestDuration;
    }

    public void setIndoorLongestDuration(long indoorLongestDuration) {
        this.indoorLongestDuration = indoorLongestDuration;
    }

    public String getIndoorLongestDurationDate() {
        return indoorLongestDurationDate;
    }

    public void setIndoorLongestDurationDate(String indoorLongestDurationDate) {
        this.indoorLongestDurationDate = indoorLongestDurationDate;
    }

    public double getIndoorFastestSpeed() {
        return indoorFastestSpeed;
    }

    public void setIndoorFastestSpeed(double indoorFastestSpeed) {
        this.indoorFastestSpeed = indoorFastestSpeed;
    }

    public String getIndoorFastestSpeedDate() {
        return indoorFastestSpeedDate;
    }

    public void setIndoorFastestSpeedDate(String indoorFastestSpeedDate) {
        this.indoorFastestSpeedDate = indoorFastestSpeedDate;
    }

    public double getIndoorFastestPace() {
        return indoorFastestPace;
    }

    public void setIndoorFastestPace(double indoorFastestPace) {
        this.indoorFastestPace = indoorFastestPace;
    }

    public String getIndoorFastestPaceDate() {
        return indoorFastestPaceDate;
    }

    public void setIndoorFastestPaceDate(String indoorFastestPaceDate) {
        this.indoorFastestPaceDate = indoorFastestPaceDate;
    }

    /**
     * Cycling accessors begin here; cyclingDistance is bound at parameter 50 and read from
     * offset+49.
     */
    public double getCyclingDistance() {
        return cyclingDistance;
    }

    public void setCyclingDistance(double cyclingDistance) {
        this.cyclingDistance = cyclingDistance;
    }

    public double getCyclingFarthestDistance() {
        return cyclingFarthestDistance;
    }

    public void setCyclingFarthestDistance(double cyclingFarthestDistance) {
        this.cyclingFarthestDistance = cyclingFarthestDistance;
    }

    public String getCyclingFarthestDistanceDate() {
        return cyclingFarthestDistanceDate;
    }

    public void setCyclingFarthestDistanceDate(String cyclingFarthestDistanceDate) {
        this.cyclingFarthestDistanceDate = cyclingFarthestDistanceDate;
    }

    /**
     * long like the other longest-duration fields; bound at parameter 53.
     */
    public long getCyclingLongestDuration() {
        return cyclingLongestDuration;
    }

    public void setCyclingLongestDuration(long cyclingLongestDuration) {
        this.cyclingLongestDuration = cyclingLongestDuration;
    }

    public String getCyclingLongestDurationDate() {
        return cyclingLongestDurationDate;
    }

    public void setCyclingLongestDurationDate(String cyclingLongestDurationDate) {
        this.cyclingLongestDurationDate = cyclingLongestDurationDate;
    }

    public double getCyclingFastestSpeed() {
        return cyclingFastestSpeed;
    }

    public void setCyclingFastestSpeed(double cyclingFastestSpeed) {
        this.cyclingFastestSpeed = cyclingFastestSpeed;
    }

    public String getCyclingFastestSpeedDate() {
        return cyclingFastestSpeedDate;
    }

    public void setCyclingFastestSpeedDate(String cyclingFastestSpeedDate) {
        this.cyclingFastestSpeedDate = cyclingFastestSpeedDate;
    }

    /**
     * Bound at parameter 57 with bindDouble and read from offset+56.
     */
    public double getCyclingFastestPace() {
        return cyclingFastestPace;
    }

    public void setCyclingFastestPace(double cyclingFastestPace) {
        this.cyclingFastestPace = cyclingFastestPace;
    }

    /**
     * Returns the final column's value; null is allowed and is stored as NULL.
     */
    public String getCyclingFastestPaceDate() {
        return cyclingFastestPaceDate;
    }

    /**
     * Last setter. readEntity's in-place form calls it last, so once it returns every field has
     * been refreshed from the row.
     */
    public void setCyclingFastestPaceDate(String cyclingFastestPaceDate) {
        this.cyclingFastestPaceDate = cyclingFastestPaceDate;
    }
}
