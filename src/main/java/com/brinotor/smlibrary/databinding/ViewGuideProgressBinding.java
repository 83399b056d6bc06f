/*
 * Binds the guide progress layout. inflate builds the LinearLayout tree and optionally attaches
 * it, and bind finds the progress image, the progress text and the skip text in that order. The
 * first one missing stops the lookup with a NullPointerException naming its id, so no holder
 * exists with a missing child.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

/**
 * Holds the view_guide_progress views (progress image, count and skip) under a LinearLayout root.
 */
public final class ViewGuideProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSkip;

  private ViewGuideProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProgress,
      @NonNull TextView tvProgress,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.tvProgress = tvProgress;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root. Adding it to the
    // parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_guide_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup records its id before searching, so the error path reports the id that failed.
    // For example, a layout lacking tvSkip passes the first two checks and reports tvSkip.
    missingId: {
      id = R.id.ivProgress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new ViewGuideProgressBinding((LinearLayout) rootView, ivProgress, tvProgress, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
