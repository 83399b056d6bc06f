/*
 * Looks up ChangePwdActivity's top bar, its three password fields and its three visibility check
 * boxes in a view tree and stores them in the activity's fields. It also sends clicks on the
 * submit button to the activity's confirm method. The constructor must run before the activity
 * touches those fields, and unbind clears them again, so the activity must not use them after
 * unbinding.
 */
package com.lanremex.mtwear.function.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePwdActivity_ViewBinding implements Unbinder {

  /**
   * Holds the activity until unbind; null here marks the bindings as cleared, so a second unbind
   * throws.
   */
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can detach the submit button's click listener.
   */
  private View view7f0900b3;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so this constructor needs the content view to be
    // set already; each required lookup throws if its id is missing or has another type.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.change_pwd_tb, "field 'mTopBar'",
        QMUITopBarLayout.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_pwd_et,
        "field 'oldPwdEt'", EditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_pwd_et,
        "field 'newPwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_confirm_pwd_et,
        "field 'confirmPwdEt'", EditText.class);
    target.oldPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_visible_cb,
        "field 'oldPwdVisibleCb'", CheckBox.class);
    target.newPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_visible_cb,
        "field 'newPwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source,
        R.id.change_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_submit_btn, "method 'confirm'");
    view7f0900b3 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmPwdEt = null;
    target.oldPwdVisibleCb = null;
    target.newPwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;

    // Removing the listener drops the anonymous class's reference to the old target, so the button
    // no longer reaches the activity.
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
