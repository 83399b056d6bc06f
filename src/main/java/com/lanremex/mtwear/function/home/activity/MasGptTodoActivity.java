/*
 * Hosts a navigation graph inside a fragment container and keeps the title bar's text matched to
 * the current destination. bindView looks up the title bar and container. init then styles the
 * title and its back arrow and attaches a destination listener that records the destination id and
 * copies its label into the title.
 */
package com.lanremex.mtwear.function.home.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class MasGptTodoActivity extends BaseActivity {

    private int curFragmentId;
    private TitleBar tbTitle;
    private NavController navController;
    private FragmentContainerView container;

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.ic_arrow_left_balck);
        tbTitle.setTitle(getString(R.string.to_do_event), getResources().getColor(com.ys.module.R.color.black));
        tbTitle.setTitleBg(R.color.white);
        // The title bar's callback runs the same path as the system back key.
        tbTitle.setCallback(v -> onBackPressed());
        initFragment();
    }

    @Override
    protected void bindView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        container = (FragmentContainerView) findViewById(R.id.container);
    }

    private void initFragment() {
        // The layout must declare R.id.container as a NavHostFragment that already exists when
        // init runs, or the cast and getNavController fail.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        navController = navHostFragment.getNavController();
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                curFragmentId = destination.getId();
                // Every destination needs a label, since toString is called on it; the title set
                // in init is replaced as soon as the first destination is reported.
                tbTitle.setTitle(destination.getLabel().toString());
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_m2_gpt_todo;
    }
}
