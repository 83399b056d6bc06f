/*
 * Inflates or attaches the item_sm_sdk_game_list_type_sub layout and keeps typed references to its
 * LinearLayout root and five child views. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and either builds the holder or throws at the first id it cannot
 * find. All fields are final and set once in the private constructor.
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
import com.brinotor.smlibrary.widget.SMRoundedImageView;

public final class ItemSmSdkGameListTypeSubBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SMRoundedImageView ivBg;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvLeisureStart;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemSmSdkGameListTypeSubBinding(@NonNull LinearLayout rootView,
      @NonNull SMRoundedImageView ivBg, @NonNull ImageView ivMask,
      @NonNull TextView tvLeisureStart, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMask = ivMask;
    this.tvLeisureStart = tvLeisureStart;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmSdkGameListTypeSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmSdkGameListTypeSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it, so the call returns the root and not parent. The root is then
    // added only on request, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sm_sdk_game_list_type_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmSdkGameListTypeSubBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the view that was not found; for
      // example, if iv_mask is absent, id holds R.id.iv_mask when control reaches the throw.
      id = R.id.iv_bg;
      SMRoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_leisure_start;
      TextView tvLeisureStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLeisureStart == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception below.
      return new ItemSmSdkGameListTypeSubBinding((LinearLayout) rootView, ivBg, ivMask,
          tvLeisureStart, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
