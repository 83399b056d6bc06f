/*
 * Wires RegisterActivity's title, account and two password fields, visibility check boxes, labels,
 * divider views, agreement row, confirm button and delete image into the activity. The confirm
 * button and the account delete image both forward clicks to the activity's one onClick, so the
 * activity dispatches on the clicked view. The constructor binds 21 fields and two listeners, and
 * a single unbind call clears all of them.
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
import com.lanremex.mtwear.base.title.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the account delete image, which has a listener but no activity field.
   */
  private View view2131165221;

  /**
   * Holds the confirm button, which is also stored as confirmBtn.
   */
  private View view2131165222;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'titleLl'", LinearLayout.class);
    // The title bar is found by the id tb_title, and titleLl is found separately by
    // register_title.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.register_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.register_bg_img, "field 'bgImg'", ImageView.class);
    target.pwdLl = Utils.findRequiredViewAsType(source, R.id.register_pwd_ll, "field 'pwdLl'", LinearLayout.class);
    target.confirmPwdLl = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_ll, "field 'confirmPwdLl'", LinearLayout.class);
    target.confirmPwdTv = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_tv, "field 'confirmPwdTv'", TextView.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.register_pwd_tv, "field 'pwdTv'", TextView.class);
    // These two fields are plain Views, so no cast check is made. The lookup still throws if the
    // id is absent.
    target.confirm_pwd_v = Utils.findRequiredView(source, R.id.register_confirm_pwd_v, "field 'confirm_pwd_v'");
    target.pwd_v = Utils.findRequiredView(source, R.id.register_pwd_v, "field 'pwd_v'");
    // One lookup serves both the Button field and the click listener; castView throws if the view
    // is not a Button.
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.register_confirm_btn, "field 'confirmBtn'", Button.class);
    view2131165222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.welcomeLogoIv = Utils.findRequiredViewAsType(source, R.id.login_welcome_logo_iv, "field 'welcomeLogoIv'", ImageView.class);
    target.agreement_ll = Utils.findRequiredViewAsType(source, R.id.agreement_ll, "field 'agreement_ll'", LinearLayout.class);
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy_tv, "field 'userPrivacyTv'", TextView.class);
    target.privacyUserCb = Utils.findRequiredViewAsType(source, R.id.privacy_user_cb, "field 'privacyUserCb'", CheckBox.class);
    target.goLoginTv = Utils.findRequiredViewAsType(source, R.id.go_login_tv, "field 'goLoginTv'", TextView.class);
    // The account delete image shares onClick with the confirm button.
    view = Utils.findRequiredView(source, R.id.register_account_delete_img, "method 'onClick'");
    view2131165221 = view;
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
    // Once target is null, a repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.backImg = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.pwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;
    target.bgImg = null;
    target.pwdLl = null;
    target.confirmPwdLl = null;
    target.confirmPwdTv = null;
    target.pwdTv = null;
    target.confirm_pwd_v = null;
    target.pwd_v = null;
    target.confirmBtn = null;
    target.welcomeLogoIv = null;
    target.agreement_ll = null;
    target.userPrivacyTv = null;
    target.privacyUserCb = null;
    target.goLoginTv = null;

    // Each listener captures target, so it is removed as well as the field references being
    // dropped.
    view2131165222.setOnClickListener(null);
    view2131165222 = null;
    view2131165221.setOnClickListener(null);
    view2131165221 = null;
  }
}
