/*
 * Attaches HistoryOfStepActivity's layout views to its fields and sends taps on the date label,
 * the left arrow and the right arrow to the activity's click method. Each required view is found
 * under the root passed to the constructor, cast to its declared type and written into the target,
 * and a failure is raised if it is missing. The three clickable views are held here only so unbind
 * can remove their listeners. unbind then clears every field it set and cannot be called twice.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.sportmodule.view.NestedListView;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HistoryOfStepActivity_ViewBinding implements Unbinder {
  private HistoryOfStepActivity target;

  private View view7f0801d6;

  private View view7f0801d7;

  private View view7f080167;

  public HistoryOfStepActivity_ViewBinding(HistoryOfStepActivity target) {
    // Searching from the decor view means the layout must already be in the window before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfStepActivity_ViewBinding(final HistoryOfStepActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_step_title, "field 'mTopBar'", QMUITopBarLayout.class);
    // Found once as a View because it serves as both the mDateTv field and a click source.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'mDateTv' and method 'click'");
    target.mDateTv = Utils.castView(view, R.id.show_date_time_tv, "field 'mDateTv'", TextView.class);
    view7f0801d6 = view;
    // Each tap passes through a debouncing listener, then click chooses the action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.step_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.history_step_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.day_distance_tv, "field 'distanceTv'", TextView.class);
    target.calorieTv = Utils.findRequiredViewAsType(source, R.id.day_calorie_tv, "field 'calorieTv'", TextView.class);
    target.stepBarChart = Utils.findRequiredViewAsType(source, R.id.history_step_day_bar_chart, "field 'stepBarChart'", BarChart.class);
    // The right arrow is bound as a field as well, since the activity retints it whenever the
    // shown date changes.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'dateAfterImg' and method 'click'");
    target.dateAfterImg = Utils.castView(view, R.id.right_data_iv, "field 'dateAfterImg'", ImageView.class);
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.stepListView = Utils.findRequiredViewAsType(source, R.id.history_step_list_view, "field 'stepListView'", NestedListView.class);
    // The left arrow needs no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view7f080167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above.
    this.target = null;

    target.mTopBar = null;
    target.mDateTv = null;
    target.mCalendarView = null;
    target.totalStepTv = null;
    target.distanceTv = null;
    target.calorieTv = null;
    target.stepBarChart = null;
    target.dateAfterImg = null;
    target.stepListView = null;

    // Detaching the listeners stops these views from holding the activity once the bindings are
    // cleared.
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
  }
}
