/*
 * Maps the pay_data object of an order answer, and every PayDataBean field is a string, timestamp
 * included. PayTmGameWxBean has the same shape in its own separate types, so a change to one does
 * not carry over to the other.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An AI credit order to pay with WeChat.
 */
public class PayDataWxBean {
    private PayDataBean pay_data;

    public PayDataBean getPay_data() {
        return pay_data;
    }

    /**
     * The WeChat Pay request; packageX is the "package" key.
     */
    public static class PayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the key needs this annotation to land in a legal field
         * name.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
