package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * One page of the daily step ranking.
 */
public class DailyRankingBean {
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A member's steps of the day (id: the ranking entry), likes received and whether the member
     * already liked it (give_good 1).
     */
    public static class DataBean {
        private int id;
        private String nickname;
        private String level_name;
        private int step_total;
        private int get_good;
        private int give_good;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel_name() {
            return level_name;
        }

        public int getStep_total() {
            return step_total;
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
}
