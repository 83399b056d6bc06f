/*
 * Carries a period setup: the last period date, period length and cycle length in days, and
 * whether forecasting is on.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

public class PeriodTimeSetBean {
    private String LastDate;
    private int PeriodDays;
    private int CycleDays;
    /**
     * True unless a caller sets it, so a bean from the no-arg constructor has forecasting on by
     * default, while the four-argument constructor takes the caller's value.
     */
    private boolean isForecast = true;

    public PeriodTimeSetBean() {
    }

    public PeriodTimeSetBean(String lastDate, int periodDays, int cycleDays, boolean isForecast) {
        this.LastDate = lastDate;
        this.PeriodDays = periodDays;
        this.CycleDays = cycleDays;
        this.isForecast = isForecast;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public int getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(int periodDays) {
        PeriodDays = periodDays;
    }

    public int getCycleDays() {
        return CycleDays;
    }

    public void setCycleDays(int cycleDays) {
        CycleDays = cycleDays;
    }

    public boolean isForecast() {
        return isForecast;
    }

    public void setForecast(boolean forecast) {
        isForecast = forecast;
    }
}
