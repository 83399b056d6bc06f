package com.lanremex.mtwear.function.healthcare.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Last position a user posted (guard_locus/get_friend_locus, and the guard_locus part of
 * guard_general/daily). Any field can be missing, so all are boxed.
 */
public class FriendLocationBean {
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
    /**
     * Address text of the position.
     */
    @SerializedName("position")
    private String position;
    /**
     * Seconds since the position was posted.
     */
    @SerializedName("time_ago")
    private Long timeAgo;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getPosition() {
        return position;
    }

    public Long getTimeAgo() {
        return timeAgo;
    }
}
