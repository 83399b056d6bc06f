/*
 * Groups empty Model, View and Presenter interfaces for the main screen's MVP contract.
 */
package com.lanremex.mtwear.function.home.activity.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;

public interface MainContract {

    interface Model {

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
