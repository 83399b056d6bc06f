/*
 * Binds HistoryOfBoActivity's title bar and recycler fields to views by id and clears them in
 * unbind. It has no parent binding and no click listeners.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

public class HistoryOfBoActivity_ViewBinding implements Unbinder {
  private HistoryOfBoActivity target;

  /**
   * Searches under the window's decor view, so the activity's content must already be set;
   * otherwise the ids are not found and the lookup throws.
   */
  public HistoryOfBoActivity_ViewBinding(HistoryOfBoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfBoActivity_ViewBinding(HistoryOfBoActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.boRecycler = Utils.findRequiredViewAsType(source, R.id.history_bo_recycler, "field 'boRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryOfBoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields lets later use of them in the activity fail fast.
    target.tb_title = null;
    target.boRecycler = null;
  }
}
