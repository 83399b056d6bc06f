/*
 * Gathers the app's shared string keys: keys passed to SpUtils, package-prefixed action strings,
 * event names, and a helper that builds the common request query map. Most fields are compile-time
 * String constants, which Java inlines at each use, so reading them does not run this class's
 * static initializer. Touching CONTACT_FILE_PATH or calling a method does run it. That initializer
 * calls MyApp.getApplication(), so MyApp.onCreate must have set the instance first or it throws
 * NullPointerException.
 */
package com.lanremex.mtwear;

import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * This is the name of the preferences file; changing it, or the value of any key below, leaves
     * data saved under the old string unreachable, because lookups go by the string value and not
     * the field name.
     */
    public static final String SHARED_PREFERENCES_FILE_NAME = "mtwearsp";
    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    public static final String KEY_LOGIN_INFO = "key_login_info";
    /**
     * ACTION_ values carry the package name as a prefix, which keeps them distinct from action
     * strings other apps send.
     */
    public static final String ACTION_CREATE_BOND = "com.lanremex.mtwear.createBond";
    public static final String ACTION_NO_LOGIN = "com.lanremex.mtwear.no_login";
    //联系人存储文件路径
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDir() + File.separator + "contact/contact.bin";
    public static final String KEY_CONTACT_MD5 = "key_contact_md5"; // 联系人md5
    public static final String KEY_SELECT_CONTACT = "key_select_contact";//当前选中的联系人
    public static final String HOME_CARD_ORDER = "home_card_order";//首页卡片顺序
    public static final String SPORT_LEVEL_LIST="sport_level_list";//运动模式目标等级列表
    public static final String KEY_NFC_CARD_LIST = "key_nfc_card_list";
    public static final String KEY_UPLOAD_TIME_RECORD = "key_upload_time_record";//上次上传时间记录
    public static final String KEY_LAST_DIY_BYTE = "key_last_diy_byte";//上次上传成功的表盘数据
    public static final String KEY_LAST_WEATHER = "key_last_weather";//小部件显示的天气
    public static final String KEY_LAST_AI_TASK_ID_TEXT = "key_last_ai_task_id_text";//上次文生图任务id
    public static final String KEY_LAST_AI_TASK_ID_IMG = "key_last_ai_task_id_img";//上次图生图任务id
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appid
    public static final String KEY_CHECK_UPDATE_DATE = "key_check_update_date";//检查更新的日期
    public static final String KEY_CHECK_OTA_UPDATE_DATE = "key_check_ota_update_date";//检查OTA更新的日期

    public static final String ACTION_HOME_VIEW_UPDATE = "com.lanremex.mtwear.home_view_update";
    /**
     * Values do not always mirror the constant name (here a v3 suffix); code matching on these
     * strings depends on the value, so the field can be renamed freely as long as the value is
     * kept.
     */
    public static final String EVENT_GET_UPDATE = "event_get_updatev3";
    public static final String EVENT_GET_WEATHER_INFO = "event_get_weather_info";
    public static final String ACTION_WECHAT_PAY_CODE = "com.lanremex.mtwear.wechat_pay_code";
    public static final String ACTION_WECHAT_LOGIN_CODE = "com.lanremex.mtwear.wechat_login_code";
    public static final String EVENT_DEVICE_CONNECTED = "event_device_connected";//设备已连接
    public static final String EVENT_DEVICE_CONNECT_FAIL = "event_device_connect_fail";//设备连接失败
    public static final String EVENT_DEVICE_CONNECT_LOST = "event_device_connect_lost";//设备连接断开

    public static final String EVENT_REFRESH_DEVICE_BATTERY = "event_refresh_device_battery";//刷新电池电量

    public static final String EVENT_WATCH_FACE_UPDATE = "event_watch_face_update";//更新手表盘
    public static final String EVENT_DEVICE_BIND_SUCCESS = "event_device_bind_success";//设备绑定成功
    public static final String EVENT_GET_LOCATION = "event_get_location";
    public static final String EVENT_STOP_FIND_DEV = "event_stop_finddev";
    public static final String EVENT_UPDATE_BTN_ENABLE = "event_update_btn_enable";
    public static final String EVENT_GO_VIP_FRAGMENT = "event_go_vip_fragment";
    public static final String EVENT_UNBIND_DEVICE = "event_unbind_device";
    public static final String EVENT_SEND_NEXT_NAV = "event_send_next_nav";//发送导航消息
    public static final String EVENT_EXIT_NAVIGATION = "event_exit_navigation";//退出导航
    public static final String EVENT_RAISE_ALLDAY = "event_raise_allday";//全天抬腕
    public static final String EVENT_DND_ALLDAY = "event_dnd_allday";//全天勿扰
    public static final String EVENT_SPORT_LINKAGE_START = "event_sport_linkage_start";//联动运动开始
    public static final String EVENT_REMINDER_SETTING = "event_reminder_setting";//久坐提醒
    public static final String EVENT_DRINK_REMINDER = "event_drink_reminder";//喝水提醒
    public static final String EVENT_OPEN_CAMERA = "event_open_camera";//打开相机
    public static final String EVENT_START_SYNC_DEVICE_DATA = "event_start_sync_device_data";//开始同步设备数据
    public static final String KEY_LAST_LOGIN_TIME = "key_last_login_time";
    public static final String KEY_IS_LOGIN = "key_is_login";
    public static final String KEY_CUSTOM_ID_PIC = "key_custom_id_pic";//记录表盘照片的路径
    public static final String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";//更新照片表盘的头像

    public static final String EVENT_CUSTOM_WATCH_FACE_ACK = "event_custom_watch_face_ack";//自定义表盘回复
    public static final String EVENT_CUSTOM_WATCH_FACE_UPDATE = "event_custom_watch_face_update";//更新自定义表盘回复
    public static final String EVENT_CUSTOM_DIAL_SETTING_UPDATE = "event_custom_dial_setting_update";//更新自定义表盘配置
    public static final String EVENT_CLICK_PAINT_FINISH = "event_click_paint_finish";
    public static final String KEY_LAST_5610ALGSLEEP="key_last_5610algsleep";
    public static final String EVENT_HISTORY_SWITCH ="event_history_switch";
    public static final String KEY_LANGUAGE_AUTO = "key_language_auto";//系统语言自动切换
    public static final String EVENT_HISTORY_DELETE = "event_history_delete";//删除设备历史数据
    public static final String STEP_TARGET = "step_target";//步数目标
    public static final String KEY_USER_HEAD_PATH = "key_user_head_path";//用户头像本地
    public static final String EVENT_QR_TYPE_SOC = "event_qr_type_soc";//扫码登录
    public static final String EVENT_QR_TYPE_PAY = "event_qr_type_pay";//扫码支付
    public static final String EVENT_QR_CODE_RESET = "event_qr_code_reset";
    public static final String EVENT_NUCLEIC_ACID_CODE_RESET = "event_nucleic_acid_code_reset";
    public static final String GPT_FIRST_USE = "gpt_first_use";
    public static final String PRIVACY_SHOW = "key_privacy_show";//隐私协议
    public static final String KEY_FIRMWARE_CONFIG = "key_firmware_config";//固件配置
    public static final String KEY_SF_OTA_INFO = "key_sf_ota_info";//OTA信息
    public static final String EVENT_PRODUCT_ID_UPDATE = "event_product_id_update";//产品id更新
    public static final String LAST_SLEEP_DATA = "last_sleep_data";//最后一次睡眠数据
    public static final String LAST_STEP_SYNC = "last_step_sync";//最后一次步数同步
    public static final String LAST_BLOOD_PRESSURE = "last_blood_pressure";//最后一次血压数据
    public static final String LAST_BLOOD_OXYGEN = "last_blood_oxygen";//最后一次血氧数据
    /**
     * This is distinct from LAST_SLEEP_DATA despite sharing its description; the two values name
     * separate entries.
     */
    public static final String LAST_SLEEP_DATA_BYTES = "last_sleep_data_bytes";//最后一次睡眠数据
    public static final String LAST_GLUCOSE_DATA = "last_glucose_data";//最后一次血糖数据
    /**
     * The NFC acknowledgement events below drop the event_ prefix used by the other events;
     * listeners must compare against these exact values.
     */
    public static final String EVENT_NFC_DELETE_ACK = "nfc_delete_ack";//NFC卡片删除
    public static final String EVENT_NFC_ADD_ACK = "nfc_add_ack";//NFC卡片新增
    public static final String EVENT_NFC_SET_STYLE_ACK = "nfc_set_style_ack";//NFC风格设置
    public static final String EVENT_NFC_START_DATA_ACK = "nfc_start_data_ack";//NFC数据开始
    public static final String EVENT_NFC_FINISH_DATA_ACK = "nfc_finish_data_ack";//NFC数据结束

    public static final String NFC_FUN_INFO = "nfc_fun_info";//NFC功能信息
    public static final String KEY_MASGPT_TIME = "key_masgpt_time";//大模型对话时间
    /**
     * Action string for a notification-removal broadcast, in the same package-prefixed form as the
     * other ACTION_ constants.
     */
    public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.lanremex.mtwear.notification_delete";//通知栏删除消息广播
    public static final String KEY_PREVIEW_DIAL_CACHE = "key_preview_dial_cache";//表盘预览缓存
    public static final String NOTIFICATION_APP_LIST = "notification_app_list";
    public static final String KEY_CLEAR_NOTIFY_PACKAGE = "key_clear_notify_package";//清除通知栏包名
    public static final String EVENT_RECHARGE_PAY_SUCCESS = "event_recharge_pay_success";//充值支付成功
    public static final String KEY_LIMIT_TIME = "key_limit_time";//做消息限流
    public static final String KEY_LIMIT_LIST = "key_limit_list";//做消息限流
    public static final String EVENT_CHATGPT_TODO_DEL = "event_chatgpt_todo_del";//chatgpt删除待办
    public static final String EVENT_DELETE_PERIOD = "event_delete_period";//删除周期记录
    public static final String EVENT_REMINDER_DELETE = "event_reminder_delete";//提醒删除
    public static final String EVENT_CLEAR_TODAY_DATA = "event_clear_today_data";//清除当天数据
    public static final String KEY_ALI_PLAY_AUTO = "key_ali_play_auto";//自动阿里播放
    public static final String KEY_DATA_STORAGE_TYPE = "key_data_storage_type";//数据存储类型
    public static final String KEY_NAVI_TIME = "key_navi_time";//导航发送时间
    public static final String EVENT_REFRESH_HOME_BOTTOM_VIEW = "event_refresh_home_bottom_view";//刷新首页底部数据
    public static final String CUSTOMIZE_WATCH_FACE_SETTING = "customize_watch_face_setting";//自定义表盘设置
    public static final String KEY_UPDATE_INFO = "key_update_info";//更新信息
    public static final String KEY_USER_INFO = "key_user_info";//存储用户信息返回
    public static final String EVENT_REFRESH_POWER_SAVING = "event_refresh_power_saving";//刷新省电模式开关
    /**
     * MyApp.onCreate reads this as a Boolean with default false to seed its in-memory power-saving
     * flag.
     */
    public static final String POWER_SAVING = "power_saving";//省电模式开关
    public static final String KEY_SYNC_TIME = "key_sync_time";//同步时间
    public static final String EVENT_REQUEST_GOMORE = "event_request_gomore";//问答模式获取更多
    public static final String KEY_7_DAYS_WEATHER = "key_7_days_weather";//7日天气
    public static final String SKIN_TYPE = "skin_type";
    public static final String KEY_TENCENT_LOCATAION="key_tencent_locataion";//腾讯定位
    public static final String KEY_PHOTO_NORMAL_ENTRY = "key_photo_normal_entry";
    /**
     * MyApp.onCreate starts the job scheduler only when this key holds true.
     */
    public static final String KEY_SELF_START = "key_self_start";
    public static final String DEVICE_SETTING_INFO = "device_setting_info";
    public static final String SET_SETTING_STATES = "set_setting_states";
    public static final String WATCH_FACE_SETTING = "watch_face_setting";
    public static final String WATCH_FACE_PAPER = "watch_face_paper";
    public static final String WATCH_FACE_PAPER_TEMP = "watch_face_paper_temp";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String LAST_HEART_RATE = "last_heart_rate";
    /**
     * The field names say MASGPT while the stored values use m2gpt; the value is what identifies
     * the saved question and answer.
     */
    public static final String LAST_MASGPT_QUESTION = "last_m2gpt_question";
    public static final String LAST_MASGPT_ANSWEA = "last_m2gpt_answer";

    /**
     * Builds the query map with the fixed public app id, so each call yields a fresh map with a
     * fresh nonce.
     */
    public static Map<String, String> getPubQueryMap() {
        return getQueryMap("YOUR_APP_ID");
    }

    /**
     * Returns a new mutable HashMap with three entries, appid, lang and nonce, that callers can
     * extend; nothing is cached, so two calls give two independent maps.
     */
    public static Map<String, String> getQueryMap(String appId) {
        Map<String, String> map = new HashMap<>();
        // HashMap accepts a null value, so a null appId is stored as it is rather than rejected.
        map.put("appid", appId);
        // The language is read from the phone on every call, so a system language change shows up
        // in the next map built.
        map.put("lang", PhoneDeviceUtil.getSystemLanguage());
        // The nonce is fetched anew per call; a map kept and reused would carry the same nonce
        // each time.
        map.put("nonce", StringUtils.getRandomNum());
        return map;
    }

    /**
     * This non-static inner class holds only compile-time constants, which Java permits in inner
     * classes. Callers read them as Constants.INTENT_KEY.ISADD and never need an instance, which
     * would otherwise require an enclosing Constants object.
     */
    public class INTENT_KEY {
        public static final String ISADD = "isAdd";
        public static final String OBJECT = "object";
        public static final String REPEAT = "repeat";
    }
}
