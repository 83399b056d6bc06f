/*
 * Binds EventReminderSettingActivity's title bar, time list, repeat and type text views and
 * add-time image into its fields, and sends clicks on three views to its onClick, as a Butter
 * Knife Unbinder. The one-argument constructor searches the activity window's decor view, so the
 * content view must be set before binding. unbind reverses the constructor: it nulls the
 * activity's view fields and removes the three listeners, and it may run only once per binding.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class EventReminderSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null value here means the binding was already cleared.
   */
  private EventReminderSettingActivity target;

  /**
   * Each such field keeps a clicked view only so unbind can later detach the listener set on it.
   */
  private View view2131231059;

  private View view2131231142;

  private View view2131231129;

  public EventReminderSettingActivity_ViewBinding(EventReminderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventReminderSettingActivity_ViewBinding(final EventReminderSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field text, if the id is
    // missing under source or the view is another type, so a layout lacking any of these views
    // fails during binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.reminder_setting_time_recycler, "field 'timeRecycler'", RecyclerView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.reminder_setting_repeat_tv, "field 'repeatTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.reminder_setting_type_tv, "field 'typeTv'", TextView.class);
    // This view is both the add_time_img field and a click source, so it is found once as a plain
    // View and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.reminder_setting_add_time_img, "field 'add_time_img' and method 'onClick'");
    target.add_time_img = Utils.castView(view, R.id.reminder_setting_add_time_img, "field 'add_time_img'", ImageView.class);
    view2131231059 = view;
    // All three listeners call the same onClick, so the activity must tell the views apart through
    // v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_setting_type_rl, "method 'onClick'");
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_setting_repeat_rl, "method 'onClick'");
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EventReminderSettingActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.timeRecycler = null;
    target.repeatTv = null;
    target.typeTv = null;
    target.add_time_img = null;

    // Clearing each listener drops the anonymous class, which captures the final target, so a view
    // that outlives the activity does not keep it reachable.
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
  }
}
