/*
 * Holds the capability flags and settings that a connected wearable reports, plus a few app-side
 * display switches, as one mutable object that other code fills through setters and reads through
 * getters. Nearly every member is a plain field with a getter and setter that copy the value
 * without checks, so the object only mirrors whatever was last set. Two places do more: the
 * new-message-protocol flag is a nullable Boolean whose is-getter logs each read, and the 5610
 * sleep setter also saves its value through SpUtils. Fields that are never set keep their declared
 * defaults, mostly false or 0, with the exceptions noted where they are declared.
 */
package com.lanremex.mtwear.event;

import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

/**
 * There is no explicit constructor, so a new instance comes only from the default one, with every
 * field at its declared initializer. Several fields are declared further down, next to their
 * accessors. Java still runs all field initializers during construction, so where a field is
 * declared in the class never changes the value a method sees.
 */
public class DeviceFunEvent {
    /**
     * Each of the three sensors has a presence flag plus an int function value that this class
     * gives no meaning. Both start at false/0, and nothing here checks one against the other, so a
     * function value can be set while its presence flag stays false.
     */
    private boolean isHaveGSenor;
    private int gSenorFun;
    private boolean isHaveHr;
    private int hrFun;
    private boolean isHaveGps;
    private int gpsFun;
    /**
     * The explicit 0 matches Java's default for an int field. The value is stored and returned by
     * the getter and setter below without any range check.
     */
    private int sleepSetting = 0;
    private boolean isSupportSleep = false;
    private boolean isHaveSedentary = false;
    private boolean isHave24Setting = false;
    private boolean isHaveCarousel = false;
    private boolean isSupportWatchFaceSet = false;
    private boolean isSupportWatchFaceCustomize = false;
    private boolean isSupportWatchFacePush = false;
    /**
     * This field is separate from the public dial field resolution further down. Each has its own
     * getter and setter, and writing one never updates the other.
     */
    private int deviceResolutionRatio = 0;
    private boolean isSupportContact = false;
    private int platform = 0;
    private int deviceShape = 0;
    /**
     * This field has no initializer, so it starts false just like the fields given an explicit
     * false. The same holds for every per-app support flag below.
     */
    private boolean isSupportQrCode;
    private boolean isSupport20Notification = false;
    private boolean isLanguage5Bytes = false;
    /**
     * This flag is separate from isSupportAutoHid on the next line. Each has its own getter and
     * setter, so a device can report either one without the other.
     */
    private boolean isSupportHid = false;
    private boolean isSupportAutoHid = false;//自动锁屏灭屏
    private boolean isSupportSos = false;
    private boolean isSupportBatteryReport = false;
    private boolean isSupportUnitSetting = false;
    /**
     * This is a boxed Boolean, so it has three states: null until a setter runs, then true or
     * false. Any caller that unboxes a null value into a boolean gets a NullPointerException, so
     * code that reads it must handle null first.
     */
    private Boolean isNewMessageProtocol = null;
    private boolean isSupportRaiseToWakeTimeSet = false;
    private boolean isSupportAlarm = false;
    private boolean isSupportDND = false;
    private boolean isSupportProfileSetting = false;
    private boolean isSupport7Weather = false;
    /**
     * This int is kept apart from the boolean isSupportNFCFun declared near the end. Neither
     * setter touches the other field, and the class gives the int's values no meaning.
     */
    private int nfcFlag = 0;
    private boolean isSupportNucleicAcidCode = false;
    private boolean isSupportEventReminder = false;
    /**
     * This is the private OTA support flag read by isSupportOta(). It is a different field from
     * the public isOTA below, and the two can disagree.
     */
    private boolean isSupportOta = false;
    private boolean isSupport200Contact = false;
    private boolean isSupportNewWeather = false;
    private boolean isSupportCwmSleep = false;
    private boolean isPairing = false;
    private boolean isDeviceInfo = false;
    private boolean isGluRecord = false;
    private boolean isSupportWorkoutPush = false;
    private boolean isSupportSportDataUpload = false;
    /**
     * Being public, isOTA can be assigned directly as well as through setOTA. Both paths write the
     * same field and have no other effect.
     */
    public boolean isOTA = false;
    //dial
    public int resolution = 0;
    /**
     * The dial fields from resolution to isSupportUserName are public. Code may assign them
     * directly or through their setters with the same result, because those setters do nothing but
     * assign.
     */
    public int codeFormat = 0;
    public boolean is565Bmp = false;
    public boolean is8Bytes = false;
    /**
     * This is one of the few flags that starts true. A fresh instance therefore reports the
     * preview flag as set until setBinPreviewFlag(false) is called.
     */
    public boolean binPreviewFlag = true;
    public boolean isSupportDiyOnlineWpaper = false;
    public boolean isSupportDiyRdefault = false;
    public boolean isSupportUserName = false;
    private boolean isSupportBleNotification = false;
    /**
     * These two QR flags are independent of isSupportQrCode and of the
     * supportPayalType/supportSocialType flags. Each is read and written only through its own
     * getter and setter.
     */
    private boolean isSupportStrPayQR = false;
    private boolean isSupportStrSocialQR = false;

    /**
     * These health and reminder flags all start false. They change only through their matching
     * setters further down.
     */
    private boolean isDrinkWater = false;
    private boolean isSupportSedentary30 = false;
    private boolean isSupportBloodFat = false;
    private boolean isSupportUricAcid = false;

    //    地图功能：
//    1）导航推送：APP推送路线规划数据到手表，手表保存路线规划数据，显示到UI上
//    2）导航图片：APP发送路线图片到手表，手表直接显示到UI上
//    3）导航推送、导航图片可同时支持
    private boolean isNavigationPush = false;
    /**
     * isNavigationPush and isNavigationPic have separate setters and are never compared with each
     * other. Both can be true at once, which is the combined case described above.
     */
    private boolean isNavigationPic = false;

