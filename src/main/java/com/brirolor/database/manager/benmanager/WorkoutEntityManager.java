/*
 * Reads WorkoutEntity rows for one user, either for a single DateStr ordered by StartTime latest
 * first, or for an inclusive DateStr range. Neither query checks its arguments for empty values.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.database.bean.WorkoutEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class WorkoutEntityManager extends BaseBeanManager<WorkoutEntity, Long> {
    public WorkoutEntityManager(AbstractDao dao) {
        super(dao);
    }
    public List<WorkoutEntity> listWorkListByDesc(String userId, String dateStr) {
        return queryBuilder().where(WorkoutEntityDao.Properties.UserId.eq(userId), WorkoutEntityDao.Properties.DateStr.eq(dateStr))
                .orderDesc(WorkoutEntityDao.Properties.StartTime).list();
    }

    public List<WorkoutEntity> WorkListBetweenDesc(String userId, String startDateStr, String endDateStr) {
        // No order clause is applied, so the row order is left to the database.
        return queryBuilder().where(WorkoutEntityDao.Properties.UserId.eq(userId), WorkoutEntityDao.Properties.DateStr.between(startDateStr, endDateStr)).list();
    }
}
