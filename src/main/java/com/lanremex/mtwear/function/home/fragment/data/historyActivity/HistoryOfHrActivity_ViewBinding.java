/*
 * Connects HistoryOfHrActivity's annotated fields to the views in its layout and sends clicks on
 * the date text and the two arrow images to its click method. The constructor looks up each view
 * by id under the given root view. unbind reverses this by nulling the activity's fields and
 * detaching the three click listeners, and it can run only once per binding.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HistoryOfHrActivity_ViewBinding implements Unbinder {
  private HistoryOfHrActivity target;

  private View showDateView;
  private View rightDataView;
  private View leftDataView;

  public HistoryOfHrActivity_ViewBinding(HistoryOfHrActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfHrActivity_ViewBinding(final HistoryOfHrActivity target, View source) {
    this.target = target;

    // Reused for the three clickable views, whose references are also kept in fields so that
    // unbind can detach their listeners.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_hr_title, "field 'mTopBar'", QMUITopBarLayout.class);
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'mDateTv' and method 'click'");
    target.mDateTv = Utils.castView(view, R.id.show_date_time_tv, "field 'mDateTv'", TextView.class);
    showDateView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so rapid taps reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMaxHrTv = Utils.findRequiredViewAsType(source, R.id.max_hr_tv, "field 'mMaxHrTv'", TextView.class);
    target.mMinHrTv = Utils.findRequiredViewAsType(source, R.id.min_hr_tv, "field 'mMinHrTv'", TextView.class);
    target.mAveHrTv = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'mAveHrTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.data_hr_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.hr_history_ecyclerView, "field 'hrRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'dateAfterImg' and method 'click'");
    target.dateAfterImg = Utils.castView(view, R.id.right_data_iv, "field 'dateAfterImg'", ImageView.class);
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The left arrow has no field in the activity, only this listener.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfHrActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mDateTv = null;
    target.mMaxHrTv = null;
    target.mMinHrTv = null;
    target.mAveHrTv = null;
    target.mCalendarView = null;
    target.hrLineChart = null;
    target.hrRecyclerView = null;
    target.dateAfterImg = null;

    // Removing the listeners drops the views' references to the activity.
    showDateView.setOnClickListener(null);
    showDateView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
  }
}
