/*
 * Wires the DataFragment's layout to the fragment through ButterKnife: the constructor looks up
 * each view in the source hierarchy, stores it in a fragment field, and attaches a debouncing
 * click listener to five container views that all call onViewClicked. unbind reverses this by
 * nulling the fragment's fields and detaching those listeners. The base binding runs first on
 * construction and last on unbind, and unbind may run only once per instance.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.viewModule.history.HistoryBpDataView;
import com.lanremex.mtwear.viewModule.history.HistoryDataView;
import com.lanremex.mtwear.viewModule.history.HistoryHrBarView;

public class DataFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private DataFragment target;

  /**
   * The five click-only views have no field on the fragment, so they are kept here just so unbind
   * can remove their listeners.
   */
  private View sportStepRl;

  private View sleepRl;

  private View heartRateRl;

  private View bpRl;

  private View titleTv;

  public DataFragment_ViewBinding(final DataFragment target, View source) {
    // The base class binds its own views before this class binds the fragment's.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from source
    // or, for typed lookups, the view has another class, so a layout change fails at bind time
    // rather than as a later NullPointerException.
    target.rootLayout = Utils.findRequiredView(source, R.id.fragment_history_root_ll, "field 'rootLayout'");
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
    target.activeDateTv = Utils.findRequiredViewAsType(source, R.id.data_active_date_tv, "field 'activeDateTv'", TextView.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.data_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.data_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.dayAverStepTv = Utils.findRequiredViewAsType(source, R.id.data_day_aver_step_tv, "field 'dayAverStepTv'", TextView.class);
    target.bpContainerLl = Utils.findRequiredViewAsType(source, R.id.data_bp_container_ll, "field 'bpContainerLl'", LinearLayout.class);
    target.distanceDesTv = Utils.findRequiredViewAsType(source, R.id.data_distance_des_tv, "field 'distanceDesTv'", TextView.class);
    target.calorieDesTv = Utils.findRequiredViewAsType(source, R.id.data_calorie_des_tv, "field 'calorieDesTv'", TextView.class);
    target.activeLl = Utils.findRequiredViewAsType(source, R.id.data_active_ll, "field 'activeLl'", LinearLayout.class);
    target.distanceCalorieLl = Utils.findRequiredViewAsType(source, R.id.data_distance_calorie_ll, "field 'distanceCalorieLl'", LinearLayout.class);

    // All five views share onViewClicked, which must tell them apart by the clicked view's id; the
    // debouncing listener drops a click that arrives before the main thread re-enables clicks, so
    // a quick double tap on the sleep row calls the handler once.
    view = Utils.findRequiredView(source, R.id.data_sport_step_rl, "method 'onViewClicked'");
    sportStepRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sleep_rl, "method 'onViewClicked'");
    sleepRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_heart_rate_rl, "method 'onViewClicked'");
    heartRateRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_bp_rl, "method 'onViewClicked'");
    bpRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_title_tv, "method 'onViewClicked'");
    titleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;
    target.activeDateTv = null;
    target.totalStepTv = null;
    target.totalDistanceTv = null;
    target.dayAverStepTv = null;
    target.bpContainerLl = null;
    target.distanceDesTv = null;
    target.calorieDesTv = null;
    target.activeLl = null;
    target.distanceCalorieLl = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped; otherwise the views would keep the fragment reachable.
    sportStepRl.setOnClickListener(null);
    sportStepRl = null;
    sleepRl.setOnClickListener(null);
    sleepRl = null;
    heartRateRl.setOnClickListener(null);
    heartRateRl = null;
    bpRl.setOnClickListener(null);
    bpRl = null;
    titleTv.setOnClickListener(null);
    titleTv = null;

    // Base bindings are released after this class's, the reverse of the constructor's order.
    super.unbind();
  }
}
