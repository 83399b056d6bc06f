/*
 * Unpacks a date packed into two bytes into a DeviceDateBean; the class has only a static method
 * and a private constructor.
 */
package com.lanremex.mtwear.ble.bean;

public class DevBaseDataUtils {

    private DevBaseDataUtils() {
    }

    public static DeviceDateBean getDateBean(byte[] data) {
        DeviceDateBean bean = new DeviceDateBean();
        //第一个字节：
        byte byte1 = data[0];
        //第二个字节：
        byte byte2 = data[1];

        // Year is bits 6..1 of byte1. Month is bit 0 of byte1 as its bit 3 plus bits 7..5 of
        // byte2. Day is bits 4..0 of byte2. For example, 0x31, 0x4F gives year 24, month 2 + 8 =
        // 10 and day 15. The data array needs at least two bytes.
        bean.setYear((byte1 & 0x7F) >> 1);
        int month = ((byte2 & 0xE0) >> 5) + ((byte1 & 1) << 3);
        bean.setMonth(month);
        int day = (byte2 & 0x1F);
        bean.setDay(day);

        return bean;
    }


}
