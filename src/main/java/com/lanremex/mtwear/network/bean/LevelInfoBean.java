package com.lanremex.mtwear.network.bean;

/**
 * A step level: its name and the total steps it needs.
 */
public class LevelInfoBean {
    private String level_name;
    private int need_step;

    public String getLevel_name() {
        return level_name;
    }

    public int getNeed_step() {
        return need_step;
    }
}
