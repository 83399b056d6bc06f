/*
 * Reads SportLinkageEntity rows for one user, either for a single DateStr ordered by StartTime
 * latest first, or for an inclusive DateStr range. Neither query checks its arguments for empty
 * values.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.SportLinkageEntity;
import com.brirolor.database.bean.SportLinkageEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SportLinkageEntityManager extends BaseBeanManager<SportLinkageEntity, Long> {
    public SportLinkageEntityManager(AbstractDao dao) {
        super(dao);
    }
    public List<SportLinkageEntity> listWorkListByDesc(String userId, String dateStr) {
        return queryBuilder().where(SportLinkageEntityDao.Properties.UserId.eq(userId), SportLinkageEntityDao.Properties.DateStr.eq(dateStr))
                .orderDesc(SportLinkageEntityDao.Properties.StartTime).list();
    }

    public List<SportLinkageEntity> SportLinkageListBetweenDesc(String userId, String startDateStr, String endDateStr) {
        // No order clause is applied, so the row order is left to the database.
        return queryBuilder().where(SportLinkageEntityDao.Properties.UserId.eq(userId), SportLinkageEntityDao.Properties.DateStr.between(startDateStr, endDateStr)).list();
    }
}
