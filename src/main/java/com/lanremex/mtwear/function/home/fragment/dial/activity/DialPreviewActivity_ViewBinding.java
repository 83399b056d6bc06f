/*
 * Binds DialPreviewActivity's views with ButterKnife and sends taps on the select row and the back
 * image to the activity's onClick. unbind later clears the fields and listeners again. The
 * one-argument constructor searches from the window's decor view, so the content must already be
 * set or the required lookups throw.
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

public class DialPreviewActivity_ViewBinding implements Unbinder {
  private DialPreviewActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View selectLl;

  private View backImg;

  public DialPreviewActivity_ViewBinding(DialPreviewActivity target) {
    // The decor view as root lets lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public DialPreviewActivity_ViewBinding(final DialPreviewActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dial_preview_title_tv, "field 'titleTv'", TextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.previewRecycler = Utils.findRequiredViewAsType(source, R.id.dial_preview_recycler, "field 'previewRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dial_preview_select_ll, "method 'onClick'");
    selectLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share onClick, which branches on the tapped view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_preview_back_img, "method 'onClick'");
    backImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialPreviewActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.idImg = null;
    target.previewImg = null;
    target.previewRecycler = null;

    selectLl.setOnClickListener(null);
    selectLl = null;
    backImg.setOnClickListener(null);
    backImg = null;
  }
}
