/*
 * Plain holder for a purchase result: a buy count and a dial id as ints, and title, thumb, bin
 * file and size as Strings, each with a getter and setter.
 */
package com.lanremex.mtwear.network.bean;

public class PayResultBean {
    private int buy_num;
    private int dial_id;
    private String title;
    private String thumb;
    private String bin_file;
    /**
     * bin_size is a String, not a number, so comparing or summing sizes means parsing first, and
     * parsing fails on non-digit text.
     */
    private String bin_size;

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public int getDial_id() {
        return dial_id;
    }

    public void setDial_id(int dial_id) {
        this.dial_id = dial_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBin_file() {
        return bin_file;
    }

    public void setBin_file(String bin_file) {
        this.bin_file = bin_file;
    }

    public String getBin_size() {
        return bin_size;
    }

    public void setBin_size(String bin_size) {
        this.bin_size = bin_size;
    }
}
