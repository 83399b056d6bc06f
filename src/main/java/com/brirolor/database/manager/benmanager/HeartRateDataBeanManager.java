/*
 * Looks up and removes heart-rate rows by user, device mac and date text, on top of the
 * BaseBeanManager DAO. Each query builds its conditions through queryBuilder, so the keys are
 * bound as parameters. An empty key ends a lookup with null and a delete with nothing done, so
 * callers must check for null rather than an empty list.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 心率: one row per user, device mac and day. An empty key returns null without querying.
 */
public class HeartRateDataBeanManager extends BaseBeanManager<HeartRateDataBean, Long> {

    public HeartRateDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * One device's row for a date, or null.
     */
    public HeartRateDataBean queryByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // limit(1) keeps unique() from throwing when the same user, mac and date has more than one
        // row; the first row found is returned.
        return queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.eq(date),
                HeartRateDataBeanDao.Properties.Mac.eq(mac)).limit(1).unique();
    }

    /**
     * Inclusive text range on Date, ascending.
     */
    public List<HeartRateDataBean> queryBetweenDate(String userId, String startDate, String endDate,
            String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)
                || TextUtils.isEmpty(mac)) {
            return null;
        }
        // between compares Date as text, so the range and the ascending order hold only while
        // every date has one fixed-width, zero-padded form.
        return queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.between(startDate, endDate),
                HeartRateDataBeanDao.Properties.Mac.eq(mac))
                .orderAsc(HeartRateDataBeanDao.Properties.Date).list();
    }

    public List<HeartRateDataBean> queryNotUpload(String userId, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Only rows with StorageType 2 are picked, and each stays in this list until IsUpdate is
        // saved as true.
        return queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Mac.eq(mac),
                HeartRateDataBeanDao.Properties.StorageType.eq(2),
                HeartRateDataBeanDao.Properties.IsUpdate.eq(false)).list();
    }

    /**
     * Removes that day's rows of every device of the user.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date)) {
            return;
        }
        // With no Mac condition every device's row for that day goes; an empty result list deletes
        // nothing.
        delete(queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.eq(date)).list());
    }
}
