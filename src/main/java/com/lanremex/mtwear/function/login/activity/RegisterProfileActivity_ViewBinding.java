/*
 * Finds register_profile_vp in the activity's window and assigns it to the activity's viewPager
 * field, then clears that field on unbind. A second unbind throws IllegalStateException, because
 * the first call nulls target.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class RegisterProfileActivity_ViewBinding implements Unbinder {
  private RegisterProfileActivity target;

  public RegisterProfileActivity_ViewBinding(RegisterProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterProfileActivity_ViewBinding(RegisterProfileActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.register_profile_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RegisterProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
