/*
 * Binds a row holder's fields to its layout: the constructor looks up the time, high value, low
 * value and divider views in the row and stores them on the holder, and unbind sets those same
 * fields back to null. Each binding can be unbound once; a second call throws.
 */
package com.lanremex.mtwear.function.home.fragment.data.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class BpItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BpItemAdapter.ViewHolder target;

  public BpItemAdapter$ViewHolder_ViewBinding(BpItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type.
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'tvLeftTime'", TextView.class);
    target.tvHighValue = Utils.findRequiredViewAsType(source, R.id.right_high_value, "field 'tvHighValue'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.right_low_value, "field 'tvLowValue'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.item_history_bp_info_divider, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    BpItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes the check above reject any repeat call.
    this.target = null;

    target.tvLeftTime = null;
    target.tvHighValue = null;
    target.tvLowValue = null;
    target.dividerView = null;
  }
}
