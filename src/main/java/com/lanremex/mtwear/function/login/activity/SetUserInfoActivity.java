/*
 * Colours the status view from the skin type (0 uses the dark colour) and sends the
 * set_user_info_fragment navigation host to iconNameFragment.
 */
package com.lanremex.mtwear.function.login.activity;

import androidx.navigation.Navigation;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;

public class SetUserInfoActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_user_info;
    }

    @Override
    protected void init() {
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        Navigation.findNavController(this, R.id.set_user_info_fragment).navigate(R.id.iconNameFragment);
    }

    @Override
    protected void bindView() {

    }
}
