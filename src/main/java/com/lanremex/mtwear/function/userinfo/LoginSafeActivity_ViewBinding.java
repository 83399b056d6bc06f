/*
 * Binds LoginSafeActivity's toolbar and attaches debounced click listeners to its password and
 * binding rows, which call onClick with the tapped view. unbind nulls the toolbar field, removes
 * both listeners, and throws if called a second time.
 */
package com.lanremex.mtwear.function.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginSafeActivity_ViewBinding implements Unbinder {
  private LoginSafeActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity holds no fields for these rows.
   */
  private View changePwdRlClick;
  private View bindRlClick;

  public LoginSafeActivity_ViewBinding(LoginSafeActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSafeActivity_ViewBinding(LoginSafeActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.login_safe_tb, "field 'mTopBar'", QMUITopBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.login_safe_change_pwd_rl, "method 'onClick'");
    changePwdRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_safe_bind_rl, "method 'onClick'");
    bindRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Detaching the listeners stops later taps from reaching the cleared activity.
    changePwdRlClick.setOnClickListener(null);
    changePwdRlClick = null;
    bindRlClick.setOnClickListener(null);
    bindRlClick = null;
  }
}