    /**
     * This field is public, so a direct write skips the SpUtils save that setIs5610AlgSleep
     * performs. The stored value then stays at whatever the setter last saved.
     */
    public boolean is5610AlgSleep = false;//用新5610算法睡眠
    /**
     * This flag and rem2Light further down are separate fields. Writing one never changes the
     * other.
     */
    private boolean rem2Light5610;
    private boolean isSupportBLRecord;//是否支持血糖记录
    private boolean isSupportUricAcidRecord;//是否支持尿酸记录

    private boolean isSupportFirmwareLog = false;//是否支持固件日志
    /**
     * These four flags have plain accessors declared further down and start false. No method here
     * derives them from other fields.
     */
    private boolean isSupportOutFindPhone = false;//是否支持手环APP通知到手机APP
    private boolean supportAllDayNotDisturbMode = false;//是否支持手环APP全天免打扰模式
    private boolean supportAllDayLightUp = false;//是否支持手环APP全天亮屏模式

    private boolean supportSocialType = false;//是否支持APP社交标识
    private boolean supportPayalType = false;//是否支持APP支付标识
    private boolean supportHeartLowHigFlag = false;//是否支持手环APP心率高低标识

    /**
     * This flag is only stored and returned here. Whatever blocking of a connection it implies
     * happens outside this class.
     */
    private boolean isCustomDevice = false;//是否是定制设备不允许用我们自己的APP连接该设备

    //Kakao Talk Flag
    private boolean isSupportKaKaoTalk;
    /**
     * Every per-app push flag from here down to isPushOther starts true, while its paired support
     * flag starts false. The class never links a pair, so code that wants "supported and enabled"
     * has to test both getters. For example, a fresh instance returns false from the support
     * getter and true from the push getter.
     */
    private boolean isPushKaKaoTalk = true;
    //YouTube Flag
    private boolean isSupportYouTube;
    private boolean isPushYouTube = true;
    //Messenger Flag
    private boolean isSupportMessenger;
    private boolean isPushMessenger = true;
    //Gmail Flag
    private boolean isSupportGmail;
    private boolean isPushGmail = true;
    //Snapchat Flag
    private boolean isSupportSnapchat;
    private boolean isPushSnapchat = true;
    //TikTok Flag
    private boolean isSupportTikTok;
    private boolean isPushTikTok = true;
    //Pinterest Flag
    private boolean isSupportPinterest;
    private boolean isPushPinterest = true;
    //GooglechatFlag
    private boolean isSupportGooglechat;
    private boolean isPushGooglechat = true;
    //LinkedinFlag
    private boolean isSupportLinkedin;
    private boolean isPushLinkedin = true;
    //TumblrFlag
    private boolean isSupportTumblr;
    private boolean isPushTumblr = true;
    //FlickrFlag
    private boolean isSupportFlickr;
    private boolean isPushFlickr = true;
    //VkFlag
    private boolean isSupportVk;
    private boolean isPushVk = true;
    //ZaloFlag
    private boolean isSupportZalo;
    private boolean isPushZalo = true;
    //DingTalkFlag
    private boolean isSupportDingTalk;
    private boolean isPushDingTalk = true;
    //WeiBoFlag
    private boolean isSupportWeiBo;
    private boolean isPushWeiBo = true;
    //AlipayFlag
    private boolean isSupportAlipay;
    private boolean isPushAlipay = true;
    //TeamsFlag
    private boolean isSupportTeams;
    private boolean isPushTeams = true;
    //TelegramFlag
    private boolean isSupportTelegram;
    private boolean isPushTelegram = true;
    //OutLookFlag
    private boolean isSupportOutLook;
    private boolean isPushOutLook = true;
    //OtherFlag
    private boolean isSupportOther;
    /**
     * This pair follows the same pattern as the per-app pairs above: support starts false and push
     * starts true.
     */
    private boolean isPushOther = true;
    private boolean isSportLinkage = false;
    /**
     * The single linkage flag and the multi-type linkage flag are independent. Setting
     * isSportLinkage does not imply supportSportLinkageType.
     */
    private boolean supportSportLinkageType = false;  //是否支持多种运动联动
    private boolean isSleepMonitor = false;
    /**
     * This int has no validation. The getter returns exactly what the setter stored, starting from
     * 0.
     */
    private int diytWatchFaceStyle = 0; //表盘的结构
    private boolean isSupportFmMtu = false;
    private boolean rem2Light = false;//rem打开休眠,浅睡眠背光设置没有关闭
    /**
     * wakeMergeLight5610 on the next line is yet another independent sleep-display flag beside
     * rem2Light and rem2Light5610.
     */
    private boolean isSyncTimeGone = false;
    private boolean wakeMergeLight5610 = false;

    public boolean isWakeMergeLight5610() {
        return wakeMergeLight5610;
    }

    public void setWakeMergeLight5610(boolean wakeMergeLight5610) {
        this.wakeMergeLight5610 = wakeMergeLight5610;
    }

    public boolean isSupportUricAcidRecord() {
        return isSupportUricAcidRecord;
    }

    public void setSupportUricAcidRecord(boolean supportUricAcidRecord) {
        isSupportUricAcidRecord = supportUricAcidRecord;
    }

    public boolean isSupportBLRecord() {
        return isSupportBLRecord;
    }

    public void setSupportBLRecord(boolean supportBLRecord) {
        isSupportBLRecord = supportBLRecord;
    }

    /**
     * This getter returns the raw Boolean and does not log, unlike isNewMessageProtocol() further
     * down. It can return null when no setter has run.
     */
    public Boolean getNewMessageProtocol() {
        return isNewMessageProtocol;
    }

