/*
 * Binds HeartRateTestActivity's title bar, test switch check box and start, end and repeat-cycle
 * text views, and routes clicks on four row views to its click method, as a Butter Knife Unbinder.
 * Views are looked up under the window decor view or a given root, so the layout must exist first.
 * unbind nulls the five fields and detaches the four listeners, and throws if called a second
 * time.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class HeartRateTestActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a repeated call.
   */
  private HeartRateTestActivity target;

  /**
   * The four View fields keep the clickable rows only so unbind can remove their listeners; the
   * activity itself has no fields for them.
   */
  private View view2131230944;

  private View view2131230947;

  private View view2131230949;

  private View view2131230948;

  /**
   * The decor view root requires setContentView to have run already.
   */
  public HeartRateTestActivity_ViewBinding(HeartRateTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateTestActivity_ViewBinding(final HeartRateTestActivity target, View source) {
    this.target = target;

    View view;
    // The field names here match the view id names one for one, and each lookup throws
    // IllegalStateException if its id is missing or of another type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_heart_test = Utils.findRequiredViewAsType(source, R.id.cb_heart_test, "field 'cb_heart_test'", CheckBox.class);
    target.tv_hearttest_start_time = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_start_time, "field 'tv_hearttest_start_time'", TextView.class);
    target.tv_hearttest_end_time = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_end_time, "field 'tv_hearttest_end_time'", TextView.class);
    target.tv_hearttest_repeat_cyc = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_repeat_cyc, "field 'tv_hearttest_repeat_cyc'", TextView.class);
    // The handler here is click rather than onClick, so the description string names click for
    // error messages.
    view = Utils.findRequiredView(source, R.id.rl_heart_test, "method 'click'");
    view2131230944 = view;
    // Every row forwards to the same click method, which must tell rows apart by v; the shared
    // debounce drops repeat clicks until its re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_start_time, "method 'click'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_end_time, "method 'click'");
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_repeat_cyc, "method 'click'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateTestActivity target = this.target;
    // Fails fast on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_heart_test = null;
    target.tv_hearttest_start_time = null;
    target.tv_hearttest_end_time = null;
    target.tv_hearttest_repeat_cyc = null;

    // Removing each listener releases the anonymous class that captured the activity.
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
  }
}
