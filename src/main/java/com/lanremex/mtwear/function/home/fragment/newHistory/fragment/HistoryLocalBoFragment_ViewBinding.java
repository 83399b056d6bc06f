/*
 * Binds the HistoryLocalBoFragment views on top of what BaseFragment_ViewBinding binds. After the
 * superclass runs, seventeen views go into fragment fields with no listener. Six more views get a
 * debounced listener that calls the fragment's click method, and those six are kept only in
 * private fields here. Unbind nulls the seventeen fields, detaches the six listeners, and then
 * hands off to super.unbind. The binding holds the fragment from construction until the first
 * unbind.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class HistoryLocalBoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HistoryLocalBoFragment target;

    /**
     * The caller supplies the inflated fragment root as source, and every lookup below searches
     * only inside it.
     */
    public HistoryLocalBoFragment_ViewBinding(HistoryLocalBoFragment target, View source) {
        // Binds the base fragment's views first from the same source.
        super(target, source);
        this.target = target;

        View view;
        // tvDate and boClickDateTv are display fields only. Unlike the date views in the
        // HistoryGluFragment binding, they get no click handler.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.bo_show_date_time_tv, "field 'tvDate'", TextView.class);
        target.boClickDateTv = Utils.findRequiredViewAsType(source, R.id.bo_click_date_tv, "field 'boClickDateTv'", TextView.class);
        target.lastMeasureTv = Utils.findRequiredViewAsType(source, R.id.bo_measure_data_tv, "field 'lastMeasureTv'", TextView.class);
        target.boSelectHintTv = Utils.findRequiredViewAsType(source, R.id.history_bo_select_hint_tv, "field 'boSelectHintTv'", TextView.class);
        target.boLineChart = Utils.findRequiredViewAsType(source, R.id.history_bo_line_chart, "field 'boLineChart'", LineChart.class);
        target.boDataSourceRl = Utils.findRequiredViewAsType(source, R.id.bo_data_source_rl, "field 'boDataSourceRl'", RelativeLayout.class);
        // ble_device_name_tv is also bound by the walk-history activity. Each binding searches its
        // own source, so the id resolves to different views.
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
        target.bo_max_tv = Utils.findRequiredViewAsType(source, R.id.bo_max_tv, "field 'bo_max_tv'", TextView.class);
        target.bo_min_tv = Utils.findRequiredViewAsType(source, R.id.bo_min_tv, "field 'bo_min_tv'", TextView.class);
        target.bo_max_img = Utils.findRequiredViewAsType(source, R.id.bo_max_img, "field 'bo_max_img'", ImageView.class);
        target.bo_min_img = Utils.findRequiredViewAsType(source, R.id.bo_min_img, "field 'bo_min_img'", ImageView.class);
        target.boAverageTv = Utils.findRequiredViewAsType(source, R.id.bo_average_tv, "field 'boAverageTv'", TextView.class);
        target.hourlyDynamicLl = Utils.findRequiredViewAsType(source, R.id.hourly_dynamic_ll, "field 'hourlyDynamicLl'", LinearLayout.class);
        // arrow_history_up_img keeps its underscore name in both the field and the description
        // string.
        target.arrow_history_up_img = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrow_history_up_img'", ImageView.class);
        target.measureDateTv = Utils.findRequiredViewAsType(source, R.id.text_measure_date_tv, "field 'measureDateTv'", TextView.class);
        // Only the view is bound. No adapter or layout manager is set here, so the list shows
        // nothing until the fragment supplies them.
        target.boRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_bo_recycler, "field 'boRecyclerView'", RecyclerView.class);
        target.chartExplanationTv = Utils.findRequiredViewAsType(source, R.id.history_bo_day_chart_explanation_tv, "field 'chartExplanationTv'", TextView.class);
        // Neither arrow view is a fragment field. Both exist here only so their taps reach click.
        view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
        view7f09050f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every handler in this class forwards to the same click method, which receives
                // the tapped view as its only argument.
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
        view7f090719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The day, week, month and year views each get a separate listener, and nothing here keeps
        // them mutually exclusive.
        view = Utils.findRequiredView(source, R.id.history_bo_indicator_day_rb, "method 'click'");
        view7f0903b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_bo_indicator_week_rb, "method 'click'");
        view7f0903b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_bo_indicator_month_rb, "method 'click'");
        view7f0903b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_bo_indicator_year_rb, "method 'click'");
        view7f0903b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears target first, so a second unbind throws instead of nulling fields twice.
        HistoryLocalBoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all seventeen fields, in the same order as they were bound.
        target.tvDate = null;
        target.boClickDateTv = null;
        target.lastMeasureTv = null;
        target.boSelectHintTv = null;
        target.boLineChart = null;
        target.boDataSourceRl = null;
        target.deviceNameTv = null;
        target.bo_max_tv = null;
        target.bo_min_tv = null;
        target.bo_max_img = null;
        target.bo_min_img = null;
        target.boAverageTv = null;
        target.hourlyDynamicLl = null;
        target.arrow_history_up_img = null;
        target.measureDateTv = null;
        target.boRecyclerView = null;
        target.chartExplanationTv = null;

        // Removes the six listeners, since each one captures the fragment and would otherwise keep
        // it reachable through its view.
        view7f09050f.setOnClickListener(null);
        view7f09050f = null;
        view7f090719.setOnClickListener(null);
        view7f090719 = null;
        view7f0903b0.setOnClickListener(null);
        view7f0903b0 = null;
        view7f0903b3.setOnClickListener(null);
        view7f0903b3 = null;
        view7f0903b1.setOnClickListener(null);
        view7f0903b1 = null;
        view7f0903b4.setOnClickListener(null);
        view7f0903b4 = null;

        // Runs after this class's own cleanup, mirroring the constructor where super bound first.
        super.unbind();
    }

    /**
     * Private references to the six clickable views, used only by unbind.
     */
    private View view7f09050f;
    private View view7f090719;
    private View view7f0903b0;
    private View view7f0903b3;
    private View view7f0903b1;
    private View view7f0903b4;
}