    /**
     * This is the boxed overload, and the only way to put the field back to null. A call with a
     * null literal resolves here because the primitive overload cannot accept null.
     */
    public void setNewMessageProtocol(Boolean newMessageProtocol) {
        isNewMessageProtocol = newMessageProtocol;
    }

    public boolean isSupportStrSocialQR() {
        return isSupportStrSocialQR;
    }

    public void setSupportStrSocialQR(boolean supportStrSocialQR) {
        isSupportStrSocialQR = supportStrSocialQR;
    }

    public boolean isSportLinkage() {
        return isSportLinkage;
    }

    public void setSportLinkage(boolean sportLinkage) {
        isSportLinkage = sportLinkage;
    }

    public boolean isSupportSportLinkageType() {
        return supportSportLinkageType;
    }

    public void setSupportSportLinkageType(boolean supportSportLinkageType) {
        this.supportSportLinkageType = supportSportLinkageType;
    }

    /**
     * The accessors from here on only read or assign their field. The setters for the is-prefixed
     * fields assign to the field name without this., which works because the parameter name drops
     * the "is".
     */
    public boolean isHaveGSenor() {
        return isHaveGSenor;
    }

    public void setHaveGSenor(boolean haveGSenor) {
        isHaveGSenor = haveGSenor;
    }

    /**
     * The lowercase g after "get" follows the field name gSenorFun. The value comes back exactly
     * as it was stored, with no mapping.
     */
    public int getgSenorFun() {
        return gSenorFun;
    }

    public void setgSenorFun(int gSenorFun) {
        this.gSenorFun = gSenorFun;
    }

    public boolean isHaveHr() {
        return isHaveHr;
    }

    public void setHaveHr(boolean haveHr) {
        isHaveHr = haveHr;
    }

    public int getHrFun() {
        return hrFun;
    }

    public void setHrFun(int hrFun) {
        this.hrFun = hrFun;
    }

    public boolean isHaveGps() {
        return isHaveGps;
    }

    public void setHaveGps(boolean haveGps) {
        isHaveGps = haveGps;
    }

    public int getGpsFun() {
        return gpsFun;
    }

    public void setGpsFun(int gpsFun) {
        this.gpsFun = gpsFun;
    }

    public int getSleepSetting() {
        return sleepSetting;
    }

    public void setSleepSetting(int sleepSetting) {
        this.sleepSetting = sleepSetting;
    }

    public boolean isSupportSleep() {
        return isSupportSleep;
    }

    public void setSupportSleep(boolean supportSleep) {
        isSupportSleep = supportSleep;
    }

    public boolean isHaveSedentary() {
        return isHaveSedentary;
    }

    public void setHaveSedentary(boolean haveSedentary) {
        isHaveSedentary = haveSedentary;
    }

    public boolean isHave24Setting() {
        return isHave24Setting;
    }

    public void setHave24Setting(boolean have24Setting) {
        isHave24Setting = have24Setting;
    }

    public boolean isHaveCarousel() {
        return isHaveCarousel;
    }

    public void setHaveCarousel(boolean haveCarousel) {
        isHaveCarousel = haveCarousel;
    }

    public boolean isSupportWatchFaceSet() {
        return isSupportWatchFaceSet;
    }

    public void setSupportWatchFaceSet(boolean supportWatchFaceSet) {
        isSupportWatchFaceSet = supportWatchFaceSet;
    }

    public boolean isSupportWatchFaceCustomize() {
        return isSupportWatchFaceCustomize;
    }

    public void setSupportWatchFaceCustomize(boolean supportWatchFaceCustomize) {
        isSupportWatchFaceCustomize = supportWatchFaceCustomize;
    }

    public boolean isSupportWatchFacePush() {
        return isSupportWatchFacePush;
    }

    public void setSupportWatchFacePush(boolean supportWatchFacePush) {
        isSupportWatchFacePush = supportWatchFacePush;
    }

    /**
     * This stores whatever int the caller passes and keeps no link to the public resolution field.
     */
    public int getDeviceResolutionRatio() {
        return deviceResolutionRatio;
    }

    public void setDeviceResolutionRatio(int deviceResolutionRatio) {
        this.deviceResolutionRatio = deviceResolutionRatio;
    }

    public boolean isSupportContact() {
        return isSupportContact;
    }

    public void setSupportContact(boolean supportContact) {
        isSupportContact = supportContact;
    }

    /**
     * platform and deviceShape on the next pair are bare ints that start at 0. This class defines
     * none of their values.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getDeviceShape() {
        return deviceShape;
    }

    public void setDeviceShape(int deviceShape) {
        this.deviceShape = deviceShape;
    }

    public boolean isSupportQrCode() {
        return isSupportQrCode;
    }

    public void setSupportQrCode(boolean supportQrCode) {
        isSupportQrCode = supportQrCode;
    }

    public boolean isSupport20Notification() {
        return isSupport20Notification;
    }

    public void setSupport20Notification(boolean support20Notification) {
        isSupport20Notification = support20Notification;
    }

    public boolean isLanguage5Bytes() {
        return isLanguage5Bytes;
    }

    public void setLanguage5Bytes(boolean language5Bytes) {
        isLanguage5Bytes = language5Bytes;
    }

    public boolean isSupportHid() {
        return isSupportHid;
    }

    public void setSupportHid(boolean supportHid) {
        isSupportHid = supportHid;
    }

    public boolean isSupportSos() {
        return isSupportSos;
    }

    public void setSupportSos(boolean supportSos) {
        isSupportSos = supportSos;
    }

    public boolean isSupportBatteryReport() {
        return isSupportBatteryReport;
    }

    public void setSupportBatteryReport(boolean supportBatteryReport) {
        isSupportBatteryReport = supportBatteryReport;
    }

    public boolean isSupportUnitSetting() {
        return isSupportUnitSetting;
    }

    public void setSupportUnitSetting(boolean supportUnitSetting) {
        isSupportUnitSetting = supportUnitSetting;
    }

    /**
     * Each call writes the current value through LogUtils.e, which logs at error level, before
     * returning it. The result can be null, so assigning it to a primitive boolean throws when no
     * setter has run yet.
     */
    public Boolean isNewMessageProtocol() {
        LogUtils.e("isNewMessageProtocol: " + isNewMessageProtocol);
        return isNewMessageProtocol;
    }

