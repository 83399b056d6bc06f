/*
 * Builds chart-ready history lists of steps, sleep, heart rate and blood pressure for the
 * logged-in user and the current watch, reading stored records through DataManagerFactory's
 * managers. Each public method finds the device MAC the same way: it uses the live BLE address
 * first, then the saved DEVICE_INFO bean, and returns an empty list when neither is set. The pager
 * argument picks the range: 1 gives 7 daily points, 2 gives 31 daily points, and any other value
 * gives 12 monthly points, built from offset -N up to 0. A period without data still gets a zero
 * entry, so the list length depends only on pager.
 */
package com.lanremex.mtwear.utils;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.viewModule.history.HistoryBpDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryHrDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryStepDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Holds no state: every call reads the login info, the BLE manager and the database again.
 */
public class HistoryDataUtils {

    /**
     * 步数历史
     */
    public static List<HistoryStepDataBean> getStepHistoryList(int pager) {

        // Returns one HistoryStepDataBean per day or month holding summed steps, distance and
        // calories. Days are labelled with the MMddSmp text but queried with the yyyy_MM_dd text,
        // while months use the yyyyMMSmp text for both.
        List<HistoryStepDataBean> stepHistoryList = new ArrayList<>();

        String userID = AppConfig.getInstance().getLoginInfo().getUid();
        String macAddress = MBleManager.getInstance().getDeviceAddress();

        // With no connected address from the BLE manager, the last device saved in shared
        // preferences is used, so history can still be shown while the watch is disconnected.
        if (TextUtils.isEmpty(macAddress)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && !TextUtils.isEmpty( deviceBean.getMac())) {
                macAddress = deviceBean.getMac();
            }
        }

        // Without any MAC there is nothing to query by, so the caller gets an empty list rather
        // than a list of zero points.
        if (TextUtils.isEmpty(macAddress)) {
            return stepHistoryList;
        }

