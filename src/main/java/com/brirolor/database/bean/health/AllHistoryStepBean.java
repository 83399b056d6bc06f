/*
 * Holds a user's accumulated step count and level name as a serializable bean, filled by
 * AllHistoryStepBeanDao either through the four-argument constructor or through the setters.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 历史累计步数与等级。Table ALL_HISTORY_STEP_BEAN, one column per field in this order; see
 * AllHistoryStepBeanDao.
 */
public class AllHistoryStepBean implements Serializable {
    /**
     * Null until the row is inserted; the DAO then writes the generated row id back through setId.
     */
    private Long id;
    private String userId;
    /**
     * Primitive, so it defaults to 0 and is never null, matching the NOT NULL STEPS column.
     */
    private int steps;
    private String levelName;

    public AllHistoryStepBean() {
    }

    public AllHistoryStepBean(Long id, String userId, int steps, String levelName) {
        this.id = id;
        this.userId = userId;
        this.steps = steps;
        this.levelName = levelName;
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

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