    /**
     * This primitive overload autoboxes its argument, so after it runs the field is never null
     * again. Only the Boolean overload above can store null.
     */
    public void setNewMessageProtocol(boolean newMessageProtocol) {
        isNewMessageProtocol = newMessageProtocol;
    }

    public boolean isSupportAlarm() {
        return isSupportAlarm;
    }

    public void setSupportAlarm(boolean supportAlarm) {
        isSupportAlarm = supportAlarm;
    }

    public boolean isSupportDND() {
        return isSupportDND;
    }

    public void setSupportDND(boolean supportDND) {
        isSupportDND = supportDND;
    }

    public boolean isSupportRaiseToWakeTimeSet() {
        return isSupportRaiseToWakeTimeSet;
    }

    /**
     * This getter sits between the raise-to-wake getter and setter but reads the public isOTA
     * field. It does not read isSupportOta, so the two can return different answers.
     */
    public boolean isOTA() {
        return isOTA;
    }

    public void setSupportRaiseToWakeTimeSet(boolean supportRaiseToWakeTimeSet) {
        isSupportRaiseToWakeTimeSet = supportRaiseToWakeTimeSet;
    }

    public boolean isSupportProfileSetting() {
        return isSupportProfileSetting;
    }

    public void setSupportProfileSetting(boolean supportProfileSetting) {
        isSupportProfileSetting = supportProfileSetting;
    }

    public boolean isSupport7Weather() {
        return isSupport7Weather;
    }

    public void setSupport7Weather(boolean support7Weather) {
        isSupport7Weather = support7Weather;
    }

    /**
     * This returns the int as stored. It is not derived from isSupportNFCFun, and writing one
     * leaves the other unchanged.
     */
    public int getNfcFlag() {
        return nfcFlag;
    }

    public void setNfcFlag(int nfcFlag) {
        this.nfcFlag = nfcFlag;
    }

    public boolean isSupportNucleicAcidCode() {
        return isSupportNucleicAcidCode;
    }

    public void setSupportNucleicAcidCode(boolean supportNucleicAcidCode) {
        isSupportNucleicAcidCode = supportNucleicAcidCode;
    }

    public boolean isSupportEventReminder() {
        return isSupportEventReminder;
    }

    public void setSupportEventReminder(boolean supportEventReminder) {
        isSupportEventReminder = supportEventReminder;
    }

    /**
     * isSupportOta() reads the private flag, while isOTA() reads the public one. A caller must
     * pick the one that matches the setter that filled it.
     */
    public boolean isSupportOta() {
        return isSupportOta;
    }

    public void setSupportOta(boolean supportOta) {
        isSupportOta = supportOta;
    }

    public boolean isSupport200Contact() {
        return isSupport200Contact;
    }

    public void setSupport200Contact(boolean support200Contact) {
        isSupport200Contact = support200Contact;
    }

    public boolean isSupportNewWeather() {
        return isSupportNewWeather;
    }

    public void setSupportNewWeather(boolean supportNewWeather) {
        isSupportNewWeather = supportNewWeather;
    }

    public boolean isSupportCwmSleep() {
        return isSupportCwmSleep;
    }

    public void setSupportCwmSleep(boolean supportCwmSleep) {
        isSupportCwmSleep = supportCwmSleep;
    }

    public boolean isPairing() {
        return isPairing;
    }

    public void setPairing(boolean pairing) {
        isPairing = pairing;
    }

    public boolean isDeviceInfo() {
        return isDeviceInfo;
    }

    public void setDeviceInfo(boolean deviceInfo) {
        isDeviceInfo = deviceInfo;
    }

    public boolean isGluRecord() {
        return isGluRecord;
    }

    public void setGluRecord(boolean gluRecord) {
        isGluRecord = gluRecord;
    }

    public boolean isSupportWorkoutPush() {
        return isSupportWorkoutPush;
    }

    public void setSupportWorkoutPush(boolean supportWorkoutPush) {
        isSupportWorkoutPush = supportWorkoutPush;
    }

    public boolean isSupportSportDataUpload() {
        return isSupportSportDataUpload;
    }

    public void setSupportSportDataUpload(boolean supportSportDataUpload) {
        isSupportSportDataUpload = supportSportDataUpload;
    }

    /**
     * This has exactly the same effect as assigning the public isOTA field directly.
     */
    public void setOTA(boolean OTA) {
        isOTA = OTA;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getCodeFormat() {
        return codeFormat;
    }

    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }



    /**
     * The doubled "is" comes from the field name is565Bmp, which already carries the prefix. The
     * getter has no other behaviour.
     */
    public boolean isIs565Bmp() {
        return is565Bmp;
    }

    public void setIs565Bmp(boolean is565Bmp) {
        this.is565Bmp = is565Bmp;
    }

    public boolean isIs8Bytes() {
        return is8Bytes;
    }

    public void setIs8Bytes(boolean is8Bytes) {
        this.is8Bytes = is8Bytes;
    }

    /**
     * This returns true on a fresh instance because of the field's initializer, unlike most
     * boolean getters here.
     */
    public boolean isBinPreviewFlag() {
        return binPreviewFlag;
    }

    public void setBinPreviewFlag(boolean binPreviewFlag) {
        this.binPreviewFlag = binPreviewFlag;
    }

