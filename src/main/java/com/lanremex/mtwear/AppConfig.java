/*
 * Holds one process-wide store of device, account, weather, reminder and media state, which
 * screens and BLE code read and write through getters and setters on the single instance from
 * getInstance. Several getters load their value from SpUtils storage on their first call and cache
 * it. The matching setters either write the value back (login info, device settings, storage type,
 * limit time, power saving) or change only the cached copy. A few setters do more than set their
 * field: one rewrites the OTA UUIDs in BleConstants, and the battery and power-saving setters post
 * string events on the default EventBus so listeners can reread the new value.
 */
package com.lanremex.mtwear;

import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.bean.SportLinkageEntity;
import com.lanremex.mtwear.bean.FitnessReminderBean;
import com.lanremex.mtwear.bean.GazeDistanceBean;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.bean.ReadingReminderBean;
import com.lanremex.mtwear.bean.TravelReminderBean;
import com.lanremex.mtwear.bean.UploadTimeBean;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.bean.AlarmReminderType;
import com.lanremex.mtwear.ble.bean.AllDayBean;
import com.lanremex.mtwear.ble.bean.DeviceBatteryBean;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.DrinkWaterBean;
import com.lanremex.mtwear.ble.bean.HistoricalDaysBean;
import com.lanremex.mtwear.ble.bean.QrInfoBean;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.bean.SupportQrTypeBean;
import com.lanremex.mtwear.network.bean.FirmwareConfigBean;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinType;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

public class AppConfig {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference before the constructor and field initializers have finished.
     */
    private static volatile AppConfig instance = null;

    /**
     * Checks once without the lock for the common path, then again inside the lock, so two threads
     * racing on the first call still create only one instance. Construction runs the field
     * initializers, including the SpUtils read of the stored limit time, so storage must be usable
     * before the first call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {

    }



    /**
     * Starts as a fresh DeviceFunEvent and can be replaced through setDeviceFun;
     * getNotificationAppPackageName consults it when it builds the default list.
     */
    private DeviceFunEvent deviceFun = new DeviceFunEvent();

    private DeviceSettingInfoBean deviceSettingInfo;

    private DeviceBatteryBean  batteryBean;

    private DataStorageType dataStorageType;

    private NetWeatherBean.DayWeatherBean dayWeatherBean;

    private AlarmBean alarmBean;

    /**
     * Both unit flags start true and are not stored here, so they keep their values only for the
     * life of the process.
     */
    private boolean isMetric = true, isCelsius = true;

    private NetWeatherBean netWeatherBean;

    private QrInfoBean qrInfoBean,acidQrInfoBean;

    /**
     * These code and name strings start empty rather than null, so callers can compare or
     * concatenate them without a null check; setNotSupportFirmwareConfig resets the firmware name
     * and version back to empty.
     */
    private String otaUniqueCode = "";

    private String otaProductCode = "";

    private String cityName;

    private String clientNameCode = "";

    private String clientProductCode = "";

    private String firmwareName = "";

    private String firmwareVersion = "";

    private FirmwareConfigBean firmwareConfigBean;

    private boolean otaHasNewVersion = false;

    private UUIDLoginBean loginInfo;

    /**
     * Read from storage when the instance is built, with 0 meaning no limit is set; addLimitTime
     * does nothing while this is non-zero.
     */
    private long limitTime = (long) SpUtils.getData("key_limit_time", 0L);

    /**
     * Sliding window of recorded times, left null until addLimitTime first needs it and then
     * filled from storage.
     */
    private List<Long> limitList = null;

    private UploadTimeBean uploadTimeBean;

    private int show_tips;

    private boolean is5610Type = false;
    /**
     * Kept separately from is5610Type, and setting it has no side effects.
     */
    private boolean is5610TypeAndDFU = false;

    private byte deviceOSModel = 0;

    public boolean isIs5610Type() {
        LogUtils.d("is5610Type: " + is5610Type);
        return is5610Type;
    }

