/*
 * Runs greenDAO queries over StepDataBean rows for one user and, except in deletion, one device
 * mac. Each method returns null, or does nothing, when a string argument is empty. Otherwise it
 * filters through the inherited queryBuilder. queryByDate expects at most one row per user, date
 * and mac. queryNotUpload and queryNotUpdate select rows by their IsUpload and IsUpdate flags.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class StepDataBeanManager extends BaseBeanManager<StepDataBean, Long> {
    public StepDataBeanManager(AbstractDao dao) {
        super(dao);
    }
    /**
     * 按日期精确查询
     *
     * @param userId 用户id
     */
    public StepDataBean queryByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // unique() returns null when nothing matches and throws if the user, date and mac
        // combination appears in more than one row.
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Date.eq(date),
                StepDataBeanDao.Properties.Mac.eq(mac)).unique();
    }
    /**
     * 按日期模糊查询
     *
     * @param userId 用户id
     */
    public List<StepDataBean> fuzzyByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Wrapping date in % makes this a substring match, so a partial date returns every stored
        // day that contains it.
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Date.like("%" + date + "%"),
                StepDataBeanDao.Properties.Mac.eq(mac)).list();
    }
    /**
     * 获取没有上传的计步数据
     */
    public List<StepDataBean> queryNotUpload(String userId, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Restricts to StorageType 2 as well as IsUpload false; queryNotUpdate below has no
        // StorageType condition.
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.IsUpload.eq(false),
                StepDataBeanDao.Properties.StorageType.eq(2),
                StepDataBeanDao.Properties.Mac.eq(mac)).list();
    }
    /**
     * 获取没有更新的计步数据
     */
    public List<StepDataBean> queryNotUpdate(String userId, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)) {
            return null;
        }
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.IsUpdate.eq(false),
                StepDataBeanDao.Properties.Mac.eq(mac)).list();
    }
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date)) {
            return;
        }
        // mac is not a condition, so rows for this user and date are deleted for every device.
        delete(queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId), StepDataBeanDao.Properties.Date.eq(date)).list());
    }
    public List<StepDataBean> queryBetweenDate(String userId, String startDate, String endDate, String mac) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(mac)) {
            return null;
        }
        // Both bounds are inclusive and compared as text; orderAsc returns the days oldest first
        // when the Date format sorts chronologically.
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Date.between(startDate, endDate),
                StepDataBeanDao.Properties.Mac.eq(mac)).orderAsc(
                StepDataBeanDao.Properties.Date).list();
    }
}
