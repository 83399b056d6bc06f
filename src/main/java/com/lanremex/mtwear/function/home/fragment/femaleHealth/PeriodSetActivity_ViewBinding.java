/*
 * Binds PeriodSetActivity's settings form. A title bar, three value text views, a check box, the
 * last_menstrual_ll row and a confirm button become activity fields. Four views get debounced
 * listeners forwarding to target.onClick: that row, the confirm button, and the
 * menstrual_set_cycle_ll and menstrual_period_days_ll rows. The row and the button are both fields
 * and click sources, so the binding keeps a second reference to each, which it uses to remove the
 * listener after the activity's field is cleared.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class PeriodSetActivity_ViewBinding implements Unbinder {
  private PeriodSetActivity target;

  /**
   * Kept separate from target.lastMenstrualLl because unbind nulls the activity field before it
   * detaches the listener.
   */
  private View lastMenstrualLlView;
  private View confirmButtonView;
  private View menstrualSetCycleLl;
  private View menstrualPeriodDaysLl;

  public PeriodSetActivity_ViewBinding(PeriodSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodSetActivity_ViewBinding(final PeriodSetActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView fetches the untyped view first, so the same instance can be both cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.last_menstrual_ll, "field 'lastMenstrualLl' and method 'onClick'");
    // castView throws if the view found is not a LinearLayout, naming the field in the message.
    target.lastMenstrualLl = Utils.castView(view, R.id.last_menstrual_ll, "field 'lastMenstrualLl'", LinearLayout.class);
    lastMenstrualLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lastMenstrualSetTv = Utils.findRequiredViewAsType(source, R.id.last_menstrual_set_tv, "field 'lastMenstrualSetTv'", TextView.class);
    target.menstrualSetTv = Utils.findRequiredViewAsType(source, R.id.menstrual_set_tv, "field 'menstrualSetTv'", TextView.class);
    target.menstrualDaysSetTv = Utils.findRequiredViewAsType(source, R.id.menstrual_period_days_set_tv, "field 'menstrualDaysSetTv'", TextView.class);
    target.cbMenstrual = Utils.findRequiredViewAsType(source, R.id.cb_menstrual, "field 'cbMenstrual'", CheckBox.class);
    // The confirm button follows the same pattern and is bound as a TextView.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_button, "field 'confirmBtn'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two rows have no activity field; the binding's handle is the only record of them.
    view = Utils.findRequiredView(source, R.id.menstrual_set_cycle_ll, "method 'onClick'");
    menstrualSetCycleLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menstrual_period_days_ll, "method 'onClick'");
    menstrualPeriodDaysLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodSetActivity target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.lastMenstrualLl = null;
    target.lastMenstrualSetTv = null;
    target.menstrualSetTv = null;
    target.menstrualDaysSetTv = null;
    target.cbMenstrual = null;
    target.confirmBtn = null;

    // Runs after the fields are cleared, which is why the click views use the binding's own
    // references.
    lastMenstrualLlView.setOnClickListener(null);
    lastMenstrualLlView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    menstrualSetCycleLl.setOnClickListener(null);
    menstrualSetCycleLl = null;
    menstrualPeriodDaysLl.setOnClickListener(null);
    menstrualPeriodDaysLl = null;
  }
}
