/*
 * Holds six independent int day counts, one each for steps, sleep, heart rate, blood pressure,
 * body temperature and blood oxygen. There is no explicit constructor, so all six start at zero.
 */
package com.lanremex.mtwear.ble.bean;

public class HistoricalDaysBean {

    /**
     * Nothing bounds these counts or ties one to another, so negative or very large values are
     * stored unchanged.
     */
    private int stepDay;
    private int sleepDay;
    private int heartRateDay;
    private int bloodPressureDay;
    private int bodyTemperatureDay;
    private int bloodOxygenDay;

    public int getStepDay() {
        return stepDay;
    }

    public void setStepDay(int stepDay) {
        this.stepDay = stepDay;
    }

    public int getSleepDay() {
        return sleepDay;
    }

    public void setSleepDay(int sleepDay) {
        this.sleepDay = sleepDay;
    }

    public int getHeartRateDay() {
        return heartRateDay;
    }

    public void setHeartRateDay(int heartRateDay) {
        this.heartRateDay = heartRateDay;
    }

    public int getBloodPressureDay() {
        return bloodPressureDay;
    }

    public void setBloodPressureDay(int bloodPressureDay) {
        this.bloodPressureDay = bloodPressureDay;
    }

    public int getBodyTemperatureDay() {
        return bodyTemperatureDay;
    }

    public void setBodyTemperatureDay(int bodyTemperatureDay) {
        this.bodyTemperatureDay = bodyTemperatureDay;
    }

    public int getBloodOxygenDay() {
        return bloodOxygenDay;
    }

    public void setBloodOxygenDay(int bloodOxygenDay) {
        this.bloodOxygenDay = bloodOxygenDay;
    }
}
