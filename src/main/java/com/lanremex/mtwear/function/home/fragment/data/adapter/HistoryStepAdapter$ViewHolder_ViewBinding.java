/*
 * Binds a step-row holder's fields to its layout: the constructor finds the count, time and
 * distance/calorie text views in the row and stores them on the holder, and unbind nulls them.
 * Each binding can be unbound once; a second call throws.
 */
package com.lanremex.mtwear.function.home.fragment.data.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class HistoryStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryStepAdapter.ViewHolder target;

  public HistoryStepAdapter$ViewHolder_ViewBinding(HistoryStepAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not a TextView.
    target.stepCountTv = Utils.findRequiredViewAsType(source, R.id.step_hour_count_tv, "field 'stepCountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.step_hour_time_tv, "field 'timeTv'", TextView.class);
    target.distanceCalorieTv = Utils.findRequiredViewAsType(source, R.id.step_hour_distance_calorie_tv, "field 'distanceCalorieTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryStepAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fail on a second unbind.
    this.target = null;

    target.stepCountTv = null;
    target.timeTv = null;
    target.distanceCalorieTv = null;
  }
}
