/*
 * Binds MyDialActivity's title container, title bar, id image, rounded preview image, empty view
 * and dial list into its fields, and forwards clicks on one extra view to its onClick, as a Butter
 * Knife Unbinder. Views are found under the window decor view or a given root, so the layout must
 * be in place. unbind nulls the six fields and detaches the listener, and works only once.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MyDialActivity_ViewBinding implements Unbinder {
  private MyDialActivity target;

  /**
   * Holds the click-only view so unbind can detach its listener; the activity has no field for it.
   */
  private View view2131231084;

  public MyDialActivity_ViewBinding(MyDialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDialActivity_ViewBinding(final MyDialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field text, if the id is
    // absent or the view has another class, so a broken layout fails at bind time.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.my_dial_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.my_dial_id_img, "field 'idImg'", ImageView.class);
    // The preview must be the QMUI radius image class, not a plain ImageView, or the type check
    // fails.
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_recycler, "field 'recyclerView'", RecyclerView.class);
    // Only this view gets a listener, bound to onClick; with a single source, the handler need not
    // check v.
    view = Utils.findRequiredView(source, R.id.my_dial_to_mall, "method 'onClick'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the field be nulled first, so a repeated unbind throws
    // before touching anything.
    MyDialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.idImg = null;
    target.previewImg = null;
    target.emptyView = null;
    target.recyclerView = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
  }
}
