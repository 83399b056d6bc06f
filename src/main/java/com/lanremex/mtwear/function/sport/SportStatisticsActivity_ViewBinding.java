/*
 * Binds the sport-statistics screen: totals, average pace, best-record values with their dates, a
 * radio group, a view pager, a container layout and a scroll view are looked up by id and stored
 * in the activity's fields. This binding attaches no listeners, so unbind only has to null fields.
 * unbind clears all 27 fields once and throws on a second call.
 */
package com.lanremex.mtwear.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class SportStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, which is how a second unbind is detected.
   */
  private SportStatisticsActivity target;

  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before binding or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class throws IllegalStateException
   * whose message names the quoted field, so a layout edit that renames an id fails as soon as the
   * screen is bound.
   */
  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.dateTitleTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_date_title_tv, "field 'dateTitleTv'", TextView.class);
    target.totalRunTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_run_tv, "field 'totalRunTv'", TextView.class);
    target.averPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_aver_pace_tv, "field 'averPaceTv'", TextView.class);
    target.totalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_duration_tv, "field 'totalDurationTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.farthestDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_farthest_date_tv, "field 'farthestDateTv'", TextView.class);
    target.farthestDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_farthest_distance_tv, "field 'farthestDistanceTv'", TextView.class);
    target.longestDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_longest_date_tv, "field 'longestDateTv'", TextView.class);
    target.longestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_longest_tv, "field 'longestTv'", TextView.class);
    target.fastestDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_fastest_date_tv, "field 'fastestDateTv'", TextView.class);
    target.fastestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_fastest_tv, "field 'fastestTv'", TextView.class);
    target.fastestPaceDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_fastest_pace_date_tv, "field 'fastestPaceDateTv'", TextView.class);
    target.fastestPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_fastest_pace_tv, "field 'fastestPaceTv'", TextView.class);
    // Field names and ids follow different patterns here, e.g. the 5km id binds fiveKmDateTv and
    // the 21km id binds halfKmDateTv, so search by id when changing the layout.
    target.fiveKmDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_5km_date_tv, "field 'fiveKmDateTv'", TextView.class);
    target.fiveKmFastestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_5km_fastest_tv, "field 'fiveKmFastestTv'", TextView.class);
    target.tenKmDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_10km_date_tv, "field 'tenKmDateTv'", TextView.class);
    target.tenKmFastestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_10km_fastest_tv, "field 'tenKmFastestTv'", TextView.class);
    target.halfKmDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_21km_date_tv, "field 'halfKmDateTv'", TextView.class);
    target.halfKmFastestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_21km_fastest_tv, "field 'halfKmFastestTv'", TextView.class);
    target.fullKmDateTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_42km_date_tv, "field 'fullKmDateTv'", TextView.class);
    target.fullKmFastestTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_42km_fastest_tv, "field 'fullKmFastestTv'", TextView.class);
    target.totalRunTimesTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_run_times_tv, "field 'totalRunTimesTv'", TextView.class);
    // RadioGroup comes from the platform and ViewPager from AndroidX; this binding only stores
    // them and sets no listener or adapter.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_statistics_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sport_statistics_vp, "field 'viewPager'", ViewPager.class);
    target.bestLl = Utils.findRequiredViewAsType(source, R.id.sport_statistics_best_ll, "field 'bestLl'", LinearLayout.class);
    // The lookups are independent of each other, so their order only decides which missing id is
    // reported first.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sport_statistics_scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SportStatisticsActivity target = this.target;
    // Because this.target is nulled right after the check, a repeated call throws here instead of
    // running the resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners attached, nulling these fields is all unbinding does; any activity code
    // that reads them afterwards sees null.
    target.tbTitle = null;
    target.dateTitleTv = null;
    target.totalRunTv = null;
    target.averPaceTv = null;
    target.totalDurationTv = null;
    target.totalBurnedTv = null;
    target.farthestDateTv = null;
    target.farthestDistanceTv = null;
    target.longestDateTv = null;
    target.longestTv = null;
    target.fastestDateTv = null;
    target.fastestTv = null;
    target.fastestPaceDateTv = null;
    target.fastestPaceTv = null;
    target.fiveKmDateTv = null;
    target.fiveKmFastestTv = null;
    target.tenKmDateTv = null;
    target.tenKmFastestTv = null;
    target.halfKmDateTv = null;
    target.halfKmFastestTv = null;
    target.fullKmDateTv = null;
    target.fullKmFastestTv = null;
    target.totalRunTimesTv = null;
    target.indicatorRg = null;
    target.viewPager = null;
    target.bestLl = null;
    target.scrollView = null;
  }
}
