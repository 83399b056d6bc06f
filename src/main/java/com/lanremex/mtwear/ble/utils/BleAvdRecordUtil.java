/*
 * Takes the manufacturer-specific (0xFF) record out of a BLE advertisement and reads its sixth
 * byte as a platform marker. A result of 0 means the payload is too short or could not be read.
 */
package com.lanremex.mtwear.ble.utils;

import com.lanremex.mtwear.ble.avd.AdRecordUtil;

/**
 * AvdRecord 对象的数据进行过滤
 */
public class BleAvdRecordUtil {


    public static byte[] getAvd0xFFData(byte[] bytes) throws Exception {
        return AdRecordUtil.parseScanRecordAsMap(bytes).get(255).getData();
    }


    /**
     * 广播包 0xFF 是否是其他手表平台
     */
    public static byte getPlatformidentification(byte[] bytes) {
        // Any exception while parsing is swallowed, so a bad record also yields 0.
        try {
            byte[] ffbytes = getAvd0xFFData(bytes);
            if (ffbytes != null && ffbytes.length >= 6) {
                return ffbytes[5];
            }
        } catch (Exception e) {

        }
        return 0;
    }

}
