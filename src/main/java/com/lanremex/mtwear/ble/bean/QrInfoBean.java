package com.lanremex.mtwear.ble.bean;

/**
 * Image limits the watch reports for a QR picture: the largest file in bytes and the picture
 * size in pixels. Square pictures have height equal to size.
 */
public class QrInfoBean {

    private int fileSize;
    private int size;
    private int height;

    public QrInfoBean(int fileSize, int size) {
        this(fileSize, size, size);
    }

    public QrInfoBean(int fileSize, int size, int height) {
        this.fileSize = fileSize;
        this.size = size;
        this.height = height;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }
}
