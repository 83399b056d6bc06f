/*
 * Serializable summary of one recorded sport session. It holds the owner and device, the date and
 * mode, start and end times and duration, and totals for distance, steps, calories and climb. It
 * also holds speed and pace figures, four split durations, start and end points, four bounding
 * coordinates, two flags, and six lists of per-sample path or chart data. The full constructor
 * takes all thirty-seven fields in declaration order, and the setters let a caller build or change
 * a record step by step. Nothing in this class computes or checks any value; it only carries them.
 */
package com.brirolor.database.bean;

import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机 GPS 运动记录。Table SPORT_DATA_BEAN, one column per field in this order; see SportDataBeanDao.
 */
public class SportDataBean implements Serializable {
    /**
     * Boxed so null can mark a record without an id. Every other scalar field is primitive and
     * defaults to 0 or false.
     */
    private Long id;
    private String userId;
    private String mac;
    /**
     * Kept as text alongside the numeric startTime; neither is derived from the other here.
     */
    private String date;
    private int sportMode;
    /**
     * startTime, endTime and duration are stored independently, and duration is not computed as
     * endTime minus startTime here. A caller that changes one must update the others itself.
     */
    private long startTime;
    private long endTime;
    private long duration;
    /**
     * A double, unlike the int step and calorie counts, so fractional distances are kept as given.
     */
    private double distance;
    private int step;
    private int calorie;
    private double climb;
    private double speed;
    /**
     * pace, paceFastest and paceSlowest are separate values set by callers; no ordering between
     * them is enforced.
     */
    private double pace;
    private double paceFastest;
    private double paceSlowest;
    private double fastestSpeed;
    private int averageCadence;
    private int averageStride;
    /**
     * One long per split distance. Since these are primitives, 0 is also what a split that was
     * never set holds.
     */
    private long duration5Km;
    private long duration10Km;
    private long duration21Km;
    private long duration42Km;
    /**
     * Both endpoints are plain strings; no format is parsed or checked here.
     */
    private String startPoint;
    private String endPoint;
    /**
     * Four separate doubles named as northeast and southwest corners. Nothing here checks that the
     * northeast values exceed the southwest ones.
     */
    private double northeastLat;
    private double northeastLng;
    private double southwestLat;
    private double southwestLng;
    /**
     * Primitive booleans, so a record built with the no-argument constructor starts with both
     * false.
     */
    private boolean isEnd;
    private boolean isAdd;
    /**
     * Nested list: each inner list is its own sequence of SportPathLineBean points. For example,
     * an outer list of size 2 carries two independent point sequences.
     */
    private List<List<SportPathLineBean>> pathLinePointList;
    /**
     * The constructor and setters store each list reference as given, not a copy. A caller that
     * keeps modifying its list therefore also modifies this record.
     */
    private List<SportChartBean> cadenceList;
    private List<SportDoubleChartBean> strideList;
    private List<SportDoubleChartBean> climbList;
    private List<SportPaceBean> paceList;
    private List<SportDoubleChartBean> speedList;

    /**
     * Leaves every primitive at 0 or false, and every reference, including the six lists, null.
     */
    public SportDataBean() {
    }

    /**
     * With this many same-typed parameters, such as the six doubles from climb to fastestSpeed, a
     * swapped argument compiles without error and silently stores values in the wrong fields.
     */
    public SportDataBean(Long id, String userId, String mac, String date, int sportMode,
            long startTime, long endTime, long duration, double distance, int step, int calorie,
            double climb, double speed, double pace, double paceFastest, double paceSlowest,
            double fastestSpeed, int averageCadence, int averageStride, long duration5Km,
            long duration10Km, long duration21Km, long duration42Km, String startPoint,
            String endPoint, double northeastLat, double northeastLng, double southwestLat,
            double southwestLng, boolean isEnd, boolean isAdd,
            List<List<SportPathLineBean>> pathLinePointList, List<SportChartBean> cadenceList,
            List<SportDoubleChartBean> strideList, List<SportDoubleChartBean> climbList,
            List<SportPaceBean> paceList, List<SportDoubleChartBean> speedList) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.date = date;
        this.sportMode = sportMode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.distance = distance;
        this.step = step;
        this.calorie = calorie;
        this.climb = climb;
        this.speed = speed;
        this.pace = pace;
        this.paceFastest = paceFastest;
        this.paceSlowest = paceSlowest;
        this.fastestSpeed = fastestSpeed;
        this.averageCadence = averageCadence;
        this.averageStride = averageStride;
        this.duration5Km = duration5Km;
        this.duration10Km = duration10Km;
        this.duration21Km = duration21Km;
        this.duration42Km = duration42Km;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.northeastLat = northeastLat;
        this.northeastLng = northeastLng;
        this.southwestLat = southwestLat;
        this.southwestLng = southwestLng;
        this.isEnd = isEnd;
        this.isAdd = isAdd;
        this.pathLinePointList = pathLinePointList;
        this.cadenceList = cadenceList;
        this.strideList = strideList;
        this.climbList = climbList;
        this.paceList = paceList;
        this.speedList = speedList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public double getClimb() {
        return climb;
    }

