/*
 * Reads and deletes per-day sleep records for a user. Reads are also scoped to one device by mac
 * and return null without querying when the user id, mac or a date is empty. Dates are string
 * columns, so ranges and ordering are lexical. The delete ignores mac.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SleepDataBeanManager extends BaseBeanManager<SleepDataBean, Long> {

    public SleepDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * unique() throws if the same user, date and mac appear in more than one row.
     */
    public SleepDataBean queryByDate(String userId, String date, String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(SleepDataBeanDao.Properties.UserId.eq(userId)
                        , SleepDataBeanDao.Properties.Date.eq(date)
                , SleepDataBeanDao.Properties.Mac.eq(mac))
                .unique();
    }

    /**
     * Filters only on user and date, so that date's records are removed for every device of the
     * user.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return;
        if (TextUtils.isEmpty(date))
            return;
        delete(queryBuilder()
                .where(SleepDataBeanDao.Properties.UserId.eq(userId)
                        , SleepDataBeanDao.Properties.Date.eq(date))
                .list());
    }

    /**
     * The range is inclusive at both ends and results are sorted by date ascending. Note that mac
     * comes before the dates in the parameter list.
     */
    public List<SleepDataBean> queryBetweenDate(String userId,String mac, String startDate, String endDate) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
            return null;
        return queryBuilder().where(SleepDataBeanDao.Properties.UserId.eq(userId),SleepDataBeanDao.Properties.Mac.eq(mac)
                        , SleepDataBeanDao.Properties.Date.between(startDate, endDate))
                .orderAsc(SleepDataBeanDao.Properties.Date)
                .list();
    }

}