    /**
     * Besides storing the flag, swaps the three shared OTA UUID fields in BleConstants between
     * their 5610 and ELSE variants. Any OTA code that reads BleConstants afterwards therefore uses
     * the set chosen by the last call, so this must run before that code reads the constants.
     */
    public void setIs5610Type(boolean is5610Type) {
        this.is5610Type = is5610Type;
        BleConstants.OTA_SERVICE_UUID = is5610Type ? BleConstants.OTA_SERVICE_UUID_5610 : BleConstants.OTA_SERVICE_UUID_ELSE;
        BleConstants.OTA_CHARACTERISTIC_UUID = is5610Type ? BleConstants.OTA_CHARACTERISTIC_UUID_5610 : BleConstants.OTA_CHARACTERISTIC_UUID_ELSE;
        BleConstants.OTA_WRITE_UUID = is5610Type ? BleConstants.OTA_WRITE_UUID_5610 : BleConstants.OTA_WRITE_UUID_ELSE;
    }

    public boolean isIs5610TypeAndDFU() {
        return is5610TypeAndDFU;
    }

    public void setIs5610TypeAndDFU(boolean is5610TypeAndDFU) {
        this.is5610TypeAndDFU = is5610TypeAndDFU;
    }

    /**
     * Default notification package list, used when nothing is stored; getCommonAppArr exposes this
     * same array object, so changes made through it alter these defaults.
     */
    private final String[] commonAppArr = new String[]{"com.android.mms", "com.android.mms.service", "com.samsung.android.messaging", "com.tencent.mobileqq",
            "com.tencent.timTIM", "com.tencent.qqlite", "com.tencent.mm", "com.skype.raider", "com.skype.rover",
            "com.whatsapp", "com.whatsapp.w4b", "com.facebook.katana", "com.facebook.orca",
            "com.twitter.android", "jp.naver.line.android", "com.instagram.android", "com.google.android.apps.messaging", "com.viber.voip"};

    /**
     * Extra defaults, added only when the device reports BLE notification support; an entry that
     * also sits in commonAppArr appears once, because both arrays go into a set.
     */
    private final String[] commonNewAppArr = new String[]{"com.kakao.talk", "com.google.android.youtube", "com.facebook.orca",
            "com.google.android.gm", "com.snapchat.android", "com.zhiliaoapp.musically", "com.pinterest",
            "com.google.android.apps.dynamite", "com.linkedin.android", "com.tumblr", "com.flickr.android",
            "com.vkontakte.android", "com.zing.zalo", "com.alibaba.android.rimet", "com.sina.weibo",
            "com.eg.android.AlipayGphone", "com.microsoft.teams", "org.telegram.messenger", "com.microsoft.office.outlook"};

    /**
     * Volatile so the double-checked build in getNotificationAppPackageName publishes the set only
     * after it is fully filled.
     */
    private volatile Set<String> notificationAppPackageName;

