/*
 * Connects DiyDialFragment to its layout through ButterKnife once the base binding has run. The
 * constructor fills the fragment's fields with required views, several cast to the app's own view
 * classes, and sends taps on four controls to the fragment's single onClick. unbind undoes this in
 * three stages: fields, then listeners, then the base. A second call throws because target is
 * already null.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.DragView;
import com.lanremex.mtwear.view.MyScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class DiyDialFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiyDialFragment target;

  /**
   * Click-only views; the fragment sees them only as the v argument of onClick.
   */
  private View colorImg;

  private View resetTv;

  private View bgSelectTv;

  private View widgetImg;

  public DiyDialFragment_ViewBinding(final DiyDialFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.dial_diy_rl, "field 'rootLayout'");
    target.idImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_img, "field 'previewImg'", ImageView.class);
    // The typed lookup also checks the app classes DragView, CoverView and MyScrollView, so a
    // layout tag of another class fails here at bind time.
    target.dragView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_area_view, "field 'dragView'", DragView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_img, "field 'timeImg'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_container_rl, "field 'coverView'", CoverView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.diy_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_container_scroll, "field 'myScrollView'", MyScrollView.class);
    View view;
    // All four controls share onClick, so the handler must branch on v's id.
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_color_img, "method 'onClick'");
    colorImg = view;
    // A second tap that lands before the listener's posted reset runs is dropped, so a double tap
    // on reset, for example, calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_reset_tv, "method 'onClick'");
    resetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_bg_select_tv, "method 'onClick'");
    bgSelectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_widget_img, "method 'onClick'");
    widgetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiyDialFragment target = this.target;
    // target is the bound marker: null means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.idImg = null;
    target.previewImg = null;
    target.dragView = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.timeImg = null;
    target.coverView = null;
    target.emptyView = null;
    target.myScrollView = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable.
    colorImg.setOnClickListener(null);
    colorImg = null;
    resetTv.setOnClickListener(null);
    resetTv = null;
    bgSelectTv.setOnClickListener(null);
    bgSelectTv = null;
    widgetImg.setOnClickListener(null);
    widgetImg = null;

    // The base unbinds last, after every field and listener of this class is gone.
    super.unbind();
  }
}
