/*
 * Binds the views of HistoryOfSleepActivity's layout to its fields and routes taps on the date
 * label and both arrow images to the activity's click method. The constructor looks up each view
 * under the given root, casts it and stores it in the target, and fails if a required view is
 * missing or of the wrong type. The three clickable views are kept in fields so that unbind can
 * detach their listeners and clear every bound field. unbind must run once, after construction.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HistoryOfSleepActivity_ViewBinding implements Unbinder {
  private HistoryOfSleepActivity target;

  private View view7f080167;

  private View view7f0801d6;

  private View view7f0801d7;

  public HistoryOfSleepActivity_ViewBinding(HistoryOfSleepActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfSleepActivity_ViewBinding(final HistoryOfSleepActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_sleep_title, "field 'mTopBar'", QMUITopBarLayout.class);
    // The date label is both a bound field and a click source, so it is looked up once as a plain
    // View, then cast, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'mDateTv' and method 'click'");
    target.mDateTv = Utils.castView(view, R.id.show_date_time_tv, "field 'mDateTv'", TextView.class);
    view7f0801d6 = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to click, which
    // tells the sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.pieSleep = Utils.findRequiredViewAsType(source, R.id.history_sleep_pie_chart, "field 'pieSleep'", PieChart.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_total_time, "field 'totalTimeTv'", TextView.class);
    target.awakeTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_awake_time, "field 'awakeTimeTv'", TextView.class);
    target.deepTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_deep_time, "field 'deepTimeTv'", TextView.class);
    target.lightTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_light_time, "field 'lightTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'dateAfterImg' and method 'click'");
    target.dateAfterImg = Utils.castView(view, R.id.right_data_iv, "field 'dateAfterImg'", ImageView.class);
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.sleep_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow has no field in the activity; it is found only so the click handler can be
    // attached.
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
    HistoryOfSleepActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mDateTv = null;
    target.pieSleep = null;
    target.totalTimeTv = null;
    target.awakeTimeTv = null;
    target.deepTimeTv = null;
    target.lightTimeTv = null;
    target.dateAfterImg = null;
    target.mCalendarView = null;

    // Removing the listeners drops their hold on the activity, so these views no longer reach it
    // after unbinding.
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
  }
}
