/*
 * bind looks for clGuide, ivGuideFirst and tvContent among rootView's descendants, in that order.
 * It stops at the first one absent and throws naming it; otherwise it wraps all three. Both
 * inflate forms end in bind. Callers keep the result and read the public fields, and getRoot gives
 * the FrameLayout to place on a screen.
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

import com.brinotor.smlibrary.R;

/**
 * Holds the fm_sm_user_guide_0 views (first guide page) under a FrameLayout root.
 */
public final class FmSmUserGuide0Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ImageView ivGuideFirst;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so only bind builds instances and every field is a view that was actually found.
   */
  private FmSmUserGuide0Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGuide,
      @NonNull ImageView ivGuideFirst,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clGuide = clGuide;
    this.ivGuideFirst = ivGuideFirst;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSmUserGuide0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSmUserGuide0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind sees the layout's own root, while parent still
    // supplies layout params. With attachToParent true, parent must be non-null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fm_sm_user_guide_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSmUserGuide0Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clGuide;
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.ivGuideFirst;
      ImageView ivGuideFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFirst == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FmSmUserGuide0Binding((FrameLayout) rootView, clGuide, ivGuideFirst, tvContent);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
