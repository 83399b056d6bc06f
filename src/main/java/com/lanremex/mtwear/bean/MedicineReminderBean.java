package com.lanremex.mtwear.bean;

import java.util.List;

/**
 * 用药提醒 (medicine reminder, setting 0x33): master switch, how many medicines the watch can hold
 * (max), how many are set (number) and the medicines.
 */
public class MedicineReminderBean {

    private int switchCtr;
    private int max = 5;
    private int number;
    private List<Medicine> medicines = new java.util.ArrayList<>();

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Medicine> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<Medicine> medicines) {
        this.medicines = medicines;
    }
}
