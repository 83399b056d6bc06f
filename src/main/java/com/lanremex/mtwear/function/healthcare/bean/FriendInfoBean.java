package com.lanremex.mtwear.function.healthcare.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of guard_relation/get_friends. Passed between screens as the "value" extra and posted
 * on EventBus after its access list changes, so it stays Serializable.
 */
public class FriendInfoBean implements Serializable {
    /**
     * Relation id, sent back as relation_id.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("friend_uid")
    private String friendUid;
    @SerializedName("friend_remark")
    private String friendRemark;
    @SerializedName("friend_pic")
    private String friendPic;
    /**
     * Days since the relation was built.
     */
    @SerializedName("build_day")
    private int buildDay;
    /**
     * 1 accepted; any other value is still pending.
     */
    @SerializedName("friend_status")
    private int friendStatus;
    /**
     * Access codes "1" to "6" the friend is allowed to see (workout, heart rate, sleep, blood
     * pressure, blood oxygen, location).
     */
    @SerializedName("friend_access")
    private List<String> friendAccess = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getFriendPic() {
        return friendPic;
    }

    public int getBuildDay() {
        return buildDay;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public List<String> getFriendAccess() {
        if (friendAccess == null) {
            friendAccess = new ArrayList<>();
        }
        return friendAccess;
    }

    public void setFriendAccess(List<String> friendAccess) {
        this.friendAccess = friendAccess;
    }
}
