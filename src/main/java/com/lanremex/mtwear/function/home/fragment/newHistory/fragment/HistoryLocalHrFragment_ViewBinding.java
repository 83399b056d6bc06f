/*
 * Binds HistoryLocalHrFragment's fields to the widgets of its inflated layout, sends clicks on six
 * widgets to the fragment's click method, and reverses both in unbind. The constructor hands
 * target and source to the parent binding, then resolves each field by resource id. The left and
 * right data images and the four period buttons each get a debouncing listener, and each of those
 * widgets is kept in a field. unbind clears fields and listeners once, then delegates to the
 * parent.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class HistoryLocalHrFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and the single allowed unbind.
   */
  private HistoryLocalHrFragment target;

  /**
   * These view fields let unbind remove the listener from each widget the constructor wired.
   */
  private View view1619;

  private View view1618;

  private View view1560;

  private View view1558;

  private View view1556;

  private View view1554;

  public HistoryLocalHrFragment_ViewBinding(final HistoryLocalHrFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is absent or
    // the view has another class, so the layout must contain every one of these ids.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.hr_show_date_time_tv, "field 'tvDate'", TextView.class);
    target.measureDateTv = Utils.findRequiredViewAsType(source, R.id.text_measure_date_tv, "field 'measureDateTv'", TextView.class);
    target.hrSelectHintTv = Utils.findRequiredViewAsType(source, R.id.history_hr_select_hint_tv, "field 'hrSelectHintTv'", TextView.class);
    // lastMeasureTv is bound to the widget whose id is hr_measure_data_tv, so the field and id
    // names differ.
    target.lastMeasureTv = Utils.findRequiredViewAsType(source, R.id.hr_measure_data_tv, "field 'lastMeasureTv'", TextView.class);
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    // hrAvgTv here and hrAverageTv further down are two separate fields bound to two different
    // ids, hr_avg_tv and hr_average_tv.
    target.hrAvgTv = Utils.findRequiredViewAsType(source, R.id.hr_avg_tv, "field 'hrAvgTv'", TextView.class);
    target.hrRangeTv = Utils.findRequiredViewAsType(source, R.id.hr_range_tv, "field 'hrRangeTv'", TextView.class);
    target.hrMaxTv = Utils.findRequiredViewAsType(source, R.id.hr_max_tv, "field 'hrMaxTv'", TextView.class);
    target.hrMinTv = Utils.findRequiredViewAsType(source, R.id.hr_min_tv, "field 'hrMinTv'", TextView.class);
    target.hourlyDynamicLl = Utils.findRequiredViewAsType(source, R.id.hourly_dynamic_ll, "field 'hourlyDynamicLl'", LinearLayout.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_hr_recycler, "field 'hrRecyclerView'", RecyclerView.class);
    target.chartExplanationTv = Utils.findRequiredViewAsType(source, R.id.history_hr_day_chart_explanation_tv, "field 'chartExplanationTv'", TextView.class);
    target.hrClickDateTv = Utils.findRequiredViewAsType(source, R.id.hr_click_date_tv, "field 'hrClickDateTv'", TextView.class);
    target.hrAverageTv = Utils.findRequiredViewAsType(source, R.id.hr_average_tv, "field 'hrAverageTv'", TextView.class);
    // The quoted text names the target's click method only for the error message; the view is not
    // class-checked because it only needs a listener.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view1619 = view;
    // Clicks that arrive before the previous click's posted re-enable has run are dropped, so a
    // double tap calls click once. The tapped view is passed through, and click must branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    view1618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each of the four period buttons calls the same click method, so which period was chosen is
    // known only from the view passed in.
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_day_rb, "method 'click'");
    view1560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_week_rb, "method 'click'");
    view1558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_month_rb, "method 'click'");
    view1556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_year_rb, "method 'click'");
    view1554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local first, so the fields below can still be cleared after the
    // binding's own reference is gone.
    HistoryLocalHrFragment target = this.target;
    // A repeat unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any access to the fragment's widget fields throws
    // NullPointerException.
    target.tvDate = null;
    target.measureDateTv = null;
    target.hrSelectHintTv = null;
    target.lastMeasureTv = null;
    target.hrLineChart = null;
    target.deviceNameTv = null;
    target.hrAvgTv = null;
    target.hrRangeTv = null;
    target.hrMaxTv = null;
    target.hrMinTv = null;
    target.hourlyDynamicLl = null;
    target.hrRecyclerView = null;
    target.chartExplanationTv = null;
    target.hrClickDateTv = null;
    target.hrAverageTv = null;

    // Each listener is removed before its field is nulled, so no further click reaches the
    // fragment.
    view1619.setOnClickListener(null);
    view1619 = null;
    view1618.setOnClickListener(null);
    view1618 = null;
    view1560.setOnClickListener(null);
    view1560 = null;
    view1558.setOnClickListener(null);
    view1558 = null;
    view1556.setOnClickListener(null);
    view1556 = null;
    view1554.setOnClickListener(null);
    view1554 = null;

    // The parent binding is unbound only after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
