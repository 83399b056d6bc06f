/*
 * Queries and deletes blood-glucose records per user through the inherited greenDAO query builder.
 * Filters cover date, a status code, a date range and upload state. Dates are string columns, so
 * range checks and ordering follow lexical order; that matches calendar order only when every
 * stored date has one fixed-width format. Empty user ids or dates make reads return null and make
 * the delete return without touching the table. queryNotUpload and queryUnique only see rows whose
 * isUpdate flag is false and whose storageType equals 2.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodGlucoseDataBeanManager extends BaseBeanManager<BloodGlucoseDataBean, Long> {

    public BloodGlucoseDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Unlike the two-argument overload, keeps only rows whose Status equals the given code. The
     * result has no ordering.
     */
    public List<BloodGlucoseDataBean> queryByDate(String userId, String date, int status) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.Date.eq(date)
                , BloodGlucoseDataBeanDao.Properties.Status.eq(status))
                .list();
    }

    public List<BloodGlucoseDataBean> queryByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.Date.eq(date))
                .list();
    }

    /**
     * The type argument is matched against the Status column. between is inclusive at both ends,
     * so rows dated exactly startDate or endDate are included, and results come back in ascending
     * date order.
     */
    public List<BloodGlucoseDataBean> queryBetweenDate(String userId, String startDate, String endDate, int type) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.Status.eq(type)
                        , BloodGlucoseDataBeanDao.Properties.Date.between(startDate, endDate))
                .orderAsc(BloodGlucoseDataBeanDao.Properties.Date)
                .list();
    }

    /**
     * Same inclusive range and ascending order as above, but across every status.
     */
    public List<BloodGlucoseDataBean> queryBetweenDate(String userId, String startDate, String endDate) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.Date.between(startDate, endDate))
                .orderAsc(BloodGlucoseDataBeanDao.Properties.Date)
                .list();
    }

    /**
     * Takes no range and returns all of the user's records, newest date first.
     */
    public List<BloodGlucoseDataBean> queryBetweenDate(String userId) {
        if (TextUtils.isEmpty(userId))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId))
                .orderDesc(BloodGlucoseDataBeanDao.Properties.Date)
                .list();
    }

    /**
     * Loads every row of the user on that date and passes the whole list to the inherited delete.
     * All readings of the day go, not just one.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return;
        if (TextUtils.isEmpty(date))
            return;
        delete(queryBuilder()
                .where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.Date.eq(date))
                .list());
    }

    /**
     * Pending rows are those with isUpdate false and storageType 2; both conditions must hold.
     */
    public List<BloodGlucoseDataBean> queryNotUpload(String userId) {
        if (TextUtils.isEmpty(userId))
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.IsUpdate.eq(false)
                        , BloodGlucoseDataBeanDao.Properties.StorageType.eq(2))
                .list();
    }

    /**
     * Returns null for a non-positive timeSeconds before querying. The match also requires
     * isUpdate false and storageType 2, so a row already flagged as updated is not found. unique()
     * throws if two pending rows share the same date and time.
     */
    public BloodGlucoseDataBean queryUnique(String userId, String date, long timeSeconds) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        if (timeSeconds <= 0)
            return null;
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)
                        , BloodGlucoseDataBeanDao.Properties.IsUpdate.eq(false)
                        , BloodGlucoseDataBeanDao.Properties.Date.eq(date)
                        , BloodGlucoseDataBeanDao.Properties.TimeSeconds.eq(timeSeconds)
                        , BloodGlucoseDataBeanDao.Properties.StorageType.eq(2))
                .unique();
    }

}
