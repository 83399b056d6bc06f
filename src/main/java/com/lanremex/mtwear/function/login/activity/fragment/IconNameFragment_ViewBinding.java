/*
 * Binds the icon-and-name fragment's next button, name input, back image and two SketchImageView
 * images onto its fields. Clicks on back_img, shoot_img and user_info_avatar_img go to the
 * fragment's one onClick, which has to tell them apart by the clicked view. Each listened view is
 * also kept in a private field, so unbind can detach its listener after the matching fragment
 * field has been nulled. The superclass binding is set up first and torn down last.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class IconNameFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IconNameFragment target;

  private View view7f0900c3;

  private View view7f0907c4;

  private View view7f0909c7;

  /**
   * target is final because the anonymous listeners capture it. They call through that captured
   * reference, so a listener left attached would still reach the fragment after unbind.
   */
  public IconNameFragment_ViewBinding(final IconNameFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    // Here one lookup serves both the field and the listener. The description names both, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImag' and method 'onClick'");
    target.backImag = Utils.castView(view, R.id.back_img, "field 'backImag'", ImageView.class);
    view7f0900c3 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on back_img calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shoot_img, "field 'shootImg' and method 'onClick'");
    target.shootImg = Utils.castView(view, R.id.shoot_img, "field 'shootImg'", SketchImageView.class);
    view7f0907c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_avatar_img, "field 'userInfoAvatarImg' and method 'onClick'");
    target.userInfoAvatarImg = Utils.castView(view, R.id.user_info_avatar_img, "field 'userInfoAvatarImg'", SketchImageView.class);
    view7f0909c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IconNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.backImag = null;
    target.userNameEt = null;
    target.shootImg = null;
    target.userInfoAvatarImg = null;

    // Listeners are removed after the fields are cleared. This works because these private
    // references, not the fragment fields, are used here.
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0907c4.setOnClickListener(null);
    view7f0907c4 = null;
    view7f0909c7.setOnClickListener(null);
    view7f0909c7 = null;

    super.unbind();
  }
}
