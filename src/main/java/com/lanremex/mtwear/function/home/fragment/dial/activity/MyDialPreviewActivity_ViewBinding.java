/*
 * Binds MyDialPreviewActivity with ButterKnife, using the same dial_preview ids as
 * DialPreviewActivity's binding plus an arrow image, but it attaches a click handler only to the
 * back image. unbind nulls the fields, detaches that one listener and throws if called again.
 */
package com.lanremex.mtwear.function.home.fragment.dial.activity;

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
   * Stored only so unbind can clear the listener it carries.
   */
  private View backImg;

  public MyDialPreviewActivity_ViewBinding(MyDialPreviewActivity target) {
    // Uses the decor view as root, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public MyDialPreviewActivity_ViewBinding(final MyDialPreviewActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dial_preview_title_tv, "field 'titleTv'", TextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.previewRecycler = Utils.findRequiredViewAsType(source, R.id.dial_preview_recycler, "field 'previewRecycler'", RecyclerView.class);
    // The arrow is bound as a field only; no listener is put on the select row here.
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_select_arrow_img, "field 'arrowImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dial_preview_back_img, "method 'onClick'");
    backImg = view;
    // Debounced, so a rapid second tap is dropped until the listener's posted reset runs.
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
    target.arrowImg = null;

    backImg.setOnClickListener(null);
    backImg = null;
  }
}
