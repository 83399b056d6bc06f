/*
 * Binds the sport-settings screen's title bar and keep-screen-on check box into the activity by
 * id; unbind nulls both fields once, and a second unbind throws.
 */
package com.lanremex.mtwear.function.sport;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class SportSettingActivity_ViewBinding implements Unbinder {
  private SportSettingActivity target;

  public SportSettingActivity_ViewBinding(SportSettingActivity target) {
    // The lookup root is the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SportSettingActivity_ViewBinding(SportSettingActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.keepScreenOnCb = Utils.findRequiredViewAsType(source, R.id.sport_setting_screen_on_cb, "field 'keepScreenOnCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SportSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.keepScreenOnCb = null;
  }
}