        if(pager == 1 || pager == 2){
            // Offsets run inclusively to 0, so -6..0 yields 7 entries and -30..0 yields 31
            // entries.
            final int startIndex = pager == 2 ? -30 : -6;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheDayAfter(new Date(), i);
                String mmdd = DateUtil.MMddSmp.format(dateI);
                String append = DateUtil.yyyy_MM_dd.format(dateI);

                int totalStep = 0;
                int totalDistance = 0;
                int totalCalories = 0;

                // A day is one bean whose hour buckets are added up; a null bean or an empty
                // bucket list leaves all three totals at 0.
                StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager()
                        .queryByDate(userID, append, macAddress);
                if (stepDataBean != null) {
                    List<StepHourData> dataList = stepDataBean.getHourData();
                    if (dataList != null && dataList.size() != 0) {
                        for (StepHourData dbStep : dataList) {
                            totalStep += dbStep.getStep();
                            totalDistance += dbStep.getDistance();
                            totalCalories += dbStep.getCalorie();
                        }
                    }
                }
                // The entry is added even when every total is 0, which keeps exactly one point per
                // offset.
                stepHistoryList.add(new HistoryStepDataBean(mmdd, totalStep, totalDistance, totalCalories));
            }

        }else{
            // Month offsets -11..0 give 12 entries, with offset 0 last.
            final int startIndex = -11;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheMonthAfterDate(new Date(), i);
                String monthmm = DateUtil.yyyyMMSmp.format(dateI);

                // fuzzyByDate is given the year-month text and returns a list of beans, and the
                // hour buckets of every returned bean are added into one monthly total.
                List<StepDataBean> sumDataBeans = DataManagerFactory.getInstance().getStepManager()
                        .fuzzyByDate(userID, monthmm, macAddress);

                int totalStep = 0;
                int totalDistance = 0;
                int totalCalories = 0;

                if (sumDataBeans != null && sumDataBeans.size() > 0) {
                    for (StepDataBean bean : sumDataBeans) {
                        List<StepHourData> dataList = bean.getHourData();
                        if (dataList != null && dataList.size() != 0) {
                            for (StepHourData dbStep : dataList) {
                                totalStep += dbStep.getStep();
                                totalDistance += dbStep.getDistance();
                                totalCalories += dbStep.getCalorie();
                            }
                        }
                    }
                }
                stepHistoryList.add(new HistoryStepDataBean(monthmm, totalStep, totalDistance, totalCalories));
            }
        }

        return stepHistoryList;
    }


    /**
     * Returns one HistoryDataBean per day or month whose value is the summed getSleepTime of all
     * results divided by 60.0, as text. For example, results of 300 and 150 give 450 / 60.0 =
     * "7.5". A period with no results gets "0.0", which matches what String.valueOf gives for a
     * zero double.
     */
    public static List<HistoryDataBean> getSleepHistoryList( int pager) {

        List<HistoryDataBean> sleepHistoryList = new ArrayList<HistoryDataBean>();
        String userID = AppConfig.getInstance().getLoginInfo().getUid();
        String macAddress = MBleManager.getInstance().getDeviceAddress();
        if (TextUtils.isEmpty(macAddress)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && !TextUtils.isEmpty( deviceBean.getMac())) {
                macAddress = deviceBean.getMac();
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            return sleepHistoryList;
        }
        if(pager == 1 || pager == 2) {

            final int startIndex = pager == 2 ? -30 : -6;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheDayAfter(new Date(), i);
                String mmdd = DateUtil.MMddSmp.format(dateI);
                String append = DateUtil.yyyy_MM_dd.format(dateI);

                // Unlike steps, a single day can return several sleep result beans, so the day
                // value sums all of them.
                List<SleepResultDataBean> dataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                        .queryByDate(userID, append, macAddress);
                if (dataBeans != null && dataBeans.size() > 0) {
                    int totalSleep = 0;
                    for (SleepResultDataBean bean : dataBeans) {
                        totalSleep += bean.getSleepTime();
                    }
                    sleepHistoryList.add(new HistoryDataBean(mmdd, String.valueOf(totalSleep / 60.0)));
                } else {
                    sleepHistoryList.add(new HistoryDataBean(mmdd, String.valueOf(0.0)));
                }
            }
        }else{

            final int startIndex = -11;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheMonthAfterDate(new Date(), i);
                String monthmm = DateUtil.yyyyMMSmp.format(dateI);

                List<SleepResultDataBean> sumDataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                        .fuzzyByDate(userID, monthmm, macAddress);

                if (sumDataBeans != null && sumDataBeans.size() > 0) {

                    int totalSleep = 0;
                    for (SleepResultDataBean bean : sumDataBeans) {
                        totalSleep += bean.getSleepTime();
                    }

                    // The month value is a total over all returned beans, not a per-day average:
                    // thirty results of 420 give 12600 / 60.0 = "210.0".
                    sleepHistoryList.add(new HistoryDataBean(monthmm, String.valueOf(totalSleep / 60.0)));
                } else {
                    sleepHistoryList.add(new HistoryDataBean(monthmm, String.valueOf(0.0)));
                }
            }
        }

        return sleepHistoryList;
    }


    /**
     * 心率历史
     * 1是七天历史
     * 2是三十一天历史
     * 其他是十二个月历史
     */
    public static List<HistoryHrDataBean> getHrHistoryList( int pager) {

        // Returns one HistoryHrDataBean per day or month with the highest, lowest and integer mean
        // of all heart-rate samples; a period with no samples gets 0 for all three.
        List<HistoryHrDataBean> hrHistoryList = new ArrayList<>();
        String userID = AppConfig.getInstance().getLoginInfo().getUid();
        String macAddress = MBleManager.getInstance().getDeviceAddress();
        if (TextUtils.isEmpty(macAddress)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && !TextUtils.isEmpty( deviceBean.getMac())) {
                macAddress = deviceBean.getMac();
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            return hrHistoryList;
        }
        if(pager == 1 || pager == 2){
            final int startIndex = pager == 2 ? -30 : -6;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheDayAfter(new Date(), i);
                String mmdd = DateUtil.MMddSmp.format(dateI);
                String append = DateUtil.yyyy_MM_dd.format(dateI);

                int max = 0;
                int min = 0;
                int avg = 0;

                HeartRateDataBean bean = DataManagerFactory.getInstance().getHeartRateManager()
                        .queryByDate(userID, append, macAddress);
                if (bean != null) {
                    List<HeartRateData> dataList = bean.getHrDataList();
                    if (dataList != null && dataList.size() > 0) {
                        List<Integer> values = new ArrayList<>();
                        int totalHrSum = 0;
                        for (HeartRateData dbHr : dataList) {
                            int value = dbHr.getHeartRate();
                            values.add(value);
                            totalHrSum += value;
                        }
                        // dataList was checked to be non-empty, so values has at least one element
                        // and Collections.max and min cannot throw NoSuchElementException.
                        max = Collections.max(values);
                        min = Collections.min(values);
                        // Integer division truncates: samples 60, 70 and 75 sum to 205, giving an
                        // average of 68.
                        avg = totalHrSum / values.size();
                    }
                }
                hrHistoryList.add(new HistoryHrDataBean(mmdd, max, min, avg));
            }

        }else{

            final int startIndex = -11;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheMonthAfterDate(new Date(), i);
                String monthmm = DateUtil.yyyyMMSmp.format(dateI);

                List<HeartRateDataBean> dataBeans = DataManagerFactory.getInstance().getHeartRateManager()
                        .fuzzyByDate(userID, monthmm, macAddress);

                int max = 0;
                int min = 0;
                int avg = 0;

                // Samples from all returned beans are pooled before taking max, min and mean, so
                // each sample counts equally rather than each day.
                if (dataBeans != null && dataBeans.size() > 0) {

                    List<Integer> values = new ArrayList<>();
                    int totalHrSum = 0;
                    for (HeartRateDataBean bean : dataBeans) {
                        if (bean.getHrDataList() != null && bean.getHrDataList().size() > 0) {
                            List<HeartRateData> dataList = bean.getHrDataList();
                            for (HeartRateData dbHr : dataList) {
                                int value = dbHr.getHeartRate();
                                values.add(value);
                                totalHrSum += value;
                            }
                        }
                    }
                    // Returned beans may all have empty sample lists, and this guard keeps
                    // Collections.max from running on an empty list.
                    if (values.size() > 0) {
                        max = Collections.max(values);
                        min = Collections.min(values);
                        avg = totalHrSum / values.size();
                    }
                }
                hrHistoryList.add(new HistoryHrDataBean(monthmm, max, min, avg));
            }
        }

        return hrHistoryList;
    }


    /**
     * 血压历史
     */
    public static List<HistoryBpDataBean> getBpHistoryList( int pager) {
        // Returns one HistoryBpDataBean per day or month with the highest getBpH and the lowest
        // getBpL. The two come from separate lists, so they can belong to different readings:
        // 120/80 and 135/85 give 135 and 80. Periods without readings get 0 and 0.
        List<HistoryBpDataBean> bpHistoryList = new ArrayList<>();
        String userID = AppConfig.getInstance().getLoginInfo().getUid();
        String macAddress = MBleManager.getInstance().getDeviceAddress();

        if (TextUtils.isEmpty(macAddress)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && !TextUtils.isEmpty( deviceBean.getMac())) {
                macAddress = deviceBean.getMac();
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            return bpHistoryList;
        }

        if(pager == 1 || pager == 2) {
            final int startIndex = pager == 2 ? -30 : -6;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheDayAfter(new Date(), i);
                String mmdd = DateUtil.MMddSmp.format(dateI);
                String append = DateUtil.yyyy_MM_dd.format(dateI);

                BloodPressureDataBean bean = DataManagerFactory.getInstance().getBloodPressureManager()
                        .queryByDate(userID, append, macAddress);

                // Both lists always grow together, so the size check on valuesHeight also covers
                // valuesLow before Collections.min runs.
                List<Integer> valuesHeight = new ArrayList<>();
                List<Integer> valuesLow = new ArrayList<>();
                if (bean != null) {
                    List<BloodPressureData> dataList = bean.getBpDataList();
                    if (dataList != null && dataList.size() > 0) {
                        for (BloodPressureData dbBp : dataList) {
                            int bpH = dbBp.getBpH();
                            int bpL = dbBp.getBpL();
                            valuesHeight.add(bpH);
                            valuesLow.add(bpL);
                        }
                    }
                }

                if (valuesHeight.size() > 0) {
                    int maxH = Collections.max(valuesHeight);
                    int minL = Collections.min(valuesLow);
                    bpHistoryList.add(new HistoryBpDataBean(mmdd, maxH, minL));
                } else {
                    bpHistoryList.add(new HistoryBpDataBean(mmdd, 0, 0));
                }
            }

        }else{
            final int startIndex = -11;
            final int endIndex = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                Date dateI = DateUtil.getTheMonthAfterDate(new Date(), i);
                String monthmm = DateUtil.yyyyMMSmp.format(dateI);

                List<BloodPressureDataBean> dataBeans = DataManagerFactory.getInstance().getBloodPressureManager()
                        .fuzzyByDate(userID, monthmm, macAddress);
                // Readings from every returned bean of the month are pooled before the extremes
                // are picked.
                List<Integer> valuesHeight = new ArrayList<>();
                List<Integer> valuesLow = new ArrayList<>();
                if (dataBeans != null && dataBeans.size() > 0) {

                    for (BloodPressureDataBean bean : dataBeans) {
                        if (bean.getBpDataList() != null && bean.getBpDataList().size() > 0) {
                            List<BloodPressureData> dataList = bean.getBpDataList();
                            for (BloodPressureData dbBp : dataList) {
                                int bpH = dbBp.getBpH();
                                int bpL = dbBp.getBpL();
                                valuesHeight.add(bpH);
                                valuesLow.add(bpL);
                            }
                        }
                    }
                }

                if (valuesHeight.size() > 0) {
                    int maxH = Collections.max(valuesHeight);
                    int minL = Collections.min(valuesLow);
                    bpHistoryList.add(new HistoryBpDataBean(monthmm, maxH, minL));
                } else {
                    bpHistoryList.add(new HistoryBpDataBean(monthmm, 0, 0));
                }
            }
        }

        return bpHistoryList;
    }

}
