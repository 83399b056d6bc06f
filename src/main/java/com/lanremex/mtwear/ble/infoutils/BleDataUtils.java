/*
 * Decodes notification frames from a connected wearable into stored records, app-wide settings and
 * EventBus events. handleSportData and handleHealthData branch on the sub-command byte at data[6]
 * and read fixed offsets from byte 9 onward. Day records are matched to any stored record for the
 * same user, date and device address through the DataManagerFactory managers, then saved again.
 * Both methods post a SyncDataEvent at the end unless a branch returns early. settingSuccess
 * chains the sync commands through NotifyWriteUtils while its status is SYNCHRONIZE. The
 * watch-face, OTA and setting-info parsers write their results into AppConfig or SpUtils
 * preferences and announce them with EventBus events.
 */
package com.lanremex.mtwear.ble.infoutils;

import android.text.TextUtils;

import com.brirolor.database.bean.SportLinkageEntity;
import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.bean.SportLinkageAck;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.bean.HealthyShapeBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.BoLastBean;
import com.lanremex.mtwear.ble.bean.BpLastBean;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.DNDRaiseBean;
import com.lanremex.mtwear.ble.bean.DevBaseDataUtils;
import com.lanremex.mtwear.ble.bean.DeviceDateBean;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.HeartRateLastBean;
import com.lanremex.mtwear.ble.bean.HrAutoTestBean;
import com.lanremex.mtwear.ble.bean.OtaUpdateInfoBean;
import com.lanremex.mtwear.ble.bean.SedentaryRemindBean;
import com.lanremex.mtwear.ble.bean.SleepLastBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.OtaStatusEvent;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.event.TodayStepEvent;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.WriteLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has only static methods and no fields. Every piece of state it reads or writes is held in the
 * AppConfig singleton, the SpUtils preferences, the DataManagerFactory stores or NotifyWriteUtils,
 * so the order in which frames arrive decides what those stores hold.
 */
