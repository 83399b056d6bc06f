/*
 * Wires LoginActivity's input fields, check boxes, images and nine clickable views into the
 * activity. Every click listener, whether on the login button, skip row, forget-password or
 * register text, register button, account delete image or one of three third-party images,
 * forwards to the one onClick method. The activity therefore dispatches on the clicked view. The
 * constructor fills the fields and listeners, and unbind reverses both exactly once.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These nine fields each hold one view that gets a listener. Each is set where its listener is
   * attached and is cleared in unbind.
   */
  private View view2131165224;

  private View view2131165227;

  private View view2131165229;

  private View view2131165230;

  private View view2131165226;

  private View view2131165236;

  private View view2131165235;

  private View view2131165231;

  private View view2131165228;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'pwdEt'", EditText.class);
    // The login button is both a field and a click source, so one lookup feeds both castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131165231 = view;
    // The debounced listener drops a click that arrives before the previous one's re-enable has
    // run on the main thread. This keeps a double tap from triggering login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.login_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    target.privacyUserCb = Utils.findRequiredViewAsType(source, R.id.privacy_user_cb, "field 'privacyUserCb'", CheckBox.class);
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy_tv, "field 'userPrivacyTv'", TextView.class);
    // The skip row is cast to LinearLayout for the skipll field and also receives clicks.
    view = Utils.findRequiredView(source, R.id.login_skip_ll, "field 'skipll' and method 'onClick'");
    target.skipll = Utils.castView(view, R.id.login_skip_ll, "field 'skipll'", LinearLayout.class);
    view2131165235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.login_bg_img, "field 'bgImg'", ImageView.class);
    target.welcomeLogoIv = Utils.findRequiredViewAsType(source, R.id.login_welcome_logo_iv, "field 'welcomeLogoIv'", ImageView.class);
    // The forget-password text and the views after it have listeners only, with no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.login_forget_password_tv, "method 'onClick'");
    view2131165227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onClick'");
    view2131165230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    view2131165228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_delete_img, "method 'onClick'");
    view2131165224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three third-party images are bound the same way, each to onClick with no field.
    view = Utils.findRequiredView(source, R.id.login_third_wechat_img, "method 'onClick'");
    view2131165236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_qq_img, "method 'onClick'");
    view2131165226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_email_img, "method 'onClick'");
    view2131165229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.loginBtn = null;
    target.pwdVisibleCb = null;
    target.privacyUserCb = null;
    target.userPrivacyTv = null;
    target.skipll = null;
    target.bgImg = null;
    target.welcomeLogoIv = null;

    // Each pair first removes the listener, which captures target, and then drops the view
    // reference. The order of the nine pairs does not matter.
    view2131165231.setOnClickListener(null);
    view2131165231 = null;
    view2131165235.setOnClickListener(null);
    view2131165235 = null;
    view2131165227.setOnClickListener(null);
    view2131165227 = null;
    view2131165230.setOnClickListener(null);
    view2131165230 = null;
    view2131165228.setOnClickListener(null);
    view2131165228 = null;
    view2131165224.setOnClickListener(null);
    view2131165224 = null;
    view2131165236.setOnClickListener(null);
    view2131165236 = null;
    view2131165226.setOnClickListener(null);
    view2131165226 = null;
    view2131165229.setOnClickListener(null);
    view2131165229 = null;
  }
}
