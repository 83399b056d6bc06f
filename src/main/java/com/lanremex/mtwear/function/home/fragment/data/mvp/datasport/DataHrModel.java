/*
 * Looks up the stored heart-rate record for a date, scoped to the user id and device address read
 * from shared preferences, and returns it unchanged to the presenter.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.function.home.fragment.data.mvp.DataHrContract;
import com.lanremex.mtwear.greendao.bean.HeartRateDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.SpUtils;

public class DataHrModel implements DataHrContract.Model {
    @Override
    public HeartRateDataBean getHrData(String date) {
        return ManagerFactory.getInstance().getHeartRateManager().queryByDate((String) SpUtils.getData("user_id", ""), date, (String) SpUtils.getData("device_mac_add", ""));
    }
}