public class BleDataUtils {
    /**
     * Dispatches one sport or sleep frame on its sub-command byte, data[6]. Branches that end with
     * return skip the closing SyncDataEvent, while branches that end with break still post it.
     * Cases 0, 1, 2, 4 and 14 read bytes up to index 10 or 12 before any length check, so the
     * frame must be at least that long.
     */
    public static void handleSportData(byte[] data){
        // A missing uid becomes an empty string, so every query and new record below gets a
        // non-null user key.
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        if (userId == null) {
            userId = "";
        }
        // The device name and address come from the saved DEVICE_INFO preference first. Each one
        // falls back to the live MBleManager connection on its own when it is empty. The address
        // is part of the key of every day record queried below.
        DeviceBean deviceBean  = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String deviceName = "";
        String macAddress = "";
        if(deviceBean !=  null) {
            deviceName = deviceBean.getName();
            macAddress = deviceBean.getMac();
        }
        if (TextUtils.isEmpty(deviceName)){
            deviceName = MBleManager.getInstance().getDeviceName();
        }
        if (TextUtils.isEmpty(macAddress)){
            macAddress = MBleManager.getInstance().getDeviceAddress();
        }
        // A byte value with no matching case does nothing here and only triggers the SyncDataEvent
        // at the end.
        switch (data[6]) {
            case 0: //获取当前天的运动数据
                // Today's totals are three 4-byte values at bytes 9-12, 13-16 and 17-20, decoded
                // by BleUtils.byte2Int.
                int steps = BleUtils.byte2Int(data[9], data[10], data[11], data[12]);
                int distance = BleUtils.byte2Int(data[13], data[14], data[15], data[16]);
                int calories = BleUtils.byte2Int(data[17], data[18], data[19], data[20]);
                LogUtils.e("当日计步数据: " + HexUtil.formatHexString(data) + " 解析：step == " + steps + " distance == " + distance + " calorie == " + calories);
                // If any total is negative or above its bound, the whole frame is dropped by
                // return, so neither TodayStepEvent nor SyncDataEvent is posted. Each bound is ten
                // times the matching per-slot bound used in case 1.
                if (steps > 2400000 || steps < 0 || distance > 1920000 || distance < 0 || calories > 44640000 || calories < 0) {
                    return;
                }
                EventBus.getDefault().post(new TodayStepEvent(steps, distance, calories));
                break;
            case 1: //获取运动数据
                // Case 1 carries a day's slot list. The date comes from bytes 9-10, the entry
                // count from bytes 11-12, and 12-byte entries start at byte 13.
                String date = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                int length = BleUtils.byte2Int(data[11], data[12]);
                // The frame must hold every entry. For example, 24 entries need 13 + 24 * 12 = 301
                // bytes. A count of zero returns without saving anything.
                if (length == 0 || data.length < 13 + length * 12) {
                    return;
                }
                List<StepHourData> stepHourDataList = new ArrayList<>();
                //具体运动数据
                for (int i = 0; i < length; i++) {
                    // Entry i starts at 13 + 12i and holds steps, distance and calories as three
                    // 4-byte values. For example, entry 2 covers bytes 37-48.
                    steps = BleUtils.byte2Int(data[13 + i * 12], data[14 + i * 12], data[15 + i * 12], data[16 + i * 12]);
                    distance = BleUtils.byte2Int(data[17 + i * 12], data[18 + i * 12], data[19 + i * 12], data[20 + i * 12]);
                    calories = BleUtils.byte2Int(data[21 + i * 12], data[22 + i * 12], data[23 + i * 12], data[24 + i * 12]);
                    // An out-of-range slot is zeroed rather than skipped. This keeps the list
                    // position equal to the slot index, which the flag carry-over below relies on.
                    if (steps > 240000 || steps < 0 || distance > 192000 || distance < 0 || calories > 4464000 || calories < 0) {
                        steps = 0;
                        distance = 0;
                        calories = 0;
                    }
                    StepHourData stepHourData = new StepHourData();
                    // The slot time is simply the entry's position in the frame, not a value read
                    // from the data.
                    stepHourData.setTime(i);
                    stepHourData.setStep(steps);
                    stepHourData.setDistance(distance);
                    stepHourData.setCalorie(calories);
                    stepHourData.setAdd(false);
                    stepHourData.setUpdate(false);
                    stepHourDataList.add(stepHourData);
                }
                // Looks up the stored day record keyed by user, date and device address. A new
                // record is built only when none exists.
                StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(userId, date, macAddress);
                if (stepDataBean == null){
                    stepDataBean = new StepDataBean();
                    stepDataBean.setDate(date);
                    stepDataBean.setUserId(userId);
                    stepDataBean.setDeviceName(deviceName);
                    stepDataBean.setMac(macAddress);
                } else {
                    // Carries the add and update flags over from stored slots to the new ones, but
                    // only when the stored slot's time index exists in the new list.
                    if (stepDataBean.getHourData() != null && stepDataBean.getHourData().size() > 0){
                        int maxIndex = stepHourDataList.size() - 1;
                        for (StepHourData dataBean : stepDataBean.getHourData()){
                            if (dataBean.isAdd() || dataBean.isUpdate()){
                                int index = dataBean.getTime();
                                if (index <= maxIndex){
                                    StepHourData hourData = stepHourDataList.get(index);
                                    // The flags survive only if the step count is unchanged. For
                                    // example, stored slot 8 with 500 steps and isAdd true keeps
                                    // isAdd if the new slot 8 also has 500 steps, but ends up with
                                    // both flags false if it now has 650.
                                    if (hourData.getStep() == dataBean.getStep()){
                                        hourData.setAdd(dataBean.isAdd());
                                        hourData.setUpdate(dataBean.isUpdate());
                                    }
                                }
                            }
                        }
                    }
                }
                // The whole day is marked as neither updated nor uploaded. Its slot list is
                // replaced by the freshly parsed one, not merged with it.
                stepDataBean.setIsUpdate(false);
                stepDataBean.setIsUpload(false);
                stepDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                stepDataBean.setHourData(stepHourDataList);
                DataManagerFactory.getInstance().getStepManager().saveOrUpdate(stepDataBean);
                LogUtils.i("设备完整计步数据:" + JsonUtils.toJson(stepDataBean));
                break;
            case 2: //睡眠历史数据
                // Case 2 carries sleep segments: the date is at bytes 9-10, the count at 11-12,
                // and 4-byte entries start at byte 13.
                date = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                LogUtils.e("date: " + date);
                length = BleUtils.byte2Int(data[11], data[12]);
                // For example, 10 entries need 13 + 10 * 4 = 53 bytes. An empty list returns
                // before touching storage.
                if (length == 0 || data.length < 13 + length * 4) {
                    return;
                }
                // The first start time is read from bytes 13-14, the same bytes as the first
                // entry's end time. So the first pass yields a duration of 0 and adds nothing, and
                // only the later entries form segments.
                int startTime = BleUtils.byte2Int(data[13], data[14]);
                SleepDataBean sleepData = DataManagerFactory.getInstance().getSleepManager().queryByDate(userId, date, macAddress);
                if (sleepData == null) {
                    sleepData = new SleepDataBean();
                    sleepData.setDate(date);
                    sleepData.setUserId(userId);
                    sleepData.setDeviceName(deviceName);
                    sleepData.setMac(macAddress);
                }
                sleepData.setIsUpdate(false);
                // Segments already stored for the day are kept, and new ones are appended to that
                // list. A stored null list starts a fresh one.
                List<SleepPartData> sleepPartList = sleepData.getSleepPartList();
                if (sleepPartList == null){
                    sleepPartList = new ArrayList<>();
                }
                for (int i = 0; i < length; i++) {
                    int endTime = BleUtils.byte2Int(data[13 + i * 4], data[14 + i * 4]);
                    // The segment mode is the fourth byte of the entry, and the end time is the
                    // first two bytes.
                    byte mode = data[16 + i * 4];
                    // The duration is the difference from the previous entry's end. For example,
                    // end times 1380, 1410 and 1500 give segments of 30 and 90. A drop such as
                    // 1430 to 20 gives -1410 and is rejected by the range check.
                    int sleepTime = endTime - startTime;
                    // A segment already stored for the day (the day synced again) is not added twice.
                    if (sleepTime > 0 && sleepTime <= 1439 && !SleepUtils.repeat(sleepPartList, startTime, endTime)) {
                        SleepPartData sleepPartData = new SleepPartData();
                        sleepPartData.setStartTime(startTime);
                        sleepPartData.setEndTime(endTime);
                        sleepPartData.setSleepTime(sleepTime);
                        sleepPartData.setMode(mode);
                        sleepPartList.add(sleepPartData);
                    }
                    // Each end becomes the next start, even when the segment just read was
                    // rejected. The chain therefore never skips an entry.
                    startTime = endTime;
                }
                sleepData.setSleepPartList(sleepPartList);
                DataManagerFactory.getInstance().getSleepManager().saveOrUpdate(sleepData);
                break;
            case 4: //睡眠结果
                // Case 4 carries sleep results as 10-byte entries from byte 13. Each entry holds
                // five 2-byte values: fall-asleep time, wake time, deep, light and awake
                // durations.
                date = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                length = BleUtils.byte2Int(data[11], data[12]);
                // For example, 2 entries need 13 + 20 = 33 bytes.
                if (length == 0 || data.length < 13 + length * 10) {
                    return;
                }
                int totalSleepTime = 0;
                for (int i = 0; i < length; i++) {
                    int allTime = i * 10;
                    int fallAsleepTime = BleUtils.byte2Int(data[13 + allTime], data[14 + allTime]);
                    int wakeUpTime = BleUtils.byte2Int(data[15 + allTime], data[16 + allTime]);
                    int deepSleepTime = BleUtils.byte2Int(data[17 + allTime], data[18 + allTime]);
                    int lightSleepTime = BleUtils.byte2Int(data[19 + allTime], data[20 + allTime]);
                    int awakeTime = BleUtils.byte2Int(data[21 + allTime], data[22 + allTime]);
                    // The running total includes every entry, even those already stored and
                    // skipped below.
                    totalSleepTime += (deepSleepTime + lightSleepTime + awakeTime);
                    // A result with the same user, date, address, start and end is treated as
                    // already saved and left unchanged. Only unseen results are written.
                    SleepResultDataBean sleepResultDataBeanExist = DataManagerFactory.getInstance().getSleepResultManager().queryDataExist(userId, date, macAddress, fallAsleepTime, wakeUpTime);
                    if (sleepResultDataBeanExist == null) {
                        SleepResultDataBean sleepResultDataBean = new SleepResultDataBean();
                        sleepResultDataBean.setDate(date);
                        sleepResultDataBean.setUserId(userId);
                        sleepResultDataBean.setIsUpdate(false);
                        sleepResultDataBean.setDeviceName(deviceName);
                        sleepResultDataBean.setMac(macAddress);
                        sleepResultDataBean.setStartTime(fallAsleepTime);
                        sleepResultDataBean.setEndTime(wakeUpTime);
                        sleepResultDataBean.setSleepTime(deepSleepTime + lightSleepTime + awakeTime);
                        sleepResultDataBean.setDeepTime(deepSleepTime);
                        sleepResultDataBean.setLightTime(lightSleepTime);
                        sleepResultDataBean.setAwakeTime(awakeTime);
                        sleepResultDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                        DataManagerFactory.getInstance().getSleepResultManager().saveOrUpdate(sleepResultDataBean);
                    }
                }
                // The last-sleep preference is written only when the summed time is non-zero. It
                // is not restricted to today's date.
                if (totalSleepTime != 0){
                    SleepLastBean sleepLastBean = new SleepLastBean(date, totalSleepTime);
                    SpUtils.saveJsonData("last_sleep_data",sleepLastBean);
                }
                break;
            case 24://获取通讯id
                if (data.length < 11)
                    break;
                // Every byte from index 11 to the end is copied and formatted as hex, then stored
                // as the device id in AppConfig. An 11-byte frame gives an empty id, which is
                // still stored.
                byte[] supportLinkageTypeData = new byte[data.length - 11];
                System.arraycopy(data, 11, supportLinkageTypeData, 0, data.length - 11);
                String deviceId = HexUtil.formatHexString(supportLinkageTypeData, false);
                AppConfig.getInstance().setDeviceIdForKey(deviceId);
                LogUtils.d("deviceIdForKey="+ deviceId);
                // The string event is posted only after the id is stored, so listeners can read it
                // from AppConfig.
                EventBus.getDefault().post("event_request_gomore");
                break;
            case 14://当前运动状态
                SportLinkageEntity sportLinkageEntity = new SportLinkageEntity();
                // Mode and state are single bytes masked to 0-255. The entity becomes the current
                // sport state in AppConfig before it is posted.
                sportLinkageEntity.setMode(data[9] & 0xff);
                sportLinkageEntity.setState(data[10] & 0xff);
                AppConfig.getInstance().setCurSportLinkageEntity(sportLinkageEntity);
                EventBus.getDefault().post(sportLinkageEntity);
                break;
            case 13://开始运动或结束运动应答
                if (data.length < 10)
                    break;
                // Posts both acknowledgement bytes, 9 and 10, as unsigned values.
                EventBus.getDefault().post(new SportLinkageAck(data[9]&0xff, data[10]&0xff));
                break;
            case 11://手环同步运动历史数据
                // The payload length is the header value at bytes 1-2 minus 5, and the payload
                // starts at byte 9. For example, a header value of 34 gives 29 payload bytes, at
                // indexes 9 to 37.
                length = HexUtil.byte2IntLR(data[1], data[2]) - 5;
                if (length < 10 || data.length < 9 + length)
                    break;
                final byte[] bytesSport = new byte[length];
                System.arraycopy(data, 9, bytesSport, 0, length);
                // This case decodes the date with DevBaseDataUtils, while the other sport cases
                // use BleUtils.getDateBean.
                DeviceDateBean deviceDateSportBean = DevBaseDataUtils.getDateBean(new byte[]{bytesSport[0], bytesSport[1]});
                WorkoutEntity workoutEntity = new WorkoutEntity();
                UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                workoutEntity.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
                workoutEntity.setDateStr(deviceDateSportBean.getFormatDate());
                // The payload holds the date at bytes 0-1, the start time at 2-5 and the duration
                // at 6-9, each decoded by HexUtil.byte2IntLR.
                workoutEntity.setStartTime((long) HexUtil.byte2IntLR(bytesSport[2], bytesSport[3], bytesSport[4], bytesSport[5]));
                // The record id joins the start time and the user id. For example, start 3600 and
                // uid "u1" give "3600_u1", so a resent workout overwrites the same record.
                workoutEntity.setDataId(workoutEntity.getStartTime() + "_" + workoutEntity.getUserId());
                workoutEntity.setDuration(HexUtil.byte2IntLR(bytesSport[6], bytesSport[7], bytesSport[8], bytesSport[9]));
                // A workout is saved and sent by RequestUtils.deviceSportPost only when its
                // duration is positive and the payload reaches byte 28. Otherwise it is only
                // logged.
                if (workoutEntity.getDuration() > 0 && bytesSport.length >= 29) {
                    workoutEntity.setMode(bytesSport[10] & 0xff);
                    StringBuilder stringBuilder = new StringBuilder();
                    // Payload bytes 12-16 hold five heart-rate values, joined with commas. The
                    // trailing comma is then cut, giving for example "80,95,110,120,101". Byte 11
                    // is not read.
                    for (int k = 0; k < 5; k++) {
                        stringBuilder.append(bytesSport[12 + k] & 0xff).append(",");
                    }
                    String heartRateArrayStr = stringBuilder.toString();
                    workoutEntity.setHeartRate(heartRateArrayStr.substring(0, heartRateArrayStr.length() - 1));
                    // Calories, distance and steps fill bytes 17-20, 21-24 and 25-28, which is why
                    // at least 29 payload bytes are required.
                    workoutEntity.setCalorie(HexUtil.byte2IntLR(bytesSport[17], bytesSport[18], bytesSport[19], bytesSport[20]));
                    workoutEntity.setDistance(HexUtil.byte2IntLR(bytesSport[21], bytesSport[22], bytesSport[23], bytesSport[24]));
                    workoutEntity.setStep(HexUtil.byte2IntLR(bytesSport[25], bytesSport[26], bytesSport[27], bytesSport[28]));
                    DataManagerFactory.getInstance().getWorkoutEntityManager().saveOrUpdate(workoutEntity);
                    RequestUtils.deviceSportPost(workoutEntity);
                }
                LogUtils.d("WorkoutEntity: " + JsonUtils.toJson(workoutEntity));
                break;
            case 12://获取支持的运动模式
                if (data.length < 9)
                    break;
                // Unlike the other length-prefixed cases, this length comes from bytes 7-8, and it
                // counts the raw bytes that follow byte 8.
                length = HexUtil.byte2IntLR(data[7], data[8]);
                if (length < 0 || data.length < 9 + length)
                    break;
                final byte[] bytes = new byte[length];
                System.arraycopy(data, 9, bytes, 0, length);
                LogUtils.d("手环上报当前支持的运动: "+ Arrays.toString(bytes));
                // The supported-type bytes are stored as-is in AppConfig, with no decoding.
                AppConfig.getInstance().setSupportLinkageType(bytes);
                break;
            case 16: //历史睡眠数据
                // Same header length rule as case 11. The payload is passed whole to the
                // SleepUtils singleton for decoding.
                length = HexUtil.byte2IntLR(data[1], data[2]) - 5;
                if (length < 0 || data.length < 9 + length)
                    break;
                final byte[] bys1 = new byte[length];
                System.arraycopy(data, 9, bys1, 0, length);
                SleepUtils.getInstance().receive5610SleepData(bys1);
                break;
            case 15: //手环同步运动历史数据
                // Same header rule as case 11. At least 13 payload bytes are needed to cover the
                // date, start, duration, mode and the 2-byte field mask.
                length = HexUtil.byte2IntLR(data[1], data[2]) - 5;
                if (length < 13 || data.length < 9 + length)
                    break;
                final byte[] bysSport5611 = new byte[length];
                System.arraycopy(data, 9, bysSport5611, 0, length);
                DeviceDateBean deviceDateBean = BleUtils.getDateBean(new byte[]{bysSport5611[0], bysSport5611[1]});
                SportLinkageEntity sportLinkageEntity1  = new SportLinkageEntity();
                sportLinkageEntity1.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
                sportLinkageEntity1.setDateStr(deviceDateBean.getFormatDate());
                sportLinkageEntity1.setStartTime((long) HexUtil.byte2IntLR(bysSport5611[2], bysSport5611[3], bysSport5611[4], bysSport5611[5]));
                sportLinkageEntity1.setDataId(sportLinkageEntity1.getStartTime() + "_" + sportLinkageEntity1.getUserId());
                sportLinkageEntity1.setDuration(HexUtil.byte2IntLR(bysSport5611[6], bysSport5611[7], bysSport5611[8], bysSport5611[9]));
                if (sportLinkageEntity1.getDuration() > 0) {
                    sportLinkageEntity1.setMode(bysSport5611[10] & 0xff);
                    // The mask at payload bytes 11-12 says which optional fields follow: bit 0
                    // heart rate, bit 1 calories, bit 2 distance, bit 3 steps.
                    int supportData = HexUtil.byte2IntLR(bysSport5611[11], bysSport5611[12]);
                    LogUtils.d("supportData: " + supportData);
                    boolean isSupportStep = (supportData & 0x08) == 0x08;
                    boolean isSupportDistance = (supportData & 0x04) == 0x04;
                    boolean isSupportCalorie = (supportData & 0x02) == 0x02;
                    boolean isSupportHeartRate = (supportData & 0x01) == 0x01;
                    sportLinkageEntity1.setIsSupportStep(isSupportStep);
                    sportLinkageEntity1.setIsSupportDistance(isSupportDistance);
                    sportLinkageEntity1.setIsSupportCalorie(isSupportCalorie);
                    sportLinkageEntity1.setIsSupportHr(isSupportHeartRate);
                    LogUtils.d("supportStep: " + isSupportStep + " supportDistance: " + isSupportDistance + " supportCalorie: " + isSupportCalorie + " supportHeartRate: " + isSupportHeartRate);
                    int index = 13;
                    // The optional fields are packed without gaps, so the needed size depends on
                    // the mask. Heart rate takes 1 byte, and each other set bit takes 4. For
                    // example, 0x0F needs 13 + 1 + 12 = 26 bytes, and 0x0A needs 13 + 8 = 21. A
                    // short payload breaks out, skipping the save and the entity post.
                    if (bysSport5611.length < index + (isSupportHeartRate ? 1 : 0) + 4 * Integer.bitCount(supportData & 0x0E))
                        break;
                    // The fields are read in a fixed order: heart rate, calories, distance, steps.
                    // Index advances only past fields that are present.
                    if (isSupportHeartRate) {
                        sportLinkageEntity1.setHeartRate(bysSport5611[index++] & 0xff);
                    }
                    if (isSupportCalorie) {
                        sportLinkageEntity1.setCalorie(HexUtil.byte2IntLR(bysSport5611[index++], bysSport5611[index++], bysSport5611[index++], bysSport5611[index++]));
                    }
                    if (isSupportDistance) {
                        sportLinkageEntity1.setDistance(HexUtil.byte2IntLR(bysSport5611[index++], bysSport5611[index++], bysSport5611[index++], bysSport5611[index++]));
                    }
                    if (isSupportStep) {
                        sportLinkageEntity1.setStep(HexUtil.byte2IntLR(bysSport5611[index++], bysSport5611[index++], bysSport5611[index++], bysSport5611[index++]));
                    }
                    // State 0 is set on every record saved from this case.
                    sportLinkageEntity1.setState(0);
                    DataManagerFactory.getInstance().getSportLinkageEntityManager().saveOrUpdate(sportLinkageEntity1);
                }
                LogUtils.d("SportLinkageEntity: " + JsonUtils.toJson(sportLinkageEntity1));
                // The entity is posted even when its duration is 0 and nothing was saved.
                EventBus.getDefault().post(sportLinkageEntity1);
                break;
            case 17://手环同步当前运动
                // Case 17 uses the same layout and checks as case 15 for the current sport. Here
                // the four mask flags steer parsing only and are not set on the entity.
                length = HexUtil.byte2IntLR(data[1], data[2]) - 5;
                if (length < 13 || data.length < 9 + length)
                    break;
                final byte[] bysCurSport = new byte[length];
                System.arraycopy(data, 9, bysCurSport, 0, length);
                DeviceDateBean deviceDateBean1 = BleUtils.getDateBean(new byte[]{bysCurSport[0], bysCurSport[1]});
                SportLinkageEntity sportLinkageEntity2  = new SportLinkageEntity();
                sportLinkageEntity2.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
                sportLinkageEntity2.setDateStr(deviceDateBean1.getFormatDate());
                sportLinkageEntity2.setStartTime((long) HexUtil.byte2IntLR(bysCurSport[2], bysCurSport[3], bysCurSport[4], bysCurSport[5]));
                sportLinkageEntity2.setDataId(sportLinkageEntity2.getStartTime() + "_" + sportLinkageEntity2.getUserId());
                sportLinkageEntity2.setDuration(HexUtil.byte2IntLR(bysCurSport[6], bysCurSport[7], bysCurSport[8], bysCurSport[9]));
                if (sportLinkageEntity2.getDuration() > 0) {
                    sportLinkageEntity2.setMode(bysCurSport[10] & 0xff);
                    int supportData = HexUtil.byte2IntLR(bysCurSport[11], bysCurSport[12]);
                    LogUtils.d("supportData: " + supportData);
                    boolean isSupportStep = (supportData & 0x08) == 0x08;
                    boolean isSupportDistance = (supportData & 0x04) == 0x04;
                    boolean isSupportCalorie = (supportData & 0x02) == 0x02;
                    boolean isSupportHeartRate = (supportData & 0x01) == 0x01;
                    LogUtils.d("supportStep: " + isSupportStep + " supportDistance: " + isSupportDistance + " supportCalorie: " + isSupportCalorie + " supportHeartRate: " + isSupportHeartRate);
                    int index = 13;
                    // Same size rule as case 15. For example, mask 0x01 needs 13 + 1 = 14 payload
                    // bytes.
                    if (bysCurSport.length < index + (isSupportHeartRate ? 1 : 0) + 4 * Integer.bitCount(supportData & 0x0E))
                        break;
                    if (isSupportHeartRate) {
                        sportLinkageEntity2.setHeartRate(bysCurSport[index++] & 0xff);
                    }
                    if (isSupportCalorie) {
                        sportLinkageEntity2.setCalorie(HexUtil.byte2IntLR(bysCurSport[index++], bysCurSport[index++], bysCurSport[index++], bysCurSport[index++]));
                    }
                    if (isSupportDistance) {
                        sportLinkageEntity2.setDistance(HexUtil.byte2IntLR(bysCurSport[index++], bysCurSport[index++], bysCurSport[index++], bysCurSport[index++]));
                    }
                    if (isSupportStep) {
                        sportLinkageEntity2.setStep(HexUtil.byte2IntLR(bysCurSport[index++], bysCurSport[index++], bysCurSport[index++], bysCurSport[index++]));
                    }
                    sportLinkageEntity2.setState(0);
                    // Saved under the same startTime_uid id form as case 15, so repeated updates
                    // for one session replace each other.
                    DataManagerFactory.getInstance().getSportLinkageEntityManager().saveOrUpdate(sportLinkageEntity2);
                }
                LogUtils.d("SportLinkageEntity: " + JsonUtils.toJson(sportLinkageEntity2));
                EventBus.getDefault().post(sportLinkageEntity2);
                break;
        }
        // Sub-command 0 marks this as sport data. It is posted after every break, including
        // unknown sub-commands and short frames, but not after an early return.
        EventBus.getDefault().post(new SyncDataEvent(true, 0));
    }

