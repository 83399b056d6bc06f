/*
 * Wires AccountActivity's layout views into its fields and routes taps on the avatar, profile row,
 * password row and logout button to its onClick. Every lookup is required, so the constructor
 * needs the layout already set. unbind undoes each assignment and listener and may run only once.
 */
package com.lanremex.mtwear.function.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import me.panpf.sketch.SketchImageView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners even after the activity's fields
   * are cleared.
   */
  private View headImgClick;
  private View infoRlClick;
  private View changePwdRlClick;
  private View exitBtnClick;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the lookup root, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.account_tb, "field 'mTopBar'", QMUITopBarLayout.class);
    // One lookup supplies both the avatar field and its click target. The description string names
    // both roles for the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.account_head_img, "field 'mHeadImg' and method 'onClick'");
    target.mHeadImg = Utils.castView(view, R.id.account_head_img, "field 'mHeadImg'", SketchImageView.class);
    headImgClick = view;
    // Debouncing filters rapid repeat taps. The tapped view is passed on so onClick's switch can
    // tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.user_info_nick_Tv, "field 'nickTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.account_email_tv, "field 'emailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_info_rl, "method 'onClick'");
    infoRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe_change_pwd_rl, "method 'onClick'");
    changePwdRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onClick'");
    exitBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mHeadImg = null;
    target.nickTv = null;
    target.emailTv = null;

    headImgClick.setOnClickListener(null);
    headImgClick = null;
    infoRlClick.setOnClickListener(null);
    infoRlClick = null;
    changePwdRlClick.setOnClickListener(null);
    changePwdRlClick = null;
    exitBtnClick.setOnClickListener(null);
    exitBtnClick = null;
  }
}
