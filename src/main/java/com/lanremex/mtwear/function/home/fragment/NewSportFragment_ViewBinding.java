/*
 * Binds a NewSportFragment to its layout. The layout has four activity rows (walking, running,
 * indoor run, cycling). Each row contributes a data text, a distance-unit text, a start text and a
 * row container, and the start texts and containers are clickable. Two header images are clickable
 * too, so ten views in all get a debounced listener, and each of those listeners calls the
 * fragment's onClick(View). Every clickable view also gets a fragment field, yet the binding still
 * keeps its own copy, because unbind nulls the fragment fields before it removes the listeners.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class NewSportFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    private NewSportFragment target;

    /**
     * Duplicates target.settingImg so the listener can still be removed after that field has been
     * nulled.
     */
    private View clickableSettingImg;

    private View clickableTotalHistoryImg;

    /**
     * One of four start-text references, one per activity; each mirrors a field of the same view
     * on the fragment.
     */
    private View clickableWalkingStartTv;

    private View clickableRunningStartTv;

    private View clickableIndoorRunStartTv;

    private View clickableCycleStartTv;

    /**
     * One of four row-container references; the containers are clickable on top of their start
     * texts, so a tap on either reaches onClick.
     */
    private View clickableWalkingRl;

    private View clickableRunningRl;

    private View clickableIndoorRunRl;

    private View clickableCyclingRl;

    /**
     * Each lookup throws IllegalStateException naming the quoted field if its id is missing from
     * source, or if the view is not of the requested class. For example, the containers must
     * really be RelativeLayouts.
     */
    public NewSportFragment_ViewBinding(NewSportFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // rootLayout is untyped, so any view class passes.
        target.rootLayout=Utils.findRequiredView(source,R.id.sport_fragment_ll,"field 'rootLayout'");
        target.walkingDataTv=Utils.findRequiredViewAsType(source,R.id.sport_walking_data_tv,"field 'walkingDataTv'",TextView.class);
        target.runDataTv=Utils.findRequiredViewAsType(source,R.id.sport_run_data_tv,"field 'runDataTv'",TextView.class);
        target.indoorRunDataTv=Utils.findRequiredViewAsType(source,R.id.sport_indoor_run_data_tv,"field 'indoorRunDataTv'",TextView.class);
        target.cycleDataTv=Utils.findRequiredViewAsType(source,R.id.sport_cycle_data_tv,"field 'cycleDataTv'",TextView.class);
        // The unit texts are display-only: they get fields but no listener, so unbind just nulls
        // them.
        target.walkDistanceUnitTv=Utils.findRequiredViewAsType(source,R.id.walk_distance_unit_tv,"field 'walkDistanceUnitTv'",TextView.class);
        target.runDistanceUnitTv=Utils.findRequiredViewAsType(source,R.id.run_distance_unit_tv,"field 'runDistanceUnitTv'",TextView.class);
        target.indoorDistanceUnitTv=Utils.findRequiredViewAsType(source,R.id.indoor_distance_unit_tv,"field 'indoorDistanceUnitTv'",TextView.class);
        target.cycleDistanceUnitTv=Utils.findRequiredViewAsType(source,R.id.cycle_distance_unit_tv,"field 'cycleDistanceUnitTv'",TextView.class);
        // The untyped lookup keeps the raw View so it can be cast into settingImg and also saved
        // for unbind.
        view = Utils.findRequiredView(source, R.id.sport_setting_img, "field 'settingImg' and method 'onClick'");
        target.settingImg = Utils.castView(view, R.id.sport_setting_img, "field 'settingImg'", ImageView.class);
        clickableSettingImg = view;
        // Debounced so rapid repeated taps are dropped. The tapped view is passed along, so
        // onClick can pick among the ten sources by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_total_history_img, "field 'totalHistoryImg' and method 'onClick'");
        target.totalHistoryImg = Utils.castView(view, R.id.sport_total_history_img, "field 'totalHistoryImg'", ImageView.class);
        clickableTotalHistoryImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        // The description names both the field and the method, so a missing view reports both uses
        // of it.
        view = Utils.findRequiredView(source, R.id.sport_walking_start_tv, "field 'sport_walking_start_tv' and method 'onClick'");
        target.sport_walking_start_tv = Utils.castView(view, R.id.sport_walking_start_tv, "field 'sport_walking_start_tv'", TextView.class);
        clickableWalkingStartTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_running_start_tv, "field 'sport_running_start_tv' and method 'onClick'");
        target.sport_running_start_tv = Utils.castView(view, R.id.sport_running_start_tv, "field 'sport_running_start_tv'", TextView.class);
        clickableRunningStartTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_indoor_run_start_tv, "field 'sport_indoor_run_start_tv' and method 'onClick'");
        target.sport_indoor_run_start_tv = Utils.castView(view, R.id.sport_indoor_run_start_tv, "field 'sport_indoor_run_start_tv'", TextView.class);
        clickableIndoorRunStartTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_cycle_start_tv, "field 'sport_cycle_start_tv' and method 'onClick'");
        target.sport_cycle_start_tv = Utils.castView(view, R.id.sport_cycle_start_tv, "field 'sport_cycle_start_tv'", TextView.class);
        clickableCycleStartTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        // Container rows are cast to RelativeLayout, so changing the layout's root type for a row
        // breaks this cast.
        view = Utils.findRequiredView(source, R.id.sport_walking_rl, "field 'sport_walking_rl' and method 'onClick'");
        target.sport_walking_rl = Utils.castView(view, R.id.sport_walking_rl, "field 'sport_walking_rl'", RelativeLayout.class);
        clickableWalkingRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_running_rl, "field 'sport_running_rl' and method 'onClick'");
        target.sport_running_rl = Utils.castView(view, R.id.sport_running_rl, "field 'sport_running_rl'", RelativeLayout.class);
        clickableRunningRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_indoor_run_rl, "field 'sport_indoor_run_rl' and method 'onClick'");
        target.sport_indoor_run_rl = Utils.castView(view, R.id.sport_indoor_run_rl, "field 'sport_indoor_run_rl'", RelativeLayout.class);
        clickableIndoorRunRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.sport_cycling_rl, "field 'sport_cycling_rl' and method 'onClick'");
        target.sport_cycling_rl = Utils.castView(view, R.id.sport_cycling_rl, "field 'sport_cycling_rl'", RelativeLayout.class);
        clickableCyclingRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }

        });
    }

    /**
     * Clears target first, then nulls all nineteen fragment fields, then detaches the ten
     * listeners through the saved references, and finally unbinds the base class.
     */
    public void unbind() {
        NewSportFragment target = this.target;
        // Thrown only on a repeated call, since the constructor sets target unconditionally.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Nulling the fragment fields stops the fragment from holding views of a layout that is
        // being discarded.
        target.rootLayout = null;
        target.walkingDataTv = null;
        target.runDataTv = null;
        target.indoorRunDataTv = null;
        target.cycleDataTv = null;
        target.walkDistanceUnitTv = null;
        target.runDistanceUnitTv = null;
        target.indoorDistanceUnitTv = null;
        target.cycleDistanceUnitTv = null;
        target.settingImg = null;
        target.totalHistoryImg = null;
        target.sport_walking_start_tv = null;
        target.sport_running_start_tv = null;
        target.sport_indoor_run_start_tv = null;
        target.sport_cycle_start_tv = null;
        target.sport_walking_rl = null;
        target.sport_running_rl = null;
        target.sport_indoor_run_rl = null;
        target.sport_cycling_rl = null;

        // The saved references are what make this step possible, because the matching fragment
        // fields have just been set to null.
        clickableSettingImg.setOnClickListener(null);
        clickableSettingImg = null;
        clickableTotalHistoryImg.setOnClickListener(null);
        clickableTotalHistoryImg = null;
        clickableWalkingStartTv.setOnClickListener(null);
        clickableWalkingStartTv = null;
        clickableRunningStartTv.setOnClickListener(null);
        clickableRunningStartTv = null;
        clickableIndoorRunStartTv.setOnClickListener(null);
        clickableIndoorRunStartTv = null;
        clickableCycleStartTv.setOnClickListener(null);
        clickableCycleStartTv = null;
        clickableWalkingRl.setOnClickListener(null);
        clickableWalkingRl = null;
        clickableRunningRl.setOnClickListener(null);
        clickableRunningRl = null;
        clickableIndoorRunRl.setOnClickListener(null);
        clickableIndoorRunRl = null;
        clickableCyclingRl.setOnClickListener(null);
        clickableCyclingRl = null;

        // Base teardown comes after this class has released all of its views and listeners.
        super.unbind();
    }
}
