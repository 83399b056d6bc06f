/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view in source by resource id and stores it in the matching fragment field. It also
 * attaches a debounced click listener to eight views, and every one of them forwards to the
 * fragment's single click(View) handler. The binding keeps its own references to those eight views
 * so that unbind can detach their listeners. unbind may run once per instance; a second call
 * throws because target is cleared first.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.HomeProgressView;
import com.lanremex.mtwear.view.LevelProgressView;
import com.lanremex.mtwear.view.StepTargetProgressView;
import com.ys.module.view.MarqueeTextView;

import me.panpf.sketch.SketchImageView;

/**
 * Subclasses the base fragment binding, so the base class binds and unbinds its own views around
 * the work done here.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment whose fields this binding fills. It is set to null at the start of unbind, and that
     * null is how a repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Kept apart from target.progressView because unbind nulls the fragment fields before
     * detaching listeners, and it needs this reference to reach the view.
     */
    private View clickableProgressView;

    private View clickableScanImg;

    private View clickableSetTargetImg;

    private View clickableTargetTv;

    /**
     * The fragment has no field for this view, so this reference is the only handle unbind has for
     * removing its listener.
     */
    private View clickableEditCardTv;

    private View clickableStepTackProgressLl;

    private View clickableHealthCareRl;

    private View clickableTitleRl;

    /**
     * source must contain every id below. A missing id makes findRequiredView throw
     * IllegalStateException quoting the description string. findRequiredViewAsType and castView
     * also throw when the view's class differs from the requested one, so the layout and the field
     * types must stay in step.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // rootLayout is looked up as a plain View, so no type check applies to it.
        target.rootLayout=Utils.findRequiredView(source,R.id.home_root_layout,"field 'rootLayout'");
        target.refreshLayout=Utils.findRequiredViewAsType(source,R.id.home_refresh_layout,"field 'refreshLayout'",SwipeRefreshLayout.class);
        target.todayStepTv=Utils.findRequiredViewAsType(source,R.id.home_today_step_tv,"field 'todayStepTv'",TextView.class);
        target.todayDistanceTv=Utils.findRequiredViewAsType(source,R.id.home_today_distance_tv,"field 'todayDistanceTv'",TextView.class);
        target.todayDistanceUnitTv=Utils.findRequiredViewAsType(source,R.id.home_today_distance_unit_tv,"field 'todayDistanceUnitTv'",TextView.class);
        target.todayBurnedTv=Utils.findRequiredViewAsType(source,R.id.home_today_burned_tv,"field 'todayBurnedTv'",TextView.class);
        target.levelProgressView=Utils.findRequiredViewAsType(source,R.id.home_level_progress,"field 'levelProgressView'",LevelProgressView.class);
        target.stepProgress=Utils.findRequiredViewAsType(source,R.id.home_target_progress,"field 'stepProgress'",StepTargetProgressView.class);
        target.weatherIconImg=Utils.findRequiredViewAsType(source,R.id.home_weather_icon_img,"field 'weatherIconImg'",ImageView.class);
        target.weatherCityTempTv=Utils.findRequiredViewAsType(source,R.id.home_weather_city_temp_tv,"field 'weatherCityTempTv'",TextView.class);
        target.avatarImg=Utils.findRequiredViewAsType(source,R.id.home_avatar_img,"field 'avatarImg'",SketchImageView.class);
        target.usernameTv=Utils.findRequiredViewAsType(source,R.id.home_username_tv,"field 'usernameTv'",TextView.class);
        target.levelTv=Utils.findRequiredViewAsType(source,R.id.home_level_tv,"field 'levelTv'",TextView.class);
        target.levelExperienceTv=Utils.findRequiredViewAsType(source,R.id.home_level_experience_tv,"field 'levelExperienceTv'",MarqueeTextView.class);
        target.bottomTabRecycler=Utils.findRequiredViewAsType(source,R.id.home_bottom_tab_recycler,"field 'bottomTabRecycler'",RecyclerView.class);
        target.stepProgressTv=Utils.findRequiredViewAsType(source,R.id.home_today_step_progress_tv,"field 'stepProgressTv'",TextView.class);
        // The untyped lookup is used here so the same View can both be cast into the fragment
        // field and be kept for listener removal.
        view = Utils.findRequiredView(source, R.id.home_progress_view, "field 'progressView' and method 'click'");
        target.progressView = Utils.castView(view, R.id.home_progress_view, "field 'progressView'", HomeProgressView.class);
        clickableProgressView = view;
        // DebouncingOnClickListener suppresses rapid repeated taps before it calls doClick. The
        // tapped view is passed through, so click can tell the eight sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.home_scan_img, "field 'home_scan_img' and method 'click'");
        target.home_scan_img = Utils.castView(view, R.id.home_scan_img, "field 'home_scan_img'", ImageView.class);
        clickableScanImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        // This view and todayBurnedIv get fields but no listener, so unbind only nulls them.
        target.home_health_care_banner_img=Utils.findRequiredViewAsType(source,R.id.home_health_care_banner_img,"field 'home_health_care_banner_img'",ImageView.class);
        target.todayBurnedIv=Utils.findRequiredViewAsType(source,R.id.today_burned_iv,"field 'todayBurnedIv'",ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_set_target_img, "field 'setTargetImg' and method 'click'");
        target.setTargetImg = Utils.castView(view, R.id.home_set_target_img, "field 'setTargetImg'", ImageView.class);
        clickableSetTargetImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        target.todayTargetNum=Utils.findRequiredViewAsType(source,R.id.today_target_num_tv,"field 'todayTargetNum'",TextView.class);
        target.weatherContainerLl=Utils.findRequiredViewAsType(source,R.id.home_weather_container_ll,"field 'weatherContainerLl'",LinearLayout.class);
        // Click-only binding: the description names just the method because the fragment has no
        // field for this view.
        view = Utils.findRequiredView(source, R.id.home_target_tv, "method 'click'");
        clickableTargetTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.home_edit_card_tv, "method 'click'");
        clickableEditCardTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.step_tack_progress_ll, "method 'click'");
        clickableStepTackProgressLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.home_health_care_rl, "method 'click'");
        clickableHealthCareRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.home_title_rl, "method 'click'");
        clickableTitleRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.click(clickedView);
            }

        });
    }

    /**
     * Order matters here. Clearing target first makes a second call fail fast. Nulling the
     * fragment fields leaves it holding no stale views. Listeners are then removed through the
     * saved references, and the base binding tears down last.
     */
    public void unbind() {
        HomeFragment target = this.target;
        // This can only be reached on a repeated call, since the constructor always assigns
        // target.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.rootLayout = null;
        target.refreshLayout = null;
        target.todayStepTv = null;
        target.todayDistanceTv = null;
        target.todayDistanceUnitTv = null;
        target.todayBurnedTv = null;
        target.levelProgressView = null;
        target.stepProgress = null;
        target.weatherIconImg = null;
        target.weatherCityTempTv = null;
        target.avatarImg = null;
        target.usernameTv = null;
        target.levelTv = null;
        target.levelExperienceTv = null;
        target.bottomTabRecycler = null;
        target.stepProgressTv = null;
        target.progressView = null;
        target.home_scan_img = null;
        target.home_health_care_banner_img = null;
        target.todayBurnedIv = null;
        target.setTargetImg = null;
        target.todayTargetNum = null;
        target.weatherContainerLl = null;

        // Removing the listener drops the anonymous class, which captures target. After that, the
        // view no longer keeps the fragment reachable through it.
        clickableProgressView.setOnClickListener(null);
        clickableProgressView = null;
        clickableScanImg.setOnClickListener(null);
        clickableScanImg = null;
        clickableSetTargetImg.setOnClickListener(null);
        clickableSetTargetImg = null;
        clickableTargetTv.setOnClickListener(null);
        clickableTargetTv = null;
        clickableEditCardTv.setOnClickListener(null);
        clickableEditCardTv = null;
        clickableStepTackProgressLl.setOnClickListener(null);
        clickableStepTackProgressLl = null;
        clickableHealthCareRl.setOnClickListener(null);
        clickableHealthCareRl = null;
        clickableTitleRl.setOnClickListener(null);
        clickableTitleRl = null;

        // The base binding's teardown runs only after every view and listener of this class has
        // been released.
        super.unbind();
    }
}
