/*
 * Declares empty View, Model and Presenter interfaces; View only inherits BaseView.
 */
package com.lanremex.mtwear.function.setting.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;

public interface SettingContract {
    interface View extends BaseView {
    }

    interface Model {
    }

    interface Presenter {
    }
}
