package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.AllHistoryStepBeanDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * Lifetime step total and level name, one row per user.
 */
public class AllHistoryStepManager extends BaseBeanManager<AllHistoryStepBean, Long> {

    public AllHistoryStepManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * The user's row, or null when there is none or userId is empty.
     */
    public AllHistoryStepBean query(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return queryBuilder().where(AllHistoryStepBeanDao.Properties.UserId.eq(userId)).limit(1).unique();
    }
}
