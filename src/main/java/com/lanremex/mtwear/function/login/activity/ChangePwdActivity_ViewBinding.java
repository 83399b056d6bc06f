/*
 * Wires ChangePwdActivity's title bar, three password fields, three visibility check boxes and
 * submit button into the activity. The constructor assigns each looked-up view to its field in
 * turn. It then sends submit clicks to the activity's confirm method, not onClick, through a
 * debounced listener. Unbind nulls the fields and removes that listener.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Holds the submit button only so unbind can remove its listener; the activity gets no field for
   * this button.
   */
  private View view2131165217;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming its description if the id is missing under
    // source. The typed variant also throws if the view is not of the given class, so a layout
    // mismatch fails at bind time rather than as a later null field.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.change_pwd_title, "field 'titleLl'", LinearLayout.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_pwd_et, "field 'oldPwdEt'", EditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.oldPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_visible_cb, "field 'oldPwdVisibleCb'", CheckBox.class);
    target.newPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_visible_cb, "field 'newPwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_submit_btn, "method 'confirm'");
    view2131165217 = view;
    // The debounced listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Once target is null, every later call throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.tb_title = null;
    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmPwdEt = null;
    target.oldPwdVisibleCb = null;
    target.newPwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;

    view2131165217.setOnClickListener(null);
    view2131165217 = null;
  }
}
