/*
 * Decodes sleep and medicine-reminder payloads from the wearable's byte format and stores the
 * results. receive569SleepData walks a fixed hex message period by period and saves each period
 * not yet stored as a sleep result record. receive5610SleepData reads a caller-supplied packet,
 * merges its segments into that day's sleep record, and adds stage durations to the daily
 * statistics through saveDaySleepStatisticsBean. It also remembers the packet's hex text, so an
 * identical follow-up packet adds nothing more to those statistics. Both sleep parsers write the
 * latest date and sleep total under the shared key last_sleep_data, and medicineReminder decodes a
 * fixed hex message into reminder settings held by AppConfig.
 */
package com.lanremex.mtwear.ble.infoutils;

import android.text.TextUtils;

import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.bean.TimeBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceDateBean;
import com.lanremex.mtwear.ble.bean.SleepLastBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠
 *
 */
public class SleepUtils {
    /**
     * Single shared instance, created by getInstance on its first call and returned on every later
     * call.
     */
    private static SleepUtils instance;

    public static SleepUtils getInstance() {
        if (instance == null) {
            instance = new SleepUtils();
        }
        return instance;
    }


    /**
     * Private, so callers reach the parser only through getInstance.
     */
    private SleepUtils() {

    }


    /**
     * 接收569格式睡眠数据
     */
    public void receive569SleepData() {

        // A missing uid becomes an empty string, so the lookups and new records below always get a
        // non-null user id.
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        if (userId == null) {
            userId = "";
        }
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String deviceName = "";
        String deviceAddr = "";
        if (deviceBean != null) {
            deviceName = deviceBean.getName();
            deviceAddr = deviceBean.getMac();
        }
        // The saved device info takes priority; the BLE manager is asked only when a saved value
        // is empty or no device info was saved.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = MBleManager.getInstance().getDeviceName();
        }
        if (TextUtils.isEmpty(deviceAddr)) {
            deviceAddr = MBleManager.getInstance().getDeviceAddress();
        }

        // 固定的测试数据
        int  index = 9;
        String messageHex ="32740a000024009401009400a40200a400b40100b400e40200e400f40100f40114030114013402013401540101540174030174000000";
        // Parsing starts at byte 9, skipping the leading bytes; index moves by one per byte read,
        // so every two-byte field advances it by two.
        byte[] message = HexUtil.hexStringToBytes(messageHex);
        //日期
        byte[] dataByte = new byte[]{message[index++], message[index++]};
        DeviceDateBean deviceDateBean = BleUtils.getDateBean(dataByte);
        String formatDate = deviceDateBean.getFormatDate();

