/*
 * Connects HistoryLocalBpFragment's view fields to the widgets of an inflated layout, sends clicks
 * on seven widgets to the fragment's onClick, and undoes both in unbind. The constructor calls the
 * parent binding first. It then looks up each field by resource id through ButterKnife's Utils and
 * gives each clickable widget a debouncing listener, keeping that widget in a field of its own.
 * unbind may run only once after construction: it clears the fragment's fields, detaches every
 * listener and calls the parent's unbind last.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class HistoryLocalBpFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind. Null afterwards means the binding is cleared, which is what
   * the guard in unbind tests.
   */
  private HistoryLocalBpFragment target;

  /**
   * Each of these view fields keeps one clickable widget so unbind can detach its listener; each
   * is set once in the constructor and nulled in unbind.
   */
  private View view1619;

  private View view1618;

  private View view1607;

  private View view1558;

  private View view1556;

  private View view1554;

  private View view1552;

  public HistoryLocalBpFragment_ViewBinding(final HistoryLocalBpFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable widget: it takes the looked-up view, is copied into
    // that widget's field, then receives the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view is not of the given class. A layout that drops or retypes
    // any of these widgets therefore fails here at bind time, not later with a
    // NullPointerException.
    target.bpIndicatorRg = Utils.findRequiredViewAsType(source, R.id.bp_indicator_rg, "field 'bpIndicatorRg'", RadioGroup.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    target.measureDateTv = Utils.findRequiredViewAsType(source, R.id.bp_measure_date_tv, "field 'measureDateTv'", TextView.class);
    target.maxBpTv = Utils.findRequiredViewAsType(source, R.id.max_bp_tv, "field 'maxBpTv'", TextView.class);
    target.minBpTv = Utils.findRequiredViewAsType(source, R.id.min_bp_tv, "field 'minBpTv'", TextView.class);
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    target.systolicDataTv = Utils.findRequiredViewAsType(source, R.id.systolic_data_tv, "field 'systolicDataTv'", TextView.class);
    target.diastolicDataTv = Utils.findRequiredViewAsType(source, R.id.diastolic_data_tv, "field 'diastolicDataTv'", TextView.class);
    target.bpRecycler = Utils.findRequiredViewAsType(source, R.id.history_bp_recycler, "field 'bpRecycler'", RecyclerView.class);
    target.measure_list_ll = Utils.findRequiredViewAsType(source, R.id.history_bp_measure_list_ll, "field 'measure_list_ll'", LinearLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.lastMeasureLl = Utils.findRequiredViewAsType(source, R.id.last_measure_ll, "field 'lastMeasureLl'", LinearLayout.class);
    target.lastBpTv = Utils.findRequiredViewAsType(source, R.id.last_bp_tv, "field 'lastBpTv'", TextView.class);
    target.maxAndMinLl = Utils.findRequiredViewAsType(source, R.id.bp_max_and_min_ll, "field 'maxAndMinLl'", LinearLayout.class);
    target.bpSystolicPressureImg = Utils.findRequiredViewAsType(source, R.id.bp_systolic_pressure_img, "field 'bpSystolicPressureImg'", ImageView.class);
    target.bpDiastolicPressureImg = Utils.findRequiredViewAsType(source, R.id.bp_diastolic_pressure_img, "field 'bpDiastolicPressureImg'", ImageView.class);
    // Clickable widgets only need to be a View, so findRequiredView does no class check; the
    // quoted text names onClick for the error message.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'onClick'");
    view1619 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by the
    // previous click has run, so a fast double tap reaches onClick once. Every listener here
    // passes the tapped view, so onClick has to tell the widgets apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'onClick'");
    view1618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrow image is wired exactly like the left and right data images and shares the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.arrow_history_up_img, "method 'onClick'");
    view1607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The day, week, month and year buttons each get their own listener. A tap on any of them
    // reaches the same onClick as the arrows, with that button as the argument.
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_day_rb, "method 'onClick'");
    view1558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_week_rb, "method 'onClick'");
    view1556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_month_rb, "method 'onClick'");
    view1554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_year_rb, "method 'onClick'");
    view1552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the rest of the method can still
    // reach the fragment after this binding has let go of it.
    HistoryLocalBpFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the widgets. Any use of them in
    // the fragment after this point gives a NullPointerException instead of touching a view that
    // is no longer bound.
    target.bpIndicatorRg = null;
    target.tvDate = null;
    target.measureDateTv = null;
    target.maxBpTv = null;
    target.minBpTv = null;
    target.bpLineChart = null;
    target.systolicDataTv = null;
    target.diastolicDataTv = null;
    target.bpRecycler = null;
    target.measure_list_ll = null;
    target.deviceNameTv = null;
    target.lastMeasureLl = null;
    target.lastBpTv  = null;
    target.maxAndMinLl  = null;
    target.bpSystolicPressureImg = null;
    target.bpDiastolicPressureImg = null;

    // Removing each listener stops a later click from reaching the fragment, and nulling the field
    // means this binding no longer holds the widget.
    view1619.setOnClickListener(null);
    view1619 = null;
    view1618.setOnClickListener(null);
    view1618 = null;
    view1607.setOnClickListener(null);
    view1607 = null;
    view1558.setOnClickListener(null);
    view1558 = null;
    view1556.setOnClickListener(null);
    view1556 = null;
    view1554.setOnClickListener(null);
    view1554 = null;
    view1552.setOnClickListener(null);
    view1552 = null;

    // The parent's unbind runs last, after this class has cleared everything it set up.
    super.unbind();
  }
}
