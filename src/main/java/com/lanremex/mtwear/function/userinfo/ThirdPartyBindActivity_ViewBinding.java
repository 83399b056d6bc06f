/*
 * Binds the activity's view fields to views in its layout and routes bind-button clicks to
 * onClickBind, then clears those bindings in unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. Each lookup is required, so a missing view or wrong type
 * throws while binding. The button is kept in a field so that unbind can remove its listener after
 * nulling every view field.
 */
package com.lanremex.mtwear.function.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import me.panpf.sketch.SketchImageView;

public class ThirdPartyBindActivity_ViewBinding implements Unbinder {
  private ThirdPartyBindActivity target;

  /**
   * Holds the bind button so unbind can detach its click listener.
   */
  private View view2131296380;

  public ThirdPartyBindActivity_ViewBinding(ThirdPartyBindActivity target) {
    // The decor view covers the whole activity window, so every id in the set content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyBindActivity_ViewBinding(final ThirdPartyBindActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.bindBgRl = Utils.findRequiredViewAsType(source, R.id.bind_text_rl, "field 'bindBgRl'", RelativeLayout.class);
    target.bindImg = Utils.findRequiredViewAsType(source, R.id.bind_true_img, "field 'bindImg'", ImageView.class);
    target.bindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'bindText'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.my_head_img, "field 'headImg'", SketchImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.my_nickname_tv, "field 'nickNameTv'", TextView.class);
    target.boundStatusImg = Utils.findRequiredViewAsType(source, R.id.bound_status_img, "field 'boundStatusImg'", ImageView.class);
    target.boundStatusTv = Utils.findRequiredViewAsType(source, R.id.bound_status_tv, "field 'boundStatusTv'", TextView.class);
    target.boundHeadImg = Utils.findRequiredViewAsType(source, R.id.third_party_head_img, "field 'boundHeadImg'", SketchImageView.class);
    target.boundNameTv = Utils.findRequiredViewAsType(source, R.id.third_party_account_tv, "field 'boundNameTv'", TextView.class);
    // One lookup serves both the field and the click method, so the error text names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onClickBind'");
    target.bindBtn = Utils.castView(view, R.id.bind_btn, "field 'bindBtn'", Button.class);
    view2131296380 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps calls
    // onClickBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.account_bind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    ThirdPartyBindActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.backImg = null;
    target.bindBgRl = null;
    target.bindImg = null;
    target.bindText = null;
    target.headImg = null;
    target.nickNameTv = null;
    target.boundStatusImg = null;
    target.boundStatusTv = null;
    target.boundHeadImg = null;
    target.boundNameTv = null;
    target.bindBtn = null;
    target.emptyView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
