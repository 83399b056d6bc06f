/*
 * Declares the blood-oxygen day screen contract: the model looks up one stored record by date
 * string, and the presenter turns it into summary figures for the view.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.greendao.bean.BloodOxygenDataBean;

public interface DataBoContract {
    interface Model {
        BloodOxygenDataBean getBoData(String date);
    }

    interface View extends BaseView {

        void setDayData(BloodOxygenDataBean model, int max, int min, int average, int last);
    }

    interface Presenter {
        void getDayData(String date);
    }
}
