/*
 * Binds the step-history activity's layout views to the activity's fields and sends taps on three
 * views to its click method. Unbind later undoes both steps. The constructor searches a source
 * view for each id, checks that the view has the field's type, and stores it on the target. Views
 * that get a click handler are also kept in private fields here so that unbind can detach their
 * listeners. Binding needs an inflated layout, and unbind works only once.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.sportmodule.view.NestedListView;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.view.calendar.MyCalendarView;

public class HistoryOfStepActivity_ViewBinding implements Unbinder {
    private HistoryOfStepActivity target;

    /**
     * Searches the window's decor view. The activity must have set its content view first, or the
     * first required lookup throws.
     */
    public HistoryOfStepActivity_ViewBinding(HistoryOfStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryOfStepActivity_ViewBinding(final HistoryOfStepActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent, and the message
        // includes this description. A layout missing any bound id therefore fails at bind time
        // instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
        target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
        // Kept here so unbind can remove the listener later. The same view also stays reachable
        // through the target's field.
        view7f090719 = view;
        // ButterKnife's debouncing listener ignores a tap that arrives before the previous
        // debounced click has been re-enabled on the main thread. A quick double tap reaches click
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
        target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
        view7f0907c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.stepListView = Utils.findRequiredViewAsType(source, R.id.history_step_list_view, "field 'stepListView'", NestedListView.class);
        target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.day_distance_tv, "field 'tvTotalDistance'", TextView.class);
        target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.day_calorie_tv, "field 'tvTotalCalorie'", TextView.class);
        target.stepBarChart = Utils.findRequiredViewAsType(source, R.id.history_step_day_bar_chart, "field 'stepBarChart'", BarChart.class);
        target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.history_step_total_step_tv, "field 'totalStepTv'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.step_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
        // left_data_iv has no field on the activity. It is looked up only to attach the handler,
        // and this private reference is the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
        view7f09050f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears this.target before any other step. A second unbind call then hits the null check
        // and throws instead of touching released views.
        HistoryOfStepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.right_data_iv = null;
        target.tb_title = null;
        target.tvDate = null;
        target.stepListView = null;
        target.tvTotalDistance = null;
        target.tvTotalCalorie = null;
        target.stepBarChart = null;
        target.totalStepTv = null;
        target.mCalendarView = null;

        // Each anonymous listener captures target. Without this removal, the views would keep the
        // activity reachable.
        view7f090719.setOnClickListener(null);
        view7f090719 = null;
        view7f0907c9.setOnClickListener(null);
        view7f0907c9 = null;
        view7f09050f.setOnClickListener(null);
        view7f09050f = null;
    }

    /**
     * Holds the three clickable views, set in the constructor and cleared in unbind.
     */
    private View view7f090719;
    private View view7f0907c9;
    private View view7f09050f;
}
