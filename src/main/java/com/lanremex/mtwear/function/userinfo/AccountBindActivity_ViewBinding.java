/*
 * Binds AccountBindActivity's toolbar, status labels and empty view from the layout, and forwards
 * taps on the empty view, the Google row and the email row to its onClick. Every lookup is
 * required, so a missing id fails at bind time. unbind clears the fields and listeners and can run
 * once.
 */
package com.lanremex.mtwear.function.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  /**
   * Held so unbind can remove the click listeners after the activity's fields are nulled.
   */
  private View emptyViewClick;
  private View googleRlClick;
  private View emailRlClick;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.account_bind_tb, "field 'mTopBar'", QMUITopBarLayout.class);
    target.googleStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_google_status_tv, "field 'googleStatusTv'", TextView.class);
    target.emailStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_email_status_tv, "field 'emailStatusTv'", TextView.class);
    // The empty view is both a field and a click source, so one lookup serves both roles.
    View view = Utils.findRequiredView(source, R.id.account_bind_empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = Utils.castView(view, R.id.account_bind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    emptyViewClick = view;
    // Debounced listeners pass the tapped view through, letting onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_google_rl, "method 'onClick'");
    googleRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_email_rl, "method 'onClick'");
    emailRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.googleStatusTv = null;
    target.emailStatusTv = null;
    target.emptyView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    emptyViewClick.setOnClickListener(null);
    emptyViewClick = null;
    googleRlClick.setOnClickListener(null);
    googleRlClick = null;
    emailRlClick.setOnClickListener(null);
    emailRlClick = null;
  }
}
