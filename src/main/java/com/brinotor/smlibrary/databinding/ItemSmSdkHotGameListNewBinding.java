/*
 * Inflates or attaches the item_sm_sdk_hot_game_list_new layout and keeps typed references to its
 * ConstraintLayout root and seven named views. Both inflate overloads pass the inflated root to
 * bind. bind takes clRoot from the root itself, then looks up six children in a fixed order,
 * throwing for the first id not found, and passes everything to the private constructor. clRoot
 * and rootView end up as the same object, so either can be used to reach the root.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.widget.SMRoundedImageView;

public final class ItemSmSdkHotGameListNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, not a child; it is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final SMRoundedImageView ivBg;

  @NonNull
  public final ImageView ivBgAnimation;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewLine;

  private ItemSmSdkHotGameListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTag,
      @NonNull SMRoundedImageView ivBg, @NonNull ImageView ivBgAnimation, @NonNull ImageView ivTag,
      @NonNull TextView tvTitle, @NonNull ImageView viewLine) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clTag = clTag;
    this.ivBg = ivBg;
    this.ivBgAnimation = ivBgAnimation;
    this.ivTag = ivTag;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmSdkHotGameListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmSdkHotGameListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params while
    // keeping the root as the returned view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sm_sdk_hot_game_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmSdkHotGameListNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // clRoot is not looked up, so no id is set here and a failure can only be a
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here on, id is reassigned before each lookup so a break reports the first missing
      // view; if ivTag is absent, for example, the message names R.id.ivTag even though clTag,
      // iv_bg and iv_bg_animation were found.
      id = R.id.clTag;
      ConstraintLayout clTag = ViewBindings.findChildViewById(rootView, id);
      if (clTag == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      SMRoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_animation;
      ImageView ivBgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAnimation == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      ImageView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast a second time here; it and clRoot refer to the same view.
      return new ItemSmSdkHotGameListNewBinding((ConstraintLayout) rootView, clRoot, clTag, ivBg,
          ivBgAnimation, ivTag, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
