/*
 * Looks up UricAcidDataBean readings for one user, either as a single reading keyed by date and
 * timeSeconds, optionally also by Period, or as lists sorted newest first. The read methods return
 * null for an empty user, date or year and for a non-positive timeSeconds. deleteId removes a row
 * found by its primary key.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.bean.health.UricAcidDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class UricAcidDataBeanManager extends BaseBeanManager<UricAcidDataBean, Long> {
    public UricAcidDataBeanManager(AbstractDao dao) {
        super(dao);
    }
    public UricAcidDataBean queryUnique(String userId, String date, long timeSeconds) {
        // A timeSeconds of zero or below is treated as missing and yields null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || timeSeconds <= 0) {
            return null;
        }
        // Period is not a condition here, so two readings that differ only in Period make unique()
        // throw; the overload below also matches Period.
        return queryBuilder().where(
                UricAcidDataBeanDao.Properties.UserId.eq(userId),
                UricAcidDataBeanDao.Properties.Date.eq(date),
                UricAcidDataBeanDao.Properties.TimeSeconds.eq(timeSeconds)).unique();
    }
    public UricAcidDataBean queryUnique(String userId, String date, long timeSeconds,int period) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || timeSeconds <= 0) {
            return null;
        }
        return queryBuilder().where(
                UricAcidDataBeanDao.Properties.UserId.eq(userId),
                UricAcidDataBeanDao.Properties.Date.eq(date),
                UricAcidDataBeanDao.Properties.Period.eq(period),
                UricAcidDataBeanDao.Properties.TimeSeconds.eq(timeSeconds)).unique();
    }
    public List<UricAcidDataBean> queryByYear(String userId, String year) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(year)) {
            return null;
        }
        // Sort keys run Month, then Date, then TimeSeconds, all descending, giving the latest
        // reading of the year first when these fields sort chronologically.
        return queryBuilder().where(
                UricAcidDataBeanDao.Properties.UserId.eq(userId),
                UricAcidDataBeanDao.Properties.Year.eq(year))
                .orderDesc(UricAcidDataBeanDao.Properties.Month)
                .orderDesc(UricAcidDataBeanDao.Properties.Date)
                .orderDesc(UricAcidDataBeanDao.Properties.TimeSeconds).list();
    }
    public List<UricAcidDataBean> queryDescAll(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Year is added as the leading descending key, so readings from different years also come
        // newest first.
        return queryBuilder().where(UricAcidDataBeanDao.Properties.UserId.eq(userId))
                .orderDesc(UricAcidDataBeanDao.Properties.Year)
                .orderDesc(UricAcidDataBeanDao.Properties.Month)
                .orderDesc(UricAcidDataBeanDao.Properties.Date)
                .orderDesc(UricAcidDataBeanDao.Properties.TimeSeconds).list();
    }

    public void deleteId(long id) {
        delete(queryBuilder().where(
                UricAcidDataBeanDao.Properties.Id.eq(id)).unique());
    }
}