    /**
     * Builds the set at most once, on the first call that finds the field null, and returns the
     * cached set afterwards. The set is filled in a local variable and assigned to the field only
     * at the end, so a thread taking the unlocked path never sees a half-filled set.
     * CopyOnWriteArraySet lets readers iterate while others add or remove entries.
     */
    public Set<String> getNotificationAppPackageName() {
        if (null == notificationAppPackageName) {
            synchronized (this) {
                if (null != this.notificationAppPackageName) {
                    return this.notificationAppPackageName;
                }
                Set<String> notificationAppPackageName = new CopyOnWriteArraySet<>();
                // The clear flag defaults to true, so the very first call on an install wipes any
                // stored list and starts from the defaults; after that the flag stays false and
                // the stored list is used.
                if ((boolean) SpUtils.getData("key_clear_notify_package", true)) {
                    SpUtils.saveData("key_clear_notify_package", false);
                    SpUtils.clearShareData("notification_app_list");
                }

                List<String> temp = SpUtils.getShareData("notification_app_list", new TypeToken<List<String>>() {
                }.getType());
                // With no stored list, the set starts from commonAppArr, plus commonNewAppArr if
                // the current device function event supports BLE notification; getInstance here
                // returns this same object, since the singleton already exists.
                if (null == temp) {
                    notificationAppPackageName.addAll(Arrays.asList(commonAppArr));
                    if (AppConfig.getInstance().getDeviceFun().isSupportBleNotification()){
                        notificationAppPackageName.addAll(Arrays.asList(commonNewAppArr));
                    }
                } else {
                    notificationAppPackageName.addAll(temp);
                    // Migration step: when the stored list has com.android.mms but lacks either of
                    // the two other messaging packages checked here, three messaging packages are
                    // added to the set and any missing ones are appended to the stored list, which
                    // is then saved. For example, a stored list of just com.android.mms gains all
                    // three and is saved with four entries, and the next build skips this branch
                    // because both checked packages are now present.
                    if (notificationAppPackageName.contains("com.android.mms") && (!notificationAppPackageName.contains("com.samsung.android.messaging") || !notificationAppPackageName.contains("com.google.android.apps.messaging"))){
                        notificationAppPackageName.add("com.samsung.android.messaging");
                        notificationAppPackageName.add("com.google.android.apps.messaging");
                        notificationAppPackageName.add("com.hihonor.mms");
                        if (!temp.contains("com.samsung.android.messaging")){
                            temp.add("com.samsung.android.messaging");
                        }
                        if (!temp.contains("com.google.android.apps.messaging")){
                            temp.add("com.google.android.apps.messaging");
                        }
                        if (!temp.contains("com.hihonor.mms")){
                            temp.add("com.hihonor.mms");
                        }
                        SpUtils.saveJsonData("notification_app_list", temp);
                    }
                }
                this.notificationAppPackageName = notificationAppPackageName;
            }
        }
        return notificationAppPackageName;
    }

    /**
     * Replaces the cached set only; nothing is written to storage, so the stored list and the
     * clear flag stay as they were.
     */
    public void setNotificationAppPackageName(Set<String> notificationAppPackageName) {
        this.notificationAppPackageName = notificationAppPackageName;
    }

    public String[] getCommonAppArr() {
        return commonAppArr;
    }

    /**
     * Never returns null: falls back to a new empty UUIDLoginBean when storage has none. The
     * stored copy is read only while the cached field is null.
     */
    public UUIDLoginBean getLoginInfo() {
        if (null == loginInfo) {
            loginInfo = SpUtils.getShareData("key_login_info", UUIDLoginBean.class);
            if (null == loginInfo) {
                loginInfo = new UUIDLoginBean();
            }
        }
        return loginInfo;
    }

    /**
     * A non-null bean is saved as JSON together with the current time and the logged-in flag, and
     * its uid is passed to the application. A null argument only clears the cached field, so the
     * next getLoginInfo reloads whatever is still stored.
     */
    public void setLoginInfo(UUIDLoginBean loginInfo) {
        if (null != loginInfo) {
            SpUtils.saveJsonData("key_login_info", loginInfo);
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_is_login", true);

            MyApp.getApplication().updateUid(loginInfo.getUid());
        }
        this.loginInfo = loginInfo;
    }

    public DeviceFunEvent getDeviceFun() {
        return deviceFun;
    }

    public void setDeviceFun(DeviceFunEvent deviceFun) {
        this.deviceFun = deviceFun;
    }

    /**
     * Follows the same lazy pattern as getLoginInfo: cached after the first read, with a new
     * default bean when nothing is stored.
     */
    public DeviceSettingInfoBean getDeviceSettingInfo() {
        if (null == deviceSettingInfo) {
            deviceSettingInfo = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
            if (null == deviceSettingInfo) {
                deviceSettingInfo = new DeviceSettingInfoBean();
            }
        }
        return deviceSettingInfo;
    }

    /**
     * Only non-null values are saved; passing null drops the cached copy, so the next get rereads
     * storage.
     */
    public void setDeviceSettingInfo(DeviceSettingInfoBean deviceSettingInfo) {
        if (null != deviceSettingInfo) {
            SpUtils.saveJsonData("device_setting_info", deviceSettingInfo);
        }
        this.deviceSettingInfo = deviceSettingInfo;
    }

