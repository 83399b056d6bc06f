/*
 * Looks up ForgetPwdActivity's views from a root view and assigns them to its fields. Clicks on
 * the verify-code text, the submit button and the account-clear image all go to the activity's
 * single onClick, which tells them apart by view id. Each clickable view is also kept in a private
 * field, so unbind can remove its listener after clearing the activity's fields. A missing or
 * wrongly typed view makes the constructor throw.
 */
package com.lanremex.mtwear.function.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ForgetPwdActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind; that is what makes a second unbind throw.
   */
  private ForgetPwdActivity target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view7f0904f9;

  private View view7f090094;

  private View view7f09019a;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The decor view is the default root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tb, "field 'mTopBar'",
        QMUITopBarLayout.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_account_et,
        "field 'accountEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTv' and method 'onClick'");
    // The same view serves as the verifyTv field and as a click source; castView checks that it
    // really is a TextView.
    target.verifyTv = Utils.castView(view, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    view7f0904f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_new_pwd_et, "field 'pwdEt'",
        EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_pwd_et,
        "field 'confirmPwdEt'", EditText.class);
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.forget_pwd_visible_cb,
        "field 'pwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source,
        R.id.forget_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account-clear image has a listener but no activity field, so this binding class holds
    // its only reference.
    view = Utils.findRequiredView(source, R.id.forget_pwd_account_delete_img, "method 'onClick'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    ForgetPwdActivity target = this.target;
    // The target is taken into a local and cleared first, so the checks below and any repeat call
    // see the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.accountEt = null;
    target.codeEt = null;
    target.verifyTv = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.pwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;
    target.btnSubmit = null;

    // Listeners are removed after the activity's fields are cleared; this drops the anonymous
    // listeners' hold on the old activity.
    view7f0904f9.setOnClickListener(null);
    view7f0904f9 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
  }
}
