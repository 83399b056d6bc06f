package com.lanremex.mtwear.function.home.fragment.bean;

/**
 * Each constant needs a matching case in DeviceFunBean.getFunIcon, otherwise its icon id is -1.
 */
public enum DeviceFunction {
    FIND_DEVICE,//查找设备
    ORDER_MANAGEMENT,//订单管理
    SYNC_TIME,//同步时间
    RAISE_TO_WAKE,//抬腕亮屏
    DND,//勿扰模式
    REMOTE_PHOTO,//远程拍照
    ALARM_SETTING,//闹钟设置
    CONTACT,//联系人
    LANGUAGE_SETTING,//语言设置
    WALLET,//钱包
    NUCLEIC_ACID_CODE,//核酸码
    PUSH_WEATHER,//推送天气
    NFC,//NFC设置
    RESTORE_FACTORY,//恢复出厂设置
    POWER_SAVING,//省电
    OTA,//OTA固件升级
    HID,//抖音快手控制
    DRINK_WATER,//喝水提醒
    SOCIAL_QR,//社交二维码
    DISTANT_REMINDER,
    READING_REMINDER,//阅读提醒
    EXERCISE_REMINDER,//运动提醒
    TRAVEL_REMINDER,//出行提醒
    MEDICATION_REMINDER,//吃药提醒
}
