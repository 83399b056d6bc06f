/*
 * Plain holder for one ranking row: a nickname and a picture reference as Strings, plus step
 * total, row number and two good counts as ints, each with a getter and setter.
 */
package com.lanremex.mtwear.network.bean;

public class OwnerRankingBean {

    private String nickname;
    private String userpic;
    private int step_total;
    /**
     * rownum is taken as given; nothing here derives it from step_total or checks that the rows
     * are in order.
     */
    private int rownum;
    private int get_good;
    private int give_good;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getStep_total() {
        return step_total;
    }

    public void setStep_total(int step_total) {
        this.step_total = step_total;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getGet_good() {
        return get_good;
    }

    public void setGet_good(int get_good) {
        this.get_good = get_good;
    }

    public int getGive_good() {
        return give_good;
    }

    public void setGive_good(int give_good) {
        this.give_good = give_good;
    }
}
