/*
 * Gives the to-do table the inherited data access with Long keys, adding no queries of its own.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MasGptTodoBean;

import org.greenrobot.greendao.AbstractDao;

public class MasGptTodoManager extends BaseBeanManager<MasGptTodoBean, Long> {
    public MasGptTodoManager(AbstractDao dao) {
        super(dao);
    }
}
