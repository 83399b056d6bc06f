/*
 * Looks up the stored blood-oxygen record for a date, scoped to the user id and device address
 * read from shared preferences, and returns it unchanged to the presenter.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBoContract;
import com.lanremex.mtwear.greendao.bean.BloodOxygenDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.SpUtils;

public class DataBoModel implements DataBoContract.Model {
    @Override
    public BloodOxygenDataBean getBoData(String date) {
        return ManagerFactory.getInstance().getBloodOxygenManager().queryByDate((String) SpUtils.getData("user_id", ""), date, (String) SpUtils.getData("device_mac_add", ""));
    }
}
