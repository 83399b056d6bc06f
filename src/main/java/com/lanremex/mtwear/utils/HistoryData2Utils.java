/*
 * Builds chart rows for step and sleep history from the local database, filtered by the logged-in
 * uid and the MAC of the saved device. Day lists come from Utils: a week for type 1 and a month
 * for every other type in the day-based paths, with each day's rows summed. Type 3 for steps
 * instead queries twelve yyyy-MM prefixes. When no device is saved, the queries get a null MAC.
 */
package com.lanremex.mtwear.utils;

import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.viewModule.history.HistorySleepDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryStepDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库里的步数、睡眠历史，按当前保存的设备（DEVICE_INFO）查询。
 * type 1：offset 天所在的周（周日到周六，Utils.getWeek2Date），每天一条，标签 MM/dd；
 * type 2：offset 个月那个月（Utils.getMonthDate），每天一条，标签 MM/dd；
 * type 3（仅步数）：今年偏移 offset 年的 12 个月，每月一条，标签 yyyy-MM
 */
public class HistoryData2Utils {

    public static List<HistoryStepDataBean> getStepHistoryList(int type, int offset) {
        List<HistoryStepDataBean> list = new ArrayList<>();
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = getMac();
        if (type == 3) {
            String year = Utils.getYear(offset);
            for (int month = 1; month <= 12; month++) {
                // Zero-pads the month so the prefix lines up with stored yyyy-MM-dd dates: month 3
                // gives year-03, and month 10 gives year-10.
                String label = year + "-" + (month > 9 ? month : "0" + month);
                int step = 0, distance = 0, calorie = 0, days = 0;
                List<StepDataBean> beans = DataManagerFactory.getInstance().getStepManager().fuzzyByDate(uid, label, mac);
                if (beans != null) {
                    for (StepDataBean bean : beans) {
                        int[] sum = sum(bean);
                        step += sum[0];
                        distance += sum[1];
                        calorie += sum[2];
                        // Each bean is summed on its own, and a bean counts toward days only when
                        // its steps are above zero, so days counts active days rather than stored
                        // rows.
                        if (sum[0] > 0) {
                            days++;
                        }
                    }
                }
                list.add(new HistoryStepDataBean(label, step, distance, calorie, days));
            }
            return list;
        }
        // For week and month types every day yields a row, even with no data, because sum treats
        // null as zeros; days is 1 or 0 depending on whether any steps were recorded.
        for (String date : dates(type, offset)) {
            int[] sum = sum(DataManagerFactory.getInstance().getStepManager().queryByDate(uid, date, mac));
            list.add(new HistoryStepDataBean(label(date), sum[0], sum[1], sum[2], sum[0] > 0 ? 1 : 0));
        }
        return list;
    }

    public static List<HistorySleepDataBean> getSleepHistoryList(int type, int offset) {
        List<HistorySleepDataBean> list = new ArrayList<>();
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = getMac();
        for (String date : dates(type, offset)) {
            // 当天各段睡眠结果（SleepResultDataBean，同步自手环）的深睡、浅睡、清醒合计
            List<SleepResultDataBean> beans = DataManagerFactory.getInstance().getSleepResultManager().queryByDate(uid, date, mac);
            // Unlike steps, days without sleep records are skipped, so the sleep list can be
            // shorter than the day list, and its rows can't be matched to days by index.
            if (beans != null && !beans.isEmpty()) {
                int deep = 0, light = 0, awake = 0;
                for (SleepResultDataBean bean : beans) {
                    deep += bean.getDeepTime();
                    light += bean.getLightTime();
                    awake += bean.getAwakeTime();
                }
                list.add(new HistorySleepDataBean(label(date), deep, light, awake));
            }
        }
        return list;
    }

    private static List<String> dates(int type, int offset) {
        // Any type other than 1, including 3, falls through to the month list.
        return type == 1 ? Utils.getWeek2Date(offset) : Utils.getMonthDate(offset);
    }

    /**
     * yyyy-MM-dd 转为 MM/dd
     */
    private static String label(String date) {
        // yyyy-MM-dd becomes yyyy/MM/dd, and substring(5) drops the year and its slash, leaving
        // MM/dd; input shorter than five characters throws.
        return date.replace("-", "/").substring(5);
    }

    /**
     * 一天各小时的步数、距离、卡路里合计
     */
    private static int[] sum(StepDataBean bean) {
        int[] sum = new int[3];
        // A null bean or a null hour list gives {0, 0, 0}, so missing days chart as zero.
        if (bean != null && bean.getHourData() != null) {
            for (StepHourData data : bean.getHourData()) {
                sum[0] += data.getStep();
                sum[1] += data.getDistance();
                sum[2] += data.getCalorie();
            }
        }
        return sum;
    }

    private static String getMac() {
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Gives null when no device has been saved.
        return deviceBean != null ? deviceBean.getMac() : null;
    }
}
