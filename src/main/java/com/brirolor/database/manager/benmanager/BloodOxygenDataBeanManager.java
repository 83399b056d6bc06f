/*
 * Reads and deletes blood-oxygen records per user, with the reads also scoped to one device
 * through its mac column. Reads return null without querying when the user id, mac or a needed
 * date is empty. Dates are string columns, so ranges and sorting are lexical. Single-row lookups
 * use unique(), which throws on more than one match.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodOxygenDataBeanManager extends BaseBeanManager<BloodOxygenDataBean, Long> {

    public BloodOxygenDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Applies no date range: returns every record of the user from that device, newest date first.
     */
    public List<BloodOxygenDataBean> queryBetweenDate(String userId,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId)
                ,BloodOxygenDataBeanDao.Properties.Mac.eq(mac))
                .orderDesc(BloodOxygenDataBeanDao.Properties.Date)
                .list();
    }

    /**
     * The date range is inclusive at both ends and results are sorted by date ascending.
     */
    public List<BloodOxygenDataBean> queryBetweenDate(String userId, String startDate, String endDate,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId)
                        , BloodOxygenDataBeanDao.Properties.Date.between(startDate, endDate)
                        ,BloodOxygenDataBeanDao.Properties.Mac.eq(mac))
                .orderAsc(BloodOxygenDataBeanDao.Properties.Date)
                .list();
    }

    /**
     * unique() throws if the same user, date and mac appear in more than one row.
     */
    public BloodOxygenDataBean queryByDate(String userId, String date,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(date))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId)
                        , BloodOxygenDataBeanDao.Properties.Date.eq(date)
                ,BloodOxygenDataBeanDao.Properties.Mac.eq(mac))
                .unique();
    }


    /**
     * Unlike the reads, does not filter on mac, so it removes that date's rows for every device of
     * the user.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId))
            return;
        if (TextUtils.isEmpty(date))
            return;
        delete(queryBuilder()
                .where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId)
                        , BloodOxygenDataBeanDao.Properties.Date.eq(date))
                .list());
    }

    /**
     * Pending rows here need isUpdate false and storageType 2, and must come from the given
     * device.
     */
    public List<BloodOxygenDataBean> queryNotUpload(String userId,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        if (TextUtils.isEmpty(mac))
            return null;
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId)
                        , BloodOxygenDataBeanDao.Properties.IsUpdate.eq(false)
                , BloodOxygenDataBeanDao.Properties.StorageType.eq(2)
                        ,BloodOxygenDataBeanDao.Properties.Mac.eq(mac))
                .list();
    }

}
