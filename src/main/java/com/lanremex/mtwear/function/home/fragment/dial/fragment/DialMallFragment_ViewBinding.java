/*
 * Binds three views of DialMallFragment with ButterKnife after the base binding has run, and sets
 * no click handlers. unbind nulls those fields, throws on a repeat call and then hands over to the
 * base unbind.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class DialMallFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DialMallFragment target;

  public DialMallFragment_ViewBinding(DialMallFragment target, View source) {
    super(target, source);

    this.target = target;

    // rootLayout is bound as a plain View, so no type check applies to it.
    target.rootLayout = Utils.findRequiredView(source, R.id.dial_mall_rl, "field 'rootLayout'");
    target.qmuiEmptyView = Utils.findRequiredViewAsType(source, R.id.dial_category_empty_view, "field 'qmuiEmptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_category_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.qmuiEmptyView = null;
    target.recyclerView = null;

    // The base is unbound after this class's fields, the reverse of construction.
    super.unbind();
  }
}
