/*
 * Binds the guide video item layout. inflate creates its FrameLayout tree, optionally adding it to
 * a parent, and bind checks that the single image child exists before wrapping it.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

/**
 * Holds the item_guide_video views (one guide video thumbnail) under a FrameLayout root.
 */
public final class ItemGuideVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideVideo;

  private ItemGuideVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideVideo) {
    this.rootView = rootView;
    this.ivGuideVideo = ivGuideVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With only one child to find, the error path is reached only when ivGuideVideo is absent, and
    // the message names that id.
    missingId: {
      id = R.id.ivGuideVideo;
      ImageView ivGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideVideo == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemGuideVideoBinding((FrameLayout) rootView, ivGuideVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
