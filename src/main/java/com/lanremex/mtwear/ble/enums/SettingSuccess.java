/*
 * Maps the integer key of a setting acknowledgement from the watch to one constant per setting,
 * with SUCCESS_UNKONW for any key it does not recognise.
 */
package com.lanremex.mtwear.ble.enums;

/**
 *   项目描述 手表设置写入成功的回复---
 **/

public enum  SettingSuccess {

        //设置系统时间
        SUCCESS_KEY_SETTING_SYS_TIME,
        //设置闹钟
        SUCCESS_KEY_SETTING_SET_ALARM_CLOCK,
        //设置运动目标
        SUCCESS_KEY_SETTING_SPORT_TARGET,
        //设置个人信息
        SUCCESS_KEY_SETTING_PROFILE,
        //设置久坐提醒
        SUCCESS_KEY_SETTING_SEDENTARY_REMIND,
        //设置佩戴方式
        SUCCESS_KEY_SETTING_WEARING_WAY,
        //设置消息提醒
        SUCCESS_KEY_SETTING_NOTIFY_REMIND,
        //设置手表基础
        SUCCESS_KEY_SETTING_DEVICE_BASIS,
        //设置手表亮度
        SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT,
        //设置开关匹配手机
        SUCCESS_KEY_SETTING_SWITCH_MATCHING,
        //设置查找手表
        SUCCESS_KEY_SETTING_FIND_BRACELET,
        //设置开关拍照
        SUCCESS_KEY_SETTING_SWITCH_PHOTO,
        //设置开关心率
        SUCCESS_KEY_SETTING_SWITCH_HEART,
        //设置血压开关
        SUCCESS_KEY_SETTING_SWITCH_BLOOD_PRESSURE,
        //设置睡眠监测基础
        SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING,
        //开关安卓版通话
        SUCCESS_KEY_SETTING_SWITCH_ANDROD_CALL,
        //开关安卓版内容
        SUCCESS_KEY_SETTING_SWITCH_ANDROID_CONTENT,
        //设置基础勿扰模式
        SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE,
        //设置语言
        SUCCESS_KEY_SETTING_SET_LANGUAGE,
        //设置定时心率
        SUCCESS_KEY_SETTING_SET_HEART_AUTO,
        //设置时间格式
        SUCCESS_KEY_SETTING_SET_HOUR_UNIT,
        //设置单位；
        SUCCESS_KEY_SETTING_SET_UNIT,
        //体温自动测量
        SUCCESS_KEY_SETTING_TEMPERATURE_AUTO_TEST,
        //未知
        SUCCESS_UNKONW;

        /**
         * The key table lives only in this switch, and declaration order does not follow it:
         * SUCCESS_KEY_SETTING_TEMPERATURE_AUTO_TEST (key 24) is declared after the constants for
         * keys 26 and 27, so ordinal() or a values() position can never stand in for a key.
         */
        public static SettingSuccess getSettingSuccess(int key){

                // Keys 1 to 15 map in unbroken sequence; after that the cases skip values, and
                // every skipped key goes to the default branch.
                switch (key){
                        case 1:
                                return SUCCESS_KEY_SETTING_SYS_TIME;
                        case 2:
                                return SUCCESS_KEY_SETTING_SET_ALARM_CLOCK;
                        case 3:
                                return SUCCESS_KEY_SETTING_SPORT_TARGET;
                        case 4:
                                return SUCCESS_KEY_SETTING_PROFILE;
                        case 5:
                                return SUCCESS_KEY_SETTING_SEDENTARY_REMIND;
                        case 6:
                                return SUCCESS_KEY_SETTING_WEARING_WAY;
                        case 7:
                                return SUCCESS_KEY_SETTING_NOTIFY_REMIND;
                        case 8:
                                return SUCCESS_KEY_SETTING_DEVICE_BASIS;
                        case 9:
                                return SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT;
                        case 10:
                                return SUCCESS_KEY_SETTING_SWITCH_MATCHING;
                        case 11:
                                return SUCCESS_KEY_SETTING_FIND_BRACELET;
                        case 12:
                                return SUCCESS_KEY_SETTING_SWITCH_PHOTO;
                        case 13:
                                return SUCCESS_KEY_SETTING_SWITCH_HEART;
                        case 14:
                                return SUCCESS_KEY_SETTING_SWITCH_BLOOD_PRESSURE;
                        case 15:
                                return SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING;

                        // Key 16 has no case, so the sequence resumes at 17 and 16 yields
                        // SUCCESS_UNKONW.
                        case 17:
                                return SUCCESS_KEY_SETTING_SWITCH_ANDROD_CALL;
                        case 18:
                                return SUCCESS_KEY_SETTING_SWITCH_ANDROID_CONTENT;
                        // Key 19 is likewise unmapped, so 18 is followed directly by 20.
                        case 20:
                                return SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE;
                        case 21:
                                return SUCCESS_KEY_SETTING_SET_LANGUAGE;
                        case 22:
                                return SUCCESS_KEY_SETTING_SET_HEART_AUTO;
                        // Keys 23 and 25 have no case and return SUCCESS_UNKONW, while 24 returns
                        // the temperature constant between them.
                        case 24:
                                return SUCCESS_KEY_SETTING_TEMPERATURE_AUTO_TEST;
                        case 26:
                                return SUCCESS_KEY_SETTING_SET_HOUR_UNIT;
                        case 27:
                                return SUCCESS_KEY_SETTING_SET_UNIT;
                        // Worked example: key 25, 0, a negative value or anything above 27 lands
                        // here and yields SUCCESS_UNKONW, so callers test for that single constant
                        // instead of handling an exception or null.
                        default:
                                return  SUCCESS_UNKONW;

                }





        }




}
