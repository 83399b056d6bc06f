/*
 * Wires PeriodHealthCloudActivity to its calendar screen. Twenty-two required views are copied
 * into the activity's fields. The last_date_iv, next_date_iv, period_history_ll and cycle_set_ll
 * views get debounced click listeners that all forward to the single target.onClick. The binding
 * keeps its own handles to those four views because the activity has no fields for them, and
 * unbind needs them to detach the listeners. unbind may run only once; it clears the fields first,
 * then the listeners.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class PeriodHealthCloudActivity_ViewBinding implements Unbinder {
  private PeriodHealthCloudActivity target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this view.
   */
  private View lastDateIv;
  private View nextDateIv;
  private View periodHistoryLl;
  private View cycleSetLl;

  public PeriodHealthCloudActivity_ViewBinding(PeriodHealthCloudActivity target) {
    // Delegates with the decor view as root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; each listener therefore keeps
   * the activity reachable until unbind detaches it.
   */
  public PeriodHealthCloudActivity_ViewBinding(final PeriodHealthCloudActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch slot for each click view before that view is stored in its own field.
    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_month_text, "field 'dateText'", TextView.class);
    target.periodIsStartTv = Utils.findRequiredViewAsType(source, R.id.period_is_start_tv, "field 'periodIsStartTv'", TextView.class);
    target.periodCb = Utils.findRequiredViewAsType(source, R.id.period_cb, "field 'periodCb'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_recycler, "field 'recyclerView'", RecyclerView.class);
    target.periodOpenRl = Utils.findRequiredViewAsType(source, R.id.period_open_rl, "field 'periodOpenRl'", RelativeLayout.class);
    target.selectStatusLl = Utils.findRequiredViewAsType(source, R.id.select_status_ll, "field 'selectStatusLl'", LinearLayout.class);
    // The pain, blood and mood groups are each bound together with their three level buttons; all
    // twelve are required, so removing any one of them from the layout makes this constructor
    // fail.
    target.pain_rg = Utils.findRequiredViewAsType(source, R.id.pain_rg, "field 'pain_rg'", RadioGroup.class);
    target.pain_level_1 = Utils.findRequiredViewAsType(source, R.id.pain_level_1, "field 'pain_level_1'", RadioButton.class);
    target.pain_level_2 = Utils.findRequiredViewAsType(source, R.id.pain_level_2, "field 'pain_level_2'", RadioButton.class);
    target.pain_level_3 = Utils.findRequiredViewAsType(source, R.id.pain_level_3, "field 'pain_level_3'", RadioButton.class);
    target.blood_rg = Utils.findRequiredViewAsType(source, R.id.blood_rg, "field 'blood_rg'", RadioGroup.class);
    target.blood_level_1 = Utils.findRequiredViewAsType(source, R.id.blood_level_1, "field 'blood_level_1'", RadioButton.class);
    target.blood_level_2 = Utils.findRequiredViewAsType(source, R.id.blood_level_2, "field 'blood_level_2'", RadioButton.class);
    target.blood_level_3 = Utils.findRequiredViewAsType(source, R.id.blood_level_3, "field 'blood_level_3'", RadioButton.class);
    target.mood_rg = Utils.findRequiredViewAsType(source, R.id.mood_rg, "field 'mood_rg'", RadioGroup.class);
    target.mood_level_1 = Utils.findRequiredViewAsType(source, R.id.mood_level_1, "field 'mood_level_1'", RadioButton.class);
    target.mood_level_2 = Utils.findRequiredViewAsType(source, R.id.mood_level_2, "field 'mood_level_2'", RadioButton.class);
    target.mood_level_3 = Utils.findRequiredViewAsType(source, R.id.mood_level_3, "field 'mood_level_3'", RadioButton.class);
    target.menstrual_days_tv = Utils.findRequiredViewAsType(source, R.id.menstrual_days_tv, "field 'menstrual_days_tv'", TextView.class);
    target.period_type_tv = Utils.findRequiredViewAsType(source, R.id.period_type_tv, "field 'period_type_tv'", TextView.class);
    target.menstrual_img = Utils.findRequiredViewAsType(source, R.id.menstrual_img, "field 'menstrual_img'", ImageView.class);
    // The description says method 'onClick' because only a listener, not a field, depends on this
    // view; a missing id still throws here.
    view = Utils.findRequiredView(source, R.id.last_date_iv, "method 'onClick'");
    lastDateIv = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap calls onClick once. doClick then hands the tapped view to the
    // activity, which must tell the four sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date_iv, "method 'onClick'");
    nextDateIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_history_ll, "method 'onClick'");
    periodHistoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_set_ll, "method 'onClick'");
    cycleSetLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodHealthCloudActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws instead
    // of silently clearing a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.dateText = null;
    target.periodIsStartTv = null;
    target.periodCb = null;
    target.recyclerView = null;
    target.periodOpenRl = null;
    target.selectStatusLl = null;
    target.pain_rg = null;
    target.pain_level_1 = null;
    target.pain_level_2 = null;
    target.pain_level_3 = null;
    target.blood_rg = null;
    target.blood_level_1 = null;
    target.blood_level_2 = null;
    target.blood_level_3 = null;
    target.mood_rg = null;
    target.mood_level_1 = null;
    target.mood_level_2 = null;
    target.mood_level_3 = null;
    target.menstrual_days_tv = null;
    target.period_type_tv = null;
    target.menstrual_img = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so these
    // views no longer reference it after unbind.
    lastDateIv.setOnClickListener(null);
    lastDateIv = null;
    nextDateIv.setOnClickListener(null);
    nextDateIv = null;
    periodHistoryLl.setOnClickListener(null);
    periodHistoryLl = null;
    cycleSetLl.setOnClickListener(null);
    cycleSetLl = null;
  }
}
