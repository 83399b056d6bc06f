/*
 * Gathers the watch settings into one mutable holder: int switches and units, a language list,
 * nested beans for heart-rate testing, sedentary reminders, sleep, do-not-disturb and healthy
 * shape, and a fixed five-byte language array. The constructor seeds only some ints; the rest stay
 * zero and the nested beans stay null until their setters run, so readers must check them for
 * null. Each setter stores its value as given, with no range check.
 */
package com.lanremex.mtwear.ble.bean;

import com.lanremex.mtwear.bean.HealthyShapeBean;

import java.util.List;

public class DeviceSettingInfoBean {

    /**
     * 设置
     */
    private int wearing;
    private int handBright;
    private int setting24Hour;
    private int carousel;
    private int raiseToWakeStartTime;
    private int raiseToWakeEndTime;
    private int distanceUnit;

    private int temperatureUnit;

    private int profile;

    private int deviceInfo;

    private int language;

    private int realtimeSport;
    private int realtimeHealth;

    /**
     * The setter keeps the caller's list reference, so changes the caller makes to that list later
     * also change this bean's list.
     */
    private List<String> languageList;

    private HrAutoTestBean hrAutoTestBean;
    private SedentaryRemindBean sedentaryRemindBean;

    private SleepSettingBean sleepSettingBean;
    private DNDRaiseBean dndBean;

    private HealthyShapeBean healthyShapeBean;
    /**
     * Always five bytes long. The first byte starts at 0xC0 and the rest at zero. The setter below
     * writes into this same array and never replaces it.
     */
    private byte[] deviceSupportLanguageBytes = {(byte)0xC0, 0x00, 0x00, 0x00, 0x00};



    /**
     * Fields not set here (handBright, profile, deviceInfo, language, realtimeSport,
     * realtimeHealth) keep the int default of zero.
     */
    public DeviceSettingInfoBean() {
        this.wearing = 1;
        this.setting24Hour = 0;
        this.carousel = 0;
        // Start and end are stored as hour times 60, giving 480 and 1320, so setters should pass
        // values on the same scale.
        this.raiseToWakeStartTime = 8 * 60;
        this.raiseToWakeEndTime = 22 * 60;

        this.distanceUnit = 0;
        this.temperatureUnit = 0;
    }

    public HealthyShapeBean getHealthyShapeBean() {
        return healthyShapeBean;
    }

    public void setHealthyShapeBean(HealthyShapeBean healthyShapeBean) {
        this.healthyShapeBean = healthyShapeBean;
    }

    public int getHandBright() {
        return handBright;
    }

    public void setHandBright(int handBright) {
        this.handBright = handBright;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getRealtimeSport() {
        return realtimeSport;
    }

    public void setRealtimeSport(int realtimeSport) {
        this.realtimeSport = realtimeSport;
    }

    public int getRealtimeHealth() {
        return realtimeHealth;
    }

    public void setRealtimeHealth(int realtimeHealth) {
        this.realtimeHealth = realtimeHealth;
    }

    public List<String> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public SleepSettingBean getSleepSettingBean() {
        return sleepSettingBean;
    }

    public void setSleepSettingBean(SleepSettingBean sleepSettingBean) {
        this.sleepSettingBean = sleepSettingBean;
    }

    public int getWearing() {
        return wearing;
    }

    public void setWearing(int wearing) {
        this.wearing = wearing;
    }

    public HrAutoTestBean getHrAutoTestBean() {
        return hrAutoTestBean;
    }

    public void setHrAutoTestBean(HrAutoTestBean hrAutoTestBean) {
        this.hrAutoTestBean = hrAutoTestBean;
    }

    public SedentaryRemindBean getSedentaryRemindBean() {
        return sedentaryRemindBean;
    }

    public void setSedentaryRemindBean(SedentaryRemindBean sedentaryRemindBean) {
        this.sedentaryRemindBean = sedentaryRemindBean;
    }

    public int getSetting24Hour() {
        return setting24Hour;
    }

    public void setSetting24Hour(int setting24Hour) {
        this.setting24Hour = setting24Hour;
    }

    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public int getRaiseToWakeStartTime() {
        return raiseToWakeStartTime;
    }

    public void setRaiseToWakeStartTime(int raiseToWakeStartTime) {
        this.raiseToWakeStartTime = raiseToWakeStartTime;
    }

    public int getRaiseToWakeEndTime() {
        return raiseToWakeEndTime;
    }

    public void setRaiseToWakeEndTime(int raiseToWakeEndTime) {
        this.raiseToWakeEndTime = raiseToWakeEndTime;
    }

    public DNDRaiseBean getDndBean() {
        return dndBean;
    }

    public void setDndBean(DNDRaiseBean dndBean) {
        this.dndBean = dndBean;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(int deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the internal array itself, so any write by the caller changes this bean's stored
     * bytes.
     */
    public byte[] getDeviceSupportLanguageBytes() {
        return deviceSupportLanguageBytes;
    }

    /**
     * Copies into the existing five slots. A shorter input is padded with zeros and a longer one
     * is cut at five: passing 1, 2 gives {1, 2, 0, 0, 0}. A call with no arguments zeroes all
     * five. A null array throws NullPointerException when b.length is read.
     */
    public void setDeviceSupportLanguageBytes(byte... b) {
        for (int i = 0; i < deviceSupportLanguageBytes.length; i++) {
           if(b.length>i){
               deviceSupportLanguageBytes[i] = b[i];
           }else{
               deviceSupportLanguageBytes[i] = 0;
           }
        }
    }
}
