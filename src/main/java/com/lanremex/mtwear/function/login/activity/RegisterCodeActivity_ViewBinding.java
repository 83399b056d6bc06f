/*
 * Binds the register-code activity's title bar, split code input, again_code_tv and message_tv to
 * fields on the activity with ButterKnife. It sends clicks on again_code_tv and
 * register_confirm_btn to the activity's single onClick, which has to tell them apart by the view
 * it receives. unbind reverses both the field assignments and the listeners, and it may run only
 * once.
 */
package com.lanremex.mtwear.function.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.view.code.SplitEditText;

public class RegisterCodeActivity_ViewBinding implements Unbinder {
  private RegisterCodeActivity target;

  /**
   * Kept apart from the activity's again_code_tv field so that unbind can still detach the
   * listener after that field has been nulled.
   */
  private View view7f090086;

  private View view7f0906eb;

  public RegisterCodeActivity_ViewBinding(RegisterCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCodeActivity_ViewBinding(final RegisterCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.code_sp_et = Utils.findRequiredViewAsType(source, R.id.code_sp_et, "field 'code_sp_et'", SplitEditText.class);
    // The description string only labels the exception findRequiredView throws when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.again_code_tv, "field 'again_code_tv' and method 'onClick'");
    target.again_code_tv = Utils.castView(view, R.id.again_code_tv, "field 'again_code_tv'", TextView.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    // register_confirm_btn has no field on the activity, so this private reference is the only
    // handle unbind has to remove its listener.
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "method 'onClick'");
    view7f0906eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.code_sp_et = null;
    target.again_code_tv = null;
    target.message_tv = null;

    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f0906eb.setOnClickListener(null);
    view7f0906eb = null;
  }
}