    public boolean isSupportDiyOnlineWpaper() {
        return isSupportDiyOnlineWpaper;
    }

    public void setSupportDiyOnlineWpaper(boolean supportDiyOnlineWpaper) {
        isSupportDiyOnlineWpaper = supportDiyOnlineWpaper;
    }

    public boolean isSupportDiyRdefault() {
        return isSupportDiyRdefault;
    }

    public void setSupportDiyRdefault(boolean supportDiyRdefault) {
        isSupportDiyRdefault = supportDiyRdefault;
    }

    public boolean isSupportUserName() {
        return isSupportUserName;
    }

    public void setSupportUserName(boolean supportUserName) {
        isSupportUserName = supportUserName;
    }

    public boolean isSupportBleNotification() {
        return isSupportBleNotification;
    }

    public void setSupportBleNotification(boolean supportBleNotification) {
        isSupportBleNotification = supportBleNotification;
    }

    /*****************************************通知设置***********************************************/

    public boolean isSupportKaKaoTalk() {
        return isSupportKaKaoTalk;
    }

    public void setSupportKaKaoTalk(boolean supportKaKaoTalk) {
        isSupportKaKaoTalk = supportKaKaoTalk;
    }

    /**
     * This returns true on a fresh instance even while isSupportKaKaoTalk() is false. A push
     * getter alone does not mean the device supports the app.
     */
    public boolean isPushKaKaoTalk() {
        return isPushKaKaoTalk;
    }

    public void setPushKaKaoTalk(boolean pushKaKaoTalk) {
        isPushKaKaoTalk = pushKaKaoTalk;
    }

    public boolean isSupportYouTube() {
        return isSupportYouTube;
    }

    public void setSupportYouTube(boolean supportYouTube) {
        isSupportYouTube = supportYouTube;
    }

    public boolean isPushYouTube() {
        return isPushYouTube;
    }

    public void setPushYouTube(boolean pushYouTube) {
        isPushYouTube = pushYouTube;
    }

    public boolean isSupportMessenger() {
        return isSupportMessenger;
    }

    public void setSupportMessenger(boolean supportMessenger) {
        isSupportMessenger = supportMessenger;
    }

    public boolean isPushMessenger() {
        return isPushMessenger;
    }

    public void setPushMessenger(boolean pushMessenger) {
        isPushMessenger = pushMessenger;
    }

    public boolean isSupportGmail() {
        return isSupportGmail;
    }

    public void setSupportGmail(boolean supportGmail) {
        isSupportGmail = supportGmail;
    }

    public boolean isPushGmail() {
        return isPushGmail;
    }

    public void setPushGmail(boolean pushGmail) {
        isPushGmail = pushGmail;
    }

    public boolean isSupportSnapchat() {
        return isSupportSnapchat;
    }

    public void setSupportSnapchat(boolean supportSnapchat) {
        isSupportSnapchat = supportSnapchat;
    }

    public boolean isPushSnapchat() {
        return isPushSnapchat;
    }

    public void setPushSnapchat(boolean pushSnapchat) {
        isPushSnapchat = pushSnapchat;
    }

    public boolean isSupportTikTok() {
        return isSupportTikTok;
    }

    public void setSupportTikTok(boolean supportTikTok) {
        isSupportTikTok = supportTikTok;
    }

    public boolean isPushTikTok() {
        return isPushTikTok;
    }

    public void setPushTikTok(boolean pushTikTok) {
        isPushTikTok = pushTikTok;
    }

    public boolean isSupportPinterest() {
        return isSupportPinterest;
    }

    public void setSupportPinterest(boolean supportPinterest) {
        isSupportPinterest = supportPinterest;
    }

    public boolean isPushPinterest() {
        return isPushPinterest;
    }

    public void setPushPinterest(boolean pushPinterest) {
        isPushPinterest = pushPinterest;
    }

    public boolean isSupportGooglechat() {
        return isSupportGooglechat;
    }

    public void setSupportGooglechat(boolean supportGooglechat) {
        isSupportGooglechat = supportGooglechat;
    }

    public boolean isPushGooglechat() {
        return isPushGooglechat;
    }

    public void setPushGooglechat(boolean pushGooglechat) {
        isPushGooglechat = pushGooglechat;
    }

    public boolean isSupportLinkedin() {
        return isSupportLinkedin;
    }

    public void setSupportLinkedin(boolean supportLinkedin) {
        isSupportLinkedin = supportLinkedin;
    }

    public boolean isPushLinkedin() {
        return isPushLinkedin;
    }

    public void setPushLinkedin(boolean pushLinkedin) {
        isPushLinkedin = pushLinkedin;
    }

    public boolean isSupportTumblr() {
        return isSupportTumblr;
    }

    public void setSupportTumblr(boolean supportTumblr) {
        isSupportTumblr = supportTumblr;
    }

    public boolean isPushTumblr() {
        return isPushTumblr;
    }

    public void setPushTumblr(boolean pushTumblr) {
        isPushTumblr = pushTumblr;
    }

    public boolean isSupportFlickr() {
        return isSupportFlickr;
    }

    public void setSupportFlickr(boolean supportFlickr) {
        isSupportFlickr = supportFlickr;
    }

    public boolean isPushFlickr() {
        return isPushFlickr;
    }

    public void setPushFlickr(boolean pushFlickr) {
        isPushFlickr = pushFlickr;
    }

    public boolean isSupportVk() {
        return isSupportVk;
    }

    public void setSupportVk(boolean supportVk) {
        isSupportVk = supportVk;
    }

    public boolean isPushVk() {
        return isPushVk;
    }

    public void setPushVk(boolean pushVk) {
        isPushVk = pushVk;
    }

    public boolean isSupportZalo() {
        return isSupportZalo;
    }