    /**
     * Same dispatch pattern as handleSportData for heart rate, blood pressure and blood oxygen.
     * Here the uid is used as returned, with no empty-string fallback. Each case builds a new
     * reading list that replaces the stored one.
     */
    public static void handleHealthData(byte[] data){
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        String deviceName = "";
        String macAddress = "";
        DeviceBean deviceBean  = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if(deviceBean !=  null) {
            deviceName = deviceBean.getName();
            macAddress = deviceBean.getMac();
        }
        if (TextUtils.isEmpty(deviceName)){
            deviceName = MBleManager.getInstance().getDeviceName();
        }
        if (TextUtils.isEmpty(macAddress)){
            macAddress = MBleManager.getInstance().getDeviceAddress();
        }
        // In every case the date is at bytes 9-10, the count at 11-12, and 8-byte entries start at
        // byte 13. Entry bytes 0-3 are the time in seconds and byte 4 is the mode.
        switch (data[6]) {
            case 0: //当日心率
                String year = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                LogUtils.e("date: " + year);
                int length = BleUtils.byte2Int(data[11], data[12]);
                // For example, 3 entries need 13 + 24 = 37 bytes. A zero count returns, so no
                // SyncDataEvent is posted.
                if (length == 0 || data.length < 13 + length * 8) {
                    return;
                }
                HeartRateDataBean heartRateDataBean = DataManagerFactory.getInstance().getHeartRateManager().queryByDate(userId, year, macAddress);
                if (heartRateDataBean == null) {
                    heartRateDataBean = new HeartRateDataBean();
                    heartRateDataBean.setDate(year);
                    heartRateDataBean.setUserId(userId);
                    heartRateDataBean.setDeviceName(deviceName);
                    heartRateDataBean.setMac(macAddress);
                }
                heartRateDataBean.setIsUpdate(false);
                // The list is new rather than taken from the stored record, so saving replaces the
                // day's previous readings.
                List<HeartRateData> heartRateDataList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    int second = BleUtils.byte2Int(data[13 + i * 8], data[14 + i * 8], data[15 + i * 8], data[16 + i * 8]);
                    // The heart rate is entry byte 7, read as an unsigned 0-255 value.
                    int heartRate = data[20 + i * 8] & 0xff;
                    // Readings below 30 are dropped and kept out of the list and the last-value
                    // preference.
                    if (heartRate >= 30) {
                        HeartRateData heartRateData = new HeartRateData();
                        heartRateData.setTimeSeconds(second);
                        heartRateData.setHeartRate(heartRate);
                        heartRateData.setMode(data[17 + i * 8]);
                        heartRateData.setUpdate(false);
                        heartRateDataList.add(heartRateData);
                    }
                }
                // The last kept reading in frame order is saved as the latest heart rate, but only
                // for today's date and only when at least one reading passed the filter.
                if (DateUtil.isToday(year) && heartRateDataList.size() > 0) {
                    HeartRateLastBean heartRateLastBean =
                            new HeartRateLastBean(year, heartRateDataList.get(heartRateDataList.size() - 1).getHeartRate());
                    SpUtils.saveJsonData("last_heart_rate", heartRateLastBean);
                }
                heartRateDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                heartRateDataBean.setHrDataList(heartRateDataList);
                LogUtils.e("Heart rate: " + JsonUtils.toJson(heartRateDataBean));
                // The parsed record is also written to the log file through WriteLogUtils before
                // saving.
                WriteLogUtils.initWrite("心率数据解析: " + JsonUtils.toJson(heartRateDataBean));
                DataManagerFactory.getInstance().getHeartRateManager().saveOrUpdate(heartRateDataBean);
                break;
            case 1: //历史血压

                year = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                LogUtils.e("date: " + year);
                length = BleUtils.byte2Int(data[11], data[12]);
                if (length == 0 || data.length < 13 + length * 8) {
                    return;
                }
                BloodPressureDataBean bloodPressureDataBean = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(userId, year, macAddress);
                if (bloodPressureDataBean == null) {
                    bloodPressureDataBean = new BloodPressureDataBean();
                    bloodPressureDataBean.setDate(year);
                    bloodPressureDataBean.setUserId(userId);
                    bloodPressureDataBean.setDeviceName(deviceName);
                    bloodPressureDataBean.setMac(macAddress);
                }
                bloodPressureDataBean.setIsUpdate(false);
                List<BloodPressureData> bpDataList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    int second = BleUtils.byte2Int(data[13 + i * 8], data[14 + i * 8], data[15 + i * 8], data[16 + i * 8]);
                    // The two pressure values are entry bytes 6 and 7. An entry is skipped when
                    // the first is outside 50-200 or the second is below 30. For example, 120/80
                    // is kept and 210/90 is dropped.
                    int bpH = data[19 + i * 8] & 0xff;
                    int bpL = data[20 + i * 8] & 0xff;
                    if (bpH < 50 || bpH > 200 || bpL < 30)
                        continue;
                    BloodPressureData bloodPressureData = new BloodPressureData();
                    bloodPressureData.setTimeSeconds(second);
                    bloodPressureData.setMode(data[17 + i * 8]);
                    bloodPressureData.setBpH(bpH);
                    bloodPressureData.setBpL(bpL);
                    bloodPressureData.setUpdate(false);
                    bpDataList.add(bloodPressureData);
                }
                // Same rule as heart rate: the final kept pair is stored as the latest value only
                // for today.
                if (DateUtil.isToday(year) && bpDataList.size() > 0) {
                    BpLastBean lastBean =
                            new BpLastBean(year, bpDataList.get(bpDataList.size() - 1).getBpH(), bpDataList.get(bpDataList.size() - 1).getBpL());
                    SpUtils.saveJsonData("last_blood_pressure", lastBean);
                }
                bloodPressureDataBean.setBpDataList(bpDataList);
                bloodPressureDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                LogUtils.e("Blood pressure: " + JsonUtils.toJson(bloodPressureDataBean));
                WriteLogUtils.initWrite("血压数据解析: " + JsonUtils.toJson(bloodPressureDataBean));
                DataManagerFactory.getInstance().getBloodPressureManager().saveOrUpdate(bloodPressureDataBean);
                break;
            case 2: //血氧
                year = BleUtils.getDateBean(new byte[]{data[9], data[10]}).getFormatDate();
                LogUtils.e("date: " + year);
                length = BleUtils.byte2Int(data[11], data[12]);
                if (length == 0 || data.length < 13 + length * 8) {
                    return;
                }
                BloodOxygenDataBean bloodOxygenDataBean = DataManagerFactory.getInstance().getBloodOxygenManager().queryByDate(userId, year, macAddress);
                if (bloodOxygenDataBean == null) {
                    bloodOxygenDataBean = new BloodOxygenDataBean();
                    bloodOxygenDataBean.setDate(year);
                    bloodOxygenDataBean.setUserId(userId);
                    bloodOxygenDataBean.setDeviceName(deviceName);
                    bloodOxygenDataBean.setMac(macAddress);
                }
                bloodOxygenDataBean.setIsUpdate(false);
                List<BloodOxygenData> boDataList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    int second = BleUtils.byte2Int(data[13 + i * 8], data[14 + i * 8], data[15 + i * 8], data[16 + i * 8]);
                    // The oxygen value is entry byte 7. Values above 100 are skipped, and 0 is
                    // kept.
                    int bo = data[20 + i * 8] & 0xff;
                    if (bo > 100)
                        continue;
                    BloodOxygenData bloodOxygenData = new BloodOxygenData();
                    bloodOxygenData.setTimeSeconds(second);
                    bloodOxygenData.setBloodOxygen(bo);
                    bloodOxygenData.setMode(data[17 + i * 8]);
                    bloodOxygenData.setUpdate(false);
                    boDataList.add(bloodOxygenData);
                }
                // Stores the last kept value as the latest oxygen reading, only for today and a
                // non-empty list.
                if (DateUtil.isToday(year) && boDataList.size() > 0) {
                    BoLastBean lastBean =
                            new BoLastBean(year, boDataList.get(boDataList.size() - 1).getBloodOxygen());
                    SpUtils.saveJsonData("last_blood_oxygen", lastBean);
                }
                bloodOxygenDataBean.setBoDataList(boDataList);
                bloodOxygenDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
                LogUtils.e("Blood oxygen: " + JsonUtils.toJson(bloodOxygenDataBean));
                WriteLogUtils.initWrite("血氧数据解析: " + JsonUtils.toJson(bloodOxygenDataBean));
                DataManagerFactory.getInstance().getBloodOxygenManager().saveOrUpdate(bloodOxygenDataBean);
                break;
        }
        // Sub-command 1 marks this as health data, posted on break but not after an early return.
        EventBus.getDefault().post(new SyncDataEvent(true, 1));
    }

    /**
     * 设置成功反馈
     */
    public static void settingSuccess(byte key){
        LogUtils.e("settingSuccess key: " + key);
        // Each acknowledgement sends the next command only while NotifyWriteUtils reports
        // SYNCHRONIZE. The order is time sync, then user info (plus user name if supported), then
        // step target, then a settings request. Outside a sync, acknowledgements are only logged.
        switch (key) {
            case CommandUtils.SETTING_USER_INFO_KEY: //用户信息
                LogUtils.e("用户信息设置成功");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    // The step goal comes from the step_target preference, with 5000 used when it
                    // is unset.
                    byte[] stepGoalCmd = CommandUtils.setStepTarget((Integer) SpUtils.getData("step_target", 5000));
                    NotifyWriteUtils.getInstance().write(stepGoalCmd);
                }
                break;
            case CommandUtils.SETTING_STEP_TARGET_KEY: //步数目标
                LogUtils.e("步数目标设置成功");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    // The step-target acknowledgement requests the device's setting info, the next
                    // step of the sync chain.
                    byte[] getSettingCmd = CommandUtils.getSettingInfo();
                    NotifyWriteUtils.getInstance().write(getSettingCmd);
                }
                break;
            case CommandUtils.SETTING_SYNC_TIME: //时间同步
                LogUtils.e("时间同步完成");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    // The user-name command is written right after user info, without waiting for
                    // the user-info acknowledgement.
                    byte[] userInfoCmd = CommandUtils.setUserInfo();
                    NotifyWriteUtils.getInstance().write(userInfoCmd);
                    if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                        byte[] nickNameCmd = CommandUtils.settingUserName();
                        NotifyWriteUtils.getInstance().write(nickNameCmd);
                    }
                }
                break;
        }
    }

    /**
     * Key 9 parses the watch-face list and key 5 the custom-face layout. Both branch on
     * AppConfig's device-function flag for 8-byte versus 2-byte face codes. Results go to
     * preferences and are announced by string events.
     */
    public static void handleWatchFaceInfo(byte key, byte[] data) {
        LogUtils.e("handleWatchFaceInfo: " + HexUtil.encodeHexStr(data));
        switch (key) {
            case 9: //表盘信息
                WatchFaceBean watchFaceBean = new WatchFaceBean();
                watchFaceBean.setNum(data[0]);
                if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().is8Bytes) {
                    // 8-byte layout: data[0] is the count, bytes 1-8 the current code, then one
                    // 8-byte code per face from byte 9. For example, 3 faces need 9 + 24 = 33
                    // bytes, and a count of 0 or less returns.
                    if (watchFaceBean.getNum() <= 0 || data.length < 9 + 8 * watchFaceBean.getNum()) {
                        return;
                    }
                    byte[] code = new byte[8];
                    System.arraycopy(data, 1, code, 0, 8);
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(code));
                    // Face i is read from 9 + 8i as hex, so 3 faces come from bytes 9, 17 and 25.
                    String[] codeArr = new String[watchFaceBean.getNum()];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] timeBytes = new byte[8];
                        System.arraycopy(data, 9 + 8 * i, timeBytes, 0, 8);
                        codeArr[i] = HexUtil.encodeHexStr(timeBytes);
                    }
                    watchFaceBean.setWatchFaceCodeArr(codeArr);
                    // When the current code's hex does not appear in the JSON of the code list,
                    // the current code becomes the formatHexString of bytes 1-2 instead.
                    if (codeArr[watchFaceBean.getNum() - 1]!=null && !JsonUtils.toJson(codeArr).contains(String.valueOf(watchFaceBean.getCurrentCode()))) {
                        byte[] codeTwoBytes = new byte[2];
                        System.arraycopy(data, 1, codeTwoBytes, 0, 2);
                        watchFaceBean.setCurrentCode(HexUtil.formatHexString(codeTwoBytes));
                    }
                } else {
                    // 2-byte layout: the current code is at bytes 1-2 and face codes start at byte
                    // 3. The minimum of 8 bytes makes sure the size fields read below exist even
                    // when the count is 0. For example, 5 faces need max(8, 13) = 13 bytes.
                    if (watchFaceBean.getNum() < 0 || data.length < Math.max(8, 3 + 2 * watchFaceBean.getNum())) {
                        return;
                    }
                    byte[] code = new byte[2];
                    System.arraycopy(data, 1, code, 0, 2);
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(code));
                    String[] codeArr = new String[watchFaceBean.getNum()];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] timeBytes = new byte[2];
                        // Face i comes from bytes 3 + 2i and 4 + 2i, as hex.
                        System.arraycopy(data, 3 + 2 * i, timeBytes, 0, 2);
                        codeArr[i] = HexUtil.encodeHexStr(timeBytes);
                    }
                    watchFaceBean.setWatchFaceCodeArr(codeArr);
                }
                // Both sizes are taken from the final eight bytes of data, whatever the count, as
                // big-endian 4-byte values. The top byte is widened to long so a value at or above
                // 0x80 does not turn negative. For example, 00 01 00 00 gives 65536.
                watchFaceBean.setDefaultPaperSize(((long) (data[data.length - 8] & 0xff) << 24) + ((data[data.length - 7] & 0xff) << 16)
                        + ((data[data.length - 6] & 0xff) << 8) + (data[data.length - 5] & 0xff));
                watchFaceBean.setDefaultDialSize(((long) (data[data.length - 4] & 0xff) << 24) + ((data[data.length - 3] & 0xff) << 16)
                        + ((data[data.length - 2] & 0xff) << 8) + (data[data.length - 1] & 0xff));
                LogUtils.e("WatchFaceBean: " + JsonUtils.toJson(watchFaceBean));
                // The whole bean replaces the saved watch_face_setting preference before the
                // update event is posted.
                SpUtils.saveJsonData("watch_face_setting", watchFaceBean);
                EventBus.getDefault().post("event_watch_face_update");
                break;
            case 5: //自定义表盘设置
                // The custom-face layout is the face code (8 or 2 bytes), then timeX, timeY and
                // color as 2-byte big-endian values, then three single bytes. The array must hold
                // 17 or 11 bytes.
                CustomizeWatchFaceBean customWatchFaceBean = new CustomizeWatchFaceBean();
                if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().isIs8Bytes()) {
                    byte[] code = new byte[8];
                    System.arraycopy(data, 0, code, 0, 8);
                    customWatchFaceBean.setFaceCode(HexUtil.encodeHexStr(code));
                    // Big-endian 2-byte value. For example, 01 2C gives 256 + 44 = 300.
                    customWatchFaceBean.setTimeX(((data[8] & 0xFF) << 8) + (data[9] & 0xFF));
                    customWatchFaceBean.setTimeY(((data[10] & 0xFF) << 8) + (data[11] & 0xFF));
                    customWatchFaceBean.setColor(((data[12] & 0xFF) << 8) + (data[13] & 0xFF));
                    // These three single bytes are passed as raw signed bytes, with no masking.
                    customWatchFaceBean.setAboveTime(data[14]);
                    customWatchFaceBean.setBelowTime(data[15]);
                    customWatchFaceBean.setBgUpdate(data[16]);
                } else {
                    byte[] code = new byte[2];
                    System.arraycopy(data, 0, code, 0, 2);
                    customWatchFaceBean.setFaceCode(HexUtil.encodeHexStr(code));
                    customWatchFaceBean.setTimeX(((data[2] & 0xFF) << 8) + (data[3] & 0xFF));
                    customWatchFaceBean.setTimeY(((data[4] & 0xFF) << 8) + (data[5] & 0xFF));
                    customWatchFaceBean.setColor(((data[6] & 0xFF) << 8) + (data[7] & 0xFF));
                    customWatchFaceBean.setAboveTime(data[8]);
                    customWatchFaceBean.setBelowTime(data[9]);
                    customWatchFaceBean.setBgUpdate(data[10]);
                }
                LogUtils.e("CustomizeWatchFaceBean: " + JsonUtils.toJson(customWatchFaceBean));
                SpUtils.saveJsonData("customize_watch_face_setting", customWatchFaceBean);
                EventBus.getDefault().post("event_custom_dial_setting_update");
                break;
        }
    }

    /**
     * Key 0 stores the device code and asks for the product code straight away. Key 1 stores the
     * product code and posts OTA_INFO_READY, so both codes are set in AppConfig by the time that
     * event fires.
     */
    public static void handleOtaInfo(byte key, byte[] data){
        switch (key) {
            case 0: //设备号
                // The whole payload becomes an upper-case hex string.
                AppConfig.getInstance().setOtaUniqueCode(HexUtil.encodeHexStr(data).toUpperCase());
                byte[] otaCmd = CommandUtils.getOtaProductCode();
                NotifyWriteUtils.getInstance().write(otaCmd);
                break;
            case 1: //产品号
                AppConfig.getInstance().setOtaProductCode(HexUtil.encodeHexStr(data).toUpperCase());
                EventBus.getDefault().post("OTA_INFO_READY");
                break;
            case 2://获取可升级的文件信息
                // A reply shorter than 16 bytes still posts a default OtaUpdateInfoBean, so
                // listeners always receive a result.
                if(data.length < 16){
                    EventBus.getDefault().post(new OtaUpdateInfoBean());
                    return;
                }
                OtaUpdateInfoBean otaUpdateInfoBean = new OtaUpdateInfoBean();
                // Each part is represented by a byte pair from bytes 2-15. A part counts as
                // updatable unless either byte of its pair is -1 (0xFF). Bytes 0-1 are not read.
                otaUpdateInfoBean.setMainUpdate(data[2] != -1 && data[3] != -1);
                otaUpdateInfoBean.setSettingUpdate(data[4] != -1 && data[5] != -1);
                otaUpdateInfoBean.setInnerSourceUpdate(data[6] != -1 && data[7] != -1);
                otaUpdateInfoBean.setOuterSourceUpdate(data[8] != -1 && data[9] != -1);
                otaUpdateInfoBean.setBeepUpdate(data[10] != -1 && data[11] != -1);
                otaUpdateInfoBean.setDspXipUpdate(data[12] != -1 && data[13] != -1);
                otaUpdateInfoBean.setDspCodeUpdate(data[14] != -1 && data[15] != -1);

                // Two more part flags are filled only when the reply carries bytes 16-19. Shorter
                // replies leave them at the bean's default.
                if(data.length >= 20){
                    otaUpdateInfoBean.setSifliInitUpdate(data[16] != -1 && data[17] != -1);
                    otaUpdateInfoBean.setSifliFontUpdate(data[18] != -1 && data[19] != -1);
                }
                EventBus.getDefault().post(otaUpdateInfoBean);
                break;
            case 3://OTA状态应答
                // The status is the last byte of data, so data must not be empty.
                EventBus.getDefault().post(new OtaStatusEvent(data[data.length - 1]));
                break;
        }
    }

    /**
     * Parses the device settings reply: a fixed header, then a stream of tagged fields. Each tag
     * byte is followed by a fixed number of value bytes. The result is stored in AppConfig, and
     * the unit command is sent at the end. AppConfig's device-function object must be set, because
     * it is read without a null check.
     */
    public static void handleSettingInfo(byte[] data) {
        DeviceSettingInfoBean deviceSettingInfoBean = new DeviceSettingInfoBean();
        // The header fixes brightness at byte 20 and language at byte 21. The supported-language
        // bytes start at 22.
        deviceSettingInfoBean.setHandBright(data[20]);
        deviceSettingInfoBean.setLanguage(data[21]);
        int index = 26;
        // Devices with 5 language bytes use bytes 22-26 and move the next fields to 27. Others use
        // 22-25, with the next fields at 26.
        if (AppConfig.getInstance().getDeviceFun().isLanguage5Bytes()) {
            index = 27;
            deviceSettingInfoBean.setDeviceSupportLanguageBytes(data[22], data[23], data[24], data[25], data[26]);
        } else {
            deviceSettingInfoBean.setDeviceSupportLanguageBytes(data[22], data[23], data[24], data[25]);
        }
        // The language list is derived from the same raw bytes just stored.
        deviceSettingInfoBean.setLanguageList(BleUtils.getLanguage(deviceSettingInfoBean.getDeviceSupportLanguageBytes()));
        // The real-time sport and health bytes sit right after the language bytes, and the tagged
        // stream starts two bytes later.
        deviceSettingInfoBean.setRealtimeSport(data[index]);
        deviceSettingInfoBean.setRealtimeHealth(data[index + 1]);
        // Each case moves i to the last byte it consumed, and the loop's i++ then lands on the
        // next tag. For example, tag 8 at 40 reads byte 41 and the next tag is at 42.
        for (int i = index + 2; i < data.length; i++) {
            switch (data[i]) {
                case 8: //24小时制
                    deviceSettingInfoBean.setSetting24Hour(data[++i]);
                    break;
                case 13: //距离与温度单位
                    // Tag 13 has two value bytes: the distance unit, then the temperature unit,
                    // both unsigned.
                    deviceSettingInfoBean.setDistanceUnit(data[++i] & 0xff);
                    deviceSettingInfoBean.setTemperatureUnit(data[++i] & 0xff);
                    break;
                case 14: //个人资料
                    ++i;
                    deviceSettingInfoBean.setProfile(data[i] & 0xff);
                    break;
                case 11://抬腕亮屏 5个字节
                    // Tag 11 has four value bytes: a 2-byte big-endian start and a 2-byte
                    // big-endian end.
                    int startTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    int endTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    deviceSettingInfoBean.setRaiseToWakeStartTime(startTime);
                    deviceSettingInfoBean.setRaiseToWakeEndTime(endTime);
                    break;
                case 12://勿扰 6个字节
                    DNDRaiseBean dndBean = new DNDRaiseBean();
                    // Tag 12 has five value bytes: the switch, then 2-byte big-endian start and
                    // end values.
                    dndBean.setPowerSwitch(data[++i] & 0xff);
                    int dndStartTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    int dndEndTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    dndBean.setStartTime(dndStartTime);
                    dndBean.setEndTime(dndEndTime);
                    deviceSettingInfoBean.setDndBean(dndBean);
                    break;
                case 5: //佩戴
                    deviceSettingInfoBean.setWearing(data[++i]);
                    break;
                case 16:
                case 18:
                case 19:
                // These tags carry one value byte, which is skipped unread.
                case 20://2个字节
                    ++i;
                    break;
                case 15://5个字节
                    // Tag 15 skips four value bytes, and tag 17 below skips eight.
                    i += 4;
                    break;
                case 17://9 字节
                    i += 8;
                    break;
                case 9: //轮播
                    deviceSettingInfoBean.setCarousel(data[++i]);
                    break;
                case 4: //睡眠设置
                    SleepSettingBean sleepSettingBean = new SleepSettingBean();
                    sleepSettingBean.setPowerSwitch(data[++i]);
                    // Tag 4: switch byte, then 2-byte start and end values split into hour and
                    // minute by /60 and %60. For example, 1350 gives 22:30.
                    int sleepStartTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    sleepSettingBean.setStartHour(sleepStartTime / 60);
                    sleepSettingBean.setStartMinute(sleepStartTime % 60);
                    int sleepEndTime = ((data[++i] & 0xff) << 8) + (data[++i] & 0xff);
                    sleepSettingBean.setEndHour(sleepEndTime / 60);
                    sleepSettingBean.setEndMinute(sleepEndTime % 60);
                    deviceSettingInfoBean.setSleepSettingBean(sleepSettingBean);
                    LogUtils.d("sleepSettingBean: " + JsonUtils.toJson(sleepSettingBean));
                    break;
                case 7: //久坐提醒
                    SedentaryRemindBean sedentaryRemindBean = new SedentaryRemindBean();
                    // Tag 7 has eight value bytes: two switches, a 2-byte big-endian threshold,
                    // then time, start hour, end hour and repeat, one byte each.
                    sedentaryRemindBean.setDndSwitch(data[++i]);
                    sedentaryRemindBean.setPowerSwitch(data[++i]);
                    sedentaryRemindBean.setThreshold(((data[++i] & 0xFF) << 8) + (data[++i] & 0xFF));
                    sedentaryRemindBean.setTime(data[++i]);
                    byte startH = data[++i];
                    sedentaryRemindBean.setStartHour(startH);
                    byte endH = data[++i];
                    sedentaryRemindBean.setEndHour(endH);
                    byte repeat = data[++i];
                    sedentaryRemindBean.setRepeat(repeat);
                    deviceSettingInfoBean.setSedentaryRemindBean(sedentaryRemindBean);
                    LogUtils.d("sedentaryRemindBean: " + JsonUtils.toJson(sedentaryRemindBean));
                    break;
                case 6: //心率自动测量
                    HrAutoTestBean hrAutoTestBean = new HrAutoTestBean();
                    // Tag 6 has eight value bytes: switch, one skipped byte, a 2-byte cycle, then
                    // start and end values split into hours and minutes like the sleep setting.
                    hrAutoTestBean.setPowerSwitch(data[++i]);
                    //跳过一个字节
                    ++i;
                    hrAutoTestBean.setRepeatCycle(((data[++i] & 0xFF) << 8) + (data[++i] & 0xFF));
                    int startMinutes = ((data[++i] & 0xFF) << 8) + (data[++i] & 0xFF);
                    hrAutoTestBean.setStartHour(startMinutes / 60);
                    hrAutoTestBean.setStartMinute(startMinutes % 60);
                    int endMinutes = ((data[++i] & 0xFF) << 8) + (data[++i] & 0xFF);
                    hrAutoTestBean.setEndHour(endMinutes / 60);
                    hrAutoTestBean.setEndMinute(endMinutes % 60);
                    deviceSettingInfoBean.setHrAutoTestBean(hrAutoTestBean);
                    break;
                case 10: //消息通知
                    // Tag 10 has 20 value bytes on devices with the extended notification flag.
                    // Otherwise it has 11, which are skipped. The flags are written straight into
                    // the shared device-function object from AppConfig.
                    if (AppConfig.getInstance().getDeviceFun().isSupport20Notification()){
                        DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
                        // From tag position t, bytes t+1 to t+11 are skipped and the five mask
                        // bytes t+12 to t+16 are decoded. The nine passes leave i at t+21, and the
                        // decrement plus the loop's i++ put the next tag at t+21.
                        i += 12;
                        for (int j=0;j<9;j++){
                            switch (j){
                                case 0:
                                    // In each mask byte, bit pairs describe four apps: the even
                                    // bit is the support flag and the odd bit the push flag. For
                                    // example, 0x03 marks the first app as both supported and
                                    // pushed.
                                    deviceFun.setSupportKaKaoTalk((data[i] & 0x01) == 0x01);
                                    deviceFun.setPushKaKaoTalk((data[i] & 0x02) == 0x02);
                                    deviceFun.setSupportYouTube((data[i] & 0x04) == 0x04);
                                    deviceFun.setPushYouTube((data[i] & 0x08) == 0x08);
                                    deviceFun.setSupportMessenger((data[i] & 0x10) == 0x10);
                                    deviceFun.setPushMessenger((data[i] & 0x20) == 0x20);
                                    deviceFun.setSupportGmail((data[i] & 0x40) == 0x40);
                                    deviceFun.setPushGmail((data[i] & 0x80) == 0x80);
                                    break;
                                case 1:
                                    deviceFun.setSupportSnapchat((data[i] & 0x01) == 0x01);
                                    deviceFun.setPushSnapchat((data[i] & 0x02) == 0x02);
                                    deviceFun.setSupportTikTok((data[i] & 0x04) == 0x04);
                                    deviceFun.setPushTikTok((data[i] & 0x08) == 0x08);
                                    deviceFun.setSupportPinterest((data[i] & 0x10) == 0x10);
                                    deviceFun.setPushPinterest((data[i] & 0x20) == 0x20);
                                    deviceFun.setSupportGooglechat((data[i] & 0x40) == 0x40);
                                    deviceFun.setPushGooglechat((data[i] & 0x80) == 0x80);
                                    break;
                                case 2:
                                    deviceFun.setSupportLinkedin((data[i] & 0x01) == 0x01);
                                    deviceFun.setPushLinkedin((data[i] & 0x02) == 0x02);
                                    deviceFun.setSupportTumblr((data[i] & 0x04) == 0x04);
                                    deviceFun.setPushTumblr((data[i] & 0x08) == 0x08);
                                    deviceFun.setSupportFlickr((data[i] & 0x10) == 0x10);
                                    deviceFun.setPushFlickr((data[i] & 0x20) == 0x20);
                                    deviceFun.setSupportVk((data[i] & 0x40) == 0x40);
                                    deviceFun.setPushVk((data[i] & 0x80) == 0x80);
                                    break;
                                case 3:
                                    deviceFun.setSupportZalo((data[i] & 0x01) == 0x01);
                                    deviceFun.setPushZalo((data[i] & 0x02) == 0x02);
                                    deviceFun.setSupportDingTalk((data[i] & 0x04) == 0x04);
                                    deviceFun.setPushDingTalk((data[i] & 0x08) == 0x08);
                                    deviceFun.setSupportWeiBo((data[i] & 0x10) == 0x10);
                                    deviceFun.setPushWeiBo((data[i] & 0x20) == 0x20);
                                    deviceFun.setSupportAlipay((data[i] & 0x40) == 0x40);
                                    deviceFun.setPushAlipay((data[i] & 0x80) == 0x80);
                                    break;
                                case 4:
                                    deviceFun.setSupportTeams((data[i] & 0x01) == 0x01);
                                    deviceFun.setPushTeams((data[i] & 0x02) == 0x02);
                                    deviceFun.setSupportTelegram((data[i] & 0x04) == 0x04);
                                    deviceFun.setPushTelegram((data[i] & 0x08) == 0x08);
                                    deviceFun.setSupportOutLook((data[i] & 0x10) == 0x10);
                                    deviceFun.setPushOutLook((data[i] & 0x20) == 0x20);
                                    deviceFun.setSupportOther((data[i] & 0x40) == 0x40);
                                    deviceFun.setPushOther((data[i] & 0x80) == 0x80);
                                    break;
                            }
                            // The step runs on all nine passes, including the four with no
                            // matching case, which is how bytes t+17 to t+20 are stepped over.
                            i++;
                        }
                        //抵消外层循环的自增
                        i--;
                    } else {
                        // Skips the 11 value bytes of the short form, so the next tag is at t+12.
                        i+=11;
                    }
                    break;
                case 21: //健康功能显示设置
                    HealthyShapeBean healthyShapeBean = new HealthyShapeBean();
                    // Tag 21 has three value bytes. In the first two, even bits are config
                    // switches and odd bits hidden switches for four items each. The third byte
                    // uses only bits 0 and 1.
                    healthyShapeBean.setHrConfigSwitch(data[++i]&0x01);
                    // The shift is applied to a signed byte, but masking with 0x01 afterwards
                    // still yields the right bit when the byte is negative. For example, 0x80
                    // gives 1 at shift 7.
                    healthyShapeBean.setHrHiddenSwitch(data[i ]>>1&0x01);
                    healthyShapeBean.setBoConfigSwitch(data[i ]>>2&0x01);
                    healthyShapeBean.setBoHiddenSwitch(data[i ]>>3&0x01);
                    healthyShapeBean.setPreConfigSwitch(data[i ]>>4&0x01);
                    healthyShapeBean.setPreHiddenSwitch(data[i ]>>5&0x01);
                    healthyShapeBean.setBsConfigSwitch(data[i ]>>6&0x01);
                    healthyShapeBean.setBsHiddenSwitch(data[i ]>>7&0x01);
                    healthyShapeBean.setBlConfigSwitch(data[++i]&0x01);
                    healthyShapeBean.setBlHiddenSwitch(data[i ]>>1&0x01);
                    healthyShapeBean.setUaConfigSwitch(data[i ]>>2&0x01);
                    healthyShapeBean.setUaHiddenSwitch(data[i ]>>3&0x01);
                    healthyShapeBean.setEcgConfigSwitch(data[i ]>>4&0x01);
                    healthyShapeBean.setEcgHiddenSwitch(data[i ]>>5&0x01);
                    healthyShapeBean.setBpConfigSwitch(data[i ]>>6&0x01);
                    healthyShapeBean.setBpHiddenSwitch(data[i ]>>7&0x01);
                    healthyShapeBean.setTemperConfigSwitch(data[++i]&0x01);
                    healthyShapeBean.setTemperHiddenSwitch(data[i ]>>1&0x01);
                    deviceSettingInfoBean.setHealthyShapeBean(healthyShapeBean);
                    LogUtils.e("健康设置："+ JsonUtils.toJson(deviceSettingInfoBean.getHealthyShapeBean()));
                    break;
                default:
                    // An unknown tag ends parsing, because its value length cannot be known.
                    // Fields after it keep the bean's defaults.
                    i = data.length;
                    break;
            }
        }
        LogUtils.e("手表端设置信息: " + JsonUtils.toJson(deviceSettingInfoBean));
        // The bean replaces AppConfig's setting info as a whole before the string event announces
        // it.
        AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
        EventBus.getDefault().post("set_setting_states");
        // The unit command maps the stored user preference values: 1 becomes 0 and anything else
        // becomes 1. Without saved user info, it sends 0 for both units.
        if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
            UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            if (userInfoBean == null) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(0, 0));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.setUnit((userInfoBean.getInstitution() == 1 ? 0 : 1), (userInfoBean.getTemp_unit() == 1 ? 0 : 1)));
            }
        }

    }

}
