/*
 * Plain Serializable holder for one day's entry. MenstrualDayBeanDao.readEntity follows the full
 * constructor's parameter order column by column. Only id and date can be null; the long and int
 * fields default to 0 and are stored in NOT NULL columns.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 经期每日记录。Table MENSTRUAL_DAY_BEAN, one column per field in this order; see MenstrualDayBeanDao.
 */
public class MenstrualDayBean implements Serializable {
    /**
     * Null until inserted; the DAO then sets it to the new rowid.
     */
    private Long id;
    private long dateId;
    private String date;
    private long timeSeconds;
    private int bloodLevel;
    private int painLevel;
    private int moodLevel;

    public MenstrualDayBean() {
    }

    /**
     * Swapping same-typed parameters here, such as the three int levels or dateId and timeSeconds,
     * would still compile but misplace values read by the DAO.
     */
    public MenstrualDayBean(Long id, long dateId, String date, long timeSeconds, int bloodLevel,
            int painLevel, int moodLevel) {
        this.id = id;
        this.dateId = dateId;
        this.date = date;
        this.timeSeconds = timeSeconds;
        this.bloodLevel = bloodLevel;
        this.painLevel = painLevel;
        this.moodLevel = moodLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getBloodLevel() {
        return bloodLevel;
    }

    public void setBloodLevel(int bloodLevel) {
        this.bloodLevel = bloodLevel;
    }

    public int getPainLevel() {
        return painLevel;
    }

    public void setPainLevel(int painLevel) {
        this.painLevel = painLevel;
    }

    public int getMoodLevel() {
        return moodLevel;
    }

    public void setMoodLevel(int moodLevel) {
        this.moodLevel = moodLevel;
    }
}
