/*
 * Binds a row holder's fields to its layout: the constructor finds the time text, the value text
 * and the divider in the row, and unbind nulls them. Unbinding is allowed once; a repeat call
 * throws.
 */
package com.lanremex.mtwear.function.home.fragment.data.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class HrItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HrItemAdapter.ViewHolder target;

  public HrItemAdapter$ViewHolder_ViewBinding(HrItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw, naming the field, if the id is missing or the view type does not match.
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'tvLeftTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'tvValue'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.item_history_info_divider, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    HrItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what lets the check above detect a second call.
    this.target = null;

    target.tvLeftTime = null;
    target.tvValue = null;
    target.dividerView = null;
  }
}
