/*
 * Finds the newest stored dialogue entry of a given type by loading every entry and keeping the
 * one with the highest id among those of that type.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.manager.DataManagerFactory;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MasGptDialogueManager extends BaseBeanManager<MasGptDialogueBean, Long> {
    public MasGptDialogueManager(AbstractDao dao) {
        super(dao);
    }

    public MasGptDialogueBean getLastMasGptDialogueBean(int type) {
        // Reads through the factory's shared manager rather than this instance. The method returns
        // null when the table is empty or when no entry has the requested type.
        List<MasGptDialogueBean> masGptDialogueBeanList = DataManagerFactory.getInstance().getMasGptDialogueManager().queryAll();
        if (masGptDialogueBeanList == null || masGptDialogueBeanList.size() == 0) {
            return null;
        }
        MasGptDialogueBean bean = null;
        for (MasGptDialogueBean b : masGptDialogueBeanList) {
            if (b.getType() != type) {
                continue;
            }

            // The first candidate is compared against 0, so an entry with id 0 or below is never
            // picked. With ids 3, 7 and 5 of the requested type, bean ends holding id 7.
            long id = bean == null ? 0 : bean.getId();

            if (b.getId() > id) {
                bean = b;
            }
        }
        return bean;
    }
}
