/*
 * Binds the two required views of MenstrualHistoryActivity's layout into its title-bar and
 * swipe-list fields, and clears both again on unbind; no click listeners are attached here.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MenstrualHistoryActivity_ViewBinding implements Unbinder {
  private MenstrualHistoryActivity target;

  public MenstrualHistoryActivity_ViewBinding(MenstrualHistoryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MenstrualHistoryActivity_ViewBinding(MenstrualHistoryActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_mc_recycler_view,
        "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    MenstrualHistoryActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
