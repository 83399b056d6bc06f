/*
 * Stores NFC cards per user and device mac, with a card identified within that pair by its uid.
 * List reads sort either by creation time or by uid. Lookup and delete by uid use the full user,
 * mac and uid triple, while deleteByUserId clears the user's cards on every device.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.bean.NFCCardBeanTbDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class NFCCardBeanManager extends BaseBeanManager<NFCCardBeanTb, Long> {
    public NFCCardBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns null only for an empty user id; mac is passed to the query as given. Cards come back
     * in creation order.
     */
    public List<NFCCardBeanTb> queryByUserId(String userId,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        return queryBuilder().where(NFCCardBeanTbDao.Properties.UserId.eq(userId)
        ,NFCCardBeanTbDao.Properties.Mac.eq(mac))
                .orderAsc(NFCCardBeanTbDao.Properties.CreateTime)
                .list();
    }


    /**
     * Same filter as queryByUserId, but ordered by uid instead of creation time.
     */
    public List<NFCCardBeanTb> queryByUserIdOrderAsc(String userId,String mac) {
        if (TextUtils.isEmpty(userId))
            return null;
        return queryBuilder().where(NFCCardBeanTbDao.Properties.UserId.eq(userId)
                        ,NFCCardBeanTbDao.Properties.Mac.eq(mac))
                .orderAsc(NFCCardBeanTbDao.Properties.Uid)
                .list();
    }

    /**
     * No argument checks. unique() throws if the triple matches more than one row.
     */
    public NFCCardBeanTb queryByUseridNid(String userId,String mac, String uid) {
        return queryBuilder().where(NFCCardBeanTbDao.Properties.UserId.eq(userId)
                        ,NFCCardBeanTbDao.Properties.Mac.eq(mac)
                        , NFCCardBeanTbDao.Properties.Uid.eq(uid))
                .unique();
    }

    /**
     * Collects every row matching the triple into a list before the inherited delete, so
     * duplicates are all removed rather than causing unique() to throw.
     */
    public void deleteByUseridNid(String userId,String mac, String uid) {
        delete(queryBuilder()
                .where(NFCCardBeanTbDao.Properties.UserId.eq(userId)
                        ,NFCCardBeanTbDao.Properties.Mac.eq(mac)
                        , NFCCardBeanTbDao.Properties.Uid.eq(uid))
                .list());
    }

    /**
     * Ignores mac, so every card of the user on any device is removed.
     */
    public void deleteByUserId(String userId) {
        if (TextUtils.isEmpty(userId))
            return;
        delete(queryBuilder()
                .where(NFCCardBeanTbDao.Properties.UserId.eq(userId))
                .list());
    }

}
