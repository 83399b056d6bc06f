/*
 * Holds reminder settings in two groups, a cycle reminder and an ovu reminder, each with an on
 * flag and a day, hour and minute, plus an overall switch. It is Serializable, so it can be passed
 * in an Intent or stored as a whole.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

import java.io.Serializable;

/**
 * Default Java serialization stores these fields by name and type, so renaming or retyping one
 * changes what older serialized data reads back into.
 */
public class PeriodReminder implements Serializable {
    /**
     * An overall switch kept separately from the two group flags; nothing here ties them together.
     */
    private boolean openAll;
    private boolean cycleReminder;
    /**
     * All numbers default to 0 and no range is checked here.
     */
    private int cycleReminderDay;
    private int cycleReminderHour;
    private int cycleReminderMinute;

    private boolean ovuOpen;
    private int ovuDay;
    private int ovuHour;
    private int ovuMinute;

    public PeriodReminder() {
    }

    public boolean isOpenAll() {
        return openAll;
    }

    public void setOpenAll(boolean openAll) {
        this.openAll = openAll;
    }

    public boolean isCycleReminder() {
        return cycleReminder;
    }

    public void setCycleReminder(boolean cycleReminder) {
        this.cycleReminder = cycleReminder;
    }

    public int getCycleReminderDay() {
        return cycleReminderDay;
    }

    public void setCycleReminderDay(int cycleReminderDay) {
        this.cycleReminderDay = cycleReminderDay;
    }

    public int getCycleReminderHour() {
        return cycleReminderHour;
    }

    public void setCycleReminderHour(int cycleReminderHour) {
        this.cycleReminderHour = cycleReminderHour;
    }

    public int getCycleReminderMinute() {
        return cycleReminderMinute;
    }

    public void setCycleReminderMinute(int cycleReminderMinute) {
        this.cycleReminderMinute = cycleReminderMinute;
    }

    public boolean isOvuOpen() {
        return ovuOpen;
    }

    public void setOvuOpen(boolean ovuOpen) {
        this.ovuOpen = ovuOpen;
    }

    public int getOvuDay() {
        return ovuDay;
    }

    public void setOvuDay(int ovuDay) {
        this.ovuDay = ovuDay;
    }

    public int getOvuHour() {
        return ovuHour;
    }

    public void setOvuHour(int ovuHour) {
        this.ovuHour = ovuHour;
    }

    public int getOvuMinute() {
        return ovuMinute;
    }

    public void setOvuMinute(int ovuMinute) {
        this.ovuMinute = ovuMinute;
    }
}
