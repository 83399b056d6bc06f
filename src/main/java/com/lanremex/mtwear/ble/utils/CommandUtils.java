/*
 * Builds the byte frames that the app writes to the wearable, one public static builder per
 * command. Each builder takes its values from arguments, stored user data (SpUtils, AppConfig),
 * the current clock or the negotiated MTU. It packs them into a payload of big-endian multi-byte
 * fields and bit-packed dates, then passes the payload to generalSendBytes, which adds the header,
 * length fields, command id, device version and key. The builders only return arrays and do not
 * send them; the caller writes the result. The only mutable state they share is DEVICE_VERSION,
 * which is copied into every frame, so it must be set before frames are built. sendMsg returns
 * null when the message head alone does not fit.
 */
package com.lanremex.mtwear.ble.utils;

import android.text.TextUtils;

import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.bean.FitnessReminderBean;
import com.lanremex.mtwear.bean.GazeDistanceBean;
import com.lanremex.mtwear.bean.HealthyShapeBean;
import com.lanremex.mtwear.bean.LocationBean;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.bean.ReadingReminderBean;
import com.lanremex.mtwear.bean.TravelReminderBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.DNDRaiseBean;
import com.lanremex.mtwear.ble.bean.DrinkWaterBean;
import com.lanremex.mtwear.ble.bean.EventReminderBean;
import com.lanremex.mtwear.ble.bean.HrAutoTestBean;
import com.lanremex.mtwear.ble.bean.SedentaryRemindBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ByteUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.WriteLogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * All members are static. The command id picks a feature group and the key picks a sub-command
 * within it; for example SETTING_ID with SETTING_SYNC_TIME carries the clock built by
 * sendSystemTime.
 */
public class CommandUtils {

    /**
     * Byte 0 of every frame produced by both generalSendBytes overloads.
     */
    public static final byte ACK_HEADER = (byte) 0xDF;
    public static final byte ACK_RESPONSE_HEADER = (byte) 0xFD;

    /*通用*/
    public static final byte COMMAND_ID_DEVICE_INFO = (byte) 0xF3;
    public static final byte COMMAND_ID_OTA_NEW = (byte) 0x20;
    public static final byte COMMAND_ID_VIDEO_REALTIME_TRANS = (byte) 0x2B;
    public static final byte COMMAND_ID_REQUEST_FM_MTU = (byte) 0x27;
    public static final byte COMMAND_ID_NFC = (byte) 0x38;
    public static final byte COMMAND_ID_MENSTRUAL = (byte) 0x19;
    public static final byte COMMAND_ID_DRINK_REMINDER = (byte) 0x22;
    public static final byte COMMAND_ID_SENSORY_GAME_INTERACTION = (byte) 0x28;
    /**
     * Only the low 8 bits go into byte 4 of each frame. A change affects frames built afterwards,
     * not arrays already returned.
     */
    public static int DEVICE_VERSION = 0x00;
    public static byte PROTOCOL_VERSION = 0x01;
    public static final byte SYNC_ID = 0x01;
    public static final byte SPORTS_DATA_ID = 0x04;
    //参数设置
    public static final byte SETTING_ID = 0x02;
    public static final byte COMMAND_ID_SAVE_FIRMWARE_LOG = (byte) 0x24;
    public static final byte SETTING_HAND_BRIGHT_KEY = 0x00;
    public static final byte SETTING_LANGUAGE_KEY = 0x01;
    public static final byte SETTING_REALTIME_SPORT_KEY = 0x02;
    public static final byte SETTING_REALTIME_HEALTH_KEY = 0x03;
    public static final byte SETTING_USER_INFO_KEY = 0x04;
    public static final byte SETTING_STEP_TARGET_KEY = 0x05;
    public static final byte SETTING_INFO_KEY = 0x06;
    public static final byte SETTING_PROFILE = 0x13;
    /**
     * Keys sent with COMMAND_ID_NFC. The start and finish keys 0x0C and 0x0D bracket the packets
     * built by sendNFCCardData, and sendStartNFCCardData picks between them.
     */
    public static final byte KEY_NFC_GET_INFO = 0x01;
    public static final byte KEY_NFC_ADD_CARD = 0x02;
    public static final byte KEY_NFC_UP_SIM_STATUS = 0x03;
    public static final byte KEY_NFC_START_UP_DATA = 0x04;
    public static final byte KEY_NFC_FINISH_UP_DATA = 0x05;
    public static final byte KEY_NFC_UP_SIM_DATA = 0x06;
    public static final byte KEY_NFC_UP_BLANK_STATUS = 0x07;
    public static final byte KEY_NFC_UP_BLANK_SET = 0x08;
    public static final byte KEY_NFC_UP_BLANK_DATA = 0x09;
    public static final byte KEY_NFC_SET_CARD_STYLE = 0x0A;
    public static final byte KEY_NFC_DELETE_CARD = 0x0B;
    public static final byte KEY_NFC_START_SEND_CARD_DATA = 0x0C;
    public static final byte KEY_NFC_FINISH_SEND_CARD_DATA = 0x0D;
    public static final byte KEY_NFC_SEND_CARD_DATA = 0x0E;
    public static final byte KEY_NFC_SEND_EXIT = 0x0F;

    /*设置*/
    public static final byte KEY_SETTING_ZERO = 0x00;
    public static final byte KEY_SETTING_ONE = 0x01;
    public static final byte KEY_SETTING_TWO = 0x02;
    public static final byte KEY_SETTING_THREE = 0x03;
    public static final byte KEY_SETTING_04 = 0x04;
    public static final byte KEY_SETTING_05 = 0x05;

    public static final byte KEY_SETTING_06 = 0x06;
    /**
     * Key for the 4-byte packed clock built by sendSystemTime.
     */
    public static final byte SETTING_SYNC_TIME = 0x08;
    public static final byte SETTING_RESTORE_FACTORY = 0x09;                   //恢复出厂设置
    public static final byte SETTING_WEARING = 0x0A;                           // 佩戴
    public static final byte SETTING_HEART_RATE_AUTO_TEST = 0x0B;             //心率自动检测检测
    public static final byte SETTING_24_HOUR = 0x0D;     // 24小时制
    public static final byte SETTING_CAROUSEL = 0x0E;
    public static final byte SETTING_ALARM = 0x10;     //闹钟
    public static final byte SETTING_DND = 0x11;        // 勿扰
    public static final byte SETTING_UNIT = 0x12; // 单位

    public static final byte SETTING_SEDENTARY_REMIND = 0x0C;                  //久坐提醒
    public static final byte SETTING_SLEEP_MONITOR = 0x07;                    // 睡眠监测
    /**
     * Holds the same value as KEY_SETTING_14; sendSosInfo sends it as its key.
     */
    public static final byte SETTING_SOS_KEY = 0x14;                    // sos
    public static final byte KEY_SETTING_14 = 0x14;

    public static final byte SETTING_DEVICE_INFO_KEY = 0x17;                //获取rom,ver版本
    public static final byte KEY_SETTING_18 = 0x18;
    public static final byte KEY_SETTING_19 = 0x19;
    public static final byte SETTING_USER_NAME_KEY = 0x20;                //用户名称
    /**
     * Key used by settingMedicineReminder to write the reminder list; requestMedicationReminder
     * reads it back with KEY_SETTING_33.
     */
    public static final byte KEY_SETTING_32 = 0x32;                //药品
    public static final byte KEY_SETTING_33 = 0x33;                //药品
    /**
     * Read key used by requestGazeDistance; settingGazeDistance writes the setting under
     * KEY_SETTING_GAZE_DISTANCE_CODE instead.
     */
    public static final byte KEY_SETTING_3C = 0x3C;                    //注视距离
    /**
     * Read key used by requestFitnessReminder; settingFitnessReminder writes the setting under
     * KEY_SETTING_FIT_REMINDER_CODE.
     */
    public static final byte KEY_SETTING_3E = 0x3E;                    //运动提醒
    public static final byte KEY_SETTING_3F = 0x3F;
    public static final byte KEY_SETTING_40 = 0x40;
    public static final byte KEY_SETTING_41 = 0x41;

    public static final byte KEY_SETTING_42 = 0x42;

    public static final byte KEY_SETTING_HEALTHY_CODE = 0x2B;                     //app健康形状

    public static final byte KEY_SETTING_SOCIAL_CODE = 0x24;            //支持支付类APP收款码
    public static final byte KEY_SETTING_SOCIAL_SUPPORT_CODE = 0x2E;    //查询支持支付类APP收款码

    public static final byte KEY_SETTING_PAYLA_SUPPORT_CODE = 0x30;
    public static final byte KEY_SERVICE_AUTHORIZATION_DELAY = 0x2F;     //token授权延时

    public static final byte KEY_SETTING_DRINK_WATER = 0x21;     //喝水提醒
    public static final byte KEY_SETTING_FIT_REMINDER_CODE = 0x3D;     //健身提醒
    public static final byte KEY_SETTING_GAZE_DISTANCE_CODE = 0x3B;     //注视距离

    public static final byte KEY_SETTING_PAYMENT_CODE = 0x23; //二维码

    public static final byte SETTING_AllDAY_BRIGHT = 0x39;
    public static final byte SETTING_ALL_DAY_DND = 0x36; //全天勿扰

    /*同步*/
    public static final byte SYNC_ALL_DATA_KEY = 0x00;     //同步所有数据
    /**
     * Key under SYNC_ID used by getTodayData; syncData uses SYNC_ALL_DATA_KEY with the same id.
     */
    public static final byte SYNC_TODAY_DATA_KEY = 0x01;    //获取今日数据

    /*天气信息*/
    public static final byte WEATHER_INFO_ID = 0x05;

    /*控制设备相关*/
    public static final byte CONTROL_DEVICE_ID = 0x06;

    /*控制app*/
    public static final byte CONTROL_APP_ID = 0x07;

    /*时区*/
    public static final byte TIME_ZONE_ID = 0x09;

    //绑定设备
    public static final byte BIND_DEVICE_ID = 0x08;

    /*消息推送*/
    public static final byte MSG_PUSH_ID = 0x0A;

    /*表盘*/
    public static final byte WATCH_FACE_ID = 0x0B;

    public static final byte ACID_CODE_ID = 0x12;

    /*OTA*/
    public static final byte OTA_INFO_ID = 0x0C;
    //健康数据
    public static final byte HEALTH_DATA_ID = 0x03;

    /*二维码*/
    public static final byte QR_CODE_ID = 0x0D;

    public static final byte PHONE_CALL_ID = 0x0E;

    /*产品*/
    public static final byte PRODUCT_ID = 0x14;

    /*电量*/
    public static final byte BATTERY_ID = 0x11;

    /*事件提醒*/
    public static final byte EVENT_REMINDER_ID = 0x13;

    /*导航*/
    public static final byte NAVIGATION_ID = 0x18;

    public static final byte CHATGPT_ID = 0x1E;