    public void setSupportZalo(boolean supportZalo) {
        isSupportZalo = supportZalo;
    }

    public boolean isPushZalo() {
        return isPushZalo;
    }

    public void setPushZalo(boolean pushZalo) {
        isPushZalo = pushZalo;
    }

    public boolean isSupportDingTalk() {
        return isSupportDingTalk;
    }

    public void setSupportDingTalk(boolean supportDingTalk) {
        isSupportDingTalk = supportDingTalk;
    }

    public boolean isPushDingTalk() {
        return isPushDingTalk;
    }

    public void setPushDingTalk(boolean pushDingTalk) {
        isPushDingTalk = pushDingTalk;
    }

    public boolean isSupportWeiBo() {
        return isSupportWeiBo;
    }

    public void setSupportWeiBo(boolean supportWeiBo) {
        isSupportWeiBo = supportWeiBo;
    }

    public boolean isPushWeiBo() {
        return isPushWeiBo;
    }

    public void setPushWeiBo(boolean pushWeiBo) {
        isPushWeiBo = pushWeiBo;
    }

    public boolean isSupportAlipay() {
        return isSupportAlipay;
    }

    public void setSupportAlipay(boolean supportAlipay) {
        isSupportAlipay = supportAlipay;
    }

    public boolean isPushAlipay() {
        return isPushAlipay;
    }

    public void setPushAlipay(boolean pushAlipay) {
        isPushAlipay = pushAlipay;
    }

    public boolean isSupportTeams() {
        return isSupportTeams;
    }

    public void setSupportTeams(boolean supportTeams) {
        isSupportTeams = supportTeams;
    }

    public boolean isPushTeams() {
        return isPushTeams;
    }

    public void setPushTeams(boolean pushTeams) {
        isPushTeams = pushTeams;
    }

    public boolean isSupportTelegram() {
        return isSupportTelegram;
    }

    public void setSupportTelegram(boolean supportTelegram) {
        isSupportTelegram = supportTelegram;
    }

    public boolean isPushTelegram() {
        return isPushTelegram;
    }

    public void setPushTelegram(boolean pushTelegram) {
        isPushTelegram = pushTelegram;
    }

    public boolean isSupportOutLook() {
        return isSupportOutLook;
    }

    public void setSupportOutLook(boolean supportOutLook) {
        isSupportOutLook = supportOutLook;
    }

    public boolean isPushOutLook() {
        return isPushOutLook;
    }

    public void setPushOutLook(boolean pushOutLook) {
        isPushOutLook = pushOutLook;
    }

    /**
     * isSupportOther and isPushOther are a catch-all pair. They are stored and returned exactly
     * like the named pairs above.
     */
    public boolean isSupportOther() {
        return isSupportOther;
    }

    public void setSupportOther(boolean supportOther) {
        isSupportOther = supportOther;
    }

    public boolean isPushOther() {
        return isPushOther;
    }

    public void setPushOther(boolean pushOther) {
        isPushOther = pushOther;
    }


    public boolean isSupportStrPayQR() {
        return isSupportStrPayQR;
    }

    public void setSupportStrPayQR(boolean supportStrPayQR) {
        isSupportStrPayQR = supportStrPayQR;
    }

    public boolean isDrinkWater() {
        return isDrinkWater;
    }

    public void setDrinkWater(boolean drinkWater) {
        isDrinkWater = drinkWater;
    }

    public boolean isSupportSedentary30() {
        return isSupportSedentary30;
    }

    public void setSupportSedentary30(boolean supportSedentary30) {
        isSupportSedentary30 = supportSedentary30;
    }

    public boolean isSupportBloodFat() {
        return isSupportBloodFat;
    }

    public void setSupportBloodFat(boolean supportBloodFat) {
        isSupportBloodFat = supportBloodFat;
    }

    public boolean isSupportUricAcid() {
        return isSupportUricAcid;
    }

    public void setSupportUricAcid(boolean supportUricAcid) {
        isSupportUricAcid = supportUricAcid;
    }



    /**
     * This reads only the in-memory field, never the value saved under key_last_5610algsleep. A
     * new instance reports false until the setter runs or the public field is assigned.
     */
    public boolean isIs5610AlgSleep() {
        return is5610AlgSleep;
    }

    public void setIs5610AlgSleep(boolean is5610AlgSleep) {
        // The value is saved first, so the field is assigned only after saveData returns. For
        // example, setIs5610AlgSleep(true) stores true under key_last_5610algsleep and then sets
        // the field to true. This is the only setter in the class with a side effect.
        SpUtils.saveData("key_last_5610algsleep",is5610AlgSleep);
        this.is5610AlgSleep = is5610AlgSleep;
    }

    public boolean isRem2Light5610() {
        return rem2Light5610;
    }

    public void setRem2Light5610(boolean rem2Light5610) {
        this.rem2Light5610 = rem2Light5610;
    }

    public boolean isSleepMonitor() {
        return isSleepMonitor;
    }

    public void setSleepMonitor(boolean sleepMonitor) {
        isSleepMonitor = sleepMonitor;
    }

    public int getDiytWatchFaceStyle() {
        return diytWatchFaceStyle;
    }

    public void setDiytWatchFaceStyle(int diytWatchFaceStyle) {
        this.diytWatchFaceStyle = diytWatchFaceStyle;
    }

    /**
     * This reads rem2Light, not rem2Light5610. The two getters are unrelated.
     */
    public boolean isRem2Light() {
        return rem2Light;
    }

    public void setRem2Light(boolean rem2Light) {
        this.rem2Light = rem2Light;
    }

    public boolean isSupportFmMtu() {
        return isSupportFmMtu;
    }

    public void setSupportFmMtu(boolean supportFmMtu) {
        isSupportFmMtu = supportFmMtu;
    }

