/*
 * Reads blood-fat records for one user through the greenDAO query builder inherited from
 * BaseBeanManager. Reads filter by user id plus a year, a date, a time in seconds, a period or a
 * row id. Every method first returns null when a required string argument is empty, so a null
 * result can mean either that no query ran or that nothing matched. The single-row lookups end in
 * unique(). It returns null on no match and throws when more than one row matches, so they rely on
 * their filter columns picking out one record.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodFatDataBean;
import com.brirolor.database.bean.health.BloodFatDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodFatDataBeanManager extends BaseBeanManager<BloodFatDataBean, Long> {

    public BloodFatDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns all of the user's records for that year, newest first. Rows sort by date descending
     * and then by timeSeconds descending, so two readings on the same date come out with the later
     * time first.
     */
    public List<BloodFatDataBean> queryByYear(String userId, String year) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(year))
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Year.eq(year))
                .orderDesc(BloodFatDataBeanDao.Properties.Date)
                .orderDesc(BloodFatDataBeanDao.Properties.TimeSeconds)
                .list();
    }

    /**
     * Matches on user and date only, so a date holding two readings makes unique() throw. The
     * overloads below narrow the match with timeSeconds and period.
     */
    public BloodFatDataBean queryByData(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Date.eq(date))
                .unique();
    }

    /**
     * Also requires an exact timeSeconds match. Zero or negative times are not rejected here,
     * unlike queryUnique.
     */
    public BloodFatDataBean queryByData(String userId, String date, long timeSeconds) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Date.eq(date)
                        , BloodFatDataBeanDao.Properties.TimeSeconds.eq(timeSeconds))
                .unique();
    }

    /**
     * Adds period to the filter, so two readings sharing date and time but differing in period can
     * be told apart.
     */
    public BloodFatDataBean queryByData(String userId, String date, long timeSeconds,int period) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Date.eq(date)
                , BloodFatDataBeanDao.Properties.Period.eq(period)
                        , BloodFatDataBeanDao.Properties.TimeSeconds.eq(timeSeconds))
                .unique();
    }

    /**
     * Matches the row id and also requires the user id to match. An id stored under another user
     * therefore yields null.
     */
    public BloodFatDataBean queryByData(String userId,long id) {
        if (TextUtils.isEmpty(userId))
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Same filter as the three-argument queryByData, but it returns null before querying when
     * timeSeconds is zero or negative.
     */
    public BloodFatDataBean queryUnique(String userId, String date, long timeSeconds) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        if (timeSeconds <= 0)
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Date.eq(date)
                        , BloodFatDataBeanDao.Properties.TimeSeconds.eq(timeSeconds))
                .unique();
    }

    /**
     * Applies the same positive-timeSeconds guard and adds period to the match.
     */
    public BloodFatDataBean queryUnique(String userId, String date, long timeSeconds,int period) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        if (timeSeconds <= 0)
            return null;
        return queryBuilder().where(BloodFatDataBeanDao.Properties.UserId.eq(userId)
                        , BloodFatDataBeanDao.Properties.Date.eq(date)
                , BloodFatDataBeanDao.Properties.Period.eq(period)
                        , BloodFatDataBeanDao.Properties.TimeSeconds.eq(timeSeconds))
                .unique();
    }

}
