/*
 * Connects the data fragment's layout to the fragment. The constructor looks up each required view
 * by id in source and stores sixteen of them straight into the fragment's fields. It attaches
 * debounced click listeners to five more views, and all of them forward to the fragment's single
 * onViewClicked method. Those five views are also kept in this object's own fields, because unbind
 * needs them later to detach their listeners. unbind nulls the fragment's fields and this object's
 * references, and works only once; a second call throws.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.history.HistoryBpDataView;
import com.lanremex.mtwear.view.history.HistoryDataView;
import com.lanremex.mtwear.view.history.HistoryHrBarView;

public class NewDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewDataFragment target;

  /**
   * Click-only views are kept here rather than in the fragment, since the fragment has no field
   * for them, yet unbind must still clear their listeners.
   */
  private View sportStepRlView;

  private View sleepRlView;

  private View heartRateRlView;

  private View bpRlView;

  private View historyTitleTvView;

  /**
   * A missing id or a view of the wrong class makes the Utils lookup throw, and the quoted text
   * names the field or method involved. The layout must therefore contain every id used here.
   */
  public NewDataFragment_ViewBinding(final NewDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view. The target fields are assigned
    // directly from this class, so they cannot be private in the fragment.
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
    target.hrContainerLl = Utils.findRequiredViewAsType(source, R.id.data_hr_container_ll, "field 'hrContainerLl'", LinearLayout.class);
    target.sleepContainerLl = Utils.findRequiredViewAsType(source, R.id.data_sleep_container_ll, "field 'sleepContainerLl'", LinearLayout.class);
    target.distanceDesTv = Utils.findRequiredViewAsType(source, R.id.data_distance_des_tv, "field 'distanceDesTv'", TextView.class);
    target.calorieDesTv = Utils.findRequiredViewAsType(source, R.id.data_calorie_des_tv, "field 'calorieDesTv'", TextView.class);
    target.activeLl = Utils.findRequiredViewAsType(source, R.id.data_active_ll, "field 'activeLl'", LinearLayout.class);
    target.distanceCalorieLl = Utils.findRequiredViewAsType(source, R.id.data_distance_calorie_ll, "field 'distanceCalorieLl'", LinearLayout.class);
    // The local variable view is reused for each clickable view, so it is copied into its own
    // field before being reassigned.
    view = Utils.findRequiredView(source, R.id.data_sport_step_rl, "method 'onViewClicked'");
    sportStepRlView = view;
    // The debouncing listener ignores rapid repeat clicks. All five views share onViewClicked,
    // which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sleep_rl, "method 'onViewClicked'");
    sleepRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_heart_rate_rl, "method 'onViewClicked'");
    heartRateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_bp_rl, "method 'onViewClicked'");
    bpRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_title_tv, "method 'onViewClicked'");
    historyTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewDataFragment target = this.target;
    // The field is read into a local and nulled first, which makes unbind one-shot: a second call
    // sees null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's references lets the view hierarchy be released even while the
    // fragment object is still referenced.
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
    target.hrContainerLl = null;
    target.sleepContainerLl = null;
    target.distanceDesTv = null;
    target.calorieDesTv = null;
    target.activeLl = null;
    target.distanceCalorieLl = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // anonymous listeners, which capture the fragment.
    sportStepRlView.setOnClickListener(null);
    sportStepRlView = null;
    sleepRlView.setOnClickListener(null);
    sleepRlView = null;
    heartRateRlView.setOnClickListener(null);
    heartRateRlView = null;
    bpRlView.setOnClickListener(null);
    bpRlView = null;
    historyTitleTvView.setOnClickListener(null);
    historyTitleTvView = null;
  }
}
