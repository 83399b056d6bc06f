/*
 * Declares a narrower MVP contract that keeps only the step path of the home contract: the
 * presenter requests by day offset, the model looks up by date, and the view gets a setter.
 */
package com.lanremex.mtwear.function.home.fragment.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.greendao.bean.StepDataBean;

public interface SportContract {

    interface View extends BaseView {
        void setStepData(int step, int distance, int calorie, int type);
    }

    interface Model {


        StepDataBean getStepData(String date);

    }

    interface Presenter {


        void getStepData(int type);

    }
}