    public boolean isSyncTimeGone() {
        return isSyncTimeGone;
    }

    public void setSyncTimeGone(boolean syncTimeGone) {
        isSyncTimeGone = syncTimeGone;
    }

    public boolean isSupportFirmwareLog() {
        return isSupportFirmwareLog;
    }

    public void setSupportFirmwareLog(boolean supportFirmwareLog) {
        isSupportFirmwareLog = supportFirmwareLog;
    }

    public boolean isNavigationPush() {
        return isNavigationPush;
    }
    public boolean isNavigationPic() {
        return isNavigationPic;
    }

    public void setNavigationPic(boolean navigationPic) {
        isNavigationPic = navigationPic;
    }



    /**
     * Setting push leaves isNavigationPic unchanged, so each navigation mode has to be set on its
     * own.
     */
    public void setNavigationPush(boolean navigationPush) {
        isNavigationPush = navigationPush;
    }

    /**
     * The backing field for this getter is declared lower down. That is legal in Java, and its
     * false initializer still applies from construction onward.
     */
    public boolean isSupportVideoRealtimeTrans() {
        return supportVideoRealtimeTrans;
    }

    public void setSupportVideoRealtimeTrans(boolean supportVideoRealtimeTrans) {
        this.supportVideoRealtimeTrans = supportVideoRealtimeTrans;
    }



    public boolean isAlarmBeanBit() {
        return isAlarmBeanBit;
    }

    public void setAlarmBeanBit(boolean alarmBeanBit) {
        isAlarmBeanBit = alarmBeanBit;
    }

    /**
     * This starts true because of the initializer on isHandBright, so a fresh instance reports
     * raise-to-light as on.
     */
    public boolean isHandBright() {
        return isHandBright;
    }

    public void setHandBright(boolean handBright) {
        isHandBright = handBright;
    }

    public boolean isSupportOutFindPhone() {
        return isSupportOutFindPhone;
    }

    public void setSupportOutFindPhone(boolean supportOutFindPhone) {
        isSupportOutFindPhone = supportOutFindPhone;
    }


    /**
     * isMotionSensingGame is declared further down with an initializer of false. This getter
     * returns that value until the setter changes it.
     */
    public boolean isMotionSensingGame() {
        return isMotionSensingGame;
    }

    public void setMotionSensingGame(boolean motionSensingGame) {
        isMotionSensingGame = motionSensingGame;
    }

    /**
     * These fields sit after the methods that use them. Declaration order only affects the order
     * in which the initializers run, not what the accessors return.
     */
    private boolean supportVideoRealtimeTrans=false;
    //闹钟连动
    private boolean isAlarmBeanBit=false;
    //抬手即亮
    private boolean isHandBright=true;

    public boolean isPowerSavingMode() {
        return isPowerSavingMode;
    }

    /**
     * The setter assigns only this field. No related power or display flag is adjusted.
     */
    public void setPowerSavingMode(boolean powerSavingMode) {
        isPowerSavingMode = powerSavingMode;
    }

    //是否支持省电模式
    private boolean isPowerSavingMode=false;

    /**
     * The menstrual switch and the menstrual function flag are separate booleans, both false by
     * default. Setting one never sets the other.
     */
    public boolean isMenstrualSwitch() {
        return isMenstrualSwitch;
    }

    public void setMenstrualSwitch(boolean menstrualSwitch) {
        isMenstrualSwitch = menstrualSwitch;
    }

    public boolean isMenstrualFun() {
        return isMenstrualFun;
    }

    public void setMenstrualFun(boolean menstrualFun) {
        isMenstrualFun = menstrualFun;
    }
    private boolean isMenstrualFun=false;

    private boolean isMenstrualSwitch=false;

    private boolean isMotionSensingGame = false;

    public boolean isSupportAllDayNotDisturbMode() {
        return supportAllDayNotDisturbMode;
    }

    public void setSupportAllDayNotDisturbMode(boolean supportAllDayNotDisturbMode) {
        this.supportAllDayNotDisturbMode = supportAllDayNotDisturbMode;
    }

    public boolean isSupportAllDayLightUp() {
        return supportAllDayLightUp;
    }

    public void setSupportAllDayLightUp(boolean supportAllDayLightUp) {
        this.supportAllDayLightUp = supportAllDayLightUp;
    }

    public boolean isWechatActiveDelay() {
        return isWechatActiveDelay;
    }

    public void setWechatActiveDelay(boolean wechatActiveDelay) {
        isWechatActiveDelay = wechatActiveDelay;
    }

    /**
     * This starts false and is only read by isWechatActiveDelay().
     */
    private boolean isWechatActiveDelay=false;

    public boolean isSupportSocialType() {
        return supportSocialType;
    }

    public void setSupportSocialType(boolean supportSocialType) {
        this.supportSocialType = supportSocialType;
    }

    public boolean isSupportPayalType() {
        return supportPayalType;
    }

    public void setSupportPayalType(boolean supportPayalType) {
        this.supportPayalType = supportPayalType;
    }
    //是否支持寻找设备

    public boolean isSupportFindDevice() {
        return isSupportFindDevice;
    }

    public void setSupportFindDevice(boolean supportFindDevice) {
        isSupportFindDevice = supportFindDevice;
    }


    /**
     * This support flag starts false, while isShowFindDevice below starts true. Code that shows
     * the entry only when the device supports it has to check both.
     */
    private boolean isSupportFindDevice=false;


    public boolean isShowFindDevice() {
        return isShowFindDevice;
    }

    public void setShowFindDevice(boolean showFindDevice) {
        isShowFindDevice = showFindDevice;
    }

    public boolean isShowWeather() {
        return isShowWeather;
    }

    public void setShowWeather(boolean showWeather) {
        isShowWeather = showWeather;
    }

