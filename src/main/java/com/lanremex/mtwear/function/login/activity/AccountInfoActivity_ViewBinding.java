/*
 * Wires AccountInfoActivity's confirm button, account and password labels and two row layouts into
 * the activity through ButterKnife's Unbinder contract. The constructor finds each view under a
 * root view, stores it in the activity's fields and routes confirm clicks to the activity's
 * onClick. A single unbind call reverses this.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Holds the confirm button so unbind can detach its listener, which captures the activity.
   */
  private View view2131165213;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_info_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.account_info_confirm_btn, "field 'confirmBtn'", TextView.class);
    view2131165213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_info_account_tv, "field 'accountTv'", TextView.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.account_info_password_tv, "field 'passwordTv'", TextView.class);
    target.login_skip_ll = Utils.findRequiredViewAsType(source, R.id.login_skip_ll, "field 'login_skip_ll'", LinearLayout.class);
    target.code_error_ll = Utils.findRequiredViewAsType(source, R.id.code_error_ll, "field 'code_error_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBtn = null;
    target.accountTv = null;
    target.passwordTv = null;
    target.login_skip_ll = null;
    target.code_error_ll = null;

    view2131165213.setOnClickListener(null);
    view2131165213 = null;
  }
}
