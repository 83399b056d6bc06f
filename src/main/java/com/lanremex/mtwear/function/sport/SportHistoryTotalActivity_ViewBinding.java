/*
 * Looks up the views of the sport-history totals screen by resource id, stores them in the
 * activity's fields, and wires four row layouts so a click on any of them reaches the activity's
 * onClick. The constructor does every lookup at once from a root view, and unbind reverses it by
 * nulling each activity field and then detaching the four click listeners. The binding keeps its
 * own references to the four rows because the activity's copies are nulled before the listeners
 * are removed. Each binding can be unbound once; a second unbind throws.
 */
package com.lanremex.mtwear.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class SportHistoryTotalActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null here is how a repeated
     * unbind is detected.
     */
    private SportHistoryTotalActivity target;

    /**
     * Kept only so unbind can detach the click listeners; these are still set when the activity's
     * matching LinearLayout fields have already been nulled.
     */
    private View totalWalkLlView;
    private View totalRunLlView;
    private View totalIndoorRunLlView;
    private View totalCycleLlView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set; otherwise the first required lookup fails and the constructor throws.
     */
    public SportHistoryTotalActivity_ViewBinding(SportHistoryTotalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the four anonymous click listeners capture it, so each listener
     * holds the activity until unbind sets that view's listener to null.
     */
    public SportHistoryTotalActivity_ViewBinding(final SportHistoryTotalActivity target, View view) {
        this.target = target;

        // A required lookup throws IllegalStateException if the id is absent under the root or the
        // view is not of the given class, and the quoted description names the field in that
        // message, so a layout change that drops an id fails at bind time rather than later as a
        // null field.
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.totalDurationTv = Utils.findRequiredViewAsType(view, R.id.sport_total_duration_tv, "field 'totalDurationTv'", TextView.class);
        target.totalBurnedTv = Utils.findRequiredViewAsType(view, R.id.sport_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
        target.totalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
        target.totalCompleteTv = Utils.findRequiredViewAsType(view, R.id.sport_total_complete_tv, "field 'totalCompleteTv'", TextView.class);
        target.walkCompleteNumTv = Utils.findRequiredViewAsType(view, R.id.walk_complete_num_tv, "field 'walkCompleteNumTv'", TextView.class);
        target.walkTotalBurnedTv = Utils.findRequiredViewAsType(view, R.id.walk_total_burned_tv, "field 'walkTotalBurnedTv'", TextView.class);
        target.walkTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.walk_total_distance_tv, "field 'walkTotalDistanceTv'", TextView.class);
        target.runCompleteNumTv = Utils.findRequiredViewAsType(view, R.id.run_complete_num_tv, "field 'runCompleteNumTv'", TextView.class);
        target.runTotalBurnedTv = Utils.findRequiredViewAsType(view, R.id.run_total_burned_tv, "field 'runTotalBurnedTv'", TextView.class);
        target.runTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.run_total_distance_tv, "field 'runTotalDistanceTv'", TextView.class);
        target.indoorRunCompleteNumTv = Utils.findRequiredViewAsType(view, R.id.indoor_run_complete_num_tv, "field 'indoorRunCompleteNumTv'", TextView.class);
        target.indoorRunTotalBurnedTv = Utils.findRequiredViewAsType(view, R.id.indoor_run_total_burned_tv, "field 'indoorRunTotalBurnedTv'", TextView.class);
        target.indoorRunTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.indoor_run_total_distance_tv, "field 'indoorRunTotalDistanceTv'", TextView.class);
        target.cycleCompleteNumTv = Utils.findRequiredViewAsType(view, R.id.cycle_complete_num_tv, "field 'cycleCompleteNumTv'", TextView.class);
        target.cycleTotalBurnedTv = Utils.findRequiredViewAsType(view, R.id.cycle_total_burned_tv, "field 'cycleTotalBurnedTv'", TextView.class);
        target.cycleTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.cycle_total_distance_tv, "field 'cycleTotalDistanceTv'", TextView.class);
        // Found first as a plain View so one object serves both as the typed activity field and as
        // the click source kept for unbind; the description names both uses, so a missing id
        // reports both.
        View view1 = Utils.findRequiredView(view, R.id.total_walk_ll, "field 'totalWalkLl' and method 'onClick'");
        target.totalWalkLl = Utils.castView(view1, R.id.total_walk_ll, "field 'totalWalkLl'", LinearLayout.class);
        totalWalkLlView = view1;
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap on a row calls onClick once, not twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four rows call the same target.onClick with the clicked view, so any per-row
                // behaviour has to come from inspecting v, e.g. its id R.id.total_run_ll for the
                // run row.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.total_run_ll, "field 'totalRunLl' and method 'onClick'");
        target.totalRunLl = Utils.castView(view2, R.id.total_run_ll, "field 'totalRunLl'", LinearLayout.class);
        totalRunLlView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.total_indoor_run_ll, "field 'totalIndoorRunLl' and method 'onClick'");
        target.totalIndoorRunLl = Utils.castView(view3, R.id.total_indoor_run_ll, "field 'totalIndoorRunLl'", LinearLayout.class);
        totalIndoorRunLlView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.total_cycle_ll, "field 'totalCycleLl' and method 'onClick'");
        target.totalCycleLl = Utils.castView(view4, R.id.total_cycle_ll, "field 'totalCycleLl'", LinearLayout.class);
        totalCycleLlView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.totalUnitTv = Utils.findRequiredViewAsType(view, R.id.total_distance_unit_tv, "field 'totalUnitTv'", TextView.class);
        target.walkUnitTv = Utils.findRequiredViewAsType(view, R.id.walk_distance_unit_tv, "field 'walkUnitTv'", TextView.class);
        target.runUnitTv = Utils.findRequiredViewAsType(view, R.id.run_distance_unit_tv, "field 'runUnitTv'", TextView.class);
        target.indoorUnitTv = Utils.findRequiredViewAsType(view, R.id.indoor_distance_unit_tv, "field 'indoorUnitTv'", TextView.class);
        target.cycleUnitTv = Utils.findRequiredViewAsType(view, R.id.cycle_distance_unit_tv, "field 'cycleUnitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SportHistoryTotalActivity target = this.target;
        // Clearing this.target right after the check means a second call throws here instead of
        // failing with a NullPointerException on the view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.totalDurationTv = null;
        target.totalBurnedTv = null;
        target.totalDistanceTv = null;
        target.totalCompleteTv = null;
        target.walkCompleteNumTv = null;
        target.walkTotalBurnedTv = null;
        target.walkTotalDistanceTv = null;
        target.runCompleteNumTv = null;
        target.runTotalBurnedTv = null;
        target.runTotalDistanceTv = null;
        target.indoorRunCompleteNumTv = null;
        target.indoorRunTotalBurnedTv = null;
        target.indoorRunTotalDistanceTv = null;
        target.cycleCompleteNumTv = null;
        target.cycleTotalBurnedTv = null;
        target.cycleTotalDistanceTv = null;
        target.totalWalkLl = null;
        target.totalRunLl = null;
        target.totalIndoorRunLl = null;
        target.totalCycleLl = null;
        target.totalUnitTv = null;
        target.walkUnitTv = null;
        target.runUnitTv = null;
        target.indoorUnitTv = null;
        target.cycleUnitTv = null;

        // Removing the listener drops the activity reference it captured; the field is nulled only
        // afterwards, because calling setOnClickListener on a null field would throw.
        totalWalkLlView.setOnClickListener(null);
        totalWalkLlView = null;
        totalRunLlView.setOnClickListener(null);
        totalRunLlView = null;
        totalIndoorRunLlView.setOnClickListener(null);
        totalIndoorRunLlView = null;
        totalCycleLlView.setOnClickListener(null);
        totalCycleLlView = null;
    }
}
