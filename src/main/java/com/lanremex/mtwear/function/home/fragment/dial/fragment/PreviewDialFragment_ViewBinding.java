/*
 * Binds PreviewDialFragment to the same three ids that DialMallFragment_ViewBinding looks up, on
 * top of the base binding, and sets no click handlers. unbind nulls the fields and then unbinds
 * the base.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class PreviewDialFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PreviewDialFragment target;

  public PreviewDialFragment_ViewBinding(PreviewDialFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from
    // source.
    target.rootLayout = Utils.findRequiredView(source, R.id.dial_mall_rl, "field 'rootLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_category_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.dial_category_empty_view, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    PreviewDialFragment target = this.target;
    // A repeat unbind fails at once, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
