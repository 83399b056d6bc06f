/*
 * Holds the local data for one watch face: an int preview id, a file path and a display name, all
 * in plain mutable fields. The no-argument constructor leaves previewId at 0 and both strings
 * null, so callers must fill them in through the setters.
 */
package com.lanremex.mtwear.function.device.bean;

/**
 *     desc   : 表盘的本地信息类
 */
public class DialBean {
    private int previewId;
    private String filePath;
    private String dialName;

    public DialBean() {
    }

    public DialBean(int previewId, String filePath, String dialName) {
        this.previewId = previewId;
        this.filePath = filePath;
        this.dialName = dialName;
    }

    public int getPreviewId() {
        return previewId;
    }

    public void setPreviewId(int previewId) {
        this.previewId = previewId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }
}
