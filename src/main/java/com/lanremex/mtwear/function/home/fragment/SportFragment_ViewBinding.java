/*
 * Connects SportFragment to its inflated layout through ButterKnife lookups, after
 * BaseFragment_ViewBinding has bound its own part through super. The constructor stores required
 * views in the fragment's fields and sends taps on five views to onViewClicked, which gets the
 * tapped view and must branch on its id. unbind undoes this in three stages: fields, then
 * listeners, then the base. A second unbind throws because the first one nulls target.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

public class SportFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only while bound; unbind reads it once and then clears it.
   */
  private SportFragment target;

  /**
   * The clickable views are held here, not in the fragment, only so unbind can detach their
   * listeners.
   */
  private View walkingTitleRl;

  private View runTitleRl;

  private View cyclingTitleRl;

  private View indoorTitleRl;

  private View titleTv;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id throws IllegalStateException with the quoted field name in its message; the
    // typed form also throws when the view has another class, so a layout mismatch fails at bind
    // time rather than as a later null.
    target.rootLayout = Utils.findRequiredView(source, R.id.sport_root_ll, "field 'rootLayout'");
    target.walkingTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_sport_walking_title_tv, "field 'walkingTitleTv'", TextView.class);
    target.runTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_sport_run_title_tv, "field 'runTitleTv'", TextView.class);
    target.cyclingTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_sport_cycling_title_tv, "field 'cyclingTitleTv'", TextView.class);
    target.indoorTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_sport_indoor_title_tv, "field 'indoorTitleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_sport_view_pager, "field 'viewPager'", ViewPager2.class);
    target.walkingRbtn = Utils.findRequiredView(source, R.id.fragment_sport_walking_title_rbtn, "field 'walkingRbtn'");
    target.runRbtn = Utils.findRequiredView(source, R.id.fragment_sport_run_title_rbtn, "field 'runRbtn'");
    target.indoorRbtn = Utils.findRequiredView(source, R.id.fragment_sport_indoor_title_rbtn, "field 'indoorRbtn'");
    target.cyclingRbtn = Utils.findRequiredView(source, R.id.fragment_sport_cycling_title_rbtn, "field 'cyclingRbtn'");
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_sport_walking_title_rl, "method 'onViewClicked'");
    walkingTitleRl = view;
    // The debouncing listener disables itself and posts a re-enable to the main thread, and that
    // disabled state is shared by every such listener, so a double tap or a near-simultaneous tap
    // on another row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_run_title_rl, "method 'onViewClicked'");
    runTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_cycling_title_rl, "method 'onViewClicked'");
    cyclingTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_indoor_title_rl, "method 'onViewClicked'");
    indoorTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title view feeds the same handler as the four rows.
    view = Utils.findRequiredView(source, R.id.fragment_sport_title_tv, "method 'onViewClicked'");
    titleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected while the fragment object is still
    // referenced.
    target.rootLayout = null;
    target.walkingTitleTv = null;
    target.runTitleTv = null;
    target.cyclingTitleTv = null;
    target.indoorTitleTv = null;
    target.viewPager = null;
    target.walkingRbtn = null;
    target.runRbtn = null;
    target.indoorRbtn = null;
    target.cyclingRbtn = null;

    // Each anonymous listener captures target, so it is removed before the reference is dropped;
    // otherwise the views would keep the fragment reachable.
    walkingTitleRl.setOnClickListener(null);
    walkingTitleRl = null;
    runTitleRl.setOnClickListener(null);
    runTitleRl = null;
    cyclingTitleRl.setOnClickListener(null);
    cyclingTitleRl = null;
    indoorTitleRl.setOnClickListener(null);
    indoorTitleRl = null;
    titleTv.setOnClickListener(null);
    titleTv = null;

    // The base is released last, the reverse of construction, where super bound first.
    super.unbind();
  }
}
