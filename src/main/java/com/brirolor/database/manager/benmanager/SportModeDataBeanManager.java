/*
 * Removes one user's sport mode rows for a day, across every device; everything else comes from
 * the inherited BaseBeanManager operations.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SportModeDataBean;
import com.brirolor.database.bean.health.SportModeDataBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class SportModeDataBeanManager extends BaseBeanManager<SportModeDataBean, Long> {

    public SportModeDataBeanManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Removes that day's rows of every device of the user.
     */
    public void deleteByDate(String userId, String date) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date)) {
            return;
        }
        // There is no Mac condition here, so rows from every device for that date are loaded and
        // then deleted together by the inherited list delete.
        delete(queryBuilder().where(SportModeDataBeanDao.Properties.UserId.eq(userId),
                SportModeDataBeanDao.Properties.Date.eq(date)).list());
    }
}
