/*
 * Binds the device QR code activity's title bar and wires five rows (device_qr_code_wechat_rl,
 * device_qr_code_zfb_rl, device_qr_code_qq_rl, device_qr_code_paypal_rl and
 * device_qr_code_other_rl) to the activity's one onClick, which must branch on the clicked view's
 * id. Only the title bar becomes an activity field. Each row is held in a private view reference
 * that unbind uses to detach its listener. Removing any row from the layout makes construction
 * throw, because every lookup is required.
 */
package com.lanremex.mtwear.function.qrcode.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class DeviceQrCodeActivity_ViewBinding implements Unbinder {
  private DeviceQrCodeActivity target;

  private View view7f0901f9;

  private View view7f0901fa;

  private View view7f0901f8;

  private View view7f0901f7;

  private View view7f0901f6;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view.
   */
  public DeviceQrCodeActivity_ViewBinding(DeviceQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceQrCodeActivity_ViewBinding(final DeviceQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // Each row follows the same three steps: required lookup, storing the view for unbind, and
    // attaching a debounced listener. A new row needs all three, plus a matching pair of lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.device_qr_code_wechat_rl, "method 'onClick'");
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_zfb_rl, "method 'onClick'");
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_qq_rl, "method 'onClick'");
    view7f0901f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_paypal_rl, "method 'onClick'");
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_other_rl, "method 'onClick'");
    view7f0901f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceQrCodeActivity target = this.target;
    // Because target is nulled just after this check, only the first unbind gets past it; later
    // calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Each listener is set to null and its reference dropped, so the binding holds no views
    // afterward and the rows no longer reach the activity.
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f0901f6.setOnClickListener(null);
    view7f0901f6 = null;
  }
}
