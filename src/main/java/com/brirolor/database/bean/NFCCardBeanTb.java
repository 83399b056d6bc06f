/*
 * Serializable card record tied to a user id and a mac string. It has numeric nid and type, name
 * and style strings, two boolean default flags, a creation time and structured area data.
 * NFCCardBeanTbDao.readEntity passes the twelve fields to the full constructor in this order, and
 * its other readEntity refills an instance through the setters. areaData is an object here but
 * text in the table; the DAO converts it on each bind and read.
 */
package com.brirolor.database.bean;

import com.brirolor.database.converter.bean.NFCAreaData;

import java.io.Serializable;

/**
 * NFC 卡片。Table NFCCARD_BEAN_TB, one column per field in this order; see NFCCardBeanTbDao.
 */
public class NFCCardBeanTb implements Serializable {
    /**
     * Null until inserted; NFCCardBeanTbDao then sets it from the new row id.
     */
    private Long id;
    private String userId;
    private String mac;
    private String uid;
    /**
     * Primitive ints and booleans cannot hold null, so their columns are NOT NULL, and a fresh
     * object stores 0 or false for each.
     */
    private int nid;
    private String name;
    private int type;
    private String style;
    /**
     * isDefault and defualtCard are two independent flags in two columns; setting one leaves the
     * other unchanged.
     */
    private boolean isDefault;
    private boolean defualtCard;
    private long createTime;
    /**
     * NFCConverter in the DAO turns this object into the AREA_DATA string and back. A null value
     * stays NULL and never reaches the converter.
     */
    private NFCAreaData areaData;

    public NFCCardBeanTb() {
    }

    public NFCCardBeanTb(Long id, String userId, String mac, String uid, int nid, String name,
            int type, String style, boolean isDefault, boolean defualtCard, long createTime,
            NFCAreaData areaData) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.uid = uid;
        this.nid = nid;
        this.name = name;
        this.type = type;
        this.style = style;
        this.isDefault = isDefault;
        this.defualtCard = defualtCard;
        this.createTime = createTime;
        this.areaData = areaData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * getIsDefault and isDefualtCard are the exact accessor names the DAO calls, so renaming
     * either means changing its binds and reads too.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefualtCard() {
        return defualtCard;
    }

    public void setDefualtCard(boolean defualtCard) {
        this.defualtCard = defualtCard;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public NFCAreaData getAreaData() {
        return areaData;
    }

    public void setAreaData(NFCAreaData areaData) {
        this.areaData = areaData;
    }
}
