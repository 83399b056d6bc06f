/*
 * Describes one update job: a main and a second command id, a file path, a string id, a version
 * and an int otaId. The four constructors each fill a different subset of these. Any field a
 * constructor skips keeps its default of 0 for the numbers and null for the strings, so callers
 * must know which constructor built an instance before reading it.
 */
package com.lanremex.mtwear.ble.bean;

public class OtaBean {

    private String id;
    private byte mainCommandId;
    private byte secondCommandId;
    private String filePath;
    private int version;
    private int otaId;

    public OtaBean() {
    }

    /**
     * Here id stays null, and version and otaId stay zero.
     */
    public OtaBean(byte mainCommandId, byte secondCommandId, String filePath) {
        this.mainCommandId = mainCommandId;
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
    }


    /**
     * Here mainCommandId stays zero, id stays null and version stays zero.
     */
    public OtaBean(byte secondCommandId, String filePath, int otaId) {
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
        this.otaId = otaId;
    }

    /**
     * Only this constructor fills all six fields.
     */
    public OtaBean(byte mainCommandId, byte secondCommandId, String filePath, String id, int version, int otaId) {
        this.mainCommandId = mainCommandId;
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
        this.id = id;
        this.version = version;
        this.otaId = otaId;
    }

    public byte getMainCommandId() {
        return mainCommandId;
    }

    public void setMainCommandId(byte mainCommandId) {
        this.mainCommandId = mainCommandId;
    }

    public byte getSecondCommandId() {
        return secondCommandId;
    }

    public void setSecondCommandId(byte secondCommandId) {
        this.secondCommandId = secondCommandId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOtaId() {
        return otaId;
    }

    public void setOtaId(int otaId) {
        this.otaId = otaId;
    }
}
