/*
 * Sorts NFC data packets by packet number read as an unsigned byte.
 */
package com.lanremex.mtwear.function.nfc.adapter;

import com.brirolor.database.converter.bean.NFCData;

import java.util.Comparator;

/**
 * NFC 数据分包按包序号（无符号字节）升序排列
 */
public class NFCDataComparator implements Comparator<NFCData> {
    @Override
    public int compare(NFCData o1, NFCData o2) {
        // Masking keeps the low 8 bits as 0 to 255, so a number stored as byte -1 compares as 255
        // and sorts after 127 instead of first.
        return Integer.compare(o1.getNum() & 0xff, o2.getNum() & 0xff);
    }
}