    /**
     * Wraps a payload into a frame. Byte 0 is the header, bytes 1-2 count everything after them
     * (five fixed bytes plus the payload), byte 3 is the command id, byte 4 the device version,
     * byte 5 the key, bytes 6-7 the payload length, and the payload follows. Both lengths are
     * big-endian and keep only 16 bits. For example, a 4-byte payload gives a 12-byte frame with
     * bytes 1-2 = 00 09 and bytes 6-7 = 00 04. A null value throws NullPointerException.
     */
    private static byte[] generalSendBytes(byte command_id, byte key, byte[] value) {
        byte[] bytes = new byte[8 + value.length];
        bytes[0] = ACK_HEADER;
        bytes[1] = (byte) ((value.length + 5) >> 8);
        bytes[2] = (byte) ((value.length + 5) & 0xff);
        bytes[3] = command_id;
        bytes[4] = (byte) DEVICE_VERSION;
        bytes[5] = key;
        bytes[6] = (byte) (value.length >> 8);
        bytes[7] = (byte) (value.length & 0xff);
        System.arraycopy(value, 0, bytes, 8, value.length);
        return bytes;
    }

    /**
     * 组装无参数的指令
     */
    public static byte[] generalSendBytes(byte command_id, byte key) {
        // Same layout as the payload overload with nothing after the key. The outer length is
        // fixed at 5 and the inner length at 0, so the result equals generalSendBytes(id, key, new
        // byte[]{}).
        byte[] bytes = new byte[8];
        bytes[0] = ACK_HEADER;
        bytes[1] = (byte) 0;
        bytes[2] = (byte) 5;
        bytes[3] = command_id;
        bytes[4] = (byte) DEVICE_VERSION;
        bytes[5] = key;
        bytes[6] = (byte) 0;
        bytes[7] = (byte) 0;
        return bytes;
    }

    /**
     * 发送获取设备信息指令
     */
    public static byte[] getDeviceInfo() {
        return generalSendBytes(COMMAND_ID_DEVICE_INFO, (byte) 0x00);
    }

    //获取设备功能
    public static byte[] getDeviceFeatures() {
        WriteLogUtils.initWrite("发送获取设备功能指令");
        // Command id 0x00 with key 0x00 and an empty payload, so the frame is 8 bytes long.
        return generalSendBytes((byte) 0x00, (byte) 0x00, new byte[]{});
    }

    //发送授权码
    public static byte[] senToDeviceToken() {
        WriteLogUtils.initWrite("");
        // The auth code is sent as its raw bytes in the default charset (UTF-8 on Android) with no
        // length prefix; the frame's own length field marks where it ends. A null login info or
        // auth code throws here.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        LogUtils.e("====" + authcode.getBytes().length);
        return generalSendBytes(SETTING_ID, KEY_SETTING_40, authcode.getBytes());
    }

