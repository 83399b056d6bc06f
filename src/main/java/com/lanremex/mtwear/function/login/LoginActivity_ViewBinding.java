/*
 * Wires LoginActivity's views and clicks for ButterKnife. The constructor looks up each view by id
 * under a root view, stores four of them in the activity's fields, and routes clicks on six views
 * to the activity's single onClick(View), which tells them apart by id. The views that carry
 * listeners are also kept here so that unbind() can detach them. unbind() may run only once: it
 * clears the activity's fields and listeners, then drops its own references.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View skipTvView;

  private View loginBtnView;

  private View forgetPasswordTvView;

  private View registerAccountTvView;

  private View accountDeleteImgView;

  private View googleLoginImgView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's current content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type. A layout change therefore fails here at bind time
    // rather than later as a null field.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'pwdEt'", EditText.class);
    View view;
    // skipTv is both a field and a click source, so the view is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.login_skip_tv, "field 'skipTv' and method 'onClick'");
    target.skipTv = Utils.castView(view, R.id.login_skip_tv, "field 'skipTv'", TextView.class);
    skipTvView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the main thread
    // has handled the first one. It passes the clicked view on unchanged, so onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.login_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    // The login button and the views after it are bound only for clicks, and the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password_tv, "method 'onClick'");
    forgetPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_account_tv, "method 'onClick'");
    registerAccountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_delete_img, "method 'onClick'");
    accountDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_login_img, "method 'onClick'");
    googleLoginImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field first makes a second call throw instead of clearing
    // everything twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.pwdEt = null;
    target.skipTv = null;
    target.pwdVisibleCb = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    skipTvView.setOnClickListener(null);
    skipTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    registerAccountTvView.setOnClickListener(null);
    registerAccountTvView = null;
    accountDeleteImgView.setOnClickListener(null);
    accountDeleteImgView = null;
    googleLoginImgView.setOnClickListener(null);
    googleLoginImgView = null;
  }
}
