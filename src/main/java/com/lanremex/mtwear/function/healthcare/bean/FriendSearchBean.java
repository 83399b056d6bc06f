/*
 * Holds one user found by a search, filled from JSON by Gson through the serialized names; after
 * parsing, only the friend status can change.
 */
package com.lanremex.mtwear.function.healthcare.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One user found by guard_relation/search.
 */
public class FriendSearchBean {
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("pic")
    private String pic;
    /**
     * -1 no relation yet; 0 request sent, waiting; 1 already a friend.
     */
    @SerializedName("friend_status")
    private int friendStatus = -1;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns -1 when the JSON has no friend_status, because Gson builds the bean through its
     * no-argument constructor, which keeps the field's initial value.
     */
    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }
}
