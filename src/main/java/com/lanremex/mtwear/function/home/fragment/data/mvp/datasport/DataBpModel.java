/*
 * Looks up the stored blood-pressure record for a date, scoped to the user id and device address
 * read from shared preferences, and returns it unchanged to the presenter.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBpContract;
import com.lanremex.mtwear.greendao.bean.BloodPressureDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.SpUtils;

public class DataBpModel implements DataBpContract.Model {
    @Override
    public BloodPressureDataBean getBpData(String date) {
        return ManagerFactory.getInstance().getBloodPressureManager().queryByDate((String) SpUtils.getData("user_id", ""), date, (String) SpUtils.getData("device_mac_add", ""));
    }
}
