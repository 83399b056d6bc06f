/*
 * Binds MyDialPreviewActivity's title text, id image, rounded preview image and preview list into
 * its fields, and forwards clicks on a back image to its onClick, as a Butter Knife Unbinder.
 * Unlike the other screens, no title bar is bound. unbind clears the four fields and the one
 * listener, and may run only once.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MyDialPreviewActivity_ViewBinding implements Unbinder {
  private MyDialPreviewActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back image, which has no activity
   * field.
   */
  private View view2131230886;

  public MyDialPreviewActivity_ViewBinding(MyDialPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDialPreviewActivity_ViewBinding(final MyDialPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException quoting the field text when the id is missing or of
    // another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dial_preview_title_tv, "field 'titleTv'", TextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.previewRecycler = Utils.findRequiredViewAsType(source, R.id.dial_preview_recycler, "field 'previewRecycler'", RecyclerView.class);
    // The back image is found as a plain View since only its click is bound, and its description
    // names onClick for error messages.
    view = Utils.findRequiredView(source, R.id.dial_preview_back_img, "method 'onClick'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyDialPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.idImg = null;
    target.previewImg = null;
    target.previewRecycler = null;

    // Removing the listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}
