/*
 * Looks up nine required views in PeriodDetailsActivity's layout and stores each in the activity's
 * matching field: a title bar, four day and cycle text views, three recycler lists and a delete
 * label. unbind nulls all of them. Only fields are bound here; the delete label gets no listener,
 * so any click handling is left to the activity.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class PeriodDetailsActivity_ViewBinding implements Unbinder {
  private PeriodDetailsActivity target;

  public PeriodDetailsActivity_ViewBinding(PeriodDetailsActivity target) {
    // Uses the decor view as the search root, which covers the whole window, including the title
    // bar.
    this(target, target.getWindow().getDecorView());
  }

  public PeriodDetailsActivity_ViewBinding(PeriodDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so a layout change fails at bind time rather than later.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.menstrualDaysTv = Utils.findRequiredViewAsType(source, R.id.menstrual_days_tv, "field 'menstrualDaysTv'", TextView.class);
    target.menstrualCycleTv = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_days_tv, "field 'menstrualCycleTv'", TextView.class);
    target.period_days_tv = Utils.findRequiredViewAsType(source, R.id.period_days_tv, "field 'period_days_tv'", TextView.class);
    target.cycle_days_tv = Utils.findRequiredViewAsType(source, R.id.cycle_days_tv, "field 'cycle_days_tv'", TextView.class);
    target.pain_recycler = Utils.findRequiredViewAsType(source, R.id.pain_recycler, "field 'pain_recycler'", RecyclerView.class);
    target.blood_recycler = Utils.findRequiredViewAsType(source, R.id.blood_recycler, "field 'blood_recycler'", RecyclerView.class);
    target.mood_recycler = Utils.findRequiredViewAsType(source, R.id.mood_recycler, "field 'mood_recycler'", RecyclerView.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PeriodDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.tb_title = null;
    target.menstrualDaysTv = null;
    target.menstrualCycleTv = null;
    target.period_days_tv = null;
    target.cycle_days_tv = null;
    target.pain_recycler = null;
    target.blood_recycler = null;
    target.mood_recycler = null;
    target.delete_tv = null;
  }
}
