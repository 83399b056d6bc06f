/*
 * Connects RegisterActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds eleven views by id and assigns them to the activity's fields. It also hooks
 * three views so that their clicks reach the activity's onClick(View), and it keeps those three
 * here so their listeners can be removed later. unbind() may be called only once; it nulls every
 * assigned field, detaches the listeners and forgets the views.
 */
package com.lanremex.mtwear.function.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View verifyTvView;

  private View confirmBtnView;

  private View accountDeleteImgView;

  /**
   * With no root given, the activity's decor view is searched, so every id below must be in its
   * current content.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent or
    // the view is not the expected class, so a layout mismatch shows up as soon as the binding is
    // created.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.register_tb, "field 'mTopBar'", QMUITopBarLayout.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.register_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    View view;
    // verifyTv is needed both as a field and as a click source, so it is looked up once and the
    // same view serves both.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTv' and method 'onClick'");
    target.verifyTv = Utils.castView(view, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    verifyTvView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled on the main thread, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdLl = Utils.findRequiredViewAsType(source, R.id.register_pwd_ll, "field 'pwdLl'", LinearLayout.class);
    target.confirmPwdLl = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_ll, "field 'confirmPwdLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.register_confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete image has no field in the activity, so it is kept only here so that unbind() can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.register_account_delete_img, "method 'onClick'");
    accountDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared before any other work, so a second unbind() fails fast instead of
    // running on an activity whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.codeEt = null;
    target.pwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;
    target.verifyTv = null;
    target.pwdLl = null;
    target.confirmPwdLl = null;
    target.confirmBtn = null;

    // The listeners hold the activity, so removing them keeps the views from keeping it alive
    // after unbinding.
    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    accountDeleteImgView.setOnClickListener(null);
    accountDeleteImgView = null;
  }
}
