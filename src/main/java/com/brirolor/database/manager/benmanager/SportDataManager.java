/*
 * Runs greenDAO queries over SportDataBean rows for one user, and every read adds IsEnd true, so
 * unfinished sessions never appear. The methods differ only in how they narrow by Date (exact
 * match, substring or range) and by SportMode. None of them checks its arguments for empty values.
 * queryNotAdd returns finished sessions whose IsAdd flag is still false.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SportDataManager extends BaseBeanManager<SportDataBean, Long> {

    public SportDataManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * 查询所有运动模式已完成的
     */
    public List<SportDataBean> queryAllEnd(String userId) {
        // Same conditions as queryAllMode: every finished session of the user, in database order.
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 按照日期查询
     */
    public List<SportDataBean> queryByDate(String userId, String date) {
        // date goes inside % wildcards, so a partial date string matches every stored Date
        // containing it, across all sport modes.
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.Date.like("%" + date + "%"),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 按照日期和运动类型查询
     */
    public List<SportDataBean> queryByDateAndMode(String userId, String date, int sportMode) {
        // Unlike fuzzyByDateAndMode, Date must equal the argument exactly, so a partial date
        // returns nothing here.
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.Date.eq(date),
                        SportDataBeanDao.Properties.SportMode.eq(sportMode),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 根据类型查询
     */
    public List<SportDataBean> queryAllByMode(String userId, int sportMode) {
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.SportMode.eq(sportMode),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 查询所有类型数据
     */
    public List<SportDataBean> queryAllMode(String userId) {
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 查询指定时间段 和类型的数据
     */
    public List<SportDataBean> queryModeBetweenDate(String userId, int sportMode, String startDate, String endDate) {
        // BETWEEN keeps both bounds and compares the Date strings as text, so the range is
        // chronological only if all dates share one fixed-width format; no ordering is applied to
        // the result.
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.SportMode.eq(sportMode),
                        SportDataBeanDao.Properties.Date.between(startDate, endDate),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 模糊按照日期和运动类型查询
     */
    public List<SportDataBean> fuzzyByDateAndMode(String userId, String date, int sportMode) {
        // Combines the substring date match of queryByDate with a single SportMode, so a partial
        // date returns that mode's finished sessions on every matching day.
        return queryBuilder()
                .where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.Date.like("%" + date + "%"),
                        SportDataBeanDao.Properties.SportMode.eq(sportMode),
                        SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * 获取已完成但未添加的运动数据
     */
    public List<SportDataBean> queryNotAdd(String userId) {
        // Only finished sessions with IsAdd false are returned, regardless of date or mode.
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                        SportDataBeanDao.Properties.IsEnd.eq(true),
                SportDataBeanDao.Properties.IsAdd.eq(false)).list();
    }

}
