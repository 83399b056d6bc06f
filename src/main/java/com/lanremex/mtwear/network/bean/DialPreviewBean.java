/*
 * Groups dial preview thumbnails under one screen resolution, filled by Gson from the server
 * answer.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dials of one screen resolution (rid, rname such as "240X280").
 */
public class DialPreviewBean {
    private int rid;
    /**
     * SerializedName maps the keys rname, name_en and dial_list onto camel-case fields, while rid
     * and name match their keys directly.
     */
    @SerializedName("rname")
    private String rName;
    private String name;
    @SerializedName("name_en")
    private String nameEn;
    @SerializedName("dial_list")
    private List<DialBean> dialList;

    public int getRid() {
        return rid;
    }

    /**
     * The getter keeps the field's lower-case r, so it reads getrName.
     */
    public String getrName() {
        return rName;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public List<DialBean> getDialList() {
        return dialList;
    }

    public static class DialBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
