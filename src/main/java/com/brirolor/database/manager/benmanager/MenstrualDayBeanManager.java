/*
 * Reads per-day menstrual entries three ways: every day linked to one cycle through dateId, a
 * single date, or a date range. Multi-row results are sorted by timeSeconds ascending.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.bean.health.MenstrualDayBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MenstrualDayBeanManager extends BaseBeanManager<MenstrualDayBean, Long> {
    public MenstrualDayBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * dateId links a day to its cycle's id, so this returns every day of one cycle in time order.
     */
    public List<MenstrualDayBean> queryById(long dateId) {
        return queryBuilder().where(MenstrualDayBeanDao.Properties.DateId.eq(dateId)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).list();
    }

    /**
     * unique() throws if more than one row has this date, so each date is expected to be stored
     * once.
     */
    public MenstrualDayBean queryByDate(String date) {
        return queryBuilder().where(MenstrualDayBeanDao.Properties.Date.eq(date)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).unique();
    }

    /**
     * The range is inclusive on the string date column, but rows come back ordered by timeSeconds,
     * not by date.
     */
    public List<MenstrualDayBean> queryBetweenDate(String startDate, String endDate) {
        return queryBuilder().where(MenstrualDayBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).list();
    }
}
