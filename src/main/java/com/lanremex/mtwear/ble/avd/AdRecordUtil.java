package com.lanremex.mtwear.ble.avd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a raw scan record into its AD structures ([len][type][len-1 bytes of data]...).
 */
public class AdRecordUtil {

    private AdRecordUtil() {
    }

    /**
     * Maps AD type (0..255, e.g. 0xFF manufacturer data, 0x09 complete name) to its record; for a
     * type present twice the later one wins. Parsing stops at a zero length (the padding after the
     * last structure) or at a structure that runs past the end.
     */
    public static Map<Integer, AdRecord> parseScanRecordAsMap(byte[] scanRecord) {
        Map<Integer, AdRecord> records = new HashMap<>();
        if (scanRecord == null) {
            return records;
        }
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + 1 + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            records.put(type, new AdRecord(length, type, data));
            index += length + 1;
        }
        return records;
    }
}
