package com.lanremex.mtwear.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;

import java.io.Serializable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: puts a status bar placeholder above the page layout (the same R.layout.layout
 * wrapper BaseActivity uses), binds it with ButterKnife, then runs bindView and init in that
 * order, once per fragment. The placeholder stays 0 high, as in BaseActivity, unless
 * BaseStatusBarFragment sizes it; statusBarGone() removes it.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;
    /** Status bar placeholder above the page layout. */
    public View statusBarView;
    public int isHour24 = 1;
    private Unbinder unbinder;
    private View rootView;

    protected abstract int setLayoutId();

    protected abstract void init();

    protected void bindView(View view) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page is built and init runs once per fragment: the pages register listeners in init
        // and drop them in onDestroy, so a view made again (back from a page navigated to) is the
        // same view.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout, container, false);
        statusBarView = new View(getContext());
        statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.addView(statusBarView);
        View content = inflater.inflate(setLayoutId(), layout, false);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(content);
        unbinder = ButterKnife.bind(this, layout);
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        bindView(layout);
        init();
        rootView = layout;
        return layout;
    }

    public void statusBarGone() {
        statusBarView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showActivity(Class<?> cls, String value) {
        Intent intent = new Intent(getContext(), cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }

    public void showActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent(getContext(), cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }
}
