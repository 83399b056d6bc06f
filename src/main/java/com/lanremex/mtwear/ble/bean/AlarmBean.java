package com.lanremex.mtwear.ble.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 闹钟信息 (setting key 0x10 / control key 0x08). Counts are nibbles on the wire: byte 0 is
 * maxNum << 4 | currentNum, byte 1 ringModeNum << 4 | ringNum. Alarms are keyed by their index.
 */
public class AlarmBean {

    private int maxNum;
    private int currentNum;
    private int ringModeNum;
    private int ringNum;
    private Map<Integer, Alarm> alarmList = new HashMap<>();

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getRingModeNum() {
        return ringModeNum;
    }

    public void setRingModeNum(int ringModeNum) {
        this.ringModeNum = ringModeNum;
    }

    public int getRingNum() {
        return ringNum;
    }

    public void setRingNum(int ringNum) {
        this.ringNum = ringNum;
    }

    public Map<Integer, Alarm> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(Map<Integer, Alarm> alarmList) {
        this.alarmList = alarmList;
    }

    /**
     * One alarm, 5 bytes on the wire: hour, minute, repeat bitmask, ringMode << 4 | ring, then
     * powerSwitch (bits 6-7), action (bits 4-5, 0 = delete) and index (bits 0-3).
     */
    public static class Alarm {
        private int hour;
        private int minute;
        private int repeat;
        private int ringMode;
        private int ring;
        private int powerSwitch;
        private int action;
        private int index;

        public Alarm() {
        }

        /**
         * A new alarm: switched on, action 1 (kept), no repeat, first ring and ring mode.
         */
        public Alarm(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
            this.powerSwitch = 1;
            this.action = 1;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getRingMode() {
            return ringMode;
        }

        public void setRingMode(int ringMode) {
            this.ringMode = ringMode;
        }

        public int getRing() {
            return ring;
        }

        public void setRing(int ring) {
            this.ring = ring;
        }

        public int getPowerSwitch() {
            return powerSwitch;
        }

        public void setPowerSwitch(int powerSwitch) {
            this.powerSwitch = powerSwitch;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
