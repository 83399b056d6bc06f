/*
 * Wires NewLoginActivity's privacy label and check box, divider row, skip row and three sign-in
 * rows into the activity. All four clickable views forward to the activity's single onClick
 * through debounced listeners, so the activity tells them apart by the clicked view. The
 * constructor stores fields and listeners, and one unbind call clears both.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  /**
   * These four fields hold the views that receive listeners. Only the skip row among them is also
   * stored on the activity.
   */
  private View view2131165225;

  private View view2131165233;

  private View view2131165232;

  private View view2131165234;

  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Looks up views under the decor view, which holds them only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy_tv, "field 'userPrivacyTv'", TextView.class);
    target.privacy_user_cb = Utils.findRequiredViewAsType(source, R.id.privacy_user_cb, "field 'privacy_user_cb'", CheckBox.class);
    target.lineLl = Utils.findRequiredViewAsType(source, R.id.login_line_ll, "field 'lineLl'", LinearLayout.class);
    // The skip row is looked up once and used both as the LinearLayout field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.login_skip_ll, "field 'skipLl' and method 'onClick'");
    target.skipLl = Utils.castView(view, R.id.login_skip_ll, "field 'skipLl'", LinearLayout.class);
    view2131165234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat, QQ and email rows get listeners but no activity fields. Their views are kept
    // here only for unbind.
    view = Utils.findRequiredView(source, R.id.wechat_login_rl, "method 'onClick'");
    view2131165225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_rl, "method 'onClick'");
    view2131165232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_login_rl, "method 'onClick'");
    view2131165233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPrivacyTv = null;
    target.privacy_user_cb = null;
    target.lineLl = null;
    target.skipLl = null;

    // Removing each listener breaks the link from the view back to the activity that the listener
    // captures.
    view2131165234.setOnClickListener(null);
    view2131165234 = null;
    view2131165225.setOnClickListener(null);
    view2131165225 = null;
    view2131165232.setOnClickListener(null);
    view2131165232 = null;
    view2131165233.setOnClickListener(null);
    view2131165233 = null;
  }
}
