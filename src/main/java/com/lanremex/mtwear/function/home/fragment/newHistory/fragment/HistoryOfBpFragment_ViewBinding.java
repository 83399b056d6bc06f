/*
 * Wires the blood-pressure history fragment to its inflated layout. The constructor finds each
 * required view under source, stores it in the fragment's fields, and attaches debounced click
 * listeners that all forward to the fragment's single onClick(View) handler. The seven clickable
 * views are also kept in this object's own fields so that unbind can later remove their listeners.
 * Construction needs the layout to exist already. unbind must run only once, when the fragment's
 * views go away, because a second call throws. Both steps chain to BaseFragment_ViewBinding: the
 * super constructor runs first and super.unbind runs last.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class HistoryOfBpFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HistoryOfBpFragment target;

  /**
   * Held only so unbind can remove the listener. The same view is also exposed to the fragment as
   * target.historyUpImg.
   */
  private View arrowHistoryUpImgView;

  /**
   * The arrows and period buttons below have no fragment field, so these references are the only
   * handle unbind has on them.
   */
  private View leftDataIv;

  private View rightDataIv;

  private View historyBpIndicatorDayRb;

  private View historyBpIndicatorWeekRb;

  private View historyBpIndicatorMonthRb;

  private View historyBpIndicatorYearRb;

  public HistoryOfBpFragment_ViewBinding(final HistoryOfBpFragment target, View source) {
    // Lets the base class bind its own share before this class looks up any views.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent from source or
    // the view has another class. For example, a layout without max_bp_tv fails with a message
    // naming field 'maxBpTv', and no later field is set.
    target.bpIndicatorRg = Utils.findRequiredViewAsType(source, R.id.bp_indicator_rg, "field 'bpIndicatorRg'", RadioGroup.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    target.measureDateTv = Utils.findRequiredViewAsType(source, R.id.bp_measure_date_tv, "field 'measureDateTv'", TextView.class);
    target.maxBpTv = Utils.findRequiredViewAsType(source, R.id.max_bp_tv, "field 'maxBpTv'", TextView.class);
    target.minBpTv = Utils.findRequiredViewAsType(source, R.id.min_bp_tv, "field 'minBpTv'", TextView.class);
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    target.systolicDataTv = Utils.findRequiredViewAsType(source, R.id.systolic_data_tv, "field 'systolicDataTv'", TextView.class);
    target.diastolicDataTv = Utils.findRequiredViewAsType(source, R.id.diastolic_data_tv, "field 'diastolicDataTv'", TextView.class);
    target.measure_list_ll = Utils.findRequiredViewAsType(source, R.id.history_bp_measure_list_ll, "field 'measure_list_ll'", LinearLayout.class);
    target.networkHistoryLl = Utils.findRequiredViewAsType(source, R.id.network_bp_measure_list_ll, "field 'networkHistoryLl'", LinearLayout.class);
    target.BpRecyclerView = Utils.findRequiredViewAsType(source, R.id.network_bp_recycler, "field 'BpRecyclerView'", RecyclerView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
    // Found once and used twice, so the fragment field and the click listener refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.arrow_history_up_img, "field 'historyUpImg' and method 'onClick'");
    target.historyUpImg = Utils.castView(view, R.id.arrow_history_up_img, "field 'historyUpImg'", ImageView.class);
    arrowHistoryUpImgView = view;
    // The anonymous listener captures target, which is why unbind must detach it. The debouncing
    // base ignores a repeat click until its re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.networkUpImg = Utils.findRequiredViewAsType(source, R.id.arrow_network_up_img, "field 'networkUpImg'", ImageView.class);
    target.bpDataSourceRl = Utils.findRequiredViewAsType(source, R.id.bp_data_source_rl, "field 'bpDataSourceRl'", RelativeLayout.class);
    target.lastMeasureLl = Utils.findRequiredViewAsType(source, R.id.last_measure_ll, "field 'lastMeasureLl'", LinearLayout.class);
    target.lastBpTv = Utils.findRequiredViewAsType(source, R.id.last_bp_tv, "field 'lastBpTv'", TextView.class);
    target.bpClickDateTv = Utils.findRequiredViewAsType(source, R.id.bp_click_date_tv, "field 'bpClickDateTv'", TextView.class);
    target.maxAndMinLl = Utils.findRequiredViewAsType(source, R.id.bp_max_and_min_ll, "field 'maxAndMinLl'", LinearLayout.class);
    target.sport_statistics_total_run_ll = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_run_ll, "field 'sport_statistics_total_run_ll'", LinearLayout.class);
    target.bpSystolicPressureImg = Utils.findRequiredViewAsType(source, R.id.bp_systolic_pressure_img, "field 'bpSystolicPressureImg'", ImageView.class);
    target.bpDiastolicPressureImg = Utils.findRequiredViewAsType(source, R.id.bp_diastolic_pressure_img, "field 'bpDiastolicPressureImg'", ImageView.class);
    // Every listener calls the same target.onClick, so that method must tell the arrows and period
    // buttons apart by p0's id.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'onClick'");
    leftDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'onClick'");
    rightDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The day, week, month and year buttons are bound only for clicks. The RadioGroup holding them
    // is bound separately as bpIndicatorRg.
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_day_rb, "method 'onClick'");
    historyBpIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_week_rb, "method 'onClick'");
    historyBpIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_month_rb, "method 'onClick'");
    historyBpIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_year_rb, "method 'onClick'");
    historyBpIndicatorYearRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field writes below still reach the fragment after this.target has
    // been set to null.
    HistoryOfBpFragment target = this.target;
    // The first call sets this.target to null, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the fragment holds no reference to the old views. Fragment code
    // that reads these fields after unbind gets null.
    target.bpIndicatorRg = null;
    target.tvDate = null;
    target.measureDateTv = null;
    target.maxBpTv = null;
    target.minBpTv = null;
    target.bpLineChart = null;
    target.systolicDataTv = null;
    target.diastolicDataTv = null;
    target.measure_list_ll = null;
    target.networkHistoryLl = null;
    target.BpRecyclerView = null;
    target.deviceNameTv = null;
    target.dateHistoryTv = null;
    target.historyUpImg = null;
    target.networkUpImg = null;
    target.bpDataSourceRl = null;
    target.lastMeasureLl = null;
    target.lastBpTv = null;
    target.bpClickDateTv = null;
    target.maxAndMinLl = null;
    target.sport_statistics_total_run_ll = null;
    target.bpSystolicPressureImg = null;
    target.bpDiastolicPressureImg = null;

    // Each listener is removed before its reference is dropped. Clearing only the field would
    // leave the view still holding a listener that calls into the fragment.
    arrowHistoryUpImgView.setOnClickListener(null);
    arrowHistoryUpImgView = null;
    leftDataIv.setOnClickListener(null);
    leftDataIv = null;
    rightDataIv.setOnClickListener(null);
    rightDataIv = null;
    historyBpIndicatorDayRb.setOnClickListener(null);
    historyBpIndicatorDayRb = null;
    historyBpIndicatorWeekRb.setOnClickListener(null);
    historyBpIndicatorWeekRb = null;
    historyBpIndicatorMonthRb.setOnClickListener(null);
    historyBpIndicatorMonthRb = null;
    historyBpIndicatorYearRb.setOnClickListener(null);
    historyBpIndicatorYearRb = null;

    // Runs last, so the base class clears its bindings only after this class's bindings are gone.
    super.unbind();
  }
}
