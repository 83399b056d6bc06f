/*
 * Pairs a DeviceFunction with a display name and maps that function to a mipmap drawable id for
 * showing it. The function is fixed at construction, since there is no setter for it, while the
 * name can be changed later through setFunName.
 */
package com.lanremex.mtwear.function.home.fragment.bean;

import com.lanremex.mtwear.R;

public class DeviceFunBean {


    /**
     * Set only by the two-argument constructor, so a bean made with the no-argument constructor
     * keeps this null.
     */
    private DeviceFunction function;

    /**
     * Starts empty rather than null, so getFunName on a bean built with no arguments still returns
     * a non-null string.
     */
    private String funName = "";

    public DeviceFunBean() {

    }

    /**
     * Both values are stored exactly as given, so a null funName replaces the empty default.
     */
    public DeviceFunBean(DeviceFunction function, String funName) {
        this.function = function;
        this.funName = funName;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    /**
     * Returns an R.mipmap id chosen by the function's constant. Some resource names differ from
     * their constants: SOCIAL_QR uses the business_card icon and ORDER_MANAGEMENT uses
     * icon_order_manager.
     */
    public int getFunIcon() {
        // Every DeviceFunction constant currently has a case below, so -1 comes back only for a
        // constant added to the enum without a matching case here.
        int iconRes = -1;
        // A switch over a null enum throws NullPointerException, so the function must have been
        // set before this is called.
        switch (function) {
            case FIND_DEVICE:
                iconRes = R.mipmap.icon_device_fun_find_device;
                break;
            case SYNC_TIME:
                iconRes = R.mipmap.icon_device_fun_sync_time;
                break;
            case RAISE_TO_WAKE:
                iconRes = R.mipmap.icon_device_fun_raise_to_wake;
                break;
            case DND:
                iconRes = R.mipmap.icon_device_fun_dnd;
                break;
            case REMOTE_PHOTO:
                iconRes = R.mipmap.icon_device_fun_remote_photo;
                break;
            case ALARM_SETTING:
                iconRes = R.mipmap.icon_device_fun_alarm;
                break;
            case CONTACT:
                iconRes = R.mipmap.icon_device_fun_contact;
                break;
            case LANGUAGE_SETTING:
                iconRes = R.mipmap.icon_device_fun_language;
                break;
            case WALLET:
                iconRes = R.mipmap.icon_device_fun_wallet;
                break;
            case NUCLEIC_ACID_CODE:
                iconRes = R.mipmap.icon_device_fun_nucleic_acid_code;
                break;
            case PUSH_WEATHER:
                iconRes = R.mipmap.icon_device_fun_push_weather;
                break;
            case SOCIAL_QR:
                iconRes = R.mipmap.icon_device_fun_business_card;
                break;
            case NFC:
                iconRes = R.mipmap.icon_device_fun_nfc;
                break;
            case RESTORE_FACTORY:
                iconRes = R.mipmap.icon_device_fun_restore_factory;
                break;
            case POWER_SAVING:
                iconRes = R.mipmap.icon_device_fun_power_saving;
                break;
            case OTA:
                iconRes = R.mipmap.icon_device_fun_ota;
                break;
            case HID:
                iconRes = R.mipmap.icon_device_fun_tiktok_like;
                break;
            case DRINK_WATER:
                iconRes = R.mipmap.icon_device_fun_drink_water;
                break;
            case ORDER_MANAGEMENT:
                iconRes = R.mipmap.icon_order_manager;
                break;
            case DISTANT_REMINDER:
                iconRes = R.mipmap.icon_device_distant_reminder;
                break;
            case READING_REMINDER:
                iconRes = R.mipmap.icon_device_reading_reminder;
                break;
            case EXERCISE_REMINDER:
                iconRes = R.mipmap.icon_device_exerise_reminder;
                break;
            case TRAVEL_REMINDER:
                iconRes = R.mipmap.icon_device_travel_reminder;
                break;
            case MEDICATION_REMINDER:
                iconRes = R.mipmap.icon_device_medication_reminder;
                break;
        }
        return iconRes;
    }


    public DeviceFunction getFunction() {
        return function;
    }


}
