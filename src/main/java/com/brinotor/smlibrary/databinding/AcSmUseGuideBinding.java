/*
 * Gives typed access to the ac_sm_use_guide layout: a FrameLayout root with a ConstraintLayout
 * content area, an IndicatorView, a ViewPager2, two images and two text views. The inflate
 * overloads create the layout and pass it on; bind can also be called on an existing root. bind
 * looks up all eight required children in order and builds the binding only if none is missing, so
 * every public field is non-null once an instance exists.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.IndicatorView;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class AcSmUseGuideBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed as FrameLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGuideContent;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final IndicatorView guideIndicator;

  @NonNull
  public final ImageView ivConnectStatus;

  @NonNull
  public final ImageView ivGuideOk;

  @NonNull
  public final RoundTextView tvGuideExit;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private AcSmUseGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGuideContent, @NonNull FrameLayout flGuide,
      @NonNull IndicatorView guideIndicator, @NonNull ImageView ivConnectStatus,
      @NonNull ImageView ivGuideOk, @NonNull RoundTextView tvGuideExit,
      @NonNull TextView tvGuideTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clGuideContent = clGuideContent;
    this.flGuide = flGuide;
    this.guideIndicator = guideIndicator;
    this.ivConnectStatus = ivConnectStatus;
    this.ivGuideOk = ivGuideOk;
    this.tvGuideExit = tvGuideExit;
    this.tvGuideTitle = tvGuideTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSmUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSmUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the explicit addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_sm_use_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSmUseGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first absent view in this order;
    // if flGuide and tvGuideTitle are both absent, flGuide is reported, since it is checked second
    // and tvGuideTitle seventh.
    missingId: {
      id = R.id.clGuideContent;
      ConstraintLayout clGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (clGuideContent == null) {
        break missingId;
      }

      id = R.id.flGuide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.guideIndicator;
      IndicatorView guideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guideIndicator == null) {
        break missingId;
      }

      id = R.id.ivConnectStatus;
      ImageView ivConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectStatus == null) {
        break missingId;
      }

      id = R.id.ivGuideOk;
      ImageView ivGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideOk == null) {
        break missingId;
      }

      id = R.id.tvGuideExit;
      RoundTextView tvGuideExit = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideExit == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; a root that is not a FrameLayout makes
      // this cast throw ClassCastException.
      return new AcSmUseGuideBinding((FrameLayout) rootView, clGuideContent, flGuide, guideIndicator,
          ivConnectStatus, ivGuideOk, tvGuideExit, tvGuideTitle, viewPager2);
    }
    // Only reached via a break; resolves the numeric id to its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
