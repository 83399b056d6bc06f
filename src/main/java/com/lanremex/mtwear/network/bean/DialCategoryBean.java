/*
 * Gson model for one dial category: an id, a name in two languages, and its list of DialDetailBean
 * entries.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DialCategoryBean {

    /**
     * cid is a boxed Integer, so a missing or null cid stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("cid")
    private Integer cid;
    @SerializedName("cname")
    private String cName;
    @SerializedName("cname_en")
    private String cNameEn;
    /**
     * This list is null, not empty, when dial_list is absent.
     */
    @SerializedName("dial_list")
    private List<DialDetailBean> dialList;

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcNameEn() {
        return cNameEn;
    }

    public void setcNameEn(String cNameEn) {
        this.cNameEn = cNameEn;
    }

    public List<DialDetailBean> getDialList() {
        return dialList;
    }

    public void setDialList(List<DialDetailBean> dialList) {
        this.dialList = dialList;
    }

}
