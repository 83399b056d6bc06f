/*
 * Returns every stored sleep result for a date as a list, which the presenter sums. Results are
 * scoped by the user id and device address held in shared preferences.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.function.home.fragment.data.mvp.DataSleepContract;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.SpUtils;

import java.util.List;

public class DataSleepModel implements DataSleepContract.Model {
    @Override
    public List<SleepResultDataBean> getSleepData(String date) {
        return ManagerFactory.getInstance().getSleepResultManager().queryByDate((String) SpUtils.getData("user_id", ""), date, (String) SpUtils.getData("device_mac_add", ""));
    }
}
