/*
 * Gives typed access to the ac_my_game layout: a LinearLayout root and seven child views held in
 * final public fields. Both inflate overloads create the layout and pass it to bind. Callers can
 * also call bind directly on a root they already have. bind looks up every required child in a
 * fixed order and builds the binding only if none is missing, so every field is non-null once an
 * instance exists.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class AcMyGameBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind requires it to be a LinearLayout because the
   * constructor call casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundTextView ivSignDot;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final RoundTextView tvSign;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private AcMyGameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTop,
      @NonNull ImageView ivBack, @NonNull RoundTextView ivSignDot, @NonNull TabLayout tab,
      @NonNull RoundTextView tvSign, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.ivSignDot = ivSignDot;
    this.tab = tab;
    this.tvSign = tvSign;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMyGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMyGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_my_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMyGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first missing view
    // in this order; if iv_back and tab are both absent, the error names iv_back.
    missingId: {
      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSignDot;
      RoundTextView ivSignDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDot == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvSign;
      RoundTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new AcMyGameBinding((LinearLayout) rootView, flTop, ivBack, ivSignDot, tab, tvSign,
          tvTitle, viewPager2);
    }
    // Reached only through a break, and turns the numeric id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
