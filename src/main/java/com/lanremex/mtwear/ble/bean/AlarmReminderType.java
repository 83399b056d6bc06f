package com.lanremex.mtwear.ble.bean;

/**
 * One alarm reminder type the watch supports (0 ring, 1 vibrate, 2 ring and vibrate, 3 pulse,
 * 4 vibration pulse) with its display name.
 */
public class AlarmReminderType {

    private int reminderType;
    private String reminderName;

    public AlarmReminderType(int reminderType, String reminderName) {
        this.reminderType = reminderType;
        this.reminderName = reminderName;
    }

    public int getReminderType() {
        return reminderType;
    }

    public String getReminderName() {
        return reminderName;
    }
}