    /**
     * Maps the stored skin setting, read with a default of 0, to 1 for the two light skins and to
     * 0 for all others.
     */
    public int getSkinType() {
        SkinType skinType = SkinType.valueOf((int)SpUtils.getData("skin_type", 0));
        if (skinType == SkinType.SKIN_LIST_LIGHT || skinType == SkinType.SKIN_CARD_LIGHT) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores the bean before posting the refresh event, so subscribers that call getBatteryBean on
     * the event see the new value. Nothing is saved, so battery state starts null in each process.
     */
    public void setBatteryBean(DeviceBatteryBean batteryBean) {
        this.batteryBean = batteryBean;
        EventBus.getDefault().post("event_refresh_device_battery");
    }

    public DeviceBatteryBean getBatteryBean() {
        return batteryBean;
    }

    public String getOtaUniqueCode() {
        return otaUniqueCode;
    }

    public void setOtaUniqueCode(String otaUniqueCode) {
        this.otaUniqueCode = otaUniqueCode;
    }

    public String getOtaProductCode() {
        return otaProductCode;
    }

    public void setOtaProductCode(String otaProductCode) {
        this.otaProductCode = otaProductCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public boolean isCelsius() {
        return isCelsius;
    }

    public void setCelsius(boolean celsius) {
        isCelsius = celsius;
    }

    public QrInfoBean getQrInfoBean() {
        return qrInfoBean;
    }

    public void setQrInfoBean(QrInfoBean qrInfoBean) {
        this.qrInfoBean = qrInfoBean;
    }

    /**
     * Read from storage once, with type 0 as the default, then cached; setDataStorageType updates
     * both the cache and storage so the two stay in step.
     */
    public DataStorageType getDataStorageType() {
        if (null == dataStorageType) {
            int type = (Integer)SpUtils.getData("key_data_storage_type", 0);
            dataStorageType = DataStorageType.valueOf(type);
        }
        return dataStorageType;
    }

    public void setDataStorageType(int type) {
        dataStorageType = DataStorageType.valueOf(type);
        SpUtils.saveData("key_data_storage_type", type);
    }

    public QrInfoBean getAcidQrInfoBean() {
        return acidQrInfoBean;
    }

    public void setAcidQrInfoBean(QrInfoBean acidQrInfoBean) {
        this.acidQrInfoBean = acidQrInfoBean;
    }

    /**
     * May return null when no weather was ever stored. setNetWeatherBean changes only the cached
     * copy, and the stored key is read again only while the cache is null.
     */
    public NetWeatherBean getNetWeatherBean() {
        if (null == netWeatherBean) {
            netWeatherBean = SpUtils.getShareData("key_7_days_weather", NetWeatherBean.class);
        }
        return netWeatherBean;
    }

    public void setNetWeatherBean(NetWeatherBean netWeatherBean) {
        this.netWeatherBean = netWeatherBean;
    }

    public NetWeatherBean.DayWeatherBean getDayWeatherBean() {
        return dayWeatherBean;
    }

    public void setDayWeatherBean(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        this.dayWeatherBean = dayWeatherBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }

    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    // Sets the limit once 100 recorded times fall within one hour
    public synchronized void addLimitTime(long time) {
        // Once a limit time is set, further calls are ignored until setLimitTime puts it back to
        // 0. The method is synchronized because it shares limitList and limitTime across callers
        // and rewrites storage on every call.
        if (limitTime != 0) {
            return;
        }
        // The window is loaded from storage on first use so counts survive restarts; a missing
        // entry starts an empty list.
        if (null == limitList) {
            limitList = SpUtils.getShareData("key_limit_list", new TypeToken<List<Long>>() {
            }.getType());
            if (null == limitList) {
                limitList = new ArrayList<>();
            }
        }

        limitList.add(time);

        // The check runs when the list reaches exactly 100 entries and compares newest minus
        // oldest against 3,600,000 ms. Example: 100 calls 30 seconds apart span 99 × 30 s = 2,970
        // s, under an hour, so limitTime becomes the newest time and the window restarts empty. If
        // the span is an hour or more, only the oldest entry is dropped, leaving 99, so the next
        // call tests a new 100-entry window.
        if (limitList.size() == 100) {
            if ((limitList.get(limitList.size() - 1) - limitList.get(0)) < 60 * 60 * 1000) {
                limitTime = time;
                SpUtils.saveData("key_limit_time", time);

                limitList = new ArrayList<>();
            } else {
                limitList.remove(0);
            }
        }

        // Saved after every call, including the empty list right after a limit is set, so a
        // restart resumes the same window.
        SpUtils.saveJsonData("key_limit_list", limitList);
    }

    public long getLimitTime() {
        return limitTime;
    }

    /**
     * Writes the value through to storage; passing 0 lets addLimitTime record times again.
     */
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        SpUtils.saveData("key_limit_time", limitTime);
    }

    /**
     * Never null: loaded once from storage or created empty, and setUploadTimeBean replaces only
     * the cached copy without saving it.
     */
    public UploadTimeBean getUploadTimeBean() {
        if (null == uploadTimeBean) {
            uploadTimeBean = SpUtils.getShareData("key_upload_time_record", UploadTimeBean.class);
            if (null == uploadTimeBean) {
                uploadTimeBean = new UploadTimeBean();
            }
        }
        return uploadTimeBean;
    }

    public void setUploadTimeBean(UploadTimeBean uploadTimeBean) {
        this.uploadTimeBean = uploadTimeBean;
    }

    public String getClientNameCode() {
        return clientNameCode;
    }

    public void setClientNameCode(String clientNameCode) {
        this.clientNameCode = clientNameCode;
    }

    public String getClientProductCode() {
        return clientProductCode;
    }

    public void setClientProductCode(String clientProductCode) {
        this.clientProductCode = clientProductCode;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * May return null until a config is set or found in storage; the setter does not save its
     * argument.
     */
    public FirmwareConfigBean getFirmwareConfigBean() {
        if (null == firmwareConfigBean) {
            firmwareConfigBean = SpUtils.getShareData("key_firmware_config", FirmwareConfigBean.class);
        }
        return firmwareConfigBean;
    }

    public void setFirmwareConfigBean(FirmwareConfigBean firmwareConfigBean) {
        this.firmwareConfigBean = firmwareConfigBean;
    }

    /**
     * Clears the cached config and its stored key and resets firmware name and version to empty,
     * so later getFirmwareConfigBean calls find nothing in storage and return null until a new
     * config is set.
     */
    public void setNotSupportFirmwareConfig() {
        this.firmwareConfigBean = null;
        SpUtils.clearShareData("key_firmware_config");
        this.firmwareName = "";
        this.firmwareVersion = "";
    }

    public boolean isOtaHasNewVersion() {
        return otaHasNewVersion;
    }

    public void setOtaHasNewVersion(boolean otaHasNewVersion) {
        this.otaHasNewVersion = otaHasNewVersion;
    }

    public int getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(int show_tips) {
        this.show_tips = show_tips;
    }

    private boolean performUnbind = false;

    public boolean isPerformUnbind() {
        return performUnbind;
    }

    public void setPerformUnbind(boolean performUnbind) {
        this.performUnbind = performUnbind;
    }

    /**
     * Public field that also has accessors, so code can change it either way; the initial bean
     * uses fixed constructor values.
     */
    public DrinkWaterBean waterBean = new DrinkWaterBean(0,0,15,8,22,127);

    public DrinkWaterBean getWaterBean() {
        return waterBean;
    }

    public void setWaterBean(DrinkWaterBean waterBean) {
        this.waterBean = waterBean;
    }

    private SportLinkageEntity curSportLinkageEntity;

    public SportLinkageEntity getCurSportLinkageEntity() {
        return curSportLinkageEntity;
    }

    public void setCurSportLinkageEntity(SportLinkageEntity curSportLinkageEntity) {
        this.curSportLinkageEntity = curSportLinkageEntity;
    }

    private boolean isWxPayInit = false;

    public boolean isWxPayInit() {
        return isWxPayInit;
    }

    public void setWxPayInit(boolean wxPayInit) {
        isWxPayInit = wxPayInit;
    }

    /**
     * Starts at 23, the default BLE ATT MTU, and then holds whatever size setMtu last recorded; it
     * is not saved.
     */
    private int mtu = 23;

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    private int powerSavingMode = 0;

    public int getPowerSavingMode() {
        return powerSavingMode;
    }

    /**
     * Stores the mode as given but saves only a boolean that is true when the mode equals 1, so
     * any other value, such as 2, is saved as false. The refresh event is posted last, after the
     * field and storage are updated.
     */
    public void setPowerSavingMode(int powerSavingMode) {
        this.powerSavingMode = powerSavingMode;
        LogUtils.d("powerSavingMode: " + powerSavingMode);
        SpUtils.saveData("power_saving", powerSavingMode == 1);
        EventBus.getDefault().post("event_refresh_power_saving");
    }

    private AllDayBean dndAllDayBean;

    /**
     * Creates an empty AllDayBean on demand, so this getter never returns null, even after the
     * setter is passed null; the bean is held in memory only.
     */
    public AllDayBean getDndAllDayBean() {
        if (null == dndAllDayBean) {
            dndAllDayBean = new AllDayBean();
        }
        return dndAllDayBean;
    }

    public void setDndAllDayBean(AllDayBean dndAllDayBean) {
        this.dndAllDayBean = dndAllDayBean;
    }

    private AllDayBean raiseAllDayBean;

    /**
     * Uses the same on-demand default as getDndAllDayBean, kept as a separate object so the two
     * settings never share state.
     */
    public AllDayBean getRaiseAllDayBean() {
        if (null == raiseAllDayBean) {
            raiseAllDayBean = new AllDayBean();
        }
        return raiseAllDayBean;
    }

    public void setRaiseAllDayBean(AllDayBean raiseBean) {
        this.raiseAllDayBean = raiseBean;
    }

    private SupportQrTypeBean supportQrTypeBean;

    public SupportQrTypeBean getSupportQrTypeBean() {
        return supportQrTypeBean;
    }

    public void setSupportQrTypeBean(SupportQrTypeBean supportQrTypeBean) {
        this.supportQrTypeBean = supportQrTypeBean;
    }

    /**
     * The array is stored and returned by reference, not copied, so changes made through either
     * side are visible to the other.
     */
    private byte[] supportLinkageType;

    public byte[] getSupportLinkageType() {
        return supportLinkageType;
    }

    public void setSupportLinkageType(byte[] supportLinkageType) {
        this.supportLinkageType = supportLinkageType;
    }

    private String payCode;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    private int picWidth, picHeight;

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    private int frameCache;

    public int getFrameCache() {
        return frameCache;
    }

    public void setFrameCache(int frameCache) {
        this.frameCache = frameCache;
    }

    /**
     * Returns 0 until a device value is set.
     */
    public byte getDeviceOSModel() {
        return deviceOSModel;
    }

    public void setDeviceOSModel(byte deviceOSModel) {
        this.deviceOSModel = deviceOSModel;
    }

    /**
     * This and the reminder beans below start null and are held only in memory, so callers handle
     * null before the first set.
     */
    private MedicineReminderBean medicineReminder;

    public MedicineReminderBean getMedicineReminder() {
        return medicineReminder;
    }

    public void setMedicineReminder(MedicineReminderBean medicineReminder) {
        this.medicineReminder = medicineReminder;
    }

    private TravelReminderBean travelReminder;

    public TravelReminderBean getTravelReminder() {
        return travelReminder;
    }

    public void setTravelReminder(TravelReminderBean travelReminder) {
        this.travelReminder = travelReminder;
    }

    private ReadingReminderBean readingReminder;

    public ReadingReminderBean getReadingReminder() {
        return readingReminder;
    }

    public void setReadingReminder(ReadingReminderBean readingReminder) {
        this.readingReminder = readingReminder;
    }

    private FitnessReminderBean fitnessReminder;

    public FitnessReminderBean getFitnessReminder() {
        return fitnessReminder;
    }

    public void setFitnessReminder(FitnessReminderBean fitnessReminder) {
        this.fitnessReminder = fitnessReminder;
    }

    private GazeDistanceBean gazeDistance;

    public GazeDistanceBean getGazeDistance() {
        return gazeDistance;
    }

    public void setGazeDistance(GazeDistanceBean gazeDistance) {
        this.gazeDistance = gazeDistance;
    }

    private boolean isBleAudioControl;

    public boolean isBleAudioControl() {
        return isBleAudioControl;
    }

    public void setBleAudioControl(boolean bleAudioControl) {
        isBleAudioControl = bleAudioControl;
    }

    private int playState;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    private String songName = "";

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    private int lastVolume;

    public int getLastVolume() {
        return lastVolume;
    }

    public void setLastVolume(int lastVolume) {
        this.lastVolume = lastVolume;
    }

    private NFCCardBeanTb nfcCardBean;

    public NFCCardBeanTb getNfcCardBean() {
        return nfcCardBean;
    }

    public void setNfcCardBean(NFCCardBeanTb nfcCardBean) {
        this.nfcCardBean = nfcCardBean;
    }

    private List<NFCCardBeanTb> nfcCardBeanTbs;

    /**
     * Returns a new empty list when nothing is set, so items added to that returned list are not
     * kept; call setNfcCardBeanTbs to store a list.
     */
    public List<NFCCardBeanTb> getNfcCardBeanTbs() {
        return (null == nfcCardBeanTbs) ? new ArrayList<>() : nfcCardBeanTbs;
    }

    public void setNfcCardBeanTbs(List<NFCCardBeanTb> nfcCardBeanTbs) {
        this.nfcCardBeanTbs = nfcCardBeanTbs;
    }

    private String deviceIdForKey;

    public void setDeviceIdForKey(String deviceIdForKey) {
        this.deviceIdForKey = deviceIdForKey;
    }

    public String getDeviceIdForKey() {
        return deviceIdForKey;
    }

    /**
     * Starts null and is returned as stored, so callers check for null before the first set.
     */
    private List<AlarmReminderType> alarmReminderTypeList;

    public void setAlarmReminderTypeList(List<AlarmReminderType> alarmReminderTypeList) {
        this.alarmReminderTypeList = alarmReminderTypeList;
    }

    public List<AlarmReminderType> getAlarmReminderTypeList() {
        return alarmReminderTypeList;
    }

    private HistoricalDaysBean historicalDaysBean;

    public void setHistoricalDaysBean(HistoricalDaysBean historicalDaysBean) {
        this.historicalDaysBean = historicalDaysBean;
    }

    public HistoricalDaysBean getHistoricalDaysBean() {
        return historicalDaysBean;
    }

    private String goMoreKey;

    public String getGoMoreKey() {
        return goMoreKey;
    }

    public void setGoMoreKey(String goMoreKey) {
        this.goMoreKey = goMoreKey;
    }

    /**
     * The navigation picture size and dimensions default to 0 and are plain held values, with no
     * storage or events.
     */
    private int navPicSize;

    public int getNavPicSize() {
        return navPicSize;
    }

    public void setNavPicSize(int navPicSize) {
        this.navPicSize = navPicSize;
    }

    private int navPicHeight;

    public int getNavPicHeight() {
        return navPicHeight;
    }

    public void setNavPicHeight(int navPicHeight) {
        this.navPicHeight = navPicHeight;
    }

    private int navPicWidth;

    public int getNavPicWidth() {
        return navPicWidth;
    }

    public void setNavPicWidth(int navPicWidth) {
        this.navPicWidth = navPicWidth;
    }
}
