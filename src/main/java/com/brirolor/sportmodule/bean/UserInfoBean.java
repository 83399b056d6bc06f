package com.brirolor.sportmodule.bean;

import java.io.Serializable;

/**
 * The signed-in user as the sport module needs it: name and avatar for the summary, height (cm) for
 * the indoor stride and weight (kg) for calories. gender: 1 male, 2 female.
 */
public class UserInfoBean implements Serializable {
    private String userName;
    private String headImgPath;
    private int gender;
    private int height;
    private int weight;

    public UserInfoBean() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
