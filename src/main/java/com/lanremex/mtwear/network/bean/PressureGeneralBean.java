package com.lanremex.mtwear.network.bean;

/**
 * Highest and lowest pressure of a period.
 */
public class PressureGeneralBean {
    private ValueBean max;
    private ValueBean min;

    public ValueBean getMax() {
        return max;
    }

    public ValueBean getMin() {
        return min;
    }

    /**
     * One pressure in mmHg.
     */
    public static class ValueBean {
        private int systolic;
        private int diastolic;

        public int getSystolic() {
            return systolic;
        }

        public int getDiastolic() {
            return diastolic;
        }
    }
}
