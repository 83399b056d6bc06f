/*
 * Binds the gender fragment's next button, two gender check boxes, back text, and three
 * CalendarCheckView views for year, month and day onto the fragment's fields, on top of
 * BaseFragment_ViewBinding. The superclass constructor runs before these lookups. unbind clears
 * these fields before calling super.unbind(), so teardown runs subclass first. No click listeners
 * are attached here.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.CalendarCheckView;

public class GenderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GenderFragment target;

  /**
   * There is no window-based constructor, so the caller supplies the fragment's root view as
   * source. Each lookup throws if its id is missing or the view is not the requested type.
   */
  public GenderFragment_ViewBinding(GenderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.manRb = Utils.findRequiredViewAsType(source, R.id.man_rb, "field 'manRb'", CheckBox.class);
    target.womanRb = Utils.findRequiredViewAsType(source, R.id.woman_rb, "field 'womanRb'", CheckBox.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.date_year_view = Utils.findRequiredViewAsType(source, R.id.date_year_view, "field 'date_year_view'", CalendarCheckView.class);
    target.date_month_view = Utils.findRequiredViewAsType(source, R.id.date_month_view, "field 'date_month_view'", CalendarCheckView.class);
    target.date_day_view = Utils.findRequiredViewAsType(source, R.id.date_day_view, "field 'date_day_view'", CalendarCheckView.class);
  }

  @Override
  public void unbind() {
    GenderFragment target = this.target;
    // The guard is checked before super.unbind(), so a repeated call fails here with
    // IllegalStateException and never reaches the superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.manRb = null;
    target.womanRb = null;
    target.backTv = null;
    target.date_year_view = null;
    target.date_month_view = null;
    target.date_day_view = null;

    super.unbind();
  }
}
