/*
 * Helpers that decode device bytes: big-endian integers, a packed two-byte date and a language
 * bitmask. They also check that the watch is connected and not busy before a command, and build a
 * feature code from the cached device function flags.
 */
package com.lanremex.mtwear.ble.utils;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceDateBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class BleUtils {


    /**
     * Joins bytes big-endian, so (0x01, 0x02) gives 0x0102 = 258. Each byte is masked with 0xFF so
     * a negative byte adds no sign bits, and no bytes give 0.
     */
    public static int byte2Int(byte... data) {
        int result = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            result |= ((data[i] & 0xFF) << (8 * (len - i - 1)));
        }
        return result;
    }


    public static DeviceDateBean getDateBean(byte[] data) {
        DeviceDateBean deviceDateBean = new DeviceDateBean();
        byte b1 = data[0];
        byte b2 = data[1];
        // The year is bits 6..1 of the first byte. The month is bit 0 of the first byte followed
        // by bits 7..5 of the second. The day is bits 4..0 of the second. Example: 0x32, 0x8F
        // gives year 25, month 4, day 15.
        deviceDateBean.setYear((b1&0x7F)>>1);

        int month = 0x00FF & b1;

        deviceDateBean.setMonth(((month & 0x01) << 3) + ((b2 & 0xE0) >> 5));
        deviceDateBean.setDay((b2&0x1F));

        return deviceDateBean;

    }

    public static boolean isDeviceIdle() {
        return isDeviceIdle(true);
    }

    public static boolean isDeviceIdle(boolean isShowToastText) {

        // Connection is checked first, so a disconnected device shows only the unconnected toast
        // even if a sync is also flagged.
        if (!MBleManager.getInstance().isConnect()) {
            if (isShowToastText)
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_unconnect_text);
            return false;
        }

        if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
            if (isShowToastText)
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_synchronous_text);
            return false;
        }

        return true;
    }

    public static List<String> getLanguage(byte... data) {
        String[] languages = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
        List<String> list = new ArrayList<>();
        if (data != null) {
            for (int pIndex = 0; pIndex < data.length; pIndex++) {
                for (int bIndex = 0; bIndex < 8; bIndex++) {
                    // Bits are read most significant first, so bit 7 of byte p is entry p*8. For
                    // example, {0xA0} selects entries 0 and 2. Bits past the end of language_arr
                    // are skipped.
                    if (((data[pIndex] >> (8 - 1 - bIndex)) & 0x01) == 1) {
                        if (pIndex * 8 + bIndex < languages.length) {
                            String s = languages[pIndex * 8 + bIndex];
                            list.add(s);
                        }
                    }
                }

            }
        }
        return list;
    }

    public static int getDeviceFeature() {
        DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
        // The base is 1, or 3 when gSenorFun exceeds 1, plus 4, 12, 20 or 28 for hrFun 1 to 4;
        // other values add nothing. E.g. gSenorFun 2 with hrFun 3 gives 23, and no cached
        // functions gives 1.
        int type = 1;
        if (deviceFun != null) {
            if (AppConfig.getInstance().getDeviceFun().getgSenorFun() > 1) {
                type = 3;
            } else {
                type = 1;
            }
            switch (AppConfig.getInstance().getDeviceFun().getHrFun()) {
                case 4:
                    type += 28;
                    break;
                case 3:
                    type += 20;
                    break;
                case 2:
                    type += 12;
                    break;
                case 1:
                    type += 4;
                    break;
            }

        }
        return type;
    }


}
