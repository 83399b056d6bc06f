/*
 * Binds four views of MoreDialActivity to its fields through ButterKnife lookups and attaches no
 * click handlers, so unbind only has to null those fields.
 */
package com.lanremex.mtwear.function.home.fragment.dial.activity;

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
    // Searches from the window's decor view, so the content view must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDialActivity_ViewBinding(MoreDialActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.online_dial_title, "field 'titleLl'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_dial_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_more_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreDialActivity target = this.target;
    // A null target is the only record that unbind already ran; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.swipeRefreshLayout = null;
    target.titleBar = null;
    target.recyclerView = null;
  }
}