    /**
     * 设置用户信息
     */
    public static byte[] setUserInfo() {
        WriteLogUtils.initWrite("发送设置用户信息指令");
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // Defaults used when no profile is stored or a profile field is zero or empty: age 18,
        // height 170, weight 50 and sex flag 1.
        int age = 18;
        int height = 170;
        int weight = 50;
        int sex = 1;
        if (userInfoBean != null) {
            // A stored sex of 2 maps to flag 0; any other value maps to 1.
            sex = userInfoBean.getSex() == 2 ? 0 : 1;
            if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                // DateUtils.getAge returns text, so a non-numeric result makes Integer.parseInt
                // throw NumberFormatException.
                age = Integer.parseInt(DateUtils.getAge(userInfoBean.getBirthday()));
            }
            if (userInfoBean.getStature() != 0) {
                height = userInfoBean.getStature();
            }
            if (userInfoBean.getWeight() != 0) {
                weight = userInfoBean.getWeight();
            }
        }
        // Packs 1-bit sex, 7-bit age, 9-bit height and 10-bit weight from the top bit down,
        // leaving the low 5 bits of byte 3 zero. Sex 1, age 30, height 175 and weight 68 give 9E
        // 57 88 80. Age must stay below 128, or the addition carries into the sex bit.
        byte[] values = new byte[4];
        values[0] = (byte) ((sex << 7) + age);
        values[1] = (byte) (height >> 1);
        values[2] = (byte) (((height & 0x01) << 7) + (weight >> 3));
        values[3] = (byte) ((weight & 0x07) << 5);
        return generalSendBytes(SETTING_ID, SETTING_USER_INFO_KEY, values);
    }

    //目标步数
    public static byte[] setStepTarget(int target) {
        WriteLogUtils.initWrite("");
        // The target is sent as a 32-bit big-endian integer; 10000 becomes 00 00 27 10.
        return generalSendBytes(SETTING_ID, SETTING_STEP_TARGET_KEY, new byte[]{(byte) (target >> 24), (byte) (target >> 16), (byte) (target >> 8), (byte) target});
    }

    public static byte[] getSettingInfo() {
        WriteLogUtils.initWrite("");
        return generalSendBytes(SETTING_ID, SETTING_INFO_KEY, new byte[]{});
    }

    //同步数据
    public static byte[] syncData() {
        WriteLogUtils.initWrite("发送请求同步数据指令");
        return generalSendBytes(SYNC_ID, SYNC_ALL_DATA_KEY, new byte[]{});
    }

    public static byte[] requestAllDayLightup() {
        // Reads the all-day bright state with key 0x37 and an empty payload; sendAllDayLightup
        // writes it under SETTING_AllDAY_BRIGHT as one byte.
        return generalSendBytes(SETTING_ID, (byte) 0x37, new byte[]{});
    }

    public static byte[] sendAllDayLightup(int isOpen) {
        return generalSendBytes(SETTING_ID, SETTING_AllDAY_BRIGHT, new byte[]{(byte) isOpen});
    }

    //抬手亮屏
    public static byte[] handBright(int switchCtr) {
        WriteLogUtils.initWrite("发送抬手亮屏指令");
        // The switch value is cut to one byte, so only 0-255 arrive unchanged.
        return generalSendBytes(SETTING_ID, SETTING_HAND_BRIGHT_KEY, new byte[]{(byte) switchCtr});
    }

    /**
     * Uses the same key as handBright but sends 5 bytes: the switch, then the start and end times
     * as two big-endian bytes each.
     */
    public static byte[] raiseToWake(int switchCtr, int startTime, int endTime) {
        return generalSendBytes(SETTING_ID, SETTING_HAND_BRIGHT_KEY, new byte[]{(byte) switchCtr, (byte) (startTime >> 8), (byte) startTime, (byte) (endTime >> 8), (byte) endTime});
    }

    //语言设置
    public static byte[] setLanguage(int language) {
        WriteLogUtils.initWrite("发送语言设置指令");
        // The language code goes out as a single byte.
        return generalSendBytes(SETTING_ID, SETTING_LANGUAGE_KEY, new byte[]{(byte) language});
    }

    //实时运动
    public static byte[] setRealtimeSport(int switchCtr) {
        WriteLogUtils.initWrite("发送实时运动指令");
        return generalSendBytes(SETTING_ID, SETTING_REALTIME_SPORT_KEY, new byte[]{(byte) switchCtr});
    }

    //实时健康
    public static byte[] setRealtimeHealth(int switchCtr) {
        WriteLogUtils.initWrite("发送实时健康指令");
        return generalSendBytes(SETTING_ID, SETTING_REALTIME_HEALTH_KEY, new byte[]{(byte) switchCtr});
    }

    //找手表
    public static byte[] findWatch() {
        WriteLogUtils.initWrite("发送找手表指令");
        // The find, stop-find and camera builders below all use CONTROL_DEVICE_ID and differ only
        // in the key: 0x00 finds the watch, 0x0B ends finding the phone and 0x0F ends finding the
        // watch.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x00, new byte[]{});
    }

    //退出找手机
    public static byte[] stopFindPhone() {
        WriteLogUtils.initWrite("发送退出找手机指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x0B, new byte[]{});
    }

    //退出找手表
    public static byte[] stopFindWatch() {
        WriteLogUtils.initWrite("发送退出找手表指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x0F, new byte[]{});
    }

    //获取今日数据
    public static byte[] getTodayData() {
        WriteLogUtils.initWrite("发送获取今日数据指令");
        return generalSendBytes(SYNC_ID, SYNC_TODAY_DATA_KEY, new byte[]{});
    }

    public static byte[] sendHeartbeat() {
        WriteLogUtils.initWrite("");
        // Heartbeat frame with key 0x07 and an empty payload.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x07, new byte[]{});
    }

    public static byte[] sendRandomHeartbeat() {
        WriteLogUtils.initWrite("发送测试指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x08, new byte[]{});
    }

    //相机准备就绪
    public static byte[] sendCameraOpen() {
        WriteLogUtils.initWrite("发送相机准备就绪指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x01, new byte[]{});
    }

    //拍照完成
    public static byte[] sendPhotoCap() {
        WriteLogUtils.initWrite("发送拍照完成指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x02, new byte[]{});
    }

    //退出拍照
    public static byte[] sendCameraClose(int state) {
        WriteLogUtils.initWrite("发送拍照退出指令");
        // Only the camera-close command carries a payload: one byte of state.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x03, new byte[]{(byte) state});
    }

    //心率测量
    public static byte[] sendRequestHeartRate() {
        WriteLogUtils.initWrite("发送心率测量指令");
        // Measurement requests use keys 0x04 (heart rate), 0x05 (blood pressure) and 0x06 (blood
        // oxygen), all with empty payloads.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x04, new byte[]{});
    }

    //血压测量
    public static byte[] sendRequestBloodPressure() {
        WriteLogUtils.initWrite("发送血压测量指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x05, new byte[]{});
    }

    //血氧测量
    public static byte[] sendRequestBloodOxygen() {
        WriteLogUtils.initWrite("发送血氧测量指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x06, new byte[]{});
    }

    /**
     * 设置天气信息
     *
     * @param date
     * @param weatherType: 天气类型
     * @param quality：空气质量
     * @param temperatureMax：当天最高温
     * @param temperatureMin：当天最低温
     * @param temperatureCur：当天实时温度
     * @param pressure：大气压
     * @param humidity：湿度
     * @param time_text
     */
    public static byte[] sendWeatherInfo(final String date,
                                         final int weatherType,
                                         final int quality,
                                         final int temperatureMax,
                                         final int temperatureMin,
                                         final int temperatureCur,
                                         final int pressure,
                                         final byte humidity,
                                         final String time_text) {
        // The single-day payload is 10 fixed bytes (date 0-1, weather type 2, quality 3, max, min
        // and current temperature 4-6, pressure 7-8, humidity 9), followed by the optional text.
        LogUtils.w("发送天气信息指令");
        byte[] values;
        // Null text means no trailing bytes, so the payload is exactly 10 bytes.
        if (time_text != null) {
            values = time_text.getBytes();
        } else {
            values = new byte[]{};
        }
        byte[] weatherBytes = new byte[10 + values.length];

        try {
            // The date must be "yyyy-MM-dd". A malformed date throws inside the try, so every byte
            // stays zero and the text copy is skipped, yet a frame is still returned.
            String[] split = date.split("-");
            int curYear = Integer.parseInt(split[0]);
            int curMonth = Integer.parseInt(split[1]);
            int curDay = Integer.parseInt(split[2]);
            // Packs a 7-bit year offset from 2000, a 4-bit month and a 5-bit day into two bytes.
            // Bit 3 of the month ends byte 0 and its low 3 bits start byte 1. For example,
            // 2024-11-05 gives 31 65.
            weatherBytes[0] = (byte) (((curYear - 2000) << 1) + ((curMonth & 0x0F) >> 3));
            weatherBytes[1] = (byte) (((curMonth & 0x07) << 5) + (curDay & 0x1F));

            weatherBytes[2] = (byte) weatherType;
            weatherBytes[3] = (byte) quality;

            // Each temperature uses bit 6 as a positive flag and bits 0-5 for the magnitude: 25
            // gives 0x59, -5 gives 0x05 and 0 gives 0x00. Magnitudes above 63 lose their high bits
            // to the mask.
            if (temperatureMax > 0) {
                weatherBytes[4] = (byte) ((temperatureMax & 0x3f) | 0x40);
            } else {
                weatherBytes[4] = (byte) (Math.abs(temperatureMax) & 0x3f);
            }

            if (temperatureMin > 0) {
                weatherBytes[5] = (byte) ((temperatureMin & 0x3f) | 0x40);
            } else {
                weatherBytes[5] = (byte) (Math.abs(temperatureMin) & 0x3f);
            }

            if (temperatureCur > 0) {
                weatherBytes[6] = (byte) ((temperatureCur & 0x3f) | 0x40);
            } else {
                weatherBytes[6] = (byte) (Math.abs(temperatureCur) & 0x3f);
            }

            // Pressure is sent as 16 bits, big-endian; 1013 gives 03 F5.
            weatherBytes[7] = (byte) (pressure >> 8);
            weatherBytes[8] = (byte) (pressure & 0xff);

            weatherBytes[9] = humidity;

            System.arraycopy(values, 0, weatherBytes, 10, values.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The single-day form uses key 0x00. The list form defaults to 0x01 and the newer form
        // defaults to 0x02.
        return generalSendBytes(WEATHER_INFO_ID, (byte) 0x00, weatherBytes);
    }

    //多天天气
    public static byte[] sendWeatherInfo(final List<NetWeatherBean.DayWeatherBean> list, final String time_text) {
        // Delegates to the list form with key 0x01.
        return sendWeatherInfo(list, time_text, (byte) 0x01);
    }

    //多天天气，每天5字节
    public static byte[] sendWeatherInfo(final List<NetWeatherBean.DayWeatherBean> list,
                                         final String time_text,
                                         final byte weather_code) {
        LogUtils.w("发送天气信息指令2");
        byte[] values;
        if (time_text != null) {
            values = time_text.getBytes();
        } else {
            values = new byte[]{};
        }
        // The payload is one count byte, five bytes per day, then the text at the very end. Three
        // days and a 5-byte text give 1 + 15 + 5 = 21 bytes.
        byte[] weatherBytes = new byte[values.length + 1 + list.size() * 5];
        try {
            // Only the low 8 bits of the list size fit in the count byte.
            weatherBytes[0] = (byte) list.size();
            for (int i = 0; i < list.size(); i++) {
                final NetWeatherBean.DayWeatherBean dayWeatherBean = list.get(i);
                // b has room for 10 bytes, but only the first 5 are filled and copied.
                final byte[] b = new byte[10];
                String[] split = dayWeatherBean.getDate().split("-");
                final int curYear = Integer.parseInt(split[0]);
                final int curMonth = Integer.parseInt(split[1]);
                final int curDay = Integer.parseInt(split[2]);
                b[0] = (byte) (((curYear - 2000) << 1) + ((curMonth & 0x0F) >> 3));
                b[1] = (byte) (((curMonth & 0x07) << 5) + (curDay & 0x1F));
                b[2] = (byte) dayWeatherBean.getWeatherCode();

                // The maximum is rounded up and the minimum down, so 21.3 and 14.8 become 22 and
                // 14.
                int tempMax = (int) Math.ceil(dayWeatherBean.getTempMax());
                if (tempMax > 0) {
                    b[3] = (byte) ((tempMax & 0x3f) | 0x40);
                } else {
                    b[3] = (byte) (Math.abs(tempMax) & 0x3f);
                }

                int tempMin = (int) Math.floor(dayWeatherBean.getTempMin());
                // When rounding leaves the maximum and minimum equal, the minimum is lowered by
                // one so the two differ; 20.0 and 20.0 become 20 and 19.
                if (tempMax == tempMin) {
                    tempMin -= 1;
                }

                if (tempMin > 0) {
                    b[4] = (byte) ((tempMin & 0x3f) | 0x40);
                } else {
                    b[4] = (byte) (Math.abs(tempMin) & 0x3f);
                }
                // Day i occupies payload bytes 1+5i through 5+5i.
                System.arraycopy(b, 0, weatherBytes, i * 5 + 1, 5);
            }
            // The text fills the last bytes. If any day fails to parse, the exception skips the
            // remaining days and this copy, leaving those bytes zero.
            System.arraycopy(values, 0, weatherBytes, weatherBytes.length - values.length, values.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return generalSendBytes(WEATHER_INFO_ID, weather_code, weatherBytes);
    }

    //新版本天气接口
    public static byte[] sendNewWeatherInfo(final NetWeatherBean.DayWeatherBean dayWeatherBean,
                                            final String time_text) {
        // Delegates with 0x02 as the key byte.
        return sendNewWeatherInfo(dayWeatherBean, time_text, (byte) 0x02);
    }

    //新版本天气接口
    public static byte[] sendNewWeatherInfo(final NetWeatherBean.DayWeatherBean dayWeatherBean,
                                            final String time_text, byte command_id) {
        LogUtils.w("发送天气信息指令3");
        byte[] values;
        if (time_text != null) {
            values = time_text.getBytes();
        } else {
            values = new byte[]{};
        }
        // There are 16 fixed bytes: date 0-1, weather code 2, air 3, current, max and min
        // temperature 4-6, pressure 7-8, humidity 9, wind speed 10, wind direction 11-12,
        // visibility 13-14, and rain chance as a percentage in byte 15 (0.35 gives 35). The text
        // follows.
        byte[] weatherBytes = new byte[values.length + 16];
        try {
            String[] split = dayWeatherBean.getDate().split("-");
            final int curYear = Integer.parseInt(split[0]);
            final int curMonth = Integer.parseInt(split[1]);
            final int curDay = Integer.parseInt(split[2]);
            weatherBytes[0] = (byte) (((curYear - 2000) << 1) + ((curMonth & 0x0F) >> 3));
            weatherBytes[1] = (byte) (((curMonth & 0x07) << 5) + (curDay & 0x1F));
            weatherBytes[2] = (byte) dayWeatherBean.getWeatherCode();
            // The air byte stays 0 when there is no pollution data.
            if (dayWeatherBean.getAirPollution() != null) {
                weatherBytes[3] = dayWeatherBean.getAirPollution().getAir();
            }

            // The current temperature uses the same flag-and-magnitude byte as the other
            // temperatures and needs no rounding.
            if (dayWeatherBean.getTemperature() > 0) {
                weatherBytes[4] = (byte) ((dayWeatherBean.getTemperature() & 0x3f) | 0x40);
            } else {
                weatherBytes[4] = (byte) (Math.abs(dayWeatherBean.getTemperature()) & 0x3f);
            }

            int tempMax = (int) Math.ceil(dayWeatherBean.getTempMax());
            if (tempMax > 0) {
                weatherBytes[5] = (byte) ((tempMax & 0x3f) | 0x40);
            } else {
                weatherBytes[5] = (byte) (Math.abs(tempMax) & 0x3f);
            }

            int tempMin = (int) Math.floor(dayWeatherBean.getTempMin());
            if (tempMax == tempMin) {
                tempMin -= 1;
            }

            if (tempMin > 0) {
                weatherBytes[6] = (byte) ((tempMin & 0x3f) | 0x40);
            } else {
                weatherBytes[6] = (byte) (Math.abs(tempMin) & 0x3f);
            }

            {
                // Ground-level pressure is truncated toward zero and only its low 16 bits are
                // kept.
                int pressure = (int) dayWeatherBean.getGrndLevel();
                weatherBytes[7] = (byte) ((pressure & 0xff00) >> 8);
                weatherBytes[8] = (byte) (pressure & 0x00ff);
            }
            // Humidity and wind speed are truncated to int and reduced to their low 8 bits.
            weatherBytes[9] = (byte) ((int) dayWeatherBean.getHumidity() & 0xff);
            weatherBytes[10] = (byte) ((int) dayWeatherBean.getWindSpeed() & 0xff);
            {
                // Wind direction is sent as 16 bits; 270 degrees gives 01 0E.
                int degree = (int) dayWeatherBean.getWindDeg();
                weatherBytes[11] = (byte) ((degree & 0xff00) >> 8);
                weatherBytes[12] = (byte) (degree & 0x00ff);
            }

            {
                int value = dayWeatherBean.getVisibility();
                weatherBytes[13] = (byte) ((value & 0xff00) >> 8);
                weatherBytes[14] = (byte) (value & 0x00ff);
            }

            //降雨概率
            weatherBytes[15] = (byte) ((int) (dayWeatherBean.getRainPop() * 100f) & 0xff);

            // The text starts right after the 16 fixed bytes.
            System.arraycopy(values, 0, weatherBytes, 16, values.length);
        } catch (Exception e) {
        }
        // Any exception above leaves the rest of the payload zero without logging, and a frame is
        // still built. The parameter named command_id goes into the key byte, while
        // WEATHER_INFO_ID fills the command byte.
        return generalSendBytes(WEATHER_INFO_ID, command_id, weatherBytes);
    }

    /**
     * 睡眠设置
     */
    public static byte[] sendSleepSetting(SleepSettingBean sleepSettingBean) {
        WriteLogUtils.initWrite("发送设置睡眠指令");
        // Five bytes: the switch, then start and end as minutes since midnight in two big-endian
        // bytes each. 22:30 gives 1350, sent as 05 46.
        int length = 2 + 3;
        byte[] bytes = new byte[length];
        bytes[0] = (byte) sleepSettingBean.getPowerSwitch();
        int start_min = sleepSettingBean.getStartHour() * 60 + sleepSettingBean.getStartMinute();
        int end_min = sleepSettingBean.getEndHour() * 60 + sleepSettingBean.getEndMinute();
        bytes[1] = (byte) (start_min >> 8);
        bytes[2] = (byte) (start_min & 0xff);
        bytes[3] = (byte) (end_min >> 8);
        bytes[4] = (byte) (end_min & 0xff);
        return generalSendBytes(SETTING_ID, SETTING_SLEEP_MONITOR, bytes);

    }

    /**
     * 同步系统时间
     */
    public static byte[] sendSystemTime() {
        LogUtils.w("");
        WriteLogUtils.initWrite("发送设置时间指令");
        // Calendar.getInstance uses the phone's default time zone. MONTH is zero-based, hence the
        // +1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Packs a 6-bit year offset, 4-bit month, 5-bit day, 5-bit hour, 6-bit minute and 6-bit
        // second into exactly 32 bits. For example, 2024-03-15 14:37:09 gives 60 DE E9 49. The
        // 6-bit year field holds offsets 0 to 63.
        byte[] values = new byte[]{
                (byte) (((year - 2000) << 2) + ((month & 0xff) >> 2)),
                (byte) (((month & 0x03) << 6) + (day << 1) + (hour >> 4)),
                (byte) (((hour & 0x0F) << 4) + (minute >> 2)),
                (byte) (((minute & 0x03) << 6) + second)
        };
        return generalSendBytes(SETTING_ID, SETTING_SYNC_TIME, values);
    }

    //恢复出厂设置
    public static byte[] sendRestoreFactory() {
        WriteLogUtils.initWrite("发送恢复出厂指令");
        return generalSendBytes(SETTING_ID, SETTING_RESTORE_FACTORY, new byte[]{});
    }

    //佩戴方式
    public static byte[] sendWearing(int wearing) {
        WriteLogUtils.initWrite("发送设置佩戴方式指令");
        return generalSendBytes(SETTING_ID, SETTING_WEARING, new byte[]{(byte) wearing});
    }

    //绑定设备
    public static byte[] sendBindDevice(byte[] values) {
        WriteLogUtils.initWrite("发送绑定设备指令");
        // The bind payload is passed through unchanged under key 0x00; unbinding uses key 0x01
        // with nothing.
        return generalSendBytes(BIND_DEVICE_ID, (byte) 0x00, values);
    }

    //解绑设备
    public static byte[] sendUnbindDevice() {
        WriteLogUtils.initWrite("发送解绑设备指令");
        return generalSendBytes(BIND_DEVICE_ID, (byte) 0x01, new byte[]{});
    }

    /**
     * 心率自动测量
     */
    public static byte[] sendHrAutoTestSetting(HrAutoTestBean hrAutoTestBean) {
        WriteLogUtils.initWrite("发送设置心率自动测量指令");
        // Start and end are minutes since midnight, as in the sleep setting.
        int start_min = hrAutoTestBean.getStartHour() * 60 + hrAutoTestBean.getStartMinute();
        int end_min = hrAutoTestBean.getEndHour() * 60 + hrAutoTestBean.getEndMinute();
        // Eight bytes: switch, a zero byte, the 16-bit repeat cycle, then 16-bit start and end
        // minutes.
        byte[] values = new byte[]{
                (byte) hrAutoTestBean.getPowerSwitch(),
                (byte) 0x00,
                (byte) (hrAutoTestBean.getRepeatCycle() >> 8),
                (byte) (hrAutoTestBean.getRepeatCycle() & 0xff),
                (byte) (start_min >> 8),
                (byte) (start_min & 0xff),
                (byte) (end_min >> 8),
                (byte) (end_min & 0xff)
        };
        return generalSendBytes(SETTING_ID, SETTING_HEART_RATE_AUTO_TEST, values);
    }

    /**
     * 设置时区
     *
     * @param timeZone 时区偏移，负数表示西区
     */
    public static byte[] setTimeZone(int timeZone) {
        LogUtils.w("" + timeZone);
        WriteLogUtils.initWrite("发送设置时区指令");
        // Sends a sign byte (1 for negative) then the magnitude in one byte; -5 gives 01 05 and +8
        // gives 00 08.
        byte sign = (byte) (timeZone >= 0 ? 0 : 1);
        return generalSendBytes(TIME_ZONE_ID, (byte) 0x00, new byte[]{sign, (byte) Math.abs(timeZone)});
    }

    //久坐提醒
    public static byte[] sendSedentaryRemind(SedentaryRemindBean sedentaryRemindBean) {
        WriteLogUtils.initWrite("");
        // Eight one-byte fields in this order: DND switch, power switch, a zero byte, threshold,
        // time, start hour, end hour and the repeat byte as returned.
        byte[] values = new byte[]{
                (byte) sedentaryRemindBean.getDndSwitch(),
                (byte) sedentaryRemindBean.getPowerSwitch(),
                (byte) 0x00,
                (byte) sedentaryRemindBean.getThreshold(),
                (byte) sedentaryRemindBean.getTime(),
                (byte) sedentaryRemindBean.getStartHour(),
                (byte) sedentaryRemindBean.getEndHour(),
                sedentaryRemindBean.getRepeat()
        };
        return generalSendBytes(SETTING_ID, SETTING_SEDENTARY_REMIND, values);
    }

    /**
     * 消息推送
     */
    public static byte[] sendMsg(int msgId, long time, String appName, String title, String content) {
        LogUtils.i("发送消息推送指令 appName: " + appName + "  title: " + title + "  content: " + content);
        byte[] appBytes = appName.getBytes(StandardCharsets.UTF_8);
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int appLen = appBytes.length;
        int titleLen = titleBytes.length;
        int contentLen = contentBytes.length;
        // The default payload budget is the negotiated MTU minus 12.
        int maxLen = MBleManager.getInstance().getPeripheralMtu() - 12;
        // When device features are known, platform 7 raises the budget to 503. Platforms 1 and 2
        // keep the MTU budget but cap the content at 300 bytes, the app name at 50 and the title
        // at 30. Without feature data the default applies.
        if (AppConfig.getInstance().getDeviceFun() != null) {
            if (AppConfig.getInstance().getDeviceFun().getPlatform() == 7) {
                maxLen = 503;
            } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 1
                    || AppConfig.getInstance().getDeviceFun().getPlatform() == 2) {
                contentLen = Math.min(contentBytes.length, 300);
                appLen = Math.min(appBytes.length, 50);
                titleLen = Math.min(titleBytes.length, 30);
            }
        }
        // The fixed head is 10 bytes (message id 2, time 4, app length 1, title length 1, content
        // length 2) plus the app name and title.
        int headLen = appLen + 10 + titleLen;
        // When the head alone exceeds the budget there is no room for a frame, and null is
        // returned, so callers must check before writing.
        if (maxLen < headLen) {
            return null;
        }
        int totalLen = headLen + contentLen;
        // Content is cut to fill the budget exactly; otherwise the array is sized to the true
        // total. With a budget of 235, a 10-byte app, a 20-byte title and 300 bytes of content,
        // the head is 40, the content is cut to 195 and the payload is 235 bytes.
        if (totalLen > maxLen) {
            // 内容超长时截断
            contentLen = maxLen - headLen;
        } else {
            maxLen = totalLen;
        }
        // The copies below use the capped lengths, so capped names and titles lose their trailing
        // bytes.
        byte[] values = new byte[maxLen];
        values[0] = (byte) (msgId >> 8);
        values[1] = (byte) (msgId & 0xff);
        // Only the low 32 bits of the time are sent, big-endian.
        values[2] = (byte) (time >> 24);
        values[3] = (byte) (time >> 16);
        values[4] = (byte) (time >> 8);
        values[5] = (byte) (time & 0xff);
        values[6] = (byte) appLen;
        System.arraycopy(appBytes, 0, values, 7, appLen);
        values[appLen + 7] = (byte) titleLen;
        System.arraycopy(titleBytes, 0, values, appLen + 8, titleLen);
        values[appLen + 8 + titleLen] = (byte) (contentLen >> 8);
        values[appLen + 9 + titleLen] = (byte) (contentLen & 0xff);
        // maxLen - headLen equals contentLen in both branches above, so the copy length matches
        // the declared content length.
        System.arraycopy(contentBytes, 0, values, headLen, maxLen - headLen);
        return generalSendBytes(MSG_PUSH_ID, (byte) 0x00, values);
    }

    /**
     * 消息推送（新协议）
     */
    public static byte[] sendMsgNewProtocol(int msgId, int msgType, long time, String appName, String title, String content) {
        LogUtils.i("发送消息推送指令 appName: " + appName + "  title: " + title + "  content: " + content);
        byte[] appBytes = appName.getBytes(StandardCharsets.UTF_8);
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int appLen = appBytes.length;
        int titleLen = titleBytes.length;
        int contentLen = contentBytes.length;
        // The budget does not depend on the MTU: it is 199 for platform 10 and 503 otherwise.
        // Device features must already be loaded, since getDeviceFun is used without a null check.
        int maxLen;
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            maxLen = 199;
        } else {
            maxLen = 503;
        }
        // A title too long for the frame is cut so that the head still fits.
        titleLen = Math.min(titleLen, maxLen - 11 - appLen);
        // The head is 11 bytes because this protocol adds the msgType byte at index 6, shifting
        // the app and title fields one place right of sendMsg's layout.
        int headLen = appLen + 11 + titleLen;
        int totalLen = headLen + contentLen;
        // Truncation and sizing follow sendMsg: content is cut to fit, or the array shrinks to the
        // real total.
        if (totalLen > maxLen) {
            // 内容超长时截断
            contentLen = maxLen - headLen;
        } else {
            maxLen = totalLen;
        }
        byte[] values = new byte[maxLen];
        values[0] = (byte) (msgId >> 8);
        values[1] = (byte) (msgId & 0xff);
        values[2] = (byte) (time >> 24);
        values[3] = (byte) (time >> 16);
        values[4] = (byte) (time >> 8);
        values[5] = (byte) (time & 0xff);
        values[6] = (byte) msgType;
        values[7] = (byte) appLen;
        System.arraycopy(appBytes, 0, values, 8, appLen);
        values[appLen + 8] = (byte) titleLen;
        System.arraycopy(titleBytes, 0, values, appLen + 9, titleLen);
        values[appLen + 9 + titleLen] = (byte) (contentLen >> 8);
        values[appLen + 10 + titleLen] = (byte) (contentLen & 0xff);
        System.arraycopy(contentBytes, 0, values, headLen, maxLen - headLen);
        return generalSendBytes(MSG_PUSH_ID, (byte) 0x00, values);
    }

    //删除消息
    public static byte[] sendDeleteMsg(int msgId) {
        LogUtils.w("");
        WriteLogUtils.initWrite("发送删除消息指令");
        // The message id is sent as two big-endian bytes, the same form sendMsg used.
        return generalSendBytes(MSG_PUSH_ID, (byte) 0x01, new byte[]{(byte) (msgId >> 8), (byte) (msgId & 0xff)});
    }

    //设置表盘
    public static byte[] setWatchFace(String faceCode) {
        LogUtils.e("" + faceCode);
        WriteLogUtils.initWrite("发送设置表盘指令");
        // The face code string is decoded by HexUtil.hexStringToBytes and sent unchanged.
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x03, HexUtil.hexStringToBytes(faceCode));
    }

    //设置自定义表盘
    public static byte[] setCustomWatchFace(CustomizeWatchFaceBean faceBean) {
        LogUtils.e("");
        WriteLogUtils.initWrite("发送设置自定义表盘指令");
        // Eleven bytes: a 2-byte face code, then X, Y and colour as 16-bit big-endian values,
        // followed by above-time, below-time and background-update bytes. The code must decode to
        // at least 2 bytes or arraycopy throws; extra bytes are ignored.
        byte[] values = new byte[11];
        System.arraycopy(HexUtil.hexStringToBytes(faceBean.getFaceCode()), 0, values, 0, 2);
        values[2] = (byte) (faceBean.getTimeX() >> 8);
        values[3] = (byte) (faceBean.getTimeX() & 0xff);
        values[4] = (byte) (faceBean.getTimeY() >> 8);
        values[5] = (byte) (faceBean.getTimeY() & 0xff);
        values[6] = (byte) (faceBean.getColor() >> 8);
        values[7] = (byte) (faceBean.getColor() & 0xff);
        values[8] = (byte) faceBean.getAboveTime();
        values[9] = (byte) faceBean.getBelowTime();
        values[10] = (byte) faceBean.getBgUpdate();
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x05, values);
    }

    //设置自定义表盘（8字节表盘编号）
    public static byte[] setCustomWatchFace8(CustomizeWatchFaceBean faceBean) {
        LogUtils.e("" + JsonUtils.toJson(faceBean));
        // Same fields as setCustomWatchFace with an 8-byte face code, which shifts every later
        // field by 6 to give 17 bytes. Both use key 0x05 and differ only in payload length.
        byte[] values = new byte[17];
        System.arraycopy(HexUtil.hexStringToBytes(faceBean.getFaceCode()), 0, values, 0, 8);
        values[8] = (byte) (faceBean.getTimeX() >> 8);
        values[9] = (byte) (faceBean.getTimeX() & 0xff);
        values[10] = (byte) (faceBean.getTimeY() >> 8);
        values[11] = (byte) (faceBean.getTimeY() & 0xff);
        values[12] = (byte) (faceBean.getColor() >> 8);
        values[13] = (byte) (faceBean.getColor() & 0xff);
        values[14] = (byte) faceBean.getAboveTime();
        values[15] = (byte) faceBean.getBelowTime();
        values[16] = (byte) faceBean.getBgUpdate();
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x05, values);
    }

    //获取手表支持的表盘
    public static byte[] getFaceCode() {
        WriteLogUtils.initWrite("发送获取手表支持的表盘指令");
        // The watch-face queries use WATCH_FACE_ID with key 0x01 for supported faces and 0x04 for
        // custom face info.
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x01, new byte[]{});
    }

    //获取自定义表盘信息
    public static byte[] getCustomizeFaceInfo() {
        WriteLogUtils.initWrite("发送获取自定义表盘信息指令");
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x04, new byte[]{});
    }

    //24小时制
    public static byte[] set24Hour(int is24Hour) {
        WriteLogUtils.initWrite("发送设置24小时指令");
        return generalSendBytes(SETTING_ID, SETTING_24_HOUR, new byte[]{(byte) is24Hour});
    }

    public static byte[] setCarousel(int carousel) {
        return generalSendBytes(SETTING_ID, SETTING_CAROUSEL, new byte[]{(byte) carousel});
    }

    public static byte[] getOtaUniqueCode() {
        // The OTA_INFO_ID keys run 0x00 to 0x03: unique code, product code, sending version info,
        // and device OTA status.
        return generalSendBytes(OTA_INFO_ID, (byte) 0x00, new byte[]{});
    }

    public static byte[] getOtaProductCode() {
        return generalSendBytes(OTA_INFO_ID, (byte) 0x01, new byte[]{});
    }

    public static byte[] sendVersionInfo(byte[] versionInfo) {
        // The version bytes are forwarded unchanged as the payload.
        return generalSendBytes(OTA_INFO_ID, (byte) 0x02, versionInfo);
    }

    public static byte[] getDeviceOtaStatus() {
        return generalSendBytes(OTA_INFO_ID, (byte) 0x03, new byte[]{});
    }

    public static byte[] getQrCodeInfo() {
        // Key 0x00 reads the QR code info and key 0x01 resets it with a one-byte type.
        return generalSendBytes(QR_CODE_ID, (byte) 0x00, new byte[]{});
    }

    public static byte[] resetQrCode(int type) {
        return generalSendBytes(QR_CODE_ID, (byte) 0x01, new byte[]{(byte) type});
    }

    /**
     * 发送系统版本
     */
    public static byte[] sendSystemVersion(final int version) {
        // Three bytes: the version's low byte followed by two zero bytes.
        byte[] bytes2 = new byte[3];
        bytes2[0] = (byte) version;
        return generalSendBytes((byte) 0x10, (byte) 0x00, bytes2);
    }


    /**
     * 设置SOS信息
     *
     * @param contact   紧急联系人
     * @param phone_num 紧急联系人电话号码
     */
    public static byte[] sendSosInfo(final String contact, final String phone_num) {
        byte[] bytes1 = contact.getBytes(StandardCharsets.UTF_8);
        byte[] bytes2 = phone_num.getBytes(StandardCharsets.UTF_8);

        int len1 = bytes1.length;
        int len2 = bytes2.length;

        // Two length-prefixed UTF-8 strings, contact first and phone number second. Each length is
        // one byte, so each string must encode to fewer than 256 bytes to be described correctly.
        byte[] bytes = new byte[len1 + len2 + 2];
        // 紧急联系人
        bytes[0] = (byte) len1;
        System.arraycopy(bytes1, 0, bytes, 1, len1);

        // 电话号码
        bytes[len1 + 1] = (byte) len2;
        System.arraycopy(bytes2, 0, bytes, len1 + 2, len2);

        return generalSendBytes(SETTING_ID, SETTING_SOS_KEY, bytes);
    }

    // 系统电量信息
    public static byte[] requestBattery() {
        return generalSendBytes(BATTERY_ID, (byte) 0x00, new byte[]{});
    }

    public static byte[] getPowerSavingMode() {
        // Power saving is read with key 0x02 and no payload, and written with key 0x04 and a 1 or
        // 0 byte.
        return generalSendBytes(BATTERY_ID, (byte) 0x02);
    }

    public static byte[] setPowerSavingMode(boolean res) {
        return generalSendBytes(BATTERY_ID, (byte) 0x04, new byte[]{(byte) (res ? 1 : 0)});
    }

    /**
     * 通话状态
     *
     * @param callStatus
     * @param name
     * @param phoneNumber
     */
    public static byte[] sendPhoneCallState(final int callStatus, final String name, final String phoneNumber) {
        String s1;
        // The name is cut to 30 chars and the number to 20 chars before encoding. These limits
        // count chars, not bytes, so on Android's UTF-8 default the name can still take up to 90
        // bytes.
        if (name.length() > 30) {
            s1 = name.substring(0, 30);
        } else {
            s1 = name;
        }
        String s2;
        if (phoneNumber.length() > 20) {
            s2 = phoneNumber.substring(0, 20);
        } else {
            s2 = phoneNumber;
        }

        byte[] bytes1 = s1.getBytes();
        // US-ASCII encoding replaces any non-ASCII character in the number with '?'.
        byte[] bytes2 = s2.getBytes(StandardCharsets.US_ASCII);

        // Layout: call status, name length, name bytes, number length, number bytes.
        byte[] bytes3 = new byte[bytes1.length + 3 + bytes2.length];
        bytes3[0] = (byte) callStatus;
        bytes3[1] = (byte) bytes1.length;
        System.arraycopy(bytes1, 0, bytes3, 2, bytes1.length);
        bytes3[bytes1.length + 2] = (byte) bytes2.length;
        System.arraycopy(bytes2, 0, bytes3, bytes1.length + 3, bytes2.length);

        return generalSendBytes(PHONE_CALL_ID, (byte) 0x00, bytes3);
    }


    //全天勿扰
    public static byte[] requestAllDayDND() {
        // Reads the all-day DND state with key 0x34; sendAllDayDND writes it under
        // SETTING_ALL_DAY_DND.
        return generalSendBytes(SETTING_ID, (byte) 0x34, new byte[]{});
    }

    public static byte[] sendAllDayDND(final int isOpen) {
        return generalSendBytes(SETTING_ID, SETTING_ALL_DAY_DND, new byte[]{(byte) isOpen});
    }

    /**
     * 设置勿扰
     */
    public static byte[] setDND(DNDRaiseBean dndRaiseBean) {
        WriteLogUtils.initWrite("发送设置勿扰指令");
        // Five bytes: the switch, then start and end times as two big-endian bytes each.
        byte[] values = new byte[]{
                (byte) dndRaiseBean.getPowerSwitch(),
                (byte) (dndRaiseBean.getStartTime() >> 8),
                (byte) (dndRaiseBean.getStartTime() & 0xFF),
                (byte) (dndRaiseBean.getEndTime() >> 8),
                (byte) (dndRaiseBean.getEndTime() & 0xFF)
        };
        return generalSendBytes(SETTING_ID, SETTING_DND, values);
    }

    /*运动联动设置*/
    public static byte[] settingSportLinkage(final int type, final int model) {
        // Sends the sport type and linkage mode as one byte each under SPORTS_DATA_ID.
        return generalSendBytes(SPORTS_DATA_ID, (byte) 0x0D, new byte[]{(byte) type, (byte) model});
    }

    /*请求所有运动联动*/
    public static byte[] requestSportLinkageType() {
        return generalSendBytes(SPORTS_DATA_ID, (byte) 0x15, new byte[]{});
    }

    public static byte[] getAlarm() {
        WriteLogUtils.initWrite("发送请求闹钟指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x08, new byte[]{});
    }

    //设置闹钟
    public static byte[] setAlarm(AlarmBean alarmBean) {
        WriteLogUtils.initWrite("发送设置闹钟指令");
        // The payload is 2 header bytes plus 5 per active alarm, and getAlarmList must hold at
        // least getCurrentNum entries. Max and current counts share byte 0 as two nibbles, so each
        // must be below 16.
        byte[] values = new byte[alarmBean.getCurrentNum() * 5 + 2];
        values[0] = (byte) ((alarmBean.getMaxNum() << 4) + alarmBean.getCurrentNum());
        values[1] = (byte) ((alarmBean.getRingModeNum()<< 4) + alarmBean.getRingNum());
        for (int j = 0; j < alarmBean.getCurrentNum(); j++) {
           AlarmBean.Alarm alarm = alarmBean.getAlarmList().get(j);
            // Each alarm takes 5 bytes: hour, minute, repeat, ring mode and ring as nibbles, then
            // power in bit 6, action in bits 4-5 and index in bits 0-3. For example, 7:30, repeat
            // 0x1F, mode 1, ring 2, on, action 0 and index 3 gives 07 1E 1F 12 43.
            values[5 * j + 2] = (byte) alarm.getHour();
            values[5 * j + 3] = (byte) alarm.getMinute();
            values[5 * j + 4] = (byte) alarm.getRepeat();
            values[5 * j + 5] = (byte) ((alarm.getRingMode()<<4) + alarm.getRing());
            values[5 * j + 6] = (byte) ((alarm.getPowerSwitch() << 6) + (alarm.getAction() << 4) + alarm.getIndex());
        }
        return generalSendBytes(SETTING_ID, SETTING_ALARM, values);
    }

    /**
     * 设置单位
     *
     * @param unitType  单位类型
     * @param unitValue 单位值
     * @return
     */
    public static byte[] setUnit(int unitType, int unitValue) {
        // Unit type and value go out as one byte each.
        return generalSendBytes(SETTING_ID, SETTING_UNIT, new byte[]{(byte) unitType, (byte) unitValue});
    }

    /**
     * Acid:获取二维码
     */
    public static byte[] getAcidQrCodeInfo() {
        return generalSendBytes(ACID_CODE_ID, (byte) 0x00, new byte[]{});
    }

    /**
     * Acid:重置二维码
     */
    public static byte[] resetAcidQrCode() {
        return generalSendBytes(ACID_CODE_ID, (byte) 0x01, new byte[]{});
    }

    //获取支持事件类型
    public static byte[] getSupportEventReminder() {
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x00, new byte[]{});
    }

    //事件提醒参数
    public static byte[] getEventReminder(byte[] struct) {
        // The struct bytes are forwarded unchanged under key 0x01.
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x01, struct);
    }

    //属性设置
    public static byte[] setProfile(int pro) {
        return generalSendBytes(SETTING_ID, SETTING_PROFILE, new byte[]{(byte) pro});
    }

    //发送事件提醒
    public static byte[] sendEventReminder(EventReminderBean bean) {
        // Eleven bytes: a 4-byte big-endian type, one repeat/enabled byte, then three hour/minute
        // pairs.
        byte[] values = new byte[11];

        values[0] = (byte) ((bean.getType() >> 24) & 0xff);
        values[1] = (byte) ((bean.getType() >> 16) & 0xff);
        values[2] = (byte) ((bean.getType() >> 8) & 0xff);
        values[3] = (byte) (bean.getType() & 0xff);

        // Bit 0 of the repeat byte is replaced by the enabled flag, so repeat 0x7F gives 0x7F when
        // enabled and 0x7E when disabled.
        values[4] = (byte) ((bean.getRepeat() & 0xFE) + (bean.isEnabled() ? 1 : 0));

        // Times are minutes of the day, and 450 gives 07 1E. Only the first three entries are
        // sent; unused slots are FF FF.
        for (int i = 0; i < 3; i++) {
            if (i < bean.getTimeList().size()) {
                values[5 + i * 2] = (byte) (bean.getTimeList().get(i) / 60);
                values[6 + i * 2] = (byte) (bean.getTimeList().get(i) % 60);
            } else {
                values[5 + i * 2] = (byte) 0xFF;
                values[6 + i * 2] = (byte) 0xFF;
            }
        }
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x02, values);
    }

    //删除事件提醒
    public static byte[] sendDeleteEventReminder(int type) {
        // The type is sent as a 32-bit big-endian value, matching bytes 0-3 of sendEventReminder.
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x03, new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type});
    }

    //获取产品信息
    public static byte[] getProductId() {
        return generalSendBytes(PRODUCT_ID, (byte) 0x00, new byte[]{});
    }


    //获取设备名称版本
    public static byte[] getDeviceNameVersion() {
        return generalSendBytes(SETTING_ID, SETTING_DEVICE_INFO_KEY);
    }

    //发送阿里云连接状态
    public static byte[] sendAliIotStatus(int status) {
        return generalSendBytes(NAVIGATION_ID, (byte) 0x00, new byte[]{(byte) status});
    }

    //在线OTA：请求OTA信息
    public static byte[] requestOTAInfo() {
        return generalSendBytes(COMMAND_ID_OTA_NEW, (byte) 0x01);
    }

    //请求开始OTA
    public static byte[] requestStartOTA() {
        return generalSendBytes(COMMAND_ID_OTA_NEW, (byte) 0x02, new byte[]{});
    }

    /**
     * 用户昵称
     */
    public static byte[] settingUserName() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no stored profile the name is empty, so the payload is a single zero byte.
        String userName = "";
        if (userInfoBean != null) {
            LogUtils.e("" + userInfoBean.getNickname());
            userName = userInfoBean.getNickname();
        }
        byte[] bytes2 = userName.getBytes(StandardCharsets.UTF_8);
        int len2 = bytes2.length;
        // The one-byte prefix limits the encoded name to 255 bytes.
        byte[] bytes = new byte[len2 + 1];
        bytes[0] = (byte) len2;
        System.arraycopy(bytes2, 0, bytes, 1, len2);
        return generalSendBytes(SETTING_ID, SETTING_USER_NAME_KEY, bytes);
    }


    /**
     * 发送收款码类型
     */
    public static byte[] sendPaymentCode(final int type, final String qrCodeData) {

        byte[] values;
        // A null or empty string gives length 0 and no data. The layout is type, 16-bit big-endian
        // length, then the UTF-8 data.
        if (TextUtils.isEmpty(qrCodeData)) {
            values = new byte[]{};
        } else {
            values = qrCodeData.getBytes(StandardCharsets.UTF_8);
        }

        byte[] bytes = new byte[3 + values.length];
        bytes[0] = (byte) type;
        bytes[1] = (byte) ((0xFF00 & values.length) >> 8);
        bytes[2] = (byte) (0x00FF & values.length);
        if (values.length > 0) {
            System.arraycopy(values, 0, bytes, 3, values.length);
        }
        return generalSendBytes(SETTING_ID, KEY_SETTING_PAYMENT_CODE, bytes);
    }

    /**
     * 请求喝水提醒参数
     */
    public static byte[] requestDrinkReminder() {
        return generalSendBytes(COMMAND_ID_DRINK_REMINDER, (byte) 0x00);
    }

    public static byte[] settingDrinkWater(DrinkWaterBean drinkWaterBean) {
        LogUtils.e("" + drinkWaterBean.toString());
        // Six bytes: lunch-break flag, switch, interval in 15-minute units (60 gives 4, and any
        // remainder is dropped), start, end and repeat.
        return generalSendBytes(SETTING_ID, KEY_SETTING_DRINK_WATER, new byte[]{(byte) drinkWaterBean.getLunchBreak()
                , (byte) drinkWaterBean.getSwitchCtr(), (byte) (drinkWaterBean.getTime() / 15)
                , (byte) drinkWaterBean.getStartTime(), (byte) drinkWaterBean.getEndTime(), (byte) drinkWaterBean.getRepeat()});
    }

    /**
     * 请求FM数据分包大小
     */
    public static byte[] requestFmMtu() {
        return generalSendBytes(COMMAND_ID_REQUEST_FM_MTU, (byte) 0x06, new byte[]{});
    }

    public static byte[] requestSocialCodeSupport() {
        return generalSendBytes(SETTING_ID, KEY_SETTING_SOCIAL_SUPPORT_CODE, new byte[]{});
    }

    public static byte[] requestPayalCodeSupport() {
        return generalSendBytes(SETTING_ID, KEY_SETTING_PAYLA_SUPPORT_CODE, new byte[]{});
    }

    //发送收款码类型
    public static byte[] sendSocialCode(final int type, final String qrCodeData) {
        // Same layout as sendPaymentCode, but under KEY_SETTING_SOCIAL_CODE.
        LogUtils.e("sendSocialCode====" + type);
        byte[] values;
        if (TextUtils.isEmpty(qrCodeData)) {
            values = new byte[]{};
        } else {
            values = qrCodeData.getBytes(StandardCharsets.UTF_8);
        }

        byte[] bytes = new byte[3 + values.length];
        bytes[0] = (byte) type;
        bytes[1] = (byte) ((0xFF00 & values.length) >> 8);
        bytes[2] = (byte) (0x00FF & values.length);
        if (values.length > 0) {
            System.arraycopy(values, 0, bytes, 3, values.length);
        }
        return generalSendBytes(SETTING_ID, KEY_SETTING_SOCIAL_CODE, bytes);
    }

    //健康形状
    public static byte[] sendFunctionSetting(HealthyShapeBean healthyShapeBean) {
        byte[] values = new byte[8];
        // Each health item takes two bits: its config switch in the even bit and its hidden switch
        // in the next odd bit. Byte 0 holds hr, bo, pre and bs; byte 1 holds bl, ua, ecg and bp.
        // Values other than 0 or 1 carry into neighbouring bits.
        values[0] = (byte) (((healthyShapeBean.getHrConfigSwitch()) << 0) + (healthyShapeBean.getHrHiddenSwitch() << 1)
                + ((healthyShapeBean.getBoConfigSwitch()) << 2) + (healthyShapeBean.getBoHiddenSwitch() << 3)
                + ((healthyShapeBean.getPreConfigSwitch()) << 4) + (healthyShapeBean.getPreHiddenSwitch() << 5)
                + ((healthyShapeBean.getBsConfigSwitch()) << 6) + (healthyShapeBean.getBsHiddenSwitch() << 7));
        values[1] = (byte) (((healthyShapeBean.getBlConfigSwitch()) << 0) + (healthyShapeBean.getBlHiddenSwitch() << 1)
                + ((healthyShapeBean.getUaConfigSwitch()) << 2) + (healthyShapeBean.getUaHiddenSwitch() << 3)
                + ((healthyShapeBean.getEcgConfigSwitch()) << 4) + (healthyShapeBean.getEcgHiddenSwitch() << 5)
                + ((healthyShapeBean.getBpConfigSwitch()) << 6) + (healthyShapeBean.getBpHiddenSwitch() << 7));
        // Only temperature uses byte 2, and bytes 3-7 stay zero.
        values[2] = (byte) (((healthyShapeBean.getTemperConfigSwitch()) << 0) + (healthyShapeBean.getTemperHiddenSwitch() << 1));

        return generalSendBytes(SETTING_ID, KEY_SETTING_HEALTHY_CODE, values);
    }

    public static byte[] sendAddTodoData(MasGptTodoBean todoBean) {
        byte[] bytes = todoBean.getQuestion().getBytes(StandardCharsets.UTF_8);
        byte[] bytes3 = todoBean.getAnswer().getBytes(StandardCharsets.UTF_8);

        // The question is capped at 120 bytes. The answer is capped at 360 with its last three
        // bytes overwritten by "...", so the payload never exceeds 486 bytes.
        if (bytes.length > 120) {
            bytes = Arrays.copyOfRange(bytes, 0, 120);

        }
        if (bytes3.length > 360) {
            bytes3 = Arrays.copyOfRange(bytes3, 0, 360);
            byte[] bytes2 = "...".getBytes(StandardCharsets.UTF_8);
            bytes3[bytes3.length - 3] = bytes2[0];
            bytes3[bytes3.length - 2] = bytes2[1];
            bytes3[bytes3.length - 1] = bytes2[2];
        }


        // Layout: packed date (2 bytes), hour, minute, 16-bit question length, question, then the
        // answer. The answer has no length of its own and runs to the end of the frame.
        byte[] values = new byte[6 + bytes.length + bytes3.length];

        // getTime must be "yyyy/MM/dd HH:mm". The first 10 chars give the date and chars from
        // index 11 the time; "2024/06/01 08:05" gives 30 C1 08 05.
        String[] date = todoBean.getTime().substring(0, 10).split("/");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        values[0] = (byte) (((year - 2000) << 1) + ((month & 0x0F) >> 3));
        values[1] = (byte) (((month & 0x07) << 5) + (day & 0x1F));

        String[] time = todoBean.getTime().substring(11).split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        values[2] = (byte) hour;
        values[3] = (byte) minute;


        values[4] = (byte) ((bytes.length & 0xFF00) >> 8);
        values[5] = (byte) (bytes.length & 0x00FF);

        System.arraycopy(bytes, 0, values, 6, bytes.length);
        System.arraycopy(bytes3, 0, values, 6 + bytes.length, bytes3.length);
        return generalSendBytes(CHATGPT_ID, (byte) 0x10, values);
    }

    /**
     * 开始录音
     */
    public static byte[] sendChatGPTRecogStart() {
        // Recording start (0x08) and end (0x09) go under CHATGPT_ID with empty payloads.
        return generalSendBytes(CHATGPT_ID, (byte) 0x08, new byte[]{});
    }

    /**
     * 结束录音
     */
    public static byte[] sendChatGPTRecogEnd() {
        return generalSendBytes(CHATGPT_ID, (byte) 0x09, new byte[]{});
    }

    /**
     * 删除待办事项
     *
     * @param time "yyyy/MM/dd HH:mm"
     */
    public static byte[] sendDelTodoData(String time) {
        // The payload is only the item's time, packed exactly as bytes 0-3 of sendAddTodoData;
        // "2024/06/01 08:05" gives 30 C1 08 05.
        byte[] values = new byte[4];
        String[] date = time.substring(0, 10).split("/");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        values[0] = (byte) (((year - 2000) << 1) + ((month & 0x0F) >> 3));
        values[1] = (byte) (((month & 0x07) << 5) + (day & 0x1F));

        String[] clock = time.substring(11).split(":");
        int hour = Integer.parseInt(clock[0]);
        int minute = Integer.parseInt(clock[1]);
        values[2] = (byte) hour;
        values[3] = (byte) minute;

        return generalSendBytes(CHATGPT_ID, (byte) 0x11, values);
    }

    //退出导航模式
    public static byte[] setExitNav() {
        return generalSendBytes(NAVIGATION_ID, (byte) 0x03);
    }

    //参数：经纬度
    public static byte[] sendLocation(String loc) {
        // The location text is sent as raw UTF-8 with no length prefix.
        return generalSendBytes(NAVIGATION_ID, (byte) 0x01, loc.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] sendNav(byte turnType, String nav) {
        LogUtils.d("code= " + turnType + " nav= " + nav);
        byte[] values;
        byte[] bytes = nav.getBytes(StandardCharsets.UTF_8);
        // One turn-code byte followed by the UTF-8 instruction text.
        values = new byte[bytes.length + 1];
        values[0] = turnType;
        System.arraycopy(bytes, 0, values, 1, bytes.length);
        return generalSendBytes(NAVIGATION_ID, (byte) 0x02, values);
    }

    //导航模式
    public static byte[] sendNavType(int model) {
        return generalSendBytes(NAVIGATION_ID, (byte) 0x05, new byte[]{(byte) model});
    }

    //发送导航图片
    public static byte[] sendNavPic(byte[] navPicData) {
        LogUtils.d("sendNavPic: " + navPicData.length);
        return generalSendBytes(NAVIGATION_ID, (byte) 0x08, navPicData);
    }

    //获取图片配置信息
    public static byte[] getNavPicConfig() {
        return generalSendBytes(NAVIGATION_ID, (byte) 0x09);
    }



    /**
     * 发送导航图片状态
     *
     * @param status 状态
     * @param index  图片id，为0时不发送
     */
    public static byte[] sendNavPicStatus(int status, int index) {
        byte[] data;
        // Index 0 gives a 1-byte payload holding only the status. Any other index adds it as 4
        // big-endian bytes, 5 bytes in all.
        boolean bool =index==0;

        data = new byte[bool ? 1 : 5];
        data[0] = (byte) status;
        if (!bool) {
            data[1] = (byte) (index >> 24);
            data[2] = (byte) (index >> 16);
            data[3] = (byte) (index >> 8);
            data[4] = (byte) (index & 0xFF);
        }
        return generalSendBytes(NAVIGATION_ID, (byte) 0x0A, data);
    }

    //发送目的地
    public static byte[] sendNavDest(String arrival_time) {
        // The arrival text is sent as raw UTF-8 under key 0x0B.
        return generalSendBytes(NAVIGATION_ID, (byte) 0x0B, arrival_time.getBytes(StandardCharsets.UTF_8));
    }

    //请求开启视频实时传输
    public static byte[] videoTrans(boolean open) {
        return generalSendBytes(COMMAND_ID_VIDEO_REALTIME_TRANS, (byte) 0x01, new byte[]{});
    }

    //获取经期模式 功能
    public static byte[] getMenstrual() {
        return generalSendBytes(COMMAND_ID_MENSTRUAL, (byte) 0x00);
    }

    //设置经期模式
    public static byte[] setMenstrual(MenstrualCycleBean bean) {

        // A null bean sends key 0x01 with an empty payload and stores nothing.
        if (bean == null) {
            return generalSendBytes(COMMAND_ID_MENSTRUAL, (byte) 0x01, new byte[]{});
        }
        // The bean is saved to preferences before encoding, so it stays stored even if parsing
        // below throws.
        SpUtils.saveData("MenstrualCycleBean", bean);

        LogUtils.e("" + JsonUtils.toJson(bean));
        // The database query feeds only this log line.
        LogUtils.d("" + JsonUtils.toJson(DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData()));
        byte[] values = new byte[14];

        // The start date must be "yyyy-MM-dd" and is packed like the weather date.
        String[] date = bean.getStartDate().split("-");

        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        values[0] = (byte) (((year - 2000) << 1) + ((month & 0x0F) >> 3));
        values[1] = (byte) (((month & 0x07) << 5) + (day & 0x1F));
        // Day count and cycle length come from strings through Byte.parseByte, so they must be
        // integers in -128..127 or NumberFormatException is thrown.
        values[2] = Byte.parseByte(bean.getMenstrualDays());
        values[3] = Byte.parseByte(bean.getMenstrualCycle());
        values[4] = (byte) bean.getMenstrualSwitch();
        values[5] = (byte) bean.getMenstrualAdvanceDays();
        values[6] = (byte) bean.getMenstrualReminderHour();
        values[7] = (byte) bean.getMenstrualReminderMin();
        values[8] = (byte) bean.getOvulateSwitch();
        values[9] = (byte) bean.getOvulateAdvanceDays();
        values[10] = (byte) bean.getOvulateReminderHour();
        values[11] = (byte) bean.getOvulateReminderMin();
        List<MenstrualDayBean> menstrualDayBeans = bean.getDayBeanList();
        // Bytes 12-13 take the first day's blood and pain levels and stay zero when there is no
        // day list.
        if (menstrualDayBeans != null && menstrualDayBeans.size() > 0) {
            values[12] = (byte) menstrualDayBeans.get(0).getBloodLevel();
            values[13] = (byte) menstrualDayBeans.get(0).getPainLevel();
        }
        return generalSendBytes(COMMAND_ID_MENSTRUAL, (byte) 0x01, values);
    }

    //请求经期数据
    public static byte[] requestMenstrual() {
        return generalSendBytes(COMMAND_ID_MENSTRUAL, (byte) 0x03);
    }

    //经期功能开关
    public static byte[] setMenstrualSwitch(boolean open) {
        return generalSendBytes(COMMAND_ID_MENSTRUAL, (byte) 0x05, new byte[]{});
    }

    //激活mac
    public static byte[] sendWechatActiveMac(String mac) {
        return generalSendBytes(KEY_SERVICE_AUTHORIZATION_DELAY, (byte) 0x02, HexUtil.hexStringToBytes(mac));
    }

    //进入游戏
    public static byte[] setGamePrepare() {
        return generalSendBytes(COMMAND_ID_SENSORY_GAME_INTERACTION, (byte) 0x00, new byte[]{});
    }

    //体感游戏
    public static byte[] setGameStatus(int gId, int status) {
        return generalSendBytes(COMMAND_ID_SENSORY_GAME_INTERACTION, (byte) 0x02, new byte[]{(byte) (gId >> 8), (byte) gId, (byte) status});
    }

    public static byte[] setAltitudeAtmos(LocationBean bean) {
        // Sixteen bytes with bytes 0-1 left zero. Pressure, rounded to an int, fills bytes 2-5
        // big-endian.
        byte[] values = new byte[16];
        int pressureAir = Math.round((float) bean.getPressure());
        values[2] = (byte) ((pressureAir >> 24) & 0xFF);
        values[3] = (byte) ((pressureAir >> 16) & 0xFF);
        values[4] = (byte) ((pressureAir >> 8) & 0xFF);
        values[5] = (byte) (pressureAir & 0xFF);

        // The altitude flag is 0 only for positive values; zero and negative set it to 1. The
        // rounded magnitude spans 15 bits across bytes 6-7, so 35.6 gives 00 24 and -12 gives 80
        // 0C.
        int highFlagBit = bean.getAltitude() > 0.0 ? 0 : 1;
        int highValueHigh8Bit = Math.round((float) Math.abs(bean.getAltitude())) >> 8;
        values[6] = (byte) ((highFlagBit << 7) + (highValueHigh8Bit & 0x7F));
        values[7] = (byte) Math.round((float) Math.abs(bean.getAltitude()));

        // Longitude is sent in millionths of a degree, truncated, with the sign in the top bit of
        // byte 8; -122.5 gives 122500000, sent as 87 4D 33 A0.
        int longFlagBit = (bean.getLongitude() > 0.0 ? 0 : 1);
        int longITudeValue = (int) (Math.abs(bean.getLongitude()) * 1000000);
        values[8] = (byte) ((longFlagBit << 7) + ((longITudeValue >> 24) & 0x7F));
        values[9] = (byte) ((longITudeValue >> 16) & 0xff);
        values[10] = (byte) ((longITudeValue >> 8) & 0xff);
        values[11] = (byte) (longITudeValue & 0xff);


        int latitudeFlagBit = (bean.getLatitude() > 0.0 ? 0 : 1);
        // Latitude uses the same sign-and-millionths format in bytes 12-15.
        int latITudeValue = (int) (Math.abs(bean.getLatitude()) * 1000000);

        values[12] = (byte) ((latitudeFlagBit << 7) + ((latITudeValue >> 24) & 0x7F));
        values[13] = (byte) ((latITudeValue >> 16) & 0xff);
        values[14] = (byte) ((latITudeValue >> 8) & 0xff);
        values[15] = (byte) (latITudeValue & 0xff);
        return generalSendBytes(TIME_ZONE_ID, (byte) 0x01, values);
    }


    public static byte[] settingGazeDistance(GazeDistanceBean gazeDistanceBean) {
        int lenght = 2 + 6;
        // Eight bytes with 0-1 zero. Byte 2 holds the switch in its top bit and the high 7 bits of
        // a 15-bit time, and byte 3 the low 8, so on with 300 gives 81 2C. Start goes in byte 4
        // and end in byte 6, with 5 and 7 zero.
        byte[] values = new byte[lenght];
        values[2] = (byte) ((gazeDistanceBean.getSwitchCtr() << 7) + ((gazeDistanceBean.getTime() >> 8) & 0x7F));
        values[3] = (byte) (gazeDistanceBean.getTime());
        values[4] = (byte) (gazeDistanceBean.getStartTime());
        values[5] = (byte) (0x00);
        values[6] = (byte) (gazeDistanceBean.getEndTime());
        values[7] = (byte) (0x00);
        return generalSendBytes(SETTING_ID, KEY_SETTING_GAZE_DISTANCE_CODE, values);
    }

    /**
     * 健身提醒：开关、星期、小时、分钟
     *
     * @param fitnessReminderBean
     * @return
     */
    public static byte[] settingFitnessReminder(FitnessReminderBean fitnessReminderBean) {
        // Six bytes with 0-1 zero, then switch, repeat, hour and minute. settingReadingReminder
        // and settingTravelReminder use this same layout under KEY_SETTING_3F and 0x41.
        byte[] values = new byte[2 + 4];
        values[2] = (byte) fitnessReminderBean.getSwitchCtrl();
        values[3] = (byte) fitnessReminderBean.getRepeat();
        values[4] = (byte) fitnessReminderBean.getHour();
        values[5] = (byte) fitnessReminderBean.getMin();
        return generalSendBytes(SETTING_ID, KEY_SETTING_FIT_REMINDER_CODE, values);
    }

    public static byte[] settingReadingReminder(ReadingReminderBean readingReminderBean) {
        byte[] vaules = new byte[2 + 4];
        vaules[2] = (byte) readingReminderBean.getSwitchCtrl();
        vaules[3] = (byte) readingReminderBean.getRepeat();
        vaules[4] = (byte) readingReminderBean.getHour();
        vaules[5] = (byte) readingReminderBean.getMin();
        return generalSendBytes(SETTING_ID, KEY_SETTING_3F, vaules);
    }

    public static byte[] settingTravelReminder(TravelReminderBean travelReminderBean) {
        byte[] vaules = new byte[2 + 4];
        vaules[2] = (byte) travelReminderBean.getSwitchCtrl();
        vaules[3] = (byte) travelReminderBean.getRepeat();
        vaules[4] = (byte) travelReminderBean.getHour();
        vaules[5] = (byte) travelReminderBean.getMin();
        return generalSendBytes(SETTING_ID, (byte) 0x41, vaules);
    }

    public static byte[] settingMedicineReminder(MedicineReminderBean medicineReminderBean) {
        int length = 2;
        List<byte[]> bytes = new ArrayList<>();
        // Builds one block per medicine up to getNumber, so getMedicines must hold at least that
        // many entries.
        for (int i = 0; i < medicineReminderBean.getNumber(); i++) {
            Medicine medicine = medicineReminderBean.getMedicines().get(i);
            // Each block is a flags byte (switch in bit 7, the loop index in bits 3-6, time count
            // in bits 0-2), a repeat byte, then an hour and minute per time. Two times give a
            // 6-byte block.
            byte[] values = new byte[2 * medicine.getTimeList().size() + 2];
            values[0] = (byte) ((medicine.getSwitchCtr() << 7) | (i << 3) | (medicine.getTimeList().size() & 0x07));
            values[1] = (byte) medicine.getRepeat();
            for (int j = 0; j < medicine.getTimeList().size(); j++) {
                values[2 + j * 2] = (byte) (medicine.getTimeList().get(j).getHour());
                values[2 + j * 2 + 1] = (byte) (medicine.getTimeList().get(j).getMin());
            }
            length += values.length;
            bytes.add(values);
        }
        // Byte 0 is fixed at 1, and byte 1 holds max in the high nibble and number in the low
        // nibble. The blocks follow in list order, so medicines with 2 and 1 times give 2 + 6 + 4
        // = 12 bytes.
        byte[] values = new byte[length];
        values[0] = (byte) (1);
        values[1] = (byte) ((medicineReminderBean.getMax() << 4) | (medicineReminderBean.getNumber() & 0x0F));
        int start = 0;

        // start is the offset within the block area, so each block lands right after the previous
        // one, past the two header bytes.
        for (int i = 0; i < bytes.size(); i++) {
            System.arraycopy(bytes.get(i), 0, values, start + 2, bytes.get(i).length);
            start += bytes.get(i).length;
        }

        return generalSendBytes(SETTING_ID, KEY_SETTING_32, values);
    }

    public static byte[] syncAudio(int playStatus, int volume, int totalVolume, String playName) {
        LogUtils.d("playState： " + playStatus + " curVolume: " + volume + " maxVolume: " + totalVolume + " songName: " + playName);

        // The song name is UTF-8, cut to 50 bytes, and empty text sends no name bytes.
        byte[] bytes2 = playName.getBytes(StandardCharsets.UTF_8);

        if (TextUtils.isEmpty(playName)) {
            bytes2 = new byte[]{};
        } else if (bytes2.length > 50) {
            bytes2 = Arrays.copyOf(bytes2, 50);
        }

        // Layout: status byte, current volume and maximum volume as 32-bit big-endian values, then
        // the name with no length prefix.
        byte[] bytes = new byte[9 + bytes2.length];
        bytes[0] = (byte) playStatus;

        bytes[1] = (byte) ((volume >> 24) & 0xFF);
        bytes[2] = (byte) ((volume >> 16) & 0xFF);
        bytes[3] = (byte) ((volume >> 8) & 0xFF);
        bytes[4] = (byte) (volume & 0xFF);


        bytes[5] = (byte) ((totalVolume >> 24) & 0xFF);
        bytes[6] = (byte) ((totalVolume >> 16) & 0xFF);
        bytes[7] = (byte) ((totalVolume >> 8) & 0xFF);
        bytes[8] = (byte) (totalVolume & 0xFF);
        System.arraycopy(bytes2, 0, bytes, 9, bytes2.length);
        return generalSendBytes(CONTROL_APP_ID, (byte) 0x07, bytes);
    }


    public static byte[] requestMedicationReminder() {
        // The request builders below carry empty payloads under SETTING_ID and differ only in the
        // key they read.
        return generalSendBytes(SETTING_ID, KEY_SETTING_33, new byte[]{});
    }

    public static byte[] requestGazeDistance() {
        return generalSendBytes(SETTING_ID, KEY_SETTING_3C, new byte[]{});
    }

    public static byte[] requestReadingReminder() {
        return generalSendBytes(SETTING_ID, (byte) 0x40, new byte[]{});
    }

    public static byte[] requestFitnessReminder() {
        return generalSendBytes(SETTING_ID, KEY_SETTING_3E, new byte[]{});
    }

    //请求出行提醒
    public static byte[] requestTravelReminder() {
        return generalSendBytes(SETTING_ID, (byte) 0x42, new byte[]{});
    }

    //唤醒蓝牙
    public static byte[] rephoneHID() {
        // CONTROL_APP_ID with key 0x0F and an empty payload.
        return generalSendBytes(CONTROL_APP_ID, (byte) 0x0F, new byte[]{});
    }

    //发送NFC 数据
    //获取卡信息
    public static byte[] requestNFCCardInfo() {
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_GET_INFO, new byte[]{});
    }

    // 添加 NFC 卡
    public static byte[] addNfcCard(final int nfcType) {
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_ADD_CARD, new byte[]{(byte) nfcType});
    }


    public static byte[] setNFCCardStyle(NFCCardBeanTb nfcCard) {
        // The uid and style are decoded from hex, the name is encoded as UTF-8 with a one-byte
        // length, and a default flag ends the payload. ByteUtils.byteMergerAll receives the pieces
        // in that order.
        byte[] b1 = HexUtil.hexStringToBytes(nfcCard.getUid());
        byte[] b2 = HexUtil.hexStringToBytes(nfcCard.getStyle());
        byte[] b3 = nfcCard.getName().getBytes(StandardCharsets.UTF_8);
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_SET_CARD_STYLE, ByteUtils.byteMergerAll(b1, b2, new byte[]{(byte) b3.length}, b3, new byte[]{(byte) (nfcCard.isDefualtCard() ? 1 : 0)}));
    }

    public static byte[] deleteNfcCard(String uid) {
        // The card uid is decoded from hex and sent unchanged.
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_DELETE_CARD, HexUtil.hexStringToBytes(uid));
    }

    public static byte[] setNFCBlankCardOpt(int nfcType) {
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_UP_BLANK_SET, new byte[]{(byte) nfcType});
    }

    public static byte[] sendStartNFCCardData(boolean start) {
        // true selects the start key and false the finish key; the data packets are sent between
        // the two.
        return generalSendBytes(COMMAND_ID_NFC, start ? KEY_NFC_START_SEND_CARD_DATA : KEY_NFC_FINISH_SEND_CARD_DATA, new byte[]{});
    }

    public static byte[] sendNFCCardData(int no, int length, byte[] cardData) {
        // Each packet is a sequence-number byte, a length byte (both cut to 8 bits), then the card
        // data.
        byte[] values = new byte[cardData.length + 2];
        values[0] = (byte) no;
        values[1] = (byte) length;
        System.arraycopy(cardData, 0, values, 2, cardData.length);
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_SEND_CARD_DATA, values);
    }

    public static byte[] sendNFCExitRead(boolean start) {
        return generalSendBytes(COMMAND_ID_NFC, KEY_NFC_SEND_EXIT, new byte[]{});
    }

    //请求心率过高过低提醒阈值
    public static byte[] reqeustHrHigLow() {
        WriteLogUtils.initWrite("请求心率过高过低提醒阈值");
        return generalSendBytes(HEALTH_DATA_ID, (byte) 0x08, new byte[]{});
    }

    /**
     * 心率过高过低提醒
     */
    public static byte[] sendHrAutoHigLowFla(HrAutoTestBean hrAutoTestBean) {
        WriteLogUtils.initWrite("设置心率过高过低提醒阈值");
        // Four one-byte fields: high switch, high threshold, low switch and low threshold.
        byte[] values = new byte[]{(byte) hrAutoTestBean.getHigSwitch(),
                (byte) hrAutoTestBean.getCurrHigVale(),
                (byte) hrAutoTestBean.getLowSwitch(),
                (byte) hrAutoTestBean.getCurrLowValue()};
        return generalSendBytes(HEALTH_DATA_ID, (byte) 0x0A, values);
    }

    public static byte[] sendGomoreKey(String name) {
        byte[] values;
        // A fixed 0x01 byte, a one-byte length, then the UTF-8 name under SPORTS_DATA_ID key 0x19.
        byte[] bytes2 = name.getBytes(StandardCharsets.UTF_8);
        int len2 = bytes2.length;
        values = new byte[len2 + 2];
        values[0] = (byte) 0x01;
        values[1] = (byte) len2;
        System.arraycopy(bytes2, 0, values, 2, len2);
        return generalSendBytes(SPORTS_DATA_ID, (byte) 0x19, values);
    }

    //同步数据类型
    public static byte[] sendSyncDataType() {
        // The SYNC_ID keys 0x04 to 0x06 request the data types, the number of history days and the
        // saved history, all with empty payloads.
        return generalSendBytes(SYNC_ID, (byte) 0x04, new byte[]{});
    }

    /**
     * 请求历史数据天数
     */
    public static byte[] requestHistoricalDays() {
        return generalSendBytes(SYNC_ID, (byte) 0x05, new byte[]{});
    }

    /**
     * 请求历史数据
     */
    public static byte[] sendSavedHistorical() {
        return generalSendBytes(SYNC_ID, (byte) 0x06, new byte[]{});
    }
}
