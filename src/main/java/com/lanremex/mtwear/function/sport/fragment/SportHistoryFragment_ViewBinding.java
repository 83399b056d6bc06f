/*
 * Binds the views of an inflated sport history layout to fields of a SportHistoryFragment and
 * sends clicks on nine of those views to the fragment's single onClick method. The constructor
 * looks up each view by resource id, checks or casts it to the field's type and attaches debounced
 * click listeners. The views that get listeners are also kept in this class so they can be
 * detached later. unbind undoes all of it: it clears the fragment's fields, removes the listeners
 * and then calls the base binding, and a second call on the same instance throws.
 */
package com.lanremex.mtwear.function.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.FilletBarChart;

/**
 * Builds on the base fragment binding: the base constructor runs first and the base unbind runs
 * last, so the base class's views are bound before this class's views and released after them.
 */
public class SportHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null and uses that null to tell that the bindings
   * were already cleared.
   */
  private SportHistoryFragment target;

  /**
   * These nine fields keep each view that has a click listener, so unbind can detach it. Three of
   * them (dateBeforeImg, totalDateBeforeImg, totalDateAfterImg) have no matching field in the
   * fragment, so this class holds the only reference to them.
   */
  private View dateTvListenerView;
  private View dateAfterImgListenerView;
  private View historyDayRbListenerView;
  private View historyYearRbListenerView;
  private View historyMonthRbListenerView;
  private View historyWeekRbListenerView;
  private View dateBeforeImgListenerView;
  private View totalDateBeforeImgListenerView;
  private View totalDateAfterImgListenerView;

  /**
   * The source must already contain every id looked up below. With ButterKnife's Utils, a missing
   * id or a view of the wrong class fails right away, and the description string such as "field
   * 'selectHintTv'" is used in the error message.
   */
  public SportHistoryFragment_ViewBinding(final SportHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // A reused scratch variable for views that need both a typed field and a plain View reference
    // for their listener.
    View view;
    target.selectHintTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_hint_tv, "field 'selectHintTv'", TextView.class);
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_data_tv, "field 'selectDataTv'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.sport_history_bar_chart, "field 'barChart'", FilletBarChart.class);
    target.chartDateTv = Utils.findRequiredViewAsType(source, R.id.sport_history_chart_date_tv, "field 'chartDateTv'", TextView.class);
    // The view is found once as a plain View and then cast, because the same instance has to be
    // stored in the typed field, kept in dateTvListenerView and given the listener. The
    // description names both the field and the method, so an error points to both uses.
    view = Utils.findRequiredView(source, R.id.sport_history_date_tv, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.sport_history_date_tv, "field 'dateTv'", TextView.class);
    dateTvListenerView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This captures the final constructor parameter, not this.target, so clearing the field
        // does not stop the callback. Removing the listener in unbind does. Every listener calls
        // the same onClick with the clicked view, so the fragment has to tell the sources apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_date_after_img, "field 'dateAfterImg' and method 'onClick'");
    target.dateAfterImg = Utils.castView(view, R.id.sport_history_date_after_img, "field 'dateAfterImg'", ImageView.class);
    dateAfterImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are plain typed lookups with no listener. Each field is only assigned here and cleared
    // in unbind.
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_complete_tv, "field 'completeTv'", TextView.class);
    target.completeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_complete_unit_tv, "field 'completeUnitTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.totalTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_unit_tv, "field 'totalTimeUnitTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalBurnedUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_burned_unit_tv, "field 'totalBurnedUnitTv'", TextView.class);
    target.paceTv = Utils.findRequiredViewAsType(source, R.id.sport_history_pace_tv, "field 'paceTv'", TextView.class);
    target.paceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_pace_unit_tv, "field 'paceUnitTv'", TextView.class);
    target.monthDataRecycler = Utils.findRequiredViewAsType(source, R.id.sport_history_month_data_recycler, "field 'monthDataRecycler'", RecyclerView.class);
    target.chartLl = Utils.findRequiredViewAsType(source, R.id.sport_history_chart_ll, "field 'chartLl'", LinearLayout.class);
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_history_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    // Despite the Rl suffix, this is requested as a LinearLayout, so the element with this id in
    // the layout must be a LinearLayout or a subclass of it, or binding fails.
    target.dayDistanceRl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_rl, "field 'dayDistanceRl'", LinearLayout.class);
    target.dayDistanceDesTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_des_tv, "field 'dayDistanceDesTv'", TextView.class);
    target.dayDistanceValueTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_value_tv, "field 'dayDistanceValueTv'", TextView.class);
    target.dayDataSourceRl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_data_source_rl, "field 'dayDataSourceRl'", RelativeLayout.class);
    target.dayDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_unit_tv, "field 'dayDistanceUnitTv'", TextView.class);
    target.selectDataUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_data_unit_tv, "field 'selectDataUnitTv'", TextView.class);
    target.sportPaceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_pace_unit_tv, "field 'sportPaceUnitTv'", TextView.class);
    // The day, week, month and year radio buttons of the indicator group each get the same click
    // listener. This binding attaches no checked-change listener, so a change of selection reaches
    // the fragment only as an onClick with the tapped button.
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_day_rb, "field 'historyDayRb' and method 'onClick'");
    target.historyDayRb = Utils.castView(view, R.id.sport_history_indicator_day_rb, "field 'historyDayRb'", RadioButton.class);
    historyDayRbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_week_rb, "field 'historyWeekRb' and method 'onClick'");
    target.historyWeekRb = Utils.castView(view, R.id.sport_history_indicator_week_rb, "field 'historyWeekRb'", RadioButton.class);
    historyWeekRbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_month_rb, "field 'historyMonthRb' and method 'onClick'");
    target.historyMonthRb = Utils.castView(view, R.id.sport_history_indicator_month_rb, "field 'historyMonthRb'", RadioButton.class);
    historyMonthRbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_year_rb, "field 'historyYearRb' and method 'onClick'");
    target.historyYearRb = Utils.castView(view, R.id.sport_history_indicator_year_rb, "field 'historyYearRb'", RadioButton.class);
    historyYearRbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids have no sport_history prefix, but they are still looked up inside the same source
    // view, so they must exist in the fragment's layout.
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.sportDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_duration_tv, "field 'sportDurationTv'", TextView.class);
    target.sportBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_burned_tv, "field 'sportBurnedTv'", TextView.class);
    target.sportPaceValueTv = Utils.findRequiredViewAsType(source, R.id.sport_pace_value_tv, "field 'sportPaceValueTv'", TextView.class);
    target.completeTimesTv = Utils.findRequiredViewAsType(source, R.id.complete_times_tv, "field 'completeTimesTv'", TextView.class);
    target.durationImg = Utils.findRequiredViewAsType(source, R.id.sport_duration_img, "field 'durationImg'", ImageView.class);
    target.burnedImg = Utils.findRequiredViewAsType(source, R.id.sport_burned_img, "field 'burnedImg'", ImageView.class);
    target.paceImg = Utils.findRequiredViewAsType(source, R.id.sport_pace_img, "field 'paceImg'", ImageView.class);
    // The field name starts with a capital letter and is used exactly as the fragment declares it.
    target.CompleteTimesImg = Utils.findRequiredViewAsType(source, R.id.sport_complete_times_img, "field 'CompleteTimesImg'", ImageView.class);
    target.historyTotalDateTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_date_tv, "field 'historyTotalDateTv'", TextView.class);
    target.history_total_data_ll = Utils.findRequiredViewAsType(source, R.id.history_total_data_ll, "field 'history_total_data_ll'", LinearLayout.class);
    target.sport_total_run_ll = Utils.findRequiredViewAsType(source, R.id.sport_total_run_ll, "field 'sport_total_run_ll'", LinearLayout.class);
    target.sport_chart_bar_ll = Utils.findRequiredViewAsType(source, R.id.sport_chart_bar_ll, "field 'sport_chart_bar_ll'", LinearLayout.class);
    // These three views bind only a click and no field. The fragment can reach them only through
    // the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.sport_history_date_before_img, "method 'onClick'");
    dateBeforeImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_total_date_before_img, "method 'onClick'");
    totalDateBeforeImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_total_date_after_img, "method 'onClick'");
    totalDateAfterImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Detaches the fragment from its views. It must be called exactly once for each binding.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work. That way the next call
    // finds null and throws instead of clearing an already released binding.
    SportHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set to null here, so the fragment stops holding its
    // views after this. A field added to the constructor needs a matching line in this list.
    target.selectHintTv = null;
    target.selectDataTv = null;
    target.barChart = null;
    target.chartDateTv = null;
    target.dateTv = null;
    target.dateAfterImg = null;
    target.completeTv = null;
    target.completeUnitTv = null;
    target.totalTimeTv = null;
    target.totalTimeUnitTv = null;
    target.totalBurnedTv = null;
    target.totalBurnedUnitTv = null;
    target.paceTv = null;
    target.paceUnitTv = null;
    target.monthDataRecycler = null;
    target.chartLl = null;
    target.indicatorRg = null;
    target.dayDistanceRl = null;
    target.dayDistanceDesTv = null;
    target.dayDistanceValueTv = null;
    target.dayDataSourceRl = null;
    target.dayDistanceUnitTv = null;
    target.selectDataUnitTv = null;
    target.sportPaceUnitTv = null;
    target.historyDayRb = null;
    target.historyWeekRb = null;
    target.historyMonthRb = null;
    target.historyYearRb = null;
    target.deviceNameTv = null;
    target.sportDurationTv = null;
    target.sportBurnedTv = null;
    target.sportPaceValueTv = null;
    target.completeTimesTv = null;
    target.durationImg = null;
    target.burnedImg = null;
    target.paceImg = null;
    target.CompleteTimesImg = null;
    target.historyTotalDateTv = null;
    target.history_total_data_ll = null;
    target.sport_total_run_ll = null;
    target.sport_chart_bar_ll = null;

    // Every view that got a listener has it removed and its reference dropped. These fields are
    // not null-checked, because the constructor sets all nine or fails.
    dateTvListenerView.setOnClickListener(null);
    dateTvListenerView = null;
    dateAfterImgListenerView.setOnClickListener(null);
    dateAfterImgListenerView = null;
    historyDayRbListenerView.setOnClickListener(null);
    historyDayRbListenerView = null;
    historyWeekRbListenerView.setOnClickListener(null);
    historyWeekRbListenerView = null;
    historyMonthRbListenerView.setOnClickListener(null);
    historyMonthRbListenerView = null;
    historyYearRbListenerView.setOnClickListener(null);
    historyYearRbListenerView = null;
    dateBeforeImgListenerView.setOnClickListener(null);
    dateBeforeImgListenerView = null;
    totalDateBeforeImgListenerView.setOnClickListener(null);
    totalDateBeforeImgListenerView = null;
    totalDateAfterImgListenerView.setOnClickListener(null);
    totalDateAfterImgListenerView = null;

    // The base unbind runs last, so the base class releases its own bindings after this class has
    // cleared everything it set.
    super.unbind();
  }
}
