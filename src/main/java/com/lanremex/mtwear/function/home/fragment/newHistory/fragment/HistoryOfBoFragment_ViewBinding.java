/*
 * Binds HistoryOfBoFragment's fields to the widgets of its inflated layout, sends clicks on six
 * widgets to the fragment's click method, and undoes all of it in unbind. After the parent
 * constructor runs, each field is resolved by id. The left and right data images and the four
 * period buttons are then given debouncing listeners and kept in view fields. unbind, allowed
 * once, clears the fragment's fields, removes those listeners and ends with the parent's unbind.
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

public class HistoryOfBoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private HistoryOfBoFragment target;

  /**
   * One field per clickable widget, kept only so unbind can take its listener off again.
   */
  private View view1619;

  private View view1618;

  private View view1559;

  private View view1558;

  private View view1556;

  private View view1554;

  public HistoryOfBoFragment_ViewBinding(final HistoryOfBoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Any id missing from source, or a view of the wrong class, makes this lookup throw
    // IllegalStateException naming the quoted field, so the whole layout is checked at bind time.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.bo_show_date_time_tv, "field 'tvDate'", TextView.class);
    target.boClickDateTv = Utils.findRequiredViewAsType(source, R.id.bo_click_date_tv, "field 'boClickDateTv'", TextView.class);
    target.bo_average_tv = Utils.findRequiredViewAsType(source, R.id.bo_average_tv, "field 'bo_average_tv'", TextView.class);
    target.measureTv = Utils.findRequiredViewAsType(source, R.id.bo_measure_data_tv, "field 'measureTv'", TextView.class);
    target.boSelectHintTv = Utils.findRequiredViewAsType(source, R.id.history_bo_select_hint_tv, "field 'boSelectHintTv'", TextView.class);
    target.boLineChart = Utils.findRequiredViewAsType(source, R.id.history_bo_line_chart, "field 'boLineChart'", LineChart.class);
    target.boDataSourceRl = Utils.findRequiredViewAsType(source, R.id.bo_data_source_rl, "field 'boDataSourceRl'", RelativeLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.bo_max_tv = Utils.findRequiredViewAsType(source, R.id.bo_max_tv, "field 'bo_max_tv'", TextView.class);
    target.bo_min_tv = Utils.findRequiredViewAsType(source, R.id.bo_min_tv, "field 'bo_min_tv'", TextView.class);
    target.bo_max_img = Utils.findRequiredViewAsType(source, R.id.bo_max_img, "field 'bo_max_img'", ImageView.class);
    target.bo_min_img = Utils.findRequiredViewAsType(source, R.id.bo_min_img, "field 'bo_min_img'", ImageView.class);
    // networkHistoryLl, dateNetworkTv, arrow_network_up_img, networkDynamicLl and boRecyclerView
    // belong to the network_ group of ids. Here the arrow image is bound only as a field and gets
    // no click listener.
    target.networkHistoryLl = Utils.findRequiredViewAsType(source, R.id.network_history_ll, "field 'networkHistoryLl'", LinearLayout.class);
    target.dateNetworkTv = Utils.findRequiredViewAsType(source, R.id.date_network_tv, "field 'dateNetworkTv'", TextView.class);
    target.arrow_network_up_img = Utils.findRequiredViewAsType(source, R.id.arrow_network_up_img, "field 'arrow_network_up_img'", ImageView.class);
    target.networkDynamicLl = Utils.findRequiredViewAsType(source, R.id.network_dynamic_ll, "field 'networkDynamicLl'", LinearLayout.class);
    // boRecyclerView is bound to the id network_bo_recycler, not to a history_bo_ id.
    target.boRecyclerView = Utils.findRequiredViewAsType(source, R.id.network_bo_recycler, "field 'boRecyclerView'", RecyclerView.class);
    // findRequiredView skips the class check because the widget only has to accept a listener; the
    // quoted text names click for the error message.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view1619 = view;
    // A click that comes before the previous click's posted re-enable has run is dropped, so click
    // runs once per rapid double tap. Every listener passes the tapped view, and click
    // distinguishes them by id.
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
    // The day, week, month and year buttons all call the same click method with themselves as
    // argument.
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_day_rb, "method 'click'");
    view1559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_week_rb, "method 'click'");
    view1558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_month_rb, "method 'click'");
    view1556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_year_rb, "method 'click'");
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
    // Copying target to a local lets unbind keep clearing the fragment's fields after the
    // binding's own reference is gone.
    HistoryOfBoFragment target = this.target;
    // Throws on a second call, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's widget fields are null, and any use of them throws
    // NullPointerException.
    target.tvDate = null;
    target.boClickDateTv = null;
    target.bo_average_tv = null;
    target.measureTv = null;
    target.boSelectHintTv = null;
    target.boLineChart = null;
    target.boDataSourceRl = null;
    target.deviceNameTv = null;
    target.bo_max_tv = null;
    target.bo_min_tv = null;
    target.bo_max_img = null;
    target.bo_min_img = null;
    target.networkHistoryLl = null;
    target.dateNetworkTv = null;
    target.arrow_network_up_img = null;
    target.networkDynamicLl = null;
    target.boRecyclerView = null;

    // Taking each listener off stops late clicks from reaching the fragment; nulling the field
    // drops the binding's hold on the widget.
    view1619.setOnClickListener(null);
    view1619 = null;
    view1618.setOnClickListener(null);
    view1618 = null;
    view1559.setOnClickListener(null);
    view1559 = null;
    view1558.setOnClickListener(null);
    view1558 = null;
    view1556.setOnClickListener(null);
    view1556 = null;
    view1554.setOnClickListener(null);
    view1554 = null;

    // Parent cleanup comes last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
