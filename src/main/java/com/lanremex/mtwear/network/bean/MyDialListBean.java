/*
 * Holds one parsed page of the member's dials, with last_page beside the page's entries, filled by
 * Gson from the server answer.
 */
package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * One page of the dials the member owns.
 */
public class MyDialListBean {
    private int last_page;
    /**
     * Null when the answer has no data key; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An owned dial; order_id is the order it was bought with.
     */
    public static class DataBean {
        private int id;
        /**
         * Kept as text, so Gson accepts it whether the server sends a string or a number.
         */
        private String order_id;
        private String title;
        private String thumb;
        private String alias;
        private String alias_en;

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAlias() {
            return alias;
        }

        public String getAlias_en() {
            return alias_en;
        }
    }
}
