/*
 * Holds typed references to the views of the fm_sm_user_guide_8 layout. Either inflate overload
 * inflates the layout and passes its root to bind, which checks the five required children in
 * order and builds the instance through the private constructor. The root view is stored twice, as
 * rootView for getRoot and as the public clGuideDone field, so both refer to the same FrameLayout.
 * A missing child stops bind with an exception naming that child's ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundConstraintLayout;

/**
 * 步骤8
 */
public final class FmSmUserGuide8Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; because bind casts the root, the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout clGuideDone;

  @NonNull
  public final RoundConstraintLayout clMsgContent;

  @NonNull
  public final ImageView ivGuideHead;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvStart;

  private FmSmUserGuide8Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout clGuideDone,
      @NonNull RoundConstraintLayout clMsgContent, @NonNull ImageView ivGuideHead,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvStart) {
    this.rootView = rootView;
    this.clGuideDone = clGuideDone;
    this.clMsgContent = clMsgContent;
    this.ivGuideHead = ivGuideHead;
    this.lottieView = lottieView;
    this.tvContent = tvContent;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSmUserGuide8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSmUserGuide8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root, while attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fm_sm_user_guide_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSmUserGuide8Binding bind(@NonNull View rootView) {
    // The root itself is the clGuideDone container.
    FrameLayout clGuideDone = (FrameLayout) rootView;
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the lookup that failed. For example, a layout without lottieView
    // exits here with id equal to R.id.lottieView, and tvContent and tvStart are never looked up.
    missingId: {
      id = R.id.clMsgContent;
      RoundConstraintLayout clMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (clMsgContent == null) {
        break missingId;
      }

      id = R.id.ivGuideHead;
      ImageView ivGuideHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideHead == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as clGuideDone, so the two fields receive one
      // and the same view.
      return new FmSmUserGuide8Binding((FrameLayout) rootView, clGuideDone, clMsgContent, ivGuideHead,
          lottieView, tvContent, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
