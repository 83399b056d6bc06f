/*
 * Turns an integer code from a device control event into one of these actions through
 * getDeviceContro.
 */
package com.lanremex.mtwear.ble.enums;

public enum DeviceContro {
        //未知
        DEVICE_UNKNOW,
        //找手机----
        DEVICE_FIND_TEL,
        //携带拍照（发送拍照的指令）
        DEVICE_TAKE_PHOTO,
        //打开拍照（手表点击APP 没有通知拍照）
        DEVICE_OPEN_PHOTO,
        //退出拍照
        DEVICE_CLOSE_PHOTO,

        DEVICE_CLOSR_HEART_TEST,

        DEVICE_CLOSE_BLOOD_TEST,
        DEVICE_CLOSE_TEMPERATURE_TEST,
        DEVICE_CLOSE_BLOOD_OXYGEN



    ;


    /**
     * Only codes 1 to 6, 14 and 16 have a constant; every other value, such as 0, 7 or 15, falls
     * back to DEVICE_UNKNOW, so callers get one fallback rather than an error.
     */
    public static DeviceContro getDeviceContro(int value){
        switch (value){
            case 1:
                return DEVICE_FIND_TEL;
            case 2:
                 return DEVICE_TAKE_PHOTO;
            case 3:
                 return DEVICE_OPEN_PHOTO;
            case 4:
                return DEVICE_CLOSE_PHOTO;
            case 5:
                return DEVICE_CLOSR_HEART_TEST;
            case 6:
                return DEVICE_CLOSE_BLOOD_TEST;
            case 14:
                return DEVICE_CLOSE_TEMPERATURE_TEST;
            case 16:
                return DEVICE_CLOSE_BLOOD_OXYGEN;


            default:
                return DEVICE_UNKNOW;

        }
    }



}
