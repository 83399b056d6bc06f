/*
 * Binds the activity_sm_sdk_game_list_new layout, whose root is a RelativeLayout, to typed fields:
 * a container frame, a top frame, a back icon, a RoundTextView, the title text and the root
 * itself. inflate builds the layout and passes its root to bind. bind looks up each child by id
 * and stops at the first missing one with a NullPointerException that names it. The private
 * constructor sets every field once, and all are non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class ActivitySmSdkGameListNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundTextView rvCentent;

  /**
   * The same object as rootView, but publicly reachable, unlike the private rootView field.
   */
  @NonNull
  public final RelativeLayout smRlRoot;

  @NonNull
  public final TextView tvTitle;

  private ActivitySmSdkGameListNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flTop, @NonNull ImageView ivBack,
      @NonNull RoundTextView rvCentent, @NonNull RelativeLayout smRlRoot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.rvCentent = rvCentent;
    this.smRlRoot = smRlRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmSdkGameListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmSdkGameListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens below so that bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sm_sdk_game_list_new, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmSdkGameListNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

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

      id = R.id.rvCentent;
      RoundTextView rvCentent = ViewBindings.findChildViewById(rootView, id);
      if (rvCentent == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. This cast runs before the tv_title lookup,
      // so a root that is not a RelativeLayout throws ClassCastException even when tv_title is
      // also missing.
      RelativeLayout smRlRoot = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySmSdkGameListNewBinding((RelativeLayout) rootView, flContainer, flTop,
          ivBack, rvCentent, smRlRoot, tvTitle);
    }
    // id still holds the failed lookup's id. For example, if rvCentent is absent, fl_container,
    // fl_top and iv_back are found first and the message names rvCentent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
