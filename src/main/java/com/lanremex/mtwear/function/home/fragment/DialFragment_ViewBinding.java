/*
 * Binds the DialFragment's layout to the fragment with ButterKnife. The constructor fills fields
 * for the four title texts, four radio buttons, the pager and two clickable views, then attaches
 * debouncing listeners to five views that all call onClick. unbind nulls those fields, detaches
 * the listeners and finally releases the base class's bindings. It may be called only once per
 * instance.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseStatusBarFragment_ViewBinding;
import com.lanremex.mtwear.view.CustomScrollViewPager;
import com.ys.module.view.MarqueeTextView;

public class DialFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Null only after unbind, which uses that state to reject a second call.
   */
  private DialFragment target;

  /**
   * Kept so unbind can detach listeners; mallTitleRl, myTitleRl and diyTitleRl have no fragment
   * field at all.
   */
  private View saveView;

  private View previewTitleRlView;

  private View mallTitleRl;

  private View myTitleRl;

  private View diyTitleRl;

  public DialFragment_ViewBinding(final DialFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Typed lookups throw IllegalStateException if the id is missing or the view is not exactly
    // assignable to the given class, including the custom MarqueeTextView and
    // CustomScrollViewPager types.
    target.rootLayout = Utils.findRequiredView(source, R.id.dial_fragment_ll, "field 'rootLayout'");
    target.mallTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_tv, "field 'mallTitleTv'", MarqueeTextView.class);
    target.myTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_tv, "field 'myTitleTv'", MarqueeTextView.class);
    target.diyTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_tv, "field 'diyTitleTv'", MarqueeTextView.class);
    target.previewTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_tv, "field 'previewTitleTv'", MarqueeTextView.class);
    target.mallRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_rbtn, "field 'mallRBtn'", RadioButton.class);
    target.myRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_rbtn, "field 'myRBtn'", RadioButton.class);
    target.diyRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_rbtn, "field 'diyRBtn'", RadioButton.class);
    target.previewRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_rbtn, "field 'previewRBtn'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_dial_view_pager, "field 'viewPager'", CustomScrollViewPager.class);
    // Single lookup feeds both the saveTv field and its click listener; castView throws if it is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.fragment_dial_save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.fragment_dial_save_tv, "field 'saveTv'", TextView.class);
    saveView = view;
    // Every listener here calls onClick, which tells the five views apart by id; debouncing drops
    // a repeat click that comes before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl' and method 'onClick'");
    target.previewTitleRl = Utils.castView(view, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl'", RelativeLayout.class);
    previewTitleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The radio buttons get no listener; the three title rows receive the clicks and are known to
    // the fragment only through onClick's argument.
    view = Utils.findRequiredView(source, R.id.fragment_dial_mall_title_rl, "method 'onClick'");
    mallTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_my_title_rl, "method 'onClick'");
    myTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_diy_title_rl, "method 'onClick'");
    diyTitleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialFragment target = this.target;
    // Fails on a repeated unbind before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mallTitleTv = null;
    target.myTitleTv = null;
    target.diyTitleTv = null;
    target.previewTitleTv = null;
    target.mallRBtn = null;
    target.myRBtn = null;
    target.diyRBtn = null;
    target.previewRBtn = null;
    target.viewPager = null;
    target.saveTv = null;
    target.previewTitleRl = null;

    // Each listener captures the fragment, so it is detached before the view reference is dropped
    // to keep the views from holding the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    previewTitleRlView.setOnClickListener(null);
    previewTitleRlView = null;
    mallTitleRl.setOnClickListener(null);
    mallTitleRl = null;
    myTitleRl.setOnClickListener(null);
    myTitleRl = null;
    diyTitleRl.setOnClickListener(null);
    diyTitleRl = null;

    // Base bindings are released after this class's, the reverse of construction.
    super.unbind();
  }
}
