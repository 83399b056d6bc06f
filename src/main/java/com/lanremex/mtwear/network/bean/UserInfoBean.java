/*
 * Plain mutable profile with a getter and a setter for each field.
 * UserInfoEncodeBean.getDecodeInfo fills one through the setters: uid and email as received, the
 * rest after decoding.
 */
package com.lanremex.mtwear.network.bean;

/**
 * The member profile. sex: 1 man, 2 woman, 0 not set; birthday "yyyy-MM-dd"; stature in cm;
 * weight in kg; institution and temp_unit: 1 metric / Celsius; dataStorage: 0 not chosen, 1 local,
 * 2 cloud.
 */
public class UserInfoBean {
    private String uid;
    private String email;
    private String nickname;
    /**
     * getDecodeInfo stores 0 for an empty decoded value, so a blank sex, like any blank number
     * here, reads as not set.
     */
    private int sex;
    /**
     * Kept as text; nothing here checks or parses its format.
     */
    private String birthday;
    /**
     * Whole centimetres and kilograms only: a decoded "172.5" makes Integer.parseInt fail, and
     * getDecodeInfo then returns null for the whole profile.
     */
    private int stature;
    private int weight;
    private int institution;
    private int temp_unit;
    /**
     * Named dataStorage, unlike the data_storage key of UserInfoEncodeBean; getDecodeInfo sets it
     * through setDataStorage.
     */
    private int dataStorage;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public int getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(int temp_unit) {
        this.temp_unit = temp_unit;
    }

    public int getDataStorage() {
        return dataStorage;
    }

    public void setDataStorage(int dataStorage) {
        this.dataStorage = dataStorage;
    }
}
