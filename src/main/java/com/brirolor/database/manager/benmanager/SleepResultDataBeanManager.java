/*
 * Runs greenDAO queries over SleepResultDataBean rows for one user and, except in deletion, one
 * device mac. Each method first rejects empty string arguments and returns null. Otherwise it
 * filters through the inherited queryBuilder, so a read gives a possibly empty list or a single
 * row. queryDataExist looks for one stored record with a given date and time span, and
 * queryNotUpload picks rows not yet marked updated.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SleepResultDataBeanManager extends BaseBeanManager<SleepResultDataBean, Long> {
    public SleepResultDataBeanManager(AbstractDao dao) {
        super(dao);
    }
    /**
     * 按日期精确查询
     *
     * @param userId 用户id
     */
    public List<SleepResultDataBean> queryByDate(String userId, String date, String mac) {
        // Any empty userId, date or mac yields null rather than an empty list, so callers must
        // null-check before iterating.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        return queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Date.eq(date),
                SleepResultDataBeanDao.Properties.Mac.eq(mac)).list();
    }
    /**
     * 按日期模糊查询
     *
     * @param userId 用户id
     */
    public List<SleepResultDataBean> fuzzyByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // The date is wrapped in % wildcards, so a partial string such as a year and month matches
        // every stored Date that contains it; a % or _ inside date also acts as a wildcard.
        return queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Date.like("%" + date + "%"),
                SleepResultDataBeanDao.Properties.Mac.eq(mac)).list();
    }
    public List<SleepResultDataBean> queryBetweenDate(String userId, String startDate, String endDate, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // BETWEEN keeps both bounds and compares the Date strings as text, so the range is
        // chronological only when all dates share one fixed-width, largest-unit-first format;
        // orderAsc then returns them oldest first.
        return queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Date.between(startDate, endDate),
                SleepResultDataBeanDao.Properties.Mac.eq(mac)).orderAsc(
                SleepResultDataBeanDao.Properties.Date).list();
    }
    public SleepResultDataBean queryDataExist(String userId, String date, String mac,int startTime, int endTime) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // All five columns must match; greenDAO unique() returns null when no row matches and
        // throws if more than one does.
        return queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Date.eq(date),
                SleepResultDataBeanDao.Properties.Mac.eq(mac),
                SleepResultDataBeanDao.Properties.StartTime.eq(startTime),
                SleepResultDataBeanDao.Properties.EndTime.eq(endTime)).unique();
    }

    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date)) {
            return;
        }
        // mac is not a condition here, so rows for this user and date are removed for every
        // device.
        delete(queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId), SleepResultDataBeanDao.Properties.Date.eq(date)).list());
    }
    public List<SleepResultDataBean> queryNotUpload(String userId, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Only rows with StorageType 2 whose IsUpdate flag is still false are returned.
        return queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Mac.eq((mac)),
                SleepResultDataBeanDao.Properties.StorageType.eq(2),
                SleepResultDataBeanDao.Properties.IsUpdate.eq(false)).list();
    }
}
