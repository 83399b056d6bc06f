/*
 * Binds the sleep history fragment to its layout. The constructor puts views found under source
 * into 23 fragment fields, including a pie chart and a bar chart of project view classes. It gives
 * six views debounced click listeners that forward to the fragment's onClick(View). The two date
 * arrows and the today, day, week and month buttons are kept in this object because the fragment
 * has no field for them. unbind clears the fields, detaches the listeners and then calls
 * BaseFragment_ViewBinding's unbind. It throws if it runs twice.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.FilletBarChart;
import com.lanremex.mtwear.view.IrregularPieChartView;

public class NewHistoryOfSleepFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and set to null by the first unbind, which makes any later unbind
   * throw.
   */
  private NewHistoryOfSleepFragment target;

  /**
   * These ids carry sport_history and sport_statistics prefixes. What matters is that they exist
   * in the layout passed as source.
   */
  private View sportHistoryTotalDateBeforeImg;

  private View sportHistoryTotalDateAfterImg;

  private View sportStatisticsIndicatorTodayRb;

  private View sportStatisticsIndicatorDayRb;

  private View sportStatisticsIndicatorWeekRb;

  private View sportStatisticsIndicatorMonthRb;

  public NewHistoryOfSleepFragment_ViewBinding(final NewHistoryOfSleepFragment target,
      View source) {
    // The base class binds its views before this class does.
    super(target, source);

    this.target = target;

    View view;
    // This lookup uses findRequiredView without a type, so any View class at sleep_history_ll is
    // accepted. It still throws if the id is absent.
    target.rootLayout = Utils.findRequiredView(source, R.id.sleep_history_ll, "field 'rootLayout'");
    // Each typed lookup throws IllegalStateException for a missing id or a wrong class. For
    // example, a layout without today_rl fails with a message naming field 'today_rl'.
    target.nextOrLastDateRl = Utils.findRequiredViewAsType(source, R.id.next_last_date_rl, "field 'nextOrLastDateRl'", RelativeLayout.class);
    target.today_rl = Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'today_rl'", RelativeLayout.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.sleep_today_tv, "field 'todayTv'", TextView.class);
    target.todayWeekTv = Utils.findRequiredViewAsType(source, R.id.sleep_today_week_tv, "field 'todayWeekTv'", TextView.class);
    target.sleepHistoryDateTv = Utils.findRequiredViewAsType(source, R.id.sleep_history_date_tv, "field 'sleepHistoryDateTv'", TextView.class);
    target.sleepDayDateTv = Utils.findRequiredViewAsType(source, R.id.sleep_day_date_tv, "field 'sleepDayDateTv'", TextView.class);
    target.sleepHourTv = Utils.findRequiredViewAsType(source, R.id.sleep_hour_tv, "field 'sleepHourTv'", TextView.class);
    target.sleepMinuteTv = Utils.findRequiredViewAsType(source, R.id.sleep_minute_tv, "field 'sleepMinuteTv'", TextView.class);
    target.sleepDeepTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_deep_time_tv, "field 'sleepDeepTimeTv'", TextView.class);
    target.sleepLightTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_light_time_tv, "field 'sleepLightTimeTv'", TextView.class);
    target.sleepAwakeTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_awake_time_tv, "field 'sleepAwakeTimeTv'", TextView.class);
    target.deepPercentTv = Utils.findRequiredViewAsType(source, R.id.deep_percent_tv, "field 'deepPercentTv'", TextView.class);
    target.lightPercentTv = Utils.findRequiredViewAsType(source, R.id.light_percent_tv, "field 'lightPercentTv'", TextView.class);
    target.awakePercentTv = Utils.findRequiredViewAsType(source, R.id.awake_percent_tv, "field 'awakePercentTv'", TextView.class);
    // The RadioGroup is bound as a field, while its buttons below are bound only for clicks.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_statistics_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    // IrregularPieChartView and FilletBarChart are project classes. The cast fails if the layout
    // declares a different class at these ids.
    target.sleepIrregularPieChart = Utils.findRequiredViewAsType(source, R.id.sleep_irregular_pie_chart, "field 'sleepIrregularPieChart'", IrregularPieChartView.class);
    target.sleepChartBarChart = Utils.findRequiredViewAsType(source, R.id.sleep_chart_bar_chart, "field 'sleepChartBarChart'", FilletBarChart.class);
    target.sleepPercentLl = Utils.findRequiredViewAsType(source, R.id.sleep_percent_ll, "field 'sleepPercentLl'", LinearLayout.class);
    target.temporaryDataTv = Utils.findRequiredViewAsType(source, R.id.temporary_data_tv, "field 'temporaryDataTv'", TextView.class);
    target.deep_sleep_ll = Utils.findRequiredViewAsType(source, R.id.deep_sleep_ll, "field 'deep_sleep_ll'", LinearLayout.class);
    target.light_sleep_ll = Utils.findRequiredViewAsType(source, R.id.light_sleep_ll, "field 'light_sleep_ll'", LinearLayout.class);
    target.rem_sleep_ll = Utils.findRequiredViewAsType(source, R.id.rem_sleep_ll, "field 'rem_sleep_ll'", LinearLayout.class);
    // The before and after images have no fragment field, so onClick must tell them apart by p0's
    // id.
    view = Utils.findRequiredView(source, R.id.sport_history_total_date_before_img, "method 'onClick'");
    sportHistoryTotalDateBeforeImg = view;
    // The listener captures target, which is why unbind detaches it. The debouncing base ignores a
    // repeat click until its re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_total_date_after_img, "method 'onClick'");
    sportHistoryTotalDateAfterImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Four period buttons are bound here: today, day, week and month. Each one routes to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.sport_statistics_indicator_today_rb, "method 'onClick'");
    sportStatisticsIndicatorTodayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_statistics_indicator_day_rb, "method 'onClick'");
    sportStatisticsIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_statistics_indicator_week_rb, "method 'onClick'");
    sportStatisticsIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_statistics_indicator_month_rb, "method 'onClick'");
    sportStatisticsIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the field clearing below.
    NewHistoryOfSleepFragment target = this.target;
    // Only a second unbind gets here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 23 view fields, including rootLayout, so the fragment must not read them
    // afterwards.
    target.rootLayout = null;
    target.nextOrLastDateRl = null;
    target.today_rl = null;
    target.todayTv = null;
    target.todayWeekTv = null;
    target.sleepHistoryDateTv = null;
    target.sleepDayDateTv = null;
    target.sleepHourTv = null;
    target.sleepMinuteTv = null;
    target.sleepDeepTimeTv = null;
    target.sleepLightTimeTv = null;
    target.sleepAwakeTimeTv = null;
    target.deepPercentTv = null;
    target.lightPercentTv = null;
    target.awakePercentTv = null;
    target.indicatorRg = null;
    target.sleepIrregularPieChart = null;
    target.sleepChartBarChart = null;
    target.sleepPercentLl = null;
    target.temporaryDataTv = null;
    target.deep_sleep_ll = null;
    target.light_sleep_ll = null;
    target.rem_sleep_ll = null;

    // Removing each listener drops the anonymous object that captured the fragment. Only then is
    // the reference itself cleared.
    sportHistoryTotalDateBeforeImg.setOnClickListener(null);
    sportHistoryTotalDateBeforeImg = null;
    sportHistoryTotalDateAfterImg.setOnClickListener(null);
    sportHistoryTotalDateAfterImg = null;
    sportStatisticsIndicatorTodayRb.setOnClickListener(null);
    sportStatisticsIndicatorTodayRb = null;
    sportStatisticsIndicatorDayRb.setOnClickListener(null);
    sportStatisticsIndicatorDayRb = null;
    sportStatisticsIndicatorWeekRb.setOnClickListener(null);
    sportStatisticsIndicatorWeekRb = null;
    sportStatisticsIndicatorMonthRb.setOnClickListener(null);
    sportStatisticsIndicatorMonthRb = null;

    // Runs last, so the base class tears down only after this class's bindings are gone.
    super.unbind();
  }
}
