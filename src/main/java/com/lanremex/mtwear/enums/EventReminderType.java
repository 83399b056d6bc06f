/*
 * Names event reminder categories, each a single bit from bit 31 down to bit 21 of an int, and
 * converts a raw value back to its category.
 */
package com.lanremex.mtwear.enums;

public enum EventReminderType {
    /**
     * 0x80000000 overflows a positive int, so this value is Integer.MIN_VALUE; treat codes as raw
     * bits, not by sign.
     */
    TAKE_MEDICINE(0x80000000),//吃药
    READ(0x40000000),//读书
    TRAVEL(0x20000000),//旅游
    SPORTS(0x10000000),//运动
    SLEEP(0x8000000), //休息
    LEARNING(0x4000000), //学习
    CALL(0x2000000), //打电话
    EAT_BREAKFAST(0x1000000),//吃早餐
    NECK_EXERCISE(0x800000), //颈椎操
    MEDITATION(0x400000), //冥想
    EAT_VEGETABLE(0x200000); //吃菜

    int reminderType;

    EventReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public int getReminderType() {
        return reminderType;
    }

    /**
     * Matches only an exact single-bit value; a mask combining several categories, zero or any
     * other number returns null, so callers must check for null.
     */
    public static EventReminderType valueOf(int status) {
        if (status == TAKE_MEDICINE.getReminderType()) {
            return TAKE_MEDICINE;
        } else if (status == READ.getReminderType()) {
            return READ;
        } else if (status == TRAVEL.getReminderType()) {
            return TRAVEL;
        } else if (status == SPORTS.getReminderType()) {
            return SPORTS;
        } else if (status == SLEEP.getReminderType()) {
            return SLEEP;
        } else if (status == LEARNING.getReminderType()) {
            return LEARNING;
        } else if (status == CALL.getReminderType()) {
            return CALL;
        } else if (status == EAT_BREAKFAST.getReminderType()) {
            return EAT_BREAKFAST;
        } else if (status == NECK_EXERCISE.getReminderType()) {
            return NECK_EXERCISE;
        } else if (status == MEDITATION.getReminderType()) {
            return MEDITATION;
        } else if (status == EAT_VEGETABLE.getReminderType()) {
            return EAT_VEGETABLE;
        } else {
            return null;
        }
    }


}
