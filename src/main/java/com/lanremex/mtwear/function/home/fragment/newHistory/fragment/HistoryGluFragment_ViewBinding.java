/*
 * Extends the base fragment binding. The superclass binds first from the same source view, and
 * then this class fills eleven fields of HistoryGluFragment. It also attaches a debounced listener
 * to twelve views, and each listener calls the fragment's single click method. Two of those twelve
 * views, the two date text views, are also fields. The other ten are held only in private fields
 * here. Unbind clears this class's fields and listeners first and then calls super.unbind, so the
 * base-class bindings are cleared last.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class HistoryGluFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HistoryGluFragment target;

    /**
     * There is no one-argument form here, so the caller must pass the fragment's inflated root as
     * source.
     */
    public HistoryGluFragment_ViewBinding(HistoryGluFragment target, View source) {
        // Runs before any lookup below and binds the base fragment's views from the same source.
        super(target, source);
        this.target = target;

        // Reused for every clickable view. After each lookup the view is copied into its own
        // private field so that unbind can reach it.
        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.glu_title_layout, "field 'titleLayout'", LinearLayout.class);
        // The description names both the field and the click method, so a missing id reports both
        // bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.glu_show_date_time_tv, "field 'fastingDateTv' and method 'click'");
        target.fastingDateTv = Utils.castView(view, R.id.glu_show_date_time_tv, "field 'fastingDateTv'", TextView.class);
        view7f09033f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All twelve handlers forward to the same click method. The fragment can tell the
                // views apart only by the clickedView it receives.
                target.click(clickedView);
            }
        });
        // Plain display fields between the two clickable date views get no listener.
        target.fastingStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_status_or_time_tv, "field 'fastingStatusTimeTv'", TextView.class);
        target.fastingDataTv = Utils.findRequiredViewAsType(source, R.id.glu_data_tv, "field 'fastingDataTv'", TextView.class);
        target.fastingLineChart = Utils.findRequiredViewAsType(source, R.id.fasting_line_chart, "field 'fastingLineChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.glu_show_date_tv, "field 'mealDateTv' and method 'click'");
        target.mealDateTv = Utils.castView(view, R.id.glu_show_date_tv, "field 'mealDateTv'", TextView.class);
        view7f090340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mealStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_time_tv, "field 'mealStatusTimeTv'", TextView.class);
        target.mealDataTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_data_tv, "field 'mealDataTv'", TextView.class);
        // mealLineChart reads the view whose id is after_meaafter_meall_line_chart. The id must
        // match the layout exactly, or this lookup throws.
        target.mealLineChart = Utils.findRequiredViewAsType(source, R.id.after_meaafter_meall_line_chart, "field 'mealLineChart'", LineChart.class);
        target.fastingAvgDataTv = Utils.findRequiredViewAsType(source, R.id.fasting_avg_data_tv, "field 'fastingAvgDataTv'", TextView.class);
        target.afterMealAvgDataTv = Utils.findRequiredViewAsType(source, R.id.after_meal_avg_data_tv, "field 'afterMealAvgDataTv'", TextView.class);
        // From here on the clickable views have no field on the fragment. They are looked up only
        // to receive clicks.
        view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
        view7f09050f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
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
        // left_arrow_iv and right_arrow_iv are separate views from left_data_iv and right_data_iv,
        // and all four call click.
        view = Utils.findRequiredView(source, R.id.left_arrow_iv, "method 'click'");
        view7f09050c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_arrow_iv, "method 'click'");
        view7f090716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The two edit views each get their own listener but go to the same click method as the
        // rest.
        view = Utils.findRequiredView(source, R.id.glu_data_edit, "method 'click'");
        view7f09033d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.glu_after_meal_edit, "method 'click'");
        view7f090339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The day, week, month and year views each get an independent click listener. Nothing here
        // groups them or tracks which one is selected.
        view = Utils.findRequiredView(source, R.id.history_glu_indicator_day_rb, "method 'click'");
        view7f0903c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_glu_indicator_week_rb, "method 'click'");
        view7f0903c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_glu_indicator_month_rb, "method 'click'");
        view7f0903c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_glu_indicator_year_rb, "method 'click'");
        view7f0903c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target and then clears it before any other step, so a repeated unbind throws at
        // the null check.
        HistoryGluFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the eleven fields so the fragment no longer holds views from its old layout.
        target.titleLayout = null;
        target.fastingDateTv = null;
        target.fastingStatusTimeTv = null;
        target.fastingDataTv = null;
        target.fastingLineChart = null;
        target.mealDateTv = null;
        target.mealStatusTimeTv = null;
        target.mealDataTv = null;
        target.mealLineChart = null;
        target.fastingAvgDataTv = null;
        target.afterMealAvgDataTv = null;

        // Each anonymous listener holds the fragment. Leaving one attached would keep the fragment
        // reachable through that view.
        view7f09033f.setOnClickListener(null);
        view7f09033f = null;
        view7f090340.setOnClickListener(null);
        view7f090340 = null;
        view7f09050f.setOnClickListener(null);
        view7f09050f = null;
        view7f090719.setOnClickListener(null);
        view7f090719 = null;
        view7f09050c.setOnClickListener(null);
        view7f09050c = null;
        view7f090716.setOnClickListener(null);
        view7f090716 = null;
        view7f09033d.setOnClickListener(null);
        view7f09033d = null;
        view7f090339.setOnClickListener(null);
        view7f090339 = null;
        view7f0903c0.setOnClickListener(null);
        view7f0903c0 = null;
        view7f0903c3.setOnClickListener(null);
        view7f0903c3 = null;
        view7f0903c1.setOnClickListener(null);
        view7f0903c1 = null;
        view7f0903c4.setOnClickListener(null);
        view7f0903c4 = null;

        // Runs last, mirroring the constructor where super ran first, so the base class clears its
        // bindings after this subclass.
        super.unbind();
    }

    /**
     * The twelve clickable views, one per listener, set in the constructor and nulled in unbind.
     */
    private View view7f09033f;
    private View view7f090340;
    private View view7f09050f;
    private View view7f090719;
    private View view7f09050c;
    private View view7f090716;
    private View view7f09033d;
    private View view7f090339;
    private View view7f0903c0;
    private View view7f0903c3;
    private View view7f0903c1;
    private View view7f0903c4;
}
