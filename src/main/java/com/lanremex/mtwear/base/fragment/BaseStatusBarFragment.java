package com.lanremex.mtwear.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.ys.module.utils.StatusBarUtil;

/**
 * Fragment for a main tab of an activity without its own status bar placeholder: the fragment's
 * placeholder gets the status bar height and the skin's status bar colour (as BaseActivity's
 * does), and follows skin changes when the tab comes back.
 */
public abstract class BaseStatusBarFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(requireContext());
        statusBarView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        statusBarView.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0
                ? R.color.bg_status_view : R.color.bg_status_view_light);
    }
}
