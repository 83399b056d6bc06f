/*
 * Gson model for one friend record that maps snake_case JSON keys onto camelCase fields, with a
 * getter and setter for each.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class FriendApplyBean {

    /**
     * friendUid and buildTime are longs, so values beyond the int range parse without overflow; a
     * missing key leaves them at 0.
     */
    @SerializedName("friend_uid")
    private long friendUid;
    @SerializedName("friend_remark")
    private String friendRemark;
    /**
     * friendStatus and isApply are plain ints, and this class defines no named values for them.
     */
    @SerializedName("friend_status")
    private int friendStatus;
    /**
     * friendAccess is text and stays null if its key is absent.
     */
    @SerializedName("friend_access")
    private String friendAccess;
    @SerializedName("is_apply")
    private int isApply;
    @SerializedName("build_time")
    private long buildTime;

    public long getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(long friendUid) {
        this.friendUid = friendUid;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getFriendAccess() {
        return friendAccess;
    }

    public void setFriendAccess(String friendAccess) {
        this.friendAccess = friendAccess;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }
}
