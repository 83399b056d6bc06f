/*
 * Binds MoreDialActivity's title container, swipe refresh layout, title bar and dial list into its
 * fields as a Butter Knife Unbinder, with no click listeners. Lookups use the decor view or a
 * given root, and unbind nulls all four fields once.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class MoreDialActivity_ViewBinding implements Unbinder {
  private MoreDialActivity target;

  public MoreDialActivity_ViewBinding(MoreDialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Without listeners to capture it, target need not be final.
   */
  public MoreDialActivity_ViewBinding(MoreDialActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field text if its id is missing or has
    // another type.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.online_dial_title, "field 'titleLl'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_dial_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_more_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreDialActivity target = this.target;
    // A second unbind throws, since the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.swipeRefreshLayout = null;
    target.titleBar = null;
    target.recyclerView = null;
  }
}
