/*
 * Looks up menstrual cycle records by id or start date, over a start-date range, or as the latest
 * cycle. None of the queries filter by user. Single-row reads use unique(), which throws if more
 * than one row matches.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.bean.health.MenstrualCycleBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MenstrualCycleBeanManager extends BaseBeanManager<MenstrualCycleBean, Long> {

    public MenstrualCycleBeanManager(AbstractDao dao) {
        super(dao);
    }

    public MenstrualCycleBean queryByDateId(long dateId) {
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.Id.eq(dateId)).unique();
    }

    public MenstrualCycleBean queryByStartDate(String startDate) {
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.StartDate.eq(startDate)).unique();
    }

    /**
     * The string range on startDate is inclusive at both ends and sorted ascending.
     */
    public List<MenstrualCycleBean> queryBetweenDate(String startDate, String endDate) {
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.StartDate.between(startDate, endDate)).orderAsc(MenstrualCycleBeanDao.Properties.StartDate).list();
    }

    /**
     * Passes the row found by id, or null when none exists, to the inherited delete.
     */
    public void deleteById(Long id) {
        delete(queryBuilder().where(MenstrualCycleBeanDao.Properties.Id.eq(id)).unique());
    }

    /**
     * Sorts by startDate descending and keeps one row. It therefore returns the cycle with the
     * latest start date, or null when the table is empty.
     */
    public MenstrualCycleBean queryLastData() {
        return queryBuilder().orderDesc(MenstrualCycleBeanDao.Properties.StartDate).limit(1).unique();
    }
}
