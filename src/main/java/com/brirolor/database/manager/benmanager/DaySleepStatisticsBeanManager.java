/*
 * Reads daily sleep summaries for a user and device. A day is keyed either by separate year, month
 * and day integers or by a numeric day value, sleepDayTime; deletes go by a string day,
 * sleepDayStr. queryByDate rejects a zero in any date part, while queryByRangeDate passes its
 * arguments to the query unchecked and queryByDateTime checks only mac. Single-row reads use
 * unique(), which throws if the filter matches more than one row. Nothing is ordered, so list
 * results come back in whatever order the database returns.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;
import android.util.Log;

import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DaySleepStatisticsBeanManager extends BaseBeanManager<DaySleepStatisticsBean, Long> {

    public DaySleepStatisticsBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * A zero year, month or day returns null before any query. For example, (2, 0, 15) is rejected
     * without touching the table.
     */
    public DaySleepStatisticsBean queryByDate(String userId, int sleepYear, int sleepMonth, int sleepDay, String mac) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (sleepYear == 0 || sleepMonth == 0 || sleepDay == 0) {
            return null;
        }
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return queryBuilder()
                .where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId)
                        , DaySleepStatisticsBeanDao.Properties.SleepYear.eq(sleepYear)
                        , DaySleepStatisticsBeanDao.Properties.SleepMonth.eq(sleepMonth)
                        , DaySleepStatisticsBeanDao.Properties.SleepDay.eq(sleepDay)
                        , DaySleepStatisticsBeanDao.Properties.Mac.eq(mac))
                .unique();
    }

    /**
     * Logs both bounds, then keeps rows whose sleepDayTime lies between currentWeek and weekend,
     * inclusive. The bounds must use the same unit as the stored sleepDayTime values, or the range
     * matches nothing useful.
     */
    public List<DaySleepStatisticsBean> queryByRangeDate(String userId, long currentWeek, long weekend, String mac) {
        Log.i("tag=", "currentWeek=" + currentWeek + "  weekend=" + weekend);
        return queryBuilder()
                .where(DaySleepStatisticsBeanDao.Properties.SleepDayTime.between(currentWeek, weekend),
                        DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                        DaySleepStatisticsBeanDao.Properties.Mac.eq(mac))
                .list();
    }

    /**
     * Only an empty mac returns early; the user id goes to the query as given.
     */
    public DaySleepStatisticsBean queryByDateTime(String userId, long sleepDayTime, String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return queryBuilder()
                .where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                        DaySleepStatisticsBeanDao.Properties.SleepDayTime.eq(sleepDayTime)
                        , DaySleepStatisticsBeanDao.Properties.Mac.eq(mac))
                .unique();
    }

    /**
     * Returns every summary of that month for the user and device, unordered. A zero year or month
     * simply matches no rows.
     */
    public List<DaySleepStatisticsBean> queryByMonth(int sleepYear, int sleepMonth, String userId, String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return queryBuilder()
                .where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                        DaySleepStatisticsBeanDao.Properties.Mac.eq(mac),
                        DaySleepStatisticsBeanDao.Properties.SleepYear.eq(sleepYear),
                        DaySleepStatisticsBeanDao.Properties.SleepMonth.eq(sleepMonth))
                .list();
    }

    /**
     * Matches on the string column sleepDayStr and ignores mac, so that day's summaries are
     * removed for all of the user's devices.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return;
        if (TextUtils.isEmpty(date))
            return;
        delete(queryBuilder()
                .where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId)
                        , DaySleepStatisticsBeanDao.Properties.SleepDayStr.eq(date))
                .list());
    }

    /**
     * Pending summaries are those from this device with storageType 2 and isUpdate false.
     */
    public List<DaySleepStatisticsBean> queryNotUpload(String userId, String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId)
                        , DaySleepStatisticsBeanDao.Properties.Mac.eq(mac)
                , DaySleepStatisticsBeanDao.Properties.StorageType.eq(2)
                        , DaySleepStatisticsBeanDao.Properties.IsUpdate.eq(false))
                .list();
    }


}
