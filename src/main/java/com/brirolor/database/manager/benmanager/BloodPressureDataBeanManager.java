/*
 * Reads and removes blood pressure rows through the query builder inherited from BaseBeanManager,
 * while inserts and updates go through the inherited save and update methods. The three lookups
 * AND their conditions on UserId and Mac, and deleteByDate on UserId and Date only. Lookups give
 * one row, an ascending date range, or the rows still waiting for upload.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 血压: one row per user, device mac and day. An empty key returns null without querying.
 */
public class BloodPressureDataBeanManager extends BaseBeanManager<BloodPressureDataBean, Long> {

    /**
     * The base class stores this DAO through an unchecked cast, so nothing here checks that it
     * belongs to BloodPressureDataBean.
     */
    public BloodPressureDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * One device's row for a date, or null.
     */
    public BloodPressureDataBean queryByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // limit(1) keeps unique() from throwing when several rows match the same user, date and
        // mac; the first one is returned.
        return queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.eq(date),
                BloodPressureDataBeanDao.Properties.Mac.eq(mac)).limit(1).unique();
    }

    /**
     * Inclusive text range on Date, ascending.
     */
    public List<BloodPressureDataBean> queryBetweenDate(String userId, String startDate, String endDate,
            String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)
                || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Date is compared as text, so the range only works when every stored date uses the same
        // fixed-width format as startDate and endDate.
        return queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.between(startDate, endDate),
                BloodPressureDataBeanDao.Properties.Mac.eq(mac))
                .orderAsc(BloodPressureDataBeanDao.Properties.Date).list();
    }

    /**
     * Pending uploads from one device: IsUpdate false and StorageType 2.
     */
    public List<BloodPressureDataBean> queryNotUpload(String userId, String mac) {
        // Callers get null, not an empty list, for an empty userId or mac and must check for it.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)) {
            return null;
        }
        return queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Mac.eq(mac),
                BloodPressureDataBeanDao.Properties.StorageType.eq(2),
                BloodPressureDataBeanDao.Properties.IsUpdate.eq(false)).list();
    }

    /**
     * Removes that day's rows of every device of the user.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date)) {
            return;
        }
        // The matching rows are loaded first and then removed together by the inherited list
        // delete, which runs in one transaction; with no rows the list is empty.
        delete(queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.eq(date)).list());
    }
}
