/*
 * Binds the heart-rate history fragment to its layout. The constructor fills 22 fragment fields
 * with views found under source. It gives six views debounced click listeners that forward to the
 * fragment's click(View) method. Those six views have no fragment field, so this object keeps them
 * itself for unbind to detach. unbind undoes all of this once and throws on a second call. Both
 * the constructor and unbind chain to BaseFragment_ViewBinding.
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

public class HistoryOfHrFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private HistoryOfHrFragment target;

  /**
   * Kept only for unbind. The ids left_data_iv and right_data_iv are looked up in this fragment's
   * own source view.
   */
  private View leftDataIv;

  private View rightDataIv;

  private View historyHrIndicatorDayRb;

  private View historyHrIndicatorWeekRb;

  private View historyHrIndicatorMonthRb;

  private View historyHrIndicatorYearRb;

  public HistoryOfHrFragment_ViewBinding(final HistoryOfHrFragment target, View source) {
    // The base class binds its own views before any lookup here.
    super(target, source);

    this.target = target;

    View view;
    // Any required id that is missing from source, or that holds a view of another class, throws
    // IllegalStateException. For example, with no hr_max_tv the message names field 'hrMaxTv' and
    // construction stops there.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.hr_show_date_time_tv, "field 'tvDate'", TextView.class);
    target.hrClickDateTv = Utils.findRequiredViewAsType(source, R.id.hr_click_date_tv, "field 'hrClickDateTv'", TextView.class);
    target.hrAverageTv = Utils.findRequiredViewAsType(source, R.id.hr_average_tv, "field 'hrAverageTv'", TextView.class);
    target.measureTv = Utils.findRequiredViewAsType(source, R.id.hr_measure_data_tv, "field 'measureTv'", TextView.class);
    target.hrSelectHintTv = Utils.findRequiredViewAsType(source, R.id.history_hr_select_hint_tv, "field 'hrSelectHintTv'", TextView.class);
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    target.hrDataSourceRl = Utils.findRequiredViewAsType(source, R.id.hr_data_source_rl, "field 'hrDataSourceRl'", RelativeLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.hrAvgTv = Utils.findRequiredViewAsType(source, R.id.hr_avg_tv, "field 'hrAvgTv'", TextView.class);
    target.hrRangeTv = Utils.findRequiredViewAsType(source, R.id.hr_range_tv, "field 'hrRangeTv'", TextView.class);
    target.hrMaxTv = Utils.findRequiredViewAsType(source, R.id.hr_max_tv, "field 'hrMaxTv'", TextView.class);
    target.hrMinTv = Utils.findRequiredViewAsType(source, R.id.hr_min_tv, "field 'hrMinTv'", TextView.class);
    target.hr_average_img = Utils.findRequiredViewAsType(source, R.id.hr_average_img, "field 'hr_average_img'", ImageView.class);
    target.hr_range_img = Utils.findRequiredViewAsType(source, R.id.hr_range_img, "field 'hr_range_img'", ImageView.class);
    target.hr_max_img = Utils.findRequiredViewAsType(source, R.id.hr_max_img, "field 'hr_max_img'", ImageView.class);
    target.hr_min_img = Utils.findRequiredViewAsType(source, R.id.hr_min_img, "field 'hr_min_img'", ImageView.class);
    target.networkHistoryLl = Utils.findRequiredViewAsType(source, R.id.network_history_ll, "field 'networkHistoryLl'", LinearLayout.class);
    target.networkDynamicLl = Utils.findRequiredViewAsType(source, R.id.network_dynamic_ll, "field 'networkDynamicLl'", LinearLayout.class);
    // This view is only stored and gets no listener, so clicks on it reach nothing through this
    // binding.
    target.arrow_network_up_img = Utils.findRequiredViewAsType(source, R.id.arrow_network_up_img, "field 'arrow_network_up_img'", ImageView.class);
    target.everyMeasurementTv = Utils.findRequiredViewAsType(source, R.id.every_measurement_tv, "field 'everyMeasurementTv'", TextView.class);
    target.dateNetworkTv = Utils.findRequiredViewAsType(source, R.id.date_network_tv, "field 'dateNetworkTv'", TextView.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.network_hr_recycler, "field 'hrRecyclerView'", RecyclerView.class);
    // The description string is used only in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataIv = view;
    // Every listener calls the same target.click, so that method must switch on p0's id. The
    // debouncing base ignores a repeat click until its re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    rightDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The four period buttons follow the same pattern. Each gets its own listener instance, but
    // all of them behave identically.
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_day_rb, "method 'click'");
    historyHrIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_week_rb, "method 'click'");
    historyHrIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_month_rb, "method 'click'");
    historyHrIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_year_rb, "method 'click'");
    historyHrIndicatorYearRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields below be cleared after this.target is set to null.
    HistoryOfHrFragment target = this.target;
    // Reached only on a second unbind, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 22 view fields, so the fragment must not read them after unbind.
    target.tvDate = null;
    target.hrClickDateTv = null;
    target.hrAverageTv = null;
    target.measureTv = null;
    target.hrSelectHintTv = null;
    target.hrLineChart = null;
    target.hrDataSourceRl = null;
    target.deviceNameTv = null;
    target.hrAvgTv = null;
    target.hrRangeTv = null;
    target.hrMaxTv = null;
    target.hrMinTv = null;
    target.hr_average_img = null;
    target.hr_range_img = null;
    target.hr_max_img = null;
    target.hr_min_img = null;
    target.networkHistoryLl = null;
    target.networkDynamicLl = null;
    target.arrow_network_up_img = null;
    target.everyMeasurementTv = null;
    target.dateNetworkTv = null;
    target.hrRecyclerView = null;

    // Listeners are removed before the references are dropped. Clearing only the field would leave
    // the view still calling into the fragment.
    leftDataIv.setOnClickListener(null);
    leftDataIv = null;
    rightDataIv.setOnClickListener(null);
    rightDataIv = null;
    historyHrIndicatorDayRb.setOnClickListener(null);
    historyHrIndicatorDayRb = null;
    historyHrIndicatorWeekRb.setOnClickListener(null);
    historyHrIndicatorWeekRb = null;
    historyHrIndicatorMonthRb.setOnClickListener(null);
    historyHrIndicatorMonthRb = null;
    historyHrIndicatorYearRb.setOnClickListener(null);
    historyHrIndicatorYearRb = null;

    // Runs last, so the base class tears down only after this class's bindings are gone.
    super.unbind();
  }
}
