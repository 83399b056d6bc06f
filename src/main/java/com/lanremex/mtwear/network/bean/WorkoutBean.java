package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A workout uploaded from the watch: insert_time its start (Unix seconds), duration in seconds,
 * distance text with a decimal point such as "1234.00", bpm_list the heart rates as "[80,92]".
 */
public class WorkoutBean {
    @SerializedName("insert_time")
    private long insertTime;
    private int sport_type;
    private int duration;
    private int calorie;
    private String distance;
    private String bpm_list;

    public long getInsertTime() {
        return insertTime;
    }

    public int getSport_type() {
        return sport_type;
    }

    public int getDuration() {
        return duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public String getDistance() {
        return distance;
    }

    public String getBpm_list() {
        return bpm_list;
    }
}
