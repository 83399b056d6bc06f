/*
 * Wires HrAutoTestActivity's five @BindView fields and routes clicks on the start time, end time
 * and repeat cycle rows to its onViewClicked. Views are found from the window decor view or a
 * given root. Each row listener is a DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the fields, detaches the listeners and works only once.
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

/**
 * activity_hr_auto_test
 *
 */
public class HrAutoTestActivity_ViewBinding implements Unbinder {
    private HrAutoTestActivity target;

    /**
     * Row views kept so unbind can remove their listeners; these three fields hold the start time,
     * end time and repeat cycle rows in that order.
     */
    private View view7f0901fd;
    private View view7f0901f9;
    private View view7f0901fb;

    public HrAutoTestActivity_ViewBinding(HrAutoTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Listeners call onViewClicked on the captured constructor parameter, not the field, so they
     * keep reaching the activity until unbind removes them.
     */
    public HrAutoTestActivity_ViewBinding(HrAutoTestActivity target, View source) {
        this.target = target;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.hr_auto_test_tb, "field 'mTopBar'", QMUITopBarLayout.class);
        target.switchCb = Utils.findRequiredViewAsType(source, R.id.hr_auto_test_switch_cb, "field 'switchCb'", CheckBox.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.hr_auto_test_start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.hr_auto_test_end_time_tv, "field 'endTimeTv'", TextView.class);
        target.repeatCycTv = Utils.findRequiredViewAsType(source, R.id.hr_auto_test_repeat_cyc_tv, "field 'repeatCycTv'", TextView.class);
        // The "method 'onViewClicked'" text only labels the error thrown when the id is missing.
        view7f0901fd = Utils.findRequiredView(source, R.id.hr_auto_test_start_time_rl, "method 'onViewClicked'");
        view7f0901fd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f0901f9 = Utils.findRequiredView(source, R.id.hr_auto_test_end_time_rl, "method 'onViewClicked'");
        view7f0901f9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f0901fb = Utils.findRequiredView(source, R.id.hr_auto_test_repeat_cyc_rl, "method 'onViewClicked'");
        view7f0901fb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HrAutoTestActivity target = this.target;
        // Throws on a second call because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.switchCb = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.repeatCycTv = null;

        // Detaching the listeners drops their references to the activity held through the captured
        // target.
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
    }
}
