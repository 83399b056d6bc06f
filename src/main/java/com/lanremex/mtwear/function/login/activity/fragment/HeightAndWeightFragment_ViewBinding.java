/*
 * Binds the height-and-weight fragment's views onto its fields: back text, unit RadioGroup, height
 * and weight readouts, four BooheeRuler widgets, unit labels, an image, a layout and the next
 * button. Only fields are assigned here; no listeners are attached. The superclass binding is
 * constructed first and unbound last.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

import yanzhikai.ruler.BooheeRuler;

public class HeightAndWeightFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HeightAndWeightFragment target;

  /**
   * super(target, source) must come first, as Java requires. Any views the superclass binds are
   * therefore in place before these assignments.
   */
  public HeightAndWeightFragment_ViewBinding(HeightAndWeightFragment target, View source) {
    super(target, source);

    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.unitRg = Utils.findRequiredViewAsType(source, R.id.unit_rg, "field 'unitRg'", RadioGroup.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    // Two rulers are bound per quantity: ruler_height and ruler_height_in for height, ruler_weight
    // and ruler_weight_lb for weight. All four must be present in the layout, because each lookup
    // throws on a missing id.
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", BooheeRuler.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", BooheeRuler.class);
    target.rulerHeightIn = Utils.findRequiredViewAsType(source, R.id.ruler_height_in, "field 'rulerHeightIn'", BooheeRuler.class);
    target.height_value_ll = Utils.findRequiredViewAsType(source, R.id.height_value_ll, "field 'height_value_ll'", LinearLayout.class);
    target.rulerWeightLb = Utils.findRequiredViewAsType(source, R.id.ruler_weight_lb, "field 'rulerWeightLb'", BooheeRuler.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.weight_unit_tv, "field 'weightUnitTv'", TextView.class);
    target.heightUnitTv = Utils.findRequiredViewAsType(source, R.id.height_unit_tv, "field 'heightUnitTv'", TextView.class);
    target.img_height = Utils.findRequiredViewAsType(source, R.id.img_height, "field 'img_height'", ImageView.class);
    // The quoted string only labels the error message and does not pick the field. Renaming the
    // fragment's field means changing both the assignment and this string.
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", Button.class);
  }

  @Override
  public void unbind() {
    HeightAndWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A binding added above needs a matching
    // line here, or the fragment keeps its view reference after unbind.
    target.backTv = null;
    target.unitRg = null;
    target.heightTv = null;
    target.weightTv = null;
    target.rulerHeight = null;
    target.rulerWeight = null;
    target.rulerHeightIn = null;
    target.height_value_ll = null;
    target.rulerWeightLb = null;
    target.weightUnitTv = null;
    target.heightUnitTv = null;
    target.img_height = null;
    target.next_btn = null;

    // Called last, so the superclass's own guard and clearing run only after this class's fields
    // are gone.
    super.unbind();
  }
}
