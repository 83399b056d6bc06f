/*
 * Connects HistoryOfBpActivity to its layout. The constructor finds each annotated view in source
 * and stores it in the activity's fields. It also gives the date text and the two arrow views a
 * debouncing click listener that forwards to click. The one-argument constructor uses the window's
 * decor view as source. unbind nulls the activity fields, detaches the three listeners, and may
 * run only once.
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

public class HistoryOfBpActivity_ViewBinding implements Unbinder {
  private HistoryOfBpActivity target;

  /**
   * Kept so unbind can detach the listeners. The right arrow has no activity field, so
   * rightDataView is its only reference here.
   */
  private View showDateTimeView;

  private View leftDataView;

  private View rightDataView;

  public HistoryOfBpActivity_ViewBinding(HistoryOfBpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfBpActivity_ViewBinding(final HistoryOfBpActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_bp_title, "field 'mTopBar'", QMUITopBarLayout.class);
    // The description names both the field and the method, so a missing view's error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'mDateTv' and method 'click'");
    target.mDateTv = Utils.castView(view, R.id.show_date_time_tv, "field 'mDateTv'", TextView.class);
    showDateTimeView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a quick double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.data_bp_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    target.bpRecyclerView = Utils.findRequiredViewAsType(source, R.id.bp_history_ecyclerView, "field 'bpRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_data_iv, "field 'dateAfterImg' and method 'click'");
    // The view with id left_data_iv is the one the activity stores as dateAfterImg and tints in
    // setDateNext.
    target.dateAfterImg = Utils.castView(view, R.id.left_data_iv, "field 'dateAfterImg'", ImageView.class);
    leftDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A click target only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfBpActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mDateTv = null;
    target.mCalendarView = null;
    target.bpLineChart = null;
    target.bpRecyclerView = null;
    target.dateAfterImg = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through click.
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
  }
}
