/*
 * Binds MyDialFragment's views with ButterKnife on top of the base binding, and sends taps on the
 * to-mall view to the fragment's onClick through a debouncing listener. unbind clears the fields,
 * removes that listener and then unbinds the base; a repeated call throws IllegalStateException.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.mtwear.view.CoverView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class MyDialFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDialFragment target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View toMallView;

  public MyDialFragment_ViewBinding(final MyDialFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.my_dial_rl, "field 'rootLayout'");
    target.idImg = Utils.findRequiredViewAsType(source, R.id.my_dial_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_img, "field 'previewImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_recycler, "field 'recyclerView'", RecyclerView.class);
    // The view must be the app's CoverView class, or the typed lookup throws.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_container_rl, "field 'coverView'", CoverView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_dial_to_mall, "method 'onClick'");
    toMallView = view;
    // Only the first of several rapid taps gets through until the debounce reset runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyDialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.idImg = null;
    target.previewImg = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.coverView = null;

    // Removing the listener drops its captured reference to the fragment.
    toMallView.setOnClickListener(null);
    toMallView = null;

    super.unbind();
  }
}