    public void setClimb(double climb) {
        this.climb = climb;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getPaceFastest() {
        return paceFastest;
    }

    public void setPaceFastest(double paceFastest) {
        this.paceFastest = paceFastest;
    }

    public double getPaceSlowest() {
        return paceSlowest;
    }

    public void setPaceSlowest(double paceSlowest) {
        this.paceSlowest = paceSlowest;
    }

    public double getFastestSpeed() {
        return fastestSpeed;
    }

    public void setFastestSpeed(double fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public int getAverageCadence() {
        return averageCadence;
    }

    public void setAverageCadence(int averageCadence) {
        this.averageCadence = averageCadence;
    }

    public int getAverageStride() {
        return averageStride;
    }

    public void setAverageStride(int averageStride) {
        this.averageStride = averageStride;
    }

    /**
     * Returns the stored value unchanged; 0 cannot be told apart from a split that was never
     * recorded.
     */
    public long getDuration5Km() {
        return duration5Km;
    }

    public void setDuration5Km(long duration5Km) {
        this.duration5Km = duration5Km;
    }

    public long getDuration10Km() {
        return duration10Km;
    }

    public void setDuration10Km(long duration10Km) {
        this.duration10Km = duration10Km;
    }

    public long getDuration21Km() {
        return duration21Km;
    }

    public void setDuration21Km(long duration21Km) {
        this.duration21Km = duration21Km;
    }

    public long getDuration42Km() {
        return duration42Km;
    }

    public void setDuration42Km(long duration42Km) {
        this.duration42Km = duration42Km;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public double getNortheastLat() {
        return northeastLat;
    }

    public void setNortheastLat(double northeastLat) {
        this.northeastLat = northeastLat;
    }

    public double getNortheastLng() {
        return northeastLng;
    }

    public void setNortheastLng(double northeastLng) {
        this.northeastLng = northeastLng;
    }

    public double getSouthwestLat() {
        return southwestLat;
    }

    public void setSouthwestLat(double southwestLat) {
        this.southwestLat = southwestLat;
    }

    public double getSouthwestLng() {
        return southwestLng;
    }

    public void setSouthwestLng(double southwestLng) {
        this.southwestLng = southwestLng;
    }

    /**
     * Named getIsEnd rather than isEnd, so the accessor pair reads getIsEnd and setIsEnd.
     */
    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when it was never set.
     */
    public List<List<SportPathLineBean>> getPathLinePointList() {
        return pathLinePointList;
    }

    public void setPathLinePointList(List<List<SportPathLineBean>> pathLinePointList) {
        this.pathLinePointList = pathLinePointList;
    }

    public List<SportChartBean> getCadenceList() {
        return cadenceList;
    }

    public void setCadenceList(List<SportChartBean> cadenceList) {
        this.cadenceList = cadenceList;
    }

    public List<SportDoubleChartBean> getStrideList() {
        return strideList;
    }

    public void setStrideList(List<SportDoubleChartBean> strideList) {
        this.strideList = strideList;
    }

    public List<SportDoubleChartBean> getClimbList() {
        return climbList;
    }

    public void setClimbList(List<SportDoubleChartBean> climbList) {
        this.climbList = climbList;
    }

    public List<SportPaceBean> getPaceList() {
        return paceList;
    }

    public void setPaceList(List<SportPaceBean> paceList) {
        this.paceList = paceList;
    }

    public List<SportDoubleChartBean> getSpeedList() {
        return speedList;
    }

    /**
     * Like the other list setters, this replaces the reference and accepts null.
     */
    public void setSpeedList(List<SportDoubleChartBean> speedList) {
        this.speedList = speedList;
    }
}
