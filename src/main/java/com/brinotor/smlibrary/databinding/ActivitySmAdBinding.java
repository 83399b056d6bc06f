/*
 * Gives typed access to the activity_sm_ad layout: a RelativeLayout root with two ImageViews. The
 * inflate overloads create the layout and pass it to bind. bind finds both views and builds the
 * binding, or throws naming the first missing one.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ActivitySmAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdImg;

  @NonNull
  public final ImageView ivClose;

  private ActivitySmAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdImg,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivAdImg = ivAdImg;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root; the addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sm_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmAdBinding bind(@NonNull View rootView) {
    int id;
    // ivAdImg is checked before ivClose and id is set before each lookup, so if both are missing
    // the error names ivAdImg.
    missingId: {
      id = R.id.ivAdImg;
      ImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new ActivitySmAdBinding((RelativeLayout) rootView, ivAdImg, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