        //睡眠时间段个数
        byte[] numberByte = new byte[]{message[index++], message[index++]};
        int number = BleUtils.byte2Int(numberByte[0], numberByte[1]);
        // A zero period count ends the method before anything is stored, including the last-sleep
        // entry.
        if (number == 0) {
            return;
        }
        int sleepTime = 0;
        // Each period is ten bytes: start, end, deep, light and wake, two bytes each, so period i
        // begins at byte 13 + 10 * i.
        for (int i = 0; i < number; i++) {
            //每个时间段
            //开始时间
            byte[] startTimeBytes = new byte[]{message[index++], message[index++]};
            int startTime = BleUtils.byte2Int(startTimeBytes[0], startTimeBytes[1]);

            //结束时间
            byte[] endTimeBytes = new byte[]{message[index++], message[index++]};
            int endTime = BleUtils.byte2Int(endTimeBytes[0], endTimeBytes[1]);

            //深睡时间
            byte[] deepTimeBytes = new byte[]{message[index++], message[index++]};
            int deepTime = BleUtils.byte2Int(deepTimeBytes[0], deepTimeBytes[1]);
            //浅睡时间
            byte[] lightTimeBytes = new byte[]{message[index++], message[index++]};
            int lightTime = BleUtils.byte2Int(lightTimeBytes[0], lightTimeBytes[1]);
            //清醒时间
            byte[] wakeTimeBytes = new byte[]{message[index++], message[index++]};
            int wakeTime = BleUtils.byte2Int(wakeTimeBytes[0], wakeTimeBytes[1]);

            // The running total also counts periods that already exist in storage, even though
            // those are not saved again.
            sleepTime += deepTime + lightTime + wakeTime;
            // The lookup matches user, date, address and exact start and end; only a miss builds
            // and saves a record, so a stored period is never overwritten here.
            SleepResultDataBean sleepResultDataBean = DataManagerFactory.getInstance().getSleepResultManager().queryDataExist(userId, formatDate, deviceAddr, startTime, endTime);
            if (sleepResultDataBean == null) {
                sleepResultDataBean = new SleepResultDataBean();
                sleepResultDataBean.setDate(formatDate);
                sleepResultDataBean.setUserId(userId);
                sleepResultDataBean.setIsUpdate(false);
                sleepResultDataBean.setDeviceName(deviceName);
                sleepResultDataBean.setMac(deviceAddr);
                sleepResultDataBean.setStartTime(startTime);
                sleepResultDataBean.setEndTime(endTime);
                sleepResultDataBean.setSleepTime(deepTime + lightTime + wakeTime);
                sleepResultDataBean.setDeepTime(deepTime);
                sleepResultDataBean.setLightTime(lightTime);
                sleepResultDataBean.setAwakeTime(wakeTime);
                //数据迁移，添加存储类型
                sleepResultDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                DataManagerFactory.getInstance().getSleepResultManager().saveOrUpdate(sleepResultDataBean);
            }
        }
        // Only a non-zero total replaces the last-sleep entry, so a message whose durations are
        // all zero keeps the previous entry.
        if(sleepTime!=0) {
            SleepLastBean sleepLastBean = new SleepLastBean(formatDate, sleepTime);
            SpUtils.saveJsonData("last_sleep_data", sleepLastBean);
        }
    }


    /**
     * 用药开关提醒
     */
    public static void medicineReminder() {
        String messageHex =  "df002ff5020433002a0154810011118b000e0d0d0f031b96000f1a0d0c020c0e0f002f00029e00021a13020e30161211300002";

        byte[] bytes = HexUtil.hexStringToBytes(messageHex);

        MedicineReminderBean medicineReminderBean =  new MedicineReminderBean();

        // Byte 9 is cast without masking, so a value at or above 0x80 is stored as a negative int.
        medicineReminderBean.setSwitchCtr( (int) bytes[9]);

        byte medicineNumByte = bytes[10];
        // Byte 10 packs two nibbles; for 0x53 the high nibble gives max 5 and the low nibble gives
        // number 3, and that low nibble also bounds the medicine loop.
        medicineReminderBean.setMax(medicineNumByte >>4 &0x0F);
        medicineReminderBean.setNumber(medicineNumByte& 0x0F);

        List<Medicine> medicineList = new ArrayList();

        int medicNum = medicineNumByte& 0x0F;

        // offset counts the time bytes already consumed by earlier medicines, so each medicine's
        // two header bytes sit at 11 + i * 2 + offset.
        int offset = 0;

        for (int i = 0; i < medicNum; i++) {
            Medicine medicine = new Medicine();
            // Header byte bits: bit 7 is the switch, bits 3 to 6 the index and bits 0 to 2 the
            // count of times, so a medicine has at most seven times.
            medicine.setSwitchCtr( bytes[11 + i*2+offset] >>7&0x01);
            medicine.setIndex(bytes[11 + i*2+offset] >>3&0x0F);

            medicine.setNumber(bytes[11 + i*2+offset] & 0x07);

            medicine.setRepeat(bytes[12 + i*2+offset] & 0xFF);
            List<TimeBean> timeBeanList = new ArrayList<>();


            // Each time is an hour byte and a minute byte; if the first medicine has two times,
            // they sit at bytes 13-14 and 15-16, offset reaches 4, and the second medicine's
            // header starts at byte 17.
            for (int j = 0; j < medicine.getNumber(); j++) {
                TimeBean medicTimeBean = new TimeBean();
                medicTimeBean.setHour(bytes[13 + i*2 + offset] & 0xFF);
                medicTimeBean.setMin(bytes[14 + i*2 + offset] & 0xFF);
                timeBeanList.add(medicTimeBean);
                offset+=2;
            }

            medicine.setTimeList(timeBeanList);
            medicineList.add(medicine);
        }

        medicineReminderBean.setMedicines(medicineList);
        AppConfig.getInstance().setMedicineReminder(medicineReminderBean);
    }

    /**
     * 接收5610数据
     */
    public void receive5610SleepData(byte[] data) {
        // data needs at least four bytes: the date in bytes 0-1, the sleep segment count in byte 2
        // and the other segment count in byte 3; every later field is read by position from index.
        LogUtils.e("5610SleepData：" + HexUtil.encodeHexStr(data));

        DeviceDateBean deviceDateBean = BleUtils.getDateBean(new byte[]{data[0], data[1]});
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = "";
        if (deviceBean != null) mac = deviceBean.getMac();
        // An existing record for this user, date and address is reused, so segments from this
        // packet are merged into it rather than replacing it.
        SleepDataBean sleepDataBean = DataManagerFactory.getInstance().getSleepManager().queryByDate(userId, deviceDateBean.getFormatDate(), mac);
        if (sleepDataBean == null) {
            sleepDataBean = new SleepDataBean();
            sleepDataBean.setDate(deviceDateBean.getFormatDate());
            sleepDataBean.setUserId(userId);
            sleepDataBean.setMac(mac);
        }
        sleepDataBean.setIsUpdate(false);
        // Keeping the stored segments lets repeat recognise segments already saved from an earlier
        // packet.
        List<SleepPartData> sleepPartDataList = sleepDataBean.getSleepPartList();
        if (sleepPartDataList == null) {
            sleepPartDataList = new ArrayList<>();
        }

        //睡眠数据个数
        int sleepCount = data[2] & 0xFF;
        //其他状态个数
        int otherCount = data[3] & 0xFF;

        //索引
        int index = 4;
        //睡眠总时间
        int totalTime = 0;
        //清醒时长
        int wakeTime = 0;
        //深睡时长
        int saveTime = 0;
        //浅睡时长
        int lightTime = 0;
        //其他时长
        int otherTime = 0;
        // Each sleep segment is five bytes: start (2), end (2) and mode (1).
        for (int j = 0; j < sleepCount; j++) {
            SleepPartData sleepPartData = new SleepPartData();
            int startTime = HexUtil.byte2IntLR(data[index], data[index + 1]);
            sleepPartData.setStartTime(startTime);
            int endTime = HexUtil.byte2IntLR(data[index + 2], data[index + 3]);
            sleepPartData.setEndTime(endTime);
            // A segment already in the list still advances index by five and adds its length to
            // totalTime, but it is neither stored again nor counted in any stage total.
            if (repeat(sleepPartDataList, startTime, endTime)) {
                index += 5;
                if (endTime <= startTime) {
                    endTime += 24 * 60;
                }
                totalTime += (endTime - startTime);
                continue;
            }

            // An end at or before the start is taken as past midnight; start 1380 and end 420 give
            // end 1860 and a length of 480.
            if (endTime <= startTime) {
                endTime += 24 * 60;
            }
            int sleepTime = endTime - startTime;
            sleepPartData.setSleepTime(sleepTime);
            totalTime += sleepTime;
            index += 5;
            // index has already moved past the segment, so the mode is the segment's fifth byte.
            int mode = data[index - 1] & 0xFF;
            sleepPartData.setMode(mode);
            sleepPartDataList.add(sleepPartData);
            // Mode 1 counts as light, 2 as deep, 3 as other; mode 4 is stored and included in
            // totalTime but in no stage total, and any other mode counts as wake.
            switch (mode) {
                case 1:
                    lightTime += sleepTime;
                    break;
                case 2:
                    saveTime += sleepTime;
                    break;
                case 3:
                    otherTime += sleepTime;
                    break;
                case 4:
                    break;
                default:
                    wakeTime += sleepTime;
                    break;


            }
        }
        //浅睡、深睡、其他时长之和
        int sleepStateTime = lightTime + saveTime + otherTime;

        // Other segments are four bytes each, follow all sleep segments, skip the repeat check,
        // are tagged with mode 10000 and add only to totalTime.
        for (int j = 0; j < otherCount; j++) {
            SleepPartData sleepPartData = null;
            sleepPartData = new SleepPartData();
            int startTime = HexUtil.byte2IntLR(data[index], data[index + 1]);
            sleepPartData.setStartTime(startTime);
            int endTime = HexUtil.byte2IntLR(data[index + 2], data[index + 3]);
            sleepPartData.setEndTime(endTime);
            index += 4;
            if (endTime <= startTime) {
                endTime += 24 * 60;
            }
            int sleepTime = endTime - startTime;
            sleepPartData.setSleepTime(sleepTime);
            totalTime += sleepTime;
            sleepPartData.setMode(10000);
            sleepPartDataList.add(sleepPartData);
        }


        sleepDataBean.setSleepPartList(sleepPartDataList);
        // totalTime covers every segment in the packet, including repeats, wake, mode 4 and other
        // segments.
        sleepDataBean.setZkTotalSleepTime(totalTime);

        //数据迁移，添加存储类型
        sleepDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        LogUtils.e("Sleep: " + JsonUtils.toJson(sleepDataBean));
        DataManagerFactory.getInstance().getSleepManager().saveOrUpdate(sleepDataBean);

        // The statistics are added to stored totals, so this check against the last packet's hex
        // text must run before that text is overwritten at the end, or no packet would ever be
        // counted.
        if (data != null && !TextUtils.equals(HexUtil.formatHexString(data), (String) SpUtils.getData("last_sleep_data_bytes", ""))) {
            // Each value is capped at 24 * 60 before it is added, so one packet adds at most a
            // full day to any total.
            saveDaySleepStatisticsBean(deviceDateBean, userId, mac, Math.min(sleepStateTime, 24 * 60), Math.min(saveTime, 24 * 60), Math.min(lightTime, 24 * 60), Math.min(wakeTime, 24 * 60), Math.min(otherTime, 24 * 60));
        }

        //存储最近的睡眠数据
        if (sleepStateTime != 0) {
            SleepLastBean sleepLastBean = new SleepLastBean(deviceDateBean.getFormatDate(), sleepStateTime);
            SpUtils.saveJsonData("last_sleep_data", sleepLastBean);
        }

        //保存本次数据，重复接收相同数据时不再累计统计
        if (data != null) SpUtils.saveData("last_sleep_data_bytes", HexUtil.formatHexString(data));

    }

    /**
     * 是否重复
     */
    static boolean repeat(List<SleepPartData> sleepPartDataList, int startTime, int endTime) {
        // Linear scan for an exact start and end match; callers pass the end as read, before any
        // past-midnight adjustment, which is also how ends are stored.
        for (SleepPartData sleepPartData : sleepPartDataList
        ) {
            if (sleepPartData.getStartTime() == startTime && sleepPartData.getEndTime() == endTime) return true;
        }
        return false;
    }

    /**
     * 保存当天深睡 浅睡 唤醒统计
     */
    private void saveDaySleepStatisticsBean(DeviceDateBean deviceDateBean, String userId, String mac, int totalTime, int saveTime, int lightTime, int wakeTime, int otherTime) {

        // The device sends a year offset, so 2000 is added for both the lookup and the new record.
        DaySleepStatisticsBean daySleepStatisticsBean = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByDate(userId, deviceDateBean.getYear() + 2000, deviceDateBean.getMonth(), deviceDateBean.getDay(), mac);
        if (daySleepStatisticsBean == null) {
            daySleepStatisticsBean = new DaySleepStatisticsBean();
            daySleepStatisticsBean.setUserId(userId);
            // The month is passed minus one here, while the stored month field keeps the device
            // value.
            daySleepStatisticsBean.setSleepDayTime(DateUtil.getCustomLongTime(deviceDateBean.getYear() + 2000, deviceDateBean.getMonth() - 1, deviceDateBean.getDay()));
            daySleepStatisticsBean.setSleepYear(deviceDateBean.getYear() + 2000);
            daySleepStatisticsBean.setSleepMonth(deviceDateBean.getMonth());
            daySleepStatisticsBean.setSleepDay(deviceDateBean.getDay());
            // Month and day are zero-padded to two digits, so month 3 becomes "03" while day 12
            // stays "12".
            daySleepStatisticsBean.setSleepDayStr(deviceDateBean.getYear() + 2000 + "-" + (deviceDateBean.getMonth() < 10 ? "0" + deviceDateBean.getMonth() : deviceDateBean.getMonth()) + "-" + (deviceDateBean.getDay() < 10 ? "0" + deviceDateBean.getDay() : deviceDateBean.getDay()));
            daySleepStatisticsBean.setMac(mac);
        }

        // Durations are added to the values already stored for the day; otherTime goes into the
        // REM count.
        daySleepStatisticsBean.setCountSleepTime(daySleepStatisticsBean.getCountSleepTime() + totalTime);
        daySleepStatisticsBean.setCountDeepTime(daySleepStatisticsBean.getCountDeepTime() + saveTime);
        daySleepStatisticsBean.setCountLightTime(daySleepStatisticsBean.getCountLightTime() + lightTime);
        daySleepStatisticsBean.setCountRemTime(daySleepStatisticsBean.getCountRemTime() + otherTime);
        daySleepStatisticsBean.setCountWakeupTime(daySleepStatisticsBean.getCountWakeupTime() + wakeTime);

        daySleepStatisticsBean.setIsUpdate(false);

        //数据迁移，添加存储类型
        daySleepStatisticsBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());

        // The device name is set only when saved device info exists; otherwise the bean keeps any
        // name it already had.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            daySleepStatisticsBean.setDeviceName(deviceBean.getName());
        }
        LogUtils.e("Sleep: " + JsonUtils.toJson(daySleepStatisticsBean));
        DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().saveOrUpdate(daySleepStatisticsBean);
    }
}
