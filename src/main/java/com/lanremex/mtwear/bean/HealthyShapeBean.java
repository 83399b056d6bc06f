/*
 * Serializable holder of two int switches for each of nine health items (hr, bo, pre, bs, bl, ua,
 * ecg, bp and temper). Each item has a config switch that starts at 0 and a hidden switch that
 * starts at 1 through its field initializer. Every getter and setter reads or writes its own
 * field, with no validation and no link between fields, so a caller can store any int, including
 * values other than 0 and 1. Being Serializable lets the whole set travel as one object.
 */
package com.lanremex.mtwear.bean;

import java.io.Serializable;

public class HealthyShapeBean implements Serializable {

    /**
     * 是否在配置界面上显示
     * 显示
     */
    private int hrConfigSwitch;

    /**
     * 是否在首页上显示
     * 隐藏
     */
    private int hrHiddenSwitch = 1;

    /**
     * The bo pair follows the hr pattern, with config at 0 and hidden at 1 on a new instance.
     */
    private int boConfigSwitch;
    private int boHiddenSwitch = 1;

    /**
     * The pre pair has the same defaults; only its own two accessors read or write it.
     */
    private int preConfigSwitch;
    private int preHiddenSwitch = 1;

    /**
     * The bs pair starts hidden at 1, like every other item.
     */
    private int bsConfigSwitch;
    private int bsHiddenSwitch = 1;

    /**
     * The bl pair has the same layout and defaults as hr.
     */
    private int blConfigSwitch;
    private int blHiddenSwitch = 1;

    /**
     * The ua pair also starts with config 0 and hidden 1.
     */
    private int uaConfigSwitch;
    private int uaHiddenSwitch = 1;

    /**
     * The ecg pair has the same 0 and 1 starting values.
     */
    private int ecgConfigSwitch;
    private int ecgHiddenSwitch = 1;

    /**
     * The bp pair is a separate field pair and does not share storage with pre.
     */
    private int bpConfigSwitch;
    private int bpHiddenSwitch = 1;

    /**
     * The temper pair is the last item, with the same defaults.
     */
    private int temperConfigSwitch;
    private int temperHiddenSwitch = 1;

    public int getHrConfigSwitch() {
        return hrConfigSwitch;
    }

    /**
     * Stores the value as given; nothing here clamps it to 0 or 1 or changes the matching hidden
     * switch.
     */
    public void setHrConfigSwitch(int hrConfigSwitch) {
        this.hrConfigSwitch = hrConfigSwitch;
    }

    public int getHrHiddenSwitch() {
        return hrHiddenSwitch;
    }

    /**
     * Writing 0 here changes only the hr hidden value and leaves every other item untouched.
     */
    public void setHrHiddenSwitch(int hrHiddenSwitch) {
        this.hrHiddenSwitch = hrHiddenSwitch;
    }

    public int getBoConfigSwitch() {
        return boConfigSwitch;
    }

    public void setBoConfigSwitch(int boConfigSwitch) {
        this.boConfigSwitch = boConfigSwitch;
    }

    public int getBoHiddenSwitch() {
        return boHiddenSwitch;
    }

    public void setBoHiddenSwitch(int boHiddenSwitch) {
        this.boHiddenSwitch = boHiddenSwitch;
    }

    public int getPreConfigSwitch() {
        return preConfigSwitch;
    }

    public void setPreConfigSwitch(int preConfigSwitch) {
        this.preConfigSwitch = preConfigSwitch;
    }

    public int getPreHiddenSwitch() {
        return preHiddenSwitch;
    }

    public void setPreHiddenSwitch(int preHiddenSwitch) {
        this.preHiddenSwitch = preHiddenSwitch;
    }

    public int getBsConfigSwitch() {
        return bsConfigSwitch;
    }

    public void setBsConfigSwitch(int bsConfigSwitch) {
        this.bsConfigSwitch = bsConfigSwitch;
    }

    public int getBsHiddenSwitch() {
        return bsHiddenSwitch;
    }

    public void setBsHiddenSwitch(int bsHiddenSwitch) {
        this.bsHiddenSwitch = bsHiddenSwitch;
    }

    public int getBlConfigSwitch() {
        return blConfigSwitch;
    }

    public void setBlConfigSwitch(int blConfigSwitch) {
        this.blConfigSwitch = blConfigSwitch;
    }

    public int getBlHiddenSwitch() {
        return blHiddenSwitch;
    }

    public void setBlHiddenSwitch(int blHiddenSwitch) {
        this.blHiddenSwitch = blHiddenSwitch;
    }

    public int getUaConfigSwitch() {
        return uaConfigSwitch;
    }

    public void setUaConfigSwitch(int uaConfigSwitch) {
        this.uaConfigSwitch = uaConfigSwitch;
    }

    public int getUaHiddenSwitch() {
        return uaHiddenSwitch;
    }

    public void setUaHiddenSwitch(int uaHiddenSwitch) {
        this.uaHiddenSwitch = uaHiddenSwitch;
    }

    public int getEcgConfigSwitch() {
        return ecgConfigSwitch;
    }

    public void setEcgConfigSwitch(int ecgConfigSwitch) {
        this.ecgConfigSwitch = ecgConfigSwitch;
    }

    public int getEcgHiddenSwitch() {
        return ecgHiddenSwitch;
    }

    public void setEcgHiddenSwitch(int ecgHiddenSwitch) {
        this.ecgHiddenSwitch = ecgHiddenSwitch;
    }

    public int getBpConfigSwitch() {
        return bpConfigSwitch;
    }

    public void setBpConfigSwitch(int bpConfigSwitch) {
        this.bpConfigSwitch = bpConfigSwitch;
    }

    public int getBpHiddenSwitch() {
        return bpHiddenSwitch;
    }

    public void setBpHiddenSwitch(int bpHiddenSwitch) {
        this.bpHiddenSwitch = bpHiddenSwitch;
    }

    public int getTemperConfigSwitch() {
        return temperConfigSwitch;
    }

    public void setTemperConfigSwitch(int temperConfigSwitch) {
        this.temperConfigSwitch = temperConfigSwitch;
    }

    public int getTemperHiddenSwitch() {
        return temperHiddenSwitch;
    }

    public void setTemperHiddenSwitch(int temperHiddenSwitch) {
        this.temperHiddenSwitch = temperHiddenSwitch;
    }
}
