/*
 * Looks up the stored step record for one date, scoped to the user id and device MAC address saved
 * in SpUtils. It runs the same query the home model uses for steps.
 */
package com.lanremex.mtwear.function.home.fragment.mvp.sport;

import com.lanremex.mtwear.function.home.fragment.mvp.SportContract;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.SpUtils;

public class SportModel implements SportContract.Model {
    @Override
    public StepDataBean getStepData(String date) {
        return ManagerFactory.getInstance().getStepManager().queryByDate(
                (String) SpUtils.getData("user_id", ""),
                date,
                (String) SpUtils.getData("device_mac_add", ""));
    }

}
