/*
 * Bundles a byte array with a package number and an end flag. The constructor sets all three at
 * once, and setters can replace each one later.
 */
package com.lanremex.mtwear.ble.bean;

public class ByteBean {
    private byte[] bytes;
    private int packageNum;
    private boolean is4kEnd;

    public ByteBean(byte[] bytes, int packageNum, boolean is4kEnd) {
        // The array reference is kept as given, not copied, so later writes by the caller to that
        // array also show through getBytes.
        this.bytes = bytes;
        this.packageNum = packageNum;
        this.is4kEnd = is4kEnd;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public boolean isIs4kEnd() {
        return is4kEnd;
    }

    public void setIs4kEnd(boolean is4kEnd) {
        this.is4kEnd = is4kEnd;
    }
}
