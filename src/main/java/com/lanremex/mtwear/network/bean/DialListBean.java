/*
 * Holds one parsed page of market dial summaries, with last_page beside the page's entries, filled
 * by Gson from the server answer.
 */
package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * One page of market dials.
 */
public class DialListBean {
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Fields match their JSON keys by name; a key the server leaves out keeps 0 or null.
     */
    public static class DataBean {
        private int id;
        private String thumb;
        private String alias;
        private String alias_en;

        public int getId() {
            return id;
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
