/*
 * Holds a blood fat answer for Gson to fill by reflection; the fields have no setters, so their
 * values come only from parsing.
 */
package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * Blood fat records of a period.
 */
public class BloodFatBean {
    /**
     * Stays null when the answer has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Values in mmol/L: total cholesterol, triglycerides, HDL and LDL.
     */
    public static class DataBean {
        private long id;
        /**
         * Named after its JSON key insert_time, since no SerializedName renames it.
         */
        private long insert_time;
        private int period;
        private double tchol;
        private double trig;
        private double hdl;
        private double ldl;

        public long getId() {
            return id;
        }

        public long getInsert_time() {
            return insert_time;
        }

        public int getPeriod() {
            return period;
        }

        public double getTchol() {
            return tchol;
        }

        public double getTrig() {
            return trig;
        }

        public double getHdl() {
            return hdl;
        }

        public double getLdl() {
            return ldl;
        }
    }
}
