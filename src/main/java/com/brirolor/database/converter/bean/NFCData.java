package com.brirolor.database.converter.bean;

import java.io.Serializable;

/**
 * One data fragment of an NFC card as the watch reports it: type, fragment number and its bytes.
 */
public class NFCData implements Serializable {
    private byte type;
    private byte num;
    private byte[] data;

    public NFCData() {
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getNum() {
        return num;
    }

    public void setNum(byte num) {
        this.num = num;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
