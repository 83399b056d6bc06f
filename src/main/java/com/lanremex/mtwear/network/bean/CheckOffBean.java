/*
 * Plain data holder for three switch values, each kept as a String rather than a boolean, with a
 * getter and setter for each.
 */
package com.lanremex.mtwear.network.bean;

public class CheckOffBean {
    /**
     * The fields have no serialization annotations, so a mapper that works by field name uses
     * these snake_case names as keys.
     */
    private String open_switch;
    private String buy_switch;
    private String history_switch;

    public String getOpen_switch() {
        return open_switch;
    }

    public void setOpen_switch(String open_switch) {
        this.open_switch = open_switch;
    }

    public String getBuy_switch() {
        return buy_switch;
    }

    public void setBuy_switch(String buy_switch) {
        this.buy_switch = buy_switch;
    }

    public String getHistory_switch() {
        return history_switch;
    }

    public void setHistory_switch(String history_switch) {
        this.history_switch = history_switch;
    }
}
