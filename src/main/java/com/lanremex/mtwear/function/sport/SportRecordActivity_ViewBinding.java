/*
 * Binds the sport-record screen: text fields, a step progress view, a bar chart and a badge image
 * are looked up by id into the activity, and seven views get click listeners that all forward to
 * the activity's onViewClicked. Those seven clickable views are held only by this binding, not by
 * activity fields, so the activity sees them only as the View passed to onViewClicked. unbind
 * nulls the activity fields, then detaches and drops the seven listeners, and it can run once per
 * binding.
 */
package com.lanremex.mtwear.function.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.view.CircleProgressView;

public class SportRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to refuse a second call.
     */
    private SportRecordActivity target;

    /**
     * One field per clickable view; unbind needs them to call setOnClickListener(null), since the
     * activity keeps no field for these views.
     */
    private View statisticsTvView;
    private View weeklyTvView;
    private View todayStepRlView;
    private View walkingLlView;
    private View runLlView;
    private View cyclingLlView;
    private View indoorLlView;

    /**
     * Looks up from the window's decor view, which holds the screen's views only after the
     * activity has set its content view; binding earlier makes the required lookups throw.
     */
    public SportRecordActivity_ViewBinding(SportRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the seven anonymous listeners can capture it, and each listener then
     * holds the activity until unbind removes it.
     */
    public SportRecordActivity_ViewBinding(final SportRecordActivity target, View view) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.totalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_record_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
        target.totalTimesTv = Utils.findRequiredViewAsType(view, R.id.sport_record_total_times_tv, "field 'totalTimesTv'", TextView.class);
        target.totalBurnedTv = Utils.findRequiredViewAsType(view, R.id.sport_record_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
        target.totalDurationTv = Utils.findRequiredViewAsType(view, R.id.sport_record_total_duration_tv, "field 'totalDurationTv'", TextView.class);
        target.todayStepTv = Utils.findRequiredViewAsType(view, R.id.sport_record_today_step_tv, "field 'todayStepTv'", TextView.class);
        // A missing id, or a view of another class than CircleProgressView under this id, throws
        // IllegalStateException naming field 'stepProgressView'.
        target.stepProgressView = Utils.findRequiredViewAsType(view, R.id.sport_record_step_progress_view, "field 'stepProgressView'", CircleProgressView.class);
        target.stepAimTv = Utils.findRequiredViewAsType(view, R.id.sport_record_step_aim_tv, "field 'stepAimTv'", TextView.class);
        target.walkingTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_record_walking_total_distance_tv, "field 'walkingTotalDistanceTv'", TextView.class);
        target.walkingFarthestTv = Utils.findRequiredViewAsType(view, R.id.sport_record_walking_farthest_tv, "field 'walkingFarthestTv'", TextView.class);
        target.runTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_record_run_total_distance_tv, "field 'runTotalDistanceTv'", TextView.class);
        target.runFarthestTv = Utils.findRequiredViewAsType(view, R.id.sport_record_run_farthest_tv, "field 'runFarthestTv'", TextView.class);
        target.cyclingTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_record_cycling_total_distance_tv, "field 'cyclingTotalDistanceTv'", TextView.class);
        target.cyclingFarthestTv = Utils.findRequiredViewAsType(view, R.id.sport_record_cycling_farthest_tv, "field 'cyclingFarthestTv'", TextView.class);
        // BarChart is the MPAndroidChart chart view; only the walking chart is bound on this
        // screen.
        target.walkingBarChart = Utils.findRequiredViewAsType(view, R.id.sport_record_walking_bar_chart, "field 'walkingBarChart'", BarChart.class);
        target.indoorTotalDistanceTv = Utils.findRequiredViewAsType(view, R.id.sport_record_indoor_total_distance_tv, "field 'indoorTotalDistanceTv'", TextView.class);
        target.indoorFarthestTv = Utils.findRequiredViewAsType(view, R.id.sport_record_indoor_farthest_tv, "field 'indoorFarthestTv'", TextView.class);
        target.badgeImg = Utils.findRequiredViewAsType(view, R.id.sport_record_badge_img, "field 'badgeImg'", ImageView.class);
        // Found with findRequiredView alone, with no cast and no activity field; the description
        // mentions only the method, so the error for a missing id names onViewClicked.
        statisticsTvView = Utils.findRequiredView(view, R.id.sport_record_statistics_tv, "method 'onViewClicked'");
        // Debouncing drops further clicks until the main thread re-enables them, so a double tap
        // on one view, or taps on two of these views before that, give one onViewClicked call.
        statisticsTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same method with the clicked view, so per-view
                // behaviour depends on reading v, e.g. v.getId() equal to
                // R.id.sport_record_weekly_tv.
                target.onViewClicked(v);
            }
        });
        weeklyTvView = Utils.findRequiredView(view, R.id.sport_record_weekly_tv, "method 'onViewClicked'");
        weeklyTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        todayStepRlView = Utils.findRequiredView(view, R.id.sport_record_today_step_rl, "method 'onViewClicked'");
        todayStepRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        walkingLlView = Utils.findRequiredView(view, R.id.sport_record_walking_ll, "method 'onViewClicked'");
        walkingLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        runLlView = Utils.findRequiredView(view, R.id.sport_record_run_ll, "method 'onViewClicked'");
        runLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        cyclingLlView = Utils.findRequiredView(view, R.id.sport_record_cycling_ll, "method 'onViewClicked'");
        cyclingLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        indoorLlView = Utils.findRequiredView(view, R.id.sport_record_indoor_ll, "method 'onViewClicked'");
        indoorLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SportRecordActivity target = this.target;
        // Nulling this.target right after the check means a repeated call stops here, before
        // touching view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and any activity code that reads them
        // after unbind sees null.
        target.titleBar = null;
        target.totalDistanceTv = null;
        target.totalTimesTv = null;
        target.totalBurnedTv = null;
        target.totalDurationTv = null;
        target.todayStepTv = null;
        target.stepProgressView = null;
        target.stepAimTv = null;
        target.walkingTotalDistanceTv = null;
        target.walkingFarthestTv = null;
        target.runTotalDistanceTv = null;
        target.runFarthestTv = null;
        target.cyclingTotalDistanceTv = null;
        target.cyclingFarthestTv = null;
        target.walkingBarChart = null;
        target.indoorTotalDistanceTv = null;
        target.indoorFarthestTv = null;
        target.badgeImg = null;

        // Removing the listener drops the activity reference each view's listener captured; the
        // field is nulled only after, since the call on a null field would throw.
        statisticsTvView.setOnClickListener(null);
        statisticsTvView = null;
        weeklyTvView.setOnClickListener(null);
        weeklyTvView = null;
        todayStepRlView.setOnClickListener(null);
        todayStepRlView = null;
        walkingLlView.setOnClickListener(null);
        walkingLlView = null;
        runLlView.setOnClickListener(null);
        runLlView = null;
        cyclingLlView.setOnClickListener(null);
        cyclingLlView = null;
        indoorLlView.setOnClickListener(null);
        indoorLlView = null;
    }
}
