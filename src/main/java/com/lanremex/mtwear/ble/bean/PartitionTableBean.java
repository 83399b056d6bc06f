/*
 * Holds one partition table entry as a mapping value, a head address and a length, all of them
 * ints.
 */
package com.lanremex.mtwear.ble.bean;

public class PartitionTableBean {

    private int mapping;
    private int headAddress;
    private int length;

    /**
     * The only constructor takes all three values, so every instance starts fully populated; the
     * setters can change each one later.
     */
    public PartitionTableBean(int mapping, int headAddress, int length) {
        this.mapping = mapping;
        this.headAddress = headAddress;
        this.length = length;
    }

    public int getMapping() {
        return mapping;
    }

    public void setMapping(int mapping) {
        this.mapping = mapping;
    }

    public int getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(int headAddress) {
        this.headAddress = headAddress;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
