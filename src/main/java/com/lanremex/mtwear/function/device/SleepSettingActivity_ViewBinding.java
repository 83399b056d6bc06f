/*
 * Connects SleepSettingActivity to its layout: the constructor looks up the top bar, switch and
 * two time labels inside a source view, assigns them to the activity's fields, and routes clicks
 * on the two time rows to the activity's onClick. unbind undoes all of this and may be called only
 * once.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SleepSettingActivity_ViewBinding implements Unbinder {
  private SleepSettingActivity target;

  private View view7f0903c3;

  private View view7f0903c1;

  public SleepSettingActivity_ViewBinding(SleepSettingActivity target) {
    // Uses the window's decor view as the source, so the lookups succeed only once the activity's
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public SleepSettingActivity_ViewBinding(final SleepSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.sleep_setting_tb, "field 'mTopBar'", QMUITopBarLayout.class);
    target.switchCb = Utils.findRequiredViewAsType(source, R.id.sleep_setting_switch, "field 'switchCb'", CheckBox.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_setting_start_time, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_setting_end_time, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_setting_start_rl, "method 'onClick'");
    view7f0903c3 = view;
    // DebouncingOnClickListener ignores clicks arriving right after another, so a rapid double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_setting_end_rl, "method 'onClick'");
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepSettingActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.switchCb = null;
    target.startTimeTv = null;
    target.endTimeTv = null;

    // Detaching the listeners drops the references to the activity that they hold.
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
  }
}
