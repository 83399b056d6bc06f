/*
 * Binds the QR code generation activity's title bar and QR ImageView. It forwards clicks on
 * code_generate_select_btn, code_generate_reset_btn and code_generate_sync_btn to the activity's
 * onClick. The three buttons have no activity fields, so the private view references are the only
 * handles unbind uses to detach their listeners. The one-argument constructor searches the
 * window's decor view, so the activity's layout must already be set.
 */
package com.lanremex.mtwear.function.qrcode.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class CodeGenerateActivity_ViewBinding implements Unbinder {
  private CodeGenerateActivity target;

  private View view7f09016a;

  private View view7f090169;

  private View view7f09016b;

  public CodeGenerateActivity_ViewBinding(CodeGenerateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeGenerateActivity_ViewBinding(final CodeGenerateActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.code_generate_qr_img, "field 'qrImg'", ImageView.class);
    // The description names only the method, and that is what the missing-view exception reports.
    view = Utils.findRequiredView(source, R.id.code_generate_select_btn, "method 'onClick'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reset and sync go to the same onClick as select, so that method has to branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.code_generate_reset_btn, "method 'onClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_generate_sync_btn, "method 'onClick'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing. A second unbind then hits the
    // guard and throws.
    CodeGenerateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrImg = null;

    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
  }
}
