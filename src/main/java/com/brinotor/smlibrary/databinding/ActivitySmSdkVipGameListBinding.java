/*
 * Binds the activity_sm_sdk_vip_game_list layout, rooted at a RelativeLayout, to typed fields: a
 * top frame, a back icon, a background image, a RecyclerView, a subtitle and a title text, and the
 * root. inflate builds the layout and hands its root to bind. bind looks up each child by id in
 * declaration order and throws a NullPointerException naming the first one missing. After the
 * private constructor runs, every field is non-null and final.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ActivitySmSdkVipGameListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * The same object as rootView, available publicly.
   */
  @NonNull
  public final RelativeLayout smRoot;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivitySmSdkVipGameListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTop, @NonNull ImageView ivBack, @NonNull ImageView ivVipBg,
      @NonNull RecyclerView rvGameList, @NonNull RelativeLayout smRoot,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.ivVipBg = ivVipBg;
    this.rvGameList = rvGameList;
    this.smRoot = smRoot;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmSdkVipGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmSdkVipGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params while
    // keeping the layout root as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_sm_sdk_vip_game_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmSdkVipGameListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the exception below can name exactly the view that
    // failed.
    int id;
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

      id = R.id.iv_vip_bg;
      ImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      // Cast after four successful lookups but before tv_sub_title and tv_title, so a
      // non-RelativeLayout root throws ClassCastException ahead of any check on those two.
      RelativeLayout smRoot = (RelativeLayout) rootView;

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySmSdkVipGameListBinding((RelativeLayout) rootView, flTop, ivBack, ivVipBg,
          rvGameList, smRoot, tvSubTitle, tvTitle);
    }
    // For example, if only tv_title is absent, the five earlier steps pass and the message names
    // tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
