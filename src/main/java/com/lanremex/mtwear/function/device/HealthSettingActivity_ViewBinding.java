/*
 * Binds HealthSettingActivity's heart rate, sedentary and sleep sections, with their switch check
 * boxes, time and cycle text views, section containers and status icons, into the activity's
 * fields, and sends clicks on nine row views to its onClick. Lookups run against the window decor
 * view or a given root, so the layout must already be inflated. Every field and listener set in
 * the constructor is cleared again in unbind, which can succeed only once; afterwards the
 * activity's bound view fields are null.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class HealthSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the flag that stops unbind from
     * running twice.
     */
    private HealthSettingActivity target;

    /**
     * The nine View fields hold the clickable rows, which get no field in the activity; they exist
     * only so unbind can detach each listener.
     */
    private View view2131231026;

    private View view2131231030;

    private View view2131231028;

    private View view2131231102;

    private View view2131231104;

    private View view2131231100;

    private View view2131231098;

    private View view2131231144;

    private View view2131231142;

    /**
     * Uses the decor view as root, so it must be called after setContentView, or every required
     * lookup fails.
     */
    public HealthSettingActivity_ViewBinding(HealthSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public HealthSettingActivity_ViewBinding(final HealthSettingActivity target,
                                             View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // absent or of the wrong class, so binding fails at once rather than leaving a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.hrSwitchCb = Utils.findRequiredViewAsType(source, R.id.health_setting_hr_switch_cb, "field 'hrSwitchCb'", CheckBox.class);
        target.hrStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_hr_start_time_tv, "field 'hrStartTimeTv'", TextView.class);
        target.hrEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_hr_end_time_tv, "field 'hrEndTimeTv'", TextView.class);
        target.hrCycleTv = Utils.findRequiredViewAsType(source, R.id.health_setting_hr_cycle_tv, "field 'hrCycleTv'", TextView.class);
        // The section containers are bound as LinearLayout; changing their type in the layout
        // without changing these fields makes the cast fail here.
        target.sedentarySettingLl = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_setting_ll, "field 'sedentarySettingLl'", LinearLayout.class);
        target.sedentarySwitchCb = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_switch_cb, "field 'sedentarySwitchCb'", CheckBox.class);
        target.sedentaryTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_time_tv, "field 'sedentaryTimeTv'", TextView.class);
        target.sedentaryStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_start_time_tv, "field 'sedentaryStartTimeTv'", TextView.class);
        target.sedentaryEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_end_time_tv, "field 'sedentaryEndTimeTv'", TextView.class);
        target.sedentaryCycleTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_cycle_tv, "field 'sedentaryCycleTv'", TextView.class);
        target.dndCb = Utils.findRequiredViewAsType(source, R.id.health_setting_sedentary_dnd_cb, "field 'dndCb'", CheckBox.class);
        target.sleepSettingLl = Utils.findRequiredViewAsType(source, R.id.health_setting_sleep_setting_ll, "field 'sleepSettingLl'", LinearLayout.class);
        target.sleepSwitchCb = Utils.findRequiredViewAsType(source, R.id.health_setting_sleep_switch_cb, "field 'sleepSwitchCb'", CheckBox.class);
        target.sleepStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sleep_start_time_tv, "field 'sleepStartTimeTv'", TextView.class);
        target.sleepEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_setting_sleep_end_time_tv, "field 'sleepEndTimeTv'", TextView.class);
        // The icon ids from here on lack the health_setting prefix, and the lookup returns the
        // first view with a matching id under source, so these ids must not repeat elsewhere in
        // that tree.
        target.hr_switch_iv = Utils.findRequiredViewAsType(source, R.id.hr_switch_iv, "field 'hr_switch_iv'", ImageView.class);
        target.hr_start_time_iv = Utils.findRequiredViewAsType(source, R.id.hr_start_time_iv, "field 'hr_start_time_iv'", ImageView.class);
        target.repeat_cyc_iv = Utils.findRequiredViewAsType(source, R.id.repeat_cyc_iv, "field 'repeat_cyc_iv'", ImageView.class);
        target.sedentary_switch_iv = Utils.findRequiredViewAsType(source, R.id.sedentary_switch_iv, "field 'sedentary_switch_iv'", ImageView.class);
        target.sedentary_time_iv = Utils.findRequiredViewAsType(source, R.id.sedentary_time_iv, "field 'sedentary_time_iv'", ImageView.class);
        target.sedentary_start_time_iv = Utils.findRequiredViewAsType(source, R.id.sedentary_start_time_iv, "field 'sedentary_start_time_iv'", ImageView.class);
        target.sedentary_cycle_iv = Utils.findRequiredViewAsType(source, R.id.sedentary_cycle_iv, "field 'sedentary_cycle_iv'", ImageView.class);
        target.setting_dnd_iv = Utils.findRequiredViewAsType(source, R.id.setting_dnd_iv, "field 'setting_dnd_iv'", ImageView.class);
        target.setting_sleep_switch_iv = Utils.findRequiredViewAsType(source, R.id.setting_sleep_switch_iv, "field 'setting_sleep_switch_iv'", ImageView.class);
        target.sleep_start_time_iv = Utils.findRequiredViewAsType(source, R.id.sleep_start_time_iv, "field 'sleep_start_time_iv'", ImageView.class);
        // Rows are looked up with findRequiredView and no cast, since only setOnClickListener is
        // needed; the description names the handler so a missing row reports which method it was
        // bound for.
        view = Utils.findRequiredView(source, R.id.health_setting_hr_start_time_rl, "method 'onClick'");
        view2131231026 = view;
        // Butter Knife's debouncing listener keeps its enabled flag in shared static state, so
        // after one click on any bound row, further clicks are dropped until the queued re-enable
        // runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like every row here, the end time row forwards to the same onClick, which has to branch
        // on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.health_setting_hr_end_time_rl, "method 'onClick'");
        view2131231030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cycle row for the heart rate section, paired with the hrCycleTv text view bound above.
        view = Utils.findRequiredView(source, R.id.health_setting_hr_cycle_rl, "method 'onClick'");
        view2131231028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four sedentary rows follow in layout order: time, start, end, cycle.
        view = Utils.findRequiredView(source, R.id.health_setting_sedentary_time_rl, "method 'onClick'");
        view2131231102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_setting_sedentary_start_time_rl, "method 'onClick'");
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_setting_sedentary_end_time_rl, "method 'onClick'");
        view2131231100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_setting_sedentary_cycle_rl, "method 'onClick'");
        view2131231098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last two listeners cover the sleep start and end rows; no sleep cycle row is bound.
        view = Utils.findRequiredView(source, R.id.health_setting_sleep_start_time_rl, "method 'onClick'");
        view2131231144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_setting_sleep_end_time_rl, "method 'onClick'");
        view2131231142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local so the field can be nulled first, making a repeated call fail
        // fast while the rest of the method still works on the activity.
        HealthSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once nulled, any code in the activity that reads these fields after unbind gets a
        // NullPointerException instead of a stale view.
        target.titleBar = null;
        target.hrSwitchCb = null;
        target.hrStartTimeTv = null;
        target.hrEndTimeTv = null;
        target.hrCycleTv = null;
        target.sedentarySettingLl = null;
        target.sedentarySwitchCb = null;
        target.sedentaryTimeTv = null;
        target.sedentaryStartTimeTv = null;
        target.sedentaryEndTimeTv = null;
        target.sedentaryCycleTv = null;
        target.dndCb = null;
        target.sleepSettingLl = null;
        target.sleepSwitchCb = null;
        target.sleepStartTimeTv = null;
        target.sleepEndTimeTv = null;
        // The status icons are cleared too, since every field set in the constructor is cleared
        // here.
        target.hr_switch_iv = null;
        target.hr_start_time_iv = null;
        target.repeat_cyc_iv = null;
        target.sedentary_switch_iv = null;
        target.sedentary_time_iv = null;
        target.sedentary_start_time_iv = null;
        target.sedentary_cycle_iv = null;
        target.setting_dnd_iv = null;
        target.setting_sleep_switch_iv = null;
        target.sleep_start_time_iv = null;

        // Each row's listener is removed before its field is nulled; the reverse order would lose
        // the reference needed to detach it.
        view2131231026.setOnClickListener(null);
        view2131231026 = null;
        view2131231030.setOnClickListener(null);
        view2131231030 = null;
        view2131231028.setOnClickListener(null);
        view2131231028 = null;
        view2131231102.setOnClickListener(null);
        view2131231102 = null;
        view2131231104.setOnClickListener(null);
        view2131231104 = null;
        view2131231100.setOnClickListener(null);
        view2131231100 = null;
        view2131231098.setOnClickListener(null);
        view2131231098 = null;
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
        view2131231142.setOnClickListener(null);
        view2131231142 = null;
    }
}
