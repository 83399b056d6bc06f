package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.SportStatisticsBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Running totals and records of the phone workouts. Callers use the inherited methods only.
 */
public class SportStatisticsManager extends BaseBeanManager<SportStatisticsBean, Long> {
    public SportStatisticsManager(AbstractDao dao) {
        super(dao);
    }
}
