/*
 * Queries stored sport records through greenDAO query builders, and every method keeps only
 * records whose IsEnd flag is true. Dates are matched either exactly with eq or as a substring
 * with like and a % on each side. The date filter is combined with a single sport mode, a list of
 * modes, or no mode at all.
 */
package com.brirolor.sportmodule.database.manager.benmanager;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.bean.SportDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SportDataManager extends BaseBeanManager<SportDataBean, Long> {

    public SportDataManager(AbstractDao dao) {
        super(dao);
    }


    public List<SportDataBean> queryAllEnd() {
        return queryBuilder().where(SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    public List<SportDataBean> queryByDate(String date) {
        // Wrapping the date in % on both sides matches any stored date string that contains the
        // argument, so passing "05" also matches dates where "05" appears in another position.
        return queryBuilder().where(SportDataBeanDao.Properties.Date.like("%" + date + "%"), SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    /**
     * The date here must equal the stored value exactly, unlike the like-based methods.
     */
    public List<SportDataBean> queryByDateAndMode(String date, int sportMode) {
        return queryBuilder().where(SportDataBeanDao.Properties.Date.eq(date), SportDataBeanDao.Properties.SportMode.eq(sportMode), SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }

    public List<SportDataBean> queryAllByMode(int sportMode) {
        return queryBuilder().where(SportDataBeanDao.Properties.SportMode.eq(sportMode), SportDataBeanDao.Properties.IsEnd.eq(true)).list();

    }

    /**
     * SportMode.in matches any of the given modes. A call with one int argument, such as
     * queryByDateAndMode(d, 1), resolves to the int overload above, which matches the date
     * exactly, rather than to this one.
     */
    public List<SportDataBean> queryByDateAndMode(String date, Object... sportMode) {
        return queryBuilder().where(SportDataBeanDao.Properties.Date.like("%" + date + "%"),
                SportDataBeanDao.Properties.SportMode.in(sportMode), SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }


    /**
     * Same filters as the int overload of queryByDateAndMode, except that the date is matched as a
     * substring.
     */
    public List<SportDataBean>fuzzyByDateAndMode(String date, int sportMode) {
        return queryBuilder().where(SportDataBeanDao.Properties.Date.like("%" + date + "%"), SportDataBeanDao.Properties.SportMode.eq(sportMode), SportDataBeanDao.Properties.IsEnd.eq(true)).list();
    }
}
