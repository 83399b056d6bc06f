/*
 * Wraps the activity_sm_sdk_game_h5 layout, whose root is a FrameLayout, in an object that exposes
 * fifteen typed child views. These are two loading frames (plain and portrait), logo images,
 * progress texts, three pairs of image views, a cancel icon, a data text and a WebView. Callers
 * either inflate the layout, which passes the new root to bind, or hand an existing root to bind
 * directly. bind resolves every child by id in a fixed order, and the private constructor only
 * stores the results, so every public field is non-null once an instance exists. A missing view
 * ends bind with a NullPointerException that names the first absent id.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ActivitySmSdkGameH5Binding implements ViewBinding {
  /**
   * The layout's own root, kept private and returned by getRoot; it is the same object bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flLoadingPortrait;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoPortrait;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPortrait;

  @NonNull
  public final ImageView vvLoadingHulu;

  @NonNull
  public final ImageView vvLoadingHuluPortrait;

  @NonNull
  public final ImageView vvLoadingOne;

  @NonNull
  public final ImageView vvLoadingOnePortrait;

  @NonNull
  public final ImageView vvLoadingTwo;

  @NonNull
  public final ImageView vvLoadingTwoPortrait;

  @NonNull
  public final WebView wbCommon;

  private ActivitySmSdkGameH5Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull FrameLayout flLoadingPortrait,
      @NonNull ImageView ivCancel, @NonNull ImageView ivLogo, @NonNull ImageView ivLogoPortrait,
      @NonNull TextView tvData, @NonNull TextView tvProgress, @NonNull TextView tvProgressPortrait,
      @NonNull ImageView vvLoadingHulu, @NonNull ImageView vvLoadingHuluPortrait,
      @NonNull ImageView vvLoadingOne, @NonNull ImageView vvLoadingOnePortrait,
      @NonNull ImageView vvLoadingTwo, @NonNull ImageView vvLoadingTwoPortrait,
      @NonNull WebView wbCommon) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.flLoadingPortrait = flLoadingPortrait;
    this.ivCancel = ivCancel;
    this.ivLogo = ivLogo;
    this.ivLogoPortrait = ivLogoPortrait;
    this.tvData = tvData;
    this.tvProgress = tvProgress;
    this.tvProgressPortrait = tvProgressPortrait;
    this.vvLoadingHulu = vvLoadingHulu;
    this.vvLoadingHuluPortrait = vvLoadingHuluPortrait;
    this.vvLoadingOne = vvLoadingOne;
    this.vvLoadingOnePortrait = vvLoadingOnePortrait;
    this.vvLoadingTwo = vvLoadingTwo;
    this.vvLoadingTwoPortrait = vvLoadingTwoPortrait;
    this.wbCommon = wbCommon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmSdkGameH5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from any container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmSdkGameH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. Attaching is done separately below so that bind always gets the layout root rather
    // than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.activity_sm_sdk_game_h5, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this call throws
      // NullPointerException, so that combination needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmSdkGameH5Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the exception below.
    missingId: {
      id = R.id.fl_loading;
      // findChildViewById searches rootView's descendants and returns null when no view carries
      // the id. A view with the id but of another type fails the assignment with
      // ClassCastException instead.
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_loading_portrait;
      FrameLayout flLoadingPortrait = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingPortrait == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_portrait;
      ImageView ivLogoPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoPortrait == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_portrait;
      TextView tvProgressPortrait = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPortrait == null) {
        break missingId;
      }

      id = R.id.vv_loading_hulu;
      ImageView vvLoadingHulu = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingHulu == null) {
        break missingId;
      }

      id = R.id.vv_loading_hulu_portrait;
      ImageView vvLoadingHuluPortrait = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingHuluPortrait == null) {
        break missingId;
      }

      id = R.id.vv_loading_one;
      ImageView vvLoadingOne = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingOne == null) {
        break missingId;
      }

      id = R.id.vv_loading_one_portrait;
      ImageView vvLoadingOnePortrait = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingOnePortrait == null) {
        break missingId;
      }

      id = R.id.vv_loading_two;
      ImageView vvLoadingTwo = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingTwo == null) {
        break missingId;
      }

      id = R.id.vv_loading_two_portrait;
      ImageView vvLoadingTwoPortrait = ViewBindings.findChildViewById(rootView, id);
      if (vvLoadingTwoPortrait == null) {
        break missingId;
      }

      id = R.id.wb_common;
      WebView wbCommon = ViewBindings.findChildViewById(rootView, id);
      if (wbCommon == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-id error.
      return new ActivitySmSdkGameH5Binding((FrameLayout) rootView, flLoading, flLoadingPortrait,
          ivCancel, ivLogo, ivLogoPortrait, tvData, tvProgress, tvProgressPortrait, vvLoadingHulu,
          vvLoadingHuluPortrait, vvLoadingOne, vvLoadingOnePortrait, vvLoadingTwo,
          vvLoadingTwoPortrait, wbCommon);
    }
    // getResourceName turns the int id into its package:type/entry name. Only the first missing
    // view in lookup order is reported; for example, with both iv_logo and wb_common absent, the
    // message names iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