    /**
     * Both show flags start true, unlike the support flags. They stay true until setShowFindDevice
     * or setShowWeather clears them.
     */
    private boolean isShowFindDevice=true;

    private boolean isShowWeather=true;

    public boolean isSupportAltitudePressure() {
        return isSupportAltitudePressure;
    }

    public void setSupportAltitudePressure(boolean supportAltitudePressure) {
        isSupportAltitudePressure = supportAltitudePressure;
    }


    private boolean isSupportAltitudePressure=false;

    public boolean isSupportGazeDistance() {
        return isSupportGazeDistance;
    }

    public void setSupportGazeDistance(boolean supportGazeDistance) {
        isSupportGazeDistance = supportGazeDistance;
    }

    //是否支持护眼距离

    private boolean isSupportGazeDistance=false;

        //是否支持健身提醒
    public boolean isSupportFitnessReminder() {
        return isSupportFitnessReminder;
    }

    public void setSupportFitnessReminder(boolean supportFitnessReminder) {
        isSupportFitnessReminder = supportFitnessReminder;
    }

    public boolean isSupportReadingReminder() {
        return isSupportReadingReminder;
    }

    public void setSupportReadingReminder(boolean supportReadingReminder) {
        isSupportReadingReminder = supportReadingReminder;
    }

    public boolean isSupportTravelReminder() {
        return isSupportTravelReminder;
    }

    public void setSupportTravelReminder(boolean supportTravelReminder) {
        isSupportTravelReminder = supportTravelReminder;
    }

    /**
     * The reading, travel and medication reminder fields are declared below their accessors. Each
     * one starts false and is independent of the others.
     */
    private boolean isSupportFitnessReminder=false;

    /**
     * This reads supportMedicationReminder, which is a different field from
     * isSupportMedicineReminderMax declared near the end.
     */
    public boolean isSupportMedicationReminder() {
        return supportMedicationReminder;
    }

    public void setSupportMedicationReminder(boolean supportMedicationReminder) {
        this.supportMedicationReminder = supportMedicationReminder;
    }

    //是否支持阅读提醒
    private boolean isSupportReadingReminder=false;
    //是否支持旅行提醒
    private boolean isSupportTravelReminder=false;
    //是否支持提醒服药
    private boolean supportMedicationReminder=false;

    /**
     * This returns the stored int without checking it against the four documented values. A fresh
     * instance returns 1, meaning both addresses are present.
     */
    public int getIsDialOnlineAndDiyShare() {
        return isDialOnlineAndDiyShare;
    }

    /**
     * Any int is accepted and stored as-is, including values outside 0–3. Callers that switch on
     * the value must handle such cases themselves.
     */
    public void setIsDialOnlineAndDiyShare(int isDialOnlineAndDiyShare) {
        this.isDialOnlineAndDiyShare = isDialOnlineAndDiyShare;
    }

    //是否支持在线表盘
    /*
    0表示表盘在线地址和DIY地址都没有
    1表示表盘在线地址和DIY地址都有
    2表示只有表盘在线地址
    3表示只有DIY在线地址
    */
    private int isDialOnlineAndDiyShare=1;

    /**
     * The take-photo flag is declared here, but its accessors are the last methods in the class.
     */
    private boolean isSupportTakePhoto;

    public boolean isSupportNFCFun() {
        return isSupportNFCFun;
    }

    public void setSupportNFCFun(boolean supportNFCFun) {
        isSupportNFCFun = supportNFCFun;
    }
    private boolean isSupportNFCFun=false;

    /**
     * isSupportAutoHid starts false and is independent of isSupportHid. The setter changes this
     * flag only.
     */
    public boolean isSupportAutoHid() {
        return isSupportAutoHid;
    }

    public void setSupportAutoHid(boolean supportAutoHid) {
        isSupportAutoHid = supportAutoHid;
    }

    public boolean isSupportHeartLowHigFlag() {
        return supportHeartLowHigFlag;
    }

    public void setSupportHeartLowHigFlag(boolean supportHeartLowHigFlag) {
        this.supportHeartLowHigFlag = supportHeartLowHigFlag;
    }

    //是否是定制设备不允许用我们自己的APP连接该设备

    public boolean isCustomDevice() {
        return isCustomDevice;
    }

    public void setCustomDevice(boolean customDevice) {
        isCustomDevice = customDevice;
    }

    /**
     * This flag has no initializer and starts false. It is not tied to supportMedicationReminder.
     */
    private boolean isSupportMedicineReminderMax;

    public boolean isSupportMedicineReminderMax() {
        return isSupportMedicineReminderMax;
    }

    public void setSupportMedicineReminderMax(boolean supportMedicineReminderMax) {
        isSupportMedicineReminderMax = supportMedicineReminderMax;
    }

    /**
     * The setter comes before its getter and field. Field order doesn't matter to Java, and
     * supportAlarmReminderType starts false.
     */
    public void setSupportAlarmReminderType(boolean supportAlarmReminderType) {
        this.supportAlarmReminderType = supportAlarmReminderType;
    }

    public boolean isSupportAlarmReminderType() {
        return supportAlarmReminderType;
    }

    private boolean supportAlarmReminderType;

    private boolean isSupportDataSync;

    /**
     * isSupportDataSync has no initializer, so this returns false until the setter below runs.
     */
    public boolean isSupportDataSync() {
        return isSupportDataSync;
    }

    public void setSupportDataSync(boolean supportDataSync) {
        isSupportDataSync = supportDataSync;
    }

    /**
     * This returns the field declared earlier without an initializer, so a fresh instance returns
     * false.
     */
    public boolean isSupportTakePhoto() {
        return isSupportTakePhoto;
    }

    public void setSupportTakePhoto(boolean supportTakePhoto) {
        isSupportTakePhoto = supportTakePhoto;
    }
}
